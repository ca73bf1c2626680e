package com.dorrorel.gcp.ui.car.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

/**
 * Binds the activity's views and click handlers by resource id; reset clears only the view fields.
 */
public class CarToolResultActivity$$ViewInjector<T extends CarToolResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if an id is missing, so the layout must contain
        // every id listed here.
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.text_title, "field 'mTvTitle'");
        // The image_right view is both the series picker field and the picker's click target.
        view = finder.findRequiredView(source, R.id.image_right, "field 'mImageSelectSeries' and method 'selectSeries'");
        target.mImageSelectSeries = finder.castView(view, R.id.image_right, "field 'mImageSelectSeries'");
        // The debounced listener drops rapid repeated taps before the activity's own isClickable
        // check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSeries();
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view_result, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view_result, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
        view = finder.findRequiredView(source, R.id.text_empty, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.text_empty, "field 'mTvEmpty'");
        // The back and retry views get handlers but no fields, so reset leaves them untouched.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.button_click, "method 'refreshClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls the injected view fields; the views keep their listeners.
        target.mTvTitle = null;
        target.mImageSelectSeries = null;
        target.mRecyclerView = null;
        target.mLayoutFailed = null;
        target.mLayoutEmpty = null;
        target.mLayoutLoading = null;
        target.mTvEmpty = null;
    }
}
