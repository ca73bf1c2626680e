/*
 * Wires a DealerMapFragment's views and click handlers from an inflated view tree, and releases
 * them again. The constructor looks up five required views by id and stores them in the fragment's
 * fields. It then finds the back, traffic and locate layouts and attaches listeners that call
 * clickBack, clickTraffic and clickLocate on the fragment. Those three views are kept so unbind
 * can detach their listeners, and unbind may succeed only once per binding.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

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
import com.dorrorel.gcp.widget.WrapContentHeightViewPager;

public class DealerMapFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; set to null by unbind, which then serves as the marker that the bindings are
   * already cleared.
   */
  private DealerMapFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewLayoutTitleBack;

  private View viewLayoutTraffic;

  private View viewLayoutLocate;

  @UiThread
  public DealerMapFragment_ViewBinding(final DealerMapFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's lookup fails when the id is missing or of another type, and the string names
    // the field in that failure.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mImageTraffic = Utils.findRequiredViewAsType(source, R.id.image_traffic, "field 'mImageTraffic'", ImageView.class);
    target.mImageLocate = Utils.findRequiredViewAsType(source, R.id.image_locate, "field 'mImageLocate'", ImageView.class);
    target.mWrapContentHeightViewPager = Utils.findRequiredViewAsType(source, R.id.wrap_content_height_view_pager, "field 'mWrapContentHeightViewPager'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before doClick forwards to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_traffic, "method 'clickTraffic'");
    viewLayoutTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTraffic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_locate, "method 'clickLocate'");
    viewLayoutLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerMapFragment target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mMapView = null;
    target.mImageTraffic = null;
    target.mImageLocate = null;
    target.mWrapContentHeightViewPager = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
    viewLayoutTraffic.setOnClickListener(null);
    viewLayoutTraffic = null;
    viewLayoutLocate.setOnClickListener(null);
    viewLayoutLocate = null;
  }
}
