/*
 * Draws PRESSED_MASK over the picture whenever the view is pressed, and asks for a redraw on every
 * drawable-state change, so the mask comes and goes with the touch.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens while it is pressed, so a tap on a picture shows.
 */
public class TouchHighLightImageView extends ImageView {

    private static final int PRESSED_MASK = 0x33000000;

    public TouchHighLightImageView(Context context) {
        super(context);
    }

    public TouchHighLightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHighLightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state changes only the drawable state, so without this invalidate, onDraw
        // would not run again to add or remove the mask.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // Painted after super.onDraw, so the mask covers the picture and not the other way
            // round.
            canvas.drawColor(PRESSED_MASK);
        }
    }
}
