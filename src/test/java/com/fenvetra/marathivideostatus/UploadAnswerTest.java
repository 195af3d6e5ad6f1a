/*
 * Feeds upload answers to FragmentModalBottomSheetCat as EventBus "response" events and checks how
 * the sheet reacts: the toast, its progress dialog, any started activity and the post count the
 * test server reports. sheet() signs in and shows the sheet for a type 3 video on a plain
 * activity. answer() posts the event and then calls ServerRule.settle(300) before the assertions.
 * posts() reads total_posts from page 1.
 */
package com.fenvetra.marathivideostatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.marathivideostatus.fragment.FragmentModalBottomSheetCat;
import com.fenvetra.marathivideostatus.vidup.EventModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The answer to a video upload as the category sheet reads it: status 0 shows the server's msg and closes the progress, status 1 posts only media-server files. */
@RunWith(RobolectricTestRunner.class)
public class UploadAnswerTest {

    @Rule
    public ServerRule server = new ServerRule();

    private FragmentModalBottomSheetCat sheet() {
        // The sign-in result is not waited on before the sheet is built.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithEmailAndPassword("asha@mail.example", "secret");
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentModalBottomSheetCat sheet = new FragmentModalBottomSheetCat();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        args.putString("videopath", "clip.mp4");
        sheet.setArguments(args);
        sheet.show(a.getSupportFragmentManager(), "sheet");
        return sheet;
    }

    private int posts() throws IOException {
        return com.google.gson.JsonParser.parseString(server.get("/videostatus/videonew.php?page=1")).getAsJsonObject().get("total_posts").getAsInt();
    }

    private static void answer(String json) {
        EventBus.getDefault().post(new EventModel("response", json));
        ServerRule.settle(300);
    }

    @Test
    public void statusZeroShowsServerMessage() throws IOException {
        FragmentModalBottomSheetCat sheet = sheet();
        // The progress dialog is shown first, so that the answer closing it can be seen.
        sheet.mProgressDialog.show();
        answer("{\"status\":0,\"msg\":\"File too large\"}");
        assertEquals("File too large", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.mProgressDialog.isShowing());
        // 11 is page 1's total before the test, so an unchanged count means nothing was posted.
        assertEquals(11, posts());
    }

    @Test
    public void statusOneWithFilesElsewherePostsNothing() throws IOException {
        FragmentModalBottomSheetCat sheet = sheet();
        sheet.mProgressDialog.show();
        // Status 1, but both files are on another host, so the sheet must not post them, must
        // leave the progress dialog open and must start nothing.
        answer("{\"status\":1,\"image\":\"http://other.example/marathi/videos/t.png\",\"video\":\"http://other.example/marathi/videos/v.mp4\"}");
        assertEquals(11, posts());
        assertTrue(sheet.mProgressDialog.isShowing());
        assertNull(shadowOf(sheet.getActivity()).getNextStartedActivity());
    }
}
