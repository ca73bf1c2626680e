/*
 * Image helpers for an Android screen: shrinking bitmaps by size or sample rate, launching the
 * system camera into a newly created DCIM file, resolving gallery URIs and media-store rows, and
 * registering images with the system gallery. The camera path starts at takePicture. It checks for
 * a camera and mounted external storage, toasts when either is missing, and otherwise hands off to
 * dispatchTakePictureIntent, which creates the target file through createImageFile and starts the
 * capture intent. The gallery path starts at insertToGallery. It checks the write permission,
 * stores the bitmap through insertToDatabase, then broadcasts a media scan for the path that comes
 * back. All members are static and the class keeps no mutable state between calls.
 */
package com.dorrorel.gcp.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.LoadImageModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureUtil {

    private static final boolean ISFASE = false;

    public static final int REQUEST_IMAGE_CAPTURE = 0x2329;

    /**
     * Scales the width first, then the height, keeping the aspect ratio, and returns {width,
     * height}; sizes already within both bounds come back unchanged. Example: 4000x3000 into
     * 1000x1000 gives ratio 4, so 1000x750, which already fits the height; 2000x4000 becomes
     * 1000x2000 and then 500x1000.
     */
    public static int[] calculateSize(int originalWidth, int originalHeight, int maxWidth, int maxHeight) {
        if (originalWidth > maxWidth || originalHeight > maxHeight) {
            // 计算新的图片尺寸
            if (originalWidth > maxWidth) {
                float ratio = (float) originalWidth / maxWidth;
                originalWidth = maxWidth;
                originalHeight = (int) (originalHeight / ratio);
            }
            if (originalHeight > maxHeight) {
                float ratio = (float) originalHeight / maxHeight;
                originalHeight = maxHeight;
                originalWidth = (int) (originalWidth / ratio);
            }
        }

        return new int[]{originalWidth, originalHeight};
    }

    /**
     * 计算图片采样率
     *
     * @param width     原始宽度
     * @param height    原始高度
     * @param reqWidth  最大宽度
     * @param reqHeight 最大高度
     * @return 采样率
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Images within both bounds keep a sample size of 1.
        int inSampleSize = 1;
        float totalPixels = width * height;

        // The pixel budget is twice the requested area; the loop below raises the sample size
        // until the decoded pixel count fits it.
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        if (width > reqWidth || height > reqHeight) {
            // Starts from the smaller of the two rounded ratios. Example: 4000x3000 against
            // 1000x1000 gives ratios 4 and 3, so 3; 12,000,000 / 9 is about 1,333,333, under the
            // 2,000,000 cap, so 3 is returned without looping.
            float widthRatio = Math.round((float) width / (float) reqWidth);
            float heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = widthRatio > heightRatio ? Math.round(heightRatio) : Math.round(widthRatio);
            while (true) {
                float finalIamgeSize = (totalPixels / (inSampleSize * inSampleSize));
                if (finalIamgeSize > totalReqPixelsCap) {
                    inSampleSize++;
                } else {
                    break;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * 按尺寸压缩图片
     *
     * @param image  原图
     * @param pixelW 最大宽度
     * @param pixelH 最大高度
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmap(Bitmap image, int pixelW, int pixelH) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the bitmap to JPEG at full quality in memory so the bytes can be decoded again
        // with a sample size, because the sample size only takes effect while decoding.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        int be = calculateInSampleSize(image.getWidth(), image.getHeight(), pixelW, pixelH);
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = be;// 设置缩放比例
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Returns a new, downsampled bitmap built from the JPEG bytes; the input bitmap itself is
        // not changed.
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }

    /**
     * Returns the file the camera is told to write into. Returns null after a toast when the
     * camera or storage is missing, and also when the file could not be created.
     */
    public static File takePicture(BaseActivity activity, int requestCode, int animResId) {
        // 如果没有相机，则弹出提示
        PackageManager packageManager = activity.getPackageManager();
        // The camera is checked before storage, so a device lacking both shows only the camera
        // toast.
        if (!hasCamera(packageManager)) {
            cameraAbsent(activity);
        } else if (!isExternalStorageWritable()) {
            // 如果存储卡不可用，弹出提示
            externalStorageAbsent(activity);
        } else {
            return dispatchTakePictureIntent(activity, packageManager, requestCode, animResId);
        }
        return null;
    }

    /**
     * Same flow as the activity overload, but the package manager and toasts come from the
     * fragment's host activity and the capture is started through the fragment.
     */
    public static File takePicture(BaseFragment fragment, int requestCode, int animResId) {
        // 如果没有相机，则弹出提示
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        if (!hasCamera(packageManager)) {
            cameraAbsent(fragment.getActivity());
        } else if (!isExternalStorageWritable()) {
            // 如果存储卡不可用，弹出提示
            externalStorageAbsent(fragment.getActivity());
        } else {
            return dispatchTakePictureIntent(fragment, packageManager, requestCode, animResId);
        }
        return null;
    }

    public static boolean hasCamera(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Creates the output file before anything else; if creation fails, the error is printed and
     * null is returned without launching anything. The file is still returned when no app can
     * handle ACTION_IMAGE_CAPTURE, and in that case it stays empty and nothing is started.
     */
    private static File dispatchTakePictureIntent(BaseActivity activity, PackageManager packageManager, int requestCode, int animResId) {
        final File imageFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片保存的文件
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        imageFile = photoFile;
        if (photoFile != null) {
            // 文件创建成功，继续执行操作
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            // resolveActivity keeps the code from starting an intent that has no handler, which
            // would otherwise throw.
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivityForResult(intent, requestCode, animResId);
            }
        }
        return imageFile;
    }

    /**
     * Fragment version of the method above; it differs only in starting the intent from the
     * fragment.
     */
    private static File dispatchTakePictureIntent(BaseFragment fragment, PackageManager packageManager, int requestCode, int animResId) {
        final File imageFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片保存的文件
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        imageFile = photoFile;
        if (photoFile != null) {
            // 文件创建成功，继续执行操作
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            if (intent.resolveActivity(packageManager) != null) {
                fragment.startActivityForResult(intent, requestCode, animResId);
            }
        }
        return imageFile;
    }

    /**
     * Only MEDIA_MOUNTED passes; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and fails this
     * check.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private static void cameraAbsent(Context context) {
        UiUtils.toast(context, "相机不可用");
    }

    private static void externalStorageAbsent(Context context) {
        UiUtils.toast(context, "SD卡不可用");
    }

    /**
     * File.createTempFile adds a random number after the timestamped prefix, so two shots in the
     * same second get distinct names. It creates the empty file in the public DCIM directory at
     * once and throws IOException if that directory is missing or not writable.
     */
    private static File createImageFile() throws IOException {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);

        return imageFile;
    }

    public static Uri handleImageUri(Uri uri) {
        try {
            StringBuilder patternBuilder = new StringBuilder();
            patternBuilder.append("(content://media/.*\\d)");
            if (uri.getPath().contains("ACTUAL")) {
                patternBuilder.append("\\/ACTUAL");
            }
            Pattern pattern = Pattern.compile(patternBuilder.toString());
            if (uri.getPath().contains("content")) {
                Matcher m = pattern.matcher(uri.getPath());
                if (m.find()) {
                    uri = Uri.parse(m.group(1));
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.e("PictureUtil", "处理Uri时出现异常");
        }
        return uri;
    }

    /**
     * Accepts either a bare media id or a full external-images content URI, whose prefix is
     * stripped to leave the id. It then queries the media store for that _ID and fills the model
     * from the first row; with no matching row, the model is returned without any setter having
     * been called.
     */
    public static LoadImageModel getLoadImageModelByPath(Context context, String path) {
        LoadImageModel loadImageModel = new LoadImageModel();
        //大图url示例：content://media/external/images/media/15429
        path = path.replace(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/", "");
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArrays = new String[]{path};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArrays, null);
        if (cursor.moveToNext()) {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            loadImageModel.setImageId(imageId);
            loadImageModel.setBucketDisplayName(bucketDisplayName);
            loadImageModel.setImagePath(imagePath);
        }
        cursor.close();
        return loadImageModel;
    }

    /**
     * False for null or empty paths as well as for files that do not exist.
     */
    public static boolean checkExists(String imagePath) {
        return !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
    }

    /**
     * Only asks the media scanner to index the file; no media-store row is inserted directly here.
     */
    public static void addPictureToGallery(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 写入系统图库
     *
     * @return absolute path
     */
    public static String insertToGallery(Context context, Bitmap bmp) throws SecurityException, IOException {
        // Throws SecurityException before touching storage when WRITE_EXTERNAL_STORAGE is not
        // granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(context.getString(R.string.text_there_no_permission_to_write_external_storage));
        }
        String absolutePath = insertToDatabase(context, bmp);
        // No scan is broadcast when insertToDatabase returns no path, and that empty result is
        // returned to the caller as is.
        if (!TextUtil.isEmpty(absolutePath)) rawInsertToGallery(context, absolutePath);
        return absolutePath;
    }

    /**
     * 直接插入图片，并通知文件系统更新
     *
     * @param context
     * @param absolutePath 图片的绝对路径
     * @throws IOException 可用空间不足：当扩展内存不可写或写入时抛出异常
     */
    public static void rawInsertToGallery(Context context, String absolutePath) throws IOException {
        // Refuses unmounted storage up front. Any failure while building or sending the scan
        // broadcast is rethrown as IOException with the same message, so callers see a single
        // exception type.
        if (!isExternalStorageWritable()) {
            throw new IOException(context.getString(R.string.text_there_no_available_space));
        }
        try {
            File file = new File(absolutePath);
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            throw new IOException(context.getString(R.string.text_there_no_available_space));
        }
    }

    /**
     * 保存图片至系统数据库
     *
     * @param context
     * @param absolutePath 图片的绝对路径
     * @return 若插入成功则返回真实路径，否则返回原路径
     * @throws FileNotFoundException 没有找到文件
     */
    public static String insertToDatabase(Context context, String absolutePath) throws FileNotFoundException {
        String url;
        // insertImage copies the file into the media store and returns its content URL, or null on
        // failure; it throws FileNotFoundException when the file cannot be opened.
        url = MediaStore.Images.Media.insertImage(context.getContentResolver(), absolutePath, "", "");
        if (!TextUtil.isEmpty(url)) {
            Cursor cursor = null;
            try {
                // The new row's DATA column holds the path of the media store's copy. It replaces
                // absolutePath only when exactly one row comes back; otherwise the caller's own
                // path is returned.
                cursor = context.getContentResolver().query(Uri.parse(url), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return absolutePath;
    }

    /**
     * 保存图片至系统数据库
     *
     * @param context
     * @param bitmap  比特图
     * @return 若插入成功则返回真实路径，否则返回null
     */
    public static String insertToDatabase(Context context, Bitmap bitmap) {
        // DCIM/Camera is created before insertImage writes the bitmap.
        fixMediaDir();
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
        // Stays null unless the insert returns a URL and the lookup finds exactly one row, unlike
        // the path overload, which falls back to its input.
        String absolutePath = null;
        if (!TextUtil.isEmpty(url)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(url), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return absolutePath;
    }

    // 确保 DCIM/Camera 目录存在
    private static void fixMediaDir() {
        // Does nothing when the external storage directory is null; mkdirs also creates DCIM if it
        // is missing, and its result is not checked.
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir != null) {
            File picDir = new File(sdcardDir, "DCIM/Camera");
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
        }
    }
}
