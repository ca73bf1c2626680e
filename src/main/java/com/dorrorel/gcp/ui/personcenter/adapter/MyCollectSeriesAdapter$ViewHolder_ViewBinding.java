/*
 * Looks up five views of one collected-series row by id inside the given row view: the image, a
 * new-message marker, the name, the price and the guide price. It stores them in the holder's
 * fields. unbind() sets each field back to null and clears the target, so it can run once per
 * binding; a second call throws.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyCollectSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectSeriesAdapter.ViewHolder target;

  @UiThread
  public MyCollectSeriesAdapter$ViewHolder_ViewBinding(MyCollectSeriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw an exception that names the
    // field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mImageNewMessage = Utils.findRequiredViewAsType(source, R.id.image_new_message, "field 'mImageNewMessage'", ImageView.class);
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectSeriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mImageNewMessage = null;
    target.mTextCarName = null;
    target.mTextPrice = null;
    target.mTextGuidePrice = null;
  }
}
