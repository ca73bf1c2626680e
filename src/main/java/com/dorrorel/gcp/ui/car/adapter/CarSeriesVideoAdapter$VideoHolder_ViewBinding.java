/*
 * Wires the six views of a video row into the matching fields of a VideoHolder, and clears them
 * again on unbind. The constructor fills the fields from the row's view tree, and unbind releases
 * them; unbind may be called only once.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesVideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private CarSeriesVideoAdapter.VideoHolder target;

  @UiThread
  public CarSeriesVideoAdapter$VideoHolder_ViewBinding(CarSeriesVideoAdapter.VideoHolder target,
      View source) {
    // The holder is kept so unbind can later null the same fields; a null target marks the
    // bindings as already cleared.
    this.target = target;

    // Each lookup by id must find a view of the given type inside source; the quoted field name is
    // used in the error ButterKnife raises otherwise.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextVideoTime = Utils.findRequiredViewAsType(source, R.id.text_video_time, "field 'mTextVideoTime'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextPlayCount = Utils.findRequiredViewAsType(source, R.id.text_play_count, "field 'mTextPlayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesVideoAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are, so a second unbind call fails fast at the check
    // above instead of running again.
    this.target = null;

    target.mImageView = null;
    target.mTextType = null;
    target.mTextVideoTime = null;
    target.mTextTitle = null;
    target.mTextDate = null;
    target.mTextPlayCount = null;
  }
}
