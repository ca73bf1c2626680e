/*
 * Hosts a web page given by URL arguments and lets both the page and the user share it. onCreate
 * requires arguments; initView copies title, share and id values from them into fields and
 * installs a VideoEnabledWebChromeClient; onViewCreated then loads the URL unless isLoad is false
 * and attaches a JS bridge whose listener reads and writes the same share fields. The share
 * button, the page's own share calls and share fragment events all draw on these fields.
 * shouldOverrideUrlLoading checks download links, the intercept flag, the type value, the bridge
 * and finally the base class, in that order.
 */
package com.dorrorel.gcp.ui.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.jsbridge.JSBridge;
import com.dorrorel.gcp.jsbridge.JSBridgeListener;
import com.dorrorel.gcp.model.ShareModel;
import com.dorrorel.gcp.request.utils.HttpRequestParser;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.StatusBarHelper;
import com.dorrorel.gcp.ui.util.UrlParser;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.widget.video.SimpleFullScreenCallBack;
import com.dorrorel.gcp.widget.video.VideoEnabledWebChromeClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用的WebView页面
 * 通过url加载网页
 * 网页可以与本地代码进行交互
 */
public class SimpleWebViewFragment extends BaseWebViewFragment {

    //webView对应的url
    public static final String KEY_URL = "url";
    //页面Title
    public static final String KEY_TITLE = "title";

    //分享信息的标题
    public static final String KEY_SHARE_TITLE = "share_title";
    //分享信息的缩略图的url
    public static final String KEY_IMAGE_URL = "image_url";
    //分享信息的链接
    public static final String KEY_SHARE_URL = "share_url";
    //分享编号
    public static final String KEY_NEWSID = "newsid";
    //是否显示分享按钮
    public static final String KEY_SHOW_SHARE = "show_share";
    /*是否拦截所有网页跳转*/
    public static final String KEY_IS_INTERCEPT = "intercept";
    /**
     * Name of the value that getValue returns for the routing checks in shouldOverrideUrlLoading.
     */
    protected static final String KEY_TYPE = "type";

    /**
     * Compared to that value case-insensitively, so "AndroidStore" also matches.
     */
    protected static final String VALUE_TYPE_ANDROID_STORE = "androidSTORE";
    protected static final String VALUE_TYPE_APP_STORE = "appSTORE";

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_share)
    ImageView mImageShare;

    //分享标题
    protected String mShareTitle;
    //标题
    protected String mFragmentTitle;
    //分享链接
    protected String mShareUrl;
    //分享编号
    protected int mNewId;
    //是否显示分享
    protected boolean isShowShare;
    //是否加载Url
    protected boolean isLoad = true;
    /**
     * Reset to false on every onResume.
     */
    protected boolean isClick;

    @BindView(R.id.layout_web_view)
    View mLayoutWebView;
    @BindView(R.id.layout_video)
    RelativeLayout mLayoutVideo;
    /**
     * Created in initView; onBackPressed calls it without a null check, so it must exist before
     * back presses reach this fragment.
     */
    private VideoEnabledWebChromeClient mWebChromeClient;

    /**
     * Built in onViewCreated and null before then, hence the null checks in onResume,
     * onActivityResult and shouldOverrideUrlLoading.
     */
    private JSBridge mJsBridge;
    private Listener mListener;
    private boolean isIntercept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step reads getArguments() without a null check, so a missing bundle fails
        // here instead.
        if (getArguments() == null) {
            throw new IllegalArgumentException("argument不能为空");
        }

        FragmentActivity activity = getActivity();
        // The status bar colour is only set when the host activity implements StatusBarHelper.
        if (activity instanceof StatusBarHelper) {
            ((StatusBarHelper)activity).setStatusBarColor(getResources().getColor(R.color.color_00000000));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_simple_web_view, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // initView runs first so the chrome client and fields are in place before loading; setting
        // isLoad to false skips the load here.
        if (isLoad) {
            load(getArguments().getString(KEY_URL));
        }

        mJsBridge = new JSBridge(mWebView);
        mListener = new Listener();
        mJsBridge.setJSListener(mListener);
    }

    private class Listener implements JSBridgeListener {

        @Override
        @SuppressLint("Override")
        public Object getContext() {
            return SimpleWebViewFragment.this;
        }

        @Override
        public void onShare(String callback, ShareModel shareModel) {
            // Each empty value in the page's model falls back to the fragment's field, e.g. an
            // empty title uses mShareTitle from the arguments or from an earlier onLoadShareInfo.
            String title = TextUtils.isEmpty(shareModel.getTitle()) ? mShareTitle : shareModel.getTitle();
            String link = TextUtils.isEmpty(shareModel.getTargetUrl()) ? mShareUrl : shareModel.getTargetUrl();
            String image = TextUtils.isEmpty(shareModel.getImageUrl()) ? mImageUrl : shareModel.getImageUrl();
            // 1 微博, 2 微信, 3 微信朋友圈, 4 QQ, 5 QQ空间
            switch (shareModel.getShareType()) {
                // A share type other than 1 to 5 matches no case and nothing is shared.
                case 1:
                    String msg = TextUtils.isEmpty(shareModel
                            .getMessage()) ? mShareMessage : shareModel.getMessage();
                    shareWeibo(getString(R.string.text_share_special_topic_sina, title + msg, link), image);
                    break;
                case 2:
                    String message = TextUtils.isEmpty(shareModel
                            .getMessage()) ? getShareWechatInfo() : shareModel.getMessage();
                    shareWeixin(title, message, link, image);
                    break;
                case 3:
                    // Type 3 ignores the page message: a non-empty title is formatted into one
                    // string used as both title and message, otherwise the default friend text is
                    // used for both.
                    String mms = TextUtils.isEmpty(title) ? getShareWechatFriendInfo() : getString(R.string
                            .text_share_special_topic_weixin_friend, title);
                    shareWechatFriend(mms, mms, link, image);
                    break;
                case 4:
                    String message1 = TextUtils.isEmpty(shareModel.getMessage()) ? getShareQqInfo() : shareModel.getMessage();
                    shareQq(title, message1, link, image);
                    break;
                case 5:
                    String message2 = TextUtils.isEmpty(shareModel.getMessage()) ? getShareQzoneInfo() : shareModel.getMessage();
                    shareQzone(title, message2, link, image);
                    break;
            }

        }

        @Override
        public void onLoadShareInfo(String callback, ShareModel shareModel) {
            // Only non-empty values overwrite, so the page can replace argument values field by
            // field while blank fields keep what was there; title and target URL update both the
            // base-class fields and this class's share fields.
            if (shareModel != null) {
                if (!TextUtils.isEmpty(shareModel.getTitle())) {
                    mTitle = shareModel.getTitle();
                    mShareTitle = shareModel.getTitle();
                }
                if (!TextUtils.isEmpty(shareModel.getTargetUrl())) {
                    mTargetUrl = shareModel.getTargetUrl();
                    mShareUrl = shareModel.getTargetUrl();
                }
                if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
                    mImageUrl = shareModel.getImageUrl();
                }
                if (!TextUtils.isEmpty(shareModel.getMessage())) {
                    mShareMessage = shareModel.getMessage();
                }
            }
        }

    }

    /**
     * Must run before load() and before menu() reads the share fields; the web view and failure
     * layout start hidden here.
     */
    protected void initView() {
        mLayoutFailed.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        mFragmentTitle = arguments.getString(KEY_TITLE);
        mShareTitle = arguments.getString(KEY_SHARE_TITLE);
        mImageUrl = arguments.getString(KEY_IMAGE_URL);
        // The share URL defaults to an empty string, while the other strings stay null when
        // absent.
        mShareUrl = arguments.getString(KEY_SHARE_URL, "");
        mNewId = arguments.getInt(KEY_NEWSID);
        // The share button is shown unless show_share is false; interception is off unless
        // intercept is true.
        isShowShare = arguments.getBoolean(KEY_SHOW_SHARE, true);
        isIntercept = arguments.getBoolean(KEY_IS_INTERCEPT, false);

        // Runs after the newsid argument is read, so an explicit argument id wins over one found
        // in the URL.
        decodeIdFromUrl(getArguments().getString(KEY_URL));

        mTextTitle.setText(mFragmentTitle);

        mWebChromeClient = new VideoEnabledWebChromeClient(mLayoutWebView, mLayoutVideo, null);
        mWebChromeClient.setOnToggledFullscreen(new SimpleFullScreenCallBack(getActivity()));
        mWebView.setWebChromeClient(mWebChromeClient);

        mImageShare.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
        // Registering here and unregistering in onPause means onEvent only receives events while
        // the fragment is resumed.
        BusProvider.getInstance().register(this);
        if (mWebView != null) {
            // Any exception from the WebView's own resume is swallowed so the rest of onResume
            // still runs.
            try {
                mWebView.onResume();
            } catch (Exception e) {
            }
        }
        if (mJsBridge != null) {
            mJsBridge.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        if (mWebView != null) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The client is detached and loading stopped before the base teardown, so page callbacks
        // stop reaching this fragment first.
        mWebView.setWebViewClient(null);
        mWebView.stopLoading();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the Intent data is not.
        if (mJsBridge != null) {
            mJsBridge.onActivityResult(requestCode, resultCode);
        }
    }


    @OnClick(R.id.image_back)
    void close() {
        getActivity().finish();
    }

    @OnClick(R.id.image_share)
    void menu() {
        // Skipped when getUmengParams returns null or empty, as it does in this class.
        if (!TextUtil.isEmpty(getUmengParams())) {
            U.o(this, "fenxiang", getUmengParams());
        }

        // Sharing is offered only after a load finished without error; otherwise the tap only does
        // the step above.
        if (!mError && isFinishLoad) {
            String title = !TextUtils.isEmpty(mShareTitle) ? mShareTitle : mFragmentTitle;
            // With an image URL the share view gets that URL, without one the bundled default
            // bitmap; the id goes as a string, e.g. 42 becomes "42", or "-1" when none was found.
            if (!TextUtils.isEmpty(mImageUrl)) {
                showShareView(title, mImageUrl,
                        mShareUrl, null, "" + mNewId);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_default);
                showShareView(title, bitmap,
                        mShareUrl, null, "" + mNewId);
            }
        }

    }

    @Override
    protected OverrideUrlModel shouldOverrideUrlLoading(WebView view, String url) {
        // Download links win over everything else, including the intercept flag.
        if (HttpRequestParser.parse(url).getRequestURI().contains("appdown")) {
            jumpAndroidStore(url);
            return new OverrideUrlModel(true, url);
        }

        // With intercept set, every remaining URL is claimed with true and nothing is opened.
        if (isIntercept) {
            return new OverrideUrlModel(true, url);
        }

        // A non-empty type decides the result on its own: an unknown type goes straight to the
        // base class and skips the bridge check below.
        String type = getValue(KEY_TYPE);
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase(VALUE_TYPE_ANDROID_STORE)) {
                jumpAndroidStore(url);
                return new OverrideUrlModel(true, url);
            } else if (type.equalsIgnoreCase(VALUE_TYPE_APP_STORE)) {
                // The app store type is claimed without opening anything.
                return new OverrideUrlModel(true, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        // The bridge sees a URL only when no type value was set; if it handles it, the URL is
        // claimed with true.
        if (mJsBridge != null && mJsBridge.shouldOverrideUrlLoading(view, url)) {
            return new OverrideUrlModel(true, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Opens the part of the URL before the first '&' with ACTION_VIEW; e.g. "x?id=7&src=web" opens
     * "x?id=7".
     */
    private void jumpAndroidStore(String url) {
        String[] split = url.split("&");
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.parse(split[0]);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected String attach(String url) {
        if (!url.contains("?")) {
            url = url + "?";
        }
        return url + "&device=Android&font=normal";
    }

    @Override
    public boolean onBackPressed() {
        // The chrome client gets the back press first; the base class handles it only when the
        // client returns false.
        return mWebChromeClient.onBackPressed() || super.onBackPressed();
    }

    @Override
    protected String getShareUrl() {
        // Reads the argument directly, so a share URL set later by the page through
        // onLoadShareInfo is not returned, and a missing argument gives null rather than an empty
        // string.
        return getArguments().getString(SimpleWebViewFragment.KEY_SHARE_URL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareFragment.ShareEvent event) {
        if (event == null) {
            return;
        }

        // 1 用浏览器打开, 2 刷新
        switch (event.action) {
            // When no activity can handle the view intent, the exception is swallowed and nothing
            // happens.
            case 1: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mShareUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            }
            // Other action values are ignored.
            case 2:
                refresh();
                break;
        }
    }

    @Override
    protected String getShareWechatInfo() {
        // A message from the page, set in onLoadShareInfo, takes precedence over the default texts
        // here and in the two methods below.
        return TextUtils.isEmpty(mShareMessage) ? super.getShareWechatInfo() : mShareMessage;
    }


    @Override
    protected String getShareQqInfo() {
        return TextUtils.isEmpty(mShareMessage) ? super.getShareQqInfo() : mShareMessage;
    }

    @Override
    protected String getShareQzoneInfo() {
        return TextUtils.isEmpty(mShareMessage) ? super.getShareQzoneInfo() : mShareMessage;
    }

    /**
     * Returns -1 when the text is not a number, null included; e.g. "17" gives 17, and "abc" gives
     * -1 after printing the stack trace.
     */
    protected int parseId(String newsId) {
        int newsIdInt = -1;
        try {
            newsIdInt = Integer.parseInt(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsIdInt;
    }

    private void decodeIdFromUrl(String url) {
        // Nothing is decoded when an id came from the arguments or the URL is empty; an argument
        // id of zero counts as absent.
        if (mNewId != 0 || TextUtil.isEmpty(url)) return;
        java.util.List<UrlParser.NameValuePair> params = UrlParser.decodeParamsFromRequest(url);
        // If the parameter is missing or not numeric, parseId leaves mNewId at -1.
        String id = UrlParser.getValue(params, KEY_NEWSID);
        mNewId = parseId(id);
    }

    /**
     * Returning null makes menu skip the U.o call; an override that returns a non-empty string
     * turns it on.
     */
    String getUmengParams(){
        return null;
    }
}
