/*
 * Binds the success page's views onto the fragment's fields and routes their taps. The three tab
 * texts call their matching click methods, and the back text calls clickBack. Each tab is looked
 * up once and then used both as a field and as a click target, and it is also kept here for
 * unbind. unbind clears the fragment's fields first, then detaches each listener through the kept
 * views.
 */
package com.dorrorel.gcp.ui.askprice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds the success page's views, its three recommendation tabs and its back button.
 */
public class AskPriceSuccessFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a second call finds it null and throws.
   */
  private AskPriceSuccessFragment target;

  private View viewSameBrand;

  private View viewSameLevel;

  private View viewSameStyle;

  private View viewBack;

  @UiThread
  public AskPriceSuccessFragment_ViewBinding(final AskPriceSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    // The tabs row is bound as a plain View to match the field's type, so no cast is checked.
    target.mLayoutTabs = Utils.findRequiredView(source, R.id.layout_recommend_tabs, "field 'mLayoutTabs'");
    view = Utils.findRequiredView(source, R.id.text_same_brand, "field 'mTextSameBrand' and method 'clickSameBrand'");
    target.mTextSameBrand = Utils.castView(view, R.id.text_same_brand, "field 'mTextSameBrand'", TextView.class);
    viewSameBrand = view;
    // The debouncing listener means a double tap on a tab switches the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSameBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_same_level, "field 'mTextSameLevel' and method 'clickSameLevel'");
    target.mTextSameLevel = Utils.castView(view, R.id.text_same_level, "field 'mTextSameLevel'", TextView.class);
    viewSameLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSameLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_same_style, "field 'mTextSameStyle' and method 'clickSameStyle'");
    target.mTextSameStyle = Utils.castView(view, R.id.text_same_style, "field 'mTextSameStyle'", TextView.class);
    viewSameStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSameStyle();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // The back text has no field on the fragment, so viewBack is the only reference unbind can
    // use.
    view = Utils.findRequiredView(source, R.id.text_back, "method 'clickBack'");
    viewBack = view;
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
    AskPriceSuccessFragment target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCarName = null;
    target.mLayoutTabs = null;
    target.mTextSameBrand = null;
    target.mTextSameLevel = null;
    target.mTextSameStyle = null;
    target.mListView = null;

    // The fragment's fields are already null at this point, so the kept views are used to remove
    // the listeners.
    viewSameBrand.setOnClickListener(null);
    viewSameBrand = null;
    viewSameLevel.setOnClickListener(null);
    viewSameLevel = null;
    viewSameStyle.setOnClickListener(null);
    viewSameStyle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
