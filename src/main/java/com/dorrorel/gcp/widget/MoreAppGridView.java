package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings page's "more apps" grid: a {@link MeasureGridView}, as tall as all its rows.
 */
public class MoreAppGridView extends MeasureGridView {

    /**
     * It measures and behaves exactly as MeasureGridView; the constructors only pass through.
     */
    public MoreAppGridView(Context context) {
        super(context);
    }

    public MoreAppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreAppGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
