/*
 * Shows one web page under a title bar, taking the URL and title from its arguments bundle and
 * switching the loading and page views from the base class's progress callbacks. createIntent
 * packs the two values under the base class keys. onViewCreated reads them back, hands the bound
 * WebView to the base class, configures it and starts the load. Back presses step back through the
 * page history before the screen closes.
 */
package com.dorrorel.gcp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.widget.BackPressedListener;

public class CommWebViewFragment extends WebViewFragment implements BackPressedListener{

    private String mTitle;

    private String mLinkUrl;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.webView_about)
    WebView mWebView;

    @BindView(R.id.layout_loading)
    View mLoading;

    /**
     * Stores url and title under KEY_LINK_URL and KEY_TITLE, the same keys initData reads back.
     */
    public static Intent createIntent(Context context, String url, String title){

        Bundle bundle = new Bundle();

        bundle.putString(KEY_LINK_URL, url);
        bundle.putString(KEY_TITLE, title);

        return ActivityHelper.createIntent(context, CommWebViewFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comm_webview, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run first because it passes mWebView to the base class through setWebView,
        // and initWebView reads that field.
        initData();

        initWebView();

        initView();
    }

    @OnClick(R.id.layout_title_back)
    public void onClick(){
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the host activity the press was consumed; false lets it handle the
        // press as usual.
        if(webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onLoading(int process) {
        fadeGone(true, mLoading);
    }

    @Override
    protected void onEndLoading() {
        fadeGone(false, mLoading);
        fadeGone(true, mWebView);
    }

    private void initView() {
        mTextTitle.setText(mTitle);
        // Both views start hidden; onLoading and onEndLoading reveal them as progress is reported,
        // and the page view appears once progress reaches 100.
        mLoading.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        loadWeb(mLinkUrl);
    }

    private void initData() {
        Bundle bundle = getArguments();
        mLinkUrl = bundle.getString(KEY_LINK_URL);
        mTitle = bundle.getString(KEY_TITLE);

        setLinkUrl(mLinkUrl);
        setWebView(mWebView);

    }
}
