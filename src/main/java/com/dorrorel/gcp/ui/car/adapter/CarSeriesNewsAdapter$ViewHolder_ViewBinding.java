/*
 * Connects CarSeriesNewsAdapter.ViewHolder to a news row: the constructor finds the image, name,
 * date and type views by id in the source view, and fails when one is missing or has the wrong
 * type. unbind nulls the four fields and may run only once.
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

public class CarSeriesNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSeriesNewsAdapter.ViewHolder target;

  @UiThread
  public CarSeriesNewsAdapter$ViewHolder_ViewBinding(CarSeriesNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesNewsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextDate = null;
    target.mTextType = null;
  }
}
