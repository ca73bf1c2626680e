/*
 * Binds DealerDetailFragment to its layout. Seven view fields are resolved by id, including the
 * RecyclerView, the loading and failed layouts, and a DrawerLayout with its right-hand drawer.
 * Three views get debounced click handlers that call clickMap, clickBack and clickRefresh with the
 * tapped view. The clickable views are kept in viewSource fields so unbind can remove their
 * listeners after nulling the fields. Construction must come before any use of those fields, and
 * unbind may run only once before it throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerDetailFragment_ViewBinding implements Unbinder {
  private DealerDetailFragment target;

  private View viewSource;

  private View viewSource0;

  private View viewSource1;

  @UiThread
  public DealerDetailFragment_ViewBinding(final DealerDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // image_right is both a field and a click target, so one lookup serves both; castView then
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'clickMap'");
    target.mImageRight = Utils.castView(view, R.id.image_right, "field 'mImageRight'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // layout_title_back and button_click are bound for clicks only and get no fields.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // The id is resolved inside this fragment's source. The ChildRefreshHolder binding resolves
    // button_click within its own row view through a separate lookup.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mImageRight = null;
    target.mRecyclerView = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mDrawerRight = null;
    target.mDrawerLayout = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the fragment as
    // target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
