/*
 * Connects the name-editing fragment's annotated fields and click handlers to views in its
 * inflated layout, and undoes that in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. It forwards taps on the send and back layouts to clickSend and
 * clickBack through debounced listeners.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.EditTextWithIcon;

public class PersonCenterEditNameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PersonCenterEditNameFragment target;

  /**
   * The listener views are kept so that unbind can detach their click listeners.
   */
  private View mLayoutSendView;
  private View mLayoutTitleBackView;

  @UiThread
  public PersonCenterEditNameFragment_ViewBinding(final PersonCenterEditNameFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLayoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'mLayoutInputName'", EditTextWithIcon.class);
    target.mProgressBarSend = Utils.findRequiredViewAsType(source, R.id.progress_bar_send, "field 'mProgressBarSend'", ProgressBar.class);
    // The send layout is both a field and a click target, so it is found once, cast into the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend' and method 'clickSend'");
    target.mLayoutSend = Utils.castView(view, R.id.layout_send, "field 'mLayoutSend'", LinearLayout.class);
    mLayoutSendView = view;
    // The debounced listener keeps rapid repeat taps from calling clickSend several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend(p0);
      }
    });
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    // The back layout has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    mLayoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterEditNameFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLayoutInputName = null;
    target.mProgressBarSend = null;
    target.mLayoutSend = null;
    target.mLayoutSnack = null;

    // Clearing the listeners stops the views from holding references back to the fragment.
    mLayoutSendView.setOnClickListener(null);
    mLayoutSendView = null;
    mLayoutTitleBackView.setOnClickListener(null);
    mLayoutTitleBackView = null;
  }
}
