package com.dorrorel.gcp.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.gcp.R;

/**
 * The "more" row at the bottom of an XListView: a line on top (view id xlistview_footer_line,
 * hidden at first), a hint text, and a spinner while loading. Hidden, it takes no height.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    /**
     * There is no state 1. setState only compares against STATE_LOADING, so any other value shows
     * the hint without the spinner.
     */
    public static final int STATE_LOADING = 2;

    private final View mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        View line = new View(context);
        line.setId(R.id.xlistview_footer_line);
        line.setBackgroundColor(0xFFDDDDDD);
        line.setVisibility(GONE);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 12 dp on every side; the hint gets half of it on its left.
        content.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        content.addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHintView = new TextView(context);
        mHintView.setTextColor(0xFF999999);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setPadding(padding / 2, 0, 0, 0);
        content.addView(mHintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The hint shown when not loading. */
    public void setShowText(String text) {
        mHintView.setText(text);
    }

    /**
     * @param state {@link #STATE_NORMAL} shows the hint, {@link #STATE_LOADING} the spinner
     */
    public void setState(int state) {
        // Only the spinner is toggled; the hint text stays beside it.
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
    }

    /** Takes the row's height away; the list keeps it as its footer. */
    public void hide() {
        LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
        // Only the content collapses. The row stays in the list as its footer, so row positions do
        // not change.
        params.height = 0;
        mContentView.setLayoutParams(params);
        mContentView.setVisibility(INVISIBLE);
    }

    public void show() {
        LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
        // Brings back the content's own height.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(params);
        mContentView.setVisibility(VISIBLE);
    }
}
