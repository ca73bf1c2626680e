/*
 * Binds views from a compare-result layout into fields of CompareResultFragmentNew and sends their
 * clicks, plus one touch stream, to its methods, under the ButterKnife Unbinder contract. The
 * constructor finds each required view under the given source view and stores it on the target.
 * For each view that gets a listener, it also keeps its own reference in one of the numbered View
 * fields. unbind() reverses this: it clears the target's view fields and removes every listener
 * installed here. The constructor belongs on the UI thread, and unbind may run only once per
 * instance.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CompareResultFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CompareResultFragmentNew target;

  /**
   * Each numbered View field holds a view that was given a listener here, kept only so unbind can
   * remove that listener. Views that are only assigned to the target need no such field.
   */
  private View view2131298080;

  private View view2131298079;

  private View view2131300668;

  private View view2131298001;

  private View view2131297177;

  private View view2131296468;

  private View view2131298078;

  private View view2131296465;

  private View view2131298744;

  private View view2131298748;

  /**
   * Each lookup below throws IllegalStateException naming the quoted field or method when its id
   * is absent from source, so a layout missing any of these ids fails here rather than later with
   * a null field. ClickableViewAccessibility is suppressed because a raw OnTouchListener is
   * installed on frame_mask.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CompareResultFragmentNew_ViewBinding(final CompareResultFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // Views used only as fields are stored on the target directly. findRequiredViewAsType also
    // casts, and throws if the view found is not of the requested class.
    target.mVCompareDifferentFlag = Utils.findRequiredView(source, R.id.view, "field 'mVCompareDifferentFlag'");
    target.mTvCompareDifferent = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTvCompareDifferent'", TextView.class);
    target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_top, "field 'mRecyclerViewTop'", RecyclerView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mLeftListView = Utils.findRequiredViewAsType(source, R.id.amazing_list_view, "field 'mLeftListView'", AmazingListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mLayoutClickToRefresh = Utils.findRequiredView(source, R.id.layout_failed, "field 'mLayoutClickToRefresh'");
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.content_list_view, "field 'mContentListView'", AmazingListView.class);
    // When a view gets both a field and a handler, one lookup result is reused three times: it is
    // assigned to the field, remembered for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft' and method 'moveLeft'");
    target.mViewLeft = view;
    view2131298080 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a quick double tap reaches moveLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'mViewRight' and method 'moveRight'");
    target.mViewRight = view;
    view2131298079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveRight();
      }
    });
    // The cast is separate from the lookup because the listener goes on the plain View while the
    // field needs a FrameLayout. A view of another type makes castView throw
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.frame_section_mask, "field 'mFrameSectionMask' and method 'clickSectionMask'");
    target.mFrameSectionMask = Utils.castView(view, R.id.frame_section_mask, "field 'mFrameSectionMask'", FrameLayout.class);
    view2131300668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSectionMask();
      }
    });
    target.mFragmentContainerSection = Utils.findRequiredViewAsType(source, R.id.fragment_container_section, "field 'mFragmentContainerSection'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_sift, "field 'mButtonSift' and method 'selectParam'");
    target.mButtonSift = Utils.castView(view, R.id.button_sift, "field 'mButtonSift'", Button.class);
    view2131298001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectParam receives the clicked view, while the other click handlers here take no
        // arguments.
        target.selectParam(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_compare, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right_compare, "field 'mDrawerRight'", RelativeLayout.class);
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'mLayoutNone'", LinearLayout.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIcon'", ImageView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextDesc'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_compare_content, "field 'mLayoutContent'");
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_different, "field 'mLayoutDifferent' and method 'changeParams'");
    target.mLayoutDifferent = view;
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeParams();
      }
    });
    // iv_back and image_back both route to back(), so either control triggers the same handling.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mulu, "field 'mIvMulu' and method 'showMulu'");
    target.mIvMulu = Utils.castView(view, R.id.iv_mulu, "field 'mIvMulu'", ImageView.class);
    view2131298078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMulu();
      }
    });
    // image_back gets no field on the target. Only its click is bound, and the reference is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'back'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // button_click likewise has no field. refresh is reached only through this listener.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'refresh'");
    view2131298744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_mask, "method 'onMaskTouch'");
    view2131298748 = view;
    // The value returned by onMaskTouch goes back to Android's touch dispatch: true consumes the
    // event, false lets the view continue handling it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onMaskTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareResultFragmentNew target = this.target;
    // target is cleared before anything else, so a second call stops at this check and throws
    // instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the fragment from holding the old view hierarchy once
    // that hierarchy is no longer used.
    target.mVCompareDifferentFlag = null;
    target.mTvCompareDifferent = null;
    target.mRecyclerViewTop = null;
    target.mLayoutTop = null;
    target.mLeftListView = null;
    target.mProgressBar = null;
    target.mViewContent = null;
    target.mLayoutClickToRefresh = null;
    target.mLayoutSnack = null;
    target.mHorizontalScrollView = null;
    target.mContentListView = null;
    target.mViewLeft = null;
    target.mViewRight = null;
    target.mFrameSectionMask = null;
    target.mFragmentContainerSection = null;
    target.mButtonSift = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mLayoutNone = null;
    target.mImageIcon = null;
    target.mTextDesc = null;
    target.mLayoutContent = null;
    target.mLayoutTitle = null;
    target.mTextTitle = null;
    target.mLayoutDifferent = null;
    target.mIvBack = null;
    target.mIvMulu = null;

    // Each listener is an anonymous class that captures target, so detaching it breaks the path
    // from the views back to the fragment. These fields are set by the constructor, which unbind
    // assumes has completed.
    view2131298080.setOnClickListener(null);
    view2131298080 = null;
    view2131298079.setOnClickListener(null);
    view2131298079 = null;
    view2131300668.setOnClickListener(null);
    view2131300668 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131298078.setOnClickListener(null);
    view2131298078 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131298744.setOnClickListener(null);
    view2131298744 = null;
    // frame_mask was given a touch listener rather than a click listener, so the touch setter is
    // the one cleared here.
    view2131298748.setOnTouchListener(null);
    view2131298748 = null;
  }
}
