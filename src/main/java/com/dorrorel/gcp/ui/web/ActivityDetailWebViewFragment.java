package com.dorrorel.gcp.ui.web;

import android.os.Bundle;

import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

/**
 * The page of an event or promotion (a banner's detail), with its share data.
 */
public class ActivityDetailWebViewFragment extends SimpleWebViewFragment {

    /**
     * Opens the event page from the fragment: the page at url titled title, shared as title with
     * the picture at imageUrl and the link webLink, in the share popup of the given show and from
     * types.
     */
    public static void open(BaseFragment fragment, String url, String title, String imageUrl, String webLink,
                            int shareShowType, int shareFromType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        // The page title is also the share title.
        bundle.putString(KEY_SHARE_TITLE, title);
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        // The shared link is webLink, which can differ from the address loaded.
        bundle.putString(KEY_SHARE_URL, webLink);
        // The share types go under keys of their own.
        bundle.putInt("share_show_type", shareShowType);
        bundle.putInt("share_from_type", shareFromType);
        // The fragment is opened by its class name in a host activity, with the bundle as its
        // arguments.
        fragment.startActivity(ActivityHelper.createSinaIntent(fragment.getContext(),
                ActivityDetailWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    String getUmengParams() {
        // Label of this page in the analytics events.
        return "活动详情页";
    }
}
