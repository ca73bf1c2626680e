/*
 * Shows one advertisement banner whose data arrives through fragment arguments and opens its
 * target when tapped. newInstance stores the Advertisement parcel, and onCreate reads it back into
 * mData, which every later step uses. onViewCreated sizes the banner to the screen width. onResume
 * loads the image with Picasso, tagged by its URL, and onDestroyView cancels requests with that
 * tag. A tap chooses a web page by advertisement type, then records statistics and click exposure.
 */
package com.dorrorel.gcp.ui.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.data.Advertisements;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.ActivityDetailWebViewFragment;
import com.dorrorel.gcp.ui.web.PostWebViewFragment;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.ExposeUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;

public class AdvertisementFragment extends BaseFragment {

    private static final String KEY_DATA = "data";

    /**
     * The fragment should be created through this factory, because onCreate reads the
     * advertisement from these arguments without a null check.
     */
    public static AdvertisementFragment newInstance(Advertisements.Advertisement data) {
        final Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        AdvertisementFragment fragment = new AdvertisementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.image_ads)
    ImageView mImageAds;

    private Advertisements.Advertisement mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getArguments().getParcelable(KEY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_advertisement, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner is full screen width with a 640:120 aspect ratio.
        int width = UiUtils.getScreenWidth(getContext().getApplicationContext());
        // A fixed 640:120 ratio: a 1080 px wide screen gives 1080 / 640 * 120 = 202.5, truncated
        // to 202 px high.
        int height = (int) (width / 640f * 120f);
        ViewGroup.LayoutParams layoutParams = mImageAds.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        mImageAds.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image loads again on each resume, with the default banner drawable as placeholder.
        // The image URL is used as the tag so onDestroyView can cancel the same request.
        PicassoKt.load(Picasso.with(getContext()), mData.getImageUrl(), R.drawable.ic_banner_default)
                .centerCrop()
                .fit()
                .tag(mData.getImageUrl())
                .into(mImageAds);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Picasso.with(getContext()).cancelTag(mData.getImageUrl());
    }

    @OnClick(R.id.image_ads)
    public void toDetail() {
        // A fast repeat tap returns before navigation, so statistics and exposure are not reported
        // twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Types 1, 3 and 4, and any other type, open ActivityDetailWebViewFragment with identical
        // arguments. Only type 2 builds an intent for PostWebViewFragment, whose bundle carries
        // the URL, a localized title and share fields taken from the advertisement.
        switch (mData.getType()) {
            case 1:
                ActivityDetailWebViewFragment.open(this, mData.getUrl(), mData.getTitle(), mData.getImageUrl(), mData.getWebLink(), 2, 5);
                break;
            case 3:
                ActivityDetailWebViewFragment.open(this, mData.getUrl(), mData.getTitle(), mData.getImageUrl(), mData.getWebLink(), 2, 5);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("url", mData.getUrl());
                bundle.putString("title", getString(R.string.text_post_detail));
                bundle.putInt("share_show_type", 2);
                bundle.putInt("share_from_type", 4);
                bundle.putString("share_title", mData.getTitle());
                bundle.putString("share_url", mData.getWebLink());
                startActivity(ActivityHelper.createSinaIntent(getContext(), PostWebViewFragment.class.getName(), bundle), HORIZONTAL);
                break;
            case 4:
                ActivityDetailWebViewFragment.open(this, mData.getUrl(), mData.getTitle(), mData.getImageUrl(), mData.getWebLink(), 2, 5);
                break;
            default:
                ActivityDetailWebViewFragment.open(this, mData.getUrl(), mData.getTitle(), mData.getImageUrl(), mData.getWebLink(), 2, 5);
                break;
        }
        // Statistics are reported for every type after navigation starts. Click exposure URLs are
        // sent only when that value is non-null and non-empty.
        AppUtil.statistics(mData.getStatisticsUrl());
        if (mData.getClickExposureUrl() != null && !mData.getClickExposureUrl().isEmpty()) {
            ExposeUtil.INSTANCE.exposeUrls(mData.getClickExposureUrl());
        }
    }
}
