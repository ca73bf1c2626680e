/*
 * Connects CarVideoRelativeAdapter.ViewHolder to one video row. The constructor finds the
 * thumbnail ImageView and five TextViews by id and stores them in the holder, and unbind nulls all
 * six fields and may run only once.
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

public class CarVideoRelativeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarVideoRelativeAdapter.ViewHolder target;

  @UiThread
  public CarVideoRelativeAdapter$ViewHolder_ViewBinding(CarVideoRelativeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing one of these ids fails at construction
    // rather than leaving a null field for getView to hit later.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'mTextCategory'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextPlayCount = Utils.findRequiredViewAsType(source, R.id.text_play_count, "field 'mTextPlayCount'", TextView.class);
    target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.text_video_duration, "field 'mTextDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarVideoRelativeAdapter.ViewHolder target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextCategory = null;
    target.mTextTime = null;
    target.mTextPlayCount = null;
    target.mTextDuration = null;
  }
}
