/*
 * Connects a ConditionsBrandsFragment to its inflated layout by looking up each view by id,
 * casting it into the matching field, and wiring five click targets. The close icon, the confirm
 * button and the content view call close, the reset button calls reset, and the retry button calls
 * reload. unbind undoes all of this, so the bound fields are null after it runs. It may be called
 * only once per binding.
 */
package com.dorrorel.gcp.ui.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.LetterCataView;

/**
 * The clickable views are kept in fields here, not read back from the fragment, because the
 * content and retry views have no field of their own in the target.
 */
public class ConditionsBrandsFragment_ViewBinding implements Unbinder {
  private ConditionsBrandsFragment target;

  private View imageCloseView;
  private View btnResetView;
  private View btnConfirmView;
  private View contentView;
  private View buttonClickView;

  @UiThread
  public ConditionsBrandsFragment_ViewBinding(final ConditionsBrandsFragment target, View source) {
    this.target = target;

    target.mTextDrawerTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextDrawerTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    imageCloseView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mImageTitleBack = Utils.findRequiredViewAsType(source, R.id.image_title_back, "field 'mImageTitleBack'", ImageView.class);
    target.mLayoutDrawerTitleBack = Utils.findRequiredViewAsType(source, R.id.layout_drawer_title_back, "field 'mLayoutDrawerTitleBack'", LinearLayout.class);
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mTextDrawerLeftTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_left_title, "field 'mTextDrawerLeftTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", GoogleProgressBar.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'reset'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // The confirm button maps to close, so confirming here only closes the drawer; the fragment's
    // onConditionsConfirmed is reached through ConditionConfirmListener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'close'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letter_cata_view, "field 'mLetterView'", LetterCataView.class);
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'mTextArea'", TextView.class);
    // The content view is bound only for its click and is stored in no fragment field.
    view = Utils.findRequiredView(source, R.id.content, "method 'close'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Handler for the retry button in the error layout; it asks the presenter to load the brands
    // again.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'reload'");
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of nulling an already cleared
    // fragment.
    ConditionsBrandsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDrawerTitle = null;
    target.mImageClose = null;
    target.mImageTitleBack = null;
    target.mLayoutDrawerTitleBack = null;
    target.mImageBack = null;
    target.mTextDrawerLeftTitle = null;
    target.mRv = null;
    target.mImageIcon = null;
    target.mProgressBar = null;
    target.mLayoutLoading = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mRlBottom = null;
    target.mLayoutError = null;
    target.mLayoutSnack = null;
    target.mLetterView = null;
    target.mTextArea = null;

    // Removing each listener drops the views' references to the listeners, which capture the
    // fragment, so the views do not keep the fragment reachable.
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
