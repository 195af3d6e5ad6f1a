/*
 * Asks subclasses for another page once a grid's end scrolls into view, with the subclass
 * supplying the loading and last-page state that gates the request.
 */
package com.fenvetra.marathivideostatus.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationGridScrollListener extends RecyclerView.OnScrollListener {

    public GridLayoutManager layoutManager;

    public PaginationGridScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        int visibleItemCount =  layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!isLoading() && !isLastPage()) {
            // For 20 items with first visible cell 14 and 6 laid-out cells, 14 + 6 reaches 20 and
            // a page loads; -1 means nothing is laid out.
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
