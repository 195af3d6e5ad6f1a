/*
 * Switches off both touch paths of the pager with one flag. While the flag is false, each handler
 * returns false without calling the ViewPager code, so no drag can start.
 */
package com.fenvetra.marathivideostatus.mainmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages then change only through setCurrentItem
 * (the tabs).
 */
public class Custom_ViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public Custom_ViewPager(Context context) {
        super(context);
    }

    public Custom_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits: with paging off the event never reaches ViewPager and is reported
        // unhandled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets taps and scrolls reach the page's own child views while swiping is
        // off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
