/*
 * Connects the seller-info block, the seller name, the two count texts and the introduction of a
 * SecondHandCarDetailAdapter.SellerDescHolder, and clears them on unbind. ButterKnife.bind(this,
 * view) in the holder's constructor calls this constructor with the inflated view as source.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarDetailAdapter$SellerDescHolder_ViewBinding implements Unbinder {
    private SecondHandCarDetailAdapter.SellerDescHolder target;

    @UiThread
    public SecondHandCarDetailAdapter$SellerDescHolder_ViewBinding(SecondHandCarDetailAdapter.SellerDescHolder target, View source) {
        this.target = target;

        // mRlSellerInfo is cast to RelativeLayout, so the id must name a view of that kind in the
        // layout, or the lookup throws.
        target.mRlSellerInfo = Utils.findRequiredViewAsType(source, R.id.rl_seller_info, "field 'mRlSellerInfo'", RelativeLayout.class);
        target.mTvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'mTvSellerName'", TextView.class);
        target.mtvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'mtvSaleNum'", TextView.class);
        target.mtvSoldNum = Utils.findRequiredViewAsType(source, R.id.tv_sold_num, "field 'mtvSoldNum'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondHandCarDetailAdapter.SellerDescHolder target = this.target;
        // target doubles as the cleared flag: it is null after the first unbind, so any further
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlSellerInfo = null;
        target.mTvSellerName = null;
        target.mtvSaleNum = null;
        target.mtvSoldNum = null;
        target.mTvIntroduction = null;
    }
}
