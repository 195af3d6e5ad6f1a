/*
 * Bridges ViewPager page scrolling to paging. On each onPageScrolled it asks the given
 * LinearLayoutManager whether its last item is visible and calls loadMoreItems when the subclass
 * reports neither loading nor last page. Subclasses supply the four paging answers and the rest of
 * ViewPager.OnPageChangeListener.
 */
package com.fenvetra.marathivideostatus.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerScrollListener implements ViewPager.OnPageChangeListener {

    public LinearLayoutManager layoutManager;

    public PagerScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The counts come from the layout manager, not from the pager, so the check tracks that
        // list whatever page is shown.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Example: 3 visible children, first at 17, total 20 gives 20 >= 20, so a load starts.
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the second
            // test rejects. Scroll callbacks repeat, so isLoading must return true once a load
            // begins.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }
    }

    public abstract void loadMoreItems();

    /**
     * Not called by this class.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
