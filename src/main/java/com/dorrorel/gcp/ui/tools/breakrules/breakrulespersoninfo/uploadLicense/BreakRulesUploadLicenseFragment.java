/*
 * Screen for photographing a driving licence and uploading it. It shows any existing picture
 * passed in, opens a camera screen for a new shot, and hands the chosen path to the presenter on
 * confirm. The confirm control starts disabled and is enabled only once the camera returns a
 * non-empty path or an upload fails; showLoading disables it while uploading. On success the
 * uploaded image URL is returned to the calling activity as its result, and the screen finishes.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.recognitioncar.ArticleCameraFragment;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;

import java.io.File;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(BreakRulesUploadLicensePresenter.class)
public class BreakRulesUploadLicenseFragment extends BaseFragment<BreakRulesUploadLicensePresenter>
        implements BreakRulesUploadLicenseInteractor {

    /**
     * Request code matched in onActivityResult to recognise the camera screen's reply.
     */
    private static final int RESULT_FROM_ARTICLE_CAMERA = 1010;
    /**
     * Argument key for an already uploaded picture; the camera reply uses the same "pic_path" key.
     */
    public static final String INTENT_KEY_PIC_PATH = "pic_path";

    @BindView(R.id.tv_line_one)
    TextView mTvLineOne;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_driving_licence)
    ImageView mIvDrivingLicence;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.progressbar_confirm)
    ProgressBar mProgressbarConfirm;


    private AlertDialog mCameraPermissionDenied;
    /**
     * Path shown and uploaded: the value from the arguments at first, then the local file returned
     * by the camera.
     */
    private String mPicPath;

    public BreakRulesUploadLicenseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_upload_license, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextTitle.setText(getText(R.string.text_break_rules_upload_license_title));
        initView();
        getIntentData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initView() {
        SpannableString spannableString = new SpannableString(AppUtils.getContext().getString(R.string.text_break_rules_upload_license_line_one));
        // Colours the range 8 to 12 of the first instruction line; changing that string's text may
        // require moving the range.
        spannableString = UiUtils.addColorToText(spannableString, getResources().getColor(R.color.color_ff5d44), 8, 12);
        mTvLineOne.setText(spannableString);
        // Stays disabled until a new photo is taken, even when an existing picture was passed in.
        mLlConfirm.setEnabled(false);
    }


    private void getIntentData() {
        // An empty or missing path keeps the default upload text and placeholder image.
        mPicPath = getArguments().getString(INTENT_KEY_PIC_PATH);
        if (!TextUtil.isEmpty(mPicPath)) {
            mTvUpload.setText(getString(R.string.text_break_rules_upload_license_reupload));
            // The path is loaded as a string through the URL loader, unlike camera results, which
            // load as a File.
            loadImageUrl(mPicPath);
        }
    }

    @OnClick({R.id.ll_confirm, R.id.iv_driving_licence, R.id.tv_upload, R.id.layout_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_confirm:

                // Uploads whatever mPicPath holds; the outcome comes back through the interactor
                // methods below.
                getPresenter().uploadImage(mPicPath);

                break;
            case R.id.iv_driving_licence:
            case R.id.tv_upload:
                // Ignores a rapid second tap so the camera screen is not opened twice.
                if (Utils.isFastDoubleClick()) return;

                // Only checks the permission; when it is missing, a dialog explains this without
                // requesting it.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    toCameraFragment();
                } else {
                    showCameraPermissionDeniedDialog();
                }
                break;
            case R.id.layout_title_back:
                finish();
                break;
        }
    }

    private void toCameraFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 1001);
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        // The class_name extra names the fragment FragmentContainerActivity hosts; the reply
        // arrives in onActivityResult under RESULT_FROM_ARTICLE_CAMERA.
        intent.putExtra("class_name", ArticleCameraFragment.class.getName());
        startActivityForResult(intent.putExtras(bundle), RESULT_FROM_ARTICLE_CAMERA, HORIZONTAL);
    }

    private void showCameraPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.text_camera_jurisdiction_hint));
        // The OK button only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.car_condition_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        mCameraPermissionDenied = builder.create();
        mCameraPermissionDenied.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera reply with data counts; cancelling leaves the previous path and
        // button state unchanged.
        if (requestCode == RESULT_FROM_ARTICLE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            mPicPath = data.getStringExtra("pic_path");
            if (!TextUtil.isEmpty(mPicPath)) {
                loadImageFile(mPicPath);
                mLlConfirm.setEnabled(true);
            } else {
                // An empty path from the camera disables confirm, but the previously loaded
                // picture stays on screen.
                mLlConfirm.setEnabled(false);
            }
        }
    }

    private void loadImageFile(String mPicPath) {
        Picasso.with(getContext()).load(new File(mPicPath)).placeholder(R.drawable.ic_brand_default).into(mIvDrivingLicence);
    }

    private void loadImageUrl(String mPicPath) {
        PicassoKt.load(Picasso.with(getContext()), mPicPath, R.drawable.ic_brand_default).into(mIvDrivingLicence);
    }

    @Override
    public void hideLoading() {
        // Does not re-enable confirm; after loading, only showFailure or a new photo enables it
        // again.
        mProgressbarConfirm.setVisibility(View.GONE);
        mTvConfirm.setText(getString(R.string.text_confirm));
    }

    @Override
    public void showLoading() {
        mLlConfirm.setEnabled(false);
        mTvConfirm.setText(getString(R.string.text_break_rules_uploading));
        mProgressbarConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailure(String message) {
        // Re-enables confirm so the same picture can be retried.
        mLlConfirm.setEnabled(true);
        mProgressbarConfirm.setVisibility(View.GONE);
        mTvConfirm.setText(getString(R.string.text_confirm));
        show(message);
    }

    @Override
    public void ShowSuccess(String drivingLicenceUrl) {
        // Returns the uploaded URL under the "img" extra with RESULT_OK, then closes this screen.
        Intent intent = new Intent();
        intent.putExtra("img", drivingLicenceUrl);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
