/*
 * Drives the app against a local server. It opens Discover from the main menu, taps the first
 * category card and follows the recorded intent into that category's feed, then likes the first
 * video and polls the server until its stored count has changed. Two more tests check the message
 * Discover shows when the server is stopped, and that the feed adapter's holder map keeps only
 * cards still on screen.
 */
package com.fenvetra.marathivideostatus;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.fragment.CategoryFragment;
import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover's category grid, a category's video feed, and a like the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCategoryFeedTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void categoryFromDiscoverOpensItsFeedAndALikeReachesTheServer() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((ViewGroup) MainMenuFragment.tabLayout.getChildAt(0)).getChildAt(1).performClick(); // Discover
        CategoryFragment discover = null;
        for (Fragment f : menu.mainMenuFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) discover = (CategoryFragment) f;
        }
        // discover is reassigned in the loop, so the lambda needs this final copy.
        CategoryFragment grid = discover;
        // Waits until the grid has laid out four category cards; the first is expected to be Love.
        ServerRule.waitFor(() -> grid.categoryRecycler != null && grid.categoryRecycler.getChildCount() == 4);
        View love = grid.categoryRecycler.getChildAt(0);
        assertEquals("Love", ((TextView) love.findViewById(R.id.name)).getText().toString());

        // Sends a down and an up to the list at the card's centre instead of calling performClick
        // on the card.
        tap(grid.categoryRecycler, love);
        // Robolectric only records the started intent; the next line builds the activity from it.
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        CategoryActivity feed = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        // Waits until both videoListRecycle and privious_player are set, so the first card can be
        // read.
        ServerRule.waitFor(() -> feed.videoListRecycle != null && feed.privious_player != null);
        assertEquals("#Love", feed.category.getText().toString());
        View card = feed.videoListRecycle.getChildAt(0);
        TextView likes = card.findViewById(R.id.like_count);
        assertEquals("#Asha Patil\nPune", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        assertEquals("21 Likes", likes.getText().toString());

        card.findViewById(R.id.like).performClick();
        // The count rises on screen at once, before any reply comes from the server.
        assertEquals("22 Likes", likes.getText().toString());
        // Then polls the server until the first post of category 1 also reports 22.
        ServerRule.waitFor(() -> firstLikeCount() == 22);
    }

    /** Without the server, Discover stops its loader and says so. */
    @Test
    public void discoverWithoutServerSaysSo() {
        // Stopped before the activity is built, so Discover's first request fails.
        server.server.stop();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((ViewGroup) MainMenuFragment.tabLayout.getChildAt(0)).getChildAt(1).performClick(); // Discover
        CategoryFragment grid = (CategoryFragment) menu.mainMenuFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryFragment).findFirst().get();
        ServerRule.waitFor(() -> grid.EmptyView.getVisibility() == View.VISIBLE);
        assertEquals("No internet connection", grid.EmptyView.getText().toString());
        assertEquals(View.GONE, grid.progressBar.getVisibility());
    }

    /** Cards scrolled out of a category feed are not kept by its adapter. */
    @Test
    public void feedCardsOutOfViewAreLetGo() {
        // Category 1, the same one firstLikeCount queries.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1);
        CategoryActivity feed = Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
        ServerRule.waitFor(() -> feed.adapter.getItemCount() > 0);
        RecyclerView list = feed.videoListRecycle;
        for (int k = 0; k < 4; k++) list.scrollBy(0, list.getHeight());
        // After four full-height scrolls, position 4 must be held, and the map may hold no more
        // entries than the children still laid out.
        assertTrue(feed.adapter.holderlist.containsKey(4));
        assertTrue(feed.adapter.holderlist.size() <= list.getChildCount());
    }

    private int firstLikeCount() {
        try {
            return JsonParser.parseString(server.get("/videostatus/catvideo.php?page=1&cat=1")).getAsJsonObject()
                    .getAsJsonArray("allstatus").get(0).getAsJsonObject().get("likecount").getAsInt();
        } catch (IOException e) {
            // Wrapped as unchecked so it can be called from the waitFor lambda.
            throw new UncheckedIOException(e);
        }
    }

    private static void tap(RecyclerView list, View child) {
        long t = SystemClock.uptimeMillis();
        // A child's left and top are in the list's coordinates, so x, y is the card's centre
        // within the list; a card at 0,0 sized 300 by 200 is tapped at 150, 100.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the list sees a tap and not a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
