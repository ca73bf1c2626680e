/*
 * Binds the six view fields of the recommend-car row holder to views in a row and clears them
 * again. inject looks up each id under source through the ButterKnife finder, which fails with an
 * error when a required view is absent, and then casts it to the field's declared type. reset
 * nulls the same six fields that inject sets.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class WishingRecommendAdapter$ViewHolder$$ViewInjector<T extends WishingRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the id is missing from the row
        // layout or the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.text_ask_price, "field 'mTextAskPrice'");
        target.mTextAskPrice = finder.castView(view, R.id.text_ask_price, "field 'mTextAskPrice'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
        target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.layout_ask_price, "field 'mLayoutAskPrice'");
        target.mLayoutAskPrice = finder.castView(view, R.id.layout_ask_price, "field 'mLayoutAskPrice'");
        view = finder.findRequiredView(source, R.id.progressbar_send, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressbar_send, "field 'mProgressBar'");
    }

    @Override
    public void reset(T target) {
        // Each field set by inject is cleared here, so the holder no longer references the row's
        // views.
        target.mTextAskPrice = null;
        target.mTextName = null;
        target.mTextPrice = null;
        target.mImage = null;
        target.mLayoutAskPrice = null;
        target.mProgressBar = null;
    }
}
