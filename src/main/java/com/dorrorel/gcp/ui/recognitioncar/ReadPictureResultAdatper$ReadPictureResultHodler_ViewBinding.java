/*
 * Connects the five view fields of a result row holder to the child views of its inflated row
 * layout, and clears them again. The constructor looks up each id under the given source view and
 * fails if a view is missing or has the wrong type. unbind nulls every field and may run only
 * once, because a second call finds the target already cleared and throws.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ReadPictureResultAdatper$ReadPictureResultHodler_ViewBinding implements Unbinder {
  private ReadPictureResultAdatper.ReadPictureResultHodler target;

  @UiThread
  public ReadPictureResultAdatper$ReadPictureResultHodler_ViewBinding(ReadPictureResultAdatper.ReadPictureResultHodler target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMatchingRate = Utils.findRequiredViewAsType(source, R.id.tv_matching_rate, "field 'tvMatchingRate'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing the target first means a repeated unbind throws instead of touching a
    // holder that is no longer bound.
    ReadPictureResultAdatper.ReadPictureResultHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvMatchingRate = null;
    target.rlLayout = null;
  }
}
