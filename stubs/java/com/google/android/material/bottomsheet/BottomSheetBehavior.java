// Stand-in for Material's BottomSheetBehavior: the state of a bottom sheet (STATE_* constants);
// setState reports a change to the callback, and STATE_HIDDEN closes the sheet's dialog.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public static abstract class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    V mSheet;
    Runnable mOnHidden;
    private int mState = STATE_COLLAPSED;
    private BottomSheetCallback mCallback;

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public int getState() {
        return mState;
    }

    /**
     * Takes the new state at once and calls the callback before returning, whereas Material slides
     * an attached sheet through STATE_SETTLING first.
     */
    public void setState(int state) {
        if (state == mState) return;
        mState = state;
        if (state == STATE_HIDDEN && mOnHidden != null) mOnHidden.run();
        if (mCallback != null) mCallback.onStateChanged(mSheet, state);
    }
}
