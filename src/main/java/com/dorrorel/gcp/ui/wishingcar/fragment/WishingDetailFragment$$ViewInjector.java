/*
 * Binds the WishingDetailFragment views through ButterKnife. The view tree holds a wish form with
 * hot and own-wish headers, car details, user, phone and description edit fields, a city row, a
 * submit control, loading, failed, error and snack layouts, and a dealer list. inject stores each
 * field-backed view on the target after casting it to the field's type. It attaches debounced
 * click listeners, focus listeners, text watchers and a list item listener that each forward to
 * one handler method on the fragment. Some views get only a listener and are not kept. reset
 * clears every field that inject assigned, while the listeners stay attached to their views.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class WishingDetailFragment$$ViewInjector<T extends WishingDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field binding follows the same two steps: findRequiredView fails if the id is absent
    // from source, and castView fails if the view does not match the field's type. The description
    // string in each call appears in that failure message.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.layout_body, "field 'mLayoutBody'");
    target.mLayoutBody = finder.castView(view, R.id.layout_body, "field 'mLayoutBody'");
    view = finder.findRequiredView(source, R.id.layout_my_head, "field 'mLayoutMyHead'");
    target.mLayoutMyHead = finder.castView(view, R.id.layout_my_head, "field 'mLayoutMyHead'");
    view = finder.findRequiredView(source, R.id.layout_hot_head, "field 'mLayoutHotHead'");
    target.mLayoutHotHead = finder.castView(view, R.id.layout_hot_head, "field 'mLayoutHotHead'");
    view = finder.findRequiredView(source, R.id.text_my_desire, "field 'mTextMyDesire'");
    target.mTextMyDesire = finder.castView(view, R.id.text_my_desire, "field 'mTextMyDesire'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'mTextCarName'");
    target.mTextCarName = finder.castView(view, R.id.text_car_name, "field 'mTextCarName'");
    view = finder.findRequiredView(source, R.id.text_guide_price, "field 'mTextGuidePrice'");
    target.mTextGuidePrice = finder.castView(view, R.id.text_guide_price, "field 'mTextGuidePrice'");
    view = finder.findRequiredView(source, R.id.text_desire, "field 'mTextDesire'");
    target.mTextDesire = finder.castView(view, R.id.text_desire, "field 'mTextDesire'");
    // The clear icon is both a field and a click target, so the same looked-up view is stored and
    // then given the clickClearUser listener.
    view = finder.findRequiredView(source, R.id.image_user_clear, "field 'mImageUserClear' and method 'clickClearUser'");
    target.mImageUserClear = finder.castView(view, R.id.image_user_clear, "field 'mImageUserClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearUser(p0);
      }
    });
    // The user edit field carries three bindings from one lookup: the field, a focus listener and
    // a text watcher. The description string lists all three.
    view = finder.findRequiredView(source, R.id.edit_user, "field 'mEditUser', method 'focusChangeUser', and method 'textChangedUser'");
    target.mEditUser = finder.castView(view, R.id.edit_user, "field 'mEditUser'");
    // The focus callback passes the view and its new focus state straight to focusChangeUser, so
    // the fragment can react to both gaining and losing focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.focusChangeUser(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.textChangedUser(p0);
      }
    });
    // The phone fields use the same pattern as the user fields: a clear icon with a click handler,
    // then an edit field with focus and after-change handlers.
    view = finder.findRequiredView(source, R.id.image_phone_clear, "field 'mImagePhoneClear' and method 'clickClearPhone'");
    target.mImagePhoneClear = finder.castView(view, R.id.image_phone_clear, "field 'mImagePhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone', method 'focusChangePhone', and method 'textChangedPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.focusChangePhone(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.textChangedPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_city, "field 'mTextCity'");
    target.mTextCity = finder.castView(view, R.id.text_city, "field 'mTextCity'");
    // The description edit field is bound the same way as the user and phone fields. It has no
    // paired clear icon.
    view = finder.findRequiredView(source, R.id.edit_description, "field 'mEditDescription', method 'focusChangeDescription', and method 'textChangedDescription'");
    target.mEditDescription = finder.castView(view, R.id.edit_description, "field 'mEditDescription'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.focusChangeDescription(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.textChangedDescription(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_restrict, "field 'mTextRestrict'");
    target.mTextRestrict = finder.castView(view, R.id.text_restrict, "field 'mTextRestrict'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'mTextSubmit'");
    target.mTextSubmit = finder.castView(view, R.id.text_send, "field 'mTextSubmit'");
    view = finder.findRequiredView(source, R.id.profressbar_send, "field 'mProgressBarSubmit'");
    target.mProgressBarSubmit = finder.castView(view, R.id.profressbar_send, "field 'mProgressBarSubmit'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
    target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
    view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
    target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    // This view and the dealer layout below are assigned without castView, so their fields hold
    // plain View references.
    view = finder.findRequiredView(source, R.id.layout_button_bottom, "field 'mLayoutButtonBottom'");
    target.mLayoutButtonBottom = view;
    view = finder.findRequiredView(source, R.id.layout_dealer, "field 'mLayoutDealer'");
    target.mLayoutDealer = view;
    // The refresh icon, which runs clickRefreshDealer, is separate from the button_click control
    // further down, which runs clickRefresh.
    view = finder.findRequiredView(source, R.id.image_refresh, "field 'mImageRefresh' and method 'clickRefreshDealer'");
    target.mImageRefresh = finder.castView(view, R.id.image_refresh, "field 'mImageRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRefreshDealer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_dealer, "field 'mListDealer' and method 'onItemClickDealer'");
    target.mListDealer = finder.castView(view, R.id.list_dealer, "field 'mListDealer'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClickDealer(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.text_prompt, "field 'mTvPrompt'");
    target.mTvPrompt = finder.castView(view, R.id.text_prompt, "field 'mTvPrompt'");
    // The bindings from here to the end have no field. Each view is looked up only so that a
    // debounced click handler can be attached, and it is not kept on the target.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
    // The submit handler is attached to layout_send, the container, while the text and progress
    // bar inside it are bound as separate fields above.
    view = finder.findRequiredView(source, R.id.layout_send, "method 'clickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The two header choices, hot wish and own wish, each get their own handler. The fragment
    // decides which of the two header layouts to show.
    view = finder.findRequiredView(source, R.id.layout_wishing, "method 'clickChooseHotWishing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseHotWishing(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_wishing, "method 'clickChooseMyWishing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseMyWishing(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_city, "method 'clickCityChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCityChoose(p0);
      }
    });
  }

  /**
   * Clears each field that inject assigned. The listeners added in inject are not removed, so the
   * views still hold references to the target.
   */
  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mLayoutBody = null;
    target.mLayoutMyHead = null;
    target.mLayoutHotHead = null;
    target.mTextMyDesire = null;
    target.mImage = null;
    target.mTextCarName = null;
    target.mTextGuidePrice = null;
    target.mTextDesire = null;
    target.mImageUserClear = null;
    target.mEditUser = null;
    target.mImagePhoneClear = null;
    target.mEditPhone = null;
    target.mTextCity = null;
    target.mEditDescription = null;
    target.mTextRestrict = null;
    target.mTextSubmit = null;
    target.mProgressBarSubmit = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLayoutSnack = null;
    target.mLayoutError = null;
    target.mLayoutButtonBottom = null;
    target.mLayoutDealer = null;
    target.mImageRefresh = null;
    target.mListDealer = null;
    target.mTvPrompt = null;
  }
}
