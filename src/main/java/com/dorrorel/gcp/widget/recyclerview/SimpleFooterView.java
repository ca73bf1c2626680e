/*
 * Footer view for the end of a list. It switches between a loading look, with a visible progress
 * bar and hidden text, and a failure look, with a retry message and the view made clickable. Every
 * constructor routes to init, which inflates the footer layout and adds it as a child. setLoading
 * and setIdle both call resetViews, so they look the same on screen and differ only in the flags
 * the query methods report; setFailure sets its own views instead.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class SimpleFooterView extends FrameLayout implements Footer {

    private static final String TAG = "SimpleFooterView";

    /**
     * mLoading and mFailure are never both true, because each setter writes both of them.
     */
    private boolean mLoading;
    private boolean mFailure;
    private ProgressBar mProgressBar;
    private TextView mTvFooter;

    public SimpleFooterView(Context context) {
        super(context);
        init(context);
    }

    public SimpleFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void init(Context context) {
        // The layout is inflated with attachToRoot false and added explicitly below, so its root
        // params resolve against this view while the returned view is the inflated root itself.
        View contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.layout_nested_scroll_view_footer, this, false);
        mProgressBar = contentView.findViewById(R.id.progress_bar);
        mTvFooter = contentView.findViewById(R.id.tv_footer);
        // Any params already set are kept, otherwise match-parent by wrap-content ones are
        // created; in both cases the width is forced to MATCH_PARENT so the footer spans the list.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        addView(contentView);
    }

    public void theme() {

    }

    @Override
    public void setLoading() {
        mLoading = true;
        mFailure = false;
        resetViews();
    }

    @Override
    public void setIdle() {
        mLoading = false;
        mFailure = false;
        resetViews();
    }

    @Override
    public void setFailure() {
        mLoading = false;
        mFailure = true;
        mProgressBar.setVisibility(GONE);
        mTvFooter.setVisibility(VISIBLE);
        mTvFooter.setText(R.string.widgets_click_to_retry);
        // The view is clickable only in failure; resetViews turns this off again.
        setClickable(true);
    }

    /**
     * The text is reset to the loading string even though it stays hidden, so the retry message is
     * not left behind for the next failure-free state.
     */
    public void resetViews() {
        mProgressBar.setVisibility(VISIBLE);
        mTvFooter.setVisibility(GONE);
        mTvFooter.setText(R.string.widgets_loading);
        setClickable(false);
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isFailure() {
        return mFailure;
    }

    @Override
    public boolean isIdle() {
        // Failure counts as idle, so this is false only while loading; after setFailure, both
        // isFailure and isIdle return true.
        return mFailure || !mLoading;
    }
}
