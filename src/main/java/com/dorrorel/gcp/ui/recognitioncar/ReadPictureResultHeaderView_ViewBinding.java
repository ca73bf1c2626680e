/*
 * Binds the header view's image field and its clickable layout. Unbind clears the image field and
 * the layout's listener, and throws if called a second time.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ReadPictureResultHeaderView_ViewBinding implements Unbinder {
  private ReadPictureResultHeaderView target;

  private View viewLayout;

  /**
   * The header inflates its layout into itself, so the one-argument form uses the header as both
   * target and lookup root.
   */
  @UiThread
  public ReadPictureResultHeaderView_ViewBinding(ReadPictureResultHeaderView target) {
    this(target, target);
  }

  @UiThread
  public ReadPictureResultHeaderView_ViewBinding(final ReadPictureResultHeaderView target,
      View source) {
    this.target = target;

    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowPic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout, "method 'clickLayout'");
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPictureResultHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowPic = null;

    // Removing the listener drops the anonymous listener's reference to the header.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
