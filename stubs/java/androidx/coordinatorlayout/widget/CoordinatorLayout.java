// Stand-in for AndroidX's CoordinatorLayout over FrameLayout: its children's LayoutParams may carry
// a Behavior (e.g. BottomSheetBehavior), as the bottom-sheet dialog sets for its sheet.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays children out as a FrameLayout does and never calls their Behavior. The library's
 * CoordinatorLayout extends ViewGroup and lets each child's Behavior take part in layout, touch
 * and nested scrolling.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class Behavior<V extends View> {
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
        }
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
