/*
 * Connects the views of a calculator fragment's layout to the fragment's fields, and sends their
 * clicks, focus changes and text edits to its handler methods. The constructor finds each view by
 * id in source, assigns the typed fields on target and attaches listeners. Views that carry a
 * listener are also kept in this object's own fields. unbind later uses those kept views to detach
 * each listener and nulls the target's fields, so it must run after the constructor and only once.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

import me.grantland.widget.AutofitTextView;

public class CalculatorSimpleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as released and
   * makes a second unbind throw.
   */
  private CalculatorSimpleFragment target;

  /**
   * Views holding listeners, kept so unbind can detach exactly what was attached; views that only
   * fill a field have no entry here.
   */
  private View layoutPriceView;
  /**
   * Stored because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher editPriceTextWatcher;
  private View editPriceView;
  private View imagePriceClearView;
  private View tvAskPriceView;
  private View layoutSelectCarView;
  private View layoutBaseFeeView;
  private View layoutPremiumView;

  @UiThread
  public CalculatorSimpleFragment_ViewBinding(final CalculatorSimpleFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, naming the quoted field in the
    // message, so a layout without one of these views fails here rather than later on a null
    // field.
    target.mLayoutKeyboard = Utils.findRequiredViewAsType(source, R.id.layout_keyboard, "field 'mLayoutKeyboard'", KeyboardRelativeLayout.class);
    target.mTextTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_totle_price, "field 'mTextTotalPrice'", AutofitTextView.class);
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
    // One view serves both as the mLayoutPrice field and as the click source for editPrice, so it
    // is found once, cast, and reused through view.
    target.mLayoutPrice = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_price, "field 'mLayoutPrice' and method 'editPrice'"), R.id.layout_price, "field 'mLayoutPrice'", RelativeLayout.class);
    layoutPriceView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // finished being handled, so rapid taps reach editPrice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editPrice();
      }
    });
    target.mImagePrice = Utils.findRequiredViewAsType(source, R.id.text_price_icon, "field 'mImagePrice'", ImageView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    // The price input gets two hooks: focus changes go to onEditPriceFocusChanged and completed
    // edits go to textChangedPrice.
    target.mEditPrice = Utils.castView(view = Utils.findRequiredView(source, R.id.edit_price, "field 'mEditPrice', method 'onEditPriceFocusChanged', and method 'textChangedPrice'"), R.id.edit_price, "field 'mEditPrice'", EditText.class);
    editPriceView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditPriceFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards; the other two callbacks are empty, so the handler receives
    // the whole Editable once per change.
    editPriceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.textChangedPrice(s);
      }
    };
    ((TextView) view).addTextChangedListener(editPriceTextWatcher);
    target.mImagePriceClear = Utils.castView(view = Utils.findRequiredView(source, R.id.image_price_clear, "field 'mImagePriceClear' and method 'clickClearPrice'"), R.id.image_price_clear, "field 'mImagePriceClear'", ImageView.class);
    imagePriceClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickClearPrice();
      }
    });
    target.mTextBaseFee = Utils.findRequiredViewAsType(source, R.id.text_base_fee, "field 'mTextBaseFee'", TextView.class);
    target.mTextPremium = Utils.findRequiredViewAsType(source, R.id.text_premium, "field 'mTextPremium'", TextView.class);
    target.mTvAskPrice = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_ask_price, "field 'mTvAskPrice' and method 'askPrice'"), R.id.tv_ask_price, "field 'mTvAskPrice'", TextView.class);
    tvAskPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.askPrice();
      }
    });
    // The select-car, base-fee and premium rows have no field on the target; they are looked up
    // only to receive click handlers.
    view = Utils.findRequiredView(source, R.id.layout_select_car, "method 'selectCar'");
    layoutSelectCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_base_fee, "method 'editBaseFee'");
    layoutBaseFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editBaseFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_premium, "method 'editPremiumFee'");
    layoutPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editPremiumFee();
      }
    });
  }

  /**
   * Subclasses that override this must call it, because it is what clears the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalculatorSimpleFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the view fields already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutKeyboard = null;
    target.mTextTotalPrice = null;
    target.mTextCarName = null;
    target.mImageArrow = null;
    target.mLayoutPrice = null;
    target.mImagePrice = null;
    target.mTextPrice = null;
    target.mEditPrice = null;
    target.mImagePriceClear = null;
    target.mTextBaseFee = null;
    target.mTextPremium = null;
    target.mTvAskPrice = null;

    // Detaching listeners before dropping the references stops later events on these views from
    // reaching the released fragment.
    layoutPriceView.setOnClickListener(null);
    layoutPriceView = null;
    editPriceView.setOnFocusChangeListener(null);
    ((TextView) editPriceView).removeTextChangedListener(editPriceTextWatcher);
    editPriceTextWatcher = null;
    editPriceView = null;
    imagePriceClearView.setOnClickListener(null);
    imagePriceClearView = null;
    tvAskPriceView.setOnClickListener(null);
    tvAskPriceView = null;
    layoutSelectCarView.setOnClickListener(null);
    layoutSelectCarView = null;
    layoutBaseFeeView.setOnClickListener(null);
    layoutBaseFeeView = null;
    layoutPremiumView.setOnClickListener(null);
    layoutPremiumView = null;
  }
}
