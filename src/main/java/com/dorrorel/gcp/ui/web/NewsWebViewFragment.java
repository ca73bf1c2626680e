/*
 * Shows a news article page and keeps link navigation in app screens. Depending on the
 * is_get_news_data argument, the view either loads the url at once or first fetches article info,
 * which fills the share title, image and link, and then loads the url. Link taps other than empty
 * or movie links open a new instance of this fragment or a car series screen instead of navigating
 * in place. In fetch mode, each finished page queues a background job that stores the passed
 * Article locally. The job manager is configured in onCreate, started in onViewCreated and stopped
 * in onDestroyView, and pending requests are cancelled before each fetch and when the view is
 * destroyed.
 */
package com.dorrorel.gcp.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.OnClick;
import butterknife.Optional;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.model.NewsInfoModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.HttpRequestParser;
import com.dorrorel.gcp.request.utils.NetActionUtil;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.UrlParser;
import com.dorrorel.gcp.utils.TextUtil;

@Instrumented
public class NewsWebViewFragment extends SimpleWebViewFragment {

    /**
     * 是否需要获取分享数据
     */
    public static final String KEY_IS_GET_NEWS_DATA = "is_get_news_data";

    /**
     * type
     */
    public static final String KEY_TYPE = "type";

    /**
     * newsid
     */
    public static final String KEY_NEWSID = "newsid";

    /**
     * put_time
     */
    public static final String KEY_PUT_TIME = "put_time";

    /**
     * seriesId
     */
    public static final String KEY_SERIES_ID = "seriesId";

    /**
     * seriesName
     */
    public static final String KEY_SERIES_NAME = "seriesName";

    /**
     * 文章model
     */
    public static final String KEY_NEWS_MODEL = "news_model";

    /**
     * Read from the arguments, default true; it also decides what refresh and onPageFinished do.
     */
    private boolean isGetNewsData;
    private Article mNewsModel;//文章数据

    /**
     * Sent with the info request. Taken from the arguments, or from the url when the argument is 0
     * or less.
     */
    private int mNewsId;
    private int mPubTime;

    /**
     * Every use checks this for null.
     */
    private JobManager mJobManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reset before the base setup runs, so it is already false during super.onViewCreated.
        isLoad = false;
        super.onViewCreated(view, savedInstanceState);
        if (mJobManager != null) {
            mJobManager.start();
        }

        Bundle bundle = getArguments();
        // A missing flag means fetch first. A missing news model leaves mNewsModel null, and
        // saveData then stores nothing.
        isGetNewsData = bundle.getBoolean(KEY_IS_GET_NEWS_DATA, true);
        mNewsModel = (Article) bundle.getSerializable(KEY_NEWS_MODEL);
        String url = getArguments().getString("url");
        if (isGetNewsData) {
            mNewsId = bundle.getInt(KEY_NEWSID);
            mPubTime = bundle.getInt(KEY_PUT_TIME);
            // 参数中没有id时从url中解析
            if (!TextUtils.isEmpty(url) && UrlParser.decodeParamsFromRequest(url) != null) {
                // getInt gives 0 for a missing argument, so the url value is used then. E.g. no
                // arguments and a url with ?newsid=123&put_time=456 give 123 and 456, while a url
                // without the parameter gives -1.
                if (mNewsId <= 0)
                    mNewsId = parseId(UrlParser.getValue(UrlParser.decodeParamsFromRequest(url), KEY_NEWSID));
                if (mPubTime <= 0)
                    mPubTime = parseId(UrlParser.getValue(UrlParser.decodeParamsFromRequest(url), KEY_PUT_TIME));
            }
            // The progress bar shows while the info request runs, and processSuccess or the error
            // callback decides what replaces it.
            mProgressBar.setVisibility(View.VISIBLE);
            httpGetNewsInfo();
        } else {
            load(url);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment, so pending info requests are dropped along
        // with the view.
        cancelAllRequests(this);
        super.onDestroyView();

        if (mJobManager != null) {
            mJobManager.stop();
        }
    }

    @Override
    protected OverrideUrlModel shouldOverrideUrlLoading(WebView webView, String url) {
        HttpRequestParser.parse(url);
        // An empty url is left to the WebView with false, and movie links are reported with true
        // and no further action.
        if (TextUtil.isEmpty(url)) {
            return new OverrideUrlModel(false, url);
        }

        if (NetActionUtil.isMovie(NetUtils.decodeParamsFromRequest(url))) {
            return new OverrideUrlModel(true, url);
        }
        // A link without newsid gives -1 here; the new fragment then sees a value of 0 or less and
        // tries the url again.
        int newsid = parseId(getValue(KEY_NEWSID));
        int put_time = parseId(getValue(KEY_PUT_TIME));
        int seriesId = parseId(getValue(KEY_SERIES_ID));
        String seriesName = getValue(KEY_SERIES_NAME);

        final String type = getValue(KEY_TYPE);
        // Unlike DealerWebView, this comparison is case-sensitive, so only exactly "series" opens
        // the car series screen.
        if (!TextUtil.isEmpty(type) && type.equals("series")) {
            toCarSeriesFragment(seriesName, seriesId);
            return new OverrideUrlModel(true, url);
        }

        //正常跳转文章
        toNewsWebViewFragment(newsid, put_time, url);
        return new OverrideUrlModel(true, url);
    }

    /**
     * The new page always fetches article info first. The current share title, image and link are
     * passed along, and its own successful fetch overwrites them.
     */
    private void toNewsWebViewFragment(int newsId, int putTime, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_GET_NEWS_DATA, true);
        bundle.putInt("share_show_type", 2);
        bundle.putInt("share_from_type", 6);
        bundle.putInt(KEY_NEWSID, newsId);
        bundle.putInt(KEY_PUT_TIME, putTime);
        bundle.putString("url", url);
        bundle.putString("share_title", mShareTitle);
        bundle.putString("image_url", mImageUrl);
        bundle.putString("share_url", mShareUrl);
        // 创建fragment
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), NewsWebViewFragment.class.getName(), bundle);
        // 启动fragment
        startActivity(intent, HORIZONTAL);
    }

    private void toCarSeriesFragment(String seriesName, int seriesId) {
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", seriesId);
        bundle.putString("series_name", seriesName);
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
        // 启动fragment
        startActivity(intent, HORIZONTAL);
    }

    @Override
    protected boolean onPageFinished(boolean showExceptionLayout, WebView webView, String url) {
        // Only fetch mode stores the article, and each finished page queues another store job.
        if (isGetNewsData) {
            saveData();
        }
        return super.onPageFinished(showExceptionLayout, webView, url);
    }

    private void saveData() {
        if (mJobManager != null) {
            // The job runs on the job manager's background thread, so the database work stays off
            // the main thread.
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    if (mNewsModel != null) {
                        // Looks up an existing row by news id. A new article is stored as passed,
                        // an existing one gets the passed fields copied in, and in both cases the
                        // timestamp becomes the current time.
                        Article article = Article.get(mNewsModel.getNewsId());
                        if (article == null) {
                            mNewsModel.setTimestamp(System.currentTimeMillis());
                            mNewsModel.insertOrUpdate();
                        } else {
                            article.setTimestamp(System.currentTimeMillis());
                            article.setNewsCategory(mNewsModel.getNewsCategory());
                            article.setNewsCreateTime(mNewsModel.getNewsCreateTime());
                            article.setNewsId(mNewsModel.getNewsId());
                            article.setNewsImage(mNewsModel.getNewsImage());
                            article.setNewsWebLink(mNewsModel.getNewsWebLink());
                            article.setNewsTitle(mNewsModel.getNewsTitle());
                            article.setNewsLink(mNewsModel.getNewsLink());
                            article.insertOrUpdate();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    @Optional
    @OnClick(R.id.button_refresh)
    public void refresh() {
        // Fetch mode hides the page and failure layout and shows progress before fetching again.
        // Otherwise the error flag is cleared and the original argument url is reloaded directly.
        if (isGetNewsData) {
            fadeGone(false, mWebView, mLayoutFailed);
            fadeGone(true, mProgressBar);
            httpGetNewsInfo();
        } else {
            mError = false;
            WebView webView = mWebView;
            String url = getArguments().getString("url");
            if (webView instanceof WebView) {
                WebviewInstrumentation.loadUrl(webView, url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void httpGetNewsInfo() {
        // Cancelling first means a retry replaces an earlier request instead of running beside it.
        cancelAllRequests(this);

        PrivacyRequest<NewsInfoModel> request = buildRequest();
        executeRequest(request, this);
    }

    public PrivacyRequest<NewsInfoModel> buildRequest() {
        PrivacyRequest<NewsInfoModel> newsInfoRequest = new PrivacyRequest<>(buildUrl(), NewsInfoModel.class, new CallBack<NewsInfoModel>() {
            @Override
            public void onResponse(NewsInfoModel response) {
                processSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                fadeGone(false, mProgressBar);
                fadeGone(true, mLayoutFailed);
                show(error);
            }
        });
        // Caching is off, so each fetch asks the server.
        newsInfoRequest.setShouldCache(false);
        return newsInfoRequest;
    }

    private void processSuccess(NewsInfoModel response) {
        if (response != null) {
            // Status 1 counts as success: the share fields are filled first, then the argument url
            // loads.
            if (response.getStatus() == 1) {
                fadeGone(false, mLayoutFailed);
                mShareTitle = response.getNewsTitle();
                mImageUrl = response.getNewsImage();
                mShareUrl = response.getWebLink();
                String url = getArguments().getString("url");
                load(url);
            } else {
                fadeGone(false, mProgressBar);
                fadeGone(true, mLayoutFailed);
                // Any other status shows the server message, or the time-out text when the message
                // is empty; a null response shows the failure layout with no message.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    show(response.getMsg());
                } else {
                    show(getString(R.string.text_net_connect_time_out));
                }
            }
        } else {
            fadeGone(false, mProgressBar);
            fadeGone(true, mLayoutFailed);
        }
    }

    private String buildUrl() {
        // Fills the API format with the news id and publish time, in that order; either may be 0
        // or -1 when neither the arguments nor the url supplied it.
        return String.format(Apis.URL_GET_NEWS_INFO, mNewsId, mPubTime);
    }

    @Override
    String getUmengParams() {
        // A fixed page label, returned wherever getUmengParams is read.
        return "文章详情页";
    }
}
