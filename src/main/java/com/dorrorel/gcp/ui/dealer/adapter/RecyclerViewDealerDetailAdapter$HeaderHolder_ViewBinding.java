/*
 * Wires the dealer header row's views into HeaderHolder. The constructor resolves eight views by
 * id inside source: three LinearLayout containers for name, address and phone, and five TextView
 * fields. unbind nulls all eight. A view missing from the layout, or of a different class than
 * requested, stops binding with IllegalStateException. unbind is single-use, because it clears
 * target first and any later call throws.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.HeaderHolder;

public class RecyclerViewDealerDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  @UiThread
  public RecyclerViewDealerDetailAdapter$HeaderHolder_ViewBinding(HeaderHolder target,
      View source) {
    this.target = target;

    // The containers are typed LinearLayout, so replacing one with another ViewGroup in the layout
    // makes this lookup throw.
    target.mLayoutDealerName = Utils.findRequiredViewAsType(source, R.id.layout_dealer_name, "field 'mLayoutDealerName'", LinearLayout.class);
    target.mTextDealerName = Utils.findRequiredViewAsType(source, R.id.text_dealer_name, "field 'mTextDealerName'", TextView.class);
    target.mLayoutDealerAddress = Utils.findRequiredViewAsType(source, R.id.layout_dealer_address, "field 'mLayoutDealerAddress'", LinearLayout.class);
    target.mTextDealerAddressTitle = Utils.findRequiredViewAsType(source, R.id.text_dealer_address_title, "field 'mTextDealerAddressTitle'", TextView.class);
    target.mTextDealerAddress = Utils.findRequiredViewAsType(source, R.id.text_dealer_address, "field 'mTextDealerAddress'", TextView.class);
    target.mLayoutDealerPhone = Utils.findRequiredViewAsType(source, R.id.layout_dealer_phone, "field 'mLayoutDealerPhone'", LinearLayout.class);
    target.mTextDealerPhone = Utils.findRequiredViewAsType(source, R.id.text_dealer_phone, "field 'mTextDealerPhone'", TextView.class);
    target.mTextDealerCarBrand = Utils.findRequiredViewAsType(source, R.id.text_dealer_car_brand, "field 'mTextDealerCarBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields marks this binding as spent, while the holder object
    // itself stays usable by its owner.
    this.target = null;

    target.mLayoutDealerName = null;
    target.mTextDealerName = null;
    target.mLayoutDealerAddress = null;
    target.mTextDealerAddressTitle = null;
    target.mTextDealerAddress = null;
    target.mLayoutDealerPhone = null;
    target.mTextDealerPhone = null;
    target.mTextDealerCarBrand = null;
  }
}
