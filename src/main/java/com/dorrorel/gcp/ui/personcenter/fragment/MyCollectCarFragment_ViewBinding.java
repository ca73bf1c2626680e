/*
 * Connects the fragment's fields and listeners to the inflated layout. Each view is looked up by
 * id and cast to its field type. List item clicks and long clicks pass only the position to the
 * fragment, and button_click calls retry through a debouncing listener. The list and button views
 * are kept so unbind can remove those listeners, and clearing the target first makes a second
 * unbind throw. After unbind, all the fragment's bound fields are null.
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

public class MyCollectCarFragment_ViewBinding implements Unbinder {
  private MyCollectCarFragment target;

  private View listCollectView;
  private View retryView;

  /**
   * Required lookups throw if an id is missing from the layout, and the quoted field and method
   * names go into that error message.
   */
  @UiThread
  public MyCollectCarFragment_ViewBinding(MyCollectCarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_collect, "field 'mListCollect', method 'onItemClick', and method 'onItemLongDeletClick'");
    target.mListCollect = Utils.castView(view, R.id.list_collect, "field 'mListCollect'", ListView.class);
    listCollectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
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
    retryView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which limits how many retries one burst of taps can start.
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
    MyCollectCarFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListCollect = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;
    target.mLayoutNone = null;
    target.mLayoutSnack = null;
    target.mTextDesc = null;
    target.mImageNone = null;

    ((AdapterView<?>) listCollectView).setOnItemClickListener(null);
    ((AdapterView<?>) listCollectView).setOnItemLongClickListener(null);
    listCollectView = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
