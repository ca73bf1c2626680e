/*
 * Shows a picker list at half the screen height, highlights one row, and reports the choice
 * through ISelectedListener when OK or cancel is pressed. newInstance puts the label array, a
 * matching value array, the parent tag, the title and the starting index into the fragment's
 * arguments. onCreate unpacks them and builds the adapter, and onCreateView attaches that adapter
 * to the list. Tapping a row only moves the highlight. On OK, onClick reads the highlighted index
 * and looks it up in both arrays. setListener must be called before the buttons are pressed, or
 * they do nothing.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class Fragment_QiangXianChoice extends  Fragment implements View.OnClickListener {

	public static final String TAG = "fragment_calculator_erji";

	private static final String DATA_STR_EXTRA = "data_str_extra";
	private static final String DATA_INT_EXTRA = "data_int_extra";
	private static final String FLAG_STR_EXTRA = "flag_str_extra";
	
	/**
	 * Labels for the two seat-count choices. The values at the same index in QIANGXIAN_VALUES (5
	 * and 6) are the ones reported back, and Fragment_ShuiFei casts them to a seat count.
	 */
	public static final String[] QIANGXIAN_SHOW={"家用6座以下     950元/年","家用6座及以上    1100元/年"};
	public static final double[] QIANGXIAN_VALUES={5.0,6.0};
	
	public static final String[] CHECHUAN_SHOW={"1.0L(含)以下300元","1.0-1.6L(含)420元",
		"1.6-2.0L(含)480元","2.0-2.5L(含)900元",
		"2.5-3.0L(含)1920元","3.0-4.0L(含)3480元","4.0L以上5280元"};
	/**
	 * Litre values at the same index as CHECHUAN_SHOW. The open-ended last band uses 4.1, which
	 * falls in the above-4.0 case of Fragment_ShuiFei.getShiYongShui.
	 */
	public static final double[] CHECHUAN_VALUES={1.0,1.6,2.0,2.5,3.0,4.0,4.1};


	private int mview_height;

	private String[] mstrs_data;
	private double[] mdoubles_data;
	private String mtitle;
	/**
	 * Tag handed in by the caller at creation; nothing in this class reads it.
	 */
	public String mparent_tag;
	private int mSelected=0;

	private ListView mlv_content;
	private LAdatper madapter;
	private Button mbtn_ok,mbtn_cancel;

	
	/**
	 * Either array may be null; its key is then left out, and onClick reports null or -1 for that
	 * part. position is used unchanged as the first highlighted row, and as the array index if OK
	 * is pressed without tapping a row.
	 */
	public static Fragment_QiangXianChoice newInstance(String[] data_show,double[] data_vaues,String parent_flag,String title,int position) {
		
		Fragment_QiangXianChoice fragment= new Fragment_QiangXianChoice();
		Bundle bundle = new Bundle();
		if(data_show!=null)
		bundle.putStringArray(DATA_STR_EXTRA, data_show);
		if(data_vaues!=null)
		bundle.putDoubleArray(DATA_INT_EXTRA, data_vaues);
		bundle.putString(FLAG_STR_EXTRA, parent_flag);
		bundle.putString("title", title);
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data=getArguments();
		mstrs_data=data.getStringArray(DATA_STR_EXTRA);
		mparent_tag=data.getString(FLAG_STR_EXTRA);
		mdoubles_data=data.getDoubleArray(DATA_INT_EXTRA);
		mtitle=data.getString("title");
		mSelected=data.getInt("position");
		// The adapter is built once here, so a rebuilt view reuses it and keeps the current
		// highlight. mstrs_data must not be null, because getCount reads its length.
		madapter=new LAdatper(mstrs_data, getActivity());
		madapter.setSelected(mSelected);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.fragment_qiangxian_choice, null);
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//拦截触摸事件
			}
		});
		
		TextView title=(TextView) v.findViewById(R.id.tv_carcalcutor_erji_title);
		title.setText(mtitle);
		
		mbtn_ok=(Button) v.findViewById(R.id.btn_wheel_ok);
		mbtn_cancel=(Button) v.findViewById(R.id.btn_wheel_cancel);
		
		mbtn_ok.setOnClickListener(this);
		mbtn_cancel.setOnClickListener(this);
		
		mlv_content=(ListView) v.findViewById(R.id.lsv_carcalcutor_erji);

		mlv_content.setAdapter(madapter);
		
		mlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the highlight changes here; the listener hears nothing until OK is pressed.
				madapter.setSelected(position);
				
			}
		});
		
		RelativeLayout root=(RelativeLayout) v.findViewById(R.id.rl_carcalcutor_erji_root);
		// Forces the root to the height from getViewHeight, about half the display.
		mview_height=getViewHeight(getActivity());
		root.getLayoutParams().height=mview_height;
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(Activity_CarCalculator.class.isInstance(getActivity()))
		{

		}
	}
	
	@Override
	public void onClick(View v) {
		
		// With no listener set, both buttons are ignored.
		if(event!=null){
			
			if(v==mbtn_cancel)
				event.onCancel();
			else
			{
				// The index is the last tapped row, or the starting position if no row was tapped.
				// For example, starting position 1 with the QIANGXIAN arrays reports the second
				// label and 6.0.
				int position=madapter.getSelected();
				String show_value=null;
				double value=-1;
				
				if(mstrs_data!=null){
						show_value=mstrs_data[position];
				}
				if(mdoubles_data!=null)
				{
					value=mdoubles_data[position];
				}
				event.onSelected(show_value,value,position);
				
			}	
		}
		
	}
	
	
	private ISelectedListener event;

	public void setListener(ISelectedListener event) {
		this.event = event;
	}

	public interface ISelectedListener {
		public void onSelected(String show_value,double value,int position);
		public void onCancel();
	}

	/**
	 * Draws each label as a centred TextView and tints the highlighted row darker. A selection of
	 * -1 leaves every row in the lighter colour.
	 */
	class LAdatper extends BaseAdapter {

		String[] data;
		Context mContext;
		private int mselected=0;

		private AbsListView.LayoutParams mTextViewLayoutParams;

		int textSize;

		public LAdatper(String[] data, Context context) {

			this.data = data;
			mContext = context;
			mTextViewLayoutParams = new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			textSize=15;
			
			padding_top_bom=context.getResources().getDimensionPixelSize(R.dimen.common_size_10);
			textColor=context.getResources().getColor(R.color.color_darkgray);
		}
		int padding_top_bom,textColor;

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelected(int selected)
		{
		 mselected=selected;
		 // Redraws the list so the highlight moves at once.
		 notifyDataSetChanged();
		}
		
		public int getSelected(){
			return mselected;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				 tv = new TextView(mContext);
				tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP,15);
				// setTextSize(float) works in scaled pixels, and this call replaces the dip size
				// set on the line above.
				tv.setTextSize(textSize);
				tv.setTextColor(textColor);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(mTextViewLayoutParams);
				tv.setPadding(0, padding_top_bom, 0, padding_top_bom);
			} else {
				// A recycled row keeps its styling, so only its background and text are reset
				// below.
				tv = (TextView) convertView;
			}

			if(-1!=mselected)
			{
				if(mselected==position)
					tv.setBackgroundColor(Color.parseColor("#e5e5e5"));
				else
					tv.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}
			else
			{
				tv.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}
			tv.setText(data[position]);
 
			return tv;
		}
	}

	/**
	 * Returns the display height minus half of it, with the half rounded down, so an odd height
	 * gives the larger half: 1921 pixels gives 1921 - 960 = 961.
	 */
	public int getViewHeight(Activity context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 传入参数为Activity
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int top = displayHeight / 2;
		return displayHeight - top;
	}
}
