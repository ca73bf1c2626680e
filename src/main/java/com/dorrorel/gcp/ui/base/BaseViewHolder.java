/*
 * Binds the holder's annotated view fields to a given row view, and exposes that view and its
 * context through ViewHolderHelper.
 */
package com.dorrorel.gcp.ui.base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder implements ViewHolderHelper {

    private Context mContext;

    private View mView;

    public BaseViewHolder(View view) {
        ButterKnife.bind(this, view);

        mView = view;
        mContext = mView.getContext();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
