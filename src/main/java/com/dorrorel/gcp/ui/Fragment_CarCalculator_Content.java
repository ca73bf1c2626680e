/*
 * Shows a car-purchase cost summary: the bare price, required fees, insurance, the full-payment
 * total and a loan breakdown. newInstance packs a price and name into the arguments, and onCreate
 * reads them back. onCreateView binds the layouts and text views, and onActivityCreated routes
 * clicks to the host and then calls upDataView. upDataView takes its inputs from the fields of the
 * Activity_CarCalculator host, not from the arguments. It passes them to the static calculators in
 * FragmentInsurance, Fragment_ShuiFei and Fragment_DaiKuan, then formats each result into its text
 * view.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class Fragment_CarCalculator_Content extends Fragment {
	/**
	 * Bundle keys shared by newInstance (writer) and onCreate (reader); both must use the same
	 * constant.
	 */
	private static final String CARPRICE_DATA_EXTRA = "extra_price_data";
	private static final String CARNAME_DATA_EXTRA = "extra_name_data";
	
	
	/**
	 * Tappable sections; onActivityCreated hands their clicks to the host activity, so the
	 * activity decides what each opens.
	 */
	private RelativeLayout mCarBiYao_layout , mInsuranceLayout,mDaiKuan_layout ,mSelectCarLayout;
	private TextView mtv_carname , mtv_caronlyprice,mtv_daikuan_shoufu,
	mtv_shuifei , mtv_quankuan , mtv_baoxian , mtv_daikuan_yuegong,
	mtv_daikuan_more , mtv_daikuan_yueshu ,mtv_daikuan_shuoming,mtv_daikuan_total;
	public static final String TAG = "Fragment_CarCalculator_Content";
	private int mi_carprice;
	private String mstr_carname;
	/**
	 * Label that is visible only while the insurance selection flag is the all-ones default
	 * "111111111", and invisible otherwise.
	 */
	TextView mtv_carcalcutor_baoxian__;
	/**
	 * Factory that stores price and name as arguments so they survive the fragment being recreated
	 * by the framework.
	 */
	public static Fragment_CarCalculator_Content newInstance (int carPrice , String carName) {
		Fragment_CarCalculator_Content fg = new Fragment_CarCalculator_Content();
		Bundle args = new Bundle();
		args.putInt(CARPRICE_DATA_EXTRA, carPrice);
		args.putString(CARNAME_DATA_EXTRA, carName);
		fg.setArguments(args);
		return fg;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; with no arguments set, getArguments returns null
		// and the next line throws.
		Bundle data = getArguments();
		mstr_carname =data.getString(CARNAME_DATA_EXTRA);
		mi_carprice = data.getInt(CARPRICE_DATA_EXTRA, 0);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_carcalculator_content, null);
		mCarBiYao_layout = (RelativeLayout)v.findViewById(R.id.rl_carcalcutor_shuifei);
		mInsuranceLayout = (RelativeLayout) v.findViewById(R.id.rl_carcalcutor_baoxian);
		mDaiKuan_layout = (RelativeLayout) v.findViewById(R.id.rl_carcalcutor_total_layout);
		mSelectCarLayout = (RelativeLayout) v.findViewById(R.id.rl_carcalcutor_carlayout);
		mtv_daikuan_yuegong = (TextView) v.findViewById(R.id.tv_carcalcutor_total_yuegong_value);
		mtv_daikuan_shoufu = (TextView) v.findViewById(R.id.tv_carcalcutor_total_shoufu_value);
		mtv_daikuan_shuoming = (TextView) v.findViewById(R.id.tv_carcalcutor_total_shoufu_top);
		mtv_carname = (TextView)v.findViewById(R.id.tv_carcalcutor_carname);
		mtv_caronlyprice = (TextView)v.findViewById(R.id.tv_carcalcutor_carprice);
		mtv_shuifei = (TextView)v.findViewById(R.id.tv_carcalcutor_shuifei_values);
		mtv_daikuan_total = (TextView)v.findViewById(R.id.tv_carcalcutor_all);
		mtv_daikuan_more = (TextView)v.findViewById(R.id.tv_carcalcutor_all_bi);
		mtv_quankuan = (TextView)v.findViewById(R.id.tv_carcalcutor_quankuan_value);
		mtv_baoxian = (TextView)v.findViewById(R.id.tv_carcalcutor_baoxian_values);
		mtv_carcalcutor_baoxian__ = (TextView)v.findViewById(R.id.tv_sdfeddd);
		mtv_daikuan_yueshu = (TextView)v.findViewById(R.id.tv_carcalcutor_total_yuegong_yue);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guards the casts below: with any other host, no click listeners are set, and the cast to
		// View.OnClickListener assumes Activity_CarCalculator implements it.
		if (Activity_CarCalculator.class.isInstance(getActivity())) {
			mCarBiYao_layout.setOnClickListener((View.OnClickListener) getActivity());
			mInsuranceLayout.setOnClickListener((View.OnClickListener) getActivity());
			mDaiKuan_layout.setOnClickListener((View.OnClickListener) getActivity());
		}
		upDataView();
	}
	/**
	 * Recomputes every figure from the host's current values and overwrites the text views, so it
	 * can be re-run after inputs change, but only once onCreateView has bound the views. With a
	 * different host the defaults below are used: zero price, one year, flag "111111111".
	 */
	public void upDataView() {
		int i_zuoyis = 0, i_caronlyPrice = 0, i_zerendengji=0, i_renshu=0, i_sheshenxian=0,i_carprice=0 , i_years = 1;
		double f_pailiang = 0 , f_shoufu = 0 ;
		boolean b_guobie = true;
		String str_carname = "",s_flag = "111111111";
		if (Activity_CarCalculator.class.isInstance(getActivity())) {
			mSelectCarLayout.setOnClickListener((View.OnClickListener) getActivity());
		// All inputs are copied from the host here; i_caronlyPrice and i_carprice both come from
		// micarOnlyPrice.
		i_zuoyis = ((Activity_CarCalculator)getActivity()).miZuoYiShu;
		f_pailiang = ((Activity_CarCalculator)getActivity()).mfFaDongJi;
		f_shoufu = ((Activity_CarCalculator)getActivity()).mfcarShoufu;
		i_years = ((Activity_CarCalculator)getActivity()).micarDaiKuanTime;
		i_caronlyPrice = ((Activity_CarCalculator)getActivity()).micarOnlyPrice;
		i_zerendengji = ((Activity_CarCalculator)getActivity()).mi_baoxian_zerendengji;
		b_guobie = ((Activity_CarCalculator)getActivity()).mb_baoxian_guobie;
		i_renshu = ((Activity_CarCalculator)getActivity()).mi_baoxian_renshu;
		i_sheshenxian = ((Activity_CarCalculator)getActivity()).mi_baoxian_sheshenxian;
		s_flag = ((Activity_CarCalculator)getActivity()).mSelectedState;
		str_carname = ((Activity_CarCalculator)getActivity()).mstrcarName;
		i_carprice = ((Activity_CarCalculator)getActivity()).micarOnlyPrice;
		}
		if (s_flag.equals("111111111")) {
			mtv_carcalcutor_baoxian__.setVisibility(View.VISIBLE);
		}else{
			mtv_carcalcutor_baoxian__.setVisibility(View.INVISIBLE);
		}
		// Each amount is rounded to a whole number with "%.0f", parsed back to int and then
		// grouped with "%,d", so 12345.6 becomes "12,346". A result beyond the int range makes
		// parseInt throw.
		mtv_baoxian.setText(String.format("%,d",Integer.parseInt(String.format("%.0f", FragmentInsurance.getInsuranceSum(s_flag, i_caronlyPrice, 
				i_zerendengji, b_guobie, i_renshu, i_sheshenxian)))));
		// A literal "null" string is treated like a missing name, and both show the fallback
		// bare-price label.
		if (str_carname == null || "null".equals(str_carname)) {
			mtv_carname.setText("裸车价格");
		}else{
			mtv_carname.setText(str_carname);
		}
		mtv_caronlyprice.setText(String.format("%,d", i_carprice));
		// Required fees are computed from the activity's current micarOnlyPrice, like the other
		// figures.
		mtv_shuifei.setText(String.format("%,d",Integer.parseInt(String.format("%.0f", Fragment_ShuiFei.getBiYaoHuaFei(i_zuoyis, 
				f_pailiang, i_caronlyPrice)))));
		// f_shoufu is a fraction of the price, so 0.3 displays as 30%, followed by the repayment
		// term in years.
		mtv_daikuan_shuoming.setText(Html.fromHtml("[首付<font color='#ef833b'>"+String.format("%.0f", (100*f_shoufu))+"%</font>，还款"+
				"<font color='#ef833b'>"+i_years+"年</font>]" ));
		mtv_daikuan_shoufu.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", Fragment_DaiKuan.getShouFuTotal(s_flag, i_caronlyPrice, f_shoufu, 
				i_zuoyis, f_pailiang, i_zerendengji, b_guobie, i_renshu, i_sheshenxian ))))+"</font>"));
		mtv_daikuan_yuegong.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", 
				Fragment_DaiKuan.getYuefu(i_caronlyPrice, f_shoufu, i_years))))+"</font>"));
		// Loan total is the down-payment total plus the monthly payment times every month of the
		// term, for example 3 years gives 36 payments.
		mtv_daikuan_total.setText(Html.fromHtml("总计<font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f", 
				Fragment_DaiKuan.getShouFuTotal(s_flag, i_caronlyPrice, f_shoufu, i_zuoyis, f_pailiang, i_zerendengji, b_guobie, i_renshu, i_sheshenxian )+
				Fragment_DaiKuan.getYuefu(i_caronlyPrice, f_shoufu, i_years)*i_years*12)))+"</font>"+"元"));
		// Extra cost compares only the plain down payment plus all monthly payments against the
		// bare price, with no fees or insurance. For example, a 30,000 down payment and 2,000 a
		// month for 3 years on a 100,000 car gives 30,000 + 72,000 - 100,000 = 2,000.
		mtv_daikuan_more.setText(Html.fromHtml("<font color='#5b5e65'>比全款购车多花费</font>"+String.format("%,d", Integer.parseInt(String.format("%.0f", Fragment_DaiKuan.getShoufu(i_caronlyPrice, f_shoufu)+
				Fragment_DaiKuan.getYuefu(i_caronlyPrice, f_shoufu, i_years)*i_years*12-i_caronlyPrice)))+"<font color='#5b5e65'>元</font>" ));
		// Month count is years times 12, matching the multiplier used in the two totals above.
		mtv_daikuan_yueshu.setText("元（"+(i_years*12)+"个月）");
		mtv_quankuan.setText(Html.fromHtml("<font color='#9f9f9f'>共花费 </font> <font color='#00aead'>"+String.format("%,d", Integer.parseInt(String.format("%.0f",getQuanKuan(s_flag,
				i_caronlyPrice, i_zerendengji, b_guobie, i_renshu, i_sheshenxian, i_zuoyis, f_pailiang))))+ "</font>" + "  ") );
	}
	/**
	 * Full-payment cost is commercial insurance plus required fees plus the bare price. It reuses
	 * the same calculators as the loan figures, so both paths agree on fees and insurance for the
	 * same inputs.
	 */
	public static double getQuanKuan ( String s_falg,  int carOnlyPrice , int zerendengji , 
			boolean guobie , int renshu , int cheshenxian,int i_zuoyis , double f_pailiang) {
		
		double shangyebaoxian = FragmentInsurance.getInsuranceSum(s_falg, carOnlyPrice, 
				zerendengji, guobie, renshu, cheshenxian);
		double shuifei = Fragment_ShuiFei.getBiYaoHuaFei(i_zuoyis, f_pailiang, carOnlyPrice);
		double zongji =shangyebaoxian + shuifei + carOnlyPrice ;
		return zongji;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
