// Stand-in for AndroidX's RecyclerView: a vertical list (rows of LinearLayoutManager/GridLayoutManager
// span count) that creates and binds holders for the rows in view, scrolls by pixels (drag, fling,
// smoothScrollBy, scrollBy), tells the adapter of each holder whose view leaves the list
// (onViewDetachedFromWindow), keeps off-screen recyclable holders in a pool, re-lays out on adapter
// notify calls and reports onScrolled / onScrollStateChanged to its scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RecyclerView extends ViewGroup {
    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition = -1, mType;
        boolean mRecyclable = true, mBound;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final void setIsRecyclable(boolean recyclable) {
            // A plain flag in this stub. The library counts the calls, so each false must be
            // matched by a true before the holder is recycled again.
            mRecyclable = recyclable;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Called as a holder's view leaves the list. */
        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : mViews) rv.onAdapterChange(-1, 0);
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : mViews) rv.onAdapterChange(position, 0);
        }

        public final void notifyItemInserted(int position) {
            for (RecyclerView rv : mViews) rv.onAdapterChange(position, 1);
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : mViews) rv.onAdapterChange(position, -1);
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static abstract class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    /** Lays out the items; LinearLayoutManager (and GridLayoutManager) is the one kind here. */
    public static abstract class LayoutManager {
        RecyclerView mRv;

        /** Number of item views attached to the list. */
        public int getChildCount() {
            return mRv == null ? 0 : mRv.getChildCount();
        }

        /** Number of items in the adapter. */
        public int getItemCount() {
            return mRv == null ? 0 : mRv.adapterItemCount();
        }

        /** The view of the item at the position, or null when it is not laid out. */
        public View findViewByPosition(int position) {
            return mRv == null ? null : mRv.viewAt(position);
        }

        /** Scrolls so the item at the position is at the top. */
        public abstract void scrollToPosition(int position);
    }

    /** The item animator setItemAnimator takes; here item changes show at once, without animation. */
    public static abstract class ItemAnimator {
    }

    private Adapter mAdapter;
    private LinearLayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private final HashMap<Integer, ViewHolder> mAttached = new HashMap<>();
    private final HashMap<View, ViewHolder> mHolders = new HashMap<>();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouch;
    private OnFlingListener mFlingListener;
    private boolean mInLayout;
    private int mScrollState, mLastFirst = -1, mLastLast = -1;
    private int mDownY, mLastY, mLastFlingY;
    private VelocityTracker mVelocity;
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private final Runnable mFlinger = new Runnable() {
        public void run() {
            if (!mScroller.computeScrollOffset()) {
                setScrollState(0);
                return;
            }
            int y = mScroller.getCurrY(), dy = y - mLastFlingY;
            mLastFlingY = y;
            // Reaching an end stops the fling with no edge glow. The library draws an EdgeEffect
            // there unless the over-scroll mode is never.
            if (dy != 0 && scrollByInternal(dy) == 0) {
                mScroller.abortAnimation();
                setScrollState(0);
                return;
            }
            postOnAnimation(this);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        // Default OverScroller easing. The library's smooth scrolls and flings use its own quintic
        // interpolator, so their timing and easing differ from this stub.
        mScroller = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        dropAll();
        mPool.clear();
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        if (mLayout != null) mLayout.mAnchor = mLayout.mOffset = 0;
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRv = null;
        dropAll();
        // A LayoutManager that is not a LinearLayoutManager fails this cast with
        // ClassCastException. The library accepts any kind of LayoutManager.
        mLayout = (LinearLayoutManager) layout;
        if (layout != null) layout.mRv = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    /** In the library a layout shortcut; the layout here is the same either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mFlingListener = listener;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) return c;
        }
        return null;
    }

    public int getChildPosition(View child) {
        ViewHolder h = mHolders.get(child);
        return h == null ? -1 : h.mPosition;
    }

    // ---- adapter changes ----

    void onAdapterChange(int position, int kind) {
        if (kind == 0) {
            for (ViewHolder h : mAttached.values()) if (position < 0 || h.mPosition == position) h.mBound = false;
        } else {
            if (kind < 0 && mAttached.containsKey(position)) drop(mAttached.get(position));
            ArrayList<ViewHolder> all = new ArrayList<>(mAttached.values());
            mAttached.clear();
            for (ViewHolder h : all) {
                if (h.mPosition > position || (kind > 0 && h.mPosition == position)) h.mPosition += kind;
                mAttached.put(h.mPosition, h);
            }
            if (mLayout != null && getChildCount() > 0 && position < mLayout.mAnchor) mLayout.mAnchor += kind;
        }
        // A notify call made during layout or scrolling is put off to a posted layout pass here.
        // The library throws IllegalStateException for such a call.
        if (mInLayout) post(new Runnable() {
            public void run() {
                requestLayout();
            }
        });
        else requestLayout();
    }

    // ---- holders ----

    private ViewHolder obtain(int pos) {
        ViewHolder h = mAttached.get(pos);
        int type = mAdapter.getItemViewType(pos);
        if (h != null && h.mType != type) {
            drop(h);
            h = null;
        }
        if (h == null) {
            ArrayList<ViewHolder> pool = mPool.get(type);
            if (pool != null && !pool.isEmpty()) h = pool.remove(pool.size() - 1);
            else {
                h = mAdapter.onCreateViewHolder(this, type);
                h.mType = type;
            }
            h.mPosition = pos;
            h.mBound = false;
            mAttached.put(pos, h);
            mHolders.put(h.itemView, h);
            addView(h.itemView);
        }
        if (!h.mBound) {
            h.mBound = true;
            mAdapter.onBindViewHolder(h, pos);
        }
        return h;
    }

    private void drop(ViewHolder h) {
        if (mAdapter != null) mAdapter.onViewDetachedFromWindow(h);
        mAttached.remove(h.mPosition, h);
        mHolders.remove(h.itemView);
        removeView(h.itemView);
        h.mPosition = -1;
        h.mBound = false;
        // A dropped holder goes straight to the pool and is always bound again when reused. The
        // library first keeps dropped holders still bound in a small cache (two by default) and
        // reuses them at their old position without another onBindViewHolder.
        if (!h.mRecyclable) return;
        ArrayList<ViewHolder> pool = mPool.get(h.mType);
        if (pool == null) mPool.put(h.mType, pool = new ArrayList<>());
        if (pool.size() < 5) pool.add(h);
    }

    private void dropAll() {
        for (ViewHolder h : new ArrayList<>(mAttached.values())) drop(h);
    }

    // ---- layout ----

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private int rows() {
        return (itemCount() + mLayout.mSpan - 1) / mLayout.mSpan;
    }

    private int colWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight()) / mLayout.mSpan;
    }

    private int measureItem(View v, int colWidth, int hSize, int hMode) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        int vMargins = lp.topMargin + lp.bottomMargin;
        int hs;
        if (lp.height >= 0) hs = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        else if (lp.height == LayoutParams.MATCH_PARENT && hMode != MeasureSpec.UNSPECIFIED)
            hs = MeasureSpec.makeMeasureSpec(Math.max(0, hSize - getPaddingTop() - getPaddingBottom() - vMargins), hMode);
        else hs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
                lp.leftMargin + lp.rightMargin, lp.width), hs);
        return v.getMeasuredHeight() + vMargins;
    }

    private int rowHeight(int row, int width, int hSize, int hMode) {
        int h = 0, span = mLayout.mSpan;
        for (int pos = row * span; pos < Math.min(itemCount(), (row + 1) * span); pos++)
            h = Math.max(h, measureItem(obtain(pos).itemView, colWidth(width), hSize, hMode));
        return h;
    }

    /** Lays out rows from the anchor row down to `limit`; drops the holders of other rows. Returns the y below the last row. */
    private int fill(int width, int hSize, int hMode, int limit) {
        int count = itemCount(), span = mLayout.mSpan, rows = rows(), colW = colWidth(width);
        if (mLayout.mAnchor >= count) mLayout.mAnchor = Math.max(0, count - 1);
        HashSet<ViewHolder> keep = new HashSet<>();
        int row = mLayout.mAnchor / span, y = getPaddingTop() - mLayout.mOffset;
        while (row < rows && y < limit) {
            int rowH = rowHeight(row, width, hSize, hMode);
            for (int pos = row * span; pos < Math.min(count, (row + 1) * span); pos++) {
                ViewHolder h = mAttached.get(pos);
                keep.add(h);
                View v = h.itemView;
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                int left = getPaddingLeft() + (pos - row * span) * colW + lp.leftMargin, top = y + lp.topMargin;
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
            }
            y += rowH;
            row++;
        }
        for (ViewHolder h : new ArrayList<>(mAttached.values())) if (!keep.contains(h)) drop(h);
        return y;
    }

    /** Moves the anchor by d pixels (d > 0 shows later rows); returns the pixels moved before the top stops it. */
    private int moveAnchor(int d) {
        int span = mLayout.mSpan, rows = rows(), row = mLayout.mAnchor / span, off = mLayout.mOffset + d, moved = d, rh;
        while (off < 0 && row > 0) off += rowHeight(--row, getWidth(), getHeight(), MeasureSpec.EXACTLY);
        if (off < 0) {
            moved -= off;
            off = 0;
        }
        while (row < rows - 1 && off >= (rh = rowHeight(row, getWidth(), getHeight(), MeasureSpec.EXACTLY))) {
            off -= rh;
            row++;
        }
        mLayout.mAnchor = row * span;
        mLayout.mOffset = off;
        return moved;
    }

    /** Fills the view; a gap left below the last row is closed by moving the rows down. Returns the gap closed. */
    private int fillClosingGap() {
        int bottom = getHeight() - getPaddingBottom();
        int gap = bottom - fill(getWidth(), getHeight(), MeasureSpec.EXACTLY, bottom);
        if (gap <= 0) return 0;
        int back = moveAnchor(-gap);
        if (back != 0) fill(getWidth(), getHeight(), MeasureSpec.EXACTLY, bottom);
        return back;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), hMode = MeasureSpec.getMode(heightSpec), hSize = MeasureSpec.getSize(heightSpec);
        int h = hSize;
        if (hMode != MeasureSpec.EXACTLY) {
            int y = getPaddingTop() + getPaddingBottom();
            if (mAdapter != null && mLayout != null) {
                mInLayout = true;
                y = fill(w, hSize, hMode, hMode == MeasureSpec.AT_MOST ? hSize : Integer.MAX_VALUE) + getPaddingBottom();
                mInLayout = false;
            }
            h = hMode == MeasureSpec.AT_MOST ? Math.min(y, hSize) : y;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayout = true;
        if (mAdapter == null || mLayout == null) dropAll();
        else fillClosingGap();
        mInLayout = false;
        if (firstVisible() != mLastFirst || lastVisible() != mLastLast) dispatchScrolled(0, 0);
    }

    int firstVisible() {
        int first = -1;
        for (int p : mAttached.keySet()) if (first < 0 || p < first) first = p;
        return first;
    }

    int lastVisible() {
        int last = -1;
        for (int p : mAttached.keySet()) last = Math.max(last, p);
        return last;
    }

    View viewAt(int position) {
        ViewHolder h = mAttached.get(position);
        return h == null ? null : h.itemView;
    }

    int adapterItemCount() {
        return itemCount();
    }

    // ---- scrolling ----

    int scrollByInternal(int dy) {
        if (mAdapter == null || mLayout == null || getHeight() == 0 || dy == 0) return 0;
        mInLayout = true;
        int moved = moveAnchor(dy);
        moved += fillClosingGap();
        mInLayout = false;
        invalidate();
        if (moved != 0) dispatchScrolled(0, moved);
        return moved;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(y);
    }

    public void smoothScrollBy(int dx, int dy) {
        if (dy == 0) return;
        stopScroll();
        // startScroll without a duration runs for 250 ms whatever the distance. The library works
        // the duration out from the distance.
        mScroller.startScroll(0, 0, 0, dy);
        startScroller();
    }

    private boolean fling(int velocityY) {
        if (Math.abs(velocityY) < mMinFling) return false;
        velocityY = Math.max(-mMaxFling, Math.min(velocityY, mMaxFling));
        if (mFlingListener != null && mFlingListener.onFling(0, velocityY)) return true;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        startScroller();
        return true;
    }

    private void startScroller() {
        mLastFlingY = 0;
        setScrollState(2);
        removeCallbacks(mFlinger);
        postOnAnimation(mFlinger);
    }

    private void stopScroll() {
        removeCallbacks(mFlinger);
        mScroller.abortAnimation();
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (state != 2) stopScroll();
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, state);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrollStateChanged(this, state);
    }

    private void dispatchScrolled(int dx, int dy) {
        mLastFirst = firstVisible();
        mLastLast = lastVisible();
        if (mScrollListener != null) mScrollListener.onScrolled(this, dx, dy);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrolled(this, dx, dy);
    }

    /** As LinearLayoutManager computes it: rows before the first in view times the average row height, plus how far that row is scrolled. */
    @Override
    public int computeVerticalScrollOffset() {
        if (mLayout == null || mAttached.isEmpty()) return 0;
        int span = mLayout.mSpan, top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
        for (ViewHolder h : mAttached.values()) {
            LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
            top = Math.min(top, h.itemView.getTop() - lp.topMargin);
            bottom = Math.max(bottom, h.itemView.getBottom() + lp.bottomMargin);
        }
        int firstRow = firstVisible() / span, rowsInView = lastVisible() / span - firstRow + 1;
        return Math.round(firstRow * ((bottom - top) / (float) rowsInView) + (getPaddingTop() - top));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    // ---- touch ----

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : mTouchListeners) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) mActiveTouch = null;
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouch = l;
                stopScroll();
                return true;
            }
        }
        if (mAdapter == null || mLayout == null) return false;
        track(e);
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = (int) (e.getY() + 0.5f);
            if (mScrollState == 2) {
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(1);
            }
        } else if (action == MotionEvent.ACTION_MOVE && mScrollState != 1 && Math.abs(e.getY() - mDownY) > mTouchSlop) {
            mLastY = (int) (e.getY() + 0.5f);
            setScrollState(1);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resetTouch();
        }
        return mScrollState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveTouch != null) {
            mActiveTouch.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mActiveTouch = null;
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
                if (l.onInterceptTouchEvent(this, e)) {
                    mActiveTouch = l;
                    return true;
                }
            }
        }
        if (mAdapter == null || mLayout == null) return false;
        track(e);
        // Only the first pointer's y is followed. The library tracks the active pointer id, so it
        // also follows a second finger that takes over the drag.
        int y = (int) (e.getY() + 0.5f);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != 1 && Math.abs(y - mDownY) > mTouchSlop) {
                    mLastY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(1);
                }
                if (mScrollState == 1) {
                    // Drag and fling scrolls are not offered to nested-scrolling parents here. The
                    // library's RecyclerView dispatches them, so a parent such as
                    // CoordinatorLayout can consume part of the scroll.
                    scrollByInternal(mLastY - y);
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocity.computeCurrentVelocity(1000, mMaxFling);
                if (!(mScrollState == 1 && fling((int) -mVelocity.getYVelocity()))) setScrollState(0);
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(0);
                resetTouch();
        }
        return true;
    }

    private void track(MotionEvent e) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(e);
    }

    private void resetTouch() {
        if (mVelocity != null) mVelocity.recycle();
        mVelocity = null;
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Gives these params even with no layout manager set. The library throws
        // IllegalStateException when it has no LayoutManager.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
