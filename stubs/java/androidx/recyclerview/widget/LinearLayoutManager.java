// Stand-in for AndroidX's LinearLayoutManager (shrunk member names): lays a RecyclerView's items out
// top to bottom, one per row (GridLayoutManager: span count per row). e() child count, j() item
// count, H()/J() first/last position in view (-1 if none), c(int) the view of a position or null,
// i(int) scroll so the position is at the top. Only the vertical, top-to-bottom form is used.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    RecyclerView mRv;
    int mSpan = 1;
    int mAnchor, mOffset; // first position laid out (its row) and how many pixels of that row are scrolled away

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int e() {
        return mRv == null ? 0 : mRv.getChildCount();
    }

    public int j() {
        return mRv == null ? 0 : mRv.adapterItemCount();
    }

    public int H() {
        return mRv == null ? -1 : mRv.firstVisible();
    }

    public int J() {
        return mRv == null ? -1 : mRv.lastVisible();
    }

    public View c(int position) {
        return mRv == null ? null : mRv.viewAt(position);
    }

    public void i(int position) {
        mAnchor = Math.max(0, position);
        mOffset = 0;
        if (mRv != null) mRv.requestLayout();
    }
}
