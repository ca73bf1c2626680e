/*
 * Shows the details of one limited-time sale whose id arrives in the launch extras, and lets the
 * user apply for it with a name and phone number. onCreate runs initialize, onCreateView and
 * onActivityCreated in that order; onActivityCreated then starts the detail download, and every
 * task reports back through onIStart and onICompleted, told apart by its tag. A loaded detail
 * fills the views and starts a one-second countdown that disables the form when the sale ends. A
 * successful submission updates push tags, sends two follow-up requests and opens the result page,
 * whose return is handled in onActivityResult.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.bean.EventDetail;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.bitmap.util.RecyclingImageView;
import com.dorrorel.gcp.common.TehuiPushData;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.CarAskPriceTask;
import com.dorrorel.gcp.task.GetApplyResultDataTask;
import com.dorrorel.gcp.task.GetEventDetailTask;
import com.dorrorel.gcp.task.LowestPriceSubmitTask;
import com.dorrorel.gcp.utils.CommUtils;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class GCP_TeHui_Detail extends AbsFragmentActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
	
	/**
	 * Period of the countdown timer in milliseconds; each tick advances the local clock by exactly
	 * one second.
	 */
	private static final int COUNT_DOWN_DELAY = 1000;
	public static final int PROMPT_TYPE_SERIES = 1;

	public static final String TAG = GCP_TeHui_Detail.class.getSimpleName();
	
	private String mSeriesId;

	private String mDeviceId;
	private String mCityId;
	private String mCityName;
	private String mBrandName;
	private String mNameStr;
	private String mPhoneStr;
	private int mSaleId;
	/**
	 * Server "now" and sale end, both in whole seconds; mCurrSeconds is then advanced locally by
	 * ClockTask rather than read from the device clock.
	 */
	private long mCurrSeconds;
	private long mEndSeconds;
	/**
	 * Sub-series list from the last loaded detail; the code reads its first element, so a loaded
	 * detail needs at least one entry.
	 */
	private List<SubSeries> mSubSeries;

	/**
	 * Created only when a loaded sale has not yet ended; null otherwise, which is why every cancel
	 * checks it first.
	 */
	private Timer mTimer;

	private View mContentView;
	private View mLoadingView;
	private View mRefreshingView;
	private View mCarBrandView;
	

	private RecyclingImageView mIvContent;
	private RecyclingImageView mIvClearName;
	private RecyclingImageView mIvClearPhone;
 
	private TextView mTextCity;
	private TextView mTextTitle;
	private TextView mTextDescription;
	private TextView mTextCounting;
	private TextView mTextApplicantCount;
	private TextView mTextBrand;
	private TextView mTextCarName;
	private EditText mEditName;
	private EditText mEditPhone;
	private TextView mTextNotice;
	private Button mBtnSubmit;
	private Button mBtnCheckResult;

	private ImageHttpFetcher mImageFetcher;
	public ImageCache.ImageCacheParams cacheParams;

	/**
	 * Set in onPause and cleared in onResume; the countdown keeps counting while paused but skips
	 * redrawing.
	 */
	private boolean isPaused;

	private GetEventDetailTask mDetailTask;
	private LowestPriceSubmitTask mSubmitTask;
	private SharedPreferences mPreference;

	private GCP_JsonCacheUtils mJsonCacheUtils;
	private GetApplyResultDataTask mGetResultTask;
	/**
	 * Set only when the result page returns.
	 */
	private boolean isApplied = false;

	private CarAskPriceTask mAskPriceTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize must run before onActivityCreated, which reads mPreference and mCityName, and
		// onCreateView must run before it too because it uses the views found there.
		setContentView(R.layout.gcp_tehui_detail_fragment);
		initialize();
		onCreateView();
		onActivityCreated();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the countdown and every request still in flight so no callback touches this screen
		// after it is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		onTaskStop();
		if (mSubmitTask != null) {
			mSubmitTask.cancel(true);
		}
		if (mGetResultTask != null) {
			mGetResultTask.cancel(true);
		}
		if (mAskPriceTask != null) {
			mAskPriceTask.cancel(true);
		}
	}

	@Override
	public void finish() {
		super.finish();

		// The timer is also cancelled here so the countdown stops as soon as the screen starts
		// closing, before onDestroy.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public String getTAG() {
		return null;
	}

		@Override
	public ImageHttpFetcher getImageFetcher() {
		return null;
	}

	/**
	 * Looks up all views once and registers this activity as click, text and focus listener; the
	 * two edit fields share one text watcher and one focus listener.
	 */
	public void onCreateView() {
		findViewById(R.id.btn_header_left).setOnClickListener(this);
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);

		((TextView) findViewById(R.id.tv_header_name)).setText(R.string.text_event_detail);

		mContentView = findViewById(R.id.content_view_event_detail);
		mLoadingView = findViewById(R.id.pb_loading_event_detail);
		mRefreshingView = findViewById(R.id.refreshing_view_event_detail);

		findViewById(R.id.btn_refresh).setOnClickListener(this);
		findViewById(R.id.tv_refresh).setOnClickListener(this);

		mIvContent = (RecyclingImageView) findViewById(R.id.iv_content_event_detail);

		mTextCity = (TextView) findViewById(R.id.tv_city_event_detail);
		mTextTitle = (TextView) findViewById(R.id.tv_event_title_event_detail);
		mTextDescription = (TextView) findViewById(R.id.tv_event_description);
		mTextCounting = (TextView) findViewById(R.id.tv_counting_event_detail);

		mTextApplicantCount = (TextView) findViewById(R.id.tv_applicant_count_event_detail);

		mTextBrand = (TextView) findViewById(R.id.tv_car_brand_name_event_detail);
		mTextCarName = (TextView) findViewById(R.id.tv_car_name_event_detail);
		mEditName = (EditText) findViewById(R.id.et_name_detail);
		mEditPhone = (EditText) findViewById(R.id.et_phone_detail);

		mTextNotice = (TextView) findViewById(R.id.tv_notice_event_detail);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit_event_detail);
		mBtnCheckResult = (Button) findViewById(R.id.btn_check_result_detail);

		mIvClearName = (RecyclingImageView) findViewById(R.id.iv_clear_name_get_low_price);
		mIvClearPhone = (RecyclingImageView) findViewById(R.id.iv_clear_phone_event_detail);

		mCarBrandView = findViewById(R.id.ll_car_name);

		mIvClearName.setOnClickListener(this);
		mIvClearPhone.setOnClickListener(this);
		
		mTextCarName.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnCheckResult.setOnClickListener(this);

		mEditName.addTextChangedListener(this);
		mEditPhone.addTextChangedListener(this);

		mEditName.setOnFocusChangeListener(this);
		mEditPhone.setOnFocusChangeListener(this);

		findViewById(R.id.btn_ask_price_event_detail).setOnClickListener(this);

	}

	/**
	 * Shows only the loading view until the detail request answers; onICompleted later switches to
	 * the content or refresh view.
	 */
	public void onActivityCreated() {
		mLoadingView.setVisibility(View.VISIBLE);
		mContentView.setVisibility(View.GONE);
		mRefreshingView.setVisibility(View.GONE);

		// The image spans the screen minus a 15-unit margin on each side, at a 58:33 aspect ratio.
		// For example, a width of 580 px gives 580 * 33 / 58 = 330 px; integer division truncates
		// any remainder.
		final int width = GCPUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.common_size_15) * 2;
		final int height = width * 33 / 58;

		ViewGroup.LayoutParams params = mIvContent.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = width;
		params.height = height;
		mIvContent.setLayoutParams(params);

		// The fetcher decodes at the same width and height as the view, and its memory cache may
		// use 20% of the available memory.
		cacheParams = new ImageCache.ImageCacheParams(this, "img");
		cacheParams.setMemCacheSizePercent(0.2f);

		mImageFetcher = new ImageHttpFetcher(this, width, height);
		mImageFetcher.setLoadingImage(R.drawable.empty_new_photo);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		// Restores the name and phone saved by the last submission that passed validation; setText
		// also fires onTextChanged, which fills mNameStr and mPhoneStr.
		mEditName.setText(mPreference.getString("name", null));
		mEditPhone.setText(mPreference.getString("phone", null));
		
		if (!TextUtils.isEmpty(mEditName.getText()) && mEditName.isFocused()) {
			mIvClearName.setVisibility(View.VISIBLE);
		}

		mTextCity.setText(getString(R.string.text_city_mask, mCityName));
		// The city label is set but hidden; the city appears instead in the notice and in the
		// title built by joinTitle.
		mTextCity.setVisibility(View.GONE);
		mTextNotice.setText(getString(R.string.text_notice_event_detail, mCityName));

		fetchDetail();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_header_left:
			finish();
			break;
		// Opens the result page in view-only mode (isApply false); request code 2356 marks the
		// sale as applied on return.
		case R.id.btn_check_result_detail:
			Intent intent = new Intent(this, GCP_Tehui_Result_Activity.class);
			intent.putExtra("saleId", String.valueOf(mSaleId));
			intent.putExtra("isAppRunning", true);
			intent.putExtra("isApply", false);
			startActivityForResult(intent, 2356);
			Logger.i(TAG, "SaleId = " + mSaleId);
			break;
		// Only reachable when the sale has more than one sub-series, because fetchDetailSucceed
		// hides this view otherwise; the chosen series comes back under request code 2351.
		case R.id.tv_car_name_event_detail:
			Intent intent1 = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("type", "series");
			bundle.putString("seriesId", mSubSeries.get(0).getSeriesId());
			bundle.putString("brandName", mBrandName);
			bundle.putSerializable("subSeries", (Serializable)mSubSeries);
			intent1.putExtras(bundle);
			intent1.setClass(this, QueryLowestPriceChooseActivity.class);
			startActivityForResult(intent1, 2351);
			break;

		case R.id.iv_clear_name_get_low_price:
			mEditName.setText(null);
			break;

		case R.id.iv_clear_phone_event_detail:
			mEditPhone.setText(null);
			break;

		case R.id.btn_submit_event_detail:
			// This event is logged on every tap, before validation; a second pair of events below
			// is logged only once input passes.
			StatService.onEvent(GCPApplication.getContext(), getString(R.string.xianshitehuitijiao), getString(R.string.xianshitehuitijiao_desc));
			MobclickAgent.onEvent(GCPApplication.getContext(),getString(R.string.xianshitehuitijiao),getString(R.string.xianshitehuitijiao_desc)); 
			
			String name = mEditName.getText() == null ? null : mEditName.getText().toString();
			String phone = mEditPhone.getText() == null ? null : mEditPhone.getText().toString();

			// The three checks cover every failing mix of an empty name and an invalid phone, each
			// with its own message. Only a non-empty name with a valid phone reaches the code
			// below.
			if (TextUtils.isEmpty(name) && GCPUtils.regPhoneStr(phone)) {
				Toast.makeText(this, R.string.ask_price_name_is_null, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!TextUtils.isEmpty(name) && !GCPUtils.regPhoneStr(phone)) {
				Toast.makeText(this, R.string.ask_price_phone_is_wrong, Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(name) && !GCPUtils.regPhoneStr(phone)) {
				Toast.makeText(this, R.string.ask_price_name_or_phone_is_wrong, Toast.LENGTH_SHORT).show();
				return;
			}
			StatService.onEvent(this, this.getResources().getString(R.string.huodezuidijiatijiao), this.getResources().getString(R.string.huodezuidijiatijiao_desc));			
			MobclickAgent.onEvent(this,this.getResources().getString(R.string.huodezuidijiatijiao),this.getResources().getString(R.string.huodezuidijiatijiao_desc)); 
			
			// commit writes synchronously, so the values are stored before the request starts.
			SharedPreferences.Editor et = mPreference.edit();
			et.putString("name", name);
			et.putString("phone", phone);
			et.commit();

			// sendSubmit reads mNameStr and mPhoneStr, which onTextChanged keeps equal to the
			// field contents, not the local name and phone read above.
			sendSubmit();
			break;

		case R.id.btn_ask_price_event_detail:
			Intent intent2 = new Intent();
			intent2.setClass(this, GetLowerPriceActivity.class);
			startActivityForResult(intent2, 2352);
			break;

		case R.id.btn_refresh:
		case R.id.tv_refresh:
			fetchDetail();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送提交请求
	 */
	private void sendSubmit() {
		// Replaces any earlier submission so only one is in flight and only the newest one reports
		// back.
		if (mSubmitTask != null && !mSubmitTask.isCancelled()) {
			mSubmitTask.cancel(true);
			mSubmitTask = null;
		}
		mSubmitTask = new LowestPriceSubmitTask();
		mSubmitTask.setITaskListener(this);

		mSubmitTask.setDeviceId(mDeviceId);
		mSubmitTask.setSeriesId(mSeriesId);
		mSubmitTask.setCityId(mCityId);
		mSubmitTask.setName(mNameStr);
		mSubmitTask.setPhone(mPhoneStr);
		mSubmitTask.setSaleId(String.valueOf(mSaleId));

		mSubmitTask.execute("https://service.example/interface/gcp/SendPriceDataNew.php");
	}
	
	/**
	 * 申请结果设置
	 */
	private void sendSubmit2() {
		if (mGetResultTask != null && !mGetResultTask.isCancelled()) {
			mGetResultTask.cancel(true);
			mGetResultTask = null;
		}
		mGetResultTask = new GetApplyResultDataTask(mJsonCacheUtils);
		mGetResultTask.setITaskListener(this);
		if (mAskPriceTask != null && !mAskPriceTask.isCancelled()) {
			mAskPriceTask.cancel(true);
			mAskPriceTask = null;
		}
		mAskPriceTask = new CarAskPriceTask();
		mAskPriceTask.setITaskListener(this);

		mAskPriceTask.setSeriesId(mSeriesId);
		mAskPriceTask.setCityId(mCityId);
		mAskPriceTask.setName(mNameStr);
		mAskPriceTask.setPhone(mPhoneStr);

		StringBuilder url = new StringBuilder();
		String deviceId = GCPApplication.getInstance().getDeviceId_2();
		// This city id comes from GCPUtils, not from mCityId received in the launch extras, so the
		// two may differ.
		String cityId = GCPUtils.getChangeCityId();

		url.append("http://service.example/interface/gcp/SendSignData.php?").append("SN=").append(deviceId).append("&cityId=")
				.append(cityId).append("&deviceType=0").append("&saleId=").append(mSaleId);

		mGetResultTask.execute(url.toString());
		mAskPriceTask.execute("https://partner.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1");
	}

	/**
	 * Reads the sale id, city id and city name from the launch extras; getInt gives 0 when the
	 * sale id is absent. mDeviceId is set only when extras exist.
	 */
	private void initialize() {
		Bundle extry = getIntent().getExtras();
		if (extry != null) {
			mSaleId = extry.getInt("saleId");
			mDeviceId = GCPApplication.getInstance().getDeviceId_2();
			mCityId = extry.getString("cityId");
			mCityName = extry.getString("cityName");
			Logger.d(TAG, "mSeriesId:" + this.mSeriesId);
		}

		// Private preference file holding the name and phone from the last submission that passed
		// validation.
		mPreference = getSharedPreferences("com.dorrorel.gcp.ask_price_data", MODE_PRIVATE);

		mJsonCacheUtils = new GCP_JsonCacheUtils(this);
	}

	/**
	 * 获取基本信息
	 */
	public void fetchDetail() {
		// Cancels a detail request still running, so repeated refresh taps never leave two loads
		// competing for the views.
		onTaskStop();

		mDetailTask = new GetEventDetailTask();
		mDetailTask.setITaskListener(this);
		mDetailTask.execute(getDetailUrl());
	}

	public void onTaskStop() {
		if (mDetailTask != null && mDetailTask.isRunning()) {
			mDetailTask.cancel(true);
		}
	}

	/**
	 * Builds the detail URL. %1$s prints the int sale id in decimal and %2$s the device id.
	 */
	public String getDetailUrl() {
		final String url = "http://service.example/interface/gcp/GetSaleInfoBySaleId.php?saleId=%1$s&SN=%2$s&deviceType=0";
		return String.format(url, mSaleId, mDeviceId);
	}

	@Override
	public void onIStart(String tag) {

		super.onIStart(tag);

		// The detail load hides content and refresh views behind the spinner, while a submission
		// only shows the spinner and disables the button until completion.
		if (tag.equals(GetEventDetailTask.TAG)) {
			mLoadingView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
			mRefreshingView.setVisibility(View.GONE);

		} else if (tag.equals(LowestPriceSubmitTask.TAG)) {
			mLoadingView.setVisibility(View.VISIBLE);
			mBtnSubmit.setEnabled(false);
		}
	}

	@Override
	public void onICompleted(String tag, BaseTask.ICode code, BaseBean result, Object[] params) {
		// The spinner is hidden for every completion, including those of the two follow-up tasks,
		// which match neither branch below and need nothing else.
		mLoadingView.setVisibility(View.GONE);
		if (result == null) {
			if (tag.equals(GetEventDetailTask.TAG)) {
				super.onICompleted(tag, code, null, params);
				fetchDetailFailed();
			} else if (tag.equals(LowestPriceSubmitTask.TAG)) {
				mBtnSubmit.setEnabled(true);
				submitFailed();
			}

			return;
		}

		if (tag.equals(GetEventDetailTask.TAG)) {
			fetchDetailSucceed(result);

		} else if (tag.equals(LowestPriceSubmitTask.TAG)) {
			mBtnSubmit.setEnabled(true);
			Logger.d(TAG, "信息提交成功：" + result.getStatus());
			// Status "0" means rejection and "1" acceptance; any other status only re-enables the
			// button.
			if (result.getStatus().equals("0")) {
				submitFailed();

			} else if (result.getStatus().equals("1")) {
				submitSucceed();
				sendSubmit2(); //设置申请结果获取、发送短信验证码
			}
		}
	}

	/** 获取基本信息失败 */
	private void fetchDetailFailed() {
		mRefreshingView.setVisibility(View.VISIBLE);
		mContentView.setVisibility(View.GONE);
	}

	/** 获取基本信息成功 */
	private void fetchDetailSucceed(BaseBean result) {
		mRefreshingView.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);

		EventDetail bean = (EventDetail) result;
		int seriesCount = bean.getSeriesNum();
		
		mSubSeries = bean.getSubSerieses();
		if (seriesCount <= 1) {
			mSeriesId  = mSubSeries.get(0).getSeriesId();
			mTextCarName.setVisibility(View.GONE);
			mCarBrandView.setVisibility(View.GONE);
			mBrandName = bean.getBrandName();
			mTextBrand.setText(mBrandName);
			mTextTitle.setText(Html.fromHtml(joinTitle()));

		} else if (seriesCount > 1) {
			mSeriesId = mSubSeries.get(0).getSeriesId();
			String seriesName = mSubSeries.get(0).getSeriesName();
			mBrandName = bean.getAttributionBrandName();
			mTextCarName.setVisibility(View.VISIBLE);
			mCarBrandView.setVisibility(View.VISIBLE);
			mTextCarName.setText(seriesName);
			mTextBrand.setText(mBrandName);
			mTextTitle.setText(Html.fromHtml(joinTitle()));
		}

		fetchImage(bean.getSalePic());

		// An applied sale hides the application form and shows the check-result button instead.
		if (bean.isApplied()) {
			findViewById(R.id.rl_apply_info_detail).setVisibility(View.GONE);
			mBtnCheckResult.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_apply_info_detail).setVisibility(View.VISIBLE);
			mBtnCheckResult.setVisibility(View.GONE);
		}

		// 倒计时
		mCurrSeconds = EventDetail.date2Millis(bean.getNowDate()) / 1000;
		mEndSeconds = EventDetail.date2Millis(bean.getEndDate()) / 1000;
		// A sale already past its end is closed at once; otherwise the first tick runs immediately
		// and later ticks follow every second.
		if (mCurrSeconds >= mEndSeconds) {
			eventEnded();
		} else {
			mTimer = new Timer();
			mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
		}

		mTextDescription.setText(bean.getIntro());
		mTextApplicantCount.setText(String.valueOf(bean.getNumber()));
	}

	private void fetchImage(String imgUrl) {
		mImageFetcher.loadImage(imgUrl, mIvContent);
	}

	private void submitFailed() {
		Toast.makeText(this, R.string.text_submit_failed, Toast.LENGTH_LONG).show();
	}

	private void submitSucceed() {
		Logger.i(TAG, "提交成功");
		// 申请成功后, 做极光推送

		TehuiPushData.updata(mSaleId);
		Set<String> tempTagSet = new LinkedHashSet<String>();
		for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
			tempTagSet.add("th" + String.valueOf(TehuiPushData.lst_sale_id.get(i)));
		}

		// 递加优惠推送盒子
		SharedPreferences preferences = getSharedPreferences("yhPushData", MODE_PRIVATE);
		// Each fixed tag below is added only when its entry in the yhPushData preferences is
		// non-empty; a missing entry defaults to "" and adds nothing.
		String yhBj = preferences.getString("yhBj", "");
		if (!yhBj.equalsIgnoreCase(""))
			tempTagSet.add("yh475");
		String yhGz = preferences.getString("yhGz", "");
		if (!yhGz.equalsIgnoreCase(""))
			tempTagSet.add("yh347");
		String yhTj = preferences.getString("yhTj", "");
		if (!yhTj.equalsIgnoreCase(""))
			tempTagSet.add("yh484");
		String yhHz = preferences.getString("yhHz", "");
		if (!yhHz.equalsIgnoreCase(""))
			tempTagSet.add("yh153");

		JPushInterface.setTags(this, tempTagSet, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				Logger.d("PUSH:", "设置TAG返回code:" + code);
			}
		});

		// Opens the result page in apply mode (isApply true); its return under request code 2356
		// hides the form.
		toApplyResult();
	}

	private String joinTitle() {
		// Returns an HTML string of the city label and brand name, each colored and joined by two
		// spaces, for the callers to render with Html.fromHtml.
		return CommUtils.getColoredString(this, getString(R.string.text_city_mask, mCityName), R.color.color_darkgray)
				+ "  " + CommUtils.getColoredString(this, mBrandName, R.color.color_blue_586c85);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields share this watcher, so each change re-evaluates both clear icons and copies
		// both texts into mNameStr and mPhoneStr.
		Editable editName = mEditName.getText();
		Editable editPhone = mEditPhone.getText();

		String name = null;
		String phone = null;

		if (editName != null) {
			name = editName.toString();
		}
		if (editPhone != null) {
			phone = editPhone.toString();
		}

		// A clear icon shows only when its field is non-empty and has focus.
		if (TextUtils.isEmpty(name)) {
			mIvClearName.setVisibility(View.GONE);
		} else {
			if (mEditName.isFocused()) {
				mIvClearName.setVisibility(View.VISIBLE);
			} else if (!mEditName.isFocused()) {
				mIvClearName.setVisibility(View.GONE);
			}
		}

		if (TextUtils.isEmpty(phone)) {
			mIvClearPhone.setVisibility(View.GONE);
		} else {
			if (mEditPhone.isFocused()) {
				mIvClearPhone.setVisibility(View.VISIBLE);
			} else if (!mEditPhone.isFocused()) {
				mIvClearPhone.setVisibility(View.GONE);
			}
		}

		mNameStr = name;
		mPhoneStr = phone;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		String name = null;
		String phone = null;

		if (mEditName.getText() == null) {
			name = null;
		} else {
			name = mEditName.getText().toString();

		}
		if (mEditPhone.getText() == null) {
			phone = null;
		} else {
			phone = mEditPhone.getText().toString();
		}
		switch (id) {
		case R.id.et_name_detail:
		case R.id.et_phone_detail:
			if (TextUtils.isEmpty(name)) {
				mIvClearName.setVisibility(View.GONE);
			} else {
				if (mEditName.isFocused()) {
					mIvClearName.setVisibility(View.VISIBLE);
				} else if (!mEditName.isFocused()) {
					mIvClearName.setVisibility(View.GONE);
				}
			}

			if (TextUtils.isEmpty(phone)) {
				mIvClearPhone.setVisibility(View.GONE);
			} else {
				if (mEditPhone.isFocused()) {
					mIvClearPhone.setVisibility(View.VISIBLE);
				} else if (!mEditPhone.isFocused()) {
					mIvClearPhone.setVisibility(View.GONE);
				}
			}
			
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i(TAG, "onActivityResult");
		// The series chooser returns the picked id and name; a later submission sends that id.
		if (requestCode == 2351 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String seriesId = bundle.getString("seriesId");
				String seriesName = bundle.getString("seriesName");
				mTextCarName.setText(seriesName);
				mSeriesId = seriesId;
			}
		}
		// Any return from the result page, with any result code, counts as applied and swaps the
		// form for the check-result button.
		if (requestCode == 2356) {
			Logger.i(TAG, "从结果页返回");
			isApplied = true;
			findViewById(R.id.rl_apply_info_detail).setVisibility(View.GONE);
			mBtnCheckResult.setVisibility(View.VISIBLE);

		}
		// Handles the return from the lower-price page only when it returns result code 2352. A
		// "type" extra of "mBtnBackLast" passes the same data and code on to this screen's caller
		// and closes it; any other value stays here.
		if (requestCode == 2352 && resultCode == 2352) {
			Logger.i(TAG, "求杀价返回");
			String label = data != null ? data.getStringExtra("type") : null;
			if (data!=null && label!=null && label.equals("mBtnBackLast")) {
				Logger.i(TAG, "继续看车,进入求杀价榜");
				setResult(2352, data);
				finish();
			} else {
				Logger.i(TAG, "返回键,停留在当前页");
			}
			
		}
	}


	/**
	 * Runs on the Timer thread and posts each tick to the UI thread, so the fields and views
	 * change only there. Example with now 100 and end 103: ticks 1 to 3 show 101, 102 and 103.
	 * Tick 4 finds 103 not below 103, pins the value, draws the last count, stops the timer and
	 * closes the sale.
	 */
	private class ClockTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new TimerTask() {

				@Override
				public void run() {
					if (mCurrSeconds < mEndSeconds) {
						mCurrSeconds++;

						if (!isPaused && mTextCounting != null) {
							// getRemains yields at least four strings, each colored before filling
							// the four slots of the countdown text.
							String[] counts = EventDetail.getRemains(mCurrSeconds, mEndSeconds);
							for (int i = 0; i < counts.length; i++) {
								counts[i] = GCPUtils.getColoredString(counts[i], R.color.color_blue_586c85);
							}
							mTextCounting.setText(Html.fromHtml(getString(R.string.text_counting_mask, counts[0], counts[1], counts[2],
									counts[3])));
						}

					} else {
						mCurrSeconds = mEndSeconds;

						if (!isPaused && mTextCounting != null) {
							String[] counts = EventDetail.getRemains(mCurrSeconds, mEndSeconds);
							for (int i = 0; i < counts.length; i++) {
								counts[i] = GCPUtils.getColoredString(counts[i], R.color.color_blue_586c85);
							}
							mTextCounting.setText(Html.fromHtml(getString(R.string.text_counting_mask, counts[0], counts[1], counts[2],
									counts[3])));
						}

						// Cancelling from inside the timer's own task stops all later ticks; the
						// keyboard is hidden because the form is about to disappear.
						mTimer.cancel();
						hideInput();
						eventEnded();
					}
				}
			});
		}

	}

	
	/** 活动结束 */
	private void eventEnded() {
		findViewById(R.id.rl_apply_info_detail).setVisibility(View.GONE);
		mBtnCheckResult.setVisibility(View.VISIBLE);
		mBtnCheckResult.setBackgroundResource(R.drawable.btn_lowest_selector);
		mBtnCheckResult.setEnabled(false);
		mBtnCheckResult.setText(R.string.comm_text_huodongjieshu);
	}

	private void toApplyResult() {
		Intent intent = new Intent(this, GCP_Tehui_Result_Activity.class);
		intent.putExtra("saleId", String.valueOf(mSaleId));
		intent.putExtra("isAppRunning", true);
		intent.putExtra("isApply", true);
		startActivityForResult(intent, 2356);
		Logger.i(TAG, "SaleId = " + mSaleId);
	}

	/** 隐藏键盘 */
	private void hideInput() {
		View target = null;
		if (mEditName.isFocused()) {
			target = mEditName;
		} else if (mEditPhone.isFocused()) {
			target = mEditPhone;
		}

		if (target != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
		}
	}

}
