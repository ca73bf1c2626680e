/*
 * Binds the content layout and close icon of SlideCarSubBrandFragment on top of the bindings of
 * CarSubBrandFragment. Both views call closeDrawer, which closes the outer drawer this fragment
 * sits in.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.fragment.CarSubBrandFragment_ViewBinding;

public class SlideCarSubBrandFragment_ViewBinding extends CarSubBrandFragment_ViewBinding {
  private SlideCarSubBrandFragment target;

  private View viewLayoutContent;

  private View viewImageClose;

  @UiThread
  public SlideCarSubBrandFragment_ViewBinding(final SlideCarSubBrandFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The content layout is both stored in mLayoutContent and made clickable, so taps on the area
    // around the list dismiss the drawer.
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'closeDrawer'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    viewLayoutContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawer'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDrawer();
      }
    });
  }

  @Override
  public void unbind() {
    SlideCarSubBrandFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;

    viewLayoutContent.setOnClickListener(null);
    viewLayoutContent = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;

    // The listeners here are removed before the parent class releases its own bindings.
    super.unbind();
  }
}
