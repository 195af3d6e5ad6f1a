/*
 * Starts the main menu against a local server and checks the first Home card against the server's
 * own first post, which the test reads directly before the activity starts. It checks the like and
 * share counts, the name, the video path, and that playback is set to start. A second test scrolls
 * the list and checks that the adapter's holder map keeps only cards that are still laid out.
 */
package com.fenvetra.marathivideostatus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.fragment.VideoFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Home card in view shows and plays the server's newest post. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void homeCardShowsNewestPost() throws Exception {
        // Read from the server first, so the expected values follow whatever data it serves.
        JsonObject newest = JsonParser.parseString(server.get("/videostatus/videonew.php?page=1")).getAsJsonObject()
                .getAsJsonArray("allstatus").get(0).getAsJsonObject();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The card is complete only once its PlayerView has a player.
        ServerRule.waitFor(() -> {
            RecyclerView list = menu.findViewById(R.id.videoList);
            return list != null && list.getChildCount() > 0
                    && ((PlayerView) list.getChildAt(0).findViewById(R.id.video_view)).getPlayer() != null;
        });
        View card = ((RecyclerView) menu.findViewById(R.id.videoList)).getChildAt(0);
        assertEquals(newest.get("likecount").getAsInt() + " Likes", text(card, R.id.like_count));
        assertEquals(newest.get("sharecount").getAsInt() + " Shares", text(card, R.id.share_count));
        // Only the start of the text is checked; whatever follows the second # is not.
        assertTrue(text(card, R.id.user_name).startsWith("#" + newest.get("name").getAsString() + " #"));
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) card.findViewById(R.id.video_view)).getPlayer();
        // Only the path is compared, so the host in the stored URL need not match the one the
        // player used.
        assertTrue(newest.get("video").getAsString().endsWith(player.getUri().getPath()));
        // The card in view is set to play as soon as it is ready.
        assertTrue(player.getPlayWhenReady());
    }

    /** Cards scrolled out of the list are not kept by the adapter. */
    @Test
    public void cardsOutOfViewAreLetGo() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        VideoFragment f = (VideoFragment) menu.mainMenuFragment.getChildFragmentManager().getFragments().stream()
                .filter(x -> x instanceof VideoFragment).findFirst().get();
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        RecyclerView list = f.videoListRecycle;
        for (int k = 0; k < 4; k++) list.scrollBy(0, list.getHeight());
        // After four screen-height scrolls, position 4 must be held and holders scrolled out of
        // view must be gone.
        assertTrue(f.adapter.holderlist.containsKey(4));
        assertTrue(f.adapter.holderlist.size() <= list.getChildCount());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
