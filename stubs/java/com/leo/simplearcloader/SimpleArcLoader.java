// Stand-in for the SimpleArcLoader widget: a loading indicator drawn as coloured arcs that turn
// while the view is shown.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SimpleArcLoader extends View {
    /**
     * The three arc colours are fixed and no custom XML attributes are read, whereas the library's
     * loader lets the colours, speed and arc thickness be configured.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFF4285F4, 0xFFFFC107};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SimpleArcLoader(Context context) {
        this(context, null);
    }

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        float turn = (SystemClock.uptimeMillis() % 1200) * 0.3f;
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            canvas.drawArc(mRect, turn + i * 120, 90, false, mPaint);
        }
        if (isShown()) postInvalidateOnAnimation();
    }
}
