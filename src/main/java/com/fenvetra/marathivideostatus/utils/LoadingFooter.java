package com.fenvetra.marathivideostatus.utils;

import android.view.View;
import android.widget.TextView;

/**
 * The footer row of the paged lists: the loader while the next page loads, or the error text with
 * its retry once that page failed.
 */
public final class LoadingFooter {

    private LoadingFooter() {
    }

    public static void bind(View progressBar, View errorLayout, TextView errorTxt, boolean retry, String errorMsg) {
        if (retry) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            errorTxt.setText(errorMsg);
        } else {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
