/*
 * Builds one share item as an icon over a label and sizes it to an equal share of the screen
 * width. Every constructor runs init, which inflates the item layout into this frame and reads the
 * FurtherActionItem styled attributes: icon, text colours, text, text size, item count, a width to
 * subtract and an icon size. It then applies text and size, sets the content width and optional
 * icon size, and ends with dayOrNight. dayOrNight applies the stored icon and text colour.
 * setEnabled passes the enabled state on to the icon and label.
 */
package com.dorrorel.gcp.ui.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.UiUtils;

/**
 * 更多操作点睛之笔
 */
public class FurtherActionItem extends FrameLayout {

    private ImageView mImageView;
    private TextView mTextView;
    private int mSrc;
    private int mSrcNight;
    private ColorStateList mTextColor;
    private ColorStateList mTextColorNight;
    private String mText;
    private int mTextSize;
    /**
     * Divisor for the content width; it stays 5 when init gets no attributes.
     */
    private int mItemCount = 5;

    public FurtherActionItem(Context context) {
        super(context);
        init(context, null);
    }

    public FurtherActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FurtherActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FurtherActionItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflate layout.
        View.inflate(context, R.layout.layout_further_action_item, this);

        final ImageView imageView = (ImageView) findViewById(R.id.image);
        final TextView textView = (TextView) findViewById(R.id.text);
        mImageView = imageView;
        mTextView = textView;

        // Both stay 0 without attributes, so the width becomes the full screen width divided by
        // mItemCount and the icon keeps its inflated size.
        int maxWidth = 0;
        int iconSize = 0;
        if (attrs != null) {
            // The numeric arguments are positions in the R.styleable.FurtherActionItem array, so
            // they must follow the order in which that styleable declares its attributes.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FurtherActionItem);
            mSrc = a.getResourceId(1, 0);
            mSrcNight = a.getResourceId(2, 0);
            mTextColor = a.getColorStateList(4);
            mTextColorNight = a.getColorStateList(5);
            mText = a.getString(6);
            mTextSize = a.getDimensionPixelSize(3, 0);
            // Item count defaults to 5 when the attribute is absent; the one-argument
            // constructor keeps the field default of 5.
            mItemCount = a.getInteger(7, 5);
            maxWidth = a.getDimensionPixelSize(0, 0);
            iconSize = a.getDimensionPixelSize(8, 0);
            // The TypedArray must be recycled once read; every value needed later has already been
            // copied into fields or locals.
            a.recycle();
        }

        if (mText != null) {
            textView.setText(mText);
        }

        if (mTextSize != 0) {
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
            // value to pixels; passing it as sp would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }

        int width;
        if (isInEditMode()) {
            // In the layout editor the item gets a fixed 77.4dp width, and the screen width is not
            // read.
            width = UiUtils.dip2px(getContext(), 77.4f);
        } else {
            // For example, a 1080 px screen with maxWidth 80 and mItemCount 5 gives (1080 - 80) /
            // 5 = 200 px. An item count of 0 throws ArithmeticException from this integer
            // division.
            width = (UiUtils.getScreenWidth(getContext()) - maxWidth) / mItemCount;
        }
        final View content = findViewById(R.id.content);
        ViewGroup.LayoutParams contentLayoutParams = content.getLayoutParams();
        if (contentLayoutParams == null) {
            // LayoutParams here resolves to FrameLayout.LayoutParams through inheritance; the
            // width is set again just below for both the new and the existing params.
            contentLayoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        }
        contentLayoutParams.width = width;
        content.setLayoutParams(contentLayoutParams);

        // The icon is resized only when a non-zero icon size was given; otherwise it keeps its
        // inflated layout size.
        if (iconSize != 0) {
            ViewGroup.LayoutParams viewLayoutParams = imageView.getLayoutParams();
            if (viewLayoutParams == null) {
                viewLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            }
            viewLayoutParams.width = iconSize;
            viewLayoutParams.height = iconSize;
            imageView.setLayoutParams(viewLayoutParams);
        }

        dayOrNight();
    }

    /**
     * Sets the image from mSrc and, if one was given, the text colour from mTextColor. When
     * mTextColor is null the label keeps the colour from its layout.
     */
    public void dayOrNight() {
        mImageView.setImageResource(mSrc);
        if (mTextColor != null) {
            mTextView.setTextColor(mTextColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mImageView != null) mImageView.setEnabled(enabled);
        if (mTextView != null) mTextView.setEnabled(enabled);
    }

}
