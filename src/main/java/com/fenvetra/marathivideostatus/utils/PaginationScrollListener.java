/*
 * Same load-more trigger for a linear list: when the last item is on screen and the subclass
 * reports neither loading nor last page, loadMoreItems runs.
 */
package com.fenvetra.marathivideostatus.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // Fires on each scroll event in either direction, so loadMoreItems must set the
            // loading state before the next event arrives or another page is requested.
            if (!isLoading() && !isLastPage()) {
                // Example: first visible position 8 plus 5 laid-out children reaches 13 items and
                // triggers a load.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && (firstVisibleItemPosition >= 0)) {
                    loadMoreItems();
                }
            }
    }


    public abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();


}
