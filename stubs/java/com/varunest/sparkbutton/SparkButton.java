// Stand-in for the SparkButton widget: a FrameLayout holding an ImageView with the layout's
// android:src; the checked state is a drawable state (state_checked), so a selector src shows the
// checked and unchecked images; playAnimation() plays the pop animation on the image.
package com.varunest.sparkbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SparkButton extends FrameLayout {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private final ImageView mImage;
    private boolean mChecked;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setDuplicateParentStateEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        mImage.setImageDrawable(a.getDrawable(0));
        a.recycle();
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (checked == mChecked) return;
        mChecked = checked;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) mergeDrawableStates(state, CHECKED);
        return state;
    }

    public void playAnimation() {
        mImage.animate().cancel();
        mImage.setScaleX(0.2f);
        mImage.setScaleY(0.2f);
        mImage.animate().scaleX(1f).scaleY(1f).setDuration(500).setInterpolator(new OvershootInterpolator(4f)).start();
    }
}
