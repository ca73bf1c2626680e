/*
 * Fills the fields of MyAskPriceAdapter.ViewHolder by looking up each view id inside an inflated
 * asked-car dealer row, and clears them on unbind. The constructor runs once per inflated row; the
 * holder is then stored as the row's tag and reused. unbind may be called only once, because the
 * target reference is dropped on the first call.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyAskPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAskPriceAdapter.ViewHolder target;

  @UiThread
  public MyAskPriceAdapter$ViewHolder_ViewBinding(MyAskPriceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row, so every id below must exist in the row
    // layout.
    target.mVFlag = Utils.findRequiredView(source, R.id.iv_v_flag, "field 'mVFlag'");
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
    target.mVDial = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVDial'");
    // The ask-price button is fetched as a plain View to match the holder's View field; the
    // adapter's click check compares against this exact reference.
    target.mButtonAskPrice = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mButtonAskPrice'");
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mViewDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mViewDividerBottom'");
    target.mLayoutMyAskPrice = Utils.findRequiredView(source, R.id.layout_my_ask_price, "field 'mLayoutMyAskPrice'");
    target.mViewTopHours = Utils.findRequiredView(source, R.id.view_top_hours, "field 'mViewTopHours'");
    // The view with the button_dial id is stored as a TextView, so the adapter can set the phone
    // number or marker text on it.
    target.mTextDial = Utils.findRequiredViewAsType(source, R.id.button_dial, "field 'mTextDial'", TextView.class);
    // Found and stored even though the adapter only toggles its visibility.
    target.mTextDialFree = Utils.findRequiredViewAsType(source, R.id.button_dial_free, "field 'mTextDialFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskPriceAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the holder keeps no views once
    // unbound.
    target.mVFlag = null;
    target.mTextPrice = null;
    target.mTextName = null;
    target.mTextAddress = null;
    target.mTextDistance = null;
    target.mVDial = null;
    target.mButtonAskPrice = null;
    target.mLayoutContent = null;
    target.mViewDividerBottom = null;
    target.mLayoutMyAskPrice = null;
    target.mViewTopHours = null;
    target.mTextDial = null;
    target.mTextDialFree = null;
  }
}
