/*
 * Fills the ask-price header's eight view fields and wires three clicks through
 * DebouncingOnClickListener: the car row to clickCar, the city row to clickCity and the reload
 * text to clickRefresh. The header inflates its layout into itself, so it is both target and
 * source, which the one-argument constructor spells out. The header keeps this binding as its
 * Unbinder and calls unbind in onDestroyView. unbind then nulls the fields and removes the three
 * listeners, and a second call throws.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds the header's views and its three click targets (car, city, dealer reload).
 */
public class AskPriceHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the listeners capture target on their own, so they are removed as well.
   */
  private AskPriceHeaderView target;

  /**
   * The car, city and reload views are kept only so that unbind can remove their listeners.
   */
  private View viewCar;

  private View viewCity;

  private View viewRefresh;

  @UiThread
  public AskPriceHeaderView_ViewBinding(AskPriceHeaderView target) {
    // The header is its own view root, since its layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public AskPriceHeaderView_ViewBinding(final AskPriceHeaderView target, View source) {
    this.target = target;

    View view;
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_like_car_model, "field 'mTextCarName'", TextView.class);
    target.mTextCityName = Utils.findRequiredViewAsType(source, R.id.text_choose_city_name, "field 'mTextCityName'", TextView.class);
    target.mEditUser = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'mEditUser'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTextDealerTitle = Utils.findRequiredViewAsType(source, R.id.text_dealer_title, "field 'mTextDealerTitle'", TextView.class);
    target.mProgressDealerLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_dealer_loading, "field 'mProgressDealerLoading'", ProgressBar.class);
    // The reload text is both a field and a click target, so it is found as a View and then cast
    // with a type check.
    view = Utils.findRequiredView(source, R.id.text_dealer_refresh, "field 'mTextDealerRefresh' and method 'clickRefresh'");
    target.mTextDealerRefresh = Utils.castView(view, R.id.text_dealer_refresh, "field 'mTextDealerRefresh'", TextView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickRefresh takes no argument, so the clicked view is dropped; unlike car and city, the
        // reload is not blocked while input is disabled.
        target.clickRefresh();
      }
    });
    target.mTextDealerNone = Utils.findRequiredViewAsType(source, R.id.text_dealer_none, "field 'mTextDealerNone'", TextView.class);
    // The car and city rows have no fields: only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.layout_ask_price_car, "method 'clickCar'");
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask_choose_city, "method 'clickCity'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceHeaderView target = this.target;
    // A repeated unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCarName = null;
    target.mTextCityName = null;
    target.mEditUser = null;
    target.mEditPhone = null;
    target.mTextDealerTitle = null;
    target.mProgressDealerLoading = null;
    target.mTextDealerRefresh = null;
    target.mTextDealerNone = null;

    // Each of the three listeners is removed so that the views no longer reach the header through
    // it.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
  }
}
