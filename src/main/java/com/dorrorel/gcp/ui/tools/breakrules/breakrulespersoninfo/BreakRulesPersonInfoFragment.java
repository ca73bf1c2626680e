/*
 * Form where the user enters a car owner's name, mobile, driving licence number, licence file
 * number and card core, and picks a vehicle license image on a separate screen. Text watchers keep
 * the confirm button enabled only while every required entry is filled, and keep the licence
 * number in upper case. On confirm the mobile is resolved, the presenter verifies the values, and
 * addOrUpCarOwner submits them. The presenter answers through BreakRulesPersonInfoInteractor, and
 * ShowSuccess hands the CarOwner back to the calling activity.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense.BreakRulesUploadLicenseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(BreakRulesPersonInfoPresenter.class)
public class BreakRulesPersonInfoFragment extends BaseFragment<BreakRulesPersonInfoPresenter>
        implements BreakRulesPersonInfoInteractor {

    private static final String TAG = "BreakRulesPersonInfoFragment";
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_person_mobile)
    EditText mEtPersonMobile;
    @BindView(R.id.et_licence_number)
    EditText mEtLicenceNumber;
    /**
     * A TextView, not an editable field; its text becomes the fixed "content" string once an image
     * is chosen, and isInputEmpty checks for exactly that text.
     */
    @BindView(R.id.et_vehicle_License)
    TextView mEtVehicleLicense;
    @BindView(R.id.et_licence_file_number)
    EditText mEtLicenceFileNumber;
    @BindView(R.id.et_licence_card_core)
    EditText mEtLicenceCardCore;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.progressbar_confirm)
    ProgressBar mProgressbarConfirm;

    /**
     * Built lazily on the first back click and reused afterwards; dismissed in onDestroyView.
     */
    private AlertDialog mTipsDialog;

    /**
     * Shared by the name, vehicle license, file number and card core fields; after every change it
     * re-runs isInputEmpty and enables confirm only when nothing is missing.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isInputEmpty() == false) {
                mLlConfirm.setEnabled(true);
            } else {
                mLlConfirm.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.fragment_break_rules_person_info, inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getPresenter().getIntentData(getArguments());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, for example on return from the upload
        // screen, not only once after creation.
        getPresenter().beginRender();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a showing tips dialog so it is not left on screen after the view is gone.
        cancelDialog();
    }

    private void initView() {
        mTextTitle.setText(getText(R.string.text_break_rules_real_person_info));
        // The masked login mobile is only a hint, so the field may stay empty; onConfirmClick then
        // falls back to the login mobile.
        String mobile = LoginPreferences.getInstance(getActivity()).get().getMo();
        String showPhone = UiUtils.getShowPhone(mobile);
        mEtPersonMobile.setHint(showPhone);
        mEtName.addTextChangedListener(mTextWatcher);
        mEtLicenceNumber.addTextChangedListener(mLicenceNumberTextWatcher);
        mEtVehicleLicense.addTextChangedListener(mTextWatcher);
        mEtLicenceFileNumber.addTextChangedListener(mTextWatcher);
        mEtLicenceCardCore.addTextChangedListener(mTextWatcher);
        // Starts disabled because every field is empty until the user types or renderView fills
        // them.
        mLlConfirm.setEnabled(false);
    }

    /**
     * Upper-cases the licence number as it is typed. It removes itself before setText, because
     * setText would otherwise call onTextChanged again without end, and it adds itself back
     * afterwards. setSelection puts the cursor back at the end, which setText resets; typing "ab1"
     * leaves "AB1" with the cursor at 3.
     */
    TextWatcher mLicenceNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mEtLicenceNumber.removeTextChangedListener(this);
            String upString = s.toString().toUpperCase();
            mEtLicenceNumber.setText(upString);
            mEtLicenceNumber.setSelection(s.toString().length());
            mEtLicenceNumber.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isInputEmpty() == false) {
                mLlConfirm.setEnabled(true);
            } else {
                mLlConfirm.setEnabled(false);
            }
        }
    };

    /**
     * Returns true at the first gap: a name, licence number, file number or card core that is
     * blank after trim, or vehicle license text that is not the string refreshVehicleLicense sets.
     * The mobile is not checked, because onConfirmClick supplies a fallback. For example, a name
     * of "  " trims to "" and yields true.
     */
    private boolean isInputEmpty() {
        String userName = mEtName.getText().toString().trim();
        if (TextUtil.isEmpty(userName)) {
            return true;
        }
        String licenceNumber = mEtLicenceNumber.getText().toString().trim();
        if (TextUtil.isEmpty(licenceNumber)) {
            return true;
        }
        String license = mEtVehicleLicense.getText().toString().trim();
        if (!license.equals(getString(R.string.text_break_rules_vehicle_License_content))) {
            return true;
        }
        String licenceFileNumber = mEtLicenceFileNumber.getText().toString().trim();
        if (TextUtil.isEmpty(licenceFileNumber)) {
            return true;
        }
        String cardCore = mEtLicenceCardCore.getText().toString().trim();
        if (TextUtil.isEmpty(cardCore)) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.layout_title_back)
    @Optional
    public void onBackClick() {
        showDialogTips();
    }

    /**
     * Matched in onActivityResult to pick out the upload screen's result.
     */
    private static final int REQUEST_FROM_UPLOAD_LICENSE = 0x457;

    @OnClick(R.id.ll_confirm)
    @Optional
    public void onConfirmClick() {

        // The mobile is resolved in three ways. An empty field uses the login mobile. A value
        // containing "*" is the masked text from renderView, so the presenter's stored cellphone
        // is used instead. Anything else is taken as typed.
        String name = mEtName.getText().toString().trim();
        String mobile = mEtPersonMobile.getText().toString().trim();
        if (TextUtil.isEmpty(mobile)) {
            mobile = LoginPreferences.getInstance(getActivity()).get().getMo();
        } else if (mobile.contains("*")) {
            mobile = getPresenter().getCarOwner().cellphone;
        }
        String licenceNumber = mEtLicenceNumber.getText().toString().trim();
        String vehicleLicense = mEtVehicleLicense.getText().toString().trim();
        String licenceFileNumber = mEtLicenceFileNumber.getText().toString().trim();
        String cardCore = mEtLicenceCardCore.getText().toString().trim();
        if (getPresenter().verifyParames(name, mobile,
                licenceNumber, vehicleLicense, licenceFileNumber, cardCore)) {
            // The resolved mobile is sent, so a masked value shown by renderView is replaced by
            // the saved cellphone.
            String personMobile = mobile;
            if(TextUtil.isEmpty(personMobile)){
                personMobile = LoginPreferences.getInstance(getActivity()).get().getMo();
            }
            // Sends mImageUrl rather than the vehicle license text, because that text is only the
            // fixed label.
            getPresenter().addOrUpCarOwner(name, personMobile, licenceNumber, mImageUrl, licenceFileNumber, cardCore);
        }

    }

    @OnClick(R.id.ll_vehicle_License)
    @Optional
    public void onVehiclLicenseClick() {
        Bundle bundle = new Bundle();
        // Passes the current image path, which is null until an image is picked or rendered.
        bundle.putString("pic_path", mImageUrl);
        Intent intent = ActivityHelper.createIntent(getActivity(), BreakRulesUploadLicenseFragment.class.getName());
        startActivityForResult(intent.putExtras(bundle), REQUEST_FROM_UPLOAD_LICENSE, HORIZONTAL);
    }

    private void showDialogTips() {
        if (mTipsDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title)).
                    setMessage(getString(R.string.text_break_rules_person_info_dialog_msg)).
                    setPositiveButton(getString(R.string.text_break_rules_go_on_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDialog();
                        }
                    }).setNegativeButton(getString(R.string.text_break_rules_go_out_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDialog();
                }
            });
            mTipsDialog = builder.create();
        }
        // Keeps a repeated back click from showing the same dialog twice.
        if (!mTipsDialog.isShowing())
            mTipsDialog.show();
    }

    private void cancelDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    @Override
    public void showVerifyDefeated(int resId) {

        show(getString(resId));
    }

    /**
     * Restores the label and hides the bar but leaves the button's enabled state unchanged;
     * showFailure is the one that re-enables it.
     */
    @Override
    public void hideLoading() {
        mProgressbarConfirm.setVisibility(View.GONE);
        mTvConfirm.setText(getString(R.string.text_confirm));
    }

    @Override
    public void showLoading() {
        mLlConfirm.setEnabled(false);
        mTvConfirm.setText(getString(R.string.text_break_rules_submitting));
        mProgressbarConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailure(String msg) {
        mLlConfirm.setEnabled(true);
        mProgressbarConfirm.setVisibility(View.GONE);
        mTvConfirm.setText(getString(R.string.text_confirm));
        show(msg);
    }

    @Override
    public void ShowSuccess(CarOwner carOwner) {

        // The owner is returned under "car_owner" with RESULT_OK before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("car_owner", carOwner);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void renderView(CarOwner carOwner) {
        // An owner with no id renders nothing, so whatever the user has already typed stays in
        // place.
        if (carOwner == null || TextUtil.isEmpty(carOwner.id)) {
            return;
        }
        mEtName.setText(carOwner.userName);

        // Shows the cellphone masked, which is why onConfirmClick treats a value containing "*" as
        // unchanged.
        mEtPersonMobile.setText(UiUtils.getShowPhone(carOwner.cellphone));
        mEtLicenceNumber.setText(carOwner.drivingLicence);

        refreshVehicleLicense(carOwner.images);
        mEtLicenceFileNumber.setText(carOwner.fileNumber);
        mEtLicenceCardCore.setText(carOwner.certificate);
    }

    /**
     * Key under which the upload screen returns the chosen image in its result extras.
     */
    public static final String BUNDLE_KEY_IMG = "img";
    /**
     * Path or URL of the vehicle license image, set only through refreshVehicleLicense and sent on
     * confirm.
     */
    private String mImageUrl;

    /**
     * An empty path keeps the previous image and label. Setting the label triggers mTextWatcher,
     * which re-evaluates the confirm button.
     */
    private void refreshVehicleLicense(String image_url) {
        if (TextUtil.isEmpty(image_url))
            return;

        mImageUrl = image_url;
        mEtVehicleLicense.setText(getText(R.string.text_break_rules_vehicle_License_content));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a RESULT_OK reply from the upload screen that carries extras; a cancelled
        // upload leaves the current image.
        if (REQUEST_FROM_UPLOAD_LICENSE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String img = extras.getString(BUNDLE_KEY_IMG);
                    refreshVehicleLicense(img);
                }

            }
        }
    }
}
