/*
 * Fills the four ChildSellHolder view fields from a sell row's view tree and nulls them on unbind.
 * A lookup fails fast with IllegalStateException when an id is missing or the view is of the wrong
 * class. unbind may run only once: the first call nulls target, so the next one throws.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.ChildSellHolder;

public class RecyclerViewDealerDetailAdapter$ChildSellHolder_ViewBinding implements Unbinder {
  private ChildSellHolder target;

  @UiThread
  public RecyclerViewDealerDetailAdapter$ChildSellHolder_ViewBinding(ChildSellHolder target,
      View source) {
    this.target = target;

    // image and button_ask_price are also the ids the promotion row binding uses. Each lookup
    // searches only its own source view, so the rows do not interfere.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextCarSeriesName = Utils.findRequiredViewAsType(source, R.id.text_car_series_name, "field 'mTextCarSeriesName'", TextView.class);
    // Checked only as TextView, so any TextView subclass, Button included, satisfies this lookup.
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildSellHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextCarSeriesName = null;
    target.mButtonAskPrice = null;
    target.mTextPrice = null;
  }
}
