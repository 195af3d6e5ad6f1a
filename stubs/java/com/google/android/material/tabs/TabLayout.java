// Stand-in for Material's TabLayout over HorizontalScrollView: its one child is the strip
// (a LinearLayout) holding one slot per tab; a Tab shows its custom view (or its title) in its slot,
// clicking a clickable slot selects the tab, and setupWithViewPager keeps tabs and pages in step
// both ways. OnTabSelectedListeners hear of selection changes.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** A tab: its custom view (shown in place of the title) and its position. */
    public static class Tab {
        private View customView;
        int position = -1;
        TabLayout mParent;
        FrameLayout mSlot;
        CharSequence mText;

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View view) {
            customView = view;
            updateView();
            return this;
        }

        public int getPosition() {
            return position;
        }

        /** Puts the custom view (or else the title) into the tab's slot. */
        void updateView() {
            if (customView != null && customView.getParent() == mSlot) return;
            mSlot.removeAllViews();
            View v = customView;
            if (v == null) {
                TextView text = new TextView(mSlot.getContext());
                text.setText(mText);
                v = text;
            } else if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            mSlot.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public void select() {
            mParent.selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ViewPager mPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            if (position < mTabs.size() && mSelected != mTabs.get(position)) selectTab(mTabs.get(position));
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The tab at the index, or null. */
    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Fills the tabs once from the adapter's current count and titles, and later adapter changes
     * leave them as they are, whereas Material watches the adapter and rebuilds its tabs. A null
     * pager throws here instead of unlinking as in Material.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (mPager != pager) pager.addOnPageChangeListener(mPageListener);
        mPager = pager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final Tab tab = new Tab();
            tab.mParent = this;
            tab.position = i;
            tab.mText = adapter.getPageTitle(i);
            tab.mSlot = new FrameLayout(getContext());
            tab.mSlot.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    tab.select();
                }
            });
            mStrip.addView(tab.mSlot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            mTabs.add(tab);
            tab.updateView();
        }
        if (count > 0) selectTab(mTabs.get(Math.min(pager.getCurrentItem(), count - 1)));
    }

    /**
     * A null tab throws here, whereas Material's selectTab(null) clears the selection.
     */
    public void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        if (old != null) {
            old.mSlot.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(old);
        }
        mSelected = tab;
        tab.mSlot.setSelected(true);
        if (mPager != null && mPager.getCurrentItem() != tab.position) mPager.setCurrentItem(tab.position);
        // Listeners hear in the order they were added, whereas Material calls them from the last
        // added to the first.
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
    }
}
