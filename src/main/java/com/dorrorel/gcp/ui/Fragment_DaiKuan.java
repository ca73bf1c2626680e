/*
 * Shows a car-loan panel: the down payment, loan amount, monthly installment and total
 * first-period cost for the host activity's car price, with one choice of down-payment ratio (0.3
 * to 0.6) and one loan term (1 to 5 years). onCreateView binds the text views and highlights the
 * choices passed in through newInstance. onActivityCreated then copies price, ratio, term and
 * insurance/tax inputs from Activity_CarCalculator and fills in the four amounts. Clicks write the
 * new ratio or term back into that activity's fields and recompute the amounts, so the activity
 * holds the state shared with other screens.
 */
package com.dorrorel.gcp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class Fragment_DaiKuan extends Fragment implements View.OnClickListener {

	public static final String TAG = "Fragment_DaiKuan";
	private static final String EXTRA_YEAR_DATA = "extra_year";
	private static final String EXTRA_SHOUFU_DATA = "extra_shoufu";

	/**
	 * Car price copied from the host activity in onActivityCreated; it stays 0 until then, so
	 * every amount would show 0 before that call.
	 */
	int carOnlyPrice = 0; // 车价
	private TextView mtv_shoufu, mtv_daikuan, mtv_yuegong, mtv_shouqi_total;// 首付，贷款，月供，首期费用总计
	private TextView mtv_30, mtv_40, mtv_50, mtv_60;// 首付
	private TextView mtv_1, mtv_2, mtv_3, mtv_4, mtv_5;// 月供
	
	/***************** 以下变量用于首期费用总计 */
	int mi_baoxian_renshu = 1, mi_baoxian_zerendengji = 1, mi_baoxian_sheshenxian = 0; // 保险
	boolean mb_baoxian_guobie = true; // 保险
	int i_zuoyis = 0; // 座位数
	double f_pailiang = 0.0; // 排量
	String s_flag = "111111111"; // 标志

	/**
	 * Stores the ratio and term in the arguments bundle, which the fragment keeps across
	 * re-creation; onCreateView reads them back only to choose which buttons start highlighted.
	 */
	public static final Fragment_DaiKuan newInstance(double shoufu, int years) {
		Fragment_DaiKuan fg = new Fragment_DaiKuan();
		Bundle args = new Bundle();
		args.putInt(EXTRA_YEAR_DATA, years);
		args.putDouble(EXTRA_SHOUFU_DATA, shoufu);
		fg.setArguments(args);
		return fg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_daikuan, null);
		// An OnClickListener makes the root view clickable, so taps on empty areas of this panel
		// are consumed here instead of reaching views underneath.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// Defaults used when no arguments were set. If arguments exist but lack a key, getInt
		// gives 0 and getDouble 0.0, so the term falls to the 1-year button and no ratio button is
		// highlighted.
		int years = 1;
		double shoufu = 0.3;
		Bundle args = getArguments();
		if (args != null) {
			years = args.getInt(EXTRA_YEAR_DATA);
			shoufu = args.getDouble(EXTRA_SHOUFU_DATA);
		}

		/** TextView初始化 */
		mtv_shoufu = (TextView) v.findViewById(R.id.tv_daikuan_shoufu_values);
		// All nine selector views must be found before the coloring below, because
		// changeColorShoufu and changeColorYuegong touch every button of their group.
		mtv_daikuan = (TextView) v.findViewById(R.id.tv_daikuan_daikuan_values);
		mtv_yuegong = (TextView) v.findViewById(R.id.tv_daikuan_yuegong_values);
		mtv_shouqi_total = (TextView) v.findViewById(R.id.tv_daikuan_total_values);

		mtv_30 = (TextView) v.findViewById(R.id.tv_daikuan_30);
		mtv_40 = (TextView) v.findViewById(R.id.tv_daikuan_40);
		mtv_50 = (TextView) v.findViewById(R.id.tv_daikuan_50);
		mtv_60 = (TextView) v.findViewById(R.id.tv_daikuan_60);

		mtv_1 = (TextView) v.findViewById(R.id.tv_yuegong_1);
		mtv_2 = (TextView) v.findViewById(R.id.tv_yuegong_2);
		mtv_3 = (TextView) v.findViewById(R.id.tv_yuegong_3);
		mtv_4 = (TextView) v.findViewById(R.id.tv_yuegong_4);
		mtv_5 = (TextView) v.findViewById(R.id.tv_yuegong_5);

		/** 设置监听 */
		mtv_30.setOnClickListener(this);
		mtv_40.setOnClickListener(this);
		mtv_50.setOnClickListener(this);
		mtv_60.setOnClickListener(this);

		mtv_1.setOnClickListener(this);
		mtv_2.setOnClickListener(this);
		mtv_3.setOnClickListener(this);
		mtv_4.setOnClickListener(this);
		mtv_5.setOnClickListener(this);

		/* 给控件重着色 */
		if (years == 2) {
			changeColorYuegong(mtv_2);
		} else if (years == 3) {
			changeColorYuegong(mtv_3);
		} else if (years == 4) {
			changeColorYuegong(mtv_4);
		} else if (years == 5) {
			changeColorYuegong(mtv_5);
		} else {
			changeColorYuegong(mtv_1);
		}

		// Exact double comparison works only because the ratio arrives as one of the same literals
		// stored by onClick or the caller; any other value leaves all four buttons unhighlighted.
		if (shoufu == 0.3) {
			changeColorShoufu(mtv_30);
		} else if (shoufu == 0.4) {
			changeColorShoufu(mtv_40);
		} else if (shoufu == 0.5) {
			changeColorShoufu(mtv_50);
		} else if (shoufu == 0.6) {
			changeColorShoufu(mtv_60);
		}
		
		System.out.println("首付："+shoufu);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Zero defaults stay in place when the host is not Activity_CarCalculator; the TextViews
		// are already bound because onCreateView runs before this callback.
		int daikuanYear = 0;
		double shoufu = 0;
		
		if (Activity_CarCalculator.class.isInstance(getActivity())) {
			carOnlyPrice = ((Activity_CarCalculator) getActivity()).micarOnlyPrice;
			daikuanYear = ((Activity_CarCalculator) getActivity()).micarDaiKuanTime;
			shoufu = ((Activity_CarCalculator) getActivity()).mfcarShoufu;
			i_zuoyis = ((Activity_CarCalculator) getActivity()).miZuoYiShu;
			f_pailiang = ((Activity_CarCalculator) getActivity()).mfFaDongJi;
			mi_baoxian_renshu = ((Activity_CarCalculator) getActivity()).mi_baoxian_renshu;
			mi_baoxian_zerendengji = ((Activity_CarCalculator) getActivity()).mi_baoxian_zerendengji;
			mb_baoxian_guobie = ((Activity_CarCalculator) getActivity()).mb_baoxian_guobie;
			mi_baoxian_sheshenxian = ((Activity_CarCalculator) getActivity()).mi_baoxian_sheshenxian;
			s_flag = ((Activity_CarCalculator) getActivity()).mSelectedState;
		}
		// Each amount is rounded by "%.0f" to a whole number, parsed back to int and regrouped
		// with "%,d", e.g. 123456.6 becomes "123,457" with the default locale's grouping
		// separator.
		mtv_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getShoufu(carOnlyPrice,shoufu))))+"</font>元"));
		mtv_daikuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getDaiKuan(carOnlyPrice,shoufu))))+"</font>元"));
		mtv_yuegong.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getYuefu(carOnlyPrice,shoufu,daikuanYear))))+"</font>元"));

		double total;
		// The ratio is read from the activity again rather than from the local copy; with an
		// Activity_CarCalculator host both hold the same value.
		total = getShouFuTotal(s_flag, carOnlyPrice, ((Activity_CarCalculator) getActivity()).mfcarShoufu, i_zuoyis, f_pailiang, mi_baoxian_zerendengji, mb_baoxian_guobie, mi_baoxian_renshu, mi_baoxian_sheshenxian);
		mtv_shouqi_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", total)))+"</font>元"));
	}

	/**
	 * 改变首付控件的颜色
	 * 
	 * @param v
	 */
	private void changeColorShoufu(TextView v) {
		// The other three ratio buttons get grey text on white, then the chosen one gets white
		// text on teal. If v is none of the four, only v itself is recolored.
		if (v == mtv_30) {
			mtv_40.setTextColor(Color.parseColor("#5b5e65"));
			mtv_50.setTextColor(Color.parseColor("#5b5e65"));
			mtv_60.setTextColor(Color.parseColor("#5b5e65"));
			mtv_40.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_50.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_60.setBackgroundColor(Color.parseColor("#ffffff"));

		} else if (v == mtv_40) {
			mtv_30.setTextColor(Color.parseColor("#5b5e65"));
			mtv_50.setTextColor(Color.parseColor("#5b5e65"));
			mtv_60.setTextColor(Color.parseColor("#5b5e65"));
			mtv_30.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_50.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_60.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_50) {
			mtv_30.setTextColor(Color.parseColor("#5b5e65"));
			mtv_40.setTextColor(Color.parseColor("#5b5e65"));
			mtv_60.setTextColor(Color.parseColor("#5b5e65"));
			mtv_30.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_40.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_60.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_60) {
			mtv_30.setTextColor(Color.parseColor("#5b5e65"));
			mtv_40.setTextColor(Color.parseColor("#5b5e65"));
			mtv_50.setTextColor(Color.parseColor("#5b5e65"));
			mtv_30.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_40.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_50.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		v.setTextColor(Color.parseColor("#ffffff"));
		v.setBackgroundColor(Color.parseColor("#00aead"));
	}

	/**
	 * 贷款月供控件的颜色
	 * 
	 * @param v
	 */
	private void changeColorYuegong(TextView v) {
		// Same scheme as changeColorShoufu for the five term buttons. The 2-year branch resets all
		// five, including the chosen one, before the last two lines restyle it.
		if (v == mtv_1) {
			mtv_2.setTextColor(Color.parseColor("#5b5e65"));
			mtv_3.setTextColor(Color.parseColor("#5b5e65"));
			mtv_4.setTextColor(Color.parseColor("#5b5e65"));
			mtv_5.setTextColor(Color.parseColor("#5b5e65"));
			mtv_2.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_3.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_4.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_5.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_2) {
			mtv_1.setTextColor(Color.parseColor("#5b5e65"));
			mtv_2.setTextColor(Color.parseColor("#5b5e65"));
			mtv_3.setTextColor(Color.parseColor("#5b5e65"));
			mtv_4.setTextColor(Color.parseColor("#5b5e65"));
			mtv_5.setTextColor(Color.parseColor("#5b5e65"));
			mtv_1.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_2.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_3.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_4.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_5.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_3) {
			mtv_1.setTextColor(Color.parseColor("#5b5e65"));
			mtv_2.setTextColor(Color.parseColor("#5b5e65"));
			mtv_4.setTextColor(Color.parseColor("#5b5e65"));
			mtv_5.setTextColor(Color.parseColor("#5b5e65"));
			mtv_1.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_2.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_4.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_5.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_4) {
			mtv_1.setTextColor(Color.parseColor("#5b5e65"));
			mtv_2.setTextColor(Color.parseColor("#5b5e65"));
			mtv_3.setTextColor(Color.parseColor("#5b5e65"));
			mtv_5.setTextColor(Color.parseColor("#5b5e65"));
			mtv_1.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_2.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_3.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_5.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (v == mtv_5) {
			mtv_1.setTextColor(Color.parseColor("#5b5e65"));
			mtv_2.setTextColor(Color.parseColor("#5b5e65"));
			mtv_3.setTextColor(Color.parseColor("#5b5e65"));
			mtv_4.setTextColor(Color.parseColor("#5b5e65"));
			mtv_1.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_2.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_3.setBackgroundColor(Color.parseColor("#ffffff"));
			mtv_4.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		v.setTextColor(Color.parseColor("#ffffff"));
		v.setBackgroundColor(Color.parseColor("#00aead"));
	}

	/**
	 * 计算首付款
	 * 
	 * @param amount
	 *            车的总价
	 * @param rate
	 *            首付比率
	 * @return 首付款
	 */
	public static double getShoufu(int amount, double rate) {
		// Down payment is price times ratio, e.g. 100000 × 0.3 = 30000.
		return amount * rate;
	}

	/**
	 * 根据首付款 计算贷款金额
	 * 
	 * @param amount
	 *            车的总价
	 * @param rate
	 *            首付比率
	 * @return 贷款金额
	 */
	public static double getDaiKuan(int amount, double rate) {
		// Loan amount is whatever the down payment leaves, e.g. 100000 − 30000 = 70000.
		return amount - getShoufu(amount, rate);
	}

	/**
	 * 等额本息计算法
	 * 
	 * @param amount
	 *            车的总价
	 * @param rate
	 *            首付比率
	 * @param time
	 *            年
	 * @return 月供
	 */
	public static double getYuefu(int amount, double rate, int time) {
		double nianLiLv = 0.06d; // 年利率
		// The annual rate depends on the term: 6% for 1 year, 6.15% for 2 or 3, and 6.4% for 4 or
		// 5. Any other term keeps the initial 6%.
		switch (time) {
		case 1:
			nianLiLv = 0.06d;
			break;
		case 2:
			nianLiLv = 0.0615d;
			break;
		case 3:
			nianLiLv = 0.0615d;
			break;
		case 4:
			nianLiLv = 0.064d;
			break;
		case 5:
			nianLiLv = 0.064d;
			break;
		default:
			break;
		}
		/**
		 * 月供 = （贷款本金×月利率×（1＋月利率）＾还款月数）÷（（1＋月利率） ＾还款月数 - 1）
		 */
		double yueLiXi = nianLiLv / 12;
		double daikuan = getDaiKuan(amount, rate);
		// Equal-installment formula over time × 12 months. For price 100000, ratio 0.3 and 1 year:
		// loan 70000, monthly rate 0.005, 1.005^12 ≈ 1.06168, so 70000 × 0.005 × 1.06168 ÷ 0.06168
		// ≈ 6024.6, which is shown as 6,025.
		double yuegong = (daikuan * yueLiXi * Math.pow(1 + yueLiXi, time * 12)) / (Math.pow(1 + yueLiXi, time * 12) - 1);
		return yuegong;

	}

	/**
	 * 计算首期费用总计：首付款 + 必要花费 + 保险费用
	 */
	public static double getShouFuTotal(String s_flag, int amount, double rate, int zuoyis, double pailiang, int zerendengji, boolean guobie, int renshu, int cheshenxian) {
		// Adds the down payment to two sums computed from the same inputs by Fragment_ShuiFei and
		// FragmentInsurance. The price is passed whole to both, while only the first term depends
		// on the ratio.
		return getShoufu(amount, rate) + Fragment_ShuiFei.getBiYaoHuaFei(zuoyis, pailiang, amount) + FragmentInsurance.getInsuranceSum(s_flag, amount, zerendengji, guobie, renshu, cheshenxian);
	}

	/**
	 * Handles both button groups in one method. A ratio click updates the down payment, total and
	 * loan. A term click only stores the term. Either click then recomputes the monthly payment at
	 * the end.
	 */
	@Override
	public void onClick(View v) {
		/** 首付 */
		if (v == mtv_30) {
			changeColorShoufu(mtv_30);
			((Activity_CarCalculator) getActivity()).mfcarShoufu = 0.3;
			mtv_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getShoufu(carOnlyPrice,0.3))))+"</font>元"));
			// Recomputed here because the down payment is part of the first-period total; the tax
			// and insurance parts use the values copied in onActivityCreated.
			double total = getShouFuTotal(s_flag, carOnlyPrice, ((Activity_CarCalculator) getActivity()).mfcarShoufu, i_zuoyis, f_pailiang, mi_baoxian_zerendengji, mb_baoxian_guobie, mi_baoxian_renshu, mi_baoxian_sheshenxian);
			mtv_shouqi_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", total)))+"</font>元"));
			mtv_daikuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getDaiKuan(carOnlyPrice,0.3))))+"</font>元"));
		} else if (v == mtv_40) {
			changeColorShoufu(mtv_40);
			((Activity_CarCalculator) getActivity()).mfcarShoufu = 0.4;
			mtv_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getShoufu(carOnlyPrice,0.4))))+"</font>元"));
			double total = getShouFuTotal(s_flag, carOnlyPrice, ((Activity_CarCalculator) getActivity()).mfcarShoufu, i_zuoyis, f_pailiang, mi_baoxian_zerendengji, mb_baoxian_guobie, mi_baoxian_renshu, mi_baoxian_sheshenxian);
			mtv_shouqi_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", total)))+"</font>元"));
			mtv_daikuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getDaiKuan(carOnlyPrice,0.4))))+"</font>元"));
		} else if (v == mtv_50) {
			changeColorShoufu(mtv_50);
			((Activity_CarCalculator) getActivity()).mfcarShoufu = 0.5;
			mtv_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getShoufu(carOnlyPrice,0.5))))+"</font>元"));
			double total = getShouFuTotal(s_flag, carOnlyPrice, ((Activity_CarCalculator) getActivity()).mfcarShoufu, i_zuoyis, f_pailiang, mi_baoxian_zerendengji, mb_baoxian_guobie, mi_baoxian_renshu, mi_baoxian_sheshenxian);
			mtv_shouqi_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", total)))+"</font>元"));
			mtv_daikuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getDaiKuan(carOnlyPrice,0.5))))+"</font>元"));
		} else if (v == mtv_60) {
			changeColorShoufu(mtv_60);
			((Activity_CarCalculator) getActivity()).mfcarShoufu = 0.6;
			mtv_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getShoufu(carOnlyPrice,0.6))))+"</font>元"));
			double total = getShouFuTotal(s_flag, carOnlyPrice, ((Activity_CarCalculator) getActivity()).mfcarShoufu, i_zuoyis, f_pailiang, mi_baoxian_zerendengji, mb_baoxian_guobie, mi_baoxian_renshu, mi_baoxian_sheshenxian);
			mtv_shouqi_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", total)))+"</font>元"));
			mtv_daikuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getDaiKuan(carOnlyPrice,0.6))))+"</font>元"));
		}
		/** 月供 */
		if (v == mtv_1) {
			changeColorYuegong(mtv_1);
			((Activity_CarCalculator) getActivity()).micarDaiKuanTime = 1;
		} else if (v == mtv_2) {
			changeColorYuegong(mtv_2);
			((Activity_CarCalculator) getActivity()).micarDaiKuanTime = 2;
		} else if (v == mtv_3) {
			changeColorYuegong(mtv_3);
			((Activity_CarCalculator) getActivity()).micarDaiKuanTime = 3;
		} else if (v == mtv_4) {
			changeColorYuegong(mtv_4);
			((Activity_CarCalculator) getActivity()).micarDaiKuanTime = 4;
		} else if (v == mtv_5) {
			changeColorYuegong(mtv_5);
			((Activity_CarCalculator) getActivity()).micarDaiKuanTime = 5;
		}
		// Runs for every click, including ratio clicks, since the monthly payment depends on the
		// loan amount and therefore on the ratio; both inputs are read back from the activity.
		mtv_yuegong.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", getYuefu(carOnlyPrice,((Activity_CarCalculator) getActivity()).mfcarShoufu, ((Activity_CarCalculator) getActivity()).micarDaiKuanTime))))+"</font>元"));
	}

}
