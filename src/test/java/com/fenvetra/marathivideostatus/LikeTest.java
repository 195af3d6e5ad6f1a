/*
 * Checks likes at two levels. NewLikeManager keeps post likes and video likes as separate id lists
 * with per-id flags. The like toggle on the first post of the Love category (cat 1) must change
 * the shown count, the button state, the stored flag and the count the server reports. The
 * category screen is opened through an intent with the category id and name, and each test waits
 * until the first card is laid out before touching it. Server counts are read back by polling page
 * 1 of the category feed.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvetra.marathivideostatus.utils.NewLikeManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.*;

/** Likes: the ids and flags NewLikeManager keeps, and the toggle on a category post (count, stored state, server). */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application context shared by every NewLikeManager call in a test, so values stored by
     * one call are read back by the next.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void likeManagerKeepsIdsPerFile() {
        // Setting 5 to false after 5 and 7 were liked still leaves "5,7" as the id string, so an
        // unlike keeps the id in the list and only clears its flag.
        NewLikeManager.setLike(5, true, c);
        NewLikeManager.setLike(7, true, c);
        NewLikeManager.setLike(5, false, c);
        assertEquals("5,7", NewLikeManager.getLikeId(c));
        assertFalse(NewLikeManager.getLike(c, 5));
        assertTrue(NewLikeManager.getLike(c, 7));
        // Video likes keep their own list in insertion order: 9 then 3 gives "9,3", id 9 is not a
        // post like and id 7 is not a video like.
        NewLikeManager.setVideoLike(9, true, c);
        NewLikeManager.setVideoLike(3, true, c);
        assertEquals("9,3", NewLikeManager.getVideoLikeId(c));
        assertTrue(NewLikeManager.getVideoLike(c, 9));
        assertFalse(NewLikeManager.getLike(c, 9));
        assertFalse(NewLikeManager.getVideoLike(c, 7));
    }

    /** Waits until the server's like count of post 11 is the given one. */
    private void serverLikes(int count) {
        // Each poll fetches page 1 of category 1 and reads the first post's likecount. An
        // IOException fails the test at once instead of being retried as a false result.
        ServerRule.waitFor(() -> {
            try {
                JsonElement post = JsonParser.parseString(server.get("/videostatus/catvideo.php?page=1&cat=1"))
                        .getAsJsonObject().getAsJsonArray("allstatus").get(0);
                return post.getAsJsonObject().get("likecount").getAsInt() == count;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Opens category 1 and returns only once the adapter has items and position 0 has a laid-out
     * view, so callers can fetch the first card directly.
     */
    private static CategoryActivity category() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1).putExtra("cat_name", "Love");
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0 && a.linearLayoutManager.findViewByPosition(0) != null);
        return a;
    }

    @Test
    public void buttonOnLikedPostUnlikes() {
        // Marked liked before the screen opens, so the card must bind with the button already
        // checked.
        NewLikeManager.setLike(11, true, c);
        CategoryActivity a = category();
        View card = a.linearLayoutManager.findViewByPosition(0);
        SparkButton like = card.findViewById(R.id.like);
        assertTrue(like.isChecked());
        // A click on a checked button unlikes: the shown text drops to "20 Likes", the button
        // unchecks, the stored flag clears and the server count must reach 20.
        like.performClick();
        assertEquals("20 Likes", ((TextView) card.findViewById(R.id.like_count)).getText().toString());
        assertFalse(like.isChecked());
        assertFalse(NewLikeManager.getLike(c, 11));
        serverLikes(20);
    }

    @Test
    public void doubleTapOnVideoTogglesLike() {
        CategoryActivity a = category();
        View card = a.linearLayoutManager.findViewByPosition(0);
        View video = card.findViewById(R.id.video_view);
        // Each row is {downTime, eventTime, action}. There are two taps 150 ms apart, each held
        // for 50 ms, both at (10, 10) in the video view, which the asserts below require to be
        // taken as a double tap that likes the post.
        long t = SystemClock.uptimeMillis();
        for (long[] e : new long[][]{{t, t, MotionEvent.ACTION_DOWN}, {t, t + 50, MotionEvent.ACTION_UP},
                {t + 150, t + 150, MotionEvent.ACTION_DOWN}, {t + 150, t + 200, MotionEvent.ACTION_UP}}) {
            video.dispatchTouchEvent(MotionEvent.obtain(e[0], e[1], (int) e[2], 10, 10, 0));
        }
        // From an unliked start the double tap raises the count to 22, checks the button and shows
        // the likeicon view.
        assertEquals("22 Likes", ((TextView) card.findViewById(R.id.like_count)).getText().toString());
        assertTrue(((SparkButton) card.findViewById(R.id.like)).isChecked());
        assertTrue(NewLikeManager.getLike(c, 11));
        // The stored post id list holds only "11", the one post liked in this test.
        assertEquals("11", NewLikeManager.getLikeId(c));
        assertEquals(View.VISIBLE, card.findViewById(R.id.likeicon).getVisibility());
        serverLikes(22);
    }
}
