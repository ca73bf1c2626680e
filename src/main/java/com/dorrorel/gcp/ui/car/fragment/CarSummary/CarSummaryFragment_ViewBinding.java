package com.dorrorel.gcp.ui.car.fragment.CarSummary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds the car model page's views and its eight click handlers, and clears them on unbind.
 */
public class CarSummaryFragment_ViewBinding implements Unbinder {
  private CarSummaryFragment target;

  private View layoutFailedView;

  private View layoutChooseCityView;

  private View layoutLoansView;

  private View layoutBackView;

  private View layoutFavoriteSeriesView;

  private View layoutShareView;

  private View layoutCompareView;

  private View layoutAskPriceView;

  @UiThread
  public CarSummaryFragment_ViewBinding(final CarSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mFrameCompareContainer = Utils.findRequiredViewAsType(source, R.id.frame_compare_container, "field 'mFrameCompareContainer'", FrameLayout.class);
    // The failure layout is also the retry target.
    view = Utils.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed' and method 'load'");
    target.mLayoutFailed = view;
    layoutFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageFavoriteCar = Utils.findRequiredViewAsType(source, R.id.image_favorite_series, "field 'mImageFavoriteCar'", ImageView.class);
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.text_favorite_series, "field 'mTvFavorite'", TextView.class);
    target.mImageNumberRise = Utils.findRequiredViewAsType(source, R.id.image_number_rise, "field 'mImageNumberRise'", ImageView.class);
    target.mTextCompareNumber = Utils.findRequiredViewAsType(source, R.id.text_compare_number, "field 'mTextCompareNumber'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mProgressBarFavoriteCar = Utils.findRequiredViewAsType(source, R.id.progressbar_favorite_series, "field 'mProgressBarFavoriteCar'", ProgressBar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mVAskPrice = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mVAskPrice'");
    view = Utils.findRequiredView(source, R.id.layout_choose_city, "field 'layoutChooseCity' and method 'onChooseCity'");
    target.layoutChooseCity = Utils.castView(view, R.id.layout_choose_city, "field 'layoutChooseCity'", FrameLayout.class);
    layoutChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCity();
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.text_choose_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loans, "field 'mLayoutLoans' and method 'goLoans'");
    target.mLayoutLoans = Utils.castView(view, R.id.layout_loans, "field 'mLayoutLoans'", RelativeLayout.class);
    layoutLoansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLoans();
      }
    });
    target.mViewLineLoans = Utils.findRequiredView(source, R.id.view_line_loans, "field 'mViewLineLoans'");
    target.mLineView = Utils.findRequiredView(source, R.id.view_choose_city_line, "field 'mLineView'");
    // Click targets that no field holds, kept only to remove their listeners on unbind.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite_series, "method 'favorite'");
    layoutFavoriteSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'share'");
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_compare, "method 'goCompare'");
    layoutCompareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCompare();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask_price, "method 'clickCarAskPrice'");
    layoutAskPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCarAskPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mFrameCompareContainer = null;
    target.mLayoutFailed = null;
    target.mProgressBar = null;
    target.mImageFavoriteCar = null;
    target.mTvFavorite = null;
    target.mImageNumberRise = null;
    target.mTextCompareNumber = null;
    target.mLayoutBottom = null;
    target.mLayoutSnack = null;
    target.mProgressBarFavoriteCar = null;
    target.mTextTitle = null;
    target.mVAskPrice = null;
    target.layoutChooseCity = null;
    target.mTvCity = null;
    target.mLayoutLoans = null;
    target.mViewLineLoans = null;
    target.mLineView = null;

    layoutFailedView.setOnClickListener(null);
    layoutFailedView = null;
    layoutChooseCityView.setOnClickListener(null);
    layoutChooseCityView = null;
    layoutLoansView.setOnClickListener(null);
    layoutLoansView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    layoutFavoriteSeriesView.setOnClickListener(null);
    layoutFavoriteSeriesView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutCompareView.setOnClickListener(null);
    layoutCompareView = null;
    layoutAskPriceView.setOnClickListener(null);
    layoutAskPriceView = null;
  }
}
