/*
 * Looks up the views that the city-choosing fragment needs in the given root view and stores each
 * one in a field of that fragment. It then wires four of them to handlers: back-row clicks go to
 * clickBack, search-box text changes to afterTextChanged, clear-icon clicks to clear, and
 * search-list taps to onItemClickSearchCity. The views that get listeners are also kept in this
 * object's own fields, so unbind can detach those listeners later. The constructor runs on the UI
 * thread after the layout is inflated; unbind may then run once, and a second call throws.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CityChooseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CityChooseFragment target;

  private View layoutBackView;

  private View editSearchView;

  /**
   * Kept so that unbind can remove this exact watcher from the search box, because
   * removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher editSearchWatcher;

  private View searchDeleteView;

  private View listSearchView;

  @UiThread
  public CityChooseFragment_ViewBinding(final CityChooseFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing from the inflated layout.
    // The quoted text names the field and method in that error.
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mKeyboardLayout'", KeyboardRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mLayoutBack' and method 'clickBack'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_title_back, "field 'mLayoutBack'", RelativeLayout.class);
    layoutBackView = view;
    // The debouncing listener drops clicks that arrive before the current click has been handled,
    // so a quick double tap on back runs clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack(clicked);
      }
    });
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_title_back, "field 'mImageBack'", ImageView.class);
    target.mListCityLayout = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'mListCityLayout'", RelativeLayout.class);
    target.mAmazingListCity = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'mAmazingListCity'", AmazingListView.class);
    target.mLetterCataView = Utils.findRequiredViewAsType(source, R.id.letter_cataview_area, "field 'mLetterCataView'", LetterCataView.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search_icon, "field 'mImageSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch' and method 'afterTextChanged'");
    target.mEditSearch = Utils.castView(view, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    editSearchView = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are required by
    // TextWatcher and do nothing.
    editSearchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editSearchWatcher);
    view = Utils.findRequiredView(source, R.id.image_search_clear, "field 'mSearchDelete' and method 'clear'");
    target.mSearchDelete = Utils.castView(view, R.id.image_search_clear, "field 'mSearchDelete'", ImageView.class);
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_search, "field 'mListSearch' and method 'onItemClickSearchCity'");
    target.mListSearch = Utils.castView(view, R.id.list_search, "field 'mListSearch'", ListView.class);
    listSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is passed on; the parent, the row view and the id are dropped.
        target.onItemClickSearchCity(position);
      }
    });
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'mTextArea'", TextView.class);
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mFrameContent'", FrameLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChooseFragment target = this.target;
    // Guards against a second unbind. target is nulled just below, so the next call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be collected even
    // while the fragment object lives on.
    target.mKeyboardLayout = null;
    target.mLayoutBack = null;
    target.mImageBack = null;
    target.mListCityLayout = null;
    target.mAmazingListCity = null;
    target.mLetterCataView = null;
    target.mImageSearch = null;
    target.mEditSearch = null;
    target.mSearchDelete = null;
    target.mListSearch = null;
    target.mLayoutNoData = null;
    target.mTextArea = null;
    target.mFrameContent = null;
    target.mLayoutSnack = null;

    // Each listener is removed before its view reference is dropped, because every anonymous
    // listener holds the fragment and would otherwise keep it reachable from the views.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    ((TextView) editSearchView).removeTextChangedListener(editSearchWatcher);
    editSearchWatcher = null;
    editSearchView = null;
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
    ((AdapterView<?>) listSearchView).setOnItemClickListener(null);
    listSearchView = null;
  }
}
