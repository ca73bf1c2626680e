/*
 * Connects MapGPSNaviActivity's annotated members to its layout. The constructor fills the title
 * and navi view fields and wires the back layout to clickBack. unbind clears the fields and the
 * listener again.
 */
package com.dorrorel.gcp.ui.newenergy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.dorrorel.gcp.R;

public class MapGPSNaviActivity_ViewBinding implements Unbinder {
  private MapGPSNaviActivity target;

  private View layoutTitleBackView;

  @UiThread
  public MapGPSNaviActivity_ViewBinding(MapGPSNaviActivity target) {
    // This constructor searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapGPSNaviActivity_ViewBinding(final MapGPSNaviActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in the error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.amap_navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    layoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because clickBack takes a View parameter.
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGPSNaviActivity target = this.target;
    // Only one unbind is allowed; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mAMapNaviView = null;

    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
  }
}
