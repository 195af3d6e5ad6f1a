package com.fenvetra.marathivideostatus;

/**
 * Called by an adapter when its list is scrolled near the end.
 */
public interface LoadMore {
    void onLoadMore();
}
