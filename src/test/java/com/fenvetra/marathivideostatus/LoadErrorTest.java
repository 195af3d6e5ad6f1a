package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.fenvetra.marathivideostatus.fragment.AllFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerSetting;

import static com.fenvetra.marathivideostatus.PagingTest.host;
import static com.fenvetra.marathivideostatus.PagingTest.ids;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the lists do when the server gives no posts: an answer without body (fetchTotalPosts -1)
 * or a failed call shows the error view, a failed later page shows the retry in the list, and with
 * no active network the cached service answers from the HTTP cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadErrorTest {

    static final String MESSAGE = "Sorry! Couldn\\'t fetch Posts. \\n Might be internet is not available. or \\n Server Not Responding!! Please try after some time.";
    /** The same message as CategoryActivity shows it: an apostrophe and line breaks. */
    static final String SHOWN = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

    @Rule
    public ServerRule server = new ServerRule();

    /** Every call then reaches a path the server does not know: a 404, so a response without body. */
    private void answerNotFound() {
        System.setProperty(ServerSetting.PROPERTY, server.server.url() + "/none?");
    }

    private static CategoryActivity category() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1).putExtra("cat_name", "Love");
        return Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
    }

    @Test
    public void answerWithoutBodyShowsErrorAndRetryLoads() {
        answerNotFound();
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(SHOWN, a.txtError.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(a.isLastPage);
        assertEquals(0, a.adapter.getItemCount());

        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        a.btnRetry.performClick();
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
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
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.adapter.getItemCount() == 7);
        assertEquals(2, a.currentPage);
        assertEquals("11 10 8 5 3 1 F", ids(a.adapter, a.adapter.postResults, 1));
    }

    /** A later page answered without body, then Retry: its posts join the list, which stays at the post in view. */
    @Test
    public void categoryRetryOfALaterPageKeepsThePlace() {
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        answerNotFound();
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        int inView = a.linearLayoutManager.H();
        System.setProperty(ServerSetting.PROPERTY, server.server.url());
        a.btnRetry.performClick();
        ServerRule.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals("11 10 8 5 3 1 F", ids(a.adapter, a.adapter.postResults, 1));
        assertEquals(4, inView);
        assertEquals(inView, a.linearLayoutManager.H());
    }

    @Test
    public void failedFirstPageShowsError() {
        server.server.stop();
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(MESSAGE, f.txtError.getText().toString());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertFalse(f.isLastPage);
    }

    @Test
    public void laterPageFailedShowsRetryInList() {
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        server.server.stop();
        f.videoListRecycle.scrollBy(0, 100_000);
        ServerRule.waitFor(() -> f.adapter.retryPageLoad);
        assertEquals(MESSAGE, f.adapter.errorMsg);
        assertEquals(View.GONE, f.errorLayout.getVisibility());
        assertEquals("11 10 9 8 7 F", ids(f.adapter, f.adapter.postResults, 1));
        // the footer's retry puts it back to loading
        f.gridLayoutManager.c(5).findViewById(R.id.loadmore_retry).performClick();
        assertFalse(f.adapter.retryPageLoad);
        assertEquals(MESSAGE, f.adapter.errorMsg);
    }

    @Test
    public void categoryLaterPageFailedShowsRetryInList() {
        CategoryActivity a = category();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        server.server.stop();
        a.videoListRecycle.scrollBy(0, 5 * a.videoListRecycle.getHeight());
        ServerRule.waitFor(() -> a.adapter.retryPageLoad);
        assertEquals(SHOWN, a.adapter.errorMsg);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals("11 10 8 5 3 F", ids(a.adapter, a.adapter.postResults, 1));
        a.linearLayoutManager.c(5).findViewById(R.id.loadmore_errorlayout).performClick();
        assertFalse(a.adapter.retryPageLoad);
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
        assertEquals("11 10 9 8 7", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void offlineCategoryComesFromCache() {
        CategoryActivity online = category();
        ServerRule.waitFor(() -> online.adapter.getItemCount() > 0);
        server.server.stop();
        Context c = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryActivity offline = category();
        ServerRule.waitFor(() -> offline.adapter.getItemCount() > 0);
        assertEquals("11 10 8 5 3 F", ids(offline.adapter, offline.adapter.postResults, 1));
        assertEquals(View.GONE, offline.errorLayout.getVisibility());
    }
}
