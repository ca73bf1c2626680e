/*
 * Shows the signed-in user's profile and lets them change sex, avatar and, when the server allows,
 * name. On view creation it draws the cached LoginModel from LoginPreferences, then fetches fresh
 * data over HTTP and merges it back into the same model and preferences. Edits go out as POSTs
 * built by httpChangeUserInfo. Avatar changes first pass through the camera or gallery, the system
 * crop screen and an upload job, whose results come back as event-bus events on the main thread.
 * mLoginModel, mSex, mImageUrl and mTakePictureFile are shared between these steps, and the bus
 * and job manager are set up in onCreate and torn down in onDestroyView.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.job.PictureInsertJob;
import com.dorrorel.gcp.job.UploadUserIconJob;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.LoadImageModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Fglass;
import com.dorrorel.gcp.utils.PictureUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CircleImageView;
import com.dorrorel.gcp.widget.SetItemNormalView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BackPressedListener so that a back press finishes the host activity with RESULT_OK,
 * the same as the title-bar back button.
 */
public class PersonCenterInfoEditFragment extends BaseFragment
        implements BackPressedListener {
    /**
     * 请求相册*
     */
    private static final int ALBUMS_IMAGE_REQUEST = 2;
    @BindView(R.id.image_head)
    CircleImageView mImageHead;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.text_level)
    TextView mTextLevel;
    @BindView(R.id.text_register_time)
    TextView mTextRegisterTime;
    @BindView(R.id.text_user_name_right)
    TextView mTextUserNameRight;
    @BindView(R.id.text_sex)
    TextView mTextSex;

    @BindView(R.id.layout_login)
    LinearLayout mLayoutLogin;
    @BindView(R.id.image_head_no_login)
    ImageView mImageHeadNoLogin;
    @BindView(R.id.image_background)
    ImageView mImageBackGround;
    /**
     * Source and store of the cached login data: mLoginModel is read from it in initData and
     * written back after each successful fetch or edit.
     */
    private LoginPreferences mLoginPreferences;

    /**
     * The single model the screen draws from. updateLoginModel and editSucceed change it in place
     * rather than replacing it; it is reloaded from preferences only after the name editor returns
     * with request 1012.
     */
    private LoginModel mLoginModel;

    /**
     * Kept so that a new fetch can cancel one still in flight.
     */
    private PrivacyRequest<LoginModel> mGetUserInfoRequest;

    /**
     * Kept so that a new edit can cancel one still in flight, for example when the sex is changed
     * twice quickly.
     */
    private PrivacyRequest<BaseModel> mChangeUserInfoRequest;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.layout_edit)
    FrameLayout mLayoutEdit;

    /* 1 男 2女*/
    private int mSex;

    public static final String KEY_USER_NAME = "key_name";

    @BindView(R.id.layout_phone)
    SetItemNormalView mLayoutPhone;

    @BindView(R.id.image_name_arrow)
    ImageView mImageNameArrow;
    @BindView(R.id.layout_name)
    View mLayoutName;

    /**
     * Set when option 0 of the photo dialog runs PictureUtil.takePicture. It is read when request
     * 9001 returns and by the picture-insert event, which deletes the file and clears the field.
     */
    private File mTakePictureFile;
    private JobManager mJobManager;
    /**
     * Remote avatar URL returned by the upload job. The header edit request sends it as
     * headImageUrl, and it is saved to preferences only once that request succeeds.
     */
    private String mImageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_personal_info_edit, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists so picture and upload jobs can be queued from later
        // callbacks; stopped in onDestroyView.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        // Enables the @Subscribe handlers below; unregistered in onDestroyView.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because it sets mLoginPreferences and mLoginModel, which
        // initView and its helpers read immediately.
        initData();
        initView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_person_center_edit);
        updateView();
        updateUser();
        // The name row starts disabled and is enabled only when the fetched user info reports
        // UPermission 1.
        checkChangeNameEnable(false);
    }

    private void initData() {
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mLoginModel = mLoginPreferences.get();
        // Starts the network refresh. The cached model is drawn right away by initView and drawn
        // again when GetUserInfoCallBack gets a response.
        httpGetUserInfo();
        updatePhone();
    }

    private void updatePhone() {
        // An empty or null phone hides the row entirely instead of showing a blank value.
        if (TextUtils.isEmpty(mLoginModel.getTelePhone())) {
            mLayoutPhone.setVisibility(View.GONE);
        } else {
            mLayoutPhone.setVisibility(View.VISIBLE);
            mLayoutPhone.setTextRight(mLoginModel.getTelePhone());
        }
    }

    @OnClick(R.id.image_title_left)
    public void clickBack(View view) {
        // The result is RESULT_OK whether or not anything was changed.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @OnClick(R.id.text_edit_pic)
    public void clickEditPic(View view) {
        editPhoto();
    }

    @OnClick(R.id.layout_sex)
    public void clickChangeSex() {
        changeSex();
    }

    @OnClick(R.id.layout_name)
    public void clickChangeName() {
        Intent intent = ActivityHelper.createIntent(getActivity(), PersonCenterEditNameFragment.class.getName());
        // onActivityResult handles 1012 by reloading mLoginModel from preferences rather than
        // reading a value from the result intent, though it still requires a non-null intent.
        startActivityForResult(intent, 1012, HORIZONTAL);
    }

    private void changeSex() {
        // Items are matched by position. Index 0 sets mSex to 1 (man), index 1 sets it to 2
        // (woman), and any other index does nothing.
        String[] thirdArray = getResources().getStringArray(R.array.sex);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.text_person_center_detail_please_choose))
                .setItems(thirdArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 1:
                                mSex = 2;
                                // The label is set before the request is sent and set again from
                                // mSex in editSucceed.
                                mTextSex.setText(R.string.text_person_woman);
                                httpChangeUserInfo(ChangeUserInfoCallBack.CALL_BACK_EDIT_SEX);
                                break;
                            case 0:
                                mSex = 1;
                                mTextSex.setText(R.string.text_person_man);
                                httpChangeUserInfo(ChangeUserInfoCallBack.CALL_BACK_EDIT_SEX);
                                break;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.text_cancel), null);
        builder.create().show();
    }

    private void editPhoto() {
        // Index 0 goes to PictureUtil.takePicture with request code 9001 and keeps the File it
        // returns. Index 1 opens a gallery picker whose result arrives under ALBUMS_IMAGE_REQUEST.
        // Both paths lead to startPhotoZoom.
        String[] thirdArray = getResources().getStringArray(R.array.photos);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.text_person_center_detail_please_choose))
                .setItems(thirdArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mTakePictureFile = PictureUtil.takePicture(PersonCenterInfoEditFragment.this, 9001, ALBUMS_IMAGE_REQUEST);
                                break;
                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, ALBUMS_IMAGE_REQUEST);
                                break;

                        }
                    }
                })
                .setNegativeButton(getString(R.string.text_cancel), null);
        builder.create().show();
    }

    /**
     * 获取用户信息
     */
    private void httpGetUserInfo() {
        // The callback hides the progress bar again on both success and error.
        fadeGone(true, mProgressBar);
        executeRequest(buildGetUserInfoRequest(), this);
    }

    /**
     * build url
     *
     * @return url
     */
    private String buildUrl() {
        // The uid fills both placeholders of the URL template; a uid of 0 is still sent as is.
        return String.format(com.dorrorel.gcp.request.Apis.URL_GET_USER_INFO, mLoginModel.getUid(), mLoginModel.getUid());
    }

    /**
     * 创建请求
     *
     * @return Request
     */
    private Request buildGetUserInfoRequest() {
        // Cancelling the earlier request before replacing the field prevents a stale response from
        // being delivered after the newer one.
        if (mGetUserInfoRequest != null && !mGetUserInfoRequest.isCanceled()) {
            mGetUserInfoRequest.cancel();
        }
        mGetUserInfoRequest = new PrivacyRequest<>(Request.Method.GET, RequestPolicy.DEFAULT, buildUrl(), LoginModel.class, new GetUserInfoCallBack());
        // Caching is off, so every call reaches the server.
        mGetUserInfoRequest.setShouldCache(false);
        return mGetUserInfoRequest;
    }

    /**
     * 修改用户信息
     */
    private void httpChangeUserInfo(int type) {
        // Same cancel-then-replace step as for the fetch request, so only the latest edit can
        // report back.
        if (mChangeUserInfoRequest != null && !mChangeUserInfoRequest.isCanceled()) {
            mChangeUserInfoRequest.cancel();
        }
        mChangeUserInfoRequest = new PrivacyRequest<>(
                Request.Method.POST, RequestPolicy.DEFAULT,
                Apis.URL_MODIFY_USER_INFO, BaseModel.class, new ChangeUserInfoCallBack(type));
        // The uid comes from LoginPreferences here, not from mLoginModel.
        mChangeUserInfoRequest.body("uid", String.valueOf(mLoginPreferences.getUid()));
        // Only the field named by type is sent alongside uid. For example, CALL_BACK_EDIT_SEX with
        // mSex 2 posts uid and gender=2. Any other type posts uid alone.
        switch (type) {
            case ChangeUserInfoCallBack.CALL_BACK_EDIT_HEADER:
                mChangeUserInfoRequest.body(ChangeUserInfoArg.ARG_HEAD_IMAGE, mImageUrl);
                break;
            case ChangeUserInfoCallBack.CALL_BACK_EDIT_SEX:
                mChangeUserInfoRequest.body(ChangeUserInfoArg.ARG_SEX, String.valueOf(mSex));
                break;
            default:
                break;
        }
        mChangeUserInfoRequest.needCookie();
        mChangeUserInfoRequest.setShouldCache(false);
        fadeGone(true, mProgressBar);
        executeRequest(mChangeUserInfoRequest, this);
    }

    @Override
    public boolean onBackPressed() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        return false;
    }

    /**
     * 获取用户信息回调
     */
    class GetUserInfoCallBack implements CallBack<LoginModel> {
        @Override
        public void onResponse(LoginModel response) {
            fadeGone(false, mProgressBar);
            // A null response only hides the progress bar, and the cached data stays on screen.
            if (response != null) {
                updateLoginModel(response);
                updateUser();
                // The name row is enabled only when UPermission equals 1; any other value disables
                // it.
                checkChangeNameEnable(response.getUPermission() == 1);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            editError(error);
        }
    }

    /**
     * 更新LoginModel
     *
     * @param loginModel Login指定数据
     */
    private void updateLoginModel(LoginModel loginModel) {
        // Copies these six profile fields into the existing model, so fields not copied here, such
        // as the uid, are kept. The whole model is then persisted.
        mLoginModel.setUserName(loginModel.getUserName());
        mLoginModel.setSex(loginModel.getSex());
        mLoginModel.setLevel(loginModel.getLevel());
        mLoginModel.setRegisterTime(loginModel.getRegisterTime());
        mLoginModel.setTelePhone(loginModel.getTelePhone());
        mLoginModel.setHeadImage(loginModel.getHeadImage());
        mLoginPreferences.set(mLoginModel);
    }

    /**
     * 后端返回成功
     */
    public void editSucceed(int type) {
        // type is the value given to ChangeUserInfoCallBack, so it matches the field that
        // httpChangeUserInfo sent.
        fadeGone(false, mProgressBar);
        switch (type) {
            case ChangeUserInfoCallBack.CALL_BACK_EDIT_HEADER:
                show(getString(R.string.text_person_center_edit_icon_success));
                // Preferences, the in-memory model and the head image change only after the server
                // confirms. A head-update LoginEvent is posted on the bus for other subscribers.
                mLoginPreferences.setImageUrl(mImageUrl);
                mLoginModel.setHeadImage(mImageUrl);
                BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(PersonalCenterFragment.LoginEvent.ACTION_UPDATE_HEAD));
                updateUser();
                break;
            case ChangeUserInfoCallBack.CALL_BACK_EDIT_SEX:
                show(getString(R.string.text_person_center_edit_success));
                // The stored sex is the localized label, not the 1 or 2 that was posted, because
                // updateUser puts getSex straight into mTextSex.
                String sex = getString(mSex == 1 ? R.string.text_person_man : R.string.text_person_woman);
                mTextSex.setText(sex);
                mLoginPreferences.setSex(sex);
                mLoginModel.setSex(sex);
                break;
        }
    }

    /**
     * 返回错误
     *
     * @param errorMsg 错误文案
     */
    public void editFaild(String errorMsg) {
        // Shows the server's message for a status other than 1 and hides the progress bar.
        fadeGone(false, mProgressBar);
        show(errorMsg);
    }

    /**
     * 改请求错误
     *
     * @param error error
     */
    private void editError(VolleyError error) {
        // Handles transport errors for both the fetch and the edit requests.
        fadeGone(false, mProgressBar);
        show(error);
    }


    /**
     * 更新视图
     */
    private void updateView() {
        // A uid of 0 counts as signed out. In that case the login layout and the placeholder head
        // are shown, and the edit layout is hidden.
        if (mLoginModel.getUid() != 0) {
            mLayoutLogin.setVisibility(View.GONE);
            // The name label is made INVISIBLE rather than GONE, so it keeps its space while
            // hidden.
            mTextUserName.setVisibility(View.INVISIBLE);
            mLayoutEdit.setVisibility(View.VISIBLE);
            mImageHeadNoLogin.setVisibility(View.GONE);
            mTextUserName.setText(mLoginModel.getUserName());
            mImageHead.setVisibility(View.VISIBLE);
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mTextUserName.setVisibility(View.GONE);
            mLayoutEdit.setVisibility(View.GONE);
            mImageHeadNoLogin.setVisibility(View.VISIBLE);
            mImageHead.setVisibility(View.GONE);
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUser() {
        // An empty URL, or one containing "default", loads the bundled man drawable instead of
        // fetching from the network. Every load goes into mTarget and is tagged with the activity,
        // so onDestroyView can cancel it.
        if (!TextUtils.isEmpty(mLoginModel.getHeadImage())) {
            if (!mLoginModel.getHeadImage().contains("default")) {
                Picasso.with(getActivity())
                        .load(mLoginModel.getHeadImage())
                        .placeholder(R.drawable.ic_person_head_man)
                        .error(R.drawable.ic_person_head_man)
                        .tag(getActivity())
                        .into(mTarget);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.ic_person_head_man)
                        .tag(getActivity())
                        .into(mTarget);
            }
        } else {
            Picasso.with(getActivity())
                    .load(R.drawable.ic_person_head_man)
                    .tag(getActivity())
                    .into(mTarget);
        }
        if (!TextUtils.isEmpty(mLoginModel.getUserName())) {
            mTextUserNameRight.setText(mLoginModel.getUserName());
            mTextUserName.setText(mLoginModel.getUserName());
        }
        // Sex is written even when empty, unlike the name, which keeps its old text when the model
        // has none.
        mTextSex.setText(mLoginModel.getSex());
        mTextRegisterTime.setText(TextUtils.isEmpty(mLoginModel.getRegisterTime()) ? "" : mLoginModel.getRegisterTime());
        mTextLevel.setText(TextUtils.isEmpty(mLoginModel.getLevel()) ? "" : mLoginModel.getLevel());
        updatePhone();
    }

    /**
     * Queues a PictureInsertJob for the captured file, and its result arrives in the
     * PictureInsertEvent handler. Nothing is queued when there is no file or no job manager.
     */
    private void takePictureComplete() {
        if (mTakePictureFile != null) {
            PictureInsertJob job = new PictureInsertJob(getActivity());
            job.setPictureFile(mTakePictureFile);
            if (mJobManager != null) {
                mJobManager.addJob(job);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureInsertJob.PictureInsertEvent event) {
        // The crop screen opens only while the captured file still exists. The file is deleted and
        // the field nulled before cropping the inserted image's URI, so a repeated event for the
        // same picture is ignored. A null imageModel shows a failure toast.
        if (event != null) {
            if (event.imageModel != null) {
                if (mTakePictureFile != null && mTakePictureFile.exists()) {
                    mTakePictureFile.delete();
                    mTakePictureFile = null;
                    startPhotoZoom(event.imageModel.getImageUri());
                }
            } else {
                UiUtils.toast(getActivity(), "解析失败");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadUserIconJob.UploadUserIconEvent event) {
        // A non-empty URL means the upload worked. It is kept in mImageUrl and sent with a header
        // edit request, while the progress bar shown by updateUserIcon stays up. An empty URL ends
        // the flow with a failure toast.
        if (event != null) {
            if (!TextUtils.isEmpty(event.imgUrl)) {
                mImageUrl = event.imgUrl;
                Log.e("TAG", event.imgUrl);
                httpChangeUserInfo(ChangeUserInfoCallBack.CALL_BACK_EDIT_HEADER);
            } else {
                fadeGone(false, mProgressBar);
                UiUtils.toast(getActivity(), "头像修改失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureEditFragment.PictureEvent event) {
        // Uploads the bytes carried by a PictureEditFragment event through the byte-array overload
        // of updateUserIcon.
        if (event != null) {
            updateUserIcon(event.getPictureBytes());
        }
    }

    private void updateUserIcon(Bitmap bitmap) {
        // With no connection, the method shows an error and returns before the progress bar is
        // shown or a job is queued.
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            return;
        }
        fadeGone(true, mProgressBar);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100, the highest setting, so no size reduction happens here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        UploadUserIconJob job = new UploadUserIconJob(getActivity());
        job.setBytes(baos.toByteArray());
        if (mJobManager != null) {
            mJobManager.addJob(job);
        }
    }

    /**
     * Re-encodes the bitmap as JPEG until its whole-kilobyte count is 200 or less, then decodes
     * the bytes back into a new Bitmap. Because length/1024 rounds down, any size under 205,824
     * bytes (201 × 1024) ends the loop. Each pass encodes at the current options value and then
     * lowers it by 10.
     */
    private Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 200) {    //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * Same flow as the Bitmap overload, but the bytes are uploaded exactly as given, with no
     * re-encoding.
     */
    private void updateUserIcon(byte[] bytes) {
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            return;
        }
        fadeGone(true, mProgressBar);
        UploadUserIconJob job = new UploadUserIconJob(getActivity());
        job.setBytes(bytes);
        if (mJobManager != null) {
            mJobManager.addJob(job);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every Picasso load tagged with this activity, the same tag updateUser uses. It
        // then stops event delivery, jobs and pending requests before the views are torn down.
        Picasso.with(getActivity()).cancelTag(getActivity());
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Passes the image model under the key "_data" to PictureEditFragment, with
     * ALBUMS_IMAGE_REQUEST as the request code.
     */
    private void jumpPictureEditor(LoadImageModel data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_data", data);
        startActivity(ActivityHelper.createIntent(getActivity(), PictureEditFragment.class.getName(), bundle), ALBUMS_IMAGE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUMS_IMAGE_REQUEST:
                    // PictureUtil normalizes the picked URI and turns it into a LoadImageModel,
                    // whose URI is sent to the crop screen.
                    Uri imageUri = PictureUtil.handleImageUri(intent.getData());
                    LoadImageModel model = PictureUtil.getLoadImageModelByPath(getActivity(), imageUri.toString());
                    startPhotoZoom(model.getImageUri());
                    break;
                case 9001:
                    // A photo taken under request 9001 is cropped straight from its file.
                    if (mTakePictureFile != null) {
                        startPhotoZoom(Uri.fromFile(mTakePictureFile));
                    }
                    break;
                case 1011:
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // The crop screen returns the 150 × 150 bitmap inline under "data"
                            // because startPhotoZoom asked for return-data. The bitmap is shown at
                            // once and then uploaded.
                            Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                mImageHead.setImageBitmap(photo);
                                updateUserIcon(photo);
                            }
                        }
                    }
                    break;
                case 1012:
                    if (intent != null) {
                        // Changes from the name editor are read back from preferences; the
                        // intent's contents are not used.
                        mLoginModel = mLoginPreferences.get();
                        updateView();
                        updateUser();
                    }
                    break;
            }
        }
    }

    /**
     * 打开截图界面
     */
    public void startPhotoZoom(Uri uri) {
        // Asks an external crop activity for a square 1:1 crop scaled to 150 × 150 and returned
        // inline. The result comes back to onActivityResult as request 1011.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//多余部分裁剪掉
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);//输出是150*150的图片
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1011);
    }


    /**
     * Receives every avatar load from updateUser. A loaded bitmap fills the head view, and a
     * blurred copy fills the background. On failure, the head view shows the error drawable and
     * the background blurs the bundled man drawable. Nothing is drawn while mImageHead is null.
     */
    private final Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mImageHead != null) {
                mImageHead.setImageBitmap(bitmap);
                Fglass.blur(bitmap, mImageBackGround, getActivity());
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (mImageHead != null) {
                mImageHead.setImageDrawable(errorDrawable);
                Fglass.blur(BitmapFactory.decodeResource(getResources(), R.drawable.ic_person_head_man), mImageBackGround, getActivity());
            }
        }

        // Does nothing before a load starts, so the placeholder given in updateUser is not applied
        // through this target.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * 修改用户信息
     */
    class ChangeUserInfoCallBack implements CallBack<BaseModel> {
        /**
         * Identify which field a change request carries; httpChangeUserInfo and editSucceed switch
         * on these same values.
         */
        public static final int CALL_BACK_EDIT_HEADER = 0;
        public static final int CALL_BACK_EDIT_SEX = 1;
        /**
         * The type passed to httpChangeUserInfo, handed on to editSucceed on success.
         */
        private int mId;

        public ChangeUserInfoCallBack(int id) {
            mId = id;
        }

        @Override
        public void onResponse(BaseModel response) {
            if (response != null) {
                // Status 1 counts as success; any other status shows the server's message. A null
                // response is ignored.
                if (response.getStatus() == 1) {
                    editSucceed(mId);
                } else {
                    editFaild(response.getMsg());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport errors go through the same path as fetch errors: the progress bar is
            // hidden and the error is shown.
            editError(error);
        }
    }

    /**
     * 更新用户信息参数
     */
    static class ChangeUserInfoArg {
        /* 性别 */
        public static final String ARG_SEX = "gender";
        /* 头像 */
        public static final String ARG_HEAD_IMAGE = "headImageUrl";
    }

    /**
     * The flag controls both the arrow and whether the row accepts clicks, so a disabled row also
     * hides the arrow that marks it as editable.
     */
    private void checkChangeNameEnable(boolean enable) {
        mImageNameArrow.setVisibility(enable ? View.VISIBLE : View.GONE);
        mLayoutName.setClickable(enable);
    }


}
