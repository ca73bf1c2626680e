/*
 * Wires a header row holder to its views. The constructor looks up the image, series-name and
 * price views under the given root view and stores them in the holder's fields, and unbind clears
 * those fields again. Binding happens once per holder, before its fields are read.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerCarSeriesAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private DealerCarSeriesAdapter.HeaderHolder target;

  @UiThread
  public DealerCarSeriesAdapter$HeaderHolder_ViewBinding(DealerCarSeriesAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextSeries = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextSeries'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCarSeriesAdapter.HeaderHolder target = this.target;
    // A second unbind fails here, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextSeries = null;
    target.mTextPrice = null;
  }
}
