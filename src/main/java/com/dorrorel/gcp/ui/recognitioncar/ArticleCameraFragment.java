/*
 * Runs a live preview with the android.hardware.Camera API and turns either a capture or a gallery
 * pick into an image file path. The camera is opened in onResume and released in onPause and
 * onDestroyView. openCamera picks the preview size and resizes the container to match. A capture
 * runs clickCapture, then the autofocus callback, then takePicture, then an AsyncTask that rotates
 * the image and writes a JPEG. A gallery pick runs onActivityResult and then picturePathOf, and
 * both routes end in onPictureChosen. mCaptureStatus blocks a second capture until the first has
 * finished, and a loader thread fills mShowPicturePath, which mHandler hands to the main thread
 * for the thumbnail.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.TextUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

/**
 * The photo-recognition camera, opened from Home's camera button, the tools grid and the licence
 * upload. In car mode the picture goes to ReadPictureFragment (which car is it), in photograph
 * mode to ReadPhotographFragment (which article is it). Opened with "open_type" 1001 it only takes
 * a picture for the caller and hands its path back under "pic_path". A picture taken with the
 * camera and one picked from the gallery (the thumbnail of the newest one opens the picker) go the
 * same way. When the camera can't be opened the screen closes with RESULT_OK, which the callers
 * answer with the camera-permission hint.
 */
public class ArticleCameraFragment extends BaseFragment {
    /**
     * Read from the arguments in onViewCreated. A missing bundle or a missing key gives 0, which
     * is the normal two-mode camera.
     */
    public static final String KEY_OPEN_TYPE = "open_type";
    /**
     * Open type of the licence upload: take one picture and give its path back.
     */
    public static final int OPEN_TYPE_TAKE_PICTURE = 1001;
    /**
     * Extra key of the result intent built in onPictureChosen for OPEN_TYPE_TAKE_PICTURE.
     */
    public static final String KEY_PIC_PATH = "pic_path";

    /**
     * The mode chooses which recognition screen onPictureChosen opens.
     */
    private static final int MODE_CAR = 0;
    private static final int MODE_PHOTOGRAPH = 1;
    /**
     * Request code of the gallery picker. onActivityResult acts only on this code.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int MSG_SHOW_NEWEST_PICTURE = 101;
    /**
     * Gallery images at or under this size (thumbnails, icons) are skipped for the thumbnail.
     */
    private static final long MIN_PICTURE_SIZE = 10240;

    @BindView(R.id.camera_preview)
    FrameLayout mCameralayout;
    @BindView(R.id.iv_flashlight)
    ImageView mIvFlashlight;
    @BindView(R.id.iv_show_img)
    ImageView mIvShowImg;
    @BindView(R.id.camera_preview_container)
    RelativeLayout mCameraPreviewContainer;
    @BindView(R.id.rl_touch)
    RelativeLayout mTouchLayout;
    @BindView(R.id.ll_container)
    LinearLayout mLinearLayout;
    @BindView(R.id.camera_car)
    TextView mCameraCar;
    @BindView(R.id.camera_photograph)
    TextView mCameraPhotograph;
    @BindView(R.id.camera_cover)
    ImageView mCameraCover;
    @BindView(R.id.camera_cover_describe)
    TextView mCameraCoverDescribe;

    /**
     * Only OPEN_TYPE_TAKE_PICTURE changes behaviour; any other value counts as the normal camera.
     */
    private int mOpenType;
    private int mMode = MODE_CAR;
    /**
     * Null whenever the camera is not held. Every use checks it first, because pause can release
     * it between asynchronous callbacks.
     */
    private Camera mCamera;
    /**
     * Never changed here, so camera 0 is opened, and the picture rotation treats 0 as the back
     * camera.
     */
    private int mCameraId = 0;
    /**
     * Kept after opening so the flash toggle can change and reapply the same parameter set.
     */
    private Camera.Parameters mCameraParameters;
    private CameraPreview mPreview;
    /**
     * Written by the orientation listener and copied when a picture is taken to choose its
     * rotation.
     */
    private boolean isPortrait;
    private boolean isFlashlight = false;
    /**
     * True from a capture press until focus fails or the save task ends. It also suppresses
     * tap-to-focus meanwhile.
     */
    private boolean mCaptureStatus = false;
    /**
     * Written on the loader thread and read on the main thread after MSG_SHOW_NEWEST_PICTURE
     * arrives.
     */
    private String mShowPicturePath;
    private OrientationEventListener mOrEventListener;
    /**
     * The only save task, kept so onDestroyView can cancel it.
     */
    private AsyncTask<Void, Void, Boolean> mTask;

    /**
     * Bound to the looper of the thread that creates the fragment. It moves the thumbnail step
     * from the loader thread onto that thread, where views may be touched.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_NEWEST_PICTURE) {
                showNewestPicture();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The full-screen flag is set on the host activity's window and is not cleared here.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return setContentView(R.layout.fragment_article_camera, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // For example, with no arguments mOpenType is 0, so initModes shows the car and photograph
        // switch.
        mOpenType = args == null ? 0 : args.getInt(KEY_OPEN_TYPE, 0);
        initModes();
        mTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the picture refocuses.
                if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null && !mCaptureStatus) {
                    // A null callback only refocuses and takes no picture. autoFocus can throw
                    // when the camera is in a state that does not allow focusing.
                    try {
                        mCamera.autoFocus(null);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true consumes every touch, so nothing under this layer receives it.
                return true;
            }
        });
        // Thumbnail loading starts before the camera is opened and does not depend on it.
        getAllPictures();
        // Without a camera the screen stays open with a hint, so the gallery pick still works.
        if (!checkCameraHardware(getActivity())) {
            show(getString(R.string.text_no_camera_hint));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is held only while the screen is in front, so that the screens opened from
        // here (and other apps) can have it.
        if (mCamera == null && checkCameraHardware(getActivity())) {
            try {
                // Opening fails with an exception when the camera is busy or access is denied.
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
                // Frees anything opened before the failure, then closes the screen through
                // initDefeated.
                releaseCamera();
                initDefeated();
                // Returning skips the orientation setup, which needs a live mCamera.
                return;
            }
            // Done after every open, because a released camera loses its display orientation.
            setCameraDisplayOrientation(getActivity(), mCameraId, mCamera);
            startOrientationChangeListener();
        }
    }

    @Override
    public void onPause() {
        // The listener is switched off while the camera is released, and onResume enables it
        // again.
        if (mOrEventListener != null) {
            mOrEventListener.disable();
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A cancelled AsyncTask does not run onPostExecute, so no result is delivered to a view
        // that is gone.
        cancelTask();
        releaseCamera();
        if (mOrEventListener != null) {
            mOrEventListener.disable();
        }
        // Drops a pending thumbnail message so it is not handled after the view is destroyed.
        mHandler.removeMessages(MSG_SHOW_NEWEST_PICTURE);
        super.onDestroyView();
    }

    /**
     * The licence upload takes a document picture and has no modes; the others start in car mode.
     */
    private void initModes() {
        // Take-picture mode hides the mode switch and always shows the framing cover.
        if (mOpenType == OPEN_TYPE_TAKE_PICTURE) {
            mLinearLayout.setVisibility(View.GONE);
            mCameraCover.setVisibility(View.VISIBLE);
            mCameraCoverDescribe.setText("请将驾驶证正页置于框内，保持清晰完整");
            return;
        }
        mCameraCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(MODE_CAR);
            }
        });
        mCameraPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(MODE_PHOTOGRAPH);
            }
        });
        selectMode(MODE_CAR);
    }

    private void selectMode(int mode) {
        mMode = mode;
        int selected = getResources().getColor(R.color.color_ff5d44);
        // The selected mode's label gets the accent colour and the other label turns white.
        mCameraCar.setTextColor(mode == MODE_CAR ? selected : Color.WHITE);
        mCameraPhotograph.setTextColor(mode == MODE_PHOTOGRAPH ? selected : Color.WHITE);
        if (mode == MODE_CAR) {
            // A car is photographed in the whole picture.
            mCameraCover.setVisibility(View.GONE);
            mCameraCoverDescribe.setText("拍摄车辆正面或侧面，识别车型");
        } else {
            mCameraCover.setVisibility(View.VISIBLE);
            mCameraCoverDescribe.setText("请将文章图片置于框内，识别文章");
        }
    }

    private void initDefeated() {
        Activity activity = getActivity();
        if (activity != null) {
            // The empty intent carries no KEY_PIC_PATH, unlike the result onPictureChosen returns
            // for a real picture.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    private boolean checkCameraHardware(Context context) {
        // A null context, such as a detached fragment, counts as having no camera.
        return context != null && context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    private void openCamera() {
        // Throws a RuntimeException when the camera cannot be opened; onResume catches it.
        mCamera = Camera.open(mCameraId);
        mCameraParameters = mCamera.getParameters();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Camera sizes are landscape, so the portrait screen's height is matched to their width.
        int[] bestSize = getBestResolution(mCameraParameters, point.y, point.x);
        // The value -1 means the camera listed no preview sizes, so the defaults and the
        // container's size are kept.
        if (bestSize[0] > 0) {
            mCameraParameters.setPreviewSize(bestSize[0], bestSize[1]);
            // The picture size is set to match the preview only when that exact size is supported;
            // otherwise the camera's default is used.
            if (isSupportedPictureSize(mCameraParameters, bestSize[0], bestSize[1])) {
                mCameraParameters.setPictureSize(bestSize[0], bestSize[1]);
            }
            // The preview keeps the camera's proportions across the screen's width.
            ViewGroup.LayoutParams params = mCameraPreviewContainer.getLayoutParams();
            // Height is the screen width times preview width over preview height, in integer
            // arithmetic. For example, 1080*1920/1080=1920, and 1080*1280/720=1920.
            params.height = point.x * bestSize[0] / bestSize[1];
            mCameraPreviewContainer.setLayoutParams(params);
        }
        mCameraParameters.setJpegQuality(100);
        mCamera.setParameters(mCameraParameters);
        // A freshly opened camera starts with the flash off, so the flag and the icon are reset to
        // match.
        isFlashlight = false;
        mIvFlashlight.setImageResource(R.drawable.ic_flashlight_close);
        mPreview = new CameraPreview(getActivity(), mCamera);
        // Removes any preview left from an earlier open before adding the new one.
        mCameralayout.removeAllViews();
        mCameralayout.addView(mPreview);
        mCamera.startPreview();
    }

    private static boolean isSupportedPictureSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width == width && size.height == height) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The supported preview size nearest to the screen: the smallest |y - width| + |x - height|.
     */
    private int[] getBestResolution(Camera.Parameters parameters, int y, int x) {
        int[] best = {-1, -1};
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int minDistance = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Only a strictly smaller distance replaces the best, so among equal scores the
                // first listed size wins.
                int distance = Math.abs(y - size.width) + Math.abs(x - size.height);
                if (distance < minDistance) {
                    best[0] = size.width;
                    best[1] = size.height;
                    minDistance = distance;
                }
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared and the preview stopped before release, and the field is
            // nulled so later checks see no camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mPreview != null && mCameralayout != null) {
            mCameralayout.removeView(mPreview);
        }
        mPreview = null;
        // Clearing the flag lets the capture button work again if a pause interrupted a capture.
        mCaptureStatus = false;
    }

    private void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270.
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front camera is mirrored
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // For example, a back sensor at 90 with rotation 0 gives (90-0+360)%360=90. A front
            // sensor at 270 in the line above gives (360-270)%360=90.
            result = (info.orientation - degrees + 360) % 360;
        }
        try {
            // setDisplayOrientation can throw on some camera states; the preview then keeps its
            // orientation.
            camera.setDisplayOrientation(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startOrientationChangeListener() {
        // Created once and enabled again on each resume.
        if (mOrEventListener == null) {
            mOrEventListener = new OrientationEventListener(getActivity()) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Within 45 degrees of 0 or 180 sets isPortrait false, and strictly between 45
                    // and 135 or between 225 and 315 sets it true. An unknown reading of -1
                    // matches neither test and keeps the last value.
                    if ((rotation >= 0 && rotation <= 45) || rotation >= 315 || (rotation >= 135 && rotation <= 225)) {
                        isPortrait = false;
                    } else if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
                        isPortrait = true;
                    }
                }
            };
        }
        mOrEventListener.enable();
    }

    /**
     * Finds the newest gallery picture off the main thread, then shows it on the thumbnail.
     */
    private void getAllPictures() {
        // Only the application context goes to the thread, so it holds no reference to the
        // activity.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // May be null, in which case showNewestPicture returns without drawing.
                mShowPicturePath = newestPicture(context);
                mHandler.sendEmptyMessage(MSG_SHOW_NEWEST_PICTURE);
            }
        }).start();
    }

    private static String newestPicture(Context context) {
        Cursor cursor = null;
        try {
            // Rows are sorted by DATE_ADDED ascending, so the walk starts from the last row to
            // reach the newest first.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE},
                    null, null, MediaStore.Images.Media.DATE_ADDED);
            if (cursor != null && cursor.moveToLast()) {
                do {
                    // Column 2 is SIZE, in bytes. For example, an 8 KB file fails the test and the
                    // next older image is tried.
                    if (cursor.getLong(2) > MIN_PICTURE_SIZE) {
                        return cursor.getString(0);
                    }
                } while (cursor.moveToPrevious());
            }
        } catch (RuntimeException e) {
            // no gallery to read
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null for an empty gallery, a gallery where every image is too small, or a failed query.
        return null;
    }

    private void showNewestPicture() {
        // The view is null once unbound; a null path means nothing was found.
        if (mIvShowImg == null || TextUtil.isEmpty(mShowPicturePath)) {
            return;
        }
        // fit waits for the view's measured size and centerCrop fills it. The default drawable
        // covers both loading and failure.
        Picasso.with(getActivity()).load(new File(mShowPicturePath))
                .placeholder(R.drawable.ic_brand_default)
                .error(R.drawable.ic_brand_default)
                .centerCrop()
                .fit()
                .into(mIvShowImg);
    }

    @OnClick(R.id.btn_capture)
    public void clickCapture() {
        // Autofocus first; the picture is taken when it succeeds. One capture at a time.
        if (mCamera != null && !mCaptureStatus) {
            // Set before autoFocus because the callback arrives later; a second press in the
            // meantime is ignored.
            mCaptureStatus = true;
            try {
                mCamera.autoFocus(mAutoFocusCallback);
            } catch (RuntimeException e) {
                e.printStackTrace();
                // Reset when autoFocus throws, since no callback will come to clear it.
                mCaptureStatus = false;
            }
        }
    }

    @OnClick(R.id.iv_flashlight)
    public void clickFlashlight() {
        if (mCamera == null) {
            return;
        }
        try {
            // FLASH_MODE_ON fires the flash when the picture is taken; it does not light a torch.
            mCameraParameters.setFlashMode(isFlashlight ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(mCameraParameters);
            // The flag and the icon change only after setParameters succeeds, so they stay in step
            // when the camera rejects the mode.
            isFlashlight = !isFlashlight;
            mIvFlashlight.setImageResource(isFlashlight ? R.drawable.ic_flashlight_open : R.drawable.ic_flashlight_close);
        } catch (RuntimeException e) {
            // no flash on this camera
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_show_img)
    public void clickMapStorage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back to onActivityResult under RESULT_LOAD_IMAGE.
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    @OnClick(R.id.ic_back)
    public void clickBack() {
        finish();
    }

    private void cancelTask() {
        // cancel(true) may interrupt the save thread in the middle of a write.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The null check covers a camera that was released while focus was running.
            if (success && mCamera != null) {
                // Only the JPEG callback is given; no shutter or raw data is asked for.
                mCamera.takePicture(null, null, mPictureCallback);
            } else {
                // not in focus: the user may press again
                mCaptureStatus = false;
            }
        }
    };

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Saved under the public Pictures directory and named by the time, down to the second.
            final File pictureFile = new File(dir, DateFormat.format("yyyyMMddHHmmss", new Date()) + ".jpg");
            // The camera id, orientation and context are copied now, so the background work does
            // not read fields that may change later.
            final int cameraId = mCameraId;
            final boolean portrait = isPortrait;
            final Context context = getActivity().getApplicationContext();
            mTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        // Undecodable data saves nothing; onPostExecute still resets the capture
                        // flag.
                        return false;
                    }
                    // The back camera's picture is landscape: turned upright unless the phone was
                    // held sideways; the front camera's the other way.
                    int degree = cameraId == 0 ? (portrait ? 0 : 90) : -90;
                    Bitmap upright = CameraFragment.rotateBitmapByDegree(bitmap, degree);
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        pictureFile.getParentFile().mkdirs();
                        OutputStream out = new BufferedOutputStream(new FileOutputStream(pictureFile));
                        try {
                            upright.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            // Closing in finally releases the file even when compress throws.
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        // Runs on every path after rotation, including a failed write.
                        upright.recycle();
                    }
                    // the gallery shows the new picture
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
                    // The scan broadcast is sent only after a successful write.
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean saved) {
                    // Runs on the main thread whether or not saving worked, which unlocks the
                    // capture button.
                    mCaptureStatus = false;
                    if (mCamera != null) {
                        // taking a picture stops the preview
                        mCamera.startPreview();
                    }
                    if (saved) {
                        // Only a picture that was written to disk is passed on.
                        onPictureChosen(pictureFile.getPath());
                    }
                }
            };
            mTask.execute();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or any other request code is ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            String picturePath = picturePathOf(data.getData());
            if (!TextUtil.isEmpty(picturePath)) {
                onPictureChosen(picturePath);
            }
        }
    }

    /**
     * The file of a picked picture: the file itself, the gallery's file of the image, or, when the
     * picker hands out no readable file, a copy of the image in the cache.
     */
    private String picturePathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // The DATA column can be missing or point to a file the app cannot read, which is why
            // canRead is checked and a copy is the fallback.
            cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no such column.
                path = index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        // The cache file name uses milliseconds, so earlier copies are not overwritten.
        File file = new File(getActivity().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that is treated as no picture.
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, and the data is copied 8 KB at a time.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Null makes onActivityResult skip the pick.
            return null;
        }
    }

    /**
     * Where a taken or picked picture goes: back to the caller that asked for one, or to the
     * recognition of the current mode.
     */
    private void onPictureChosen(String picturePath) {
        Activity activity = getActivity();
        // A result that arrives after the activity is gone is dropped.
        if (activity == null) {
            return;
        }
        // In take-picture mode no recognition runs; the path goes straight back to the caller.
        if (mOpenType == OPEN_TYPE_TAKE_PICTURE) {
            Intent intent = new Intent();
            intent.putExtra(KEY_PIC_PATH, picturePath);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        Bundle args = new Bundle();
        String className;
        if (mMode == MODE_PHOTOGRAPH) {
            args.putString(ReadPhotographFragment.KEY_PICTURE_PATH, picturePath);
            className = ReadPhotographFragment.class.getName();
        } else {
            args.putString(ReadPictureFragment.KEY_PICTURE_PATH, picturePath);
            className = ReadPictureFragment.class.getName();
        }
        // The recognition fragment chosen by mMode opens in a new activity from ActivityHelper,
        // with the path in its arguments.
        startActivity(ActivityHelper.createSinaIntent(activity, className, args), HORIZONTAL);
    }
}
