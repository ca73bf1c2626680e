/*
 * Runs a feedback form where the user picks a category (advice or fault), enters 5 to 500
 * characters of text, and can attach one picture from the camera or gallery plus a contact string.
 * On submit the text is validated and connectivity is checked. If a picture is attached, a
 * background task uploads its bytes first and uses the returned string as the screenshot value.
 * Then a cookie-bearing POST carries the form and a device-info string. The isClick flag and the
 * loading overlay lock the form from submission until a success, failure or error callback resets
 * them.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.PersonAdviseModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.utils.PictureUtil;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.ScrollerViewLinearLayout;

import de.greenrobot.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements View.OnClickListener for the bottom-sheet items and the remove-picture icon; the
 * other controls reach the annotated click methods instead.
 */
public class PersonAdviseFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_fedback_advise)
    Button mButtonFedbackAdvise;
    @BindView(R.id.text_found_false)
    Button mButtonFoundFault;
    @BindView(R.id.edit_person_advise)
    EditText mEditAdvise;
    @BindView(R.id.text_person_advise_indicator)
    TextView mTextAdviseIndicator;
    @BindView(R.id.image_add_advise)
    ImageView mImageAdavise;
    @BindView(R.id.image_advise_cancel)
    ImageView mImageCancel;
    @BindView(R.id.text_person_image_indicator)
    TextView mTextImageIndicator;
    @BindView(R.id.edit_advise_connect)
    EditText mEditAdviseConnect;
    @BindView(R.id.scroll_person_advise)
    ScrollView mScrollView;
    @BindView(R.id.scroll_ll_person_advise)
    ScrollerViewLinearLayout mScrollLayout;
    @BindView(R.id.layout_loading)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;
    @BindView(R.id.layout_title_back)
    RelativeLayout mLayoutBack;
    /**
     * Set false once a submission passes validation and the connectivity check, and set true again
     * on every outcome; every handler except clickBack returns early while it is false.
     */
    private Boolean isClick = true;
    /**
     * Kept across submissions so a later call to httpUploadAdvise can inspect the previous
     * request.
     */
    private PrivacyRequest<PersonAdviseModel> mUploadAdviseRequest;
    /**
     * File handed back by PictureUtil.takePicture; the camera result branch reads this field
     * rather than the returned intent, and httpUploadAdvise adds it to the system gallery after a
     * screenshot upload.
     */
    private File mTakePictureFile;
    /**
     * The attached picture; null means no attachment, and submission then skips the background
     * upload.
     */
    private File mPicture;
    private BottomSheetDialog bottomSheetDialog;
    View menuView;
    private TextView mTakePhoto;
    private TextView mTakeFromAlbum;
    private TextView mTextCancel;
    /**
     * Held so onDestroyView can cancel a running upload.
     */
    private AsyncTask<Void, Void, String> mTask;
    /**
     * Request code for a gallery pick; it is also passed to PictureUtil.takePicture as its second
     * code.
     */
    private static final int ALBUMS_IMAGE_REQUEST = 2;
    /**
     * Request code under which the camera result arrives in onActivityResult.
     */
    private static final int ALBUM_CREMA_PICTURE = 9001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_personal_advise, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }


    @Override
    public void onDestroyView() {

        // Cancelling makes onPostExecute return at its isCancelled check instead of touching views
        // that are being torn down.
        if(mTask != null && !mTask.isCancelled()){
            mTask.cancel(true);
            mTask = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        mTextTitle.setText(R.string.advise_fedback);
        // Both counters start at "0", filled into their format strings.
        mTextAdviseIndicator.setText(getString(R.string.text_person_advise_precent, "0"));
        mTextImageIndicator.setText(getString(R.string.text_person_advise_pic, "0"));
        // The advice button starts selected, so a request sends type 2 unless the user switches to
        // the fault button.
        mButtonFedbackAdvise.setSelected(true);
    }

    private void initView() {
        // A clickable overlay consumes taps while visible, so the form beneath cannot be touched
        // during a submission.
        mLoadingLayout.setClickable(true);
        mScrollLayout.setParentScrollview(mScrollView);
        mScrollLayout.setEditeText(mEditAdvise);
        mEditAdvise.addTextChangedListener(mTextWatch);
        initBottom();
    }

    private void initBottom() {
        // Builds the picture-source sheet once; its three items route to this fragment's onClick.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        menuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_car_choose_pic, null, false);
        mTakePhoto = (TextView) menuView.findViewById(R.id.text_add_pic_from_taking);
        mTakeFromAlbum = (TextView) menuView.findViewById(R.id.text_add_pic_from_album);
        mTextCancel = (TextView) menuView.findViewById(R.id.text_add_pic_cancel);

        mTakePhoto.setOnClickListener(this);
        mTakeFromAlbum.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        // The remove-picture icon lives in the main layout but shares the same onClick switch.
        mImageCancel.setOnClickListener(this);

        bottomSheetDialog.setContentView(menuView);
    }

    /**
     * Updates the character counter after each edit. Past 500 characters, the text and the counter
     * turn color_ff5d44, matching the upper bound clickAdviseOK enforces: 501 characters shows
     * red, 500 shows the primary color.
     */
    TextWatcher mTextWatch = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Keeps the sequence so afterTextChanged can read its length.
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mTextAdviseIndicator.setText(getString(R.string.text_person_advise_precent, temp.length() + ""));
            if (temp.length() > 500) {
                mEditAdvise.setTextColor(getResources().getColor(R.color.color_ff5d44));
                mTextAdviseIndicator.setTextColor(getResources().getColor(R.color.color_ff5d44));
            } else {
                mEditAdvise.setTextColor(getResources().getColor(R.color.text_color_primary));
                mTextAdviseIndicator.setTextColor(getResources().getColor(R.color.text_color_primary));
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (!isClick) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_advise_cancel:
                // With mPicture null, submission skips the upload, and a clickable image lets
                // clickAddPic open the sheet again.
                mPicture = null;
                mImageAdavise.setImageResource(R.drawable.ic_person_add_pic);
                mImageAdavise.setClickable(true);
                mImageCancel.setVisibility(View.GONE);
                mTextImageIndicator.setText(getString(R.string.text_person_advise_pic, "0"));
                break;
            case R.id.text_add_pic_from_taking:
                //拍摄新图片
                mTakePictureFile = PictureUtil.takePicture(this, ALBUM_CREMA_PICTURE, ALBUMS_IMAGE_REQUEST);
                break;
            case R.id.text_add_pic_from_album:
                //从相册中选择
                Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
                pickPhotoIntent.setType("image/*");
                // The result comes back under ALBUMS_IMAGE_REQUEST.
                startActivityForResult(pickPhotoIntent, ALBUMS_IMAGE_REQUEST);
                break;
            case R.id.text_add_pic_cancel:
                bottomSheetDialog.dismiss();
                break;
        }
    }

    @OnClick(R.id.image_add_advise)
    public void clickAddPic(View view) {
        if (!isClick) {
            return;
        }
        // Once a picture is attached, startPhotoZoom makes the image unclickable, so the sheet
        // opens only while no picture is set.
        bottomSheetDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave the current attachment untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM_CREMA_PICTURE:
                    if (mTakePictureFile != null) {
                        mPicture = mTakePictureFile;
                        startPhotoZoom(mPicture);
                    }
                    break;
                case ALBUMS_IMAGE_REQUEST:
                    // The URI is passed through PictureUtil.handleImageUri and resolved to a file
                    // path via getPath; a null path keeps the previous attachment.
                    Uri uri = data.getData();
                    String imagePath = getPath(PictureUtil.handleImageUri(uri));
                    if (imagePath != null) {
                        mPicture = new File(imagePath);
                        startPhotoZoom(mPicture);
                    }
                    break;

            }
        }

    }

    @OnClick(R.id.text_fedback_advise)
    public void clickFedbackAdvise(View view) {
        if (!isClick) {
            return;
        }
        // The two buttons act as a radio pair: selecting one clears the other, and tapping the
        // already selected one does nothing, so exactly one stays selected.
        if (!view.isSelected()) {
            view.setSelected(true);
            mButtonFoundFault.setSelected(false);
        }
    }

    @OnClick(R.id.text_found_false)
    public void clickFoundFalse(View view) {
        if (!isClick) {
            return;
        }
        if (!view.isSelected()) {
            view.setSelected(true);
            mButtonFedbackAdvise.setSelected(false);
        }
    }

    @OnClick(R.id.btn_search)
    public void clickAdviseOK(View view) {
        if (!isClick) {
            return;
        }
        // Accepts only lengths from 5 to 500 characters: "abcd" (4) and 501 characters each get a
        // toast and stop; 5 and 500 pass.
        if (mEditAdvise.getText().toString().equals("") || mEditAdvise.getText().toString().length() < 5) {
            UiUtils.toast(getActivity(), R.string.advise_content_below_five);
            return;
        } else if (mEditAdvise.getText().toString().length() > 500) {
            UiUtils.toast(getActivity(), R.string.advise_content_bigger_500);
            return;
        }
        // The overlay is shown before the connectivity check, so editError must hide it again when
        // the check fails.
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (!NetUtils.checkConnection(getActivity())) {
            editError(null);
            return;
        }
        isClick = false;
        // Without a picture the form is posted directly; the empty path tells httpUploadAdvise to
        // send no screenshot.
        if (null == mPicture) {
            httpUploadAdvise("");
            return;
        }

        // Reads the whole picture into memory and uploads it with the stored login cookie; the
        // server's returned string becomes the screenshot value, and any IOException yields "".
        mTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                InputStream upload = null;
                try {
                    upload = new FileInputStream(mPicture);
                    byte[] bitmapByte = IoUtils.readAllBytesAndClose(upload);
                    return NetUtils.uploadPicture(Apis.URL_UPLOAD_FEEDBACK_PICTURE, LoginPreferences.getInstance(DeviceConfig.context).getCookie(), bitmapByte);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing again in finally releases the stream even when reading throws
                    // partway.
                    if (upload != null) {
                        try {
                            upload.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                if(isCancelled()){
                    return;
                }
                // A null or empty result counts as a failed picture upload: the overlay hides, a
                // failure toast shows, and the form unlocks without posting.
                if (s == null || s.equals("")) {
                    mLoadingLayout.setVisibility(View.GONE);
                    UiUtils.toast(getActivity(), R.string.feedback_fail);
                    isClick = true;
                } else {
                    httpUploadAdvise(s);
                }
            }
        };
        mTask.execute(null, null, null);
    }

    /**
     * Enables or disables the category buttons, picture controls, submit, back area and scroll
     * view together.
     */
    public void setClickEnable(Boolean b) {
        mButtonFedbackAdvise.setEnabled(b);
        mButtonFoundFault.setEnabled(b);
        mImageAdavise.setEnabled(b);
        mImageCancel.setEnabled(b);
        mBtnSearch.setEnabled(b);
        mLayoutBack.setEnabled(b);
        mScrollView.setEnabled(b);
    }

    /**
     * Builds the feedback POST with type, text, option_type 12, the uid when it is non-zero, the
     * screenshot and contact when they are non-empty, and sys_info. Responses go to
     * UploadAdviseCallBack.
     */
    private void httpUploadAdvise(String path) {
        if (null != mUploadAdviseRequest && mUploadAdviseRequest.isCanceled()) {
            mUploadAdviseRequest.cancel();
        }
        mUploadAdviseRequest = new PrivacyRequest<>(Request.Method.POST, RequestPolicy.DEFAULT, Apis.URL_PERSON_FEDBACK, PersonAdviseModel.class
                , new UploadAdviseCallBack());
        // Type is 2 when the advice button is selected and 1 for the fault button.
        int type = 1;
        if (mButtonFedbackAdvise.isSelected()) {
            type = 2;
        }

        mUploadAdviseRequest.body("type", type);
        mUploadAdviseRequest.body("question", mEditAdvise.getText().toString());
        mUploadAdviseRequest.body("option_type", 12);
        if (LoginPreferences.getInstance(getActivity()).getUid() != 0) {
            mUploadAdviseRequest.body("uid", LoginPreferences.getInstance(getActivity()).getUid());
        }
        if (!path.equals("")) {
            mUploadAdviseRequest.body("screenshot", path);

            // After a successful screenshot upload, a camera picture is added to the system
            // gallery, titled with the current milliseconds.
            if(mTakePictureFile != null) {
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mTakePictureFile.getAbsolutePath(), "" + System.currentTimeMillis(), "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!mEditAdviseConnect.getText().toString().equals("")) {
            mUploadAdviseRequest.body("contact", mEditAdviseConnect.getText().toString());
        }
        String mobile = Build.MODEL;
        String apiLevel = Build.VERSION.RELEASE;
        String version = getVersionName();
        String netType = SystemUtil.getMobileType(AppUtils.getContext()).getValue() + " " +
                SystemUtil.getNetType(AppUtils.getContext()).getValue();
        // Joins the values with "|", for example "<model>|<release>|<versionName>|<mobileType>
        // <netType>".
        String system = mobile + "|" + apiLevel + "|" + version + "|" + netType;
        mUploadAdviseRequest.body("sys_info", system);
        mUploadAdviseRequest.needCookie();
        // Volley does not cache this POST's response.
        mUploadAdviseRequest.setShouldCache(false);
        executeRequest(mUploadAdviseRequest, this);

    }

    /**
     * Reads this app's versionName from the PackageManager entry for the package name DeviceConfig
     * reports.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(DeviceConfig.getPackageName(getActivity()), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Status 1 reports an event with the submission id (1 for advice, 2 for fault) and then
     * finishes the screen; any other status goes to uploadFailed. A null response changes nothing.
     */
    class UploadAdviseCallBack implements CallBack<PersonAdviseModel> {

        @Override
        public void onResponse(PersonAdviseModel response) {
            if (response != null) {
                if (response.getStatus() == 1) {
                    SensorEventReportTools.forAdviseFedback(response.getSubmissionId(),mButtonFedbackAdvise.isSelected()? 1 : 2);
                    uploadSuccess();
                } else {
                    uploadFailed(response.getMsg());
                }
            }
        }

        public static final int CALL_BACK_EDIT_HEADER = 0;
        public static final int CALL_BACK_EDIT_SEX = 1;
        private int mId;

        public UploadAdviseCallBack() {
        }


        @Override
        public void onErrorResponse(VolleyError e) {
            // Network or server errors share the path used for a missing connection.
            editError(e);
        }
    }

    /**
     * Unlocks the form, hides the overlay and shows the connection-error toast; the no-connection
     * check calls it with null.
     */
    private void editError(VolleyError e) {
        isClick = true;
        mLoadingLayout.setVisibility(View.GONE);
        UiUtils.toast(getActivity(), R.string.text_net_connect_error);
    }

    /**
     * Unlocks the form and hides the overlay without showing a toast.
     */
    private void uploadFailed(String msg) {
        setClickEnable(true);
        isClick = true;
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the success toast and then finishes the host activity, closing the form.
     */
    private void uploadSuccess() {
        setClickEnable(true);
        isClick = true;
        mLoadingLayout.setVisibility(View.GONE);
        UiUtils.toast(getActivity(), R.string.feedback_success);
        getActivity().finish();
    }


    /**
     * Previews the picture center-cropped into a square of person_center_advise_pic_height pixels,
     * shows the remove icon, sets the counter to "1" and closes the sheet, so at most one picture
     * is held.
     */
    public void startPhotoZoom(File file) {
        int width = getResources().getDimensionPixelSize(R.dimen.person_center_advise_pic_height);
        Picasso.with(getActivity()).load(file).centerCrop().resize(width, width).into(mImageAdavise);
        mImageCancel.setVisibility(View.VISIBLE);
        mImageAdavise.setClickable(false);
        mTextImageIndicator.setText(getString(R.string.text_person_advise_pic, "1"));
        bottomSheetDialog.dismiss();
    }

    /**
     * Resolves a content URI to a file path through the media DATA column of its first row; a null
     * cursor or a missing column returns null.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex); // Image file path
            cursor.close();
            return picturePath;
        }
        return null;
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        // Closing the screen works even while a submission is running, since isClick is not
        // checked here.
        getActivity().finish();
    }
}
