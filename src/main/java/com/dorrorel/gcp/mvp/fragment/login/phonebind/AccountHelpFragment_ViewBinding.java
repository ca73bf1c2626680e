/*
 * Connects AccountHelpFragment to its inflated views. The constructor looks up the title TextView
 * and two clickable views by resource id, and keeps the clickable views in fields. It sends their
 * clicks through debouncing listeners to onViewClicked and clickBack. unbind undoes this by
 * clearing the target's field and both listeners, and it may run only once.
 */
package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class AccountHelpFragment_ViewBinding implements Unbinder {
  private AccountHelpFragment target;

  private View view2131624352;

  private View view2131625150;

  @UiThread
  public AccountHelpFragment_ViewBinding(final AccountHelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted text
    // names the member in the error message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_phone, "method 'onViewClicked'");
    view2131624352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131625150 = view;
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
    AccountHelpFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails at once instead of
    // touching views that were let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    view2131624352.setOnClickListener(null);
    view2131624352 = null;
    view2131625150.setOnClickListener(null);
    view2131625150 = null;
  }
}
