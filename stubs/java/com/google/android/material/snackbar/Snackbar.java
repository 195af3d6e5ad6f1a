// Stand-in for Material's Snackbar: make(view, text, duration) builds the bar (getView(), a
// FrameLayout), whose child 0 is a SnackbarContentLayout; show() puts it at the bottom of the
// nearest CoordinatorLayout or content frame above the view and takes it away when its time is up.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    protected final FrameLayout view;
    private final ViewGroup mParent;
    private final int mDuration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.parseColor("#323232"));
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.getMessageView().setText(text);
        view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof CoordinatorLayout) return new Snackbar((ViewGroup) v, text, duration);
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) return new Snackbar((ViewGroup) v, text, duration);
                fallback = (ViewGroup) v;
            }
        }
        if (fallback == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar(fallback, text, duration);
    }

    public View getView() {
        return view;
    }

    /**
     * Adds the bar at once, with no queue or slide-in, so unlike Material two shown bars sit in
     * the parent together.
     */
    public void show() {
        if (view.getParent() == null) {
            mParent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        view.removeCallbacks(mHide);
        // Other durations count as LONG here, so a custom 5000 gives 2750 ms where Material would
        // keep 5000 ms.
        if (mDuration != LENGTH_INDEFINITE) view.postDelayed(mHide, mDuration == LENGTH_SHORT ? 1500 : 2750);
    }

    private final Runnable mHide = this::dismiss;

    private void dismiss() {
        mParent.removeView(view);
    }
}
