package com.dorrorel.gcp.widget.superview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

/**
 * Button whose background is a rounded rectangle drawn from code: a stroke colour set with
 * {@link #setShapeStrokeColor} and applied with {@link #setUseShape}.
 */
public class SuperButton extends Button {

    private static final int DEFAULT_STROKE_COLOR = 0xFFCCCCCC;

    private int mStrokeColor = DEFAULT_STROKE_COLOR;
    /**
     * The fill is transparent, so only the border is drawn over what lies behind.
     */
    private static final int SOLID_COLOR = 0x00000000;
    private final float mCornerRadius;
    private final int mStrokeWidth;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp corners, 9 px at density 3.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // At least 1 px: at density 0.75 the 1dp border would truncate to 0 and vanish.
        mStrokeWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setGravity(Gravity.CENTER);
        // Runs at construction, so it replaces any background from XML or style.
        setUseShape();
    }

    /** The border colour of the shape; applied by {@link #setUseShape}. */
    public SuperButton setShapeStrokeColor(int color) {
        // Does not redraw; call setUseShape afterwards for the colour to show.
        mStrokeColor = color;
        return this;
    }

    /** Draws the background from the shape settings. */
    public SuperButton setUseShape() {
        // Each call builds a new drawable rather than changing the current one.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(mCornerRadius);
        shape.setColor(SOLID_COLOR);
        shape.setStroke(mStrokeWidth, mStrokeColor);
        setBackground(shape);
        return this;
    }
}
