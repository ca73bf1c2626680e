/*
 * Connects CarConditionResultFragment to its inflated layout: the constructor finds each required
 * view under `source`, stores it in the fragment's fields and puts click listeners on seven views.
 * Six of those views also fill a fragment field. Each listener forwards its click to one fragment
 * handler: sort, brand, price, level, more conditions, clear conditions or refresh. The seven
 * clickable views are also kept in this object's private fields, because `unbind` needs them to
 * detach the listeners. The constructor must run before the fragment reads any bound field.
 * `unbind` then nulls those fields, removes the listeners, and may be called only once.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CarConditionResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and handles the clicks; a null value here means `unbind` has
   * already run.
   */
  private CarConditionResultFragment target;

  /**
   * Each `m...ClickView` field holds a view that got a listener, so `unbind` can detach it later.
   */
  private View mSortClickView;

  private View mBrandClickView;

  private View mPriceClickView;

  private View mLevelClickView;

  private View mMoreConditionClickView;

  private View mClearClickView;

  private View mRefreshClickView;

  @UiThread
  public CarConditionResultFragment_ViewBinding(final CarConditionResultFragment target,
      View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is missing under `source` or the view is
    // not of the given class; the quoted description names the field in that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextMiddleTitle = Utils.findRequiredViewAsType(source, R.id.text_middle_title, "field 'mTextMiddleTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.csrl, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mSwipeRefreshListView'", SwipeRefreshListView.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoad'", RelativeLayout.class);
    // One local variable is reused for every view that needs both a field and a listener.
    View view;
    // Finding the view and casting it are separate steps here, because the same uncast view is
    // also kept for its click listener.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mSort' and method 'clickSort'");
    target.mSort = Utils.castView(view, R.id.text_right, "field 'mSort'", TextView.class);
    mSortClickView = view;
    // The debouncing listener ignores a second click that arrives before the first one finishes
    // being handled, so a fast double tap sorts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Of the seven handlers, only `clickSort` receives the clicked view; the others take no
        // arguments.
        target.clickSort(p0);
      }
    });
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_brand, "field 'mFlBrand' and method 'chooseBrands'");
    target.mFlBrand = Utils.castView(view, R.id.fl_brand, "field 'mFlBrand'", FrameLayout.class);
    mBrandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBrands();
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_price, "field 'mFlPrice' and method 'clickPriceSearch'");
    target.mFlPrice = Utils.castView(view, R.id.fl_price, "field 'mFlPrice'", FrameLayout.class);
    mPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPriceSearch();
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_level, "field 'mFlLevel' and method 'clickLevelSearch'");
    target.mFlLevel = Utils.castView(view, R.id.fl_level, "field 'mFlLevel'", FrameLayout.class);
    mLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLevelSearch();
      }
    });
    target.mTvMoreCondition = Utils.findRequiredViewAsType(source, R.id.tv_more_condition, "field 'mTvMoreCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_more_condition, "field 'mFlMoreCondition' and method 'clickMoreSearch'");
    target.mFlMoreCondition = Utils.castView(view, R.id.fl_more_condition, "field 'mFlMoreCondition'", FrameLayout.class);
    mMoreConditionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreSearch();
      }
    });
    // The conditions list is a RecyclerView; this binding only stores it and does not set an
    // adapter.
    target.mRvConditions = Utils.findRequiredViewAsType(source, R.id.rv_conditions, "field 'mRvConditions'", RecyclerView.class);
    // These three are stored as plain `View` with no cast, so any view type in the layout is
    // accepted for these ids.
    target.mBack = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mBack'");
    target.mLayoutTable = Utils.findRequiredView(source, R.id.layout_table, "field 'mLayoutTable'");
    target.mLayoutCheckedConditions = Utils.findRequiredView(source, R.id.ll_conditions, "field 'mLayoutCheckedConditions'");
    // The clear-conditions text and the refresh button only get listeners and fill no fragment
    // field. Their click-view fields are the only references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.tv_clear_conditions, "method 'clear'");
    mClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickToRefresh'");
    mRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToRefresh();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copy the target to a local before clearing the field, so the rest of the method can still
    // reach the fragment.
    CarConditionResultFragment target = this.target;
    // A second `unbind` reaches this point with a null target and throws instead of clearing views
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound fragment field is null, so fragment code must not use them
    // until a new binding is made.
    target.mTextTitle = null;
    target.mTextMiddleTitle = null;
    target.mRefreshLayout = null;
    target.mSwipeRefreshListView = null;
    target.mLayoutError = null;
    target.mLayoutEmpty = null;
    target.mLayoutSnack = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mLayoutLoad = null;
    target.mSort = null;
    target.mTvBrand = null;
    target.mFlBrand = null;
    target.mTvPrice = null;
    target.mFlPrice = null;
    target.mTvLevel = null;
    target.mFlLevel = null;
    target.mTvMoreCondition = null;
    target.mFlMoreCondition = null;
    target.mRvConditions = null;
    target.mBack = null;
    target.mLayoutTable = null;
    target.mLayoutCheckedConditions = null;

    // Detaching the listeners stops these views from calling handlers on the fragment after
    // unbinding.
    mSortClickView.setOnClickListener(null);
    mSortClickView = null;
    mBrandClickView.setOnClickListener(null);
    mBrandClickView = null;
    mPriceClickView.setOnClickListener(null);
    mPriceClickView = null;
    mLevelClickView.setOnClickListener(null);
    mLevelClickView = null;
    mMoreConditionClickView.setOnClickListener(null);
    mMoreConditionClickView = null;
    mClearClickView.setOnClickListener(null);
    mClearClickView = null;
    mRefreshClickView.setOnClickListener(null);
    mRefreshClickView = null;
  }
}
