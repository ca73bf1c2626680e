/*
 * Binds the views of a CarSeriesSummaryFragment's layout to the fragment's fields and routes
 * clicks on them to its methods. inject looks up each id in source through the Finder, casts the
 * view to the field's type and stores it on target. It then attaches listeners that call the
 * target's handlers, and reset later nulls the stored fields. inject must run once the layout
 * exists, because every lookup is required. The listeners hold target and are not removed by
 * reset.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarSeriesSummaryFragment$$ViewInjector<T extends CarSeriesSummaryFragment>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws with its description string when an id is absent, and castView
     * throws the same way when the view has another type. A layout missing any of these ids
     * therefore stops injection part way, with earlier fields set and later ones still null.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one list view serves both as the mListView field and as the item-click source, which
        // is why its description names both.
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = (AmazingListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        // Each remaining lookup assigns one field. Their order decides which fields are already
        // set if a later lookup fails.
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = (LinearLayout) finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
        view = (View) finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = (FrameLayout) finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        view = (View) finder.findRequiredView(source, R.id.progressbar_favorite_series, "field 'mProgressBarFavorite'");
        target.mProgressBarFavorite = (ProgressBar) finder.castView(view, R.id.progressbar_favorite_series, "field 'mProgressBarFavorite'");
        view = (View) finder.findRequiredView(source, R.id.image_favorite_series, "field 'mImageFavorite'");
        target.mImageFavorite = (ImageView) finder.castView(view, R.id.image_favorite_series, "field 'mImageFavorite'");
        view = (View) finder.findRequiredView(source, R.id.text_favorite_series, "field 'mTvFavorite'");
        target.mTvFavorite = (TextView) finder.castView(view, R.id.text_favorite_series, "field 'mTvFavorite'");
        view = (View) finder.findRequiredView(source, R.id.image_number_rise, "field 'mImageNumberRise'");
        target.mImageNumberRise = (ImageView) finder.castView(view, R.id.image_number_rise, "field 'mImageNumberRise'");
        view = (View) finder.findRequiredView(source, R.id.frame_compare_container, "field 'mFrameCompareContainer'");
        target.mFrameCompareContainer = (FrameLayout) finder.castView(view, R.id.frame_compare_container, "field 'mFrameCompareContainer'");
        view = (View) finder.findRequiredView(source, R.id.text_compare_number, "field 'mTextCompareNumber'");
        target.mTextCompareNumber = (TextView) finder.castView(view, R.id.text_compare_number, "field 'mTextCompareNumber'");
        view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
        target.mLayoutBottom = (LinearLayout) finder.castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
        // The four clickable views are found only to attach listeners and are not kept in fields.
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a
        // fast double tap on the favorite area calls favorite once.
        view = (View) finder.findRequiredView(source, R.id.layout_favorite_series, "method 'favorite'");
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
     * Clears exactly the eleven fields inject assigned, so the target keeps no view references
     * after its views are gone. The item-click listener and the four click listeners stay on their
     * views and still point at target.
     */
    public void reset(T target) {
        target.mListView = null;
        target.mProgressBar = null;
        target.mLayoutFailed = null;
        target.mLayoutSnack = null;
        target.mProgressBarFavorite = null;
        target.mImageFavorite = null;
        target.mTvFavorite = null;
        target.mImageNumberRise = null;
        target.mFrameCompareContainer = null;
        target.mTextCompareNumber = null;
        target.mLayoutBottom = null;
    }
}
