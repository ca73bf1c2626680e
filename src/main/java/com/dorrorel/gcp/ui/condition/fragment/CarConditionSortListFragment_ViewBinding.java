/*
 * Connects CarConditionSortListFragment to its inflated layout. The constructor fills twelve view
 * fields on the fragment and adds listeners to five views. The outer layout and the close image
 * both call `close`, and each of the three option rows calls its own option handler. Those five
 * views are also kept here, so `unbind` can remove the listeners after it nulls the fragment's
 * fields. `unbind` throws if it is called a second time.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionSortListFragment_ViewBinding implements Unbinder {
  /**
   * Null once `unbind` has run; the check in `unbind` relies on this.
   */
  private CarConditionSortListFragment target;

  /**
   * Views that got listeners are kept only so `unbind` can detach them.
   */
  private View mLayoutClickView;

  private View mHotCarTopClickView;

  private View mPriceLowTopClickView;

  private View mPriceHighTopClickView;

  private View mImageCloseClickView;

  @UiThread
  public CarConditionSortListFragment_ViewBinding(final CarConditionSortListFragment target,
      View source) {
    this.target = target;

    View view;
    // The outer layout is both a field and a click target, so tapping the area around the menu
    // closes the drawer.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    mLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, but `close` does not use it.
        target.close(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mTextLeftTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_left_title, "field 'mTextLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hot_car_top, "field 'mHotCarTopLayout' and method 'setHotCarTop'");
    target.mHotCarTopLayout = Utils.castView(view, R.id.layout_hot_car_top, "field 'mHotCarTopLayout'", RelativeLayout.class);
    mHotCarTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHotCarTop();
      }
    });
    // The marker views are stored as plain `View`, because the fragment only changes their
    // visibility.
    target.mSignHotCarView = Utils.findRequiredView(source, R.id.sign_hot_car, "field 'mSignHotCarView'");
    target.mTextHotCarTextView = Utils.findRequiredViewAsType(source, R.id.text_hot_car, "field 'mTextHotCarTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_price_low_top, "field 'mPriceLowTopLayout' and method 'setPriceLowCarTop'");
    target.mPriceLowTopLayout = Utils.castView(view, R.id.layout_price_low_top, "field 'mPriceLowTopLayout'", RelativeLayout.class);
    mPriceLowTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPriceLowCarTop();
      }
    });
    target.mSignPriceLowCarView = Utils.findRequiredView(source, R.id.sign_price_low_car, "field 'mSignPriceLowCarView'");
    target.mTextPriceLowCarTextView = Utils.findRequiredViewAsType(source, R.id.text_price_low_car, "field 'mTextPriceLowCarTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_price_high_top, "field 'mPriceHighTopLayout' and method 'setPriceHighCarTop'");
    target.mPriceHighTopLayout = Utils.castView(view, R.id.layout_price_high_top, "field 'mPriceHighTopLayout'", RelativeLayout.class);
    mPriceHighTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPriceHighCarTop();
      }
    });
    target.mSignPriceHighCarView = Utils.findRequiredView(source, R.id.sign_price_high_car, "field 'mSignPriceHighCarView'");
    target.mTextPriceHighCarTextView = Utils.findRequiredViewAsType(source, R.id.text_price_high_car, "field 'mTextPriceHighCarTextView'", TextView.class);
    // The close image fills no fragment field. It only gets a listener, which routes to the same
    // `close` method as the outer layout.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    mImageCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CarConditionSortListFragment target = this.target;
    // Guard against a second `unbind`, which would otherwise fail on already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views; any option handler that
    // runs after this would hit a null field.
    target.mLayout = null;
    target.mTextTitle = null;
    target.mTextLeftTitle = null;
    target.mHotCarTopLayout = null;
    target.mSignHotCarView = null;
    target.mTextHotCarTextView = null;
    target.mPriceLowTopLayout = null;
    target.mSignPriceLowCarView = null;
    target.mTextPriceLowCarTextView = null;
    target.mPriceHighTopLayout = null;
    target.mSignPriceHighCarView = null;
    target.mTextPriceHighCarTextView = null;

    // Listeners are removed after the fields are cleared, so these views no longer call into the
    // fragment.
    mLayoutClickView.setOnClickListener(null);
    mLayoutClickView = null;
    mHotCarTopClickView.setOnClickListener(null);
    mHotCarTopClickView = null;
    mPriceLowTopClickView.setOnClickListener(null);
    mPriceLowTopClickView = null;
    mPriceHighTopClickView.setOnClickListener(null);
    mPriceHighTopClickView = null;
    mImageCloseClickView.setOnClickListener(null);
    mImageCloseClickView = null;
  }
}
