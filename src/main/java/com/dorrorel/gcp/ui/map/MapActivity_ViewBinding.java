/*
 * Connects MapActivity's annotated members to its layout. The constructor looks up the map view
 * and wires the back and locate views to close() and locate(). unbind reverses this by clearing
 * the field and listeners.
 */
package com.dorrorel.gcp.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrorel.gcp.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View imageBackView;

  private View buttonLocateView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // This constructor searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or has the wrong type; the quoted text
    // names the member in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'close'");
    imageBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_locate, "method 'locate'");
    buttonLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // unbind may run only once; this.target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    buttonLocateView.setOnClickListener(null);
    buttonLocateView = null;
  }
}
