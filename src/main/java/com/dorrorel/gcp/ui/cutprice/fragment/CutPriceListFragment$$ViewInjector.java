/*
 * Binds the views of a cut-price list screen onto a fragment and wires its click handlers, through
 * ButterKnife's Injector contract. inject walks a fixed list of layout ids under source, assigning
 * most results to the target's fields and attaching debounced click listeners that forward to the
 * target's click methods. reset later clears only the field references; the listeners stay on the
 * views. Call inject once the layout exists and before any field is read, and call reset when
 * those views are being torn down.
 */
package com.dorrorel.gcp.ui.cutprice.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CutPriceListFragment$$ViewInjector<T extends CutPriceListFragment> implements ButterKnife.Injector<T> {
  /**
   * The Finder abstracts where lookups happen, so source may be an Activity, a View or another
   * container. Each id is resolved independently, so a missing view stops injection at that point
   * and leaves later fields unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The quoted description is used only
    // to build that error message, naming the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_choose_city, "field 'mTextChooseCity'");
    target.mTextChooseCity = finder.castView(view, R.id.text_choose_city, "field 'mTextChooseCity'");
    // This view serves as both a field and a click target, so the one lookup feeds the field
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.layout_choose_city, "field 'mLayoutChooseCity' and method 'clickCityChoose'");
    target.mLayoutChooseCity = finder.castView(view, R.id.layout_choose_city, "field 'mLayoutChooseCity'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished, so a double tap reaches clickCityChoose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCityChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_choose_city_line, "field 'mViewChooseCityLine'");
    // The field is typed as a plain View, so it is assigned directly with no castView check.
    target.mViewChooseCityLine = view;
    view = finder.findRequiredView(source, R.id.text_brand, "field 'mTextBrand'");
    target.mTextBrand = finder.castView(view, R.id.text_brand, "field 'mTextBrand'");
    view = finder.findRequiredView(source, R.id.text_sort, "field 'mTextSort'");
    target.mTextSort = finder.castView(view, R.id.text_sort, "field 'mTextSort'");
    view = finder.findRequiredView(source, R.id.layout_tab_title, "field 'mLayoutTabTitle'");
    target.mLayoutTabTitle = finder.castView(view, R.id.layout_tab_title, "field 'mLayoutTabTitle'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'");
    target.mSwipeRefreshListView = finder.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.drawer_right, "field 'mDrawerRight'");
    target.mDrawerRight = finder.castView(view, R.id.drawer_right, "field 'mDrawerRight'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
    view = finder.findRequiredView(source, R.id.image_empty, "field 'mImageEmpty'");
    target.mImageEmpty = finder.castView(view, R.id.image_empty, "field 'mImageEmpty'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'");
    target.mLayoutRefreshClick = finder.castView(view, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'");
    view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
    target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
    // From here on, the views are only click targets with no backing field, so no field is
    // assigned and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_brand, "method 'clickBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBrand(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sort, "method 'clickSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSort(p0);
      }
    });
    // The button with id button_click triggers clickRefresh; the field for its enclosing
    // layout_refresh_click is bound separately above.
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the fragment stops holding views
   * after they are destroyed. The four click-only views have no fields and are skipped.
   */
  @Override public void reset(T target) {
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
  }
}
