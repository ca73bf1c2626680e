/*
 * Fills the seven view fields of NewCarMarketAdapter's car row holder from an inflated row, and
 * clears them again on unbind. The ids must match the @BindView annotations on the holder; if one
 * side changes without the other, the required lookups throw when a row holder is created.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class NewCarMarketAdapter$NewCarMarketViewHolder_ViewBinding implements Unbinder {
  private NewCarMarketAdapter.NewCarMarketViewHolder target;

  @UiThread
  public NewCarMarketAdapter$NewCarMarketViewHolder_ViewBinding(
      NewCarMarketAdapter.NewCarMarketViewHolder target, View source) {
    // The target is kept so that unbind can reach the same holder later. Its fields are assigned
    // directly, so they cannot be private.
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarMarketAdapter.NewCarMarketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above
    // instead of touching the holder a second time.
    this.target = null;

    target.mImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mLlBody = null;
    target.mRlTitle = null;
  }
}
