/*
 * Builds a settings row in code: a single-line title, a small oval dot that stays hidden until
 * setNewMessageVisible shows it, a value text that takes up the remaining width and sits at the
 * end, and an arrow character. In XML, android:text fills the title and android:hint fills the
 * value. setText and setTextRight replace them later. Every size is given in dp and turned into
 * pixels with the display metrics.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A settings row: its title on the left (android:text), a value on the right, a red dot for
 * something new, and an arrow.
 */
public class SetItemNormalView extends LinearLayout {

    private static final int TITLE_COLOR = 0xFF333333;
    private static final int VALUE_COLOR = 0xFF999999;
    private static final int DOT_COLOR = 0xFFFF3B30;

    private final TextView mTextLeft;
    private final View mNewMessage;
    private final TextView mTextRight;

    public SetItemNormalView(Context context) {
        this(context, null);
    }

    public SetItemNormalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetItemNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With gap = dp(8), the dot gets half of it as its left margin (4dp), and the value and
        // the arrow each get the whole 8dp.
        int gap = dp(8);

        mTextLeft = new TextView(context);
        mTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextLeft.setTextColor(TITLE_COLOR);
        mTextLeft.setSingleLine();
        addView(mTextLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mNewMessage = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(DOT_COLOR);
        mNewMessage.setBackground(dot);
        // GONE takes the dot and its margin out of the layout, so a row with no news puts the
        // value right after the title.
        mNewMessage.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(6), dp(6));
        dotParams.leftMargin = gap / 2;
        addView(mNewMessage, dotParams);

        mTextRight = new TextView(context);
        mTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextRight.setTextColor(VALUE_COLOR);
        mTextRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTextRight.setSingleLine();
        // Width 0 with weight 1 makes the value take all the space left after the title, the dot
        // and the arrow, which keeps the arrow at the far end however short the value is.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = gap;
        addView(mTextRight, rightParams);

        TextView arrow = new TextView(context);
        arrow.setText("\u203A");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrow.setTextColor(VALUE_COLOR);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = gap;
        addView(arrow, arrowParams);

        if (attrs != null) {
            // obtainStyledAttributes needs the ids in ascending order.
            int[] ids = {android.R.attr.text, android.R.attr.hint};
            // Sorting can swap the two ids, so the loop below checks ids[i] for each index instead
            // of assuming the text comes first.
            Arrays.sort(ids);
            TypedArray array = context.obtainStyledAttributes(attrs, ids);
            for (int i = 0; i < ids.length; i++) {
                // getText gives null for an attribute that the XML does not set, and that leaves
                // the matching TextView with no text.
                CharSequence text = array.getText(i);
                if (ids[i] == android.R.attr.text) {
                    mTextLeft.setText(text);
                } else {
                    // This branch is android:hint, which is shown as the value's real text, not as
                    // a TextView hint.
                    mTextRight.setText(text);
                }
            }
            // The TypedArray goes back to the system for reuse and must not be read after this.
            array.recycle();
        }
    }

    /** The row's title. */
    public void setText(String text) {
        mTextLeft.setText(text);
    }

    /** The value shown on the right. */
    public void setTextRight(String text) {
        mTextRight.setText(text);
    }

    /**
     * Returns the live value TextView, so any styling a caller applies to it shows in the row at
     * once.
     */
    public TextView getmTextRight() {
        return mTextRight;
    }

    /**
     * @param visibility View.VISIBLE shows the dot for something new
     */
    public void setNewMessageVisible(int visibility) {
        // Passed straight through: GONE also drops the dot's 4dp margin, while INVISIBLE keeps the
        // space.
        mNewMessage.setVisibility(visibility);
    }

    private int dp(float value) {
        // The result is truncated toward zero. For example, at density 2, dp(6) is 12 px, and at
        // density 1.5, dp(6) is 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
