/*
 * Binds the image summary fragment's views by id: title bar, drawer, type selectors, recycler and
 * grid views, and the loading, empty and failed state layouts. It also routes user actions to
 * fragment methods. Tapping the color frame calls chooseColor and tapping the picture-type frame
 * calls choosePictureType. A grid item click passes only its position to onItemClickSwipeRefresh,
 * and the retry button calls load. The four views that carry listeners are kept in fields so that
 * unbind() can clear them, and unbind() also nulls every bound field in the fragment. Calling
 * unbind() twice throws.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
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
import com.dorrorel.gcp.widget.TitleBar;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshGridView;

public class CarSeriesImageSummaryFragment_ViewBinding implements Unbinder {
  private CarSeriesImageSummaryFragment target;

  private View view2131624642;

  private View view2131624640;

  private View view2131624644;

  private View view2131625238;

  @UiThread
  public CarSeriesImageSummaryFragment_ViewBinding(final CarSeriesImageSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click target. It is found first and then
    // type-checked with castView, which fails with the quoted description if the view is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.frame_color_type, "field 'mFrameColorType' and method 'chooseColor'");
    target.mFrameColorType = Utils.castView(view, R.id.frame_color_type, "field 'mFrameColorType'", FrameLayout.class);
    view2131624642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_picture_type, "field 'mFramePictureType' and method 'choosePictureType'");
    target.mFramePictureType = Utils.castView(view, R.id.frame_picture_type, "field 'mFramePictureType'", FrameLayout.class);
    view2131624640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePictureType();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTextColorType = Utils.findRequiredViewAsType(source, R.id.text_color_type, "field 'mTextColorType'", TextView.class);
    target.mTextPictureType = Utils.findRequiredViewAsType(source, R.id.text_picture_type, "field 'mTextPictureType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView' and method 'onItemClickSwipeRefresh'");
    target.mSwipeRefreshGridView = Utils.castView(view, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView'", SwipeRefreshGridView.class);
    view2131624644 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onItemClickSwipeRefresh(position);
      }
    });
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    // Loading and header are kept as plain View, so no type check is made on them.
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right_image, "field 'mDrawerRight'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Bound only for its click. No fragment field holds this button.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'load'");
    view2131625238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the null check and the clearing act on one reference.
    CarSeriesImageSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views after its layout is gone.
    target.mFrameColorType = null;
    target.mFramePictureType = null;
    target.mDivider = null;
    target.mTextColorType = null;
    target.mTextPictureType = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshGridView = null;
    target.mLayoutFailed = null;
    target.mLayoutEmpty = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutLoading = null;
    target.mLayoutHeader = null;
    target.mLayoutSnack = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mTitleBar = null;

    view2131624642.setOnClickListener(null);
    view2131624642 = null;
    view2131624640.setOnClickListener(null);
    view2131624640 = null;
    ((AdapterView<?>) view2131624644).setOnItemClickListener(null);
    view2131624644 = null;
    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
