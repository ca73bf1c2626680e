/*
 * Runs a QQ login page in a web view and turns the page's result into an app login or a
 * phone-binding step. onViewCreated hands the views to the base web view fragment, installs a
 * JavaScript bridge and a custom client, then loads the URL from the "url" argument. When a page
 * finishes and its URL is the callback path with new_qq=1 and oauth2=1, the client arms a flag and
 * injects script that sends the page body to the bridge. The bridge accepts one delivery per armed
 * flag and hands the body to printMessage, which parses it as JSON and either stores the login and
 * finishes or opens phone binding.
 */
package com.dorrorel.gcp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.mvp.fragment.login.phonebind.PhoneBindFragment;
import com.dorrorel.gcp.ui.base.WebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * Back presses walk the web view's history first and reach the activity only when there is nothing
 * left to go back to.
 */
public class QqWebViewFragment extends WebViewFragment implements BackPressedListener {
    public static final String TAG = "QqWebViewFragment";

    @BindView(R.id.layout_error)
    LinearLayout mLayoutClickToRefresh;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webview_webview)
    WebView mWebView;
    private String mLinkUrl;
    /**
     * Created on the main thread with the fragment and used only for the delayed finish in
     * backSuccess; onDestroyView clears its queue.
     */
    private Handler mHandler = new Handler();
    protected SnackUtil mSnackUtil;
    /**
     * One-shot gate between the client, on the UI thread, and the bridge, whose
     * JavascriptInterface calls run on a WebView background thread; volatile so the bridge sees
     * each change.
     */
    private volatile boolean mCallbackPageLoaded;

    /**
     * The bundle must carry a "url" string, which setData reads.
     */
    public static QqWebViewFragment newInstance(Bundle bundle) {
        QqWebViewFragment fragment = new QqWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(inflater.inflate(R.layout.fragment_qq_webview, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData must run first, because initView loads mLinkUrl and relies on the views already
        // registered with the base class.
        setData();
        initWebView();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed finish so it cannot fire after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        mWebView.destroy();
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    private void setData() {
        mLinkUrl = getArguments().getString("url");
        setLinkUrl(mLinkUrl);
        setWebView(mWebView);
        setProgressBar(mProgressBar);
        setLayoutClickToRefresh(mLayoutClickToRefresh);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initView() {
        // The name "printSource" must match the window.printSource object used in the script that
        // onPageFinished injects.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "printSource");
        mWebView.setWebViewClient(new QqWebViewFragment.LocalWebViewClient());
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        setSnackUtil(mSnackUtil);
        mTextTitle.setText(R.string.text_login);
        loadWeb(mLinkUrl);
        // The error layout stays hidden until onReceivedError shows it.
        mLayoutClickToRefresh.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_error, R.id.layout_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // Retries with the base class's link, which setData set from mLinkUrl.
                loadWeb(linkUrl);
                break;
            case R.id.layout_title_back:
                getActivity().finish();
                break;
        }
    }

    @Instrumented
    private class LocalWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Disarms the gate so a body from an earlier callback page is not accepted while a new
            // page loads, and clears the error from the last load.
            mCallbackPageLoaded = false;
            isError = false;
            fadeGone(true, progressBar);
            fadeGone(false, webView, layoutClickToRefresh);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When onReceivedError flagged this load, the error layout stays up instead of the
            // content.
            if (!isError) {
                webSettings.setBlockNetworkImage(false);
                fadeGone(false, progressBar, layoutClickToRefresh);
                fadeGone(true, webView);
            }
            // Parsing failures are swallowed; for example getQueryParameter throws for an opaque
            // URI such as a javascript: URL, and that page is simply ignored.
            try {
                Uri uri = Uri.parse(url);
                String newQq = uri.getQueryParameter("new_qq");
                String oauth2 = uri.getQueryParameter("oauth2");
                // All three checks must pass: the callback URL with ?new_qq=1&oauth2=1 arms the
                // gate, while with oauth2 absent getQueryParameter returns null and nothing
                // happens.
                if (url.startsWith("https://www.autoportal.example/register/weibo_api/qq/callback_app.php")
                        && newQq != null && newQq.equals("1")
                        && oauth2 != null && oauth2.equals("1")) {
                    // Armed before the script is injected, so the bridge call that follows is
                    // accepted.
                    mCallbackPageLoaded = true;
                    if (!(view instanceof WebView)) {
                        view.loadUrl("javascript:window.printSource.printSource" +
                                "(document.getElementsByTagName('body')[0].innerHTML);");
                    } else {
                        WebviewInstrumentation.loadUrl(view, "javascript:window.printSource.printSource" +
                            "(document.getElementsByTagName('body')[0].innerHTML);");
                    }

                }
            } catch (Exception e) {
                //do nothing
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // snackUtil is null until initView sets it, so the message is skipped if an error
            // arrives earlier.
            if (snackUtil != null) {
                snackUtil.show(R.string.text_net_connect_error);
            }
            isError = true;
            fadeGone(true, layoutClickToRefresh);
            fadeGone(false, progressBar, webView);
            webView.stopLoading();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used for web history, false to let the host handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    class InJavaScriptLocalObj {
        @JavascriptInterface
        public void printSource(String json) {
            // Calls with no armed callback page are dropped, and clearing the flag means repeated
            // calls deliver the body only once.
            if (!mCallbackPageLoaded) {
                return;
            }
            mCallbackPageLoaded = false;
            printMessage(json);
        }
    }

    /**
     * A null message is ignored; JSON that fails to parse ends the screen with RESULT_CANCELED and
     * a timeout message under "login_qq_error_message".
     */
    public void printMessage(String message) {
        if (message != null) {
            ThirdLoginModel thirdLoginModel;
            try {
                Gson gson = new GsonBuilder().create();
                thirdLoginModel = gson.fromJson(message, ThirdLoginModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.putExtra("login_qq_error_message", getString(R.string.text_net_connect_time_out));
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
                return;
            }
            if (thirdLoginModel != null) {
                SensorEventReportTools.forLogin(2, "qq");
                // A non-empty QqId always leads to binding with type 1000 and a register event,
                // whatever isBound says; only an empty QqId looks at isBound, saving the login
                // when bound and binding with type 1001 when not.
                if (TextUtil.isEmpty(thirdLoginModel.getQqId()) && thirdLoginModel.isBound()) {
                    LoginPreferences.getInstance(getActivity()).set(thirdLoginModel);
                    backSuccess();
                } else if (TextUtil.isEmpty(thirdLoginModel.getQqId()) && !thirdLoginModel.isBound()) {
                    toPhoneBindFragment(thirdLoginModel, 1001);
                } else {
                    toPhoneBindFragment(thirdLoginModel, 1000);
                    SensorEventReportTools.forRegister("qq");
                }

            }
        }
    }

    /**
     * Passes the model under "thirdLoginInfo", loginType 0 and the chosen thirdLoginType, then
     * closes this activity through BaseActivity.finish(false) when the host is a BaseActivity.
     */
    private void toPhoneBindFragment(ThirdLoginModel thirdLoginModel, int type) {
        Intent intent = ActivityHelper.createIntent(getActivity(), PhoneBindFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("thirdLoginInfo", thirdLoginModel);
        bundle.putInt("loginType", 0);
        bundle.putInt("thirdLoginType", type);
        intent.putExtras(bundle);
        startActivity(intent, HORIZONTAL);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finish(false);
        }
    }

    /**
     * Posts the login events and sets RESULT_OK right away, but finishes only after 500 ms on
     * mHandler; onDestroyView cancels that finish if the view goes first.
     */
    private void backSuccess() {
        BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(PersonalCenterFragment.LoginEvent.ACTION_LOGIN));
        BusProvider.getInstance().post(new LoginFragment.LoginEvent(LoginFragment.LoginEvent.ACTION_LOGIN_CLOSE));
        getActivity().setResult(Activity.RESULT_OK);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        }, 500);
    }
}
