/*
 * Shows one picture as a page of the image viewer. newInstance stores the URL in the arguments and
 * onCreate reads it back. onCreateView makes a full-size ImageView, and onActivityCreated asks the
 * host's image fetcher to fill it. The load only starts when the host is an ImageDetailActivity,
 * which also receives the taps. onDestroyView cancels the view's pending load and clears its
 * drawable.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageWorker;

/**
 * One page of {@link ImageDetailActivity}: the picture of a URL, loaded by the activity's fetcher; a tap on it goes to
 * the activity (which shows or hides its bars).
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";

    private String mImageUrl;
    private ImageView mImageView;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        // The URL is kept in the arguments, which the framework restores when it recreates the
        // fragment, unlike a plain field.
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(inflater.getContext());
        mImageView.setId(R.id.touchImageView);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mImageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetcher belongs to the activity, so the load waits until the fragment is attached
        // and is skipped under any other host.
        if (getActivity() instanceof ImageDetailActivity) {
            ImageDetailActivity activity = (ImageDetailActivity) getActivity();
            activity.getImageFetcher().loadImage(mImageUrl, mImageView);
            mImageView.setOnClickListener(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mImageView != null) {
            // Stops any load still pending for this view before its drawable is cleared.
            ImageWorker.cancelWork(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
