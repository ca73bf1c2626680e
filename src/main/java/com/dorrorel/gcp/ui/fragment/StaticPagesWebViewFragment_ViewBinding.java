/*
 * Binds StaticPagesWebViewFragment's title, content, progress bar and header views from the source
 * view, and sends debounced clicks on the back row to the fragment's onClick. unbind clears those
 * fields and the click listener, and it can be called only once.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class StaticPagesWebViewFragment_ViewBinding implements Unbinder {
  private StaticPagesWebViewFragment target;

  /**
   * Keeps the back row so unbind can remove its click listener, since no fragment field stores it.
   */
  private View view2131625150;

  @UiThread
  public StaticPagesWebViewFragment_ViewBinding(final StaticPagesWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextWebTitle = Utils.findRequiredViewAsType(source, R.id.text_web_title, "field 'mTextWebTitle'", TextView.class);
    // The back row is bound only for its click.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onClick'");
    view2131625150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticPagesWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mTextContent = null;
    target.mProgressBar = null;
    target.mTextWebTitle = null;

    view2131625150.setOnClickListener(null);
    view2131625150 = null;
  }
}
