/*
 * Shows a car-insurance price calculator as a nine-row list and keeps its total up to date. The
 * settings come from the fragment arguments, and each row's price is computed from the car price
 * and the current levels. Tapping a selected row that has levels opens a Fragment_QiangXianChoice
 * picker. The chosen position comes back through onSelected, which reprices the affected rows.
 * Each total recalculation reports the selection string and levels back to the parent activity,
 * which uses getInsuranceSum to rebuild the same price without the UI.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.InsuranceInfo;
import com.dorrorel.gcp.ui.adapter.InsuranceAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FragmentInsurance extends Fragment implements InsuranceAdapter.DataChangedListener,
		View.OnClickListener, AdapterView.OnItemClickListener, Fragment_QiangXianChoice.ISelectedListener {
	private ListView mListView;
	private InsuranceAdapter mAdapter;
	private Activity_CarCalculator mParent;
	private List<InsuranceInfo> mInfos;
	/**
	 * Log tag, also usable as a fragment tag by callers.
	 */
	public static String TAG = FragmentInsurance.class.getSimpleName();
	private int mCarPrice;
	private TextView mTvTitle, mTvTotalPrice;
	private View mBottomLayout;
	/**
	 * Height available to the whole fragment, taken from the "height" argument; the list gets what
	 * remains after the title and the bottom bar.
	 */
	private int mTotalHeight;

	private int mDutyLevel = 1;
	private boolean isMadeInChina = true;
	private int mPeopleCount = 1;
	private int mScratchLevel = 1;
	/**
	 * One character per row, in row order; '1' marks a row as selected. It needs at least nine
	 * characters.
	 */
	private String mSelectedState;

	/**
	 * Picker type constants equal the list positions of the rows they describe, so onItemClick
	 * compares them directly with the tapped position.
	 */
	public static final int TYPE_DUTY = 0;
	public static final int TYPE_GLASS = 3;
	public static final int TYPE_PEOPLE = 7;
	public static final int TYPE_SCRATCH = 8;
	/**
	 * Static, so it is shared by all instances; onItemClick sets it before opening the picker, and
	 * onSelected reads it to know which row the returned position belongs to.
	 */
	public static int mPickerType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; every value below comes from it, and a missing int or
		// boolean key yields 0 or false.
		Bundle bundle = getArguments();
		mTotalHeight = bundle.getInt("height");
		mCarPrice = bundle.getInt("carPrice");
		mDutyLevel = bundle.getInt("dutyLevel");
		isMadeInChina = bundle.getBoolean("madeInChina");
		mPeopleCount = bundle.getInt("peopleCount");
		mScratchLevel = bundle.getInt("scratchLevel");
		mSelectedState = bundle.getString("selectedState");
		Logger.i(TAG, "------裸车价格：" + mCarPrice + ",第三方责任险等级：" + mDutyLevel
				+ ",是否国产：" + isMadeInChina + ",人员保险数：" + mPeopleCount + ",车身划痕险等级："
				+ mScratchLevel);

		// The host must be an Activity_CarCalculator, otherwise this cast throws.
		mParent = (Activity_CarCalculator) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_carcalculator_insurance_content, container,
				false);
		mTvTitle = (TextView) view
				.findViewById(R.id.tv_title_insurance_calculator);
		mListView = (ListView) view
				.findViewById(R.id.lv_container_insurance_calculator);

		mBottomLayout = view
				.findViewById(R.id.rl_sum_bottom_insurance_calculator);
		mTvTotalPrice = (TextView) view
				.findViewById(R.id.tv_total_price_insurance_calculator);

		// Clearing the listeners first, then setting the title's listener again, leaves the bottom
		// bar without a click handler.
		mTvTitle.setOnClickListener(null);
		mBottomLayout.setOnClickListener(null);

		mListView.setOnItemClickListener(this);
		mTvTitle.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The rows must exist before the adapter is built from mInfos, and the views from
		// onCreateView must exist before they are measured.
		initDisplayDatas();

		initDisplayMetircs();

		mAdapter = new InsuranceAdapter(this, mInfos);

		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the nine rows in a fixed order; positions 0 to 8 match the characters of
	 * mSelectedState and of getSelectedState.
	 */
	private void initDisplayDatas() {
		mInfos = new ArrayList<InsuranceInfo>();
		for (int i = 0; i < 9; i++) {
			InsuranceInfo info;
			if (i == 8) {
				// Only the scratch row gets the car price in its constructor, and
				// getInsuranceScratch later reads its level table from it.
				info = new InsuranceInfo(mCarPrice);
			} else {
				info = new InsuranceInfo();
			}
			if (mSelectedState.charAt(i) == '1') {
				info.setSelected(true);
			} else {
				info.setSelected(false);
			}

			switch (i) {
			case 0:
				info.setName(getString(R.string.text_disanzhezerenxian_insurance));
				info.setHasLevels(true);
				info.setPrice(getInsuranceDuty(mDutyLevel, info));
				break;
			case 1:
				info.setName(getString(R.string.text_cheliangsunshixian_insurance));
				info.setPrice(getInsuranceLoss(mCarPrice));
				break;
			case 2:
				info.setName(getString(R.string.text_quanchedaoqiangxian_insurance));
				info.setPrice(getInsuranceRob(mCarPrice));
				break;
			case 3:
				info.setName(getString(R.string.text_bolidanduposuixian_insurance));
				info.setHasLevels(true);
				info.setMadeInChina(isMadeInChina);
				info.setPrice(getInsuranceGlass(mCarPrice,
						info.isMadeInChina()));
				break;
			case 4:
				info.setName(getString(R.string.text_ziransunshixian_insurance));
				info.setPrice(getInsuranceFire(mCarPrice));
				break;
			case 5:
				// Depends on rows 0 and 1 already being in mInfos, so the loop order matters. For
				// example, a duty price of 1000 and a loss price of 1547 give (1000+1547)*0.2 =
				// 509.4.
				info.setName(getString(R.string.text_bujimianpeiteyuxian_insurance));
				info.setPrice(getInsuranceExtra(mInfos.get(0).getPrice(),
						mInfos.get(1).getPrice()));
				break;
			case 6:
				info.setName(getString(R.string.text_wuguozerenxian_insurance));
				info.setPrice(getInsuranceNoGuilty(mInfos.get(0).getPrice()));
				break;
			case 7:
				info.setName(getString(R.string.text_cheshangrenyuanzerenxian_insurance));
				info.setHasLevels(true);
				// Only the count is stored here; the price for this row is set through
				// getInsurancePeople in onSelected.
				info.setPeopleCount(mPeopleCount);
				break;
			case 8:
				info.setName(getString(R.string.text_cheshenhuahenxian_insurance));
				info.setHasLevels(true);
				info.setPrice(getInsuranceScratch(mScratchLevel, info));
				break;
			default:
				break;
			}
			mInfos.add(info);
		}
	}

	/**
	 * Measures the title and bottom bar before layout and fixes the list height to what remains.
	 * For example, 1200 total minus a 100 title and a 150 bar gives a list 950 high.
	 */
	private void initDisplayMetircs() {
		GCPUtils.measureView(mTvTitle);
		int titleHeight = mTvTitle.getMeasuredHeight();

		GCPUtils.measureView(mBottomLayout);
		int bottomHeight = mBottomLayout.getMeasuredHeight();

		int mListViewMaxHeight = mTotalHeight - titleHeight - bottomHeight;

		ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
		// Supplies layout params if the list has none yet, so the height can still be applied.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.height = mListViewMaxHeight;
		mListView.setLayoutParams(layoutParams);
	}

	/**
	 * Redraws rows after their prices change; it does nothing before onActivityCreated has built
	 * the adapter.
	 */
	private void refreshListView() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_insurance_calculator:
			// A tap on the title only closes an open picker; otherwise it does nothing.
			if (mParent.mstrcurrent_fragment.equals("fragment_calculator_erji")) {
				mParent.hideFragment("fragment_calculator_erji");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While a picker is showing, any row tap just closes it instead of opening a second one.
		if (mParent.mstrcurrent_fragment.equals("fragment_calculator_erji")) {
			mParent.hideFragment("fragment_calculator_erji");
		} else {
			if (mAdapter != null
					&& !((InsuranceInfo) mAdapter.getItem(position)).isHasLevels()) { // 不带等级的保险，直接返回
				return;
			}
			if (mAdapter != null
					&& !((InsuranceInfo) mAdapter.getItem(position)).isSelected()) { // 未勾选的保险，直接返回
				return;
			}
			String[] datas = null;
			int mCurrPos = 0;
			if (position == TYPE_DUTY) { // 三者保险需要单独处理
				mPickerType = TYPE_DUTY;
				// The duty row's current level is the picker's initial position, and each option
				// shows a level name together with its price.
				mCurrPos = mInfos.get(0).getIDutyLevel();
				datas = new String[mInfos.get(0).getDutyLevels().size()];
				for (int i = 0; i < datas.length; i++) {
					String first = mInfos.get(0).getDutyLevels().get(i).first;
					String second = String.valueOf(mInfos.get(0).getDutyLevels().get(i).second);
					datas[i] = String.format(getString(R.string.text_price_mask),
							first, second);
				}
			} else if (position == TYPE_GLASS) { // 玻璃险需要单独处理
				mPickerType = TYPE_GLASS;
				// The options below list imported first and made-in-China second, so made-in-China
				// maps to index 1.
				if (mInfos.get(3).isMadeInChina()) {
					mCurrPos = 1;
				} else {
					mCurrPos = 0;
				}
				datas = new String[] {
						String.format(
								getString(R.string.text_import_cal),
								(int) Math.rint(getInsuranceGlass(mCarPrice,
										false))),
						String.format(
								getString(R.string.text_made_in_china_cal),
								(int) Math.rint(getInsuranceGlass(mCarPrice,
										true))) };
			} else if (position == TYPE_PEOPLE) { // 人员保险需要单独处理
				mPickerType = TYPE_PEOPLE;
				// People counts run from 1 to 10, so a count of 3 preselects index 2, and
				// onSelected adds 1 back.
				mCurrPos = mInfos.get(7).getPeopleCount() - 1;
				datas = new String[10];
				for (int i = 1; i <= 10; i++) {
					String first = i + "人";
					String second = String.format("%.0f",getInsurancePeople(i));
					datas[i - 1] = first;
				}
			} else if (position == TYPE_SCRATCH) { // 车身划痕需要单独处理
				mPickerType = TYPE_SCRATCH;
				mCurrPos = mInfos.get(8).getIScratchLevel();
				datas = new String[mInfos.get(8).getScratchLevels().size()];
				for (int i = 0; i < datas.length; i++) {
					String first = mInfos.get(8).getScratchLevels().get(i).first;
					String second = String.valueOf(mInfos.get(8).getScratchLevels().get(i).second);
					datas[i] = String.format(getString(R.string.text_price_mask),
							first, second);
				}
			}
			// The current fragment name is passed before it is overwritten, and the row name
			// becomes the picker title.
			Fragment_QiangXianChoice fragment = Fragment_QiangXianChoice
					.newInstance(datas, null,
							mParent.mstrcurrent_fragment, mInfos.get(position)
									.getName(), mCurrPos);
			// Marks the picker as showing, which the click handlers and hideFragment compare
			// against.
			mParent.mstrcurrent_fragment = "fragment_calculator_erji";
			FragmentTransaction ft = mParent.getFm().beginTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,
					R.anim.translation_carcalcuator_out);
			ft.add(R.id.fl_calculator_erjixuanxiang, fragment,
					"fragment_calculator_erji").commit();
			// The listener is set on the picker instance after commit, so onSelected and onCancel
			// reach this fragment.
			fragment.setListener(this);
		}
	}

	@Override
	public void calculateInsurance() {
		// 重新计算所有金额
		double totalPrice = 0;
		for (InsuranceInfo info : mInfos) {
			if (info.isSelected()) {
				totalPrice += info.getPrice();
			}
		}
		BigDecimal bigDecimal = new BigDecimal(totalPrice);
		// For example, 1547.5 rounds to 1548.
		bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
		String totalPriceStr = String.format(getString(R.string.text_price_mask_calculator),dealWithPrice(bigDecimal.intValue()));
		SpannableStringBuilder mBuilder = new SpannableStringBuilder(
				totalPriceStr);
		ForegroundColorSpan mTextForegroundSpan1 = new ForegroundColorSpan(
				getResources().getColor(R.color.color_00aead));
		// Every character except the last gets the first color, and the last character gets the
		// second color.
		mBuilder.setSpan(mTextForegroundSpan1, 0, totalPriceStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ForegroundColorSpan mTextForegroundSpan2 = new ForegroundColorSpan(
				getResources().getColor(R.color.color_1c1c1c));
		mBuilder.setSpan(mTextForegroundSpan2, totalPriceStr.length() - 1,
				totalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTvTotalPrice.setText(mBuilder);
		mParent.onInsuranceChanged(getSelectedState(), mDutyLevel,
				isMadeInChina, mPeopleCount, mScratchLevel);
	}

	/**
	 * 获取第三方责任险金额
	 */
	public static double getInsuranceDuty(int dutyLevel, InsuranceInfo info) {
		info.setDutyLevel(dutyLevel);
		info.setPrice(info.getDutyLevel().second);
		return info.getPrice();
	}

	/**
	 * 获取车辆损失险金额
	 */
	public static double getInsuranceLoss(int carPrice) {
		// Linear in car price: for 100000 this gives 1088 + 459 = 1547.
		return carPrice * 0.01088 + 459;
	}

	/**
	 * 获取全车盗抢险金额
	 */
	public static double getInsuranceRob(int carPrice) {
		// For 100000 this gives 450 + 120 = 570.
		return carPrice * 0.0045 + 120;
	}

	/**
	 * 获取玻璃单独破碎险金额
	 */
	public static double getInsuranceGlass(int carPrice, boolean isMadeInChina) {
		double result;
		if (isMadeInChina) {
			result = carPrice * 0.0015;
		} else {
			result = carPrice * 0.0025;
		}
		return result;
	}

	/**
	 * 获取自燃险金额
	 */
	public static double getInsuranceFire(int carPrice) {
		return carPrice * 0.0015;
	}

	/**
	 * 获取不计免赔特约险金额
	 */
	public static double getInsuranceExtra(double dutyprice, double losspice) {
		// Twenty percent of the duty price plus the loss price.
		return (dutyprice + losspice) * 0.2;
	}

	/**
	 * 获取无过责任险金额
	 */
	public static double getInsuranceNoGuilty(double dutyprice) {
		// Twenty percent of the duty price.
		return dutyprice * 0.2;
	}

	/**
	 * 获取车上人员责任险金额
	 */
	public static double getInsurancePeople(int personNum) {
		// Fifty per person, so the 1-to-10 picker covers 50 to 500.
		return personNum * 50;
	}

	/**
	 * 获取车身划痕险金额
	 */
	public static double getInsuranceScratch(int level, InsuranceInfo info) {
		info.setScratchLevel(level);
		info.setPrice(info.getScratchLevel().second);
		return info.getPrice();
	}

	/**
	 * 根据险种的选择和汽车价格,人数计算保险的理论总价
	 */
	public static double getInsuranceSum(String selectString, int carPrice,
			int dutyLevel, boolean madeInChina, int peopleCount,
			int scratchLevel) {
		double aPrice = 0;
		double bPrice = 0;
		double cPrice = 0;
		double dPrice = 0;
		double ePrice = 0;
		double fPrice = 0;
		double gPrice = 0;
		double hPrice = 0;
		double iPrice = 0;
		if (selectString.charAt(0) == '1') {
			aPrice = getInsuranceDuty(dutyLevel, new InsuranceInfo());
		}
		if (selectString.charAt(1) == '1') {
			bPrice = getInsuranceLoss(carPrice);
		}
		if (selectString.charAt(2) == '1') {
			cPrice = getInsuranceRob(carPrice);
		}
		if (selectString.charAt(3) == '1') {
			dPrice = getInsuranceGlass(carPrice, madeInChina);
		}
		if (selectString.charAt(4) == '1') {
			ePrice = getInsuranceFire(carPrice);
		}
		if (selectString.charAt(5) == '1') {
			fPrice = getInsuranceExtra(aPrice, bPrice);
		}
		if (selectString.charAt(6) == '1') {
			gPrice = getInsuranceNoGuilty(aPrice);
		}
		if (selectString.charAt(7) == '1') {
			hPrice = getInsurancePeople(peopleCount);
		}
		if (selectString.charAt(8) == '1') {
			iPrice = getInsuranceScratch(scratchLevel, new InsuranceInfo(
					carPrice));
		}
		return aPrice + bPrice + cPrice + dPrice + ePrice + fPrice + gPrice
				+ hPrice + iPrice;
	}

	/**
	 * 处理千分位
	 */
	public String dealWithPrice(int price) {
		String result = String.valueOf(price);
		int len = result.length();
		int temp = len / 3;
		StringBuilder mStringBuilder = new StringBuilder(result);
		for (int j = 0; j < temp; j++) {
			int index = mStringBuilder.length() - 3 * (j + 1) - j;
			mStringBuilder.insert(index, ',');
		}
		result = mStringBuilder.toString();
		// When the length is a multiple of three, the last insert lands at index 0, so 123456
		// becomes ,123,456 and the leading comma is stripped.
		if (result.startsWith(",")) {
			result = result.substring(1);
		}
		return result;
	}

	@Override
	public void onSelected(String show_value, double value, int position) {
		Logger.i(TAG, "---selected pos = " + position + "---");
		if (mPickerType == TYPE_DUTY) {
			Logger.i(TAG, "------第三者责任险 ");
			InsuranceInfo info = mInfos.get(0);
			mDutyLevel = position;
			info.setPrice(getInsuranceDuty(mDutyLevel, info));
			// Extra and no-guilty are derived from the duty price, so they are repriced whenever
			// the duty level changes.
			mInfos.get(5).setPrice(
					getInsuranceExtra(mInfos.get(0).getPrice(), mInfos.get(1)
							.getPrice())); // 不计免赔险
			mInfos.get(6).setPrice(
					getInsuranceNoGuilty(mInfos.get(0).getPrice())); // 无过责任险
			Logger.i(TAG, "---第三方责任险价格 = " + info.getPrice());
		} else if (mPickerType == TYPE_GLASS) {
			Logger.i(TAG, "------玻璃单独破碎险 ");
			InsuranceInfo info = mInfos.get(3);
			// Position 0 maps to false and any other position to true, matching the option order
			// built in onItemClick.
			if (position == 0) {
				Logger.i(TAG, "------国产------");
				this.isMadeInChina = false;
			} else {
				Logger.i(TAG, "------进口------");
				this.isMadeInChina = true;
			}
			info.setMadeInChina(isMadeInChina);
			info.setPrice(getInsuranceGlass(mCarPrice, info.isMadeInChina()));

		} else if (mPickerType == TYPE_PEOPLE) {
			Logger.i(TAG, "------车上人员责任险 ");
			InsuranceInfo info = mInfos.get(7);
			// The picker is zero-based and counts start at 1.
			this.mPeopleCount = position + 1;
			info.setPeopleCount(mPeopleCount);
			info.setPrice(getInsurancePeople(info.getPeopleCount()));
		} else if (mPickerType == TYPE_SCRATCH) {
			Logger.i(TAG, "------车身划痕险 ");
			InsuranceInfo info = mInfos.get(8);
			this.mScratchLevel = position;
			info.setPrice(getInsuranceScratch(mScratchLevel, info));
		}
		refreshListView();
		onCancel();
	}

	@Override
	public void onCancel() {
		mParent.hideFragment("fragment_calculator_erji");
	}

	/**
	 * Serializes the selection flags in row order into the same format that onCreate reads from
	 * "selectedState".
	 */
	private String getSelectedState() {
		StringBuilder mBuilder = new StringBuilder();
		for (InsuranceInfo info : mInfos) {
			if (info.isSelected()) {
				mBuilder.append("1");
			} else {
				mBuilder.append("0");
			}
		}
		return mBuilder.toString();
	}

	public Activity_CarCalculator getParent() {
		return mParent;
	}

	/**
	 * Callback carrying the selection string and the four levels; calculateInsurance passes the
	 * same values to the parent's onInsuranceChanged.
	 */
	interface InsuranceChangedListener {
		void onInsuranceChanged(String selectedState, int dutyLevel,
				boolean madeInChina, int peopleCount, int scratchLevel);
	}

}
