/*
 * Binds each view of a discount list row into a MyDisCountAdapter.ViewHolder and clears those
 * references again. inject looks up six views by id in the given source, casts each one to the
 * type of its holder field and assigns it. reset sets the same six fields back to null.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class MyDisCountAdapter$ViewHolder$$ViewInjector<T extends MyDisCountAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent, so all six ids
    // must exist in the row layout the holder is built from.
    view = finder.findRequiredView(source, R.id.text_discount_name, "field 'textDiscountName'");
    // castView converts the found view to the field's declared type; a widget of a different type
    // fails here with the same description.
    target.textDiscountName = finder.castView(view, R.id.text_discount_name, "field 'textDiscountName'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'mTextState'");
    target.mTextState = finder.castView(view, R.id.text_state, "field 'mTextState'");
    view = finder.findRequiredView(source, R.id.image_car_discount, "field 'mImageDiscount'");
    target.mImageDiscount = finder.castView(view, R.id.image_car_discount, "field 'mImageDiscount'");
    view = finder.findRequiredView(source, R.id.text_call, "field 'mTextCall'");
    target.mTextCall = finder.castView(view, R.id.text_call, "field 'mTextCall'");
    view = finder.findRequiredView(source, R.id.layout_line, "field 'mLayoutLine'");
    target.mLayoutLine = finder.castView(view, R.id.layout_line, "field 'mLayoutLine'");
  }

  @Override public void reset(T target) {
    target.textDiscountName = null;
    target.textTime = null;
    target.mTextState = null;
    target.mImageDiscount = null;
    target.mTextCall = null;
    target.mLayoutLine = null;
  }
}
