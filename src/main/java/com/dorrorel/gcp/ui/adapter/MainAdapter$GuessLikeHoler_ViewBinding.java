/*
 * Binds the three views of a MainAdapter.GuessLikeHoler: the change trigger, the rotating progress
 * image and the guess-like list. The constructor looks them up under the row root and unbind nulls
 * them. A second unbind throws IllegalStateException because the first one clears the target
 * reference.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.RotateImageView;

public class MainAdapter$GuessLikeHoler_ViewBinding implements Unbinder {
  private MainAdapter.GuessLikeHoler target;

  @UiThread
  public MainAdapter$GuessLikeHoler_ViewBinding(MainAdapter.GuessLikeHoler target, View source) {
    this.target = target;

    target.mLayoutChange = Utils.findRequiredView(source, R.id.layout_change, "field 'mLayoutChange'");
    // If the view is missing or is of another class, construction stops with an exception naming
    // the field.
    target.mImageChangeProgress = Utils.findRequiredViewAsType(source, R.id.iv_change_progress, "field 'mImageChangeProgress'", RotateImageView.class);
    target.mListGuessLike = Utils.findRequiredViewAsType(source, R.id.list_guess_like, "field 'mListGuessLike'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.GuessLikeHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutChange = null;
    target.mImageChangeProgress = null;
    target.mListGuessLike = null;
  }
}
