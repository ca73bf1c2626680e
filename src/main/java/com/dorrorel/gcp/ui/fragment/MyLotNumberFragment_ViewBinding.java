/*
 * Binds MyLotNumberFragment's views and handlers to the ids in its inflated layout, and releases
 * them again. The constructor looks up each required view, stores it on the fragment and attaches
 * listeners that forward item clicks, long presses and button clicks to fragment methods. Views
 * that carry listeners are also kept here, so unbind can detach them after clearing the fragment's
 * fields. Construct once per inflated view and call unbind at most once, when that view goes away.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyLotNumberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private MyLotNumberFragment target;

  /**
   * Views that received listeners, kept here because unbind nulls the fragment's own fields before
   * detaching listeners, and two of these have no fragment field at all.
   */
  private View listLotNumberView;
  private View buttonClickGoView;
  private View layoutTitleBackView;
  private View buttonClickView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException whose message names the field or method, so the layout must contain all
   * of these ids.
   */
  @UiThread
  public MyLotNumberFragment_ViewBinding(final MyLotNumberFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves the mListView field and both the item-click and item-long-click handlers.
    view = Utils.findRequiredView(source, R.id.list_lot_number, "field 'mListView', method 'onItemClick', and method 'onItemLongDeletClick'");
    target.mListView = Utils.castView(view, R.id.list_lot_number, "field 'mListView'", ListView.class);
    listLotNumberView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // The fragment's boolean becomes the long-click result; returning true consumes the press,
        // so no item click is delivered for the same gesture.
        return target.onItemLongDeletClick(p0, p1, p2, p3);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextNoneDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextNoneDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_click_go, "field 'mButtonClickGo' and method 'clickAdd'");
    target.mButtonClickGo = Utils.castView(view, R.id.button_click_go, "field 'mButtonClickGo'", Button.class);
    buttonClickGoView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous debounced
    // click has been handled, guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'mLayoutNone'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mImageNone = Utils.findRequiredViewAsType(source, R.id.image_icon_none, "field 'mImageNone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    layoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    buttonClickView = view;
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
    MyLotNumberFragment target = this.target;
    // A second unbind fails here, because the first one set target to null before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor assigned, so the fragment holds no views from
    // the discarded layout.
    target.mTextTitle = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mTextNoneDesc = null;
    target.mButtonClickGo = null;
    target.mLayoutLoading = null;
    target.mLayoutNone = null;
    target.mLayoutError = null;
    target.mImageNone = null;

    ((AdapterView<?>) listLotNumberView).setOnItemClickListener(null);
    ((AdapterView<?>) listLotNumberView).setOnItemLongClickListener(null);
    listLotNumberView = null;
    // The anonymous listeners capture the final target, so detaching them keeps the old views from
    // holding on to the fragment.
    buttonClickGoView.setOnClickListener(null);
    buttonClickGoView = null;
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
