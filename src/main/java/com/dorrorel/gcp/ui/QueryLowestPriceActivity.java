/*
 * Collects a name and phone number to ask for a car's lowest price, prefilled from the values
 * saved at the last valid submit, and lets the user pick a sub-series when more than one is
 * offered. On submit it validates the inputs, saves them and starts three background tasks: two
 * post the contact data to servers and one fetches the sign-up result that decides what happens
 * next. Only the result task touches the UI: it locks the inputs and shows a progress bar while it
 * runs, then either opens the result page or shows a toast. Returning from the sub-series chooser
 * changes the series id sent by later submits, and returning from the result page closes this
 * screen with result code 2358.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.common.TehuiPushData;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 询底价
 */
public class QueryLowestPriceActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = QueryLowestPriceActivity.class.getSimpleName();

    /**
     * Series count for this sale: 1 selects the single-car text, above 1 shows the sub-series
     * chooser, and any other value leaves the layout's defaults.
     */
    private int mSeriesNum = -1;
    private List<SubSeries> mSubSeries;
    private TextView mTvSeriesName;
    private EditText mEtName;
    private EditText mEtPhone;
    private ImageView mIvClearName;
    private ImageView mIvClearPhone;
    private Button mBtnSubmit;
    private Button mBtnSkip;
    private CarAskPriceTask mAskPriceTask;
    private LowestPriceSubmitTask mSubmitTask;
    private GetApplyResultDataTask mGetResultTask;
    private GCP_JsonCacheUtils mJsonCacheUtils;

    private Context mContext;
    private String mBrandName;
    /**
     * Starts as the first sub-series id and is replaced by the chooser's pick; both submit tasks
     * send it.
     */
    private String mSeriesId;
    private String mDeviceId;
    /**
     * Sale id from the extras, sent by the submit and result tasks and passed on to the result
     * page.
     */
    private int mSaleId;

    private ProgressBar mProgressBar;
    /**
     * Mirrors the last setViewState call, so the result task only locks the views when they are
     * currently unlocked.
     */
    private boolean bViewAvailable = true;

    private InputMethodManager mInputManager;

    /**
     * Holds the name and phone under the keys name and phone, written on each valid submit and
     * read back to prefill the fields.
     */
    private SharedPreferences mAskPriceData;// 询最低价提交信息缓存文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_lowest_price_activity);
        mContext = this;
        // initData must run first, because initView reads the preferences, mSeriesNum, mSubSeries
        // and mBrandName that it fills.
        initData();
        initView();
    }

    /**
     * 进入当前页面就自动弹出输入键盘
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard request waits one second after resume, giving the window time to take
        // focus, since showSoftInput can have no effect on a view that is not yet focused.
        mEtName.postDelayed(new Runnable(){
            @Override
            public void run() {

                mInputManager.showSoftInput(mEtName, 0);

            }
        }, 1000);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The extras must be present and subSeries must hold at least one entry, because its first
        // element is read without a check.
        Bundle bundle = getIntent().getExtras();
        bundle.getInt("brandId");
        mSaleId = bundle.getInt("saleId");
        mBrandName = bundle.getString("brandName");
        mSeriesNum = bundle.getInt("seriesNum");
        mSubSeries = (List<SubSeries>) bundle.getSerializable("subSeries");
        mSeriesId = mSubSeries.get(0).getSeriesId();
        mDeviceId = GCPApplication.getInstance().getDeviceId_2();
        mJsonCacheUtils = new GCP_JsonCacheUtils(QueryLowestPriceActivity.this);
        mAskPriceData = this.getSharedPreferences("com.dorrorel.gcp.ask_price_data", Context.MODE_PRIVATE);
    }

    /**
     * 初始化View
     */
    private void initView(){
        mInputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        View vHeader = findViewById(R.id.include_header);

        vHeader.findViewById(R.id.header_layout_rootlayout);
        Button mBtnBack = (Button)vHeader.findViewById(R.id.btn_header_left);
        TextView mTvHeaderName = (TextView)vHeader.findViewById(R.id.tv_header_name);
        Button mBtnHeaderRight = (Button)vHeader.findViewById(R.id.btn_header_right);
        mBtnHeaderRight.setVisibility(View.INVISIBLE);

        mTvHeaderName.setText(R.string.get_lower_price);
        mBtnBack.setOnClickListener(this);

        // View初始化
        TextView tvText = (TextView)findViewById(R.id.tv_text_ask_lowest_price);
        mTvSeriesName = (TextView)findViewById(R.id.tv_series_name_get_low_price);
        mEtName = (EditText)findViewById(R.id.et_name_get_low_price);
        mEtPhone = (EditText)findViewById(R.id.et_phone_get_low_price);
        mIvClearName = (ImageView)findViewById(R.id.iv_clear_name_get_low_price);
        mIvClearPhone = (ImageView)findViewById(R.id.iv_clear_phone_get_low_price);
        mBtnSubmit = (Button)findViewById(R.id.btn_submit_get_low_price);
        mBtnSkip = (Button)findViewById(R.id.btn_skip_get_low_price);

        /**
         * 上次填写的姓名和电话显示在输入框
         */
        mEtName.setText(mAskPriceData.getString("name", ""));
        // Missing keys fall back to empty text, so a first visit starts with blank fields.
        mEtPhone.setText(mAskPriceData.getString("phone", ""));
        mEtName.requestFocus();// 姓名输入框获取焦点
        // The name clear button starts visible only for a prefilled name in the focused field, the
        // same rule the text and focus listeners apply later.
        if(mEtName.getText().toString() != null && !mEtName.getText().toString().equals("") && mEtName.isFocused()){
            mIvClearName.setVisibility(View.VISIBLE);
        }

        if(mSeriesNum == 1){
            String msg = GCPUtils.getColoredString(mContext, getResources().getString(R.string.ask_lowest_price_car), R.color.color_green);
            tvText.setText(Html.fromHtml(msg));
            mTvSeriesName.setVisibility(View.GONE);
            findViewById(R.id.tv_text_ask_lowest_price_2).setVisibility(View.GONE);
        }else if(mSeriesNum > 1){
            // 变色
            String msg = String.format(getResources().getString(R.string.ask_lowest_price_series), GCPUtils.getColoredString(mContext, "  " + mBrandName, R.color.color_green));
            // The brand name, prefixed with two spaces and wrapped by GCPUtils.getColoredString in
            // green, is placed into the format string, and Html.fromHtml renders that markup; the
            // label below shows the first sub-series name until the chooser returns another.
            tvText.setText(Html.fromHtml(msg));
            mTvSeriesName.setText(mSubSeries.get(0).getSeriesName());
            mTvSeriesName.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_text_ask_lowest_price_2).setVisibility(View.VISIBLE);
        }

        // 事件绑定
        mTvSeriesName.setOnClickListener(this);
        mIvClearName.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);

        // Both fields share one watcher and one focus listener, so each callback recomputes both
        // clear buttons.
        mEtName.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtName.setOnFocusChangeListener(this);
        mEtPhone.setOnFocusChangeListener(this);

        mProgressBar = (ProgressBar)findViewById(R.id.pb_get_low_price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2351 matches the chooser started from the series label; a null intent means
        // nothing was chosen and the current series stays.
        if(requestCode == 2351){
            if(data == null) return;
            Bundle rtBundle = data.getExtras();
            String rtSeriesId = rtBundle.getString("seriesId");
            String rtSeriesName = rtBundle.getString("seriesName");
            mTvSeriesName.setText(rtSeriesName);
            // Later submits send this id, so the chosen series replaces the first sub-series.
            this.mSeriesId = rtSeriesId;
        }
        /**
         * 从结果页返回后直接关闭当前页
         */
        if(requestCode == 2356){
            // Request code 2356 is the result page started by GetApplyResultDataTask; its returned
            // intent is forwarded unchanged under result code 2358, so the caller of this activity
            // receives it.
            Logger.i(TAG, "\u4ece\u7ed3\u679c\u9875\u8fd4\u56de");
            setResult(2358, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_header_left:// 返回
                finish();
                break;
            // Skipping sends nothing to the servers; it only records the event with both analytics
            // services and requests the sign-up result directly.
            case R.id.btn_skip_get_low_price:// 跳过
                StatService.onEvent(this, getResources().getString(R.string.huodezuidijiatiaoguo)
                        , getResources().getString(R.string.huodezuidijiatiaoguo_desc));
                MobclickAgent.onEvent(this, getResources().getString(R.string.huodezuidijiatiaoguo)
                        , getResources().getString(R.string.huodezuidijiatiaoguo_desc));
                // An AsyncTask instance can run only once, so a new instance is made each time,
                // and any earlier one not yet marked cancelled is cancelled first.
                if(mGetResultTask != null && !mGetResultTask.isCancelled()){
                    mGetResultTask.cancel(true);
                    mGetResultTask = null;
                }
                mGetResultTask = new GetApplyResultDataTask();
                mGetResultTask.execute();

                break;
            case R.id.tv_series_name_get_low_price:// 车系选择
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("type", "series");
                // The chooser receives the first sub-series id, the brand name and the whole list,
                // and answers through onActivityResult with request code 2351.
                bundle.putString("seriesId", mSubSeries.get(0).getSeriesId());
                bundle.putString("brandName", mBrandName);
                bundle.putSerializable("subSeries", (Serializable) mSubSeries);
                intent.putExtras(bundle);
                intent.setClass(this, QueryLowestPriceChooseActivity.class);
                startActivityForResult(intent, 2351);
                break;
            case R.id.iv_clear_name_get_low_price:// 清空姓名
                mEtName.setText(null);
                break;
            case R.id.iv_clear_phone_get_low_price:// 清空手机号
                mEtPhone.setText(null);
                break;
            // A false result from GCPUtils.regPhoneStr counts as a bad phone. An empty name with a
            // good phone, a non-empty name with a bad phone, and both bad each get their own
            // toast, and only a non-empty name with a good phone reaches the submit branch.
            case R.id.btn_submit_get_low_price:// 提交
                // 1 先验证姓名和电话
                if(mEtName.getText().toString().equalsIgnoreCase("") && GCPUtils.regPhoneStr(mEtPhone.getText().toString())){
                    Toast toast = new Toast(this);
                    toast = Toast.makeText(this, R.string.ask_price_name_is_null, Toast.LENGTH_SHORT);
                    toast.show();
                }else if(!mEtName.getText().toString().equalsIgnoreCase("") && !GCPUtils.regPhoneStr(mEtPhone.getText().toString())){
                    Toast toast = new Toast(this);
                    toast = Toast.makeText(this, R.string.ask_price_phone_is_wrong, Toast.LENGTH_SHORT);
                    toast.show();
                }else if(mEtName.getText().toString().equalsIgnoreCase("") && !GCPUtils.regPhoneStr(mEtPhone.getText().toString())){
                    Toast toast = new Toast(this);
                    toast = Toast.makeText(this, R.string.ask_price_name_or_phone_is_wrong, Toast.LENGTH_SHORT);
                    toast.show();
                }else{
                    // 统计进入询底价的事件--提交
                    StatService.onEvent(this, getResources().getString(R.string.huodezuidijiatijiao)
                            , getResources().getString(R.string.huodezuidijiatijiao_desc));
                    MobclickAgent.onEvent(this, getResources().getString(R.string.huodezuidijiatijiao)
                            , getResources().getString(R.string.huodezuidijiatijiao_desc));
                    // 自动关闭输入软键盘
                    mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The name and phone number submitted now are stored so they can be shown
                    // in the input fields next time
                    SharedPreferences.Editor edit = mAskPriceData.edit();
                    edit.putString("name", mEtName.getText().toString());
                    edit.putString("phone", mEtPhone.getText().toString());
                    // commit writes synchronously, so the values are stored before any task below
                    // starts.
                    edit.commit();
                    // 2 提交给相关服务器
                    if(mGetResultTask != null && !mGetResultTask.isCancelled()){
                        mGetResultTask.cancel(true);
                        mGetResultTask = null;
                    }
                    // The same cancel-and-recreate step is applied to each of the three tasks,
                    // since an executed AsyncTask cannot be started again.
                    mGetResultTask = new GetApplyResultDataTask();

                    if(mSubmitTask != null && !mSubmitTask.isCancelled()){
                        mSubmitTask.cancel(true);
                        mSubmitTask = null;
                    }
                    mSubmitTask = new LowestPriceSubmitTask();

                    if(mAskPriceTask != null && !mAskPriceTask.isCancelled()){
                        mAskPriceTask.cancel(true);
                        mAskPriceTask = null;
                    }
                    mAskPriceTask = new CarAskPriceTask();

                    // The tasks start in this order; with the default serial executor their
                    // background work runs one after another in the same order.
                    mGetResultTask.execute();
                    mSubmitTask.execute();
                    mAskPriceTask.execute();
                }
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whichever field changed, both clear buttons are recomputed from the current text and
        // focus, and a button is made visible only when its field is non-empty and focused.
        String strName = mEtName.getText().toString();
        String strPhone = mEtPhone.getText().toString();
        // 控制清除姓名按钮显示
        if(strName == null || strName.length() == 0){
            mIvClearName.setVisibility(View.GONE);
        }
        else{
            if(mEtName.isFocused()){
                mIvClearName.setVisibility(View.VISIBLE);
            }
            else if(!mEtName.isFocused()){
                mIvClearName.setVisibility(View.GONE);
            }
        }
        // 控制清除电话号码按钮显示
        if(strPhone == null || strPhone.length() == 0){
            mIvClearPhone.setVisibility(View.GONE);
        }
        else{
            if(mEtPhone.isFocused()){
                mIvClearPhone.setVisibility(View.VISIBLE);
            }
            else if(!mEtName.isFocused()){
                mIvClearName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 焦点改变时，清空姓名和电话按钮的显示控制
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus moving between the two fields fires this for each of them, and each clear button
        // ends up visible exactly when its field holds text and has focus.
        int viewId = v.getId();
        String strName = mEtName.getText().toString();
        String strPhone = mEtPhone.getText().toString();
        switch (viewId){
            case R.id.et_name_get_low_price:// 在姓名和电话输入处理相同
            case R.id.et_phone_get_low_price:
                // 控制清除姓名按钮显示
                if(strName == null || strName.length() == 0){
                    mIvClearName.setVisibility(View.GONE);
                }
                else{
                    if(mEtName.isFocused()){
                        mIvClearName.setVisibility(View.VISIBLE);
                    }
                    else if(!mEtName.isFocused()){
                        mIvClearName.setVisibility(View.GONE);
                    }
                }
                // 控制清除电话号码按钮显示
                if(strPhone == null || strPhone.length() == 0){
                    mIvClearPhone.setVisibility(View.GONE);
                }
                else{
                    if(mEtPhone.isFocused()){
                        mIvClearPhone.setVisibility(View.VISIBLE);
                    }
                    else if(!mEtPhone.isFocused()){
                        mIvClearPhone.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置控件状态
     */
    private void setViewState(boolean state){
        if(state){
            this.bViewAvailable = true;
        }else{
            this.bViewAvailable = false;
        }
        // Buttons and the series label are toggled through clickable and focusable and the two
        // fields through enabled, so while locked nothing can be typed, cleared or submitted.
        mTvSeriesName.setClickable(state);
        mIvClearName.setClickable(state);
        mIvClearPhone.setClickable(state);
        mBtnSubmit.setClickable(state);
        mBtnSkip.setClickable(state);
        mEtName.setEnabled(state);
        mEtPhone.setEnabled(state);
        mTvSeriesName.setFocusable(state);
        mIvClearName.setFocusable(state);
        mIvClearPhone.setFocusable(state);
        mBtnSubmit.setFocusable(state);
        mBtnSkip.setFocusable(state);
    }

    /**
     * 询底价--提交
     */
    class CarAskPriceTask extends AsyncTask<String, Object, Boolean> {

        /**
         * Keeps the first element of the server's JSON array reply as a string; it is only logged.
         */
        private String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean b = false;

            // Posts the phone, name, current city id and selected series id, empty car, dealer and
            // uid fields, and the app channel.
            Map<String, String> map = new HashMap<String, String>();
            map.put("phoneNum", mEtPhone.getText().toString());
            map.put("name", mEtName.getText().toString());
            map.put("cityId", GCPUtils.getChangeCityId());
            map.put("carId", "");
            map.put("dealerId", "");
            map.put("serid", String.valueOf(mSeriesId));
            map.put("uid", "");
            map.put("channel", GCPApplication.getInstance().getChannel());

            // Without a connection nothing is sent and false is returned.
            if (ApiClient.checkConnection(mContext)) {
                try {

                    InputStream is = ApiClient.getStreamByPostURL("https://dealer.carquote.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1", map);

                    if (is != null) {
                        // The reply must parse as a JSON array with at least one element; a parse
                        // failure or an empty array throws inside the inner try and leaves b
                        // false.
                        String result = new String(JsonParseUtils.readInputStream(is));

                        try {
                            JSONArray array = new JSONArray(result);
                            status = String.valueOf(array.get(0));
                            Logger.i(TAG, "询底价提交：" + status);

                            b = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        b = false;
                    }

                } catch (IOException e) {
                    b = false;
                    Logger.e(TAG, "询底价 通过网络读取JSON失败：" + e.toString());
                }

            } else {
                b = false;

            }

            return b;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Nothing is shown for this task; the screen's outcome comes only from
            // GetApplyResultDataTask.
            super.onPostExecute(result);
        }
    }

    // 询索底价提交信息
    class LowestPriceSubmitTask extends AsyncTask<String, Object, Boolean> {

        /**
         * Numeric result field of the reply, 0 when that field is null or absent.
         */
        private int status = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean b = false;
            Map<String, String> submitMap = new HashMap<String, String>();
            // Sends the device id as SN together with the series, city, name, phone, deviceType 0
            // and the sale id.
            submitMap.put("SN", mDeviceId);
            submitMap.put("seriesId", mSeriesId);
            submitMap.put("cityId", GCPUtils.getChangeCityId());
            submitMap.put("name", mEtName.getText().toString());
            submitMap.put("telephone", mEtPhone.getText().toString());
            submitMap.put("deviceType", "0");
            submitMap.put("saleId", String.valueOf(mSaleId));

            try {

                InputStream is = ApiClient.getStreamByPostURL("https://mi.carquote.example/interface/gcp/SendPriceDataNew.php", submitMap);
                String result = "";
                if (is != null) {
                    result = new String(JsonParseUtils.readInputStream(is));
                } else {

                    b = false;
                }
                // With no stream the result text stays empty, so new JSONObject throws and b stays
                // false; a non-numeric result field such as ok makes Integer.valueOf throw, which
                // the same catch turns into false.
                try {
                    JSONObject jsonArray = new JSONObject(result);
                    status = Integer.valueOf(jsonArray.isNull("result") ? "0" : jsonArray.getString("result"));
                    b = true;
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            } catch (IOException e) {
                // Only read failures reach this catch; parse failures are handled by the inner one
                // and are just logged.
                b = false;
                Logger.e(TAG, "提交信息 通过网络读取JSON失败：" + e.toString());
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The returned flag and status are not shown to the user.
            super.onPostExecute(result);
        }
    }

    // 询底价获取最终结果信息
    class GetApplyResultDataTask extends AsyncTask<String, Object, Boolean> {

        /**
         * These fields are filled by doInBackground and read by onPostExecute on the UI thread.
         */
        private int rtStatus = -1;
        private String seriesName = "";
        private String code = "";
        private int hasDealerOrNot = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress bar and the lock are set on the UI thread before the request starts,
            // and onPostExecute undoes both.
            if(mProgressBar.getVisibility() != View.VISIBLE){
                mProgressBar.setVisibility(View.VISIBLE);
            }

            if (bViewAvailable) {
                setViewState(false); // 设为不可用
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean b = false;
            // The query string carries the device id, current city id, deviceType 0 and the sale
            // id.
            String url = "http://mi.carquote.example/interface/gcp/SendSignData.php" +
                    "?SN=" + GCPApplication.getInstance().getDeviceId_2() +
                    "&cityId=" + GCPUtils.getChangeCityId() +
                    "&deviceType=" + 0 +
                    "&saleId=" + mSaleId;

            Logger.d(TAG, "限时特惠报名url:" + url);
            // A null reply from getJsonFromNet counts as failure and ends in the no-connection
            // toast.
            String rs = mJsonCacheUtils.getJsonFromNet(url);
            if (rs != null) {
                try {
                    JSONObject obj = new JSONObject(rs);
                    // Each field falls back when null or missing: result and hasDealerOrNot to 0,
                    // the title and code to empty text, so a reply without result ends in the
                    // failure toast.
                    rtStatus = obj.isNull("result") ? 0 : obj.getInt("result");
                    seriesName = obj.isNull("saleTitle") ? "" : obj.getString("saleTitle");
                    code = obj.isNull("saleCode") ? "" : obj.getString("saleCode");
                    hasDealerOrNot = obj.isNull("hasDealerOrNot") ? 0 : obj.getInt("hasDealerOrNot");
                    b = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, "解析JSON错误：" + e.toString());
                }
            } else {
                b = false; // 未获取到JSON数据
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The views are unlocked and the progress bar hidden before the outcome is handled,
            // whether it succeeded or not.
            setViewState(true);
            if(mProgressBar.getVisibility() == View.VISIBLE){
                mProgressBar.setVisibility(View.GONE);
            }
            if (result) {
                // Only a result of 1 counts as a successful sign-up; any other parsed value shows
                // the failure toast.
                if (rtStatus == 1) {
                    TehuiPushData.updata(mSaleId);//刷新限时特惠推送标识

                    // Tags keep insertion order and drop duplicates: sale ids 12 and 30 give th12
                    // and th30, and each yh tag is added only when its key in yhPushData holds
                    // non-empty text.
                    Set<String> set = new LinkedHashSet<String>();
                    for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
                        set.add("th" + String.valueOf(TehuiPushData.lst_sale_id.get(i)));
                    }

                    SharedPreferences sharedPreferences = getSharedPreferences("yhPushData", Context.MODE_PRIVATE);
                    if (!sharedPreferences.getString("yhBj", "").equalsIgnoreCase("")) {
                        set.add("yh475");
                    }
                    if (!sharedPreferences.getString("yhGz", "").equalsIgnoreCase("")) {
                        set.add("yh347");
                    }
                    // The callback only logs the returned code; a failed tag update does not
                    // change the flow.
                    JPushInterface.setTags(QueryLowestPriceActivity.this, set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> strings) {
                            Logger.d("PUSH:", "设置TAG返回code:" + i);
                        }
                    });

                    // 3.1 直接跳转至结果页
                    Intent resultIntent = new Intent(QueryLowestPriceActivity.this, GCP_TeHui_Apply_Result.class);
                    // The result page receives the sale code, title, dealer flag, sale id and a
                    // fixed page type.
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("seriesName", seriesName);
                    bundle.putInt("hasDealerOrNot", hasDealerOrNot);
                    bundle.putInt("saleId", mSaleId);
                    bundle.putString("pagetype", "shajia");
                    resultIntent.putExtras(bundle);
                    // Request code 2356 brings control back to onActivityResult, which forwards
                    // the result and closes this screen.
                    QueryLowestPriceActivity.this.startActivityForResult(resultIntent, 2356);
                } else {
                    Toast.makeText(QueryLowestPriceActivity.this,
                            getResources().getString(R.string.tehui_query_lowest_failed),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Any false result lands here, which covers both a null reply and a reply that
                // failed to parse.
                Toast.makeText(QueryLowestPriceActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
            }

        }
    }

}
