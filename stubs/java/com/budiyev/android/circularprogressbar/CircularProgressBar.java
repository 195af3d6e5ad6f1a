// Stand-in for the CircularProgressBar widget: a ring with an arc for the progress (0..100),
// set with setProgress.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View here; the real widget reads its own colours, stroke width and
     * maximum from them.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        mPaint.setColor(0x33FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF2196F3);
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mPaint);
    }
}
