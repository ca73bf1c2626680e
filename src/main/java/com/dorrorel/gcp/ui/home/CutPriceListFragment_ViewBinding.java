/*
 * Binds CutPriceListFragment's eighteen view fields from the source view and attaches six
 * debounced click listeners that call its back, city, brand, condition, sort and refresh handlers.
 * The six clicked views are also kept in this object so unbind can detach their listeners. Of
 * those six, the back view and the city layout also become fragment fields; the rest are used only
 * for their clicks. unbind nulls every field and listener set here, and a second call throws
 * IllegalStateException.
 */
package com.dorrorel.gcp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CutPriceListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CutPriceListFragment target;

  /**
   * Each of the six view fields below pairs with one click listener that unbind removes.
   */
  private View view2131624269;

  private View view2131624273;

  private View view2131624278;

  private View view2131624280;

  private View view2131624282;

  private View view2131625414;

  @UiThread
  public CutPriceListFragment_ViewBinding(final CutPriceListFragment target, View source) {
    this.target = target;

    View view;
    // mVBack is stored as a plain View, so no type check is made on the back view.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mVBack' and method 'clickBack'");
    target.mVBack = view;
    view2131624269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextChooseCity = Utils.findRequiredViewAsType(source, R.id.text_choose_city, "field 'mTextChooseCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_city, "field 'mLayoutChooseCity' and method 'clickCityChoose'");
    // castView throws if the city layout is not a FrameLayout, using the description in its
    // message.
    target.mLayoutChooseCity = Utils.castView(view, R.id.layout_choose_city, "field 'mLayoutChooseCity'", FrameLayout.class);
    view2131624273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCityChoose(v);
      }
    });
    // The divider line is kept as a plain View with no cast.
    target.mViewChooseCityLine = Utils.findRequiredView(source, R.id.view_choose_city_line, "field 'mViewChooseCityLine'");
    target.mTextBrand = Utils.findRequiredViewAsType(source, R.id.text_brand, "field 'mTextBrand'", TextView.class);
    target.mTextSort = Utils.findRequiredViewAsType(source, R.id.text_sort, "field 'mTextSort'", TextView.class);
    target.mLayoutTabTitle = Utils.findRequiredViewAsType(source, R.id.layout_tab_title, "field 'mLayoutTabTitle'", LinearLayout.class);
    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'", SwipeRefreshListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    // mLayoutRefreshClick is only stored; the refresh click is attached to button_click further
    // down, not to this layout.
    target.mLayoutRefreshClick = Utils.findRequiredViewAsType(source, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    // The brand, condition and sort rows are not fragment fields, so the fragment only receives
    // their clicks.
    view = Utils.findRequiredView(source, R.id.layout_brand, "method 'clickBrand'");
    view2131624278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBrand(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_condition, "method 'clickCondition'");
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCondition(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sort, "method 'clickSort'");
    view2131624282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSort(v);
      }
    });
    // The refresh button passes the clicked view to clickRefresh.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view2131625414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPriceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind stops at the check above.
    this.target = null;

    // Nulls all eighteen fields set in the constructor, so the fragment keeps no views from this
    // layout.
    target.mVBack = null;
    target.mTextTitle = null;
    target.mTextChooseCity = null;
    target.mLayoutChooseCity = null;
    target.mViewChooseCityLine = null;
    target.mTextBrand = null;
    target.mTextSort = null;
    target.mLayoutTabTitle = null;
    target.mSwipeRefreshListView = null;
    target.mSwipeRefresh = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mLayoutLoading = null;
    target.mLayoutEmpty = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutRefreshClick = null;
    target.mLayoutSnack = null;

    // Each listener is removed before its reference is dropped; with the listener gone, the view
    // no longer holds a reference to the fragment.
    view2131624269.setOnClickListener(null);
    view2131624269 = null;
    view2131624273.setOnClickListener(null);
    view2131624273 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;
    view2131624282.setOnClickListener(null);
    view2131624282 = null;
    view2131625414.setOnClickListener(null);
    view2131625414 = null;
  }
}
