/*
 * Shows a dealer web page and turns its links and page data into app actions.
 * shouldOverrideUrlLoading reads the link's type parameter and opens the ask-bottom-price screen,
 * a dealer detail screen, a phone dial or a car series screen. After each page finishes, a script
 * passes the askPrice element's value to AskPriceJsObject. That object parses the value into the
 * series, car and phone fields and shows the bottom bar on the main thread. The bar's call and
 * ask-price buttons then read those fields, and load registers the object before any page loads.
 */
package com.dorrorel.gcp.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.UrlParser;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;

@Instrumented
public class DealerWebView extends SimpleWebViewFragment {

    /**
     * Parameter names read through getValue from the decoded link or page data.
     */
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_TEL = "tel";
    protected static final String KEY_EXT = "ext";
    protected static final String KEY_SERIES_NAME = "seriesName";
    protected static final String KEY_SERIES_ID = "seriesId";
    protected static final String KEY_CAR_NAME = "carName";
    protected static final String KEY_CAR_ID = "carId";
    protected static final String KEY_DEALER_ID = "dealerId";

    /**
     * Values of the type parameter; each one picks a branch of shouldOverrideUrlLoading, and
     * askPrice picks the branch in AskPriceJsObject.
     */
    protected static final String TYPE_ASK_PRICE = "askPrice";
    protected static final String TYPE_ASK_PRICE_BOTTOM = "askPriceBottom";
    protected static final String TYPE_DEALER = "dealer";
    protected static final String TYPE_PHONE = "phone";
    protected static final String TYPE_SERIES = "series";

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    /**
     * Filled by AskPriceJsObject from page data and read by the bottom bar's buttons. Ids are -1
     * when the value is missing or not numeric, and all of these stay at 0 or null until such data
     * arrives.
     */
    protected String mAskSeriesName;
    protected int mAskSeriesId;
    protected int mAskCarId;
    protected String mAskCarName;
    protected String mTel;
    protected int mExt;
    @BindView(R.id.button_call_phone)
    View mVTel;
    /**
     * Created with the fragment, so it posts to the thread that builds it, normally the main
     * thread. It moves view updates off the JavaScript bridge thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_dealer_web_view, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Appends the app version to the page address, e.g. a url ending in ?id=5 becomes
        // ...?id=5&version=<name>. The argument is rewritten before super.onViewCreated, so every
        // later read of "url" sees the suffix; an empty or missing url is left as it is.
        String url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            getArguments().putString("url", url + "&version=" + AppUtils.getVersionName());
        }
        super.onViewCreated(view, savedInstanceState);

        mImageBack.setImageResource(R.drawable.ic_arrow_left_blue);
        // The bottom bar starts hidden, and only askPrice page data makes it visible.
        mLayoutBottom.setVisibility(View.GONE);
    }

    @Override
    protected OverrideUrlModel shouldOverrideUrlLoading(WebView webView, String url) {
        // The type parameter decides the action, ignoring case. Each recognised type returns a
        // model flagged true, and any other type, or none, falls through to false at the end.
        final String type = getValue(KEY_TYPE);
        if (TYPE_ASK_PRICE_BOTTOM.equalsIgnoreCase(type)) {
            // 询底价
            if (!TextUtil.isEmpty(getUmengParams())) {
                U.o(this, "xundijia", getUmengParams());
            }
            Bundle bundle = new Bundle();
            bundle.putString("umeng_params", "降价详情页询价");
            bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
            // A missing or non-numeric seriesId is sent as -1.
            int seriesId = parseId(getValue(KEY_SERIES_ID));
            bundle.putInt("select_car_series_id", seriesId);
            // The name shown on the ask screen falls back to carName when seriesName is empty.
            String seriesName = getValue(KEY_SERIES_NAME);
            if (TextUtil.isEmpty(seriesName))
                seriesName = getValue(KEY_CAR_NAME);
            bundle.putString("select_car_name", seriesName);
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
            return new OverrideUrlModel(true, url);
        }

        if (TYPE_DEALER.equalsIgnoreCase(type)) {
            // 经销商
            if (!isClick) {
                isClick = true;
                Bundle bundle = new Bundle();
                bundle.putInt("dealer_id", parseId(getValue(KEY_DEALER_ID)));
                Intent intent = ActivityHelper.createIntent(getActivity(), DealerDetailNewFragment.class.getName(), bundle);
                startActivity(intent, HORIZONTAL);
            }
            return new OverrideUrlModel(true, url);
        }

        if (TYPE_PHONE.equalsIgnoreCase(type)) {
            // 拨打电话
            boolean haveExt = parseId(getValue(KEY_EXT)) != 0;
            PhoneUtils.dialWithWarning(getActivity(), getValue(KEY_TEL), haveExt, "降价详情页", getHttpData(getValue(KEY_TEL), getValue(KEY_SERIES_ID), getValue(KEY_CAR_ID), getValue(KEY_DEALER_ID)));
            return new OverrideUrlModel(true, url);
        }

        if (TYPE_SERIES.equalsIgnoreCase(type)) {
            String seriesName;
            // 车系页
            if (!TextUtil.isEmpty(getUmengParams())) {
                U.o(this, "chexiye", getUmengParams());
            }
            Bundle bundle = new Bundle();
            int seriesId = parseId(getValue(KEY_SERIES_ID));
            bundle.putInt("series_id", seriesId);
            seriesName = getValue(KEY_SERIES_NAME);
            bundle.putString("series_name", seriesName);
            bundle.putInt("share_show_type", 1);
            bundle.putInt("share_from_type", 1);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
            return new OverrideUrlModel(true, url);
        }

        return new OverrideUrlModel(false, url);
    }

    /**
     * Builds the call record from raw link strings. Empty values leave the model's fields at their
     * defaults, while a non-empty value that is not a number throws NumberFormatException, since
     * Integer.parseInt is used here instead of parseId.
     */
    private PhoneRecordModel getHttpData(String tel, String seriesId, String carId, String dealerId) {
        PhoneRecordModel model = new PhoneRecordModel();
        model.telephone = tel;
        if (!TextUtil.isEmpty(seriesId))
            model.seriesId = Integer.parseInt(seriesId);
        if (!TextUtil.isEmpty(carId))
            model.mid = Integer.parseInt(carId);
        if (!TextUtil.isEmpty(dealerId))
            model.did = Integer.parseInt(dealerId);

        return model;
    }

    @Override
    protected boolean onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Hides the bottom bar at every page start, so the previous page's bar does not stay up;
        // it comes back only if the new page reports askPrice data.
        fadeGone(false, mLayoutBottom);
        return super.onPageStarted(webView, url, favicon);
    }

    @Override
    protected boolean onPageFinished(boolean showExceptionLayout, WebView webView, String url) {
        if (webView instanceof WebView) {
            // Reads the value of the element with id askPrice and passes it to the local_obj
            // interface added in load. If the page has no such element, the script fails inside
            // the page and nothing reaches the app.
            WebviewInstrumentation.loadUrl(webView, "javascript:window.local_obj.getAskPriceData(document.getElementById('askPrice').value)");
        } else {
            webView.loadUrl("javascript:window.local_obj.getAskPriceData(document.getElementById('askPrice').value)");
        }
        return super.onPageFinished(showExceptionLayout, webView, url);
    }

    @OnClick(R.id.button_call_phone)
    void clickCallPhone() {
        // Until page data arrives mExt is 0, so the call is dialed as having no extension; unlike
        // link-driven calls, this record carries no dealer id.
        boolean carSource = mExt != 0;
        PhoneUtils.dialWithWarning(getActivity(), mTel, carSource, getUmengParams(), getHttpData());
    }

    PhoneRecordModel getHttpData() {
        PhoneRecordModel model = new PhoneRecordModel();
        model.telephone = mTel;
        model.seriesId = mAskSeriesId;
        model.mid = mAskCarId;

        return model;
    }

    @OnClick(R.id.button_ask_price)
    void clickAskPrice() {
        // Uses the same isClick guard as the dealer link, so repeated taps open only one ask
        // screen.
        if (isClick) return;
        isClick = true;

        Bundle bundle = new Bundle();
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
        bundle.putInt("select_car_series_id", mAskSeriesId);
        bundle.putInt("select_car_id", mAskCarId);
        // Prefers the car name and falls back to the series name.
        bundle.putString("select_car_name", !TextUtil.isEmpty(mAskCarName) ? mAskCarName : mAskSeriesName);
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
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
    protected void load(String url) {
        // The interface is added before super.load, so it is present for the page that load starts
        // and for the script run in onPageFinished.
        mWebView.addJavascriptInterface(new AskPriceJsObject(), "local_obj");
        super.load(url);
    }

    @Override
    String getUmengParams() {
        // No label is supplied for this page; the value is checked before the U.o calls and passed
        // to the dial call.
        return null;
    }

    /**
     * Receives page data from the onPageFinished script. JavascriptInterface methods run on a
     * WebView background thread, not the main thread, which is why view work is posted to
     * mHandler.
     */
    private class AskPriceJsObject {
        @JavascriptInterface
        public void getAskPriceData(String data) {
            if (!TextUtils.isEmpty(data)) {
                // Replaces the shared parameter set that getValue reads, so the getValue calls
                // below read this data, e.g. type=askPrice&seriesId=12&tel=...
                mNameValuePairs = UrlParser.decodeParamsFromRequest(data);
                final String type = getValue(KEY_TYPE);
                // Only askPrice data updates the fields and shows the bar; other types leave the
                // fields and the bar unchanged.
                if (TYPE_ASK_PRICE.equalsIgnoreCase(type)) {
                    //询价按钮
                    mAskSeriesId = parseId(getValue(KEY_SERIES_ID));
                    mAskSeriesName = getValue(KEY_SERIES_NAME);
                    mAskCarId = parseId(getValue(KEY_CAR_ID));
                    mAskCarName = getValue(KEY_CAR_NAME);
                    mTel = getValue(KEY_TEL);
                    mExt = parseId(getValue(KEY_EXT));
                    // View changes must run on the main thread, so the bar and its call button
                    // are set through the main-thread Handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fadeGone(true, mLayoutBottom);
                            Config.configDealerTelButton(mTel, mVTel);
                            if (mVTel instanceof TextView) {
                                ((TextView) mVTel).setText(R.string.text_home_today_call_phone);
                            }
                            // Removes any still-queued copy of this runnable from the handler.
                            mHandler.removeCallbacks(this);
                        }
                    });
                }
            }
        }
    }
}
