/*
 * Wires CutPriceBrowseSeriesFragment to its layout after the base binding runs. The constructor
 * fills five view fields and routes clicks on the close image to closeDrawer and list item clicks
 * to onItemClick. unbind undoes all of it, clearing this class's fields before the base class's
 * and refusing a second call.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CutPriceBrowseSeriesFragment_ViewBinding extends MyBrowseSimpleFragment_ViewBinding {
  private CutPriceBrowseSeriesFragment target;

  /**
   * Kept so unbind can remove the listeners set on these two views.
   */
  private View view2131624655;

  private View view2131624809;

  @UiThread
  public CutPriceBrowseSeriesFragment_ViewBinding(final CutPriceBrowseSeriesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if source lacks the id or the view has
    // another type.
    target.mLayoutCarSubBrand = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutCarSubBrand'", RelativeLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_drawer_title, "field 'mLayoutTitle'");
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_brand, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredView(source, R.id.drawer_right_brand, "field 'mDrawerRight'");
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawer'");
    view2131624655 = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_history, "method 'onItemClick'");
    view2131624809 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the fragment; the clicked view and row id are dropped.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    CutPriceBrowseSeriesFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCarSubBrand = null;
    target.mTextTitle = null;
    target.mLayoutTitle = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;

    view2131624655.setOnClickListener(null);
    view2131624655 = null;
    ((AdapterView<?>) view2131624809).setOnItemClickListener(null);
    view2131624809 = null;

    // The base binding is released last, after this class's views and listeners.
    super.unbind();
  }
}
