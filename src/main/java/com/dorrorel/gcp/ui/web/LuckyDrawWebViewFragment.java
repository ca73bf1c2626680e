/*
 * Shows a web page with a blue back arrow and with WebView caching turned off.
 */
package com.dorrorel.gcp.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorrorel.gcp.R;

public class LuckyDrawWebViewFragment extends SimpleWebViewFragment{

    @BindView(R.id.image_back)
    ImageView mImageBack;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageBack.setImageResource(R.drawable.ic_arrow_left_blue);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
