/*
 * Connects a CarListHolder to its row views. It finds the delete icon, name text, ask-price button
 * and price text, stores them on the holder, and routes clicks on the icon and on the button to
 * the holder's delete and askPrice methods. It keeps its own references to the two clickable views
 * so that unbind can detach their listeners after clearing the holder fields.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ComparisionCarListAdapter$CarListHolder_ViewBinding implements Unbinder {
    private ComparisionCarListAdapter.CarListHolder target;

    /**
     * Held only so unbind can remove the delete icon's click listener.
     */
    private View view2131625025;

    /**
     * Held only so unbind can remove the ask-price button's click listener.
     */
    private View view2131625026;

    @UiThread
    public ComparisionCarListAdapter$CarListHolder_ViewBinding(final ComparisionCarListAdapter.CarListHolder target, View source) {
        this.target = target;

        View view;
        // Looks up and casts in two steps so the same view instance is both stored on the holder
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'delete'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        view2131625025 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so rapid double taps fire once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.delete(clicked);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ask_price, "field 'mBtnAskPrice' and method 'askPrice'");
        target.mBtnAskPrice = Utils.castView(view, R.id.btn_ask_price, "field 'mBtnAskPrice'", TextView.class);
        view2131625026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.askPrice(clicked);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComparisionCarListAdapter.CarListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw above.
        this.target = null;

        target.mIvDelete = null;
        target.mTvName = null;
        target.mBtnAskPrice = null;
        target.mTvPrice = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the holder.
        view2131625025.setOnClickListener(null);
        view2131625025 = null;
        view2131625026.setOnClickListener(null);
        view2131625026 = null;
    }
}
