/*
 * Round-trips three models through an Android Parcel. The written helper fills a fresh parcel with
 * the model's writeToParcel and rewinds it, then the model's CREATOR reads it back. Each field
 * gets a distinct value, so a swapped or dropped field fails the comparison.
 */
package com.fenvetra.marathivideostatus;

import android.os.Parcel;

import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.vidup.PostDataVideoNew;
import com.fenvetra.marathivideostatus.vidup.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Parcel round trips of the models: every field comes back in its own place. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Without rewinding to 0, createFromParcel would start reading at the end of what was written.
     */
    private static Parcel written(java.util.function.Consumer<Parcel> write) {
        Parcel p = Parcel.obtain();
        write.accept(p);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void statusReadNew() {
        // The long time value 6L sits among ints, so writing it with the wrong width or swapping
        // two neighbours shows up in the compare.
        StatusReadNew s = new StatusReadNew(1, 2, 3, "status", 4, 5, 6L, "uid", "name", "ustatus", "image", "vimage", "video");
        // fav, report and saved are not constructor arguments, so they are set directly to check
        // that they are written too.
        s.fav = 7;
        s.report = 8;
        s.saved = 9;
        StatusReadNew r = StatusReadNew.CREATOR.createFromParcel(written(p -> s.writeToParcel(p, 0)));
        assertArrayEquals(new Object[]{1, 2, 3, "status", 4, 5, 6L, "uid", "name", "ustatus", "image", "vimage", "video", 7, 8, 9},
                new Object[]{r.id, r.cat, r.type, r.status, r.sharecount, r.likecount, r.time, r.uid, r.name, r.ustatus,
                        r.image, r.vimage, r.video, r.fav, r.report, r.saved});
    }

    @Test
    public void postDataVideoNew() {
        // The asserts give the constructor order type, cat, option, username: 1, 3, 2 and "user".
        PostDataVideoNew d = new PostDataVideoNew(1, 3, 2, "user");
        PostDataVideoNew r = PostDataVideoNew.CREATOR.createFromParcel(written(p -> d.writeToParcel(p, 0)));
        assertArrayEquals(new Object[]{1, 3, 2, "user"}, new Object[]{r.type, r.cat, r.option, r.username});
    }

    @Test
    public void responseModel() {
        ResponseModel m = new ResponseModel();
        m.success = true;
        // A JSON string as the message, to check that quotes and braces come back unchanged.
        m.message = "{\"status\":1}";
        ResponseModel r = ResponseModel.CREATOR.createFromParcel(written(p -> m.writeToParcel(p, 0)));
        assertTrue(r.success);
        assertEquals("{\"status\":1}", r.message);
    }
}
