/*
 * Shrinks an image file to fit a 900-pixel bound and inserts the result into the system image
 * store. It then asks the media scanner to index the stored file and posts a PictureInsertEvent
 * with its model on the app bus. Callers build the job with a Context and must call setPictureFile
 * before it runs, because onRun reads that file through compressBitmap.
 */
package com.dorrorel.gcp.job;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.model.LoadImageModel;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PictureUtil;

import java.io.File;
import java.io.IOException;

public class PictureInsertJob extends BaseJob {

    public final static int MAX_LENGTH = 900;
    public final static String TAG = "PictureInsertJob";

    private Context mContext;
    private File mPictureFile;

    public PictureInsertJob(Context context) {
        super();
        mContext = context;
    }

    public void setPictureFile(File file) {
        mPictureFile = file;
    }

    @Override
    public void onRun() throws Throwable {
        ContentResolver cr = mContext.getContentResolver();
        String imgPath;
        try {
            imgPath = MediaStore.Images.Media
                    .insertImage(cr, compressBitmap(mPictureFile), mPictureFile.getName(), null);
            LoadImageModel model = PictureUtil.getLoadImageModelByPath(mContext, imgPath);
            imgPath = model.getImagePath();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(imgPath);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
            PictureInsertEvent event = new PictureInsertEvent();
            event.imageModel = model;
            BusProvider.getInstance().post(event);
        } catch (IOException e) {
            // Only IOException, such as a failed Picasso load, is caught here. In that case no
            // broadcast is sent and no event is posted, so subscribers hear nothing.
            e.printStackTrace();
        }
    }

    private Bitmap compressBitmap(File file) throws IOException {
        BitmapFactory.Options options;
        int[] sizes;

        options = new BitmapFactory.Options();
        // Decoding only the header fills outWidth and outHeight without allocating pixels. The
        // full image is then loaded once, at the reduced size, by Picasso.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        sizes = PictureUtil.calculateSize(options.outWidth, options.outHeight, MAX_LENGTH, MAX_LENGTH);
        // get() loads synchronously and throws IOException on failure. Tagging with mContext lets
        // all Picasso requests for this context be paused or cancelled together.
        return Picasso.with(mContext).load(file).tag(mContext).resize(sizes[0], sizes[1]).get();
    }

    public static class PictureInsertEvent {
        public LoadImageModel imageModel;
    }
}
