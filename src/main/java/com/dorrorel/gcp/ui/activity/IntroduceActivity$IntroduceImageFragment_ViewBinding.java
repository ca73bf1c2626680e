/*
 * Attaches the two image views of an introduction page fragment to views found under the given
 * root, and clears them on unbind. The constructor fills the fragment's fields. unbind works only
 * once: it nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class IntroduceActivity$IntroduceImageFragment_ViewBinding implements Unbinder {
  private IntroduceActivity.IntroduceImageFragment target;

  @UiThread
  public IntroduceActivity$IntroduceImageFragment_ViewBinding(
      IntroduceActivity.IntroduceImageFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not an ImageView; the quoted string
    // names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.image_button, "field 'mImageButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity.IntroduceImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImageButton = null;
  }
}
