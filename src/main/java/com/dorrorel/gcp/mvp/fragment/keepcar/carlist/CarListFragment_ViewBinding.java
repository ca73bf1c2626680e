/*
 * Binds CarListFragment's views with ButterKnife. The constructor looks up each required view in
 * the source view, casts it and stores it in the fragment's fields. Clicks on the car-list layout,
 * back row and close icon go to closeDrawer, closeDrawerLeft and closeDrawerRight, and list item
 * clicks go to onItemClick. Views that get listeners are also kept here so unbind can detach them.
 * unbind clears everything and may run only once.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.carlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private CarListFragment target;

  /**
   * Kept only so unbind can remove the listeners attached to these views.
   */
  private View layoutCarListView;
  private View layoutBackView;
  private View imageCloseView;
  private View amazingListView;

  @UiThread
  public CarListFragment_ViewBinding(final CarListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.layout_car_list, "field 'mLayoutCarList' and method 'closeDrawer'");
    target.mLayoutCarList = Utils.castView(view, R.id.layout_car_list, "field 'mLayoutCarList'", LinearLayout.class);
    layoutCarListView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap closes the drawer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_drawer_title_back, "field 'mLayoutBack' and method 'closeDrawerLeft'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_drawer_title_back, "field 'mLayoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'closeDrawerRight'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawerRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
    amazingListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListFragment target = this.target;
    // A second call fails fast instead of nulling fields of an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCarList = null;
    target.mTextTitle = null;
    target.mLayoutBack = null;
    target.mImageClose = null;
    target.mAmazingListView = null;
    target.mLayoutSnack = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;

    // Detaches the listeners so the views no longer hold the anonymous classes that reference the
    // fragment.
    layoutCarListView.setOnClickListener(null);
    layoutCarListView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    ((AdapterView<?>) amazingListView).setOnItemClickListener(null);
    amazingListView = null;
  }
}
