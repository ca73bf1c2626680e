/*
 * Wires MyCollectSeriesFragment's views and listeners from an inflated layout and undoes the
 * wiring in unbind. The constructor looks up each required view and stores it in the fragment's
 * fields. It then attaches item click, item long click and retry click listeners that call into
 * the fragment, passing the row position where there is one. The list view and retry view are also
 * kept here, so that unbind can detach their listeners after clearing the fragment's fields.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyCollectSeriesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing the fields twice.
   */
  private MyCollectSeriesFragment target;

  /**
   * The list view, kept only so unbind can remove its two item listeners.
   */
  private View view2131624736;

  /**
   * The retry view, kept only so unbind can remove its click listener.
   */
  private View view2131625238;

  @UiThread
  public MyCollectSeriesFragment_ViewBinding(final MyCollectSeriesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the message names every member that depends
    // on this view.
    view = Utils.findRequiredView(source, R.id.list_collect, "field 'mListCollect', method 'onItemClick', and method 'onItemLongDeletClick'");
    target.mListCollect = Utils.castView(view, R.id.list_collect, "field 'mListCollect'", ListView.class);
    view2131624736 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The fragment's result decides whether the long press is consumed, and
        // onItemLongDeletClick always returns true.
        return target.onItemLongDeletClick(p2);
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'mLayoutNone'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextDesc'", TextView.class);
    target.mImageNone = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageNone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'retry'");
    view2131625238 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectSeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once its view is torn down.
    target.mListCollect = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;
    target.mLayoutNone = null;
    target.mLayoutSnack = null;
    target.mTextDesc = null;
    target.mImageNone = null;

    ((AdapterView<?>) view2131624736).setOnItemClickListener(null);
    ((AdapterView<?>) view2131624736).setOnItemLongClickListener(null);
    view2131624736 = null;
    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
