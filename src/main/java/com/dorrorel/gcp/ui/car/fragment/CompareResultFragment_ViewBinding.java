/*
 * Connects CompareResultFragment to its layout. The constructor finds each required view under
 * source, stores it in the fragment's fields, and wires clicks and one touch listener to fragment
 * methods. Views that receive a listener are also kept in numbered View fields, because unbind
 * must remove those listeners after it has nulled the fragment's fields. Construction belongs on
 * the UI thread, and unbind may run only once; a second call throws.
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

public class CompareResultFragment_ViewBinding implements Unbinder {
  /**
   * The target fragment. It is non-null from construction until the first unbind call.
   */
  private CompareResultFragment target;

  /**
   * The numbered fields record one view per listener installed, so unbind can remove each
   * listener.
   */
  private View view2131297201;

  private View view2131297202;

  private View view2131298080;

  private View view2131298079;

  private View view2131300668;

  private View view2131298001;

  private View view2131296465;

  private View view2131298744;

  private View view2131298748;

  /**
   * If any id below is absent from source, the lookup throws IllegalStateException, and its
   * message quotes the description naming the field or method that needed that view.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CompareResultFragment_ViewBinding(final CompareResultFragment target,
      View source) {
    this.target = target;

    View view;
    // text_all_params and text_different_params share changeParams and pass the clicked view. The
    // fragment can compare that view with mTextAllParams or mTextDifferentParams to tell which one
    // was tapped.
    view = Utils.findRequiredView(source, R.id.text_all_params, "field 'mTextAllParams' and method 'changeParams'");
    target.mTextAllParams = Utils.castView(view, R.id.text_all_params, "field 'mTextAllParams'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeParams(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_different_params, "field 'mTextDifferentParams' and method 'changeParams'");
    target.mTextDifferentParams = Utils.castView(view, R.id.text_different_params, "field 'mTextDifferentParams'", TextView.class);
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeParams(p0);
      }
    });
    // Fields with no handler are looked up and cast in one step. A view of another class throws
    // rather than leaving a wrongly typed field.
    target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_top, "field 'mRecyclerViewTop'", RecyclerView.class);
    target.mLeftListView = Utils.findRequiredViewAsType(source, R.id.amazing_list_view, "field 'mLeftListView'", AmazingListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mLayoutClickToRefresh = Utils.findRequiredView(source, R.id.layout_failed, "field 'mLayoutClickToRefresh'");
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.content_list_view, "field 'mContentListView'", AmazingListView.class);
    view = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft' and method 'moveLeft'");
    target.mViewLeft = view;
    view2131298080 = view;
    // This listener is debounced: a repeat click delivered before the previous click's re-enable
    // runs on the main thread is ignored, so a quick double tap calls moveLeft once.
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
    // The lookup and cast are split because the listener is set on the plain View, while the field
    // needs a FrameLayout.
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
        target.selectParam(p0);
      }
    });
    // The drawer is looked up by drawer_layout and drawer_right, so the layout behind source must
    // contain exactly those ids.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'mLayoutNone'", LinearLayout.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIcon'", ImageView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextDesc'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_compare_content, "field 'mLayoutContent'");
    // image_back and button_click have no fields. Only their clicks are bound: back receives the
    // clicked view, and refresh takes no arguments.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'back'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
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
    // onMaskTouch's boolean is returned straight to touch dispatch: true consumes the event, false
    // lets frame_mask continue handling it.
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
    CompareResultFragment target = this.target;
    // Because target is nulled right after this check, a repeated unbind fails here with a clear
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views it no longer shows.
    target.mTextAllParams = null;
    target.mTextDifferentParams = null;
    target.mRecyclerViewTop = null;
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

    // Removing each listener drops the anonymous class that captured target. Each removal relies
    // on the constructor having assigned its field.
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131298080.setOnClickListener(null);
    view2131298080 = null;
    view2131298079.setOnClickListener(null);
    view2131298079 = null;
    view2131300668.setOnClickListener(null);
    view2131300668 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131298744.setOnClickListener(null);
    view2131298744 = null;
    // The mask's touch listener is the only touch listener here, so it is cleared with
    // setOnTouchListener rather than setOnClickListener.
    view2131298748.setOnTouchListener(null);
    view2131298748 = null;
  }
}
