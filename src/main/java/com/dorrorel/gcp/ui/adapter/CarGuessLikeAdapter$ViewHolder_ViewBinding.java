/*
 * Binds the six row widgets of the guess-like list's view holder to views found by id in a row
 * layout, and releases them again on unbind. The constructor looks up each view in the source view
 * and throws, with a message naming the field, if a required view is missing or has the wrong
 * type. Unbinding can happen only once, because the holder reference is cleared first.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

import me.grantland.widget.AutofitTextView;

public class CarGuessLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarGuessLikeAdapter.ViewHolder target;

  @UiThread
  public CarGuessLikeAdapter$ViewHolder_ViewBinding(CarGuessLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", AutofitTextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", AutofitTextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", AutofitTextView.class);
    // The divider is bound as a plain View with no type check, so any view type with this id is
    // accepted.
    target.mViewDivider = Utils.findRequiredView(source, R.id.divider, "field 'mViewDivider'");
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarGuessLikeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind call fails the null check above
    // instead of quietly running again.
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mTextGuidePrice = null;
    target.mViewDivider = null;
    target.mButtonAskPrice = null;
  }
}
