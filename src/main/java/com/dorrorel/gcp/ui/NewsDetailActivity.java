/*
 * Shows one news article in a WebView. On create it reads the article id, link, title and type id
 * from the launching intent. A background task then fetches the article's JSON info, and only
 * after that task finishes does loadWebView open the article link with platform, version and
 * network parameters appended. The WebViewClient intercepts links whose query carries a non-empty
 * type parameter and turns them into a price enquiry, another article, the image gallery, a video
 * or a store link; links without a type load normally. The task and the client share newsInfoById,
 * which the gallery and share actions read, and isError, which decides whether the refresh area or
 * the page shows when loading ends.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.NewsInfoById;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.utils.HttpRequestParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own header buttons and refresh views, and onClick tells
 * them apart by comparing view references.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NewsDetailActivity";

    public WebView webView;

    public String newsLink;

    /**
     * The news id is appended right after this constant and followed by &typeid=, so the constant
     * has to end with the id parameter's equals sign.
     */
    private static final String URL_NEWSINFO =
            "http://wap.newsfeed.example/cms/interface/gcp/getNewsInfo.php?newsid=";

    public WebSettings webSettings;

    public Bitmap bitmap;

    public ProgressBar progressBar;

    public Button backBtn, shareBtn;

    public RelativeLayout title;

    // 内容为空或加载失败时显示的刷新区域及按钮
    private View mRefreshRl;
    private Button mRefreshBtn;

    public Handler handler = new Handler();

    public NewsInfoById newsInfoById; // 新闻信息

    public String newsId = "";

    public String newsTitle = "";

    public String newsTypeId; // 新闻类型，未传入时为"0"

    /**
     * Copied from newsInfoById.pageCount in onPostExecute; the parser sets that field to "1" when
     * the JSON value is missing or null.
     */
    public String pageCount = "1"; // 每篇新闻页数，初始值为1，请求接口后更新

    private GCP_JsonCacheUtils mJsonCache;

    /**
     * Keeps the latest fetch so the refresh handler can cancel it; an AsyncTask instance runs only
     * once, so every fetch gets a new one.
     */
    private NewsDetailInfoTask task;

    /**
     * Set by onReceivedError and read in onPageFinished, where flagCount decides how many finish
     * callbacks still see it as true before it is cleared.
     */
    private boolean isError = false;

    private String failedUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_detail);

        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getString("newsId");
        newsLink = bundle.getString("newsLink");
        newsTitle = bundle.getString("newsTitle");
        // typeid is optional; a missing value becomes "0", so the info request always carries a
        // typeid parameter.
        newsTypeId = (bundle.getString("typeid") == null) ? "0" : bundle.getString("typeid");
        mJsonCache = new GCP_JsonCacheUtils(this);

        // Has to run before the task starts, because onPreExecute and onPostExecute use shareBtn,
        // mRefreshRl and webView, which init looks up.
        init();

        task = new NewsDetailInfoTask();
        task.execute();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }


    @Override
    public void onClick(View v) {
        if (backBtn == v) {
            // Result code 0 is Activity.RESULT_CANCELED.
            setResult(0);
            finish();
        } else if (v == shareBtn) {
            Intent intent = new Intent(
                    android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Asks for every activity that accepts plain-text ACTION_SEND; if there are none, the
            // click does nothing at all, not even the toast below.
            List<ResolveInfo> resInfo = getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo info : resInfo) {
                    Intent targeted = new Intent(
                            android.content.Intent.ACTION_SEND);
                    targeted.setType("image/*");

                    ActivityInfo activityInfo = info.activityInfo;
                    // Only packages whose names contain one of four fixed fragments get a targeted
                    // intent, and every other share target is dropped.
                    if (activityInfo.packageName.contains("qzone") || activityInfo.packageName.contains("tencent.mm")
                            || activityInfo.packageName.contains("weibo") || activityInfo.packageName.contains("renren")) {
                        if (activityInfo.packageName.contains("tencent.mm"))
                            targeted.setType("text/plain");

                        // The share text is the title joined directly to the web link from the
                        // fetched info, followed by a fixed suffix, so it needs newsInfoById from
                        // the info task.
                        targeted.putExtra(android.content.Intent.EXTRA_TEXT,
                                newsTitle
                                        + newsInfoById.webLink + " --分享自#爱买车#Android版,下载地址：http://m.carapp.example/carfinder.htm");
                        targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        targeted.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                }
                if (targetedShareIntents.size() > 0) {
                    // A chooser needs one base intent. The first targeted intent is removed and
                    // used as that base, and the rest go in as initial intents: with three matches
                    // the chooser gets one base and two extras, with no duplicate.
                    Intent chooserIntent = Intent.createChooser(
                            targetedShareIntents.remove(0), "分享到");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents
                                    .toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                } else {
                    Toast.makeText(this,
                            "对不起，没有可分享到的应用。", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else if (v == mRefreshRl || v == mRefreshBtn) {
            // Progress is shown and the refresh area hidden before refetching; the running task is
            // cancelled with interruption, so its onPostExecute is not delivered and cannot
            // overwrite the new fetch's UI.
            progressBar.setVisibility(View.VISIBLE);
            mRefreshRl.setVisibility(View.GONE);

            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
            task = new NewsDetailInfoTask();
            task.execute();
        }
    }


    /**
     * Looks up the header, web view and refresh views, makes this activity their click listener,
     * configures the WebView and installs the client that handles in-page links.
     */
    public void init() {
        webView = (WebView) findViewById(R.id.webView);
        // Color 0 is fully transparent, so the layout behind shows through until the page paints.
        webView.setBackgroundColor(0);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        backBtn = (Button) findViewById(R.id.btn_header_left);
        shareBtn = (Button) findViewById(R.id.btn_header_right);
        backBtn.setBackgroundResource(R.drawable.header_title_back_selector);
        shareBtn.setBackgroundResource(R.drawable.header_title_share_selector);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.news_info_title);

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        mRefreshRl = findViewById(R.id.rl_click_to_refresh);
        mRefreshBtn = (Button) findViewById(R.id.btn_click_to_refresh);
        mRefreshRl.setOnClickListener(this);
        mRefreshBtn.setOnClickListener(this);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Network images stay blocked while the page loads and are unblocked 200 ms after a
        // successful finish in onPageFinished, so text appears first.
        webSettings.setBlockNetworkImage(true);
        // Wide viewport together with overview mode makes the page fit the screen width at first.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The link's query is parsed once, and the type parameter picks the action below;
                // a null or empty type falls through to the default handling at the end.
                HttpRequestParser.Request request = HttpRequestParser.parse(url);
                String type = request.getParameter("type");

                Logger.d(TAG, "url：" + url);
                Logger.d(TAG, "type：" + type);

                if (type != null && !type.equalsIgnoreCase("")) {

                    // 跳转询价
                    if (type.equalsIgnoreCase("askPrice")) {

                        // Opens the price enquiry for the linked car; carName is taken from
                        // seriesName, dealerId is left empty, type is fixed to "1" and from to
                        // "news".
                        Intent i = new Intent(NewsDetailActivity.this, GCP_AskPrice.class);
                        Bundle localBundle1 = new Bundle();
                        localBundle1.putString("carId", request.getParameter("carId"));
                        localBundle1.putString("type", "1");
                        localBundle1.putString("from", "news");
                        localBundle1.putString("seriesId", request.getParameter("seriesId"));
                        localBundle1.putString("dealerId", "");
                        localBundle1.putString("carName", request.getParameter("seriesName"));
                        localBundle1.putString("seriesName", request.getParameter("seriesName"));
                        i.putExtras(localBundle1);
                        startActivity(i);

                    } else if (type.equalsIgnoreCase("newsURL")) { // 跳转新闻页面
                        Logger.d(TAG, "新闻链接-----");
                        Logger.d(TAG, "newsId：" + request.getParameter("id"));
                        Logger.d(TAG, "newsLink:" + url.substring(0, url.indexOf("&")));
                        // A link to the article already shown does not open a new screen. If page
                        // is all digits after trimming, the page's toanchor script is called with
                        // it (page " 3" runs toanchor(3)); any other value does nothing.
                        if (request.getParameter("id").equalsIgnoreCase(newsId)) {
                            String page = request.getParameter("page");
                            if (page != null && page.trim().matches("\\d+")) {
                                webView.loadUrl("javascript: toanchor(" + page.trim() + ")");
                            }
                        } else {

                            // Another article opens a new instance of this activity. Its link is
                            // the URL up to the first '&', so a link ending in
                            // ?id=7&type=newsURL&page=2 becomes one ending in ?id=7, and with no
                            // typeid passed the new instance uses "0".
                            Intent intent1 = new Intent();
                            intent1.setClass(NewsDetailActivity.this,
                                    NewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("newsId", request.getParameter("id"));
                            bundle.putString("newsLink", url.substring(0, url.indexOf("&")));
                            bundle.putString("newsTitle", ""); // 取消title
                            bundle.putString("currentPageNum", request.getParameter("page"));

                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }

                    } else if (type.equalsIgnoreCase("pictureURL")) {

                        // The analytics event is recorded for every picture link, before the "mid"
                        // check.
                        MobclickAgent.onEvent(GCPApplication.getContext(), "zixuntuce");

                        // 新闻详情页中跳转的图片链接
                        if (!url.contains("mid")) {
                            String imgUrl = url.substring(0, url.indexOf("?"));
                            Logger.d(TAG, "imgUrl:" + imgUrl);

                            // Nothing opens until the info task has filled newsInfoById and its
                            // picture list.
                            if (newsInfoById != null
                                    && newsInfoById.getPicList() != null) {
                                // If the address is not in the list, click stays 0 and the gallery
                                // starts at the first picture.
                                int click = 0;
                                String[] removeFilePath = newsInfoById.getPicList();
                                for (int i = 0; i < removeFilePath.length; i++) {
                                    if (imgUrl.equalsIgnoreCase(removeFilePath[i])) {
                                        click = i;
                                        break;
                                    }
                                }

                                Intent i = new Intent(NewsDetailActivity.this,
                                        ImageDetailActivity.class);
                                Bundle localBundle = new Bundle();
                                localBundle.putString("newsId", newsId);
                                localBundle.putString("commentLink", newsInfoById.commentLink);
                                localBundle.putString("commentPageCount", newsInfoById.commentPageCount);
                                i.putExtras(localBundle);
                                // The task built the big-image list from the same picture list in
                                // the same order, so the index found above points at the matching
                                // entry.
                                i.putExtra("ImageDetailActivity",
                                        newsInfoById.getList_bigImage());
                                i.putExtra("pingluns", newsInfoById.commentCount);
                                i.putExtra("extra_image", click);
                                i.putExtra("--", true);

                                startActivity(i);
                            }

                        }

                    } else if (type.equalsIgnoreCase("movie")) {
                        Logger.d(TAG, "点击了视频");
                        Logger.d(TAG, "视频地址：" + request.getParameter("movieUrl"));

                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        // The video address comes from the movieUrl query parameter, not from the
                        // clicked link itself.
                        bundle.putString("URL", request.getParameter("movieUrl"));
                        bundle.putInt("type", 3);
                        bundle.putBoolean("isNotFromPush", true);

                        it.putExtras(bundle);
                        it.setClass(NewsDetailActivity.this,
                                WebViewActivity.class);
                        startActivity(it);
                    } else {
                        //针对新闻内容中链接的处理
                        //andriod状态下跳转手机桌面下载地址
                        if (url.contains("androidSTORE")) {
                            // The store address is everything before the first '&', opened with
                            // ACTION_VIEW by whatever app handles it.
                            String[] parts = url.split("&");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(parts[0]);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else if (url.contains("appSTORE")) {
                            // This store marker asks first: only the positive button opens the
                            // link cut at its first '&', and cancel just closes the dialog. Typed
                            // links matching neither marker are consumed without loading.
                            final String[] parts = url.split("&");
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewsDetailActivity.this);
                            builder.setTitle("友情提示").setMessage("确定要去iPhone客户端的下载地址吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(parts[0]);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }
                } else {
                    // Only links without a type get default handling; every typed link reaches the
                    // return true below, so the WebView does not navigate to it.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }


            /**
             * 开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows progress and hides the refresh area, including loads
                // started from a retry.
                progressBar.setVisibility(View.VISIBLE);
                mRefreshRl.setVisibility(View.GONE);
            }

            // The number of further onPageFinished calls that must still keep isError set.
            // onReceivedError sets it to 1 on ICE_CREAM_SANDWICH and later; below that it stays as
            // it was, so with 0 the first finish after an error clears the flag.
            int flagCount = 0;

            /**
             * 加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // On error the refresh area shows and the page is hidden. Example on a newer
                // device: an error sets flagCount to 1, the first finish lowers it to 0 and keeps
                // isError, and the second finish clears isError.
                if (isError) {
                    Log.e("NewsDetailActivity", "finished error");
                    mRefreshRl.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    if (flagCount == 0) {
                        Log.e("NewsDetailActivity", "isError changed");
                        isError = false;
                    } else {
                        Log.e("NewsDetailActivity", "isError not changed");
                        flagCount--;
                    }

                } else {
                    Log.e("NewsDetailActivity", "finished successfull");
                    mRefreshRl.setVisibility(View.GONE);
                    // Showing the page and unblocking images are posted with a 200 ms delay on the
                    // view's queue rather than done at once.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.setVisibility(View.VISIBLE);
                            webSettings.setBlockNetworkImage(false);
                        }
                    }, 200);

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("NewsDetailActivity", "error");
                // The page is hidden at once; the refresh area itself is shown only when
                // onPageFinished sees isError.
                webView.setVisibility(View.GONE);
                isError = true;
                failedUrl = failingUrl;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    flagCount = 1;
                }
            }

        });

    }

    /**
     * Joins type=android, the app version name and wifi or 3g onto newsLink with '&', so newsLink
     * must already contain a query string; any connection that is not wifi is reported as 3g.
     */
    private void loadWebView() {

        String netType = null;
        if (CommUtils.isWifi()) {
            netType = "wifi";
        } else {
            netType = "3g";
        }

        Log.d(TAG, "新闻url：" + newsLink + "&type=" + "android" + "&ver=" + GCPApplication.getVersionName() + "&network=" + netType);
        webView.loadUrl(newsLink + "&type=" + "android" + "&ver=" + GCPApplication.getVersionName() + "&network=" + netType);
    }

    /**
     * 获取新闻信息
     */
    class NewsDetailInfoTask extends AsyncTask<String, Object, Object> {

        /**
         * Runs on the UI thread. The result is always null, so state arrives through newsInfoById,
         * and only a non-null newsInfoById leads to loading the article page.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (newsInfoById != null) {
                pageCount = newsInfoById.pageCount;
                Log.d(TAG, "文章标题：" + newsInfoById.title);

                // An empty title keeps sharing hidden. A non-empty title shows the button and
                // restores the focus and clicks turned off in onPreExecute.
                if (newsInfoById.title.equalsIgnoreCase("")) {
                    shareBtn.setVisibility(View.INVISIBLE);
                } else {
                    shareBtn.setVisibility(View.VISIBLE);
                    shareBtn.setFocusable(true);
                    shareBtn.setClickable(true);
                }

                loadWebView();
            } else {
                // Reached when the request returned nothing or the reply did not parse as a JSON
                // object; the refresh area lets the user retry.
                Log.d(TAG, "数据为空");
                mRefreshRl.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Sharing is turned off while the info is being fetched, since the share text needs
            // the fetched web link.
            shareBtn.setFocusable(false);
            shareBtn.setClickable(false);
        }

        /**
         * Works on a worker thread: it fetches the info JSON for newsId and newsTypeId and fills
         * newsInfoById. The params are ignored and the return value is always null.
         */
        @Override
        protected Object doInBackground(String... params) {

            // 联网加载新闻内容
            String jsonCache = mJsonCache.getJsonFromNet(URL_NEWSINFO + newsId + "&typeid=" + newsTypeId);

            Log.d(TAG, "getNewsInfo：" + URL_NEWSINFO + newsId + "&typeid=" + newsTypeId);

            // 解析content
            if (jsonCache != null) {

                try {
                    JSONObject newsInfoByIdObject = new JSONObject(jsonCache);

                    // Assigned before the status check and before any field is read, so any reply
                    // that parses as a JSON object leaves newsInfoById non-null, even with a
                    // status other than "1" or a later JSONException.
                    newsInfoById = new NewsInfoById();

                    if (newsInfoByIdObject.getString("status").equalsIgnoreCase("1")) {

                        // Each info field falls back when it is missing or JSON null: title,
                        // imgURL, commentLink and webLink fall back to "", pageCount and
                        // commentPageCount to "1", and commentCount to "0".
                        newsInfoById.title = !newsInfoByIdObject.getJSONObject(
                                "info").isNull("title") ? newsInfoByIdObject
                                .getJSONObject("info").getString("title") : "";
                        newsInfoById.imgURL = !newsInfoByIdObject.getJSONObject(
                                "info").isNull("imgURL") ? newsInfoByIdObject
                                .getJSONObject("info").getString("imgURL") : "";
                        newsInfoById.commentLink = !newsInfoByIdObject
                                .getJSONObject("info").isNull("commentLink") ? newsInfoByIdObject
                                .getJSONObject("info").getString("commentLink")
                                : "";
                        newsInfoById.webLink = !newsInfoByIdObject.getJSONObject(
                                "info").isNull("webLink") ? newsInfoByIdObject
                                .getJSONObject("info").getString("webLink") : "";
                        newsInfoById.pageCount = !newsInfoByIdObject
                                .getJSONObject("info").isNull("pageCount") ? newsInfoByIdObject
                                .getJSONObject("info").getString("pageCount")
                                : "1";
                        newsInfoById.commentCount = !newsInfoByIdObject
                                .getJSONObject("info").isNull("commentCount") ? newsInfoByIdObject
                                .getJSONObject("info").getString("commentCount")
                                : "0";
                        newsInfoById.commentPageCount = !newsInfoByIdObject
                                .getJSONObject("info").isNull(
                                        "commentPageCount") ? newsInfoByIdObject
                                .getJSONObject("info").getString(
                                        "commentPageCount") : "1";

                        // picCount is read from the top-level object, not from info, and is empty
                        // when absent.
                        newsInfoById
                                .setPicCount(newsInfoByIdObject.isNull("picCount") ? ""
                                        : newsInfoByIdObject.getString("picCount"));

                        // The pics array is copied into a String array. The big-image list is then
                        // created or cleared and gets one composer per picture in the same order,
                        // so index i means the same picture in both.
                        if (!newsInfoByIdObject.getJSONObject("info").isNull(
                                "pics")) { // 如果返回"pics"行，就先解析它
                            JSONArray jsonArray = newsInfoByIdObject
                                    .getJSONObject("info").getJSONArray("pics");
                            String[] list = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list[i] = jsonArray.getString(i);
                            }
                            newsInfoById.setPicList(list);

                            if (newsInfoById.getList_bigImage() == null) {
                                newsInfoById
                                        .setList_bigImage(new ArrayList<SectionListViewComposer>());
                            } else {
                                newsInfoById.getList_bigImage().clear();
                            }
                            for (int i = 0; i < newsInfoById.getPicList().length; i++) {

                                SectionListViewComposer one = new SectionListViewComposer(
                                        "", newsInfoById.getPicList()[i]);
                                newsInfoById.getList_bigImage().add(one);
                            }

                        }

                    }

                } catch (JSONException e) {

                    // A parse failure is only printed; newsInfoById keeps whatever fields were set
                    // before it.
                    e.printStackTrace();
                }

            }

            return null;
        }
    }



}
