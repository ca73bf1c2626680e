/*
 * Binds the fragment's six view fields to the views under its root, and wires the retry button and
 * the title back control to btnClick and clickBack. The constructor must run after the layout is
 * inflated, because each lookup fails when an id is missing. unbind must run exactly once when the
 * view is torn down. It clears the fields and removes both listeners, so the views no longer hold
 * the fragment.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ReadPictureResultFragment_ViewBinding implements Unbinder {
  private ReadPictureResultFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners, which hold a reference
   * to the fragment.
   */
  private View viewButtonClick;

  private View viewLayoutTitleBack;

  @UiThread
  public ReadPictureResultFragment_ViewBinding(final ReadPictureResultFragment target,
      View source) {
    this.target = target;

    target.mFaileIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mFaileIcon'", ImageView.class);
    target.mFaileHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mFaileHint'", TextView.class);
    target.mFaileLayout = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mFaileLayout'", LinearLayout.class);
    View view;
    // button_click is both a field and a click target, so it is looked up once and then cast to
    // Button. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.button_click, "field 'mFaileButton' and method 'btnClick'");
    target.mFaileButton = Utils.castView(view, R.id.button_click, "field 'mFaileButton'", Button.class);
    viewButtonClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a double tap calls btnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPictureResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaileIcon = null;
    target.mFaileHint = null;
    target.mFaileLayout = null;
    target.mFaileButton = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;

    // Listeners are removed before the view references are dropped. Otherwise the views would keep
    // the anonymous listeners and, through them, the fragment.
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
  }
}
