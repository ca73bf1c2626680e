/*
 * Builds a horizontal row of three child views in code: an optional icon, a single-line borderless
 * EditText and a delete ImageView that starts hidden. The icon and hint are read from android:src
 * and android:hint when the view is inflated from XML. The field and the delete image are handed
 * out through getters, so the page can watch the text and show or hide the delete image.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Arrays;

/**
 * An input row: an icon (android:src, none when absent), the text field (android:hint) and a
 * delete image that clears the field. The page decides when the delete image shows.
 */
public class EditTextWithIcon extends LinearLayout {

    private final ImageView mImageIcon;
    private final EditText mEditInput;
    private final ImageView mImageDelete;

    public EditTextWithIcon(Context context) {
        this(context, null);
    }

    public EditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels, used to space the icon and the delete image away from the text
        // field.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        mImageIcon = new ImageView(context);
        mImageIcon.setPadding(0, 0, padding, 0);
        addView(mImageIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditInput = new EditText(context);
        mEditInput.setBackground(null);
        mEditInput.setSingleLine();
        mEditInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the field all the width that the icon and the delete image
        // leave over.
        addView(mEditInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mImageDelete = new ImageView(context);
        mImageDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mImageDelete.setPadding(padding, 0, 0, 0);
        mImageDelete.setVisibility(GONE);
        mImageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not hide the delete image; showing and hiding it stays
                // with the page.
                mEditInput.setText("");
                mEditInput.requestFocus();
            }
        });
        addView(mImageDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Drawable icon = null;
        CharSequence hint = null;
        if (attrs != null) {
            // obtainStyledAttributes needs the ids in ascending order.
            int[] ids = {android.R.attr.src, android.R.attr.hint};
            // After sorting, an index in the TypedArray may not match the order written above, so
            // the loop below tells the two values apart by attribute id rather than by position.
            Arrays.sort(ids);
            TypedArray array = context.obtainStyledAttributes(attrs, ids);
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == android.R.attr.src) {
                    icon = array.getDrawable(i);
                } else {
                    hint = array.getText(i);
                }
            }
            array.recycle();
        }
        mImageIcon.setImageDrawable(icon);
        // Hidden when no icon was given, so the text field starts at the left edge without the
        // icon's padding.
        mImageIcon.setVisibility(icon == null ? GONE : VISIBLE);
        mEditInput.setHint(hint);
    }

    public EditText getmEditInput() {
        return mEditInput;
    }

    public ImageView getmImageDelete() {
        return mImageDelete;
    }

    public void setEditTextInputType(int type) {
        mEditInput.setInputType(type);
    }
}
