/*
 * Fills a MainAdapter.CutPriceHolder from its row. The constructor finds the price-top list and
 * its "more" view under the root, and unbind releases both; a second unbind call throws.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MeasureListView;

public class MainAdapter$CutPriceHolder_ViewBinding implements Unbinder {
  private MainAdapter.CutPriceHolder target;

  @UiThread
  public MainAdapter$CutPriceHolder_ViewBinding(MainAdapter.CutPriceHolder target, View source) {
    this.target = target;

    target.mListPriceTop = Utils.findRequiredViewAsType(source, R.id.list_price_top, "field 'mListPriceTop'", MeasureListView.class);
    // The more view is fetched as a plain View, so only its presence is checked here, not its
    // class.
    target.mLayoutPriceTopMore = Utils.findRequiredView(source, R.id.layout_price_top_more, "field 'mLayoutPriceTopMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.CutPriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListPriceTop = null;
    target.mLayoutPriceTopMore = null;
  }
}
