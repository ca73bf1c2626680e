/*
 * Ties RecommendCarSeriesAdapter's row holder to its layout. Four required views are looked up by
 * id in the inflated row and stored in the holder, and unbind clears them again. A second unbind
 * throws because the target is cleared first.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecommendCarSeriesAdapter$ViewHodler_ViewBinding implements Unbinder {
  private RecommendCarSeriesAdapter.ViewHodler target;

  @UiThread
  public RecommendCarSeriesAdapter$ViewHodler_ViewBinding(RecommendCarSeriesAdapter.ViewHodler target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The quoted string names the holder field and appears in the exception if the view is missing
    // or of the wrong type, so it has to follow any rename of that field.
    target.mTvPrive = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrive'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCarSeriesAdapter.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvName = null;
    target.mTvPrive = null;
    target.mLayout = null;
  }
}
