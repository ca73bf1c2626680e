/*
 * Runs a car-purchase cost calculator that keeps one set of car, loan and insurance fields and
 * shows editing panels as fragments stacked over a main content fragment. A dimming ImageView
 * fades in behind each panel, and mstrcurrent_fragment holds the tag of the panel most recently
 * opened. hideFragment, called from back, mask taps and onNewIntent, removes that panel. Each
 * panel gets the current fields as Bundle arguments, and its changes come back through the
 * listener callbacks. onPause saves the fields as one "*$"-joined record in SharedPreferences
 * under a millisecond timestamp ID. onResume either applies launch extras or reloads that record.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Activity_CarCalculator extends FragmentActivity implements
        View.OnClickListener, FragmentSelectCar.ISelectCarListener, FragmentInsurance.InsuranceChangedListener {
	private static final String TAG = Activity_CarCalculator.class.getSimpleName();
	// 基本用车信息
	public String mstrcurrent_fragment;
	/**
	 * Mask view shown behind every overlay panel; tapping it closes the current panel, but only
	 * once a history ID exists.
	 */
	ImageView mLostResume;// 失去焦点时显示
	public String mstrcarName = null;
	public int micarOnlyPrice;// 裸车价格
	public int miZuoYiShu = 5;// 座位数 默认使用5座车信息
	public double mfFaDongJi = 1.5D;// 发动机排量 默认使用1.5排量对应税费
	public int micarDaiKuanTime = 1;// 贷款时间 默认1年
	public double mfcarShoufu = 0.3;// 首付 默认30%

	// 保险缴纳信息
	int mi_baoxian_renshu = 1;// 人员伤亡险 用户选择后的状态
	/**
	 * Insurance selections start at level 1 and are handed to FragmentInsurance as arguments;
	 * onInsuranceChanged writes them back.
	 */
	int mi_baoxian_zerendengji = 1;// 责任限额级别
	boolean mb_baoxian_guobie = true;// 国产车 VS 进口车
	int mi_baoxian_sheshenxian = 1;// 车身划痕损失险
	/**
	 * Nine characters, each '1' at startup and after every car change; the string is passed to and
	 * from the insurance panel unchanged.
	 */
	String mSelectedState = "111111111";// 初始状态全选（显示）

	/**
	 * Empty until a car is chosen or a record is loaded. It is then the record ID, the string form
	 * of the current time in milliseconds, and is used as the SharedPreferences key.
	 */
	String mHistoryTime = "";// 历史记录时间

	/**
	 * Kept in step with whether the insurance panel is attached, so a tap on the insurance row can
	 * toggle it.
	 */
	private boolean isInsuranceShow;
	/**
	 * One-shot flag read by the next hideFragment, which uses the slide-from-top animations and
	 * then clears it; only the select-car paths set it.
	 */
	private boolean isLeaveFromTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_calculator);
		mLostResume = (ImageView) findViewById(R.id.iv_calculator_black);
		mLostResume.setOnClickListener(Activity_CarCalculator.this);
		// Without a "chairs" extra the select-car panel opens straight away with the defaults: a
		// null name, price 0, 5 seats and 1.5. It also sets the leave-from-top flag so the panel
		// later slides back upward; no mask fade-in is started here.
		initHeaderView();
		Intent intent = getIntent();
		// 没有传入座位数时先显示选车界面
		if (intent == null || -1 == intent.getIntExtra("chairs", -1)) {
			// 从上往下进入界面动画，退出时为从下往上退出界面
			setLeaveFromTop(true);
			FragmentSelectCar selectCar = new FragmentSelectCar();
			Bundle args = new Bundle();
			args.putString("carName", mstrcarName);
			args.putInt("carPrice", micarOnlyPrice);
			args.putDouble("carLevel", mfFaDongJi);
			args.putInt("chairs", miZuoYiShu);
			selectCar.setArguments(args);
			FragmentTransaction ft = getFragmentTransaction();
			mstrcurrent_fragment = FragmentSelectCar.TAG;
			ft.add(R.id.fl_calculator_selectcar, selectCar, FragmentSelectCar.TAG);
			ft.commit();
			System.out.println("onCreate------------------");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Returning from the history screen delivers the chosen record's time. onNewIntent does
		// not replace getIntent(), and onResume has already removed "chairs" from that intent, so
		// the next onResume takes the history branch and loads this ID.
		mHistoryTime = intent.getStringExtra("Activity_CarCalcutor_History");
		if (mHistoryTime != null && !"".equals(mHistoryTime)
				&& !"null".equals(mHistoryTime)) {
			System.out.println("onNewIntent() " + mHistoryTime);
			if (isShowFrament(mstrcurrent_fragment)) {
				// The first call removes the second-level panel and sets mstrcurrent_fragment to
				// that panel's parent tag, so the second call removes the parent as well.
				if (mstrcurrent_fragment.equals("fragment_calculator_erji")) {
					hideFragment(mstrcurrent_fragment);// 隐藏二级选项界面
					hideFragment(mstrcurrent_fragment);// 隐藏两个界面
				} else {
					hideFragment(mstrcurrent_fragment);// 隐藏界面
				}
			}
		}
	}

	/**
	 * Adds a fresh content fragment without animation on every call, so callers go through
	 * updateOrShowContent to avoid stacking duplicates.
	 */
	public void showContent(int d, String name) {
		Fragment_CarCalculator_Content fg = Fragment_CarCalculator_Content
				.newInstance(d, name);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction()
				.add(R.id.fl_calculator_main, fg,
						"Fragment_CarCalculator_Content").commit();
	}

	// 显示税费 方便用户编辑
	public void showShuiFei(int price) {
		// Acts as a toggle: it records the tag, then removes the panel if it is attached, or fades
		// in the mask and slides the panel in with the current bare price.
		mstrcurrent_fragment = "Fragment_ShuiFei";
		if (isShowFrament(mstrcurrent_fragment)) {
			hideFragment(mstrcurrent_fragment);
		} else {
			showLostResume();
			Fragment_ShuiFei fg = Fragment_ShuiFei.newInstance(price);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out).add(
					R.id.fl_calculator_suifei, fg, "Fragment_ShuiFei");
			ft.commit();
		}
	}

	// 显示贷款信息
	public void showDaiKuan() {
		// Same toggle as the tax panel, seeded with the current down-payment ratio and loan years.
		mstrcurrent_fragment = "Fragment_DaiKuan";
		if (isShowFrament(mstrcurrent_fragment)) {
			hideFragment(mstrcurrent_fragment);
		} else {
			showLostResume();
			Fragment_DaiKuan fg = Fragment_DaiKuan.newInstance(mfcarShoufu,
					micarDaiKuanTime);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out).add(
					R.id.fl_calculator_daikuan, fg, "Fragment_DaiKuan");
			ft.commit();
		}
	}

	/**
	 * Presence is tested only by tag lookup in the support FragmentManager.
	 */
	public boolean isShowFrament(String s) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fg = fm.findFragmentByTag(s);
		if (fg != null)
			return true;
		return false;
	}

	/**
	 * 隐藏fragment
	 */
	public void hideFragment(String address) {
		// Each branch pins its container's layout height to its current measured height before the
		// removal below. The three panels reached from the content view also refresh that view so
		// edited values show.
		if (address.equals("fragment_calculator_erji")) {
			FrameLayout content = (FrameLayout) findViewById(R.id.fl_calculator_erjixuanxiang);
			int h = content.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
			params.height = h;

			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"fragment_calculator_erji");
			// The second-level panel's parent tag becomes current again, so the next back or mask
			// tap closes the parent.
			if (fg != null)
				mstrcurrent_fragment = ((Fragment_QiangXianChoice) fg).mparent_tag;

		} else if (address.equals("Fragment_ShuiFei")) {
			FrameLayout content = (FrameLayout) findViewById(R.id.fl_calculator_suifei);
			int h = content.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
			params.height = h;

			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"Fragment_CarCalculator_Content");
			if (fg != null)
				((Fragment_CarCalculator_Content) fg).upDataView();// 更新主界面数据
		} else if (address.equals("Fragment_DaiKuan")) {
			FrameLayout content = (FrameLayout) findViewById(R.id.fl_calculator_daikuan);
			int h = content.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
			params.height = h;

			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"Fragment_CarCalculator_Content");
			if (fg != null)
				((Fragment_CarCalculator_Content) fg).upDataView();// 更新主界面数据
		} else if (address.equals(FragmentInsurance.TAG)) {
			// Clears the flag even when the panel closes through back or the mask, so the next
			// insurance-row tap opens it again.
			setInsuranceState(false);

			FrameLayout content = (FrameLayout) findViewById(R.id.fl_calculator_baoxian);
			int h = content.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
			params.height = h;

			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"Fragment_CarCalculator_Content");
			if (fg != null)
				((Fragment_CarCalculator_Content) fg).upDataView();// 更新主界面数据
		}else {
			FrameLayout container = (FrameLayout) findViewById(R.id.fl_calculator_selectcar);
			int h = container.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
			params.height = h;
		}

		// A panel opened from the top leaves through the top animations once; every other removal
		// uses the standard slide pair.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (isLeaveFromTop()) {
			setLeaveFromTop(false);
			ft.setCustomAnimations(
					R.anim.translation_carcalcuator_in_from_top,
					R.anim.translation_carcalcuator_out_from_top);
		} else
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out);
		ft.remove(fm.findFragmentByTag(address));
		ft.commit();
		// The mask stays up after a second-level panel closes because its parent panel is still
		// shown.
		if (!address.equals("fragment_calculator_erji"))
			hideLostResume();
	}

	/**
	 * The mask becomes visible as the fade-in starts, so it never stays hidden while fading.
	 */
	private void showLostResume() {
		Animation animation_in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		animation_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (mLostResume.getVisibility() == View.GONE)
					mLostResume.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		mLostResume.startAnimation(animation_in);
	}

	/**
	 * The view is set GONE only after the fade-out ends, so the mask stays visible for the whole
	 * animation.
	 */
	private void hideLostResume() {
		Animation animation_out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		animation_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mLostResume.getVisibility() == View.VISIBLE)
					mLostResume.setVisibility(View.GONE);
			}
		});
		mLostResume.startAnimation(animation_out);
	}

	public void initHeaderView() {
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.tv_header_name)).setText("购车计算器");
		Button ib_right = (Button) findViewById(R.id.btn_header_gaojishaixuan);
		ib_right.setVisibility(View.VISIBLE);
		ib_right.setText("历史记录");
		ib_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 历史记录
				Intent intent = new Intent();
				intent.setClass(Activity_CarCalculator.this,
						Activity_CarCalcutor_History.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_header_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Tax, mask, sub-row and loan clicks form one chain; the insurance and car-row checks
		// after it are tested separately.
		if (v.getId() == R.id.rl_carcalcutor_shuifei)
			showShuiFei(micarOnlyPrice);
		else if (v == mLostResume) {
			// With no history ID yet, for example during the select-car panel at first launch, a
			// mask tap leaves the panel open.
			if ("".equals(mHistoryTime))// 尚未选车时不响应
				return;
			else {
				if (isShowFrament(mstrcurrent_fragment))
					hideFragment(mstrcurrent_fragment);
			}
		} else if (v.getId() == R.id.rl_shuifei_qiangxian) {
			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"Fragment_ShuiFei");
			if (fg != null && Fragment_ShuiFei.class.isInstance(fg)) {
				((Fragment_ShuiFei) fg).showMoreQiangXian(this, miZuoYiShu);
			}
		} else if (v.getId() == R.id.rl_shuifei_chechuan) {
			Fragment fg = getSupportFragmentManager().findFragmentByTag(
					"Fragment_ShuiFei");
			if (fg != null && Fragment_ShuiFei.class.isInstance(fg)) {
				((Fragment_ShuiFei) fg).showMoreCheChuan(this, mfFaDongJi);
			}
		} else if (v.getId() == R.id.rl_carcalcutor_total_layout) {
			showDaiKuan();
		}
		// Toggles from the stored flag instead of looking up the fragment, so the flag must match
		// the attached panel.
		if (v.getId() == R.id.rl_carcalcutor_baoxian) {
			Logger.i(TAG, "---click---");
			showInsuranceFragment(!isInsuranceShow());
		} else if (v.getId() == R.id.rl_carcalcutor_carlayout) {
			showSelectCarFragment(true);
		}
	}

	private void showSelectCarFragment(boolean isShowLostResume) {
		if (isShowLostResume)
			showLostResume();// 显示遮罩布局
		// 从上往下进入界面动画
		setLeaveFromTop(true);
		FragmentSelectCar selectCar = new FragmentSelectCar();
		Bundle args = new Bundle();
		args.putString("carName", mstrcarName);
		args.putInt("carPrice", micarOnlyPrice);
		args.putDouble("carLevel", mfFaDongJi);
		args.putInt("chairs", miZuoYiShu);
		selectCar.setArguments(args);
		FragmentTransaction ft = getFragmentTransaction();
		mstrcurrent_fragment = FragmentSelectCar.TAG;
		ft.setCustomAnimations(R.anim.translation_carcalcuator_in_from_top,
				R.anim.translation_carcalcuator_out_from_top);
		ft.add(R.id.fl_calculator_selectcar, selectCar, FragmentSelectCar.TAG);
		ft.commit();
	}

	private void showInsuranceFragment(boolean show) {
		// The flag is set before the transaction so a quick second tap sees the new state.
		setInsuranceState(show);
		if (show) {
			Logger.i(TAG, "---显示---");
			// 显示遮罩布局
			showLostResume();
			// The height is computed before the fragment exists and is passed in its arguments.
			int height = initInsuranceMetrics();
			FragmentTransaction ft = getFragmentTransaction();
			FragmentInsurance intro = new FragmentInsurance();
			mstrcurrent_fragment = FragmentInsurance.TAG;
			Bundle args = new Bundle();
			args.putInt("height", height);
			args.putInt("carPrice", micarOnlyPrice);

			// The last saved insurance choices seed the panel, so reopening it shows the user's
			// earlier picks.
			int dutyLevel = this.mi_baoxian_zerendengji;
			boolean madeInChina = this.mb_baoxian_guobie;
			int peopleCount = this.mi_baoxian_renshu;
			int scratchLevel = this.mi_baoxian_sheshenxian;
			String selectedState = this.mSelectedState;
			args.putInt("dutyLevel", dutyLevel);
			args.putBoolean("madeInChina", madeInChina);
			args.putInt("peopleCount", peopleCount);
			args.putInt("scratchLevel", scratchLevel);
			args.putString("selectedState", selectedState);

			intro.setArguments(args);
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out);
			ft.add(R.id.fl_calculator_baoxian, intro, FragmentInsurance.TAG);
			ft.commit();
		} else {
			Logger.i(TAG, "---关闭---");
			hideLostResume();
			FragmentTransaction ft = getFragmentTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out);
			// Closing by toggle hides the mask and removes the panel here, skipping hideFragment
			// and the content refresh.
			ft.remove(getFm().findFragmentByTag(FragmentInsurance.TAG));
			ft.commit();
		}
	}

	/**
	 * 初始化选择车的布局参数，然后返回该布局的初始高度
	 * 
	 * @return 布局高度
	 */
	private int initSelectCarMetrics() {
		View selectCarLayout = findViewById(R.id.fl_calculator_selectcar);
		int screenHeight = GCPUtils.getScreenHeight(this);
		ViewGroup.LayoutParams params = selectCarLayout.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		// Half the screen height in pixels, for example 1920 gives 960. A missing LayoutParams is
		// replaced by MATCH_PARENT width before the height is set.
		params.height = screenHeight / 2;
		selectCarLayout.setLayoutParams(params);
		return screenHeight / 2;
	}

	/**
	 * 初始化保险布局的参数，然后返回该布局的初始高度
	 * 
	 * @return 布局高度
	 */
	private int initInsuranceMetrics() {
		View insuranceLayout = findViewById(R.id.fl_calculator_baoxian);
		int screenHeight = GCPUtils.getScreenHeight(this);
		ViewGroup.LayoutParams params = insuranceLayout.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		// Multiplying before dividing keeps more precision: 1001 * 2 / 3 = 667, while 1001 / 3 * 2
		// = 666.
		params.height = screenHeight * 2 / 3;
		insuranceLayout.setLayoutParams(params);
		return screenHeight * 2 / 3;
	}

	private void setInsuranceState(boolean b) {
		isInsuranceShow = b;
	}

	private boolean isInsuranceShow() {
		return isInsuranceShow;
	}

	private void setLeaveFromTop(boolean b) {
		isLeaveFromTop = b;
	}

	private boolean isLeaveFromTop() {
		return isLeaveFromTop;
	}

	/**
	 * Each call begins a new transaction, which the caller must commit.
	 */
	protected FragmentTransaction getFragmentTransaction() {
		FragmentManager fm = getFm();
		return fm.beginTransaction();
	}

	protected FragmentManager getFm() {
		return getSupportFragmentManager();
	}

	@Override
	public void onBackPressed() {
		// Back closes the current panel only once a history ID exists. Otherwise, for example on
		// the first select-car panel, it falls through to the default back handling.
		if (isShowFrament(mstrcurrent_fragment) && !"".equals(mHistoryTime)) {
			hideFragment(mstrcurrent_fragment);
		} else {
			if (isInsuranceShow()) {
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();

		// A "chairs" extra means the caller passed a chosen Cars object in "car"; its values
		// replace the current fields and reset loan and insurance to their defaults.
		if (intent != null && -1 != intent.getIntExtra("chairs", -1)) {
			Cars car = (Cars) intent.getSerializableExtra("car");
			miZuoYiShu = intent.getIntExtra("chairs", 5);
			// Removing the extra makes later resumes, such as after returning from the history
			// screen, take the restore branch.
			intent.removeExtra("chairs");// 启动参数只应用一次
			mb_baoxian_guobie = intent.getBooleanExtra("madeInChina", true);
			mstrcarName = car.getName();
			// The "万" (ten-thousand) suffix is stripped and the number is passed with 10000. The
			// returned string must be a plain integer, or parseInt throws NumberFormatException.
			micarOnlyPrice = Integer.parseInt(FragmentSelectCar
					.dealWithShowingPrice(
							car.getGuidePrice().replace("万", ""), 10000));
			micarDaiKuanTime = 1;// 贷款时间 默认1年
			mfcarShoufu = 0.30;// 首付 默认30%
			mi_baoxian_renshu = 1;
			mi_baoxian_zerendengji = 1;
			mi_baoxian_sheshenxian = 1;
			mSelectedState = "111111111";// 所有按钮都选中
			String engine = car.getEngine();
			// A trailing letter is dropped before parsing, so "1.5T" gives 1.5. If the engine text
			// ends in a digit, the previous displacement stays unchanged.
			if (engine.charAt(engine.length() - 1) > 'A'
					&& engine.charAt(engine.length() - 1) < 'z') {
				mfFaDongJi = Double.parseDouble(engine.substring(0,
						engine.length() - 1));// 去掉排量末尾的字母
			}

			updateOrShowContent();

			// Any earlier record for the same car name is deleted, and a fresh timestamp ID is
			// issued so the next save replaces it.
			String time = getHistoryTimeByCarName(mstrcarName);
			deleteHistoryData(time);// 根据车名 找到对应时间 然后删除
			Date current = new Date();
			mHistoryTime = current.getTime() + "";// 使用当前时间作为数据ID
		} else {
			// With no launch extras, the fields are reloaded from the record keyed by the current
			// history ID, if one exists and parses into 12 fields.
			if (!"".equals(mHistoryTime)) {// 从历史记录恢复数据
				String HistoryData = getHistoryData(mHistoryTime);
				if (!"".equals(HistoryData)) {
					if (initDataFromHistory(HistoryData)) {
						updateOrShowContent();
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the static navigation flag back to true on every pause, whether or not anything is
		// saved.
		GCP_Navigation.isJiSuanQiClickable = true;
		if (!"".equals(mHistoryTime)) {// 不空 保存到历史数据
			String calcutor_data = FormatData();
			if (calcutor_data != null) {
				// The regex escapes '*' and '$' because both are regex metacharacters. The last
				// field is mHistoryTime, so the record is stored under its own ID.
				String[] res = calcutor_data.split("\\*\\$");
				String date = res[res.length - 1];
				saveDataToHistory(calcutor_data, date);
			}
		}
	}

	public String FormatData() {
		if (mHistoryTime == null || mHistoryTime.equals("")
				|| mHistoryTime.equals("null"))
			return null;
		// Twelve fields in fixed order, for example
		// "150000*$name*$5*$1.5*$1*$0.3*$1*$1*$true*$1*$111111111*$<millis>". initDataFromHistory
		// reads them back by the same indexes.
		String calcutor_data = micarOnlyPrice + "*$" + mstrcarName + "*$"
				+ miZuoYiShu + "*$" + mfFaDongJi + "*$" + micarDaiKuanTime
				+ "*$" + mfcarShoufu + "*$" + mi_baoxian_renshu + "*$"
				+ mi_baoxian_zerendengji + "*$" + mb_baoxian_guobie + "*$"
				+ mi_baoxian_sheshenxian + "*$" + mSelectedState + "*$"
				+ mHistoryTime;// 时间作为数据ID放在最后
		return calcutor_data;
	}

	public boolean initDataFromHistory(String res) {
		boolean sign = false;
		if (res == null || "".equals(res))
			return sign;
		String[] data = res.split("\\*\\$");
		// Records that do not split into exactly 12 fields are ignored and false is returned, so
		// the caller does not refresh the view.
		if (data.length == 12) {
			sign = true;
			micarOnlyPrice = Integer.parseInt(data[0]);
			mstrcarName = data[1];
			miZuoYiShu = Integer.parseInt(data[2]);
			mfFaDongJi = Double.parseDouble(data[3]);
			micarDaiKuanTime = Integer.parseInt(data[4]);
			mfcarShoufu = Double.parseDouble(data[5]);
			mi_baoxian_renshu = Integer.parseInt(data[6]);
			mi_baoxian_zerendengji = Integer.parseInt(data[7]);
			mb_baoxian_guobie = Boolean.parseBoolean(data[8]);
			mi_baoxian_sheshenxian = Integer.parseInt(data[9]);
			mSelectedState = data[10];
			mHistoryTime = data[data.length - 1];
		}
		return sign;
	}

	public void saveDataToHistory(String res, String date) {
		SharedPreferences sp = getSharedPreferences(
				"com.dorrorel.gcp.Activity_CarCalculator",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The record ID is the key, so saving again under the same ID overwrites the old record.
		editor.putString(date, res);
		editor.commit();
	}

	public String getHistoryData(String date) {
		SharedPreferences sp = getSharedPreferences(
				"com.dorrorel.gcp.Activity_CarCalculator",
				MODE_PRIVATE);
		return sp.getString(mHistoryTime, "");
	}

	public boolean deleteHistoryData(String date) {
		SharedPreferences sp = getSharedPreferences(
				"com.dorrorel.gcp.Activity_CarCalculator",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit() writes synchronously and its success flag is returned.
		editor.remove(date);
		return editor.commit();
	}

	public String getHistoryTimeByCarName(String carName) {
		SharedPreferences sp = getSharedPreferences(
				"com.dorrorel.gcp.Activity_CarCalculator",
				MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		Set<String> keys = map.keySet();
		Iterator<String> iter = keys.iterator();
		// Returns the last field (the ID) of the first stored record whose name field matches, or
		// "" when none matches.
		String time = "";
		while (iter.hasNext()) {
			String res = sp.getString(iter.next(), "");
			if ("".equals(res))// 说明没找到
				continue;
			else {
				String[] data = res.split("\\*\\$");
				// Field 1 is the car name, by the order FormatData writes.
				String carName_temp = data[1];
				if (carName_temp.equals(carName)) {
					time = data[data.length - 1];// 历史数据创建时间
					break;
				}
			}
		}
		return time;
	}

	public String hasNoName_samePrice(int carOnlyPrice) {
		SharedPreferences sp = getSharedPreferences(
				"com.dorrorel.gcp.Activity_CarCalculator",
				MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		Set<String> keys = map.keySet();
		Iterator<String> iter = keys.iterator();

		// Returns null when no record has the same bare price in field 0; the caller tests for
		// null, not "".
		String time = null;
		while (iter.hasNext()) {
			String res = sp.getString(iter.next(), "");
			if ("".equals(res))// 说明没找到
				continue;
			else {
				String[] data = res.split("\\*\\$");
				int caronlyprice = Integer.parseInt(data[0]);
				if (caronlyprice == carOnlyPrice) {
					time = data[data.length - 1];// 历史数据创建时间
					break;
				}
			}
		}
		return time;
	}

	// ISelectCarListener
	@Override
	public void onCarSelected(String name, int price, double level, int chairs,
			boolean isMadeInChina) {
		// The calculation being replaced is saved under its current ID before the new car's values
		// overwrite the fields.
		if (!"".equals(mHistoryTime)) {// 不空 保存到历史数据
			String calcutor_data = FormatData();
			if (calcutor_data != null) {
				String[] res = calcutor_data.split("\\*\\$");
				String date = res[res.length - 1];
				saveDataToHistory(calcutor_data, date);
			}
		}

		// A new car resets loan and insurance choices to their defaults while taking the panel's
		// price, seats, displacement and origin.
		micarOnlyPrice = price;
		miZuoYiShu = chairs;
		mfFaDongJi = level;
		mb_baoxian_guobie = isMadeInChina;
		micarDaiKuanTime = 1;// 贷款时间 默认1年
		mfcarShoufu = 0.30;// 首付 默认30%
		mi_baoxian_renshu = 1;
		mi_baoxian_zerendengji = 1;
		mi_baoxian_sheshenxian = 1;
		mSelectedState = "111111111";// 所有按钮都选中

		// For a nameless car, a stored record with the same price is treated as the old entry and
		// removed before a new ID is issued.
		if (name == null || "null".equals(name)) {// 没有车名时按相同价格查找历史记录
			String time = hasNoName_samePrice(micarOnlyPrice);
			if (time != null)
				deleteHistoryData(time);
			mstrcarName = name;
			Date current = new Date();
			mHistoryTime = current.getTime() + "";// 使用当前时间作为数据ID
		} else {
			if (mstrcarName == name) {// 用户选的是同一个车型
				deleteHistoryData(mHistoryTime);// 删除后重新保存
				Date current = new Date();
				mHistoryTime = current.getTime() + "";// 使用当前时间作为数据ID
			} else {
				mstrcarName = name;
				String time = getHistoryTimeByCarName(mstrcarName);
				deleteHistoryData(time);// 根据车名 找到对应时间 然后删除
				Date current = new Date();
				mHistoryTime = current.getTime() + "";// 使用当前时间作为数据ID
			}
		}
		updateOrShowContent();
	}

	/** 内容页已显示时刷新它，否则显示内容页 */
	private void updateOrShowContent() {
		// Refreshes the attached content fragment in place; otherwise adds it with the current
		// price and name.
		if (isShowFrament("Fragment_CarCalculator_Content")) {
			Fragment_CarCalculator_Content fg_content = (Fragment_CarCalculator_Content) getSupportFragmentManager()
					.findFragmentByTag("Fragment_CarCalculator_Content");
			fg_content.upDataView();
		} else
			showContent(micarOnlyPrice, mstrcarName);
	}

	@Override
	public void onInsuranceChanged(String selectedState, int dutyLevel,
			boolean madeInChina, int peopleCount, int scratchLevel) {
		// Only the fields change here. The next insurance-panel open, content refresh or save
		// picks them up.
		mSelectedState = selectedState;
		mi_baoxian_zerendengji = dutyLevel;
		mb_baoxian_guobie = madeInChina;
		mi_baoxian_renshu = peopleCount;
		mi_baoxian_sheshenxian = scratchLevel;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
