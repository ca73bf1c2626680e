/*
 * Shows an account help screen. onCreateView inflates the layout and onViewCreated sets the title
 * text. A tap on the phone item passes a fixed number to PhoneUtils.dialWithWarning, and the back
 * area closes the screen through finish(). The click methods are attached by the binding class, so
 * they fire only after binding has run.
 */
package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.PhoneUtils;

public class AccountHelpFragment extends BaseFragment {
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_account_help, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_setting_account_help_name);
    }

    @OnClick(R.id.item_phone)
    public void onViewClicked(View view) {

        PhoneUtils.dialWithWarning(getActivity(), "4001234567", false, null);

    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        finish();
    }
}
