/*
 * Binds DealerDetailHeaderView's ten view fields from a source view and attaches debouncing click
 * listeners to the name, address, phone and refresh views. Each clickable view is looked up once,
 * cast into its field and then given a listener, so the field and the handler share the same view.
 * unbind clears every field and listener, and it throws if called twice. Unlike the fragment
 * binding, it has no superclass binding to delegate to.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * View whose fields are set; nulled on unbind to mark the bindings as cleared.
   */
  private DealerDetailHeaderView target;

  /**
   * The four view fields are kept only so unbind can detach their click listeners.
   */
  private View view2131624562;

  private View view2131624563;

  private View view2131625242;

  private View view2131625238;

  @UiThread
  public DealerDetailHeaderView_ViewBinding(DealerDetailHeaderView target) {
    // Uses the header view as its own source, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public DealerDetailHeaderView_ViewBinding(final DealerDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler; the description names both, so a missing
    // id reports both uses.
    view = Utils.findRequiredView(source, R.id.text_dealer_name, "field 'mTvDealerName' and method 'clickHeadNameCopy'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.mTvDealerName = Utils.castView(view, R.id.text_dealer_name, "field 'mTvDealerName'", TextView.class);
    view2131624562 = view;
    // Debouncing drops rapid repeat taps, which adds to the header's own selected-state check
    // against repeated copy callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadNameCopy(p0);
      }
    });
    target.mTvDealerAddressTitle = Utils.findRequiredViewAsType(source, R.id.text_dealer_address_title, "field 'mTvDealerAddressTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_dealer_address, "field 'mTvDealerAddress' and method 'clickHeadAddressCopy'");
    target.mTvDealerAddress = Utils.castView(view, R.id.text_dealer_address, "field 'mTvDealerAddress'", TextView.class);
    view2131624563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadAddressCopy(p0);
      }
    });
    target.mLayoutDealerAddress = Utils.findRequiredViewAsType(source, R.id.layout_dealer_address, "field 'mLayoutDealerAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_dealer_phone, "field 'mTvDealerPhone' and method 'clickHeadPhone'");
    target.mTvDealerPhone = Utils.castView(view, R.id.text_dealer_phone, "field 'mTvDealerPhone'", TextView.class);
    view2131625242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadPhone(p0);
      }
    });
    target.mLayoutDealerPhone = Utils.findRequiredViewAsType(source, R.id.layout_dealer_phone, "field 'mLayoutDealerPhone'", LinearLayout.class);
    target.mRvBrandList = Utils.findRequiredViewAsType(source, R.id.rv_brand_list, "field 'mRvBrandList'", RecyclerView.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayouLoad = Utils.findRequiredViewAsType(source, R.id.layou_load, "field 'mLayouLoad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_click, "field 'mButtonClick' and method 'clickRefresh'");
    target.mButtonClick = Utils.castView(view, R.id.button_click, "field 'mButtonClick'", Button.class);
    view2131625238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerDetailHeaderView target = this.target;
    // A second unbind fails here instead of with a null pointer on the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDealerName = null;
    target.mTvDealerAddressTitle = null;
    target.mTvDealerAddress = null;
    target.mLayoutDealerAddress = null;
    target.mTvDealerPhone = null;
    target.mLayoutDealerPhone = null;
    target.mRvBrandList = null;
    target.mLayoutFailed = null;
    target.mLayouLoad = null;
    target.mButtonClick = null;

    // Detaching the listeners removes their reference to the header view held through target.
    view2131624562.setOnClickListener(null);
    view2131624562 = null;
    view2131624563.setOnClickListener(null);
    view2131624563 = null;
    view2131625242.setOnClickListener(null);
    view2131625242 = null;
    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
