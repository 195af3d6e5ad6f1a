package com.fenvetra.marathivideostatus;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathivideostatus.adapter.VideoAdapter;
import com.fenvetra.marathivideostatus.adapter.VideoCatAdapter;
import com.fenvetra.marathivideostatus.fragment.AllFragment;
import com.fenvetra.marathivideostatus.fragment.VideoFragment;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.PagerScrollListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import static org.junit.Assert.*;

/**
 * The load-more rules of the pagination listeners as the screens use them: nothing is asked for
 * before the end of the list is in view, one page at a time while a page is loading, nothing after
 * the last page; the adapters' loading footer (the item without video) sits at the end while pages
 * remain.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The ids of the adapter's items, "F" for an item of the loading view type. */
    static String ids(RecyclerView.Adapter<?> adapter, List<StatusReadNew> items, int loading) {
        StringBuilder s = new StringBuilder();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            s.append(p == 0 ? "" : " ").append(adapter.getItemViewType(p) == loading ? "F" : String.valueOf(items.get(p).getId()));
        }
        return s.toString();
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(a);
        box.setId(android.view.View.generateViewId());
        a.setContentView(box);
        a.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commit();
        return a;
    }

    /**
     * Scrolls a little (no load), then to the end: one page is asked for, even with more scrolling
     * while it loads; after the last page further scrolling asks for nothing.
     */
    static void pageThrough(RecyclerView rv, IntSupplier page, BooleanSupplier loading, BooleanSupplier last, int pages) {
        rv.scrollBy(0, 10);
        ServerRule.settle(200);
        assertEquals(1, page.getAsInt());
        while (!last.getAsBoolean()) {
            int before = page.getAsInt();
            rv.scrollBy(0, 100_000);
            rv.scrollBy(0, -10);
            rv.scrollBy(0, 10);
            assertEquals(before + 1, page.getAsInt());
            ServerRule.waitFor(() -> !loading.getAsBoolean());
        }
        assertEquals(pages + 1, page.getAsInt());
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        ServerRule.settle(300);
        assertEquals(pages + 1, page.getAsInt());
    }

    @Test
    public void gridListenerOfAllFragment() {
        AllFragment f = new AllFragment();
        host(f);
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        assertEquals("11 10 9 8 7 F", ids(f.adapter, f.adapter.postResults, 1));
        // pages 2 and 3 are asked for; page 3 is the last, so no footer follows it
        pageThrough(f.videoListRecycle, () -> f.currentPage, () -> f.isLoading, () -> f.isLastPage, 2);
        assertEquals("11 10 9 8 7 6 5 4 3 2 1", ids(f.adapter, f.adapter.postResults, 1));
    }

    @Test
    public void linearListenerOfSelectedCategory() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectedCategoryActivity.class).putExtra("cat", 1);
        SelectedCategoryActivity a = Robolectric.buildActivity(SelectedCategoryActivity.class, i).setup().get();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        assertEquals("11 10 8 5 3 F", ids(a.adapter, a.adapter.postResults, 1));
        pageThrough(a.categoryRecycler, () -> a.currentPage, () -> a.isLoading, () -> a.isLastPage, 1);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, 1));
    }

    @Test
    public void newListenerOfHomeFeed() {
        MainMenuActivity a = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        VideoFragment f = (VideoFragment) a.mainMenuFragment.getChildFragmentManager().getFragments().stream()
                .filter(x -> x instanceof VideoFragment).findFirst().get();
        ServerRule.waitFor(() -> f.adapter.getItemCount() > 0);
        assertEquals("11 10 9 8 7 F", ids(f.adapter, f.adapter.postResults, VideoAdapter.LOADING));
        // pages 2 and 3 are asked for; page 3 is the last, so no footer follows it
        pageThrough(f.videoListRecycle, () -> f.currentPage, () -> f.isLoading, () -> f.isLastPage, 2);
        assertEquals("11 10 9 8 7 6 5 4 3 2 1", ids(f.adapter, f.adapter.postResults, VideoAdapter.LOADING));
    }

    /** CategoryActivity pages from scrolled(): the footer asks for the next page, posts get the player. */
    @Test
    public void categoryPagesFromItsFooter() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1);
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        RecyclerView rv = a.videoListRecycle;
        int h = rv.getHeight();
        assertEquals("11 10 8 5 3 F", ids(a.adapter, a.adapter.postResults, VideoCatAdapter.LOADING));
        for (int k = 1; k <= 4; k++) rv.scrollBy(0, h);
        assertEquals(4, a.currentVideoPage);
        assertEquals(1, a.currentPage);
        rv.scrollBy(0, h);
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        assertEquals(2, a.currentPage);
        ServerRule.waitFor(() -> !a.isLoading);
        // page 2 is the last, so no footer follows it
        assertTrue(a.isLastPage);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, VideoCatAdapter.LOADING));
        // the last post plays like the others, and no page is asked for any more
        rv.scrollBy(0, -h / 2);
        rv.scrollBy(0, h);
        ServerRule.settle(300);
        assertEquals(5, a.currentVideoPage);
        assertEquals(2, a.currentPage);
        assertEquals("11 10 8 5 3 1", ids(a.adapter, a.adapter.postResults, VideoCatAdapter.LOADING));
    }

    /** A category list laid out with no height (collapsed) keeps its card and page. */
    @Test
    public void categoryListCollapsedToNoHeight() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", 1);
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, i).setup().get();
        ServerRule.waitFor(() -> a.adapter.getItemCount() > 0);
        a.videoListRecycle.getLayoutParams().height = 0;
        a.videoListRecycle.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(0, a.videoListRecycle.getHeight());
        assertEquals(0, a.currentVideoPage);
        assertEquals(1, a.currentPage);
    }

    /** PagerScrollListener (not used by a screen yet) with the same rule, on page scroll events. */
    @Test
    public void pagerListener() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        LinearLayoutManager lm = new LinearLayoutManager(a, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(lm);
        AllAdapterStatusTextNew adapter = new AllAdapterStatusTextNew(a, "all", null);
        rv.setAdapter(adapter);
        adapter.addLoadingFooter();
        a.setContentView(rv);
        ShadowLooper.idleMainLooper();
        boolean[] state = {false, false}; // loading, last page
        int[] asked = {0};
        PagerScrollListener l = new PagerScrollListener(lm) {
            public void loadMoreItems() {
                asked[0]++;
            }

            public int getTotalPageCount() {
                return 2;
            }

            public boolean isLastPage() {
                return state[1];
            }

            public boolean isLoading() {
                return state[0];
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        };
        // a list that fits: its end is in view from the first item
        l.onPageScrolled(0, 0f, 0);
        assertEquals(1, asked[0]);
        for (int k = 0; k < 20; k++) adapter.addLoadingFooter();
        ShadowLooper.idleMainLooper();
        l.onPageScrolled(0, 0f, 0);
        assertEquals(1, asked[0]);
        rv.scrollBy(0, 100_000);
        l.onPageScrolled(0, 0f, 0);
        assertEquals(2, asked[0]);
        state[0] = true;
        l.onPageScrolled(0, 0f, 0);
        state[0] = false;
        state[1] = true;
        l.onPageScrolled(0, 0f, 0);
        assertEquals(2, asked[0]);
    }
}
