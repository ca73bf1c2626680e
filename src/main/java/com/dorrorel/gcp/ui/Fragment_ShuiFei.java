/*
 * Shows fixed purchase costs: an amount derived from the car price, one chosen by seat count, one
 * by litre band, a flat 500 and their total. onActivityCreated reads the price, seat count and
 * litres from a hosting Activity_CarCalculator and fills the labels. If the host is any other
 * activity, all three inputs stay 0. showMoreQiangXian and showMoreCheChuan open a
 * Fragment_QiangXianChoice picker with this fragment as its listener, and onSelected writes the
 * choice back into the host's fields and redraws the labels that depend on it. The static fee
 * methods hold all the arithmetic.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class Fragment_ShuiFei extends  Fragment implements View.OnClickListener,Fragment_QiangXianChoice.ISelectedListener {

	private TextView mtv_gouzhi,mtv_qiangxian,mtv_chechuan,mtv_shangpai,mtv_total;

	private RelativeLayout mrl_qiangxian,mrl_chechuan;

	
	public static final String TAG = "Fragment_ShuiFei";
	private static final String CARPRICE_DATA_EXTRA="extra_price_data";

	
	/**
	 * CarPrice goes into the arguments, but onActivityCreated takes the price from the host
	 * instead.
	 */
	public static Fragment_ShuiFei newInstance(int CarPrice) {
		
		Fragment_ShuiFei fg=new Fragment_ShuiFei();
		Bundle args = new Bundle();
		args.putInt(CARPRICE_DATA_EXTRA,CarPrice);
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

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.fragment_shuifei, null);

		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//拦截触摸事件
			}
		});
		
		mtv_gouzhi=(TextView) v.findViewById(R.id.tv_shuifei_gouzhi_values);
		mtv_qiangxian=(TextView) v.findViewById(R.id.tv_shuifei_qiangxian_values);
		mtv_chechuan=(TextView) v.findViewById(R.id.tv_shuifei_chechuan_values);
		mtv_shangpai=(TextView) v.findViewById(R.id.tv_shuifei_shangpai_values);
		mtv_total=(TextView) v.findViewById(R.id.tv_shuifei_zongji_values);
		
		mrl_qiangxian=(RelativeLayout) v.findViewById(R.id.rl_shuifei_qiangxian);
		mrl_chechuan=(RelativeLayout) v.findViewById(R.id.rl_shuifei_chechuan);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

		int i_caronlyprice=0;
		int i_zuoyis=0;
		double f_pailiang=0;
		
		// Without the calculator host, the rows get no click handler and the inputs stay 0. The
		// labels then show 0, 950, 300, 500 and a total of 1,750.
		if(Activity_CarCalculator.class.isInstance(getActivity()))
		{
			i_caronlyprice=((Activity_CarCalculator)getActivity()).micarOnlyPrice;
			i_zuoyis=((Activity_CarCalculator)getActivity()).miZuoYiShu;
			f_pailiang=((Activity_CarCalculator)getActivity()).mfFaDongJi;

			// The host must implement View.OnClickListener, or this cast throws
			// ClassCastException.
			mrl_qiangxian.setOnClickListener((View.OnClickListener) getActivity());
			mrl_chechuan.setOnClickListener((View.OnClickListener) getActivity());

		}
		
		// %.0f rounds the amount to a whole number; it is parsed back and regrouped with %,d, so
		// 10000.4 is shown as 10,000.
		mtv_gouzhi.setText(Html.fromHtml("<font color='#00aead'>"
+String.format("%,d", Integer.parseInt(String.format("%.0f",getGouZhiShui(i_caronlyprice)))) +"</font>"+"元"));
		
		mtv_qiangxian.setText(Html.fromHtml("<font color='#00aead'>"+ String.format("%,d",getQiangXian(i_zuoyis))+"</font>"+"元"));
		mtv_chechuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d",getShiYongShui(f_pailiang))+"</font>"+"元"));
		mtv_shangpai.setText(Html.fromHtml("<font color='#00aead'>"+getShangPai()+"</font>"+"元"));
		mtv_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d" , Integer.parseInt( String.format("%.0f",getBiYaoHuaFei(i_zuoyis, f_pailiang,i_caronlyprice))))+"</font>"+"元"));
	

		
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

	@Override
	public void onClick(View v) {
		
	}

	public void setTextViewValues()
	{

	}
	
	
	/**
	 * Six or more seats start the picker on its second entry. The picker gets the host's current
	 * tag before the host switches its current tag to the picker's. If the host then reports that
	 * tag as showing, it is hidden; otherwise the new picker is added with the slide animations.
	 * This means calling the method again closes an open picker.
	 */
	public void showMoreQiangXian(Activity_CarCalculator fragmentActivity,int zuoyishu){
			
		int selected =0;
		if(zuoyishu>=6)
			selected =1;
		
		Fragment_QiangXianChoice fg=Fragment_QiangXianChoice.newInstance(Fragment_QiangXianChoice.QIANGXIAN_SHOW, Fragment_QiangXianChoice.QIANGXIAN_VALUES, fragmentActivity.mstrcurrent_fragment,"交强险",selected);
		fg.setListener(this);
		fragmentActivity.mstrcurrent_fragment=Fragment_QiangXianChoice.TAG;
		
		if(fragmentActivity.isShowFrament(fragmentActivity.mstrcurrent_fragment)){
			fragmentActivity.hideFragment(fragmentActivity.mstrcurrent_fragment);
		}else{
			FragmentTransaction ft=fragmentActivity.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,R.anim.translation_carcalcuator_out);
			ft.add(R.id.fl_calculator_erjixuanxiang, fg,Fragment_QiangXianChoice.TAG);
			ft.commit();
		}
	}		

	/**
	 * Maps the litre value to its CHECHUAN_SHOW index, using the same inclusive upper bounds as
	 * getShiYongShui; for example, 1.8 gives 2. Only NaN reaches the final else.
	 */
	public void showMoreCheChuan(Activity_CarCalculator fragmentActivity,double pailiang){
				
		int selected=0;
		if(pailiang<=1.0)
			selected=0;
		else if (pailiang>1.0&&pailiang<=1.6)
			selected=1;
		else if (pailiang>1.6&&pailiang<=2.0)
			selected=2;
		else if (pailiang>2.0&&pailiang<=2.5)
			selected=3;
		else if (pailiang>2.5&&pailiang<=3.0)
			selected=4;
		else if (pailiang>3.0&&pailiang<=4.0)
			selected=5;
		else if (pailiang>4.0)
			selected=6;
		else
			selected=7;
		
		Fragment_QiangXianChoice fg=Fragment_QiangXianChoice.newInstance(Fragment_QiangXianChoice.CHECHUAN_SHOW, Fragment_QiangXianChoice.CHECHUAN_VALUES, fragmentActivity.mstrcurrent_fragment,"车船使用税",selected);
		fg.setListener(this);
		fragmentActivity.mstrcurrent_fragment=Fragment_QiangXianChoice.TAG;
		
		if(fragmentActivity.isShowFrament(fragmentActivity.mstrcurrent_fragment)){
			fragmentActivity.hideFragment(fragmentActivity.mstrcurrent_fragment);
		}else{
			FragmentTransaction ft=fragmentActivity.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.translation_carcalcuator_in,R.anim.translation_carcalcuator_out);
			ft.add(R.id.fl_calculator_erjixuanxiang, fg,Fragment_QiangXianChoice.TAG);
			ft.commit();
		}
	}		
	
	/**
	 * Divides the price by 1.17 and takes a tenth of the result: 117000 gives 100000 * 0.1 =
	 * 10000.0.
	 */
	public static double getGouZhiShui(int onlyCarPrice){
		return (onlyCarPrice/1.17)*0.1;
	}
	
	
	/**
	 * Six seats or more give 1100; fewer, including 0, give 950. These match the two
	 * QIANGXIAN_SHOW labels.
	 */
	public static int getQiangXian(int zuoyis){
		return zuoyis>=6?1100:950;
	}
	
	/**
	 * Bands are tested from the smallest, and each upper bound is inclusive, so exactly 1.6 gives
	 * 420 and 1.61 gives 480. Only NaN reaches the final 420.
	 */
	public static int getShiYongShui(double data){
		
		return 
	data<=1.0 ? 300:

   data>1.0 &&data<=1.6 ? 420:
   
	data> 1.6 && data<=2.0?480:

    data> 2.0 && data<=2.5?900:
    
    data> 2.5 && data<=3.0?1920:
    
    data> 2.5 && data<=3.0?1920:
    
    data> 3.0 && data<=4.0?3480:
    
    data> 4.0 ?5280 :
    
    420;
	}

	public static int getShangPai(){
		return 500;
	}


	// 没有折旧 没有保险 没有杂费
	public static double getBiYaoHuaFei(int zuoyis,double l,int carOnlyPrice){
		// Adds the four parts. For example, 5 seats, 1.8 litres and a price of 117000 give 500 +
		// 480 + 950 + 10000 = 11930.
		return getShangPai()+getShiYongShui(l)+getQiangXian(zuoyis)
				+getGouZhiShui(carOnlyPrice);
	}
	

	@Override
	public void onSelected(String show_value, double value,int position) {
		
		// Litre labels contain "L" and seat labels do not, which decides which host field gets the
		// value. A seat value of 6.0 is cast to 6.
		if(show_value.contains("L"))
			((Activity_CarCalculator)getActivity()).mfFaDongJi=value;
		else
			((Activity_CarCalculator)getActivity()).miZuoYiShu=(int) value;
		
		
		// Only the labels that depend on the picked values are redrawn; the price-based amount and
		// the flat fee stay as they were.
		mtv_qiangxian.setText(Html.fromHtml("<font color='#00aead'>"+ String.format("%,d",getQiangXian(((Activity_CarCalculator)getActivity()).miZuoYiShu))+"</font>"+"元"));
		mtv_chechuan.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d",getShiYongShui(((Activity_CarCalculator)getActivity()).mfFaDongJi))+"</font>"+"元"));
		mtv_total.setText(Html.fromHtml("<font color='#00aead'>"+String.format("%,d" , Integer.parseInt( String.format("%.0f",getBiYaoHuaFei(((Activity_CarCalculator)getActivity()).miZuoYiShu, ((Activity_CarCalculator)getActivity()).mfFaDongJi,((Activity_CarCalculator)getActivity()).micarOnlyPrice))))+"</font>"+"元"));
		
		// Closes the picker through onCancel, using the same toggle.
		onCancel();
	}

	@Override
	public void onCancel() {
		// Hides the open picker, whichever list it shows, because both pickers use
		// Fragment_QiangXianChoice.TAG. The host's current tag already points at it, so the toggle
		// in showMoreQiangXian takes the hide branch when the host reports it showing.
		showMoreQiangXian((Activity_CarCalculator) getActivity(),((Activity_CarCalculator)getActivity()).miZuoYiShu);

	}
	
}
