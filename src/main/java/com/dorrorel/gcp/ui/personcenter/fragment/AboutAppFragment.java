/*
 * Shows a static about page whose only live data is the version name, and gives it a back control.
 * Inflation goes through BaseFragment's setContentView, and the views are wired in onViewCreated
 * once they exist.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;

/**
 * About the app, opened from the settings: its name and the installed version.
 */
public class AboutAppFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_about_app, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_about_version))
                .setText(getString(R.string.text_about_version_name, AppUtils.getVersionName()));
        view.findViewById(R.id.text_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment, so
                // anything else in that activity closes with it.
                getActivity().finish();
            }
        });
    }
}
