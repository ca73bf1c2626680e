package com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

/**
 * Binds the series summary's views (favourite, compare counter, ask price, loans, the car list and
 * its loading and failure states) and its click handlers, and clears them again in unbind.
 */
public class CarSeriesSummaryFragment_ViewBinding implements Unbinder {
  private CarSeriesSummaryFragment target;

  private View viewImageFavoriteSeries;

  private View viewButtonAskPrice;

  private View viewLayoutLoans;

  private View viewListView;

  private View viewImageShareSeries;

  private View viewLayoutCompare;

  private View viewButtonReload;

  @UiThread
  public CarSeriesSummaryFragment_ViewBinding(final CarSeriesSummaryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_favorite_series, "field 'mImageFavorite' and method 'favorite'");
    target.mImageFavorite = Utils.castView(view, R.id.image_favorite_series, "field 'mImageFavorite'", ImageView.class);
    viewImageFavoriteSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favorite();
      }
    });
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.text_favorite_series, "field 'mTvFavorite'", TextView.class);
    target.mProgressBarFavorite = Utils.findRequiredViewAsType(source, R.id.progressbar_favorite_series, "field 'mProgressBarFavorite'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mAskPrice' and method 'clickCarAskPrice'");
    target.mAskPrice = Utils.castView(view, R.id.button_ask_price, "field 'mAskPrice'", TextView.class);
    viewButtonAskPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCarAskPrice();
      }
    });
    target.mFrameCompareContainer = Utils.findRequiredViewAsType(source, R.id.frame_compare_container, "field 'mFrameCompareContainer'", FrameLayout.class);
    target.mImageNumberRise = Utils.findRequiredViewAsType(source, R.id.image_number_rise, "field 'mImageNumberRise'", ImageView.class);
    target.mTextCompareNumber = Utils.findRequiredViewAsType(source, R.id.text_compare_number, "field 'mTextCompareNumber'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_loans, "field 'mLayoutLoans' and method 'goLoans'");
    target.mLayoutLoans = Utils.castView(view, R.id.layout_loans, "field 'mLayoutLoans'", RelativeLayout.class);
    viewLayoutLoans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLoans();
      }
    });
    target.mViewLineLoans = Utils.findRequiredView(source, R.id.view_line_loans, "field 'mViewLineLoans'");
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", AmazingListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_share_series, "method 'goShare'");
    viewImageShareSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_compare, "method 'goCompare'");
    viewLayoutCompare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCompare();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reload, "method 'load'");
    viewButtonReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFavorite = null;
    target.mTvFavorite = null;
    target.mProgressBarFavorite = null;
    target.mAskPrice = null;
    target.mFrameCompareContainer = null;
    target.mImageNumberRise = null;
    target.mTextCompareNumber = null;
    target.mLayoutBottom = null;
    target.mLayoutLoans = null;
    target.mViewLineLoans = null;
    target.mListView = null;
    target.mLayoutFailed = null;
    target.mProgressBar = null;
    target.mLayoutSnack = null;
    target.mRlLayout = null;

    viewImageFavoriteSeries.setOnClickListener(null);
    viewImageFavoriteSeries = null;
    viewButtonAskPrice.setOnClickListener(null);
    viewButtonAskPrice = null;
    viewLayoutLoans.setOnClickListener(null);
    viewLayoutLoans = null;
    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    viewImageShareSeries.setOnClickListener(null);
    viewImageShareSeries = null;
    viewLayoutCompare.setOnClickListener(null);
    viewLayoutCompare = null;
    viewButtonReload.setOnClickListener(null);
    viewButtonReload = null;
  }
}
