/*
 * Shows a stored photo full screen, compresses and uploads it for recognition, and opens the web
 * page named in the reply. The steps run in a fixed order. Picasso loads the file into ivShowPic,
 * and its success callback starts the sweep animation and MyTask. MyTask compresses the file on a
 * worker thread into mPictureData. Its onPostExecute then starts a second AsyncTask that uploads
 * those bytes with the stored login cookie. A usable URL replaces this screen with a web page, an
 * unusable reply raises a retry dialog, and no reply raises a network-error dialog.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ReadPictureDataModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.ProgressRequestHelper;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.media.CompressorFactory;
import com.dorrorel.gcp.utils.media.model.Response;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import java.io.File;
import java.io.IOException;

public class ReadPhotographFragment extends BaseFragment {

    @BindView(R.id.iv_show_pic)
    ImageView ivShowPic;
    @BindView(R.id.iv_read_picture_animation)
    ImageView ivReadPictureAnimation;

    /**
     * The sweep built by moveToViewBottom. It is kept so cancelAlphaAnimation can stop it when the
     * upload ends or the screen closes.
     */
    private TranslateAnimation mAlphaAnimation;
    private String mPicturePath;
    /**
     * Compressed upload body. MyTask writes it on a worker thread, and the upload task reads it
     * only after MyTask's onPostExecute has run on the main thread.
     */
    private byte[] mPictureData;

    private MyTask mTask;
    private AsyncTask<Void, Void, String> mRequestTask;
    private AlertDialog mTipsDialog;
    private static final int BITMAP_SIZE = 1024;
    private static final int FILE_SIZE = 800;
    /**
     * Argument key under which the starting screen must put the photo's file path; onViewCreated
     * reads it.
     */
    public static final String KEY_PICTURE_PATH = "picture_path";
    private AlertDialog mHttpHintDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host window full screen before any view exists. This is skipped when the
        // fragment has no activity yet or the activity has no window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_read_photograph, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must not be null here, and the path it carries drives every later step.
        mPicturePath = bundle.getString(KEY_PICTURE_PATH);
        initShowPicture(mPicturePath);
    }

    @Override
    public void onDestroyView() {
        // Stops the animation and both tasks and dismisses any open dialog before the view goes
        // away. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no late
        // result can show a dialog or open a screen.
        cancelAlphaAnimation();
        cancelTask();
        if (mHttpHintDialog != null) {
            mHttpHintDialog.dismiss();
        }
        if (mTipsDialog!=null){
            mTipsDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * cancel(true) also interrupts the task's worker thread. The isCancelled checks let
     * clickCancel and onDestroyView both call this in turn.
     */
    private void cancelTask() {
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }

        if (mRequestTask != null && !mRequestTask.isCancelled()) {
            mRequestTask.cancel(true);
        }
    }

    private void cancelAlphaAnimation() {
        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
    }

    private void initShowPicture(String picturePath) {
        if (!TextUtil.isEmpty(picturePath)) {
            Picasso.with(getActivity())
                    .load("file://" + picturePath)
                    .config(Bitmap.Config.RGB_565)
                    .centerInside()
                    .fit()
                    .into(ivShowPic, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The upload starts only here, so it waits until the photo has been
                            // decoded and shown.
                            initRequestTask();
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            // With an empty path there is nothing to show or send, so the host activity closes at
            // once.
            getActivity().finish();
        }
    }

    /**
     * Handles a reply that arrived but held no usable URL. The dialog is built once and reused,
     * and show is skipped while it is visible, so repeated failures never stack dialogs. Return
     * and cancel call finish(), while the other button reruns the whole compress-and-upload
     * sequence.
     */
    private void showDialogTips() {
        if (mTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_dialog_tips))
                    .setPositiveButton(getString(R.string.text_dialog_return_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setNegativeButton(getString(R.string.text_dialog_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    initRequestTask();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            mTipsDialog = builder.create();
        }

        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    /**
     * Handles an upload that produced no reply, as when the request threw IOException. Unlike
     * showDialogTips, each call builds a new dialog and replaces mHttpHintDialog, so onDestroyView
     * dismisses only the latest one.
     */
    private void showDialogHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.text_dialog_net_error));
        builder.setPositiveButton(getString(R.string.text_title_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.text_dialog_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initRequestTask();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mHttpHintDialog = builder.create();
        mHttpHintDialog.show();
    }

    /**
     * Starts the animation first so it runs through both compression and upload. Each call creates
     * a fresh MyTask, since an AsyncTask can execute only once.
     */
    private void initRequestTask() {
        moveToViewBottom();
        mTask = new MyTask();
        mTask.execute();
    }

    /**
     * First stage: compression on a worker thread. Its String result is always null; the bytes
     * travel through mPictureData instead.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                mPictureData = compress(mPicturePath).getBytes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isCancelled()) {
                return;
            }

            requestData();
        }

        private void requestData() {
            // The second stage is created in onPostExecute, on the main thread, where an AsyncTask
            // must be created and executed. Its result is the raw reply text, or null when the
            // upload threw IOException.
            mRequestTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String url = Apis.URL_COGNIZE_PIC;
                    String result = null;
                    try {
                        result = ProgressRequestHelper.upload(url, LoginPreferences.getInstance(DeviceConfig.context).getCookie(), mPictureData, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String s) {
                    // The animation stops on every outcome, before any dialog or navigation.
                    cancelAlphaAnimation();

                    if (s != null) {
                        ReadPictureDataModel dataModel = null;
                        try {
                            dataModel = new Gson().fromJson(s, ReadPictureDataModel.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Success needs status 1, data and a non-empty URL. A JSON parse error
                        // leaves dataModel null and falls to showDialogTips, like a reply whose
                        // status is 0.
                        if (dataModel != null && dataModel.getStatus() == 1 && dataModel.getData() != null && !TextUtil.isEmpty(dataModel.getData().getUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", dataModel.getData().getUrl());
                            bundle.putBoolean("show_share", false);
                            bundle.putBoolean("intercept", true);
                            Intent intent = ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle);
                            // This activity finishes before the web screen starts, so going back
                            // from the web page does not return here.
                            getActivity().finish();
                            startActivity(intent, HORIZONTAL);
                        } else {
                            showDialogTips();
                        }
                    } else {
                        showDialogHint();
                    }
                }
            };
            mRequestTask.execute();
        }
    }

    private Response compress(String filePath) throws IOException {
        Response response = CompressorFactory.createBytesCompressor(new File(filePath), BITMAP_SIZE, BITMAP_SIZE, FILE_SIZE).compress();
        return response;
    }

    private void moveToViewBottom() {
        // Without an activity there is no screen height to measure, so the animation is skipped,
        // though initRequestTask still starts the task.
        if (getActivity() != null) {
            int height = UiUtils.getScreenHeight(getActivity());
            // Moves the image vertically only, from 50 px above its place to 100 px past the
            // screen height. On a 1920 px screen that is -50 to 2020 every 3 seconds, repeating
            // until cancelled.
            mAlphaAnimation = new TranslateAnimation(0, 0, -50, height + 100);
            mAlphaAnimation.setDuration(3000);
            mAlphaAnimation.setRepeatCount(Animation.INFINITE);
            ivReadPictureAnimation.setAnimation(mAlphaAnimation);
            mAlphaAnimation.start();
            ivReadPictureAnimation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation and both tasks before closing, so no upload result arrives later.
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        cancelAlphaAnimation();
        cancelTask();
        getActivity().finish();
    }
}
