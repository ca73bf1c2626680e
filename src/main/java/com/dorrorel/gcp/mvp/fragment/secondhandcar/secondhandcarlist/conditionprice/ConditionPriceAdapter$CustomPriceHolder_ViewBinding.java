/*
 * Binds a custom-price row holder to its layout: it looks up the minimum and maximum EditText
 * fields and the warning TextView, stores them on the holder, and attaches one TextWatcher to each
 * input that calls the holder's onTextChanged after every edit. The constructor must run on the UI
 * thread with the inflated row. unbind reverses it by nulling the holder's fields and detaching
 * both watchers, and it may be called only once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionPriceAdapter$CustomPriceHolder_ViewBinding implements Unbinder {
    private ConditionPriceAdapter.CustomPriceHolder target;

    /**
     * Each input view is stored with the watcher added to it, so unbind can remove exactly that
     * listener and no other.
     */
    private View view2131625031;
    private TextWatcher view2131625031TextWatcher;
    private View view2131625032;
    private TextWatcher view2131625032TextWatcher;

    @UiThread
    public ConditionPriceAdapter$CustomPriceHolder_ViewBinding(final ConditionPriceAdapter.CustomPriceHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the row layout has no et_min, so the custom-price layout must
        // contain et_min, et_max and tv_warning.
        view = Utils.findRequiredView(source, R.id.et_min, "field 'mEtMin' and method 'onTextChanged'");
        target.mEtMin = Utils.castView(view, R.id.et_min, "field 'mEtMin'", EditText.class);
        view2131625031 = view;
        // Only afterTextChanged forwards to the holder, so the holder reads the text after the
        // edit is applied; the before and on callbacks stay empty.
        view2131625031TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view2131625031TextWatcher);
        // Same wiring as the minimum field, so an edit to either field runs the same holder
        // method.
        view = Utils.findRequiredView(source, R.id.et_max, "field 'mEtMax' and method 'onTextChanged'");
        target.mEtMax = Utils.castView(view, R.id.et_max, "field 'mEtMax'", EditText.class);
        view2131625032 = view;
        view2131625032TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view2131625032TextWatcher);
        target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionPriceAdapter.CustomPriceHolder target = this.target;
        // A second call finds target already null and throws, so each binding is released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMin = null;
        target.mEtMax = null;
        target.mTvWarning = null;

        ((TextView) view2131625031).removeTextChangedListener(view2131625031TextWatcher);
        // Nulling the watcher and view after removal drops the last references this binding holds
        // to the row's views.
        view2131625031TextWatcher = null;
        view2131625031 = null;
        ((TextView) view2131625032).removeTextChangedListener(view2131625032TextWatcher);
        view2131625032TextWatcher = null;
        view2131625032 = null;
    }
}
