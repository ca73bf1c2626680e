/*
 * Connects a CarSummaryFragment to the views of its layout and hooks four clickable views to its
 * favorite, goCompare, clickCarAskPrice and load methods. inject finds each required id in source,
 * casts the view and stores it on target, and reset nulls the stored fields. The order of steps
 * and the failure rules match the series summary injector. This one binds a RecyclerView with no
 * item-click listener, and its favorite click comes from layout_favorite_car.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarSummaryFragment$$ViewInjector<T extends CarSummaryFragment>
        implements ButterKnife.Injector<T> {
    /**
     * A missing id or a view of the wrong type throws with the quoted description. Any field bound
     * before that point stays set.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        // mLayoutFailed takes the found view without castView, so any view type is accepted for
        // this id and no type error can come from it.
        target.mLayoutFailed = view;
        view = (View) finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = (FrameLayout) finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        // The favorite-state views use the ids progressbar_favorite_series, image_favorite_series
        // and text_favorite_series, while the favorite click below uses layout_favorite_car, so
        // all four ids must be present in this layout.
        view = (View) finder.findRequiredView(source, R.id.progressbar_favorite_series, "field 'mProgressBarFavoriteCar'");
        target.mProgressBarFavoriteCar = (ProgressBar) finder.castView(view, R.id.progressbar_favorite_series, "field 'mProgressBarFavoriteCar'");
        view = (View) finder.findRequiredView(source, R.id.image_favorite_series, "field 'mImageFavoriteCar'");
        target.mImageFavoriteCar = (ImageView) finder.castView(view, R.id.image_favorite_series, "field 'mImageFavoriteCar'");
        view = (View) finder.findRequiredView(source, R.id.text_favorite_series, "field 'mTvFavorite'");
        target.mTvFavorite = (TextView) finder.castView(view, R.id.text_favorite_series, "field 'mTvFavorite'");
        view = (View) finder.findRequiredView(source, R.id.text_compare_number, "field 'mTextCompareNumber'");
        target.mTextCompareNumber = (TextView) finder.castView(view, R.id.text_compare_number, "field 'mTextCompareNumber'");
        view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
        target.mLayoutBottom = (LinearLayout) finder.castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
        // Clickable views are not stored in fields. The debouncing listener ignores taps that come
        // before it re-enables itself, so two quick taps reach favorite once.
        view = (View) finder.findRequiredView(source, R.id.layout_favorite_car, "method 'favorite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.favorite();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_compare, "method 'goCompare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.goCompare();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_ask_price, "method 'clickCarAskPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.clickCarAskPrice();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_click, "method 'load'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.load();
            }
        });
    }

    /**
     * Nulls the nine fields inject set. The four click listeners remain on their views and keep
     * target reachable from them.
     */
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mLayoutFailed = null;
        target.mLayoutSnack = null;
        target.mProgressBarFavoriteCar = null;
        target.mImageFavoriteCar = null;
        target.mTvFavorite = null;
        target.mTextCompareNumber = null;
        target.mLayoutBottom = null;
    }
}
