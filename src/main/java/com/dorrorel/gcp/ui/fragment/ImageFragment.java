/*
 * Shows one banner image described by an ImageModel passed in the arguments, with an ad label
 * shown or hidden by an argument flag. Tapping the image logs an analytics event numbered by the
 * banner's position. When a connection and a statistics url exist, it also sends a statistics
 * request, then opens a web detail screen with the link and share data. isClick stops repeated
 * taps from opening several screens until onResume clears it, and onDestroyView cancels image
 * loads tagged with the activity as well as pending requests.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ImageModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.ActivityDetailWebViewFragment;

public class ImageFragment extends BaseFragment {

    public static final String TAG = ImageFragment.class.getSimpleName();
    /**
     * Argument keys read in onCreate; newInstance takes a bundle built with them.
     */
    public static final String KEY_IMAGE_DATA = "image_data";
    public static final String KEY_POSITION = "position";
    public static final String KEY_ADVERTISEMENT = "advert";

    private ImageModel mImageModel;

    @InjectView(R.id.image)
    ImageView mImage;
    @InjectView(R.id.tv_ad)
    TextView mTvAd;

    private boolean mAdvertisement;
    private boolean isClick;
    private int mPosition;
    private GsonRequest mGsonRequest;

    public ImageFragment() {
    }

    /**
     * The arguments stay on the fragment, so onCreate reads them again when the system recreates
     * it.
     */
    public static ImageFragment newInstance(Bundle args) {
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setArguments(args);
        return imageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mImageModel stays null while onActivityCreated calls getImgUrl on it,
        // so callers must supply KEY_IMAGE_DATA.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImageModel = (ImageModel) bundle.getSerializable(KEY_IMAGE_DATA);
            mPosition = bundle.getInt(KEY_POSITION);
            mAdvertisement = bundle.getBoolean(KEY_ADVERTISEMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = setContentView(inflater.inflate(R.layout.fragment_image, container, false));

        // INVISIBLE rather than GONE keeps the label's space in the layout when the banner is not
        // an ad.
        mTvAd.setVisibility(mAdvertisement ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same placeholder shows while loading, when loading fails and when the model has no
        // image url.
        int resId = R.drawable.ic_place_holder_270_51_default;
        if (!TextUtils.isEmpty(mImageModel.getImgUrl())) {
            // Tagging the load with the activity lets onDestroyView cancel it by that tag; fit()
            // waits until the view is measured before sizing the image.
            Picasso.with(getActivity())
                    .load(mImageModel.getImgUrl())
                    .placeholder(resId)
                    .error(resId)
                    .centerCrop()
                    .fit()
                    .tag(getActivity())
                    .into(mImage);
        } else {
            mImage.setImageResource(resId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Cancels every Picasso load tagged with this activity, including those of other
        // ImageFragment instances in the same activity, since each uses its activity as the tag.
        Picasso.with(getActivity()).cancelTag(getActivity());
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @OnClick(R.id.image)
    public void click() {
        if (!isClick) {
            isClick = true;
            // Event ids are one-based: the banner at position 0 logs cheyouhui_banner1.
            MobclickAgent.onEvent(getActivity(), "cheyouhui_banner" + (mPosition + 1));
            httpClickUrl();

            Bundle bundle = new Bundle();
            bundle.putString("url", mImageModel.getWebLink());
            bundle.putInt("share_show_type", 2);
            bundle.putInt("share_from_type", 5);
            bundle.putString("share_title", mImageModel.getEventTitle());
            bundle.putString("image_url", mImageModel.getImgUrl());
            bundle.putString("share_url", mImageModel.getWebLink());
            // The web screen gets the web link both as its url and as the share url, along with
            // the event title and image url for sharing.
            Intent openIntent = ActivityHelper.createSinaIntent(getActivity(), ActivityDetailWebViewFragment.class.getName(), bundle);
            startActivity(openIntent, HORIZONTAL);
        }
    }

    private void httpClickUrl() {
        // Without a connection no statistics hit is sent, and none is queued for later.
        if (NetUtils.checkConnection(getActivity())) {
            if (TextUtils.isEmpty(mImageModel.getStatisticsUrl())) {
                return;
            }
            // At most one statistics request is in flight per fragment: an earlier one still
            // active is cancelled before the new one replaces it.
            if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
                mGsonRequest.cancel();
            }
            mGsonRequest = new GsonRequest<Void>(mImageModel.getStatisticsUrl(), null);
            // Caching is off, so each tap reaches the statistics url.
            mGsonRequest.setShouldCache(false);
            executeRequest(mGsonRequest, this);
        }
    }
}
