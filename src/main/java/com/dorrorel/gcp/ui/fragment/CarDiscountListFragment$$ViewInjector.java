/*
 * Binds the views of the car discount list screen to the fields of a CarDiscountListFragment and
 * routes its clicks to that fragment's handler methods. inject looks up each view by id in source,
 * casts it to the field's type and stores it, and reset clears those fields again. The city
 * chooser, back and refresh views call clickCityChoose, clickBack and clickRefresh through
 * debouncing listeners. Taps on list rows go to onItemClickSearchCity with only the row position.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarDiscountListFragment$$ViewInjector<T extends CarDiscountListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_choose_city, "field 'mTextChooseCity'");
    target.mTextChooseCity = finder.castView(view, R.id.text_choose_city, "field 'mTextChooseCity'");
    view = finder.findRequiredView(source, R.id.layout_choose_city, "field 'mLayoutChooseCity' and method 'clickCityChoose'");
    target.mLayoutChooseCity = finder.castView(view, R.id.layout_choose_city, "field 'mLayoutChooseCity'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, so a fast double tap on the city chooser calls clickCityChoose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickCityChoose(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_choose_city_line, "field 'mViewChooseCityLine'");
    // Assigned without castView, so the field receives the found View as is; mLayoutLoading below
    // is handled the same way.
    target.mViewChooseCityLine = view;
    view = finder.findRequiredView(source, R.id.swipy_refresh_car_discount, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_car_discount, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_car_discount, "field 'mListCarDiscount' and method 'onItemClickSearchCity'");
    target.mListCarDiscount = finder.castView(view, R.id.list_car_discount, "field 'mListCarDiscount'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // The parent, row view and id are dropped, so tapping the row at index 2 calls
      // onItemClickSearchCity(2).
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onItemClickSearchCity(position);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
    target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = view;
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBack(view);
      }
    });
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickRefresh(view);
      }
    });
  }

  /**
   * Nulls only the fields set in inject; the back and refresh views were bound to listeners
   * without a field, so nothing is cleared for them and their listeners stay attached.
   */
  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mTextChooseCity = null;
    target.mLayoutChooseCity = null;
    target.mViewChooseCityLine = null;
    target.mSwipyRefreshLayout = null;
    target.mListCarDiscount = null;
    target.mLayoutSnack = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
  }
}
