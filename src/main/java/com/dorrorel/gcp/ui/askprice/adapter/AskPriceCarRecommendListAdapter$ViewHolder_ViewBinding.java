package com.dorrorel.gcp.ui.askprice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds every recommend-row view by id; all of them are required, so the item layout must contain
 * each one.
 */
public class AskPriceCarRecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AskPriceCarRecommendListAdapter.ViewHolder target;

  @UiThread
  public AskPriceCarRecommendListAdapter$ViewHolder_ViewBinding(
      AskPriceCarRecommendListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextAskPrice = Utils.findRequiredViewAsType(source, R.id.text_ask_price, "field 'mTextAskPrice'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // The ask button container is bound as a RelativeLayout, so the layout root at that id must be
    // one or the cast fails.
    target.mLayoutAskPrice = Utils.findRequiredViewAsType(source, R.id.layout_ask_price, "field 'mLayoutAskPrice'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_send, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceCarRecommendListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws; target is nulled first so the row's fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAskPrice = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mImage = null;
    target.mLayoutAskPrice = null;
    target.mProgressBar = null;
  }
}
