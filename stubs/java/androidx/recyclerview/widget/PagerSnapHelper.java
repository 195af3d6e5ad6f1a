// Stand-in for RecyclerView's PagerSnapHelper: attachToRecyclerView attaches it; a fling moves
// exactly one item (forward: the next one, back: the one partly in view), and when
// scrolling stops the list settles with the nearest item's top at the list's top.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView mRv;
    private final RecyclerView.OnScrollListener mIdleListener = new RecyclerView.OnScrollListener() {
        private boolean mScrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == 0 && mScrolled) {
                mScrolled = false;
                snapToNearest();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) mScrolled = true;
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRv = recyclerView;
        recyclerView.addOnScrollListener(mIdleListener);
        recyclerView.setOnFlingListener(this);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        LinearLayoutManager lm = (LinearLayoutManager) mRv.getLayoutManager();
        int first = lm == null ? -1 : lm.findFirstVisibleItemPosition();
        if (first < 0) return false;
        int target = Math.min(velocityY > 0 ? first + 1 : first, lm.getItemCount() - 1);
        View firstView = lm.findViewByPosition(first);
        mRv.smoothScrollBy(0, firstView.getTop() - mRv.getPaddingTop() + (target - first) * firstView.getHeight());
        return true;
    }

    private void snapToNearest() {
        int best = 0;
        for (int i = 0; i < mRv.getChildCount(); i++) {
            int d = mRv.getChildAt(i).getTop() - mRv.getPaddingTop();
            if (i == 0 || Math.abs(d) < Math.abs(best)) best = d;
        }
        if (best != 0) mRv.smoothScrollBy(0, best);
    }
}
