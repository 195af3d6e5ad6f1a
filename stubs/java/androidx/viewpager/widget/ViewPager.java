// Stand-in for AndroidX's ViewPager: pages side by side, one page wide in view; pages come from a
// PagerAdapter (instantiated within the offscreen limit of the current one), a horizontal swipe
// turns the page, and OnPageChangeListeners hear of scrolls and page changes.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mLimit = 1;
    private final ArrayList<Object[]> mItems = new ArrayList<>(); // {position, object}
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocity;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (Object[] item : mItems) mAdapter.destroyItem(this, (Integer) item[0], item[1]);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        populate();
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageLimit(int limit) {
        mLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * Unlike ViewPager, which smooth-scrolls to the page once laid out and returns without
     * callbacks when the page asked for is already current and populated, this always jumps at
     * once, repopulates and reports onPageScrolled.
     */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        scrollTo(item * pageWidth(), 0);
        if (changed) for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(item, 0, 0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    private void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        int from = Math.max(0, mCurItem - mLimit), to = Math.min(count - 1, mCurItem + mLimit);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            Object[] item = mItems.get(i);
            int pos = (Integer) item[0];
            if (pos < from || pos > to) {
                mItems.remove(i);
                mAdapter.destroyItem(this, pos, item[1]);
            }
        }
        Object primary = null;
        for (int pos = from; pos <= to; pos++) {
            Object obj = find(pos);
            if (obj == null) {
                obj = mAdapter.instantiateItem(this, pos);
                mItems.add(new Object[]{pos, obj});
            }
            if (pos == mCurItem) primary = obj;
        }
        if (primary != null) mAdapter.setPrimaryItem(this, mCurItem, primary);
    }

    private Object find(int position) {
        for (Object[] item : mItems) if ((Integer) item[0] == position) return item[1];
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = 0;
            for (Object[] item : mItems) if (mAdapter.isViewFromObject(child, item[1])) pos = (Integer) item[0];
            int left = getPaddingLeft() + pos * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mDragging) scrollTo(mCurItem * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) startDrag(ev);
                break;
        }
        return mDragging;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        // The raw 1 and 0 passed here and after a drag are ViewPager's SCROLL_STATE_DRAGGING and
        // SCROLL_STATE_IDLE; this never reports SCROLL_STATE_SETTLING (2), as nothing settles by
        // animation.
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        int w = pageWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) startDrag(ev);
                if (mDragging && w > 0) {
                    int x = (int) Math.max(0, Math.min(getScrollX() + mLastX - ev.getX(), (mAdapter.getCount() - 1) * w));
                    mLastX = ev.getX();
                    scrollTo(x, 0);
                    for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(x / w, (x % w) / (float) w, x % w);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && w > 0) {
                    mVelocity.computeCurrentVelocity(1000);
                    float v = mVelocity.getXVelocity();
                    int page = getScrollX() / w;
                    float offset = (getScrollX() % w) / (float) w;
                    int target = Math.abs(v) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()
                            ? (v < 0 ? page + 1 : page) : Math.round(page + offset);
                    mDragging = false;
                    // A released drag snaps straight to the target page here, where ViewPager
                    // animates the pages there.
                    setCurrentItem(target);
                    for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(0);
                }
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return true;
    }
}
