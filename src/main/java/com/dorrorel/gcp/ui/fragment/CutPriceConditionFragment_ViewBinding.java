/*
 * Finds the views of the cut-price condition fragment in the given root and stores them in its
 * fields. It forwards back-row clicks to vlickBack, grid item taps to itemClickSelectLevel, reset
 * clicks to clickReset and submit clicks to clickExamine. The views that get listeners are also
 * kept here so unbind can detach them. unbind may run once, and a second call throws.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.ConditionDoubleSeekView;
import com.dorrorel.gcp.widget.MeasureGridView;

public class CutPriceConditionFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the bindings as already cleared.
   */
  private CutPriceConditionFragment target;

  private View layoutTitleBackView;

  private View gridLevelView;

  private View btnResetView;

  private View btnSearchView;

  @UiThread
  public CutPriceConditionFragment_ViewBinding(final CutPriceConditionFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent; the quoted text names the field and handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mVBack' and method 'vlickBack'");
    // No cast is needed because mVBack is declared as a plain View.
    target.mVBack = view;
    layoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.vlickBack(clicked);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mConditionDoubleSeekView = Utils.findRequiredViewAsType(source, R.id.double_seek_view, "field 'mConditionDoubleSeekView'", ConditionDoubleSeekView.class);
    target.mTextPriceValue = Utils.findRequiredViewAsType(source, R.id.text_condition_price_value, "field 'mTextPriceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grid_level, "field 'mGridLevel' and method 'itemClickSelectLevel'");
    target.mGridLevel = Utils.castView(view, R.id.grid_level, "field 'mGridLevel'", MeasureGridView.class);
    gridLevelView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The tapped row view is passed along because itemClickSelectLevel reads its ViewHolder
        // tag.
        target.itemClickSelectLevel(itemView, position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'clickReset'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", RelativeLayout.class);
    btnResetView = view;
    // The listener is debounced, so reset taps that arrive before the first one is handled are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'mBtnSearch' and method 'clickExamine'");
    target.mBtnSearch = Utils.castView(view, R.id.button_ok, "field 'mBtnSearch'", TextView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickExamine();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_condition, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPriceConditionFragment target = this.target;
    // target is copied to a local first, so the fields below can still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBack = null;
    target.mTextTitle = null;
    target.mConditionDoubleSeekView = null;
    target.mTextPriceValue = null;
    target.mGridLevel = null;
    target.mBtnReset = null;
    target.mBtnSearch = null;
    target.mScrollView = null;

    // Each listener refers to the fragment, so it is removed before the view reference is dropped;
    // otherwise the views would keep the fragment reachable.
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
    ((AdapterView<?>) gridLevelView).setOnItemClickListener(null);
    gridLevelView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
