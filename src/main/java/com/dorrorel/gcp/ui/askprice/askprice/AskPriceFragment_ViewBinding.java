/*
 * Fills the ask-price fragment's view fields from its layout and wires two clicks: layout_send to
 * onClickAskPrice and text_back to clickBack. Both use DebouncingOnClickListener, which ignores a
 * click that comes before the main thread has finished with the previous one, so a quick double
 * tap does not send twice. The two clicked views are kept so that unbind can remove their
 * listeners as it nulls every field. A second unbind throws.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

/**
 * Binds the ask-price page's views, its send button and its back button.
 */
public class AskPriceFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; the anonymous listeners capture it separately, which is why unbind also
   * removes them.
   */
  private AskPriceFragment target;

  /**
   * Kept only so that unbind can take the send listener off again.
   */
  private View viewSend;

  private View viewBack;

  @UiThread
  public AskPriceFragment_ViewBinding(final AskPriceFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target.
    View view;
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mKeyboardLayout'", KeyboardRelativeLayout.class);
    target.mLayoutButtonBottom = Utils.findRequiredViewAsType(source, R.id.layout_button_bottom, "field 'mLayoutButtonBottom'", RelativeLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTextSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    target.mProgressbarSend = Utils.findRequiredViewAsType(source, R.id.progressbar_send, "field 'mProgressbarSend'", ProgressBar.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_dealer_top_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    // Found as a plain View first because it serves as both the click target and the LinearLayout
    // field; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend' and method 'onClickAskPrice'");
    target.mLayoutSend = Utils.castView(view, R.id.layout_send, "field 'mLayoutSend'", LinearLayout.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on to the fragment's handler.
        target.onClickAskPrice(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Stays a plain View, so any view type under that id fits.
    target.mViewTransparency = Utils.findRequiredView(source, R.id.view_transparency, "field 'mViewTransparency'");
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_ask_price, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredView(source, R.id.drawer_right_ask_price, "field 'mDrawerRight'");
    // The back button has no field: only its listener is bound, through viewBack.
    view = Utils.findRequiredView(source, R.id.text_back, "method 'clickBack'");
    viewBack = view;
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
    AskPriceFragment target = this.target;
    // Fails on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyboardLayout = null;
    target.mLayoutButtonBottom = null;
    target.mRvList = null;
    target.mTextSend = null;
    target.mProgressbarSend = null;
    target.mLayoutLoading = null;
    target.mLayoutSend = null;
    target.mTextTitle = null;
    target.mViewTransparency = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;

    // Removing the listeners breaks the path from the views back to the fragment that the
    // listeners' captured target would keep open.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
