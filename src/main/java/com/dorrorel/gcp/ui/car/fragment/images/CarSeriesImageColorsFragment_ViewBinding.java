/*
 * Connects the colors fragment's annotated fields and click handlers to views found in the given
 * root, and detaches them again in unbind(). Both the content area and the close icon call close()
 * through debouncing click listeners. The clickable views are kept in fields so that unbind can
 * clear their listeners, and unbind may run only once per binding.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesImageColorsFragment_ViewBinding implements Unbinder {
  private CarSeriesImageColorsFragment target;

  private View view2131624103;

  private View view2131624655;

  @UiThread
  public CarSeriesImageColorsFragment_ViewBinding(final CarSeriesImageColorsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.content, "method 'close'");
    view2131624103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    view2131624655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesImageColorsFragment target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRv = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    view2131624103.setOnClickListener(null);
    view2131624103 = null;
    view2131624655.setOnClickListener(null);
    view2131624655 = null;
  }
}
