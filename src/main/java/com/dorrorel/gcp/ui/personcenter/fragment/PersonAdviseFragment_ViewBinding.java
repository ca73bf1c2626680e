/*
 * Wires PersonAdviseFragment to its layout: the constructor looks up each view by id, assigns it
 * to the fragment's field and attaches DebouncingOnClickListener instances that ignore rapid
 * repeat clicks and forward the rest to the fragment's click methods. The fields and listeners are
 * valid only between construction and unbind. unbind clears the fragment's view fields and
 * detaches every listener it set, and a second call to unbind throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.ScrollerViewLinearLayout;

public class PersonAdviseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what rejects a second unbind.
   */
  private PersonAdviseFragment target;

  /**
   * The five view fields keep every view that received a listener, so unbind can detach them.
   */
  private View view7f0e0371;

  private View view7f0e0374;

  private View view7f0e0375;

  private View view7f0e04be;

  private View view7f0e0377;

  @UiThread
  public PersonAdviseFragment_ViewBinding(final PersonAdviseFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Views tied to both a field and a handler are cast to the field's type and then given a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.text_fedback_advise, "field 'mButtonFedbackAdvise' and method 'clickFedbackAdvise'");
    target.mButtonFedbackAdvise = Utils.castView(view, R.id.text_fedback_advise, "field 'mButtonFedbackAdvise'", Button.class);
    view7f0e0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFedbackAdvise(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_found_false, "field 'mButtonFoundFault' and method 'clickFoundFalse'");
    target.mButtonFoundFault = Utils.castView(view, R.id.text_found_false, "field 'mButtonFoundFault'", Button.class);
    view7f0e0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFoundFalse(p0);
      }
    });
    target.mEditAdvise = Utils.findRequiredViewAsType(source, R.id.edit_person_advise, "field 'mEditAdvise'", EditText.class);
    target.mTextAdviseIndicator = Utils.findRequiredViewAsType(source, R.id.text_person_advise_indicator, "field 'mTextAdviseIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_add_advise, "field 'mImageAdavise' and method 'clickAddPic'");
    target.mImageAdavise = Utils.castView(view, R.id.image_add_advise, "field 'mImageAdavise'", ImageView.class);
    view7f0e0371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddPic(p0);
      }
    });
    target.mImageCancel = Utils.findRequiredViewAsType(source, R.id.image_advise_cancel, "field 'mImageCancel'", ImageView.class);
    target.mTextImageIndicator = Utils.findRequiredViewAsType(source, R.id.text_person_image_indicator, "field 'mTextImageIndicator'", TextView.class);
    target.mEditAdviseConnect = Utils.findRequiredViewAsType(source, R.id.edit_advise_connect, "field 'mEditAdviseConnect'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_person_advise, "field 'mScrollView'", ScrollView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_ll_person_advise, "field 'mScrollLayout'", ScrollerViewLinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'clickAdviseOK'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", TextView.class);
    view7f0e0377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdviseOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mLayoutBack' and method 'clickBack'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_title_back, "field 'mLayoutBack'", RelativeLayout.class);
    view7f0e04be = view;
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
    PersonAdviseFragment target = this.target;
    // Rejects a repeat call before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views after unbinding.
    target.mTextTitle = null;
    target.mButtonFedbackAdvise = null;
    target.mButtonFoundFault = null;
    target.mEditAdvise = null;
    target.mTextAdviseIndicator = null;
    target.mImageAdavise = null;
    target.mImageCancel = null;
    target.mTextImageIndicator = null;
    target.mEditAdviseConnect = null;
    target.mScrollView = null;
    target.mScrollLayout = null;
    target.mLoadingLayout = null;
    target.mBtnSearch = null;
    target.mLayoutBack = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view7f0e0374.setOnClickListener(null);
    view7f0e0374 = null;
    view7f0e0375.setOnClickListener(null);
    view7f0e0375 = null;
    view7f0e0371.setOnClickListener(null);
    view7f0e0371 = null;
    view7f0e0377.setOnClickListener(null);
    view7f0e0377 = null;
    view7f0e04be.setOnClickListener(null);
    view7f0e04be = null;
  }
}
