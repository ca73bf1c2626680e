/*
 * Binds the discount-info fragment's title, share icon, snack, failed and loading layouts and list
 * to its fields, and routes share, back and refresh taps to its handlers through ButterKnife's
 * Injector contract. inject runs each required lookup in turn, and reset clears the stored fields
 * afterwards.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class CarDiscountInfoFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.fragment.CarDiscountInfoFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        // The share icon is found under the id image_right but stored as mImageShare, and unlike
        // the condition fragment's handlers, clickShare receives the tapped view p0.
        view = finder.findRequiredView(source, R.id.image_right, "field 'mImageShare' and method 'clickShare'");
        target.mImageShare = finder.castView(view, R.id.image_right, "field 'mImageShare'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.clickShare(p0);
                    }
                });
        // The snack, failed and loading layouts are only stored, with no listeners.
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoad'");
        target.mLayoutLoad = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoad'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        // Back and refresh are bound only for their click handlers and get no field, which is why
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.clickBack(p0);
                    }
                });
        // If button_click is missing from the layout, findRequiredView throws before this listener
        // is set, after the fields above have already been assigned.
        view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.clickRefresh(p0);
                    }
                });
    }

    /**
     * Clears the six fields that inject assigned, while the click listeners on share, back and
     * refresh stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.mTextTitle = null;
        target.mImageShare = null;
        target.mLayoutSnack = null;
        target.mLayoutFailed = null;
        target.mLayoutLoad = null;
        target.mListView = null;
    }
}
