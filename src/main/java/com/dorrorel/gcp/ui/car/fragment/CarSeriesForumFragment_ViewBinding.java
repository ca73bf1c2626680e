/*
 * Copies the forum fragment's views into its fields and connects the list and the retry button to
 * its handlers. The list view is looked up once and used both as the typed mListView field and as
 * the source of item clicks, which forward only the position to onItemClick. The retry button
 * calls onRefresh through a debouncing click listener. unbind clears the fields and both
 * listeners, and throws if the bindings were already cleared.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CarSeriesForumFragment_ViewBinding implements Unbinder {
  private CarSeriesForumFragment target;

  /**
   * These two View fields are kept only so that unbind can detach the listeners it set.
   */
  private View viewButtonClick;

  private View viewListView;

  @UiThread
  public CarSeriesForumFragment_ViewBinding(final CarSeriesForumFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // castView checks that the single looked-up view is a SwipeRefreshListView before it is stored
    // in the field.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", SwipeRefreshListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only the position is forwarded. The fragment resolves the item itself through
        // getItemAtPosition.
        target.onItemClick(position);
      }
    });
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'onRefresh'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesForumFragment target = this.target;
    // The target is nulled before its fields are cleared, so a repeated unbind fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to views from the destroyed layout.
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mLayoutFailed = null;
    target.mLayoutEmpty = null;
    target.mTextEmpty = null;
    target.mImageEmpty = null;
    target.mLayoutLoading = null;
    target.mLayoutSnack = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    // Both listeners capture target, so they are removed from the views before the view references
    // are dropped.
    viewListView = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
