/*
 * Runs a full-screen camera screen on the android.hardware.Camera API. onViewCreated opens the
 * camera, sizes the preview and the picture to the display, attaches a preview view and starts an
 * orientation listener. Meanwhile a worker thread finds the newest gallery image over 10 KB and
 * posts it to a Handler for the thumbnail. Tapping capture runs autofocus, then takePicture, then
 * an AsyncTask that rotates, saves and media-scans the JPEG before opening ReadPictureFragment
 * with its path. The camera is released in onPause and onDestroyView and reopened in onResume, and
 * mCaptureStatus is shared across these callbacks so captures do not overlap.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CameraFragment extends BaseFragment {
    public static final String TAG = "CameraFragment";
    /**
     * Request code for the gallery pick started in clickMapStorage and matched in
     * onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Equals the literal 101 that getAllPictures sends, mHandler checks and onDestroyView removes.
     */
    private static final int START_SHOW_PICTURE = 101;
    /**
     * Written by the orientation listener on the main thread and read on the AsyncTask's
     * background thread to choose the rotation for camera 0; it stays false until the first
     * orientation event.
     */
    private boolean isPortrait;
    private Camera mCamera;
    /**
     * Passed to Camera.open and getCameraInfo; 0 takes the back-camera rotation path when saving,
     * and any other id is rotated by -90.
     */
    private int mCameraId = 0;
    private FrameLayout mCameralayout;
    @BindView(R.id.iv_flashlight)
    ImageView mIvFlashlight;
    @BindView(R.id.iv_show_img)
    ImageView mIvShowImg;
    /**
     * Kept so that flash toggles and onResume change this same Parameters object and reapply it
     * with setParameters.
     */
    private Camera.Parameters mCameraParameters;
    private boolean isFlashlight = false;
    private boolean mCaptureStatus = false;
    /**
     * Written on the worker thread in getCurrent and read on the main thread when mHandler shows
     * the thumbnail; it stays null if no image qualifies.
     */
    private String mShowPicturePath = null;
    private OrientationEventListener mOrEventListener;
    private AsyncTask<Void, Void, String> mTask;

    private CameraPreview mPreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets full screen on the host activity's window before the layout is inflated.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return setContentView(R.layout.fragment_camera, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The thumbnail lookup starts before the hardware check, so it runs even on devices
        // without a camera.
        getAllPictures();
        if (!checkCameraHardware(getActivity())) {
            show(getString(R.string.text_no_camera_hint));
        } else {
            try {
                openCamera();
            } catch (Exception e) {
                // If opening fails, the activity is closed instead of showing a broken preview.
                initDefeated();
                e.printStackTrace();
                return;
            }
            // This has to come after openCamera because it needs a non-null mCamera.
            setCameraDisplayOrientation(getActivity(), mCameraId, mCamera);
            startOrientationChangeListener();
        }
    }

    /**
     * Finishes the host activity with RESULT_OK and an empty Intent, so the caller gets no picture
     * data.
     */
    private void initDefeated() {
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // The camera is released while the screen is in the background and reopened in onResume.
        if (this.mCameralayout != null && this.mPreview != null) {
            // The preview is removed because openCamera, reached again through onResume, creates
            // and adds a fresh CameraPreview for the new Camera.
            this.mCameralayout.removeView(this.mPreview);
        }
        releaseCamera();
        // Cleared so that a capture cut off by the pause does not block the capture button after
        // resuming.
        this.mCaptureStatus = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start onViewCreated has already opened the camera, so this only reopens
        // after onPause released it, and only while the view exists and the activity is not
        // finishing.
        if (this.mCamera == null && getView() != null && !getActivity().isFinishing() && checkCameraHardware(getActivity())) {
            try {
                openCamera();
                // openCamera replaces mCameraParameters with those of the newly opened camera, so
                // the flash mode chosen before the pause is set again.
                if (this.isFlashlight) {
                    this.mCameraParameters.setFlashMode("on");
                    this.mCamera.setParameters(this.mCameraParameters);
                }
            } catch (Exception e) {
                initDefeated();
                e.printStackTrace();
                return;
            }
            setCameraDisplayOrientation(getActivity(), mCameraId, mCamera);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending save, releases the camera, stops orientation events and drops a
        // queued thumbnail message so that nothing touches the views after they are gone.
        cancelTask();
        releaseCamera();
        if (this.mOrEventListener != null) {
            this.mOrEventListener.disable();
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(101);
        }
        super.onDestroyView();
    }

    private void startOrientationChangeListener() {
        this.mOrEventListener = new OrientationEventListener(getActivity()) {
            public void onOrientationChanged(int rotation) {
                // Angles 0–45, 135–225 and 315–359 set isPortrait to false, and 46–134 and 226–314
                // set it to true; for example, 90 gives true. ORIENTATION_UNKNOWN (-1) matches
                // neither branch, so the last value is kept.
                if ((rotation >= 0 && rotation <= 45) || rotation >= 315 || (rotation >= 135 && rotation <= 225)) {
                    CameraFragment.this.isPortrait = false;
                } else if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
                    CameraFragment.this.isPortrait = true;
                }
            }
        };
        this.mOrEventListener.enable();
    }

    private void showBitmap(String imageFile) {
        Picasso.with(getActivity()).load("file://" + imageFile)
                .placeholder(R.drawable.ic_brand_default)
                .error(R.drawable.ic_brand_default)
                .centerCrop()
                .fit()
                .into(this.mIvShowImg);
    }

    public void getAllPictures() {
        // The MediaStore query runs off the main thread; message 101 is sent even when nothing was
        // found, so showBitmap then gets a null path.
        new Thread(new Runnable() {
            public void run() {
                CameraFragment.this.getCurrent();
                Message m = new Message();
                m.what = 101;
                mHandler.sendMessage(m);
            }
        }).start();
    }

    public void getCurrent() {
        // Sorted ascending by date_added, so the last row is the newest image; column 0 is _data,
        // the file path.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added", "_size"}, null, null, "date_added");
        // moveToNext only checks that there is at least one row before jumping to the last one.
        if (cursor != null && cursor.moveToNext()) {
            // walk from the newest image back to the first one larger than 10 KB
            cursor.moveToLast();
            do {
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                if (size > 10240) {
                    this.mShowPicturePath = cursor.getString(0);
                    break;
                }
            } while (cursor.moveToPrevious());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when Camera.open throws, for example when another app holds the camera.
     */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(this.mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public void openCamera() {
        // Does nothing if the camera is already open, which lets onViewCreated and onResume both
        // call it.
        if (this.mCamera == null) {
            this.mCamera = getCameraInstance();
            this.mCameraParameters = this.mCamera.getParameters();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point mPoint = new Point();
            display.getSize(mPoint);
            // The display's y goes in as the width target and x as the height target, because
            // camera sizes are given in landscape; a 1080x1920 portrait screen is matched against
            // 1920x1080.
            int[] bestSize = getBestResolution(this.mCameraParameters, mPoint.y, mPoint.x);
            this.mCameraParameters.setPreviewSize(bestSize[0], bestSize[1]);
            // Picture size is the supported picture size closest to the preview size.
            int[] pictureSize = getBestPictureSize(this.mCameraParameters, bestSize[0], bestSize[1]);
            this.mCameraParameters.setPictureSize(pictureSize[0], pictureSize[1]);
            this.mCameraParameters.setJpegQuality(100);
            this.mCamera.setParameters(this.mCameraParameters);
            // A new CameraPreview is made for each opened Camera and added to the camera_preview
            // frame before the preview starts.
            this.mPreview = new CameraPreview(getActivity(), this.mCamera);
            this.mPreview.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // A tap only triggers a plain autofocus when no capture is running, so it
                    // cannot start a second focus during a capture; returning false leaves the
                    // touch unconsumed.
                    if (!CameraFragment.this.mCaptureStatus) {
                        try {
                            CameraFragment.this.mCamera.autoFocus(null);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            this.mCameralayout = (FrameLayout) findViewById(R.id.camera_preview);
            this.mCameralayout.addView(this.mPreview);
            this.mCamera.startPreview();
        }
    }

    /**
     * Picks the supported preview size with the smallest sum of width and height differences; for
     * target 1920x1080, 1920x1080 scores 0 and beats 1280x720, which scores 1000. If the list is
     * empty or every score is 99999 or more, it returns -1, -1.
     */
    private int[] getBestResolution(Camera.Parameters mCameraParameters, int y, int x) {
        int[] iArr = new int[2];
        List<Camera.Size> supportedList = mCameraParameters.getSupportedPreviewSizes();
        int minV = 99999;
        int bestX = -1;
        int bestY = -1;
        for (int i = 0; i < supportedList.size(); i++) {
            int minX = Math.abs(y - supportedList.get(i).width);
            int minXX = Math.abs(x - supportedList.get(i).height);
            if (minX + minXX < minV) {
                bestX = supportedList.get(i).width;
                bestY = supportedList.get(i).height;
                minV = minX + minXX;
            }
        }
        iArr[0] = bestX;
        iArr[1] = bestY;
        return iArr;
    }

    /**
     * Uses the same sum-of-differences score over the picture sizes, but starts from the requested
     * size, so an empty list returns the preview size unchanged.
     */
    private int[] getBestPictureSize(Camera.Parameters parameters, int width, int height) {
        int[] best = new int[]{width, height};
        int minV = Integer.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            int diff = Math.abs(width - size.width) + Math.abs(height - size.height);
            if (diff < minV) {
                best[0] = size.width;
                best[1] = size.height;
                minV = diff;
            }
        }
        return best;
    }

    /**
     * Nulling mCamera after release is what lets openCamera and onResume open it again.
     */
    public void releaseCamera() {
        if (this.mCamera != null) {
            this.mCamera.setPreviewCallback(null);
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    /**
     * On OutOfMemoryError it returns the original bitmap; otherwise the source is recycled when a
     * new bitmap was made, so callers must only use the returned one.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int orientationDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) orientationDegree);
        Bitmap newBm = null;
        try {
            newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (newBm == null) {
            newBm = bm;
        }
        if (bm != newBm) {
            bm.recycle();
        }
        return newBm;
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Display rotation values 0 to 3 stand for 0, 90, 180 and 270 degrees.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        int result;
        // front-facing cameras are mirrored, so compensate in the opposite direction
        if (info.facing == 1) {
            // Example: a front camera with orientation 270 on a display rotated 90 gives
            // (270+90)%360 = 0, then (360-0)%360 = 0; a back camera with orientation 90 at
            // rotation 0 gives 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((info.orientation - degrees) + 360) % 360;
        }
        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_capture})
    public void clickCapture() {
        // mCaptureStatus blocks repeat captures until toReadPictureFragment resets it. If
        // autofocus fails, no picture is taken and the flag is cleared.
        if (this.mCamera != null && !this.mCaptureStatus) {
            this.mCaptureStatus = true;
            try {
                this.mCamera.autoFocus(this.mAutoFocusCallback);
            } catch (RuntimeException e) {
                e.printStackTrace();
                this.mCaptureStatus = false;
            }
        }
    }

    @OnClick({R.id.iv_flashlight})
    public void clickFlashlight() {
        if (this.mCamera != null) {
            try {
                setFlashlightStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.iv_show_img})
    public void clickMapStorage() {
        // Opens the system image picker; the chosen image comes back through onActivityResult
        // under RESULT_LOAD_IMAGE.
        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @OnClick({R.id.ic_back})
    public void clickBack() {
        getActivity().finish();
    }

    /**
     * Flips isFlashlight, swaps the icon and sets the flash mode to "on" or "off" on the shared
     * Parameters before applying them.
     */
    private void setFlashlightStatus() {
        if (this.isFlashlight) {
            this.mCameraParameters.setFlashMode("off");
            this.mIvFlashlight.setImageResource(R.drawable.ic_flashlight_close);
            this.isFlashlight = false;
        } else {
            this.mCameraParameters.setFlashMode("on");
            this.mIvFlashlight.setImageResource(R.drawable.ic_flashlight_open);
            this.isFlashlight = true;
        }
        this.mCamera.setParameters(this.mCameraParameters);
    }

    /**
     * Cancels with interruption; it is called from onDestroyView and after a save finishes in
     * onPostExecute.
     */
    private void cancelTask() {
        if (this.mTask != null && !this.mTask.isCancelled()) {
            this.mTask.cancel(true);
        }
    }

    /**
     * Second step of a capture: a successful focus takes a JPEG-only picture, while a failed focus
     * clears mCaptureStatus so the button works again.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                CameraFragment.this.mCamera.takePicture(null, null, CameraFragment.this.mPictureCallback);
            } else {
                CameraFragment.this.mCaptureStatus = false;
            }
        }
    };
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(final byte[] data, Camera camera) {
            // The file is named by the time to the second, so two shots in the same second get the
            // same path.
            String picturesDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            String str = File.separator;
            DateFormat df = new DateFormat();
            final String picturePath = picturesDir + str + df.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
            // The camera id and application context are read here on the main thread, so the
            // background work does not rely on the fragment still being attached.
            final int cameraId = CameraFragment.this.mCameraId;
            final Context appContext = CameraFragment.this.getActivity().getApplicationContext();
            CameraFragment.this.mTask = new AsyncTask<Void, Void, String>() {
                protected String doInBackground(Void... params) {
                    Bitmap newBitmap;
                    File pictureFile = new File(picturePath);
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Camera 0 is rotated 0 degrees when isPortrait is true and 90 degrees
                        // otherwise; any other camera is rotated -90.
                        if (cameraId == 0) {
                            if (CameraFragment.this.isPortrait) {
                                newBitmap = CameraFragment.rotateBitmapByDegree(bitmap, 0);
                            } else {
                                newBitmap = CameraFragment.rotateBitmapByDegree(bitmap, 90);
                            }
                        } else {
                            newBitmap = CameraFragment.rotateBitmapByDegree(bitmap, -90);
                        }
                        // The JPEG is written at quality 100; an I/O error is only logged, and the
                        // scan broadcast below still goes out.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        newBitmap.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // Asks the media scanner to index the new file so that it appears in the
                    // gallery.
                    appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + picturePath)));
                    return null;
                }

                protected void onPostExecute(String result) {
                    // takePicture stops the preview, so it is restarted here if the camera is
                    // still open.
                    if (CameraFragment.this.mCamera != null) {
                        CameraFragment.this.mCamera.startPreview();
                    }
                    // Opening the result screen also clears mCaptureStatus, which ends the capture
                    // cycle.
                    CameraFragment.this.toReadPictureFragment(picturePath);
                    CameraFragment.this.cancelTask();
                }
            };
            CameraFragment.this.mTask.execute(null, null, null);
        }
    };
    /**
     * Created when the fragment is constructed, so handleMessage runs on that thread's looper and
     * can update mIvShowImg.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                CameraFragment.this.showBitmap(CameraFragment.this.mShowPicturePath);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Resolves the picked URI's _data column to a file path and opens the result screen only when
     * a path was found.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = new String[]{"_data"};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            if (picturePath != null) {
                toReadPictureFragment(picturePath);
            }
        }
    }

    private void toReadPictureFragment(String picturePath) {
        Bundle args = new Bundle();
        args.putString("picture_path", picturePath);
        // Starts the screen named by ReadPictureFragment's class name through
        // ActivityHelper.createSinaIntent, passing the path under "picture_path" and using the
        // HORIZONTAL value.
        startActivity(ActivityHelper.createSinaIntent(getActivity(), ReadPictureFragment.class.getName(), args), HORIZONTAL);
        this.mCaptureStatus = false;
    }
}
