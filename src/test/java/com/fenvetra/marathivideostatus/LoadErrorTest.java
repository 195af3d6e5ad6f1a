/*
 * Checks how the paged post lists in CategoryActivity, AllFragment, the home VideoFragment and
 * UserAllStatus react when loading fails. Failures are made by changing the ServerSetting system
 * property: to an unknown path on the running server (404, no body) or to a loopback port with
 * nothing listening. The other way is stopping the server. Tests that retry point the property
 * back at server.server.url() first, then click the screen's or the footer's retry. Lists are
 * compared with PagingTest.ids, where "F" marks the loading footer row.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvetra.marathivideostatus.adapter.VideoAdapter;
import com.fenvetra.marathivideostatus.fragment.AllFragment;
import com.fenvetra.marathivideostatus.fragment.UserAllStatus;
import com.fenvetra.marathivideostatus.fragment.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.ServerSetting;
import standin.server.StandInServer;

import static com.fenvetra.marathivideostatus.PagingTest.host;
import static com.fenvetra.marathivideostatus.PagingTest.ids;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the lists do when the server gives no posts: an answer without body (fetchTotalPosts -1)
 * or a failed call shows the error view, a failed later page shows the retry in the list (whose
 * retry asks for that page again), and with no active network the cached service answers from the
 * HTTP cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadErrorTest {

    /** The message as the screens show it: an apostrophe and line breaks. */
    static final String SHOWN = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

    /**
     * A new rule instance for every test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Every call then reaches a path the server does not know: a 404, so a response without body. */
    private void answerNotFound() {
        // Points the base URL setting at /none on the running server. Each test that retries
        // restores it to server.server.url() first.
        System.setProperty(ServerSetting.PROPERTY, server.server.url() + "/none?");
    }

    /** Every call then fails, as with a dropped network. */
    private static void unreachable() {
        // Port 1 on loopback, where the connection is expected to be refused, so calls fail
        // without any response.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
    }

    /** The footer row shows the error with its retry instead of the loader. */
    private static void waitForRetryRow(View footer, String text) {
        // Polls because the footer row is rebound only after the failed request returns. The
        // loader must be gone and the message must match the given text.
        ServerRule.waitFor(() -> footer.findViewById(R.id.loadmore_errorlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, footer.findViewById(R.id.loadmore_progress).getVisibility());
        assertEquals(text, ((TextView) footer.findViewById(R.id.loadmore_errortxt)).getText().toString());
    }

    /** u1001's posts, with three more so that they fill two pages. */
    private UserAllStatus userList() throws IOException {
        // Each call to videopost.php adds a post by u1001 with the v3.mp4 video. Together with
        // u1001's existing posts, they fill page 1 and leave a second page.
        for (int k = 0; k < 3; k++) server.get("/videostatus/videopost.php?cat=1&uid=u1001&video=" + StandInServer.VIDEOS + "v3.mp4");
        UserAllStatus f = new UserAllStatus();
        Bundle args = new Bundle();
        args.putString("uid", "u1001");
        f.setArguments(args);
        // Hosts the fragment in a fresh activity.
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        // Newest first; the trailing F means the list expects another page.
        assertEquals("14 13 12 11 6 F", ids(f.adapter, f.adapter.postResults, 1));
        return f;
    }

    /**
     * Unlike the helper in LikeTest, this one does not wait for items, so callers can observe an
     * error before any post arrives.
     */
    private static CategoryActivity category() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1).putExtra("cat_name", "Love");
        return Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
    }

    @Test
    public void answerWithoutBodyShowsErrorAndRetryLoads() {
        // Set before the screen opens, so even page 1 is answered without body.
        answerNotFound();
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(SHOWN, a.txtError.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // The empty answer ends paging: isLastPage is true and the adapter holds no posts and no
        // footer.
        assertTrue(a.isLastPage);
        assertEquals(0, a.adapter.getItemCount());

        // Points back at the working server before retrying.
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        a.btnRetry.performClick();
        // Retry hides the error view and shows the spinner within the click itself, before any
        // answer arrives.
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        // Category 1's page 1 is five posts plus the footer.
        assertEquals("11 10 8 5 3 F", ids(a.adapter, a.adapter.postResults, 1));
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    /** After that retry the list pages on: scrolling onto its footer asks for page 2. */
    @Test
    public void categoryRetriedListPagesOn() {
        answerNotFound();
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        a.btnRetry.performClick();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        // Five screen heights is enough to bring the footer into view, which triggers the request
        // for page 2.
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.isLastPage);
        // Page 2 is category 1's last, so post 1 ends the list with no footer after it.
        assertEquals(2, a.currentPage);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, 1));
    }

    /** A later page answered without body, then Retry: its posts join the list, which stays at the post in view. */
    @Test
    public void categoryRetryOfALaterPageKeepsThePlace() {
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        // Set only after page 1 has loaded, so only the page-2 request gets the 404.
        answerNotFound();
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        // Position 4 is post 3, the last post of page 1. After the retry the first visible
        // position must still be 4, so appending page 2 must not move the list.
        int inView = a.linearLayoutManager.findFirstVisibleItemPosition();
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        a.btnRetry.performClick();
        ServerRule.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, 1));
        assertEquals(4, inView);
        assertEquals(inView, a.linearLayoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void failedFirstPageShowsError() {
        // Stopping the server makes page 1 fail outright instead of answering without body. Unlike
        // the 404 case, isLastPage stays false here.
        server.server.stop();
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(SHOWN, f.txtError.getText().toString());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertFalse(f.isLastPage);
    }

    @Test
    public void laterPageFailedShowsRetryInList() {
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        server.server.stop();
        // 100,000 px overshoots any list height and brings the footer at position 5 into view.
        f.videoListRecycle.scrollBy(0, 100_000);
        // A failed later page sets retryPageLoad instead of showing the full-screen error, and
        // page 1 and its footer stay in the list.
        ServerRule.waitFor(() -> f.adapter.retryPageLoad);
        assertEquals(SHOWN, f.adapter.errorMsg);
        assertEquals(View.GONE, f.errorLayout.getVisibility());
        assertEquals("11 10 9 8 7 F", ids(f.adapter, f.adapter.postResults, 1));
        waitForRetryRow(f.gridLayoutManager.findViewByPosition(5), SHOWN);
        // the footer's retry puts it back to loading
        f.gridLayoutManager.findViewByPosition(5).findViewById(R.id.loadmore_retry).performClick();
        // The footer's retry clears retryPageLoad at once but leaves the old text in errorMsg.
        assertFalse(f.adapter.retryPageLoad);
        assertEquals(SHOWN, f.adapter.errorMsg);
    }

    @Test
    public void laterPageRetryLoadsIt() {
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        // An unreachable address instead of stopping the server, so the property can be restored
        // and the retry can succeed.
        unreachable();
        f.videoListRecycle.scrollBy(0, 100_000);
        ServerRule.waitFor(() -> f.adapter.retryPageLoad);
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        f.gridLayoutManager.findViewByPosition(5).findViewById(R.id.loadmore_retry).performClick();
        ServerRule.waitFor(() -> !f.isLoading);
        // After the retry, page 2 is appended: ten posts and a footer, because page 3 is still to
        // come.
        assertEquals("11 10 9 8 7 6 5 4 3 2 F", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void homeLaterPageFailedShowsRetryThatLoadsIt() {
        MainMenuActivity a = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The home feed is the VideoFragment among the menu fragment's children. Its adapter uses
        // VideoAdapter.LOADING as the footer type instead of 1.
        VideoFragment f = (VideoFragment) a.mainMenuFragment.getChildFragmentManager().getFragments().stream()
                .filter(x -> x instanceof VideoFragment).findFirst().get();
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        unreachable();
        f.videoListRecycle.scrollBy(0, 100_000);
        ServerRule.waitFor(() -> f.adapter.retryPageLoad);
        // The home fragment's list uses linearLayoutManager, not a grid.
        waitForRetryRow(f.linearLayoutManager.findViewByPosition(5), SHOWN);
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        f.linearLayoutManager.findViewByPosition(5).findViewById(R.id.loadmore_retry).performClick();
        ServerRule.waitFor(() -> !f.isLoading);
        // Same ids as AllFragment after two pages, with the footer found through
        // VideoAdapter.LOADING.
        assertEquals("11 10 9 8 7 6 5 4 3 2 F", ids(f.adapter, f.adapter.postResults, VideoAdapter.LOADING));
    }

    @Test
    public void userListLaterPageWithoutBodyEndsPaging() throws IOException {
        UserAllStatus f = userList();
        answerNotFound();
        // The user list's RecyclerView is f.rv.
        f.rv.scrollBy(0, 100_000);
        // A 404 on page 2 ends paging here too: the error layout shows and page 1 stays, with its
        // footer removed.
        ServerRule.waitFor(() -> f.isLastPage);
        assertEquals(View.VISIBLE, f.errorLayout.getVisibility());
        assertEquals("14 13 12 11 6", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void userListLaterPageRetryLoadsIt() throws IOException {
        UserAllStatus f = userList();
        unreachable();
        f.rv.scrollBy(0, 100_000);
        ServerRule.waitFor(() -> f.adapter.retryPageLoad);
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        f.linearLayoutManager.findViewByPosition(5).findViewById(R.id.loadmore_retry).performClick();
        ServerRule.waitFor(() -> f.isLastPage);
        // u1001's page 2 holds only post 3, after which paging ends.
        assertEquals("14 13 12 11 6 3", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void categoryLaterPageFailedShowsRetryInList() {
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        unreachable();
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.adapter.retryPageLoad);
        assertEquals(SHOWN, a.adapter.errorMsg);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        // The failure keeps page 1 and its footer; only the footer row changes to the retry.
        assertEquals("11 10 8 5 3 F", ids(a.adapter, a.adapter.postResults, 1));
        waitForRetryRow(a.linearLayoutManager.findViewByPosition(5), SHOWN);
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        // The click goes to the error layout row itself, not to the retry button, and still starts
        // the retry.
        a.linearLayoutManager.findViewByPosition(5).findViewById(R.id.loadmore_errorlayout).performClick();
        assertFalse(a.adapter.retryPageLoad);
        ServerRule.waitFor(() -> !a.isLoading);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, 1));
    }

    @Test
    public void laterPageWithoutBodyEndsPaging() {
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        answerNotFound();
        f.videoListRecycle.scrollBy(0, 100_000);
        ServerRule.waitFor(() -> f.isLastPage);
        assertEquals(View.VISIBLE, f.errorLayout.getVisibility());
        // Page 1 stays without its footer, since paging has ended.
        assertEquals("11 10 9 8 7", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void offlineCategoryComesFromCache() {
        // The first screen loads page 1 while online, which fills the HTTP cache.
        CategoryActivity online = category();
        ServerRule.waitFor(() -> online.adapter.getItemCount() > 0);
        server.server.stop();
        Context c = RuntimeEnvironment.getApplication();
        // A null active network is the condition under which the cached service answers. With the
        // server also stopped, page 1 can only come from the cache.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryActivity offline = category();
        ServerRule.waitFor(() -> offline.adapter.getItemCount() > 0);
        assertEquals("11 10 8 5 3 F", ids(offline.adapter, offline.adapter.postResults, 1));
        assertEquals(View.GONE, offline.errorLayout.getVisibility());
    }
}
