/*
 * Wires the activity's buttons by finding each required view by id, storing three of them in the
 * activity's button fields and attaching click listeners. Each listener casts the clicked view to
 * Button and calls the matching handler method. The btn_network and btn_cache views both route to
 * cacheControlRequest. Every view that gets a listener is kept in a field so that unbind can
 * detach it. unbind may run only once; afterwards the activity's button fields are null.
 */
package com.dorrorel.gcp.experimental;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RetrofitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private RetrofitActivity target;

  private View syncClickView;
  private View asyncClickView;
  private View rxClickView;
  private View simpleRxClickView;
  private View networkClickView;
  private View cacheClickView;

  @UiThread
  public RetrofitActivity_ViewBinding(RetrofitActivity target) {
    // Uses the window's decor view, so each id is searched for across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrofitActivity_ViewBinding(final RetrofitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is absent, so a missing
    // button fails at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.btn_sync, "field 'mBtnSync' and method 'syncRequest'");
    target.mBtnSync = Utils.castView(view, R.id.btn_sync, "field 'mBtnSync'", Button.class);
    syncClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncRequest(Utils.<Button>castParam(p0, "doClick", 0, "syncRequest", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_async, "field 'mBtnAsync' and method 'asyncRequest'");
    target.mBtnAsync = Utils.castView(view, R.id.btn_async, "field 'mBtnAsync'", Button.class);
    asyncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.asyncRequest(Utils.<Button>castParam(p0, "doClick", 0, "asyncRequest", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rxjava, "field 'mBtnRxjava' and method 'rxRequest'");
    target.mBtnRxjava = Utils.castView(view, R.id.btn_rxjava, "field 'mBtnRxjava'", Button.class);
    rxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rxRequest(Utils.<Button>castParam(p0, "doClick", 0, "rxRequest", 0, Button.class));
      }
    });
    // Views that have only a click handler are not stored on the activity; this field exists just
    // so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_simple_rxjava, "method 'simpleRxRequest'");
    simpleRxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.simpleRxRequest(Utils.<Button>castParam(p0, "doClick", 0, "simpleRxRequest", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_network, "method 'cacheControlRequest'");
    networkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheControlRequest(Utils.<Button>castParam(p0, "doClick", 0, "cacheControlRequest", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cache, "method 'cacheControlRequest'");
    cacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheControlRequest(Utils.<Button>castParam(p0, "doClick", 0, "cacheControlRequest", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrofitActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSync = null;
    target.mBtnAsync = null;
    target.mBtnRxjava = null;

    // Detaching each listener drops its reference to the activity, so the activity can be
    // collected after it is destroyed.
    syncClickView.setOnClickListener(null);
    syncClickView = null;
    asyncClickView.setOnClickListener(null);
    asyncClickView = null;
    rxClickView.setOnClickListener(null);
    rxClickView = null;
    simpleRxClickView.setOnClickListener(null);
    simpleRxClickView = null;
    networkClickView.setOnClickListener(null);
    networkClickView = null;
    cacheClickView.setOnClickListener(null);
    cacheClickView = null;
  }
}
