/*
 * Fills the view fields of a DealerAdapter.HeaderHolder from the dealer header layout and releases
 * them again. The constructor looks up the name, type, flag, address and phone texts and the
 * ask-price and dial buttons by id and assigns them to the holder. unbind nulls the same fields.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private DealerAdapter.HeaderHolder target;

    @UiThread
    public DealerAdapter$HeaderHolder_ViewBinding(DealerAdapter.HeaderHolder target, View source) {
        this.target = target;

        // Every lookup is required, so the header layout must contain all seven ids with matching
        // widget types, or ButterKnife throws while binding.
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mTextDealerType = Utils.findRequiredViewAsType(source, R.id.text_dealer_type, "field 'mTextDealerType'", TextView.class);
        target.mTextFlag = Utils.findRequiredViewAsType(source, R.id.text_flag, "field 'mTextFlag'", TextView.class);
        target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
        target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", Button.class);
        target.mButtonDial = Utils.findRequiredViewAsType(source, R.id.button_dial, "field 'mButtonDial'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerAdapter.HeaderHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextName = null;
        target.mTextDealerType = null;
        target.mTextFlag = null;
        target.mTextAddress = null;
        target.mTextPhone = null;
        target.mButtonAskPrice = null;
        target.mButtonDial = null;
    }
}
