/*
 * Looks up the nine views of a car-series result row and stores them in the holder's fields.
 * unbind clears those fields and throws if it is called a second time. Each lookup throws, naming
 * the field, when the layout lacks the view or the view has another type.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how repeated unbinds are detected.
     */
    private CarConditionResultAdapter.ViewHolder target;

    @UiThread
    public CarConditionResultAdapter$ViewHolder_ViewBinding(CarConditionResultAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mSeries = Utils.findRequiredViewAsType(source, R.id.text_series, "field 'mSeries'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mPrice'", TextView.class);
        target.mButtonChoose = Utils.findRequiredViewAsType(source, R.id.button_choose, "field 'mButtonChoose'",
                TextView.class);
        // The divider is kept as a plain View with no type check; the adapter casts its layout
        // parameters later.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'",
                TextView.class);
        target.mRlChoose = Utils.findRequiredViewAsType(source, R.id.rl_choose, "field 'mRlChoose'", RelativeLayout.class);
        target.mButtonLoans = Utils.findRequiredViewAsType(source, R.id.button_loans, "field 'mButtonLoans'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarConditionResultAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a later call fails at the check above.
        this.target = null;

        target.mLayout = null;
        target.mImage = null;
        target.mSeries = null;
        target.mPrice = null;
        target.mButtonChoose = null;
        target.mViewLine = null;
        target.mButtonAskPrice = null;
        target.mRlChoose = null;
        target.mButtonLoans = null;
    }
}
