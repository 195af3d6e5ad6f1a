// Stand-in for AndroidX's GridLayoutManager: a LinearLayoutManager with spanCount items per row,
// each a column of equal width.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        mSpan = spanCount;
    }
}
