/*
 * Binds the introduction screen's colour animation view, pager and indicator radio group to the
 * activity's fields, and nulls them on unbind. The one-argument constructor searches from the
 * window's decor view, so the activity's content must already be set. After one unbind the target
 * is cleared, and any later call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.ColorAnimationView;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    target.mColorAnimationView = Utils.findRequiredViewAsType(source, R.id.color_animation_view, "field 'mColorAnimationView'", ColorAnimationView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_indicator, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before its fields are nulled, so a repeated call
    // fails at the null check.
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorAnimationView = null;
    target.mViewPager = null;
    target.mRadioGroup = null;
  }
}
