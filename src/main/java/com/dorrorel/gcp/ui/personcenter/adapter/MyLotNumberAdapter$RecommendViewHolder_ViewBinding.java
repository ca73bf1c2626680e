/*
 * Wires a RecommendViewHolder to the views of one recommended-car row when constructed on the UI
 * thread, and detaches them again in unbind. The constructor looks up eight views by id, casting
 * six to their declared widget types and keeping the change area and divider as plain views.
 * unbind clears the same eight fields, and a second call throws because target is already null.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.RotateImageView;

import me.grantland.widget.AutofitTextView;

public class MyLotNumberAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private MyLotNumberAdapter.RecommendViewHolder target;

  @UiThread
  public MyLotNumberAdapter$RecommendViewHolder_ViewBinding(MyLotNumberAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", AutofitTextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", AutofitTextView.class);
    // The change area and divider are fetched without a type check because their fields are
    // declared as plain View, so any widget with these ids fits.
    target.mLayoutChange = Utils.findRequiredView(source, R.id.layout_change, "field 'mLayoutChange'");
    target.mImageChange = Utils.findRequiredViewAsType(source, R.id.iv_change_progress, "field 'mImageChange'", RotateImageView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.divider, "field 'mViewDivider'");
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", AutofitTextView.class);
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLotNumberAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the null check instead of
    // clearing the fields twice.
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mLayoutChange = null;
    target.mImageChange = null;
    target.mViewDivider = null;
    target.mTextGuidePrice = null;
    target.mButtonAskPrice = null;
  }
}
