/*
 * Binds the dealer series activity's list, progress bar, failure layout, snackbar container and
 * title to its fields, and routes the back image and retry button to onClickBack and clickRefresh.
 * The one-argument constructor uses the window's decor view as the lookup root. unbind clears the
 * fields and both click listeners and may run only once.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesFromDealerActivity_ViewBinding implements Unbinder {
  private CarSeriesFromDealerActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View imageBackView;
  private View buttonClickView;

  @UiThread
  public CarSeriesFromDealerActivity_ViewBinding(CarSeriesFromDealerActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSeriesFromDealerActivity_ViewBinding(final CarSeriesFromDealerActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws during construction, naming the quoted field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_series, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesFromDealerActivity target = this.target;
    // A second call finds target null and throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mLayoutFailed = null;
    target.mLayoutSnack = null;
    target.mTvTitle = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
