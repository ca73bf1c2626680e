/*
 * Shows a photo full screen, compresses and uploads it for recognition, and opens a screen chosen
 * by how many matches come back. Picasso's success callback starts the sweep animation and MyTask.
 * MyTask compresses the file on a worker thread into mPictureData, and its onPostExecute starts a
 * second AsyncTask that uploads those bytes with the stored login cookie. A reply with exactly one
 * item opens that item's series screen, and any other parsed reply with data opens
 * ReadPictureResultFragment. No reply raises a network-error dialog with retry, and cancel or view
 * destruction stops the animation and both tasks.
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
import com.dorrorel.gcp.model.ReadPictureItem;
import com.dorrorel.gcp.model.ReadPictureModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.ProgressRequestHelper;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.media.CompressorFactory;
import com.dorrorel.gcp.utils.media.model.Response;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import java.io.File;
import java.io.IOException;

public class ReadPictureFragment extends BaseFragment {

    private static final String TAG = "ReadPictureFragment";

    @BindView(R.id.iv_show_pic)
    ImageView ivShowPic;
    @BindView(R.id.iv_read_picture_animation)
    ImageView ivReadPictureAnimation;

    private TranslateAnimation mAlphaAnimation;
    private String mPicturePath;
    /**
     * Set from the arguments in onViewCreated, then replaced by the compressed bytes from MyTask
     * before the upload reads it.
     */
    private byte[] mPictureData;

    private MyTask mTask;
    private AsyncTask<Void, Void, String> mRequestTask;
    public static final String KEY_PICTURE_PATH = "picture_path";
    /**
     * Optional argument key. getByteArray returns null when it is absent, and the upload sends the
     * compressed file either way once compression succeeds.
     */
    public static final String KEY_PICTURE_DATA = "picture_data";
    private AlertDialog mHttpHintDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return setContentView(R.layout.fragment_read_picture, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        mPicturePath = bundle.getString(KEY_PICTURE_PATH);
        mPictureData = bundle.getByteArray(KEY_PICTURE_DATA);
        initShowPicture(mPicturePath);
    }

    @Override
    public void onDestroyView() {
        // Stops the sweep and both tasks and dismisses the network dialog before the view goes
        // away, so no late result acts on a destroyed view.
        cancelAlphaAnimation();
        cancelTask();
        if (mHttpHintDialog != null) {
            mHttpHintDialog.dismiss();
        }
        super.onDestroyView();
    }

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
        // The upload starts only from Picasso's onSuccess, so it waits until the photo is decoded
        // and shown. An empty path closes the host activity at once.
        if (!TextUtil.isEmpty(picturePath)) {
            Picasso.with(getActivity())
                    .load("file://" + picturePath)
                    .config(Bitmap.Config.RGB_565)
                    .centerInside()
                    .fit()
                    .into(ivShowPic, new Callback() {
                        @Override
                        public void onSuccess() {
                            initRequestTask();
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            getActivity().finish();
        }
    }

    /**
     * Called when the upload produced no reply. Each call builds a new dialog and replaces
     * mHttpHintDialog. The retry button reruns initRequestTask, which compresses and uploads
     * again.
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

    private void initRequestTask() {
        // This check stops a late Picasso callback or retry tap from starting work after unbind
        // has cleared the view field. moveToViewBottom dereferences that view with no check of its
        // own.
        if (ivReadPictureAnimation != null) {
            moveToViewBottom();
            mTask = new MyTask();
            mTask.execute();
        }
    }

    /**
     * First stage: compression on a worker thread. The String result is always null, and the bytes
     * go through mPictureData.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                mPictureData = compress(mPicturePath).getBytes();
            } catch (IOException e) {
                // If compress throws, mPictureData keeps the bytes from the arguments, or null,
                // and the upload sends those.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // After cancellation, return before the upload stage is created.
            if (isCancelled()) {
                return;
            }

            requestData();
        }

        private void requestData() {
            // Created on the main thread from onPostExecute. Its result is the raw reply text, or
            // null when the upload threw IOException.
            mRequestTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String url = Apis.URL_COGNIZE_CAR;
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
                    // The sweep stops on every outcome, before navigation or the dialog.
                    cancelAlphaAnimation();

                    if (s != null) {
                        ReadPictureDataModel dataModel = null;
                        try {
                            dataModel = new Gson().fromJson(s, ReadPictureDataModel.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // If the reply doesn't parse or has no data, nothing is shown and the
                        // screen stays up with the animation stopped.
                        if (dataModel != null && dataModel.getData() != null) {
                            // Only a list of exactly one item goes straight to its series. An
                            // empty, null or longer list goes to the result screen with all the
                            // data; for example, two matches open ReadPictureResultFragment.
                            if (dataModel.getData().getList() != null && dataModel.getData().getList().size() == 1) {
                                toCarSeriesFragment(dataModel.getData().getList().get(0));
                            } else {
                                toReadPictureResultFragment(dataModel.getData());
                            }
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
        Response response = CompressorFactory.createBytesCompressor(new File(filePath), 1024, 1024, 800).compress();
        return response;
    }

    /**
     * Passes the photo path and the parsed data, as a Parcelable under "result_data", to the
     * result screen. This activity finishes before the new one starts, so going back does not
     * return here.
     */
    private void toReadPictureResultFragment(ReadPictureModel data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PICTURE_PATH, mPicturePath);
        bundle.putParcelable("result_data", data);
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), ReadPictureResultFragment.class.getName(), bundle);
        getActivity().finish();
        startActivity(intent, HORIZONTAL);
    }

    public void moveToViewBottom() {
        int height = UiUtils.getScreenHeight(getActivity());
        // Moves the image vertically only, from 50 px above its place to 100 px past the screen
        // height. On a 1920 px screen that is -50 to 2020 every 3 seconds, repeating until
        // cancelled.
        mAlphaAnimation = new TranslateAnimation(0, 0, -50, height + 100);
        mAlphaAnimation.setDuration(3000);
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        ivReadPictureAnimation.setAnimation(mAlphaAnimation);
        mAlphaAnimation.start();
        ivReadPictureAnimation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        // Stops the sweep and both tasks before closing, so no upload result arrives afterwards.
        cancelAlphaAnimation();
        cancelTask();
        getActivity().finish();
    }

    /**
     * Opens the series screen for the single match with its series id and name, and sets both
     * share_show_type and share_from_type to 1. This activity finishes first, like the other
     * exits.
     */
    private void toCarSeriesFragment(ReadPictureItem readPictureItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", readPictureItem.getSeriesId());
        bundle.putString("series_name", readPictureItem.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
        getActivity().finish();
        startActivity(intent, HORIZONTAL);
    }
}
