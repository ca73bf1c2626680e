package com.dorrorel.gcp.bitmap.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that the image lists and pages declare for pictures loaded by {@link ImageWorker}.
 */
public class RecyclingImageView extends ImageView {

    /**
     * Constructor for creating the view in code.
     */
    public RecyclingImageView(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from layout XML, where the image lists and pages declare this view.
     */
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
