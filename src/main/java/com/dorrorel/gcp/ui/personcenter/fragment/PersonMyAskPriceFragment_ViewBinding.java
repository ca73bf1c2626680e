/*
 * Wires the ask-price fragment's views and clicks. The constructor looks up each view by id in the
 * inflated source, stores the ones the fragment keeps in its fields, and attaches listeners that
 * forward to the fragment's handlers. List item clicks pass only the position to
 * onItemClickDealer, while the image, back, go and refresh controls each call one handler. unbind
 * reverses all of it and may run only once. The private view fields exist so unbind can detach
 * listeners from views the fragment itself does not hold.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class PersonMyAskPriceFragment_ViewBinding implements Unbinder {
  private PersonMyAskPriceFragment target;

  private View viewListAskPrice;

  private View viewClickGo;

  private View viewImageRight;

  private View viewTitleBack;

  private View viewClick;

  @UiThread
  public PersonMyAskPriceFragment_ViewBinding(final PersonMyAskPriceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the description string when the id
    // is absent from the layout, so a renamed or removed view fails at bind time rather than later
    // as a null.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // This view is both stored and given a listener, so it is looked up once and then cast;
    // castView also throws if the view's type does not match.
    view = Utils.findRequiredView(source, R.id.list_ask_price, "field 'mListAskPrice' and method 'onItemClickDealer'");
    target.mListAskPrice = Utils.castView(view, R.id.list_ask_price, "field 'mListAskPrice'", AmazingListView.class);
    viewListAskPrice = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClickDealer(position);
      }
    });
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImageAdd' and method 'clickAskPrice'");
    target.mImageAdd = Utils.castView(view, R.id.image_right, "field 'mImageAdd'", ImageView.class);
    viewImageRight = view;
    // A debouncing listener drops a second click arriving before the main thread's next pass, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAskPrice();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back layout has no field in the fragment; it is kept only in viewTitleBack so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click_go, "method 'clickNoneAskPrice'");
    viewClickGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoneAskPrice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a second unbind
    // hits the check and throws instead of touching the views again.
    PersonMyAskPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mListAskPrice = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;
    target.mLayoutNoData = null;
    target.mImageAdd = null;
    target.mSwipeRefreshLayout = null;

    ((AdapterView<?>) viewListAskPrice).setOnItemClickListener(null);
    viewListAskPrice = null;
    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewClickGo.setOnClickListener(null);
    viewClickGo = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
  }
}
