/*
 * Connects MapRouteActivity's view fields and click handlers to the views under a given root. The
 * constructor looks up each required view by id, assigns the five view fields, and puts a
 * debouncing click listener on four views that forwards to clickBack, clickTraffic, clickLocate
 * and clickNavigationStart. Those four views are kept in fields so unbind can detach their
 * listeners. unbind clears all fields and can run only once.
 */
package com.dorrorel.gcp.ui.newenergy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrorel.gcp.R;

public class MapRouteActivity_ViewBinding implements Unbinder {
  private MapRouteActivity target;

  private View view2131625150;

  private View view2131624211;

  private View view2131624213;

  private View view2131624215;

  @UiThread
  public MapRouteActivity_ViewBinding(MapRouteActivity target) {
    // Uses the activity's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapRouteActivity_ViewBinding(final MapRouteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mImageTraffic = Utils.findRequiredViewAsType(source, R.id.image_traffic, "field 'mImageTraffic'", ImageView.class);
    target.mImageLocate = Utils.findRequiredViewAsType(source, R.id.image_locate, "field 'mImageLocate'", ImageView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131625150 = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_traffic, "method 'clickTraffic'");
    view2131624211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTraffic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_locate, "method 'clickLocate'");
    view2131624213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickLocate();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_navigation_start, "method 'clickNavigationStart'");
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNavigationStart(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapRouteActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mMapView = null;
    target.mImageTraffic = null;
    target.mImageLocate = null;
    target.mDistance = null;

    // Detaching the listeners stops these views from keeping the activity reachable after unbind.
    view2131625150.setOnClickListener(null);
    view2131625150 = null;
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624213.setOnClickListener(null);
    view2131624213 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
  }
}
