/*
 * Wires an ImageBrowseFragment's view fields and click handlers to views in a layout, and later
 * takes those links down again. The constructor looks up each required view in source and stores
 * it in the fragment's fields. It also attaches debouncing click listeners that call the
 * fragment's handler methods, and it keeps the five clickable views in this object's own fields.
 * unbind must follow the constructor exactly once: it nulls the fragment's fields and detaches the
 * listeners, and a second call throws.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.share.ShareLayout;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;

public class ImageBrowseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It becomes null after unbind, which is how a repeated unbind call is
   * detected.
   */
  private ImageBrowseFragment target;

  /**
   * Kept only so unbind can remove the listener set on the btn_loans view; the other view fields
   * below do the same for their own clickable views.
   */
  private View view2131296702;

  private View view2131296975;

  private View view2131296729;

  private View view2131296726;

  private View view2131296521;

  /**
   * Must run on the UI thread. Views are looked up in order, and the first one that is missing or
   * of the wrong type stops the binding with an exception whose message uses the quoted
   * description.
   */
  @UiThread
  public ImageBrowseFragment_ViewBinding(final ImageBrowseFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ImageBrowseViewPager.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", ShareLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right_image, "field 'mDrawerRight'", RelativeLayout.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mFlColorBg = Utils.findRequiredViewAsType(source, R.id.fl_color_bg, "field 'mFlColorBg'", FrameLayout.class);
    // Looked up without a type check because the field is a plain View.
    target.mViewColorLump = Utils.findRequiredView(source, R.id.view_color_lump, "field 'mViewColorLump'");
    target.mTvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'mTvPriceTitle'", TextView.class);
    target.mLlPriceInfo = Utils.findRequiredViewAsType(source, R.id.ll_price_info, "field 'mLlPriceInfo'", LinearLayout.class);
    // One lookup serves both the mBtnLoans field and the onLoansClick listener, so the description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.btn_loans, "field 'mBtnLoans' and method 'onLoansClick'");
    target.mBtnLoans = Utils.castView(view, R.id.btn_loans, "field 'mBtnLoans'", TextView.class);
    view2131296702 = view;
    // The debouncing listener drops further debounced clicks until a task posted to the main
    // thread turns clicks back on, so a quick double tap calls onLoansClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoansClick();
      }
    });
    // ll_select_car_type has no field on the fragment; it is found only to attach the
    // onSelectCarType listener, and the next two views are handled the same way.
    view = Utils.findRequiredView(source, R.id.ll_select_car_type, "method 'onSelectCarType'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCarType();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_color, "method 'onSelectColor'");
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ask_price, "method 'onAskPrice'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'onRetryClick'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // nulled after the guard.
    ImageBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLayoutSnack = null;
    target.mRvTab = null;
    target.mMsv = null;
    target.mVp = null;
    target.mShareLayout = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mTvCarName = null;
    target.mTvColorName = null;
    target.mTvPrice = null;
    target.mTvDiscountPrice = null;
    target.mLlHeader = null;
    target.mLlBottom = null;
    target.mFlColorBg = null;
    target.mViewColorLump = null;
    target.mTvPriceTitle = null;
    target.mLlPriceInfo = null;
    target.mBtnLoans = null;

    // Each listener captures the fragment, so removing the listeners stops the views from keeping
    // it reachable after unbind.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
