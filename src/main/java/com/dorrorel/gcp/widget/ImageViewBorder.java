/*
 * Draws the image as usual and then strokes a rectangle over its edge. The stroke is inset by half
 * its width so that the whole line falls inside the view's bounds.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with a thin grey border round its edge (app icons).
 */
public class ImageViewBorder extends ImageView {

    private static final int BORDER_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewBorder(Context context) {
        this(context, null);
    }

    public ImageViewBorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BORDER_COLOR);
        // The stroke is one density-independent pixel wide but never thinner than one pixel: a
        // density of 3 gives a 3px line, and 0.75 gives 1px.
        mPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so without this inset half of it would fall outside the
        // view and be clipped. For a 3px stroke, the rectangle runs from 1.5 to width − 1.5.
        float half = mPaint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }
}
