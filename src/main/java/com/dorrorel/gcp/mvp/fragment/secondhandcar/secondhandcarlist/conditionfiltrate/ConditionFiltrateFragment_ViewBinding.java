/*
 * Connects the filter fragment's layout to its fields and click handlers. The constructor finds
 * each view by id and assigns the four view fields. It also attaches debounced click listeners
 * that call close, resultOk or reset. The clickable views are kept in fields so unbind can detach
 * their listeners and clear every reference.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionFiltrateFragment_ViewBinding implements Unbinder {
  private ConditionFiltrateFragment target;

  /**
   * This field and the three below it keep the clickable views only so that unbind can remove
   * their listeners.
   */
  private View view2131624593;

  private View view2131624655;

  private View view2131624598;

  private View view2131624597;

  @UiThread
  public ConditionFiltrateFragment_ViewBinding(final ConditionFiltrateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message names this field and method if the
    // layout lacks the id.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131624593 = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    view2131624655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // The Ok and Reset buttons have no fields in the fragment, so only their click listeners are
    // bound here.
    view = Utils.findRequiredView(source, R.id.car_condition_result_ok, "method 'resultOk'");
    view2131624598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resultOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_condition_result_reset, "method 'reset'");
    view2131624597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionFiltrateFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextTitle = null;
    target.mRv = null;
    target.mImageClose = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbinding.
    view2131624593.setOnClickListener(null);
    view2131624593 = null;
    view2131624655.setOnClickListener(null);
    view2131624655 = null;
    view2131624598.setOnClickListener(null);
    view2131624598 = null;
    view2131624597.setOnClickListener(null);
    view2131624597 = null;
  }
}
