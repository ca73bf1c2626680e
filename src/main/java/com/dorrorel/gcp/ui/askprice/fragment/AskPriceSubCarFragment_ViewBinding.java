/*
 * Binds the car picker's views onto the fragment's fields and routes their taps to the fragment.
 * The car-list layout and the close image both call close, the back image calls back, and the
 * retry button calls retry. A list row tap calls onItemClick with the row's position. Each
 * tappable view is also kept in a field here, so unbind can still remove its listener after the
 * fragment's fields are cleared. unbind may follow the constructor only once.
 */
package com.dorrorel.gcp.ui.askprice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

/**
 * Binds the picker's views and its click targets; subclasses' bindings extend it and may set their
 * own listeners on the same views afterwards.
 */
public class AskPriceSubCarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AskPriceSubCarFragment target;

  private View viewCarList;

  private View viewImageClose;

  private View viewImageBack;

  private View viewButtonClick;

  private View viewList;

  @UiThread
  public AskPriceSubCarFragment_ViewBinding(final AskPriceSubCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the layout has no view with this
    // id, so a renamed id fails here at binding time and not on first use.
    view = Utils.findRequiredView(source, R.id.layout_car_list, "field 'mLayoutCarList' and method 'close'");
    target.mLayoutCarList = Utils.castView(view, R.id.layout_car_list, "field 'mLayoutCarList'", LinearLayout.class);
    viewCarList = view;
    // The debouncing listener ignores a tap that arrives before it re-enables, so a quick double
    // tap runs close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
    viewList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    // The close image has no field on the fragment, so viewImageClose is the only reference that
    // unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'back'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'retry'");
    viewButtonClick = view;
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
    AskPriceSubCarFragment target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCarList = null;
    target.mTextTitle = null;
    target.mAmazingListView = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;
    target.mLayoutSnack = null;

    // Listeners are removed through the views kept here, because the fragment's own fields were
    // nulled just above.
    viewCarList.setOnClickListener(null);
    viewCarList = null;
    ((AdapterView<?>) viewList).setOnItemClickListener(null);
    viewList = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
