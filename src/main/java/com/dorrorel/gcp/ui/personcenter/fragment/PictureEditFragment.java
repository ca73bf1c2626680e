/*
 * Lets the user crop a picture to a square, rotate it in 90-degree steps, and return the result as
 * JPEG bytes. The picture's model arrives in the fragment arguments in onCreate. Once the view
 * exists, setupBitmap loads the image through Picasso, scaled to the free screen area, and hands
 * the loaded bitmap to the crop view; rotate repeats that load with the new angle. confirm checks
 * that the file still exists, then posts the cropped bytes as a PictureEvent on the shared bus and
 * closes the activity.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.LoadImageModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PictureUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.cropimageview.CropImageView;

import java.io.ByteArrayOutputStream;

public class PictureEditFragment extends BaseFragment {

    /**
     * Arguments key; the caller must supply a LoadImageModel under it before onCreate, since every
     * action here reads that model.
     */
    public static final String ARG_DATA = "_data";
    @BindView(R.id.crop_image_view)
    CropImageView mCropImageView;
    @BindView(R.id.image)
    ImageView mImage;
    private LoadImageModel mImageModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_picture_editor, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fixed 1:1 ratio keeps the crop window square whatever size the user drags it to.
        mCropImageView.setCropOverlayEnable(true);
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setAspectRatio(1, 1);
        setupBitmap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageModel = (LoadImageModel) getArguments().getSerializable(ARG_DATA);
    }

    @Override
    public void onDestroyView() {
        // Loads are tagged with the activity, so this cancels any still-pending load before the
        // views it would write into are released.
        Picasso.with(getActivity()).cancelTag(getActivity());
        super.onDestroyView();
    }

    @OnClick(R.id.text_cancel)
    public void cancel() {
        getActivity().finish();
    }

    @OnClick(R.id.image_rotate)
    public void rotate() {
        // The angle is not wrapped: four taps from 0 give 360, which draws the same as 0. Each tap
        // reloads the image instead of turning the shown bitmap, which also replaces the crop
        // view's bitmap.
        mImageModel.setOrientation(mImageModel.getOrientation() + 90);
        setupBitmap();
    }

    @OnClick(R.id.text_right)
    public void confirm() {
        // If the file at the model's path no longer exists, nothing is cropped and the user is
        // shown the warning dialog instead.
        if (!checkExists()) {
            deletedWarning();
            return;
        }

        Bitmap bitmap = mCropImageView.getCroppedImage();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole crop is held in memory as one
        // byte array for the event.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        BusProvider.getInstance().post(new PictureEvent(bos.toByteArray()));
        getActivity().finish();
    }

    private void deletedWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_picture_has_been_deleted);
        AlertDialog dialog = builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
            }
        }).create();
        dialog.show();
        //居中提示dialog中message
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    public void delete() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, mImageModel);
        data.putExtras(bundle);
        getActivity().finish();
    }

    private boolean checkExists() {
        return PictureUtil.checkExists(mImageModel.getImagePath());
    }

    private void setupBitmap() {
        int screenWidth = UiUtils.getScreenWidth(getActivity());
        // This is the height left for the image: screen height minus the bottom bar and the status
        // bar, e.g. 1920 - 144 - 72 = 1704 pixels. centerInside with resize fits the picture
        // within screenWidth by that height without cutting it.
        int screenHeight = (int) (UiUtils.getScreenHeight(getActivity())
                - getResources().getDimensionPixelSize(R.dimen.person_picture_edit_bottom_height)
                -UiUtils.getStateBarHeight(getActivity()));
        mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Picasso.with(getActivity()).load(mImageModel.getImageUri())
                .rotate(mImageModel.getOrientation())
                .centerInside()
                .resize(screenWidth, screenHeight)
                .tag(getActivity())
                .into(mImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The crop view gets the bitmap Picasso placed in the ImageView, already
                        // rotated and scaled. If the drawable is not a BitmapDrawable, the crop
                        // view keeps its previous image, and onError does nothing.
                        Drawable drawable = mImage.getDrawable();
                        if(drawable instanceof BitmapDrawable) {
                            mCropImageView.setImageBitmap(((BitmapDrawable)drawable).getBitmap());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Bus message carrying the JPEG bytes of the cropped picture to any subscriber.
     */
    public static class PictureEvent {
        byte[] pictureBytes;

        public PictureEvent(byte[] pictureBytes) {
            this.pictureBytes = pictureBytes;
        }

        public byte[] getPictureBytes() {
            return pictureBytes;
        }
    }
}
