// Stand-in for AndroidX's LinearLayoutManager: lays a RecyclerView's items out top to bottom, one
// per row (GridLayoutManager: span count per row); findFirst/LastVisibleItemPosition give the
// first/last position in view (-1 if none). Only the vertical, top-to-bottom form is used.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
    int mSpan = 1;
    int mAnchor, mOffset; // first position laid out (its row) and how many pixels of that row are scrolled away

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int findFirstVisibleItemPosition() {
        return mRv == null ? -1 : mRv.firstVisible();
    }

    public int findLastVisibleItemPosition() {
        return mRv == null ? -1 : mRv.lastVisible();
    }

    @Override
    public void scrollToPosition(int position) {
        mAnchor = Math.max(0, position);
        mOffset = 0;
        if (mRv != null) mRv.requestLayout();
    }
}
