/*
 * Attaches a car row holder to the six views it fills: four text views for name, drivetrain, guide
 * price and dealer price, plus a dial container and an ask-price button. The constructor resolves
 * all of them from the root view. Unbind reverses this, dropping the target first and then nulling
 * each field, so a repeated call is rejected instead of running twice.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerCarSeriesAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DealerCarSeriesAdapter.ItemHolder target;

  @UiThread
  public DealerCarSeriesAdapter$ItemHolder_ViewBinding(DealerCarSeriesAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextTransmissionAndEngine = Utils.findRequiredViewAsType(source, R.id.text_transmission_and_engine, "field 'mTextTransmissionAndEngine'", TextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", TextView.class);
    target.mTextLowestPrice = Utils.findRequiredViewAsType(source, R.id.text_lowest_price, "field 'mTextLowestPrice'", TextView.class);
    // The dial area stays a plain View because the adapter only configures it and searches inside
    // it for button_dial, so no cast is needed.
    target.mVDial = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVDial'");
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCarSeriesAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextTransmissionAndEngine = null;
    target.mTextGuidePrice = null;
    target.mTextLowestPrice = null;
    target.mVDial = null;
    target.mButtonAskPrice = null;
  }
}
