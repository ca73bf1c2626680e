/*
 * Binds the car insurance fragment's name and phone inputs, price labels and loading layout from
 * the source view, and wires three clickable views to the fragment's handlers through debouncing
 * click listeners. The superclass binds the shared calculator views first, and this class adds its
 * own views on top. unbind undoes this class's work before calling the superclass, so teardown
 * runs in reverse order of binding. A second unbind throws, because the first call nulls target.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorSimpleFragment_ViewBinding;
import com.dorrorel.gcp.widget.EditTextWithIcon;

public class CarInsuranceFragment_ViewBinding extends CalculatorSimpleFragment_ViewBinding {
  /**
   * Fragment whose fields are filled in; null means the bindings were already cleared, which is
   * what unbind checks.
   */
  private CarInsuranceFragment target;

  /**
   * Held only so unbind can detach the click listener from the insurance price row.
   */
  private View view2131624646;

  private View view2131624649;

  private View view2131624653;

  @UiThread
  public CarInsuranceFragment_ViewBinding(final CarInsuranceFragment target, View source) {
    // Must run before the lines below so the inherited calculator views are bound first.
    super(target, source);

    this.target = target;

    target.mLayoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'mLayoutInputName'", EditTextWithIcon.class);
    target.mLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'mLayoutInputPhone'", EditTextWithIcon.class);
    target.mTvInsuranceGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_guide_price, "field 'mTvInsuranceGuidePrice'", TextView.class);
    target.mTvInsuranceDiscountsPrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_discounts_price, "field 'mTvInsuranceDiscountsPrice'", TextView.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoad'", RelativeLayout.class);
    // findRequiredView throws if the layout lacks this id; the description string names the
    // handler in that error message.
    view2131624646 = Utils.findRequiredView(source, R.id.rl_insurance_price, "method 'onInsurancePriceClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls
    // onInsurancePriceClick once.
    view2131624646.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsurancePriceClick(p0);
      }
    });
    view2131624649 = Utils.findRequiredView(source, R.id.image_question_mark, "method 'onQuestionClick'");
    view2131624649.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick(p0);
      }
    });
    view2131624653 = Utils.findRequiredView(source, R.id.layout_retain_price, "method 'onRetainPriceClick'");
    view2131624653.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetainPriceClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarInsuranceFragment target = this.target;
    // Guards against double unbind, since every field access below would otherwise run on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutInputName = null;
    target.mLayoutInputPhone = null;
    target.mTvInsuranceGuidePrice = null;
    target.mTvInsuranceDiscountsPrice = null;
    target.mLayoutLoad = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment, so the views no
    // longer keep it reachable.
    view2131624646.setOnClickListener(null);
    view2131624646 = null;
    view2131624649.setOnClickListener(null);
    view2131624649 = null;
    view2131624653.setOnClickListener(null);
    view2131624653 = null;

    // Runs last so the superclass clears its shared views after this subclass's views.
    super.unbind();
  }
}
