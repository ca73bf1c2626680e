/*
 * Binds the map view, title and address label fields on SecondHandCarMapFragment, and wires the
 * back image to onBackClick through a debouncing click listener. unbind clears the three fields
 * and removes the back listener.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrorel.gcp.R;

public class SecondHandCarMapFragment_ViewBinding implements Unbinder {
  private SecondHandCarMapFragment target;

  private View view2131624191;

  @UiThread
  public SecondHandCarMapFragment_ViewBinding(final SecondHandCarMapFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
    // The back image is only a click target; no field holds it, so it is kept in view2131624191
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarMapFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvTitle = null;
    target.mTvAddress = null;

    view2131624191.setOnClickListener(null);
    view2131624191 = null;
  }
}
