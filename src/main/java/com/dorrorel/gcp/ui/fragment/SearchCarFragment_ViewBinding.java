/*
 * Attaches a SearchCarFragment to the views under a source view. The constructor looks up each
 * required view, stores it in the fragment's fields, and adds listeners that pass editor actions,
 * text changes and debounced clicks on to the fragment's methods. This object keeps its own
 * references to the four listened-to views and to the text watcher, so that unbind can later
 * detach exactly those listeners. unbind works once per instance; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class SearchCarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and the null then marks this binding as
   * already cleared.
   */
  private SearchCarFragment target;

  private View view2131624235;

  /**
   * The watcher object is kept because removeTextChangedListener in unbind must receive the same
   * instance that was added; a newly created watcher would not match it.
   */
  private TextWatcher view2131624235TextWatcher;

  private View view2131624237;

  private View view2131624239;

  private View view2131625414;

  @UiThread
  public SearchCarFragment_ViewBinding(final SearchCarFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text describes what this lookup binds and appears in the exception thrown when
    // the view is missing or has the wrong type.
    target.mLayoutKeyboard = Utils.findRequiredViewAsType(source, R.id.layout_keyboard, "field 'mLayoutKeyboard'", KeyboardRelativeLayout.class);
    // The edit box is looked up once and used for the field and for both listeners, which is why
    // the description names all three.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch', method 'onEditorAction', and method 'afterTextChanged'");
    target.mEditSearch = Utils.castView(view, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    view2131624235 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the fragment, and its boolean result tells the TextView
        // whether the action was consumed.
        return target.onEditorAction(p1);
      }
    });
    // Only afterTextChanged passes the edited text on; the other two callbacks are left empty.
    view2131624235TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624235TextWatcher);
    view = Utils.findRequiredView(source, R.id.image_clear, "field 'mImageClear' and method 'clearSearch'");
    target.mImageClear = Utils.castView(view, R.id.image_clear, "field 'mImageClear'", ImageView.class);
    view2131624237 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so clearSearch does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch(v);
      }
    });
    target.mListViewQuickSearch = Utils.findRequiredViewAsType(source, R.id.listview_quick_search, "field 'mListViewQuickSearch'", ListView.class);
    target.mLayoutQuickSearchList = Utils.findRequiredViewAsType(source, R.id.layout_quick_search_list, "field 'mLayoutQuickSearchList'", LinearLayout.class);
    target.mListViewHistory = Utils.findRequiredViewAsType(source, R.id.listview_history, "field 'mListViewHistory'", ListView.class);
    target.mLayoutHistoryList = Utils.findRequiredViewAsType(source, R.id.layout_history_list, "field 'mLayoutHistoryList'", LinearLayout.class);
    // These result-state views are bound as plain View without a cast, so any view type in the
    // layout is accepted.
    target.mLayoutSearchResult = Utils.findRequiredView(source, R.id.layout_search_result_list, "field 'mLayoutSearchResult'");
    target.mVSearchSuccessResult = Utils.findRequiredView(source, R.id.layout_success_layout, "field 'mVSearchSuccessResult'");
    target.mVSearchEmpty = Utils.findRequiredView(source, R.id.layout_search_result_empty, "field 'mVSearchEmpty'");
    target.mVSearchResultLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mVSearchResultLoading'");
    target.mVSearchResultError = Utils.findRequiredView(source, R.id.in_error, "field 'mVSearchResultError'");
    target.mLVSearchResult = Utils.findRequiredViewAsType(source, R.id.listview_result_search, "field 'mLVSearchResult'", SwipeRefreshListView.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    // The cancel view is bound only for its click; no fragment field holds it, so only this
    // object's field keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.edit_cancel, "method 'clickBack'");
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'searchResultRetry'");
    view2131625414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // searchResultRetry takes no argument, so the clicked view is dropped here.
        target.searchResultRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so a repeated call fails at the check above even
    // if a later step here throws.
    this.target = null;

    // After this, the fragment holds no references to views from the layout it was bound to.
    target.mLayoutKeyboard = null;
    target.mEditSearch = null;
    target.mImageClear = null;
    target.mListViewQuickSearch = null;
    target.mLayoutQuickSearchList = null;
    target.mListViewHistory = null;
    target.mLayoutHistoryList = null;
    target.mLayoutSearchResult = null;
    target.mVSearchSuccessResult = null;
    target.mVSearchEmpty = null;
    target.mVSearchResultLoading = null;
    target.mVSearchResultError = null;
    target.mLVSearchResult = null;
    target.mLayoutSnack = null;

    ((TextView) view2131624235).setOnEditorActionListener(null);
    ((TextView) view2131624235).removeTextChangedListener(view2131624235TextWatcher);
    // Once the watcher is removed, both references are dropped so this object no longer keeps the
    // edit box alive.
    view2131624235TextWatcher = null;
    view2131624235 = null;
    // Clearing each click listener also releases the anonymous listener, which holds a reference
    // to the fragment.
    view2131624237.setOnClickListener(null);
    view2131624237 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131625414.setOnClickListener(null);
    view2131625414 = null;
  }
}
