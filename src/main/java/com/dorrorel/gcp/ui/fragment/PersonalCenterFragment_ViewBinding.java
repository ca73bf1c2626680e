/*
 * Binds PersonalCenterFragment's views and click handlers to the ids in its inflated layout, and
 * later releases them. The constructor fills the fragment's fields with views found by id and
 * attaches debounced click listeners that forward each tap to a matching fragment method. Some ids
 * are bound both to a field and to a handler, while others only get a handler. Views with
 * listeners are kept here, so unbind can clear the fragment's fields and detach every listener. It
 * is meant for one construction per inflated view, followed by at most one unbind.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CircleImageView;
import com.dorrorel.gcp.widget.CoinShowView;
import com.dorrorel.gcp.widget.SetItemNormalView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private PersonalCenterFragment target;

  /**
   * The eleven views that receive click listeners. They are held here because several have no
   * field on the fragment, and unbind needs them to remove the listeners.
   */
  private View layoutLoginView;
  private View imageRightView;
  private View layoutMyCollectView;
  private View layoutTitleBackView;
  private View layoutHeadView;
  private View layoutRecommendView;
  private View layoutIdeaView;
  private View layoutMyAskPriceView;
  private View layoutHistoryView;
  private View layoutMyLotNumberView;
  private View layoutSignView;

  /**
   * Each lookup throws IllegalStateException naming the field or method when the id is missing or
   * the view has the wrong class, so every id below must exist in the fragment's layout.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the class, so the view at image_head must be a
    // CircleImageView.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", CircleImageView.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", FrameLayout.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'mImageEdit'", ImageView.class);
    target.mImageHeadNoLogin = Utils.findRequiredViewAsType(source, R.id.image_head_no_login, "field 'mImageHeadNoLogin'", ImageView.class);
    // The same view becomes the mLayoutLogin field and the target of the clickLogin handler.
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin' and method 'clickLogin'");
    target.mLayoutLogin = Utils.castView(view, R.id.layout_login, "field 'mLayoutLogin'", LinearLayout.class);
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, clickLogin takes no argument, so the clicked view is dropped
        // here.
        target.clickLogin();
      }
    });
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The id image_right is bound to a field named mImageSet. Ids and field names differ, so
    // renaming either one means updating this line.
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImageSet' and method 'clickSet'");
    target.mImageSet = Utils.castView(view, R.id.image_right, "field 'mImageSet'", ImageView.class);
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSet(p0);
      }
    });
    target.mImageBackGround = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackGround'", ImageView.class);
    target.mImageRed = Utils.findRequiredViewAsType(source, R.id.image_red_push, "field 'mImageRed'", ImageView.class);
    // Two fields of the same CoinShowView class come from different ids, layout_my_coin and
    // layout_sign_coin.
    target.mViewCoin = Utils.findRequiredViewAsType(source, R.id.layout_my_coin, "field 'mViewCoin'", CoinShowView.class);
    target.mViewSign = Utils.findRequiredViewAsType(source, R.id.layout_sign_coin, "field 'mViewSign'", CoinShowView.class);
    target.mLayoutGetCoinSuc = Utils.findRequiredViewAsType(source, R.id.layout_coin_success, "field 'mLayoutGetCoinSuc'", RelativeLayout.class);
    target.mImageCoinAnim = Utils.findRequiredViewAsType(source, R.id.iv_coin_anim, "field 'mImageCoinAnim'", ImageView.class);
    target.mImageCoinAnimLast = Utils.findRequiredViewAsType(source, R.id.iv_coin_gold, "field 'mImageCoinAnimLast'", ImageView.class);
    target.mImageCoinStar = Utils.findRequiredViewAsType(source, R.id.iv_sign_star, "field 'mImageCoinStar'", ImageView.class);
    target.mImageCoinStar2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_star2, "field 'mImageCoinStar2'", ImageView.class);
    target.mImageCoinSuc = Utils.findRequiredViewAsType(source, R.id.iv_sign_suc, "field 'mImageCoinSuc'", ImageView.class);
    target.mImageCoinLight = Utils.findRequiredViewAsType(source, R.id.iv_sign_light, "field 'mImageCoinLight'", ImageView.class);
    target.mProgressSmall = Utils.findRequiredViewAsType(source, R.id.progress_bar_small, "field 'mProgressSmall'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_my_collect, "field 'mViewMyCollect' and method 'clickMyCollect'");
    target.mViewMyCollect = Utils.castView(view, R.id.layout_my_collect, "field 'mViewMyCollect'", SetItemNormalView.class);
    layoutMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyCollect(p0);
      }
    });
    // This view is stored both as mVBack on the fragment and in layoutTitleBackView here. unbind
    // clears the two references separately.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mVBack' and method 'clickBack'");
    target.mVBack = view;
    layoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // From here on, seven ids get only a click handler and no fragment field, so this class holds
    // the only references to those views.
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'clickHead'");
    layoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHead(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recommend, "method 'onClickRecommend'");
    layoutRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_idea, "method 'onClickIdea'");
    layoutIdeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIdea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_ask_price, "method 'clickMyAskPrice'");
    layoutMyAskPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyAskPrice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_history, "method 'clickMyHistory'");
    layoutHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_lot_number, "method 'clickMyLotNumber'");
    layoutMyLotNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyLotNumber(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sign, "method 'clickSign'");
    layoutSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSign(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-two fragment fields the constructor assigned, including mVBack, so the
    // fragment keeps no views from a destroyed layout.
    target.mImageHead = null;
    target.mLayoutEdit = null;
    target.mImageEdit = null;
    target.mImageHeadNoLogin = null;
    target.mLayoutLogin = null;
    target.mTextUserName = null;
    target.mTextTitle = null;
    target.mImageSet = null;
    target.mImageBackGround = null;
    target.mImageRed = null;
    target.mViewCoin = null;
    target.mViewSign = null;
    target.mLayoutGetCoinSuc = null;
    target.mImageCoinAnim = null;
    target.mImageCoinAnimLast = null;
    target.mImageCoinStar = null;
    target.mImageCoinStar2 = null;
    target.mImageCoinSuc = null;
    target.mImageCoinLight = null;
    target.mProgressSmall = null;
    target.mViewMyCollect = null;
    target.mVBack = null;

    // Each listener captures the final target, so it is removed before the stored view reference
    // is dropped. Otherwise a view that outlives the fragment could still keep it reachable.
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    layoutMyCollectView.setOnClickListener(null);
    layoutMyCollectView = null;
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
    layoutRecommendView.setOnClickListener(null);
    layoutRecommendView = null;
    layoutIdeaView.setOnClickListener(null);
    layoutIdeaView = null;
    layoutMyAskPriceView.setOnClickListener(null);
    layoutMyAskPriceView = null;
    layoutHistoryView.setOnClickListener(null);
    layoutHistoryView = null;
    layoutMyLotNumberView.setOnClickListener(null);
    layoutMyLotNumberView = null;
    layoutSignView.setOnClickListener(null);
    layoutSignView = null;
  }
}
