/*
 * Connects DealerCarBrandListFragment to its drawer layout. Three fields are looked up by id, taps
 * on layout_content and image_close both call close, and item taps on the list call onItemClick
 * with the position. The three listened-to views are kept in viewSource fields so unbind can
 * remove each listener after nulling the fields, which releases the anonymous listeners that hold
 * the fragment. unbind works once; a second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class DealerCarBrandListFragment_ViewBinding implements Unbinder {
  private DealerCarBrandListFragment target;

  private View viewSource;

  private View viewSource0;

  private View viewSource1;

  @UiThread
  public DealerCarBrandListFragment_ViewBinding(final DealerCarBrandListFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    viewSource = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable is posted back on
    // the main thread, so a rapid double tap runs close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
    viewSource0 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the fragment; onItemClick looks the item up itself.
        target.onItemClick(p2);
      }
    });
    // image_close is bound for its click only; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCarBrandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLayoutContent = null;
    target.mAmazingListView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    ((AdapterView<?>) viewSource0).setOnItemClickListener(null);
    viewSource0 = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
