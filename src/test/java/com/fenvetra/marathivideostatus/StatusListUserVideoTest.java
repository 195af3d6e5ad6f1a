/*
 * Opens SelectedCategoryActivity for category 1 against the test server, clicks play on the second
 * row and builds UserVideo from the intent that click starts; openRaviFromLove packages these
 * steps for reuse. The tests then scroll UserVideo's videoListRecycle one screen height at a time.
 * They read the activity's fields directly (privious_player, currentVideoPage, currentPage,
 * isLastPage, errorLayout, adapter) to check which card holds the playing player and when pages
 * are requested, including after a failed page and a Retry.
 */
package com.fenvetra.marathivideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.ServerSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A status list's play button opens UserVideo on that post, playing it. */
@RunWith(RobolectricTestRunner.class)
public class StatusListUserVideoTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void playOnARowOpensUserVideoShowingThatPost() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectedCategoryActivity.class)
                .putExtra("cat", 1).putExtra("cat_name", "Love");
        SelectedCategoryActivity list = Robolectric.buildActivity(SelectedCategoryActivity.class, in).setup().get();
        // Row 1 is the one under test, so at least two children must be laid out before it is
        // read.
        ServerRule.waitFor(() -> list.categoryRecycler != null && list.categoryRecycler.getChildCount() > 1);
        View row = list.categoryRecycler.getChildAt(1);
        assertEquals("Ravi Joshi", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.play).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserVideo.class.getName(), open.getComponent().getClassName());
        UserVideo video = Robolectric.buildActivity(UserVideo.class, open).setup().get();
        // The card checks below need the player field to be set, so the test waits for it.
        ServerRule.waitFor(() -> video.privious_player != null);
        // In UserVideo the clicked post shows at position 1, the same position its row had in the
        // list.
        View card = video.linearLayoutManager.findViewByPosition(1);
        assertEquals("#Ravi Joshi\nMusic lover", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        assertEquals("13 Likes", ((TextView) card.findViewById(R.id.like_count)).getText().toString());
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) card.findViewById(R.id.video_view)).getPlayer();
        // The player's URI ends in this post's video path, and playWhenReady shows that playback
        // was started rather than only prepared.
        assertTrue(player.getUri().toString().endsWith("/marathi/videos/v10.mp4"));
        assertTrue(player.getPlayWhenReady());
    }

    /** Once the last page is in, scrolling to another card still moves the player there. */
    @Test
    public void afterTheLastPageThePlayerStillFollowsTheCard() {
        UserVideo video = openRaviFromLove();
        RecyclerView rv = video.videoListRecycle;
        int h = rv.getHeight();
        for (int k = 0; k < 4; k++) rv.scrollBy(0, h); // cards 2 to 4, then the footer asks for page 2
        ServerRule.waitFor(() -> video.isLastPage);
        SimpleExoPlayer old = video.privious_player;
        // Scrolling back one screen lands on card 3. The player that was current before must have
        // been stopped to idle, and the new card's PlayerView must hold the current player.
        rv.scrollBy(0, -h);
        assertEquals(3, video.currentVideoPage);
        assertEquals(Player.STATE_IDLE, old.getPlaybackState());
        PlayerView card = (PlayerView) video.linearLayoutManager.findViewByPosition(3).findViewById(R.id.video_view);
        assertSame(video.privious_player, card.getPlayer());
        assertTrue(video.privious_player.getPlayWhenReady());
    }

    private UserVideo openRaviFromLove() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectedCategoryActivity.class).putExtra("cat", 1);
        SelectedCategoryActivity list = Robolectric.buildActivity(SelectedCategoryActivity.class, in).setup().get();
        ServerRule.waitFor(() -> list.categoryRecycler != null && list.categoryRecycler.getChildCount() > 1);
        list.categoryRecycler.getChildAt(1).findViewById(R.id.play).performClick();
        UserVideo video = Robolectric.buildActivity(UserVideo.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ServerRule.waitFor(() -> video.privious_player != null);
        return video;
    }

    /** The footer asks for page 2 once, though the list reports it again while that page loads. */
    @Test
    public void footerAsksForTheNextPageOnce() {
        UserVideo video = openRaviFromLove();
        RecyclerView rv = video.videoListRecycle;
        for (int k = 0; k < 4; k++) rv.scrollBy(0, rv.getHeight());
        // Scrolling one pixel up and back down makes the footer report again while page 2 is still
        // loading; currentPage must stay at 2.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        assertEquals(2, video.currentPage);
    }

    /** Page 2 answered without body, then Retry: page 2 shows and its footer asks for page 3. */
    @Test
    public void retriedPagePagesOn() throws IOException {
        for (int k = 0; k < 9; k++) { // Ravi then has 11 posts, 3 pages
            server.get("/videostatus/videopost.php?cat=4&uid=u1002&video=http://media.example/marathi/videos/v1.mp4");
        }
        UserVideo video = openRaviFromLove();
        RecyclerView rv = video.videoListRecycle;
        // From here on the app's requests are rewritten against this base, so the request for page
        // 2, made while scrolling below, fails and the error layout appears.
        System.setProperty(ServerSetting.PROPERTY, server.server.url() + "/none?");
        for (int k = 0; k < 4; k++) rv.scrollBy(0, rv.getHeight());
        ServerRule.waitFor(() -> video.errorLayout.getVisibility() == View.VISIBLE);
        // The setting is restored before Retry, so the retried request reaches the real data.
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        video.btnRetry.performClick();
        // Waits for the retried page to fill the adapter before scrolling on.
        ServerRule.waitFor(() -> video.adapter.getItemCount() == 11);
        // Six more screens reach the new footer, which must then ask for page 3.
        for (int k = 0; k < 6; k++) rv.scrollBy(0, rv.getHeight());
        assertEquals(3, video.currentPage);
    }
}
