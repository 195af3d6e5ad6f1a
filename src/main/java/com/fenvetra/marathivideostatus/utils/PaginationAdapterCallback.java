/*
 * Callback interface with one method, retryPageLoad, for implementers.
 */
package com.fenvetra.marathivideostatus.utils;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
