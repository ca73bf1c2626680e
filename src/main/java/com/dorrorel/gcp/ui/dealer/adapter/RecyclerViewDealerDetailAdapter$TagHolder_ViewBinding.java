/*
 * Binds TagHolder's three tag groups (sell, promotion and brand) from the tag row's view tree, and
 * unbind nulls all nine fields. Each group is made of a RelativeLayout container, a TextView label
 * and one more view. The order is construct once, then unbind once: a second unbind throws
 * IllegalStateException because target is already null. Lookups throw the same exception when an
 * id is absent or the view's class does not match.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.TagHolder;

public class RecyclerViewDealerDetailAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagHolder target;

  @UiThread
  public RecyclerViewDealerDetailAdapter$TagHolder_ViewBinding(TagHolder target, View source) {
    this.target = target;

    // The containers must be RelativeLayout instances; a different ViewGroup in the layout fails
    // here.
    target.mLayoutSell = Utils.findRequiredViewAsType(source, R.id.layout_sell, "field 'mLayoutSell'", RelativeLayout.class);
    target.mTextTagSell = Utils.findRequiredViewAsType(source, R.id.text_tag_sell, "field 'mTextTagSell'", TextView.class);
    // view_tag_sell and view_tag_promotion are fetched with no type check, so they can be any
    // View. image_tag_brand, by contrast, must be an ImageView.
    target.mViewTagSell = Utils.findRequiredView(source, R.id.view_tag_sell, "field 'mViewTagSell'");
    target.mLayoutPromotion = Utils.findRequiredViewAsType(source, R.id.layout_promotion, "field 'mLayoutPromotion'", RelativeLayout.class);
    target.mTextTagPromotion = Utils.findRequiredViewAsType(source, R.id.text_tag_promotion, "field 'mTextTagPromotion'", TextView.class);
    target.mViewTagPromotion = Utils.findRequiredView(source, R.id.view_tag_promotion, "field 'mViewTagPromotion'");
    target.mLayoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'mLayoutBrand'", RelativeLayout.class);
    target.mTextTagBrand = Utils.findRequiredViewAsType(source, R.id.text_tag_brand, "field 'mTextTagBrand'", TextView.class);
    target.mImageTagBrand = Utils.findRequiredViewAsType(source, R.id.image_tag_brand, "field 'mImageTagBrand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSell = null;
    target.mTextTagSell = null;
    target.mViewTagSell = null;
    target.mLayoutPromotion = null;
    target.mTextTagPromotion = null;
    target.mViewTagPromotion = null;
    target.mLayoutBrand = null;
    target.mTextTagBrand = null;
    target.mImageTagBrand = null;
  }
}
