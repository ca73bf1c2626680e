/*
 * Shows the outcome of one limited-time sale, identified by the "saleId" intent extra. onCreate
 * reads the extras, builds the header views through initView, sets up an image fetcher with a
 * small memory cache, then starts GetResultDataBySaleIdTask. The task fetches JSON in the
 * background and parses it into a SaleResultInfo. Back on the UI thread it fills the list header
 * and sets a TehuiResultAdapter over the dealer list, or shows a refresh area when parsing fails.
 * Tapping the refresh area cancels any load still running and starts a new one, while back
 * navigation either finishes or opens MainActivity, depending on the "isAppRunning" extra.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SaleResultInfo;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.utils.PhoneUtils;

import java.util.List;

/**
 * 限时特惠活动结果页面
 *
 *
 */
public class GCP_Tehui_Result_Activity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Returned by getTAG and used as the log tag in onCreate.
     */
    public static final String TAG = "CPG_TehuiResult";
    public static final String TEHUI_RESULT_DATA_KEY = "thr";

    private ImageHttpFetcher mImageFetcher;
    private Button mBtnBack;
    private ProgressBar mProgressbar;
    private View mRefreshRl;
    private Button mRefreshBtn;

    private ListView mListView;
    private ImageView mIvBrandLogo;
    private TextView mTvCarName;
    private TextView mTvArea;
    private TextView mTvCode;
    private TextView mTvSaleDesc;

    /**
     * Starts empty and is replaced with the parsed phone number after a successful load.
     */
    private String telStr = "";

    /**
     * Holds only the load that is in flight, because onPostExecute sets it back to null when it
     * ends.
     */
    private GetResultDataBySaleIdTask task;

    /**
     * Replaced in onCreate by the "saleId" extra and appended unencoded to the request URL.
     */
    private String saleId = "";

    /**
     * Set from the parsed sub-series id after a successful load.
     */
    private int seriesId = 0;

    // 应用是否已在运行，否则返回时启动主界面
    private boolean isAppRunning = false;

    /**
     * Used by the background task to fetch the result JSON.
     */
    public GCP_JsonCacheUtils mJsonCacheUtils;
    /**
     * Cache settings for the logo images, stored under "coll_img" and limited to 6% of app memory
     * in onCreate.
     */
    public ImageCache.ImageCacheParams cacheParams;
    LinearLayout gcp_tehui_result_jingxiaoshang;
    /**
     * 判断是否是从店家申请活动进入
     */
    private boolean isApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcp_tehui_result);

        saleId = getIntent().getStringExtra("saleId");
        isAppRunning = getIntent().getBooleanExtra("isAppRunning", false);
        // Decides the header title chosen in initView.
        isApply =   getIntent().getBooleanExtra("isApply", false);//false：为一般用户  true：经销商申请

        Logger.i(TAG, "saleId=" + saleId + ",isAppRunning" + isAppRunning);
        // initView has to run before the task starts, because onPreExecute touches mProgressbar
        // and mRefreshRl, which are assigned there.
        initView();
        gcp_tehui_result_jingxiaoshang =(LinearLayout)findViewById(R.id.gcp_tehui_result_jingxiaoshang);


        mJsonCacheUtils = new GCP_JsonCacheUtils(GCP_Tehui_Result_Activity.this);

        cacheParams = new ImageCache.ImageCacheParams(GCP_Tehui_Result_Activity.this, "coll_img");
        cacheParams.setMemCacheSizePercent(0.06f); // Set memory cache to 6%
        // of app memory
        // The ImageFetcher takes care of loading images into our ImageView
        // children asynchronously
        int mImageWidth = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapwidth);
        int mImageHeight = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapheight);
        mImageFetcher = new ImageHttpFetcher(GCP_Tehui_Result_Activity.this, mImageWidth, mImageHeight);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);

        // Attaches the cache through the fragment manager so the fetcher can reuse it.
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

        task = new GetResultDataBySaleIdTask();
        // The string argument is ignored by doInBackground, which builds its URL from fields.
        task.execute("");

    }

    private void initView() {

        mBtnBack = (Button) findViewById(R.id.btn_header_left);
        TextView title = (TextView) findViewById(R.id.tv_header_name);
        // A dealer who arrived by applying for a sale sees a success title, and other users see
        // the plain result title.
        if (isApply) {
            title.setText(R.string.tehui_apply_success);

        } else {
            title.setText(R.string.tehui_result_title);

        }
        // INVISIBLE rather than GONE, so the header keeps its layout spacing.
        findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
        mProgressbar = (ProgressBar) findViewById(R.id.pb_tehui_result_progress);
        mRefreshRl = findViewById(R.id.rl_click_to_refresh);
        mRefreshBtn = (Button) findViewById(R.id.btn_click_to_refresh);

        mRefreshRl.setOnClickListener(this);
        mRefreshBtn.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_tehui_result);
        // The header is added before any adapter is set, which older ListView versions require.
        View header = getLayoutInflater().inflate(R.layout.gcp_tehui_result_header, null);
        mListView.addHeaderView(header);

        mIvBrandLogo = (ImageView) header.findViewById(R.id.iv_tehui_result_logo);
        mTvCarName = (TextView) header.findViewById(R.id.tv_tehui_result_carname);
        mTvArea = (TextView) header.findViewById(R.id.tv_tehui_result_area);
        mTvCode = (TextView) header.findViewById(R.id.tv_tehui_result_code);
        mTvSaleDesc = (TextView) header.findViewById(R.id.tv_sale_desc);
        header.findViewById(R.id.tv_tehui_result_dealer).setBackgroundColor(
                getResources().getColor(R.color.color_ffffff));
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. When the app was not already running, MainActivity is
        // then launched with FLAG_ACTIVITY_NO_HISTORY so it is not kept in the back stack once
        // left.
        super.onBackPressed();

        if (isAppRunning == true) {
            System.out.println("关闭-----");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent2);
            finish();
        }
    }

    @Override
    public ImageHttpFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onClick(View arg0) {
        // The header back button repeats the onBackPressed branches, without the default handling.
        if (arg0 == mBtnBack) {

            if (isAppRunning == true) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent2);
                finish();
            }

        } else if (arg0 == mRefreshRl || arg0 == mRefreshBtn) {

            // cancel(true) may interrupt the background thread, so two loads never write the same
            // views.
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }

            task = new GetResultDataBySaleIdTask();
            task.execute("");

        }
    }

    /**
     * Loads the sale result off the UI thread, then fills the header and dealer list, or shows the
     * refresh area on failure.
     */
    class GetResultDataBySaleIdTask extends AsyncTask<String, Object, Boolean> {

        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order,
         * on different threads.
         */
        private SaleResultInfo result_data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the spinner and hides the refresh area for the duration of the load.
            mProgressbar.setVisibility(View.VISIBLE);
            mRefreshRl.setVisibility(View.GONE);

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            String url;

            // The URL carries the sale id, the device id, deviceType=0 and the app version name.
            url = "http://mi.gcp-service.example/interface/gcp/GetResultBySaleId.php?saleId=" + saleId + "&SN="
                    + GCPApplication.getInstance().getDeviceId_2() + "&deviceType=0" + "&ver="
                    + GCPApplication.getVersionName();


            Log.d("限时特惠：", "活动结果页url:" + url);
            String json = mJsonCacheUtils.getJsonFromNet(url); //从网络获取json串
            result_data = new SaleResultInfo();
            // initData's boolean becomes the task result and picks the branch in onPostExecute.
            return result_data.initData(json);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The spinner is hidden first, and then each branch sets it to GONE.
            mProgressbar.setVisibility(View.INVISIBLE);

            if (result) {
                mProgressbar.setVisibility(View.GONE);
                mRefreshRl.setVisibility(View.GONE);
                if (result_data != null) {
                    Logger.d("限时特惠：", result_data.getStrSaleTitle());
                    mTvCarName.setText(result_data.getStrSaleTitle());
                    mTvArea.setText(result_data.getStrCityName());

                    // The sale code is shown with a prefix, so code 123 displays as "NO.123".
                    mTvCode.setText("NO." + result_data.getStrSaleCode());
                    mTvSaleDesc.setText(result_data.getStrSaleDesc());
                    telStr = result_data.getStrTelePhone();

                    seriesId = result_data.getiSubSeriesId();

                    // The logo URL is built from the brand id, so brand id 15 gives
                    // ".../pl15_160s.png".
                    mImageFetcher.loadImage("http://img1.gcp-images.example/PicLib/logo/pl"
                            + result_data.getiBrandId() + "_160s.png", mIvBrandLogo);

                    // The adapter calls size() and get() directly on this list, so the dealer list
                    // must not be null.
                    TehuiResultAdapter adapter = new TehuiResultAdapter(result_data.getDealerList());

                    mListView.setAdapter(adapter);
                }

            } else {
                mProgressbar.setVisibility(View.GONE);
                mRefreshRl.setVisibility(View.VISIBLE);
                Toast.makeText(GCP_Tehui_Result_Activity.this, R.string.no_network_connection_toast,
                        Toast.LENGTH_LONG).show();
            }

            // Clearing the field means a later refresh starts a new task instead of cancelling a
            // finished one.
            task = null;

        }
    }

    /**
     * Binds each Dealer to one row showing type, name, address, phone, verification badge and a
     * call button.
     */
    class TehuiResultAdapter extends BaseAdapter {

        private List<Dealer> list;

        TehuiResultAdapter(List<Dealer> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Dealer getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Inflates only when there is no recycled row, then looks up the child views by id
            // again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(GCP_Tehui_Result_Activity.this).inflate(
                        R.layout.gcp_tehui_result_list, null);
            }

            TextView dealerType = (TextView)convertView.findViewById(R.id.tv_tehui_result_dealeartype);
            TextView dealerFullname = (TextView) convertView.findViewById(R.id.tv_tehui_result_fullname);
            TextView dealerAddress = (TextView) convertView.findViewById(R.id.tv_tehui_result_address);
            TextView dealerTel = (TextView) convertView.findViewById(R.id.tv_tehui_result_tel);
            ImageView dealerValid = (ImageView) convertView.findViewById(R.id.tv_tehui_result_renzheng);
            ImageView dealerCallBtn = (ImageView) convertView.findViewById(R.id.btn_tehui_result_tel);

            final Dealer dealer = list.get(position);

            // Compares against the resource string. Any other type, including null, shows "4S",
            // since equals(null) is false.
            if(getResources().getString(R.string.dealer_type_zonghe).equals(dealer.getStrType())){
                dealerType.setText("综合");
            }else{
                dealerType.setText("4S");
            }

            dealerFullname.setText(dealer.getStrFullName());
            dealerAddress.setText("地址："+dealer.getStrAddress());
            dealerTel.setText("电话："+dealer.getStrTelephone());

            // The badge is set in both branches so a recycled row does not keep the previous
            // dealer's state.
            if (dealer.isValid) {
                dealerValid.setVisibility(View.VISIBLE);
            } else {
                dealerValid.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row calls the dealer now shown in
            // it.
            dealerCallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap is logged to both analytics services under the same event id and
                    // description before dialing.
                    StatService.onEvent(
                            GCPApplication.getContext(),
                            getString(R.string.xianshitehuibodadianhua),
                            getString(R.string.xianshitehuibodadianhua_desc));
                    MobclickAgent.onEvent(GCPApplication.getContext(), getString(R.string.xianshitehuibodadianhua),
                            getString(R.string.xianshitehuibodadianhua_desc));

                    if(dealer != null){
                        // The dealer's phone type is passed along with the number, so the
                        // extension handling can depend on it.
                        PhoneUtils.dialWithExtension(GCP_Tehui_Result_Activity.this, dealer.getStrTelephone(), dealer.getPhoneType());
                    }
                }
            });

            return convertView;
        }
    }

}
