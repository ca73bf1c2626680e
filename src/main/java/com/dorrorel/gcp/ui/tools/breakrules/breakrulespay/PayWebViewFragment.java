/*
 * Shows a payment web page in a WebView and hands its result to PayResultFragment. Fragment
 * arguments supply a payment code, plate number and origin type, from which a query URL is built
 * and loaded once the view exists. When the page navigates to the callback address, WebClient
 * stops that load, parses the callback's query into a map and opens PayResultFragment with the
 * returned codes, message and origin type. The fragment stays registered on the event bus from
 * onCreate to onDestroy and closes itself when a confirm-pay event with action 2 arrives.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class PayWebViewFragment extends BaseFragment implements BackPressedListener {

    public static final String BUNDLE_KEY_PAYMENT_CODE = "payment_code";
    public static final String BUNDLE_KEY_PLATE_NUMBER = "plate_number";
    public static final String BUNDLE_KEY_FROM_TYPE = "from_type";

    /**
     * Origin types passed in BUNDLE_KEY_FROM_TYPE; only FROM_CONFIRM_PAY is checked here, and the
     * value is forwarded unchanged to PayResultFragment.
     */
    public static final int FROM_DETAIL = 1;//来自详情页
    public static final int FROM_CONFIRM_PAY = 2;//来自确认支付页面
    public static final int FROM_LIST = 3;//来自动态列表页面

    /**
     * Parts joined by generateUrl into the page request, in the order base, user, payment code,
     * callback.
     */
    private static final String PAY_URL = "https://wz.bajiechewu.com/?a=violation&c=pay";
    private static final String USER = "YOUR_PAY_USER_ID";
    private static final String PARAM_USER = "user";
    private static final String AND_FLAG = "&";
    private static final String EQUAL_FLAG = "=";

    private static final String PARAM_PAYMENT_CODE = "paymentCode";
    private static final String PARAM_CALL_BACK_URL = "callBackUrl";
    private static final String CALL_BACK_URL = "https://www.baidu.com";
    /**
     * Query keys read back from the callback URL by shouldOverrideUrlLoading.
     */
    private static final String RESP_PARAM_PAYMENT_CODE = "_paymentCode";
    private static final String RESP_PARAM_PAY_CODE = "_payCode";
    private static final String RESP_PARAM_PAY_MSG = "_payMsg";


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webView_about)
    WebView mWebView;
    @BindView(R.id.layout_loading)
    View mLoading;

    private String mPaymentCode;
    private String mPlateNumber;
    private int mFromType;
    /**
     * Built once by initData and loaded by initView; it stays null until onViewCreated runs.
     */
    private String mUrl;

    /**
     * Set by onReceivedError and reset by loadWeb; while true, the page start and finish handlers
     * leave the visibility of the views alone.
     */
    protected boolean isError;
    protected WebSettings webSettings;
    protected ProgressBar progressBar;
    protected SnackUtil snackUtil;
    protected LinearLayout layoutClickToRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comm_webview, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also reach the fragment while
        // it has no view.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData fills mUrl, initWebView installs the clients, and only then does
        // initView start the load, so the first navigation already goes through WebClient.
        initData();
        initWebView();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.layout_title_back)
    public void onClick() {
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the WebView had history to step back into, so the host handles
        // the back press otherwise.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The progress value is ignored; any value below 100 just shows the loading view.
     */
    protected void onLoading(int newProgress) {
        fadeGone(true, mLoading);
    }

    protected void onEndLoading() {
        fadeGone(false, mLoading);
        fadeGone(true, mWebView);
    }


    private void initView() {
        mTextTitle.setText(getString(R.string.text_break_rules_pay));
        // Both views start invisible; the WebView is faded in only when progress reaches 100 or
        // the page finishes without error.
        mLoading.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        loadWeb(mUrl);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments; a missing string comes back null and a missing type as 0.
        mPaymentCode = arguments.getString(PayWebViewFragment.BUNDLE_KEY_PAYMENT_CODE);
        mPlateNumber = arguments.getString(PayWebViewFragment.BUNDLE_KEY_PLATE_NUMBER);
        mFromType = arguments.getInt(BUNDLE_KEY_FROM_TYPE);
        generateUrl();
    }

    private void generateUrl() {
        // Values are joined without encoding, so the payment code goes into the query exactly as
        // it was passed; trim() only removes leading and trailing whitespace.
        mUrl = (PAY_URL + AND_FLAG
                + PARAM_USER + EQUAL_FLAG + USER + AND_FLAG
                + PARAM_PAYMENT_CODE + EQUAL_FLAG + mPaymentCode + AND_FLAG
                + PARAM_CALL_BACK_URL + EQUAL_FLAG + CALL_BACK_URL).trim();
    }

    protected void loadWeb(String uri) {
        isError = false;
        if (mWebView instanceof WebView)
            WebviewInstrumentation.loadUrl(mWebView,uri);
        else
            mWebView.loadUrl(uri);
    }

    protected void initWebView() {
        // webview setting
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置支持DomStorage
        webSettings.setDomStorageEnabled(true);

        // No cache is used, so every load requests the payment page from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setBackgroundResource(R.color.color_transparent);
        // 滚动条覆盖在内容区域内
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 counts as finished; for example, 80 shows the loader and 100
                // hides it and fades the WebView in.
                if (newProgress == 100) {
                    onEndLoading();
                } else {
                    onLoading(newProgress);
                }
            }
        });
    }

    private Map<String, String> getRespParam(String urlString) {
        Map<String, String> map = new HashMap<>();
        // Without a '?', the whole string is treated as the query.
        int queryStart = urlString.indexOf('?');
        String query = queryStart >= 0 ? urlString.substring(queryStart + 1) : urlString;
        // Example: "x?_paymentCode=A1&_payCode=0&_payMsg=" gives {_paymentCode=A1, _payCode=0,
        // _payMsg=""}; a pair with no '=' is skipped.
        String[] params = query.split(AND_FLAG);
        for (String param : params) {
            if (param.contains(EQUAL_FLAG)) {
                // A value only keeps the text up to the next '=', and for a repeated key the last
                // one wins.
                String[] keyValue = param.split(EQUAL_FLAG);
                // A piece made only of '=' characters splits to an empty array and is skipped.
                if (keyValue.length == 0) {
                    continue;
                }
                // "key=" yields no value element
                map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        // Only the first FROM_CONFIRM_PAY entry is checked; for example, types {1,2} with action 2
        // finishes the fragment, and with action 1 the loop just stops.
        for (int type : event.type) {
            if (type == FROM_CONFIRM_PAY) {
                if (event.action == 2) {
                    finish();
                }
                break;
            }
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A prefix match on the callback address catches it with any query appended; the page
            // never loads it.
            if (url.startsWith(CALL_BACK_URL)) {
                Map<String, String> map = getRespParam(url);
                Bundle bundle = new Bundle();
                // A key missing from the callback makes map.get return null, which is stored as a
                // null extra.
                bundle.putString(PayResultFragment.BUNDLE_KEY_PAYMENT_CODE, map.get(RESP_PARAM_PAYMENT_CODE));
                bundle.putString(PayResultFragment.BUNDLE_KEY_PAY_CODE, map.get(RESP_PARAM_PAY_CODE));
                bundle.putString(PayResultFragment.BUNDLE_KEY_PAY_MSG, map.get(RESP_PARAM_PAY_MSG));
                bundle.putInt(PayResultFragment.BUNDLE_KEY_FROM_TYPE, mFromType);
                Intent intent = ActivityHelper.createIntent(getActivity(), PayResultFragment.class.getName());
                startActivity(intent.putExtras(bundle), HORIZONTAL);
                // Returning true tells the WebView the navigation was handled, so the callback
                // page is not loaded.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // After an error, later page events leave the error layout showing until loadWeb
            // clears the flag.
            if (!isError) {
                fadeGone(true, progressBar);
                fadeGone(false, mWebView, layoutClickToRefresh);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isError) {
                // Image loading is allowed again here after each successful page finish.
                webSettings.setBlockNetworkImage(false);
                fadeGone(false, progressBar, layoutClickToRefresh);
                fadeGone(true, mWebView);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (snackUtil != null) {
                snackUtil.show(R.string.text_net_connect_error);
            }
            // Set before the views are swapped so that the onPageFinished that follows does not
            // show the WebView again; stopLoading then ends the failed load.
            isError = true;
            fadeGone(true, layoutClickToRefresh);
            fadeGone(false, progressBar, mWebView);
            // 不显示系统的错误页面
            mWebView.stopLoading();
        }
    }
}
