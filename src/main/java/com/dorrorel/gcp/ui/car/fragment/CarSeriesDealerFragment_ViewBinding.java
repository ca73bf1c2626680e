/*
 * Copies views from the dealer fragment's layout into the fragment's fields, and connects four
 * clickable views to the fragment's methods. The constructor looks up each required id under the
 * source view. Typed fields are cast to their declared class, and Butterknife's Utils throws if an
 * id is absent or of the wrong type. Each clickable view is also kept in a private field so that
 * unbind can detach its listener later. unbind reverses all of this once, and a second call throws
 * IllegalStateException.
 */
package com.dorrorel.gcp.ui.car.fragment;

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

public class CarSeriesDealerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it. A null value means the bindings are already
   * gone.
   */
  private CarSeriesDealerFragment target;

  /**
   * The four View fields exist only so that unbind can reach the clicked views and remove their
   * listeners.
   */
  private View viewFrameDealerType;

  private View viewButtonClick;

  private View viewFrameCity;

  private View viewFrameSortType;

  @UiThread
  public CarSeriesDealerFragment_ViewBinding(final CarSeriesDealerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the id is missing or has
    // another type.
    target.mTextCityName = Utils.findRequiredViewAsType(source, R.id.text_city_name, "field 'mTextCityName'", TextView.class);
    target.mTextDealerType = Utils.findRequiredViewAsType(source, R.id.text_dealer_type, "field 'mTextDealerType'", TextView.class);
    target.mTextSortType = Utils.findRequiredViewAsType(source, R.id.text_sort_type, "field 'mTextSortType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mLayoutSort = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayoutSort'", LinearLayout.class);
    // Click-only views are looked up without a cast, because only setOnClickListener is called on
    // them.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'load'");
    viewButtonClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so load is not
    // fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_city, "method 'chooseCity'");
    viewFrameCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_dealer_type, "method 'chooseDealerType'");
    viewFrameDealerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDealerType();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_sort_type, "method 'chooseSortType'");
    viewFrameSortType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSortType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesDealerFragment target = this.target;
    // Swapping target into a local and nulling the field first makes any later unbind call fail
    // fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from keeping the old view tree reachable after
    // its views are torn down.
    target.mTextCityName = null;
    target.mTextDealerType = null;
    target.mTextSortType = null;
    target.mRecyclerView = null;
    target.mLayoutEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutFailed = null;
    target.mProgressBar = null;
    target.mLayoutSnack = null;
    target.mLayoutSort = null;

    // The anonymous listeners capture target, so each is removed from its view before the view
    // reference is dropped.
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
    viewFrameCity.setOnClickListener(null);
    viewFrameCity = null;
    viewFrameDealerType.setOnClickListener(null);
    viewFrameDealerType = null;
    viewFrameSortType.setOnClickListener(null);
    viewFrameSortType = null;
  }
}
