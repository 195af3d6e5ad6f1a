package com.fenvetra.marathivideostatus.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This uses the same load-more test as the grid listener and also reports how far the list has
 * been scrolled.
 */
public abstract class PaginationNewScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    public PaginationNewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        int visibleItemCount =  layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // loadMoreItems runs on every scroll event past the end until isLoading() returns true, so
        // the loading state should be set inside it.
        if (!isLoading() && !isLastPage()) {
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && (firstVisibleItemPosition >= 0)) {
                loadMoreItems();
            }
        }


        int offset = recyclerView.computeVerticalScrollOffset();
        int height = recyclerView.getHeight();
        // A list with no height (hidden or collapsed) has no screens to report.
        if (height == 0) return;
        // number of whole view heights scrolled so far
        int screensScrolled = (offset / height);

        // This runs on every scroll of a list with a height, even while loading or on the last
        // page. An offset of 2500 with a height of 1000 reports 2.
        scrolled(screensScrolled);

    }


    public abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void scrolled(int screensScrolled);


}
