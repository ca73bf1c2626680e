/*
 * Screen shown after an application succeeds: it displays a description and lets the user call a
 * phone number. All inputs come from the arguments Bundle, which newInstance attaches and onCreate
 * reads into fields. onViewCreated then fills the views, and callPhone later uses the stored
 * number, extension flag and source type to dial. Fields marked @InjectView are bound through
 * ApplySuccessFragment$$ViewInjector.
 */
package com.dorrorel.gcp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.utils.PhoneUtils;

public class ApplySuccessFragment extends BaseFragment {
    public static final String TAG = ApplySuccessFragment.class.getSimpleName();

    /**
     * Bundle key for the number that callPhone dials.
     */
    public static final String ARG_PHONE = "phone_num";

    /**
     * Bundle key for the flag passed to PhoneUtils.dialWithWarning along with the number; it
     * defaults to false when absent.
     */
    public static final String ARG_PHONE_IS_EXT = "phone_is_ext";

    public static final String ARG_DESC = "apply_desc";

    @InjectView(R.id.image_title_back)
    ImageView mImageTitleBack;

    @InjectView(R.id.text_title)
    TextView mTextTitle;

    @InjectView(R.id.layout_apply_call)
    LinearLayout mLayoutApplyCall;

    @InjectView(R.id.text_apply_success_desc)
    TextView mTextApplySuccessDesc;

    @InjectView(R.id.apply_suc_line2)
    View mApplySucLine2;

    /**
     * Read from the "from_type" key. getInt yields 0 when the key is absent, which sends callPhone
     * to its default branch.
     */
    private int mFromType;
    private String mApplyDesc;
    private String mPhoneNum;
    private boolean isExt;

    public static ApplySuccessFragment newInstance(Bundle args) {
        ApplySuccessFragment instance = new ApplySuccessFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only if a Bundle was set, as newInstance does, so the
        // fragment must be created that way.
        mFromType = getArguments().getInt("from_type");
        mApplyDesc = getArguments().getString(ARG_DESC);
        mPhoneNum = getArguments().getString(ARG_PHONE);
        isExt = getArguments().getBoolean(ARG_PHONE_IS_EXT,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_apply_success, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTextTitle.setText(R.string.apply_success_title);
        // An empty or null description keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(mApplyDesc)) {
            mTextApplySuccessDesc.setText(mApplyDesc);
        }
        mApplySucLine2.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_apply_call)
    public void callPhone(View view) {
        // With no phone number, tapping the call row does nothing.
        if (!TextUtils.isEmpty(mPhoneNum)) {

            // Types 1 and 2 pass their own event string to dialWithWarning, and any other value
            // passes null. For example, a Bundle without "from_type" gives 0, so the call goes
            // through with null.
            switch (mFromType) {
                case 1:
                    PhoneUtils.dialWithWarning(getActivity(), mPhoneNum,isExt, "cheyouhui_baomingchenggongbodadianhua");
                    break;
                case 2:
                    PhoneUtils.dialWithWarning(getActivity(), mPhoneNum,isExt, "luchucheyouhui_baomingchenggongbodadianhua");
                    break;
                default:
                    PhoneUtils.dialWithWarning(getActivity(), mPhoneNum,isExt, null);
                    break;
            }

        }
    }

}
