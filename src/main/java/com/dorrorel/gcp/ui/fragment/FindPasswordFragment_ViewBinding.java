/*
 * Connects FindPasswordFragment to its layout with ButterKnife. The constructor looks up each
 * required view in the given root, stores it in the fragment's annotated fields and attaches
 * listeners that forward text changes and clicks to the fragment's handler methods. unbind undoes
 * this by clearing the fields and detaching every listener, and it may be called only once.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private FindPasswordFragment target;

  /**
   * Kept together with its watcher so unbind can remove exactly the watcher added here.
   */
  private View view2131624755;
  private TextWatcher view2131624755TextWatcher;

  private View view2131624758;

  private View view2131624756;

  private View view2131625150;

  private View view2131624377;

  @UiThread
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View imageLoading;
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method that need the view.
    view2131624755 = Utils.findRequiredView(source, R.id.et_input_name, "field 'mEtName' and method 'onNameChanged'");
    target.mEtName = Utils.castView(view2131624755, R.id.et_input_name, "field 'mEtName'", EditText.class);
    view2131624755TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText("") in clickDeleteName, so the delete icon
        // and Next state follow each change.
        target.onNameChanged();
      }
    };
    ((TextView) view2131624755).addTextChangedListener(view2131624755TextWatcher);
    view2131624758 = Utils.findRequiredView(source, R.id.layout_next, "field 'mRlNext' and method 'clickNext'");
    target.mRlNext = Utils.castView(view2131624758, R.id.layout_next, "field 'mRlNext'", RelativeLayout.class);
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // quick double tap does not call clickNext twice.
    view2131624758.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    target.mPbNext = Utils.findRequiredViewAsType(source, R.id.progress_bar_next, "field 'mPbNext'", ProgressBar.class);
    imageLoading = Utils.findRequiredView(source, R.id.image_name_delete, "field 'mIvDelete' and method 'clickDeleteName'");
    target.mIvDelete = Utils.castView(imageLoading, R.id.image_name_delete, "field 'mIvDelete'", ImageView.class);
    // The delete icon is also held in view2131624756 so unbind can later remove its click
    // listener.
    view2131624756 = imageLoading;
    imageLoading.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteName();
      }
    });
    // The back and phone views are only clicked, never stored in the fragment, so only their
    // references and listeners are kept here.
    view2131625150 = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131625150.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view2131624377 = Utils.findRequiredView(source, R.id.tv_phone, "method 'callPhone'");
    view2131624377.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSnack = null;
    target.mTextTitle = null;
    target.mEtName = null;
    target.mRlNext = null;
    target.mPbNext = null;
    target.mIvDelete = null;

    ((TextView) view2131624755).removeTextChangedListener(view2131624755TextWatcher);
    view2131624755TextWatcher = null;
    view2131624755 = null;

    view2131624758.setOnClickListener(null);
    view2131624758 = null;
    view2131624756.setOnClickListener(null);
    view2131624756 = null;
    view2131625150.setOnClickListener(null);
    view2131625150 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
  }
}
