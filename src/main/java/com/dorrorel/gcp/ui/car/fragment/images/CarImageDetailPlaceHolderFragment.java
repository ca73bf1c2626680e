/*
 * Shows a placeholder page whose loading, content and error states are set from outside through
 * the PlaceHolder methods. Its button forwards a retry to the parent fragment when that parent
 * implements Retry. The parent link is taken in onAttach and dropped in onDetach, so a tap while
 * detached does nothing.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.vp.PlaceHolder;
import com.dorrorel.gcp.widget.vp.Retry;

public class CarImageDetailPlaceHolderFragment extends BaseFragment implements PlaceHolder {

    @BindView(R.id.msv)
    MultiStateView mMsv;

    /**
     * Stays null when there is no parent fragment or the parent does not implement Retry.
     */
    private Retry mRetry;

    public static CarImageDetailPlaceHolderFragment newInstance() {
        return new CarImageDetailPlaceHolderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_place_holder, inflater, container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment instanceof Retry) {
            // Looked up once per attach; a parent that changes later is not seen until the next
            // onAttach.
            mRetry = (Retry) fragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRetry = null;
    }

    @Override
    public void setLoading() {
        mMsv.setState(MultiStateView.VIEW_STATE_LOADING, false);
    }

    @Override
    public void setComplete() {
        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT, false);
    }

    @Override
    public void setFailure() {
        mMsv.setState(MultiStateView.VIEW_STATE_ERROR, false);
    }

    @OnClick(R.id.button_click)
    public void retry() {
        // Without a Retry parent the button tap is silently ignored.
        if (mRetry != null) {
            mRetry.retry();
        }
    }

}
