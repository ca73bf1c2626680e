/*
 * Lets the user pick a city from an expandable list of areas parsed from the bundled cities.txt
 * asset. onCreate wires the header and list and starts AreaTask, which parses the asset off the UI
 * thread and then installs a CityAdapter. Tapping a city calls GCPUtils.changeCity. With the
 * fromIntroduce extra it then saves the choice and opens MainActivity, and both back routes are
 * disabled so a city must be chosen. Otherwise it returns the city id and name to the caller.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.bean.Area;
import com.dorrorel.gcp.bean.CityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Comm_ChoseCity extends BaseActivity implements View.OnClickListener,
		android.widget.ExpandableListView.OnChildClickListener {
	/**
	 * Extra keys under which the chosen city id and name are returned to the caller.
	 */
	public static final String CITYID_KEY = "city_id";
	public static final String CITYNAME_KEY = "city_name";

	private ExpandableListView cityListView;
	private CityAdapter cityAdapter;
	private List<Area> areaList;
	private ProgressBar pb;
	/**
	 * True when started with the fromIntroduce extra; it selects between the first-run flow and
	 * the pick-and-return flow.
	 */
	private boolean isFromIntroduce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_activity);
		isFromIntroduce=getIntent().getBooleanExtra("fromIntroduce", false);
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		Button mBtn_back = (Button) findViewById(R.id.btn_header_left);
		mBtn_back.setOnClickListener(this);
		cityListView = (ExpandableListView) findViewById(R.id.elv_city_container);
		cityListView.setOnChildClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_header_name);
		tv_title.setText(R.string.gcp_chosecity_title);
		pb=(ProgressBar) findViewById(R.id.progressBar);
		// The asset is read in the background, so the list has no adapter and the progress bar
		// stays visible until onPostExecute runs; the string argument is not used by the task.
		AreaTask task=new AreaTask();
		task.execute("");
		if(isFromIntroduce){
			mBtn_back.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_header_left) {
			finish();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		CityInfo cityinfo = cityAdapter.getChild(groupPosition, childPosition);
		if (!GCPUtils.cityIdStr.equals(cityinfo.strId)) {
		}

		// Updates the app-wide current city first, so the values saved below are read back from
		// GCPUtils after the change.
		GCPUtils.changeCity(cityinfo.strId, cityinfo.strName);

		if (!GCPUtils.cityIdStr.equals(GCPUtils.tempCityId)) {
		}

		
		if(isFromIntroduce){
			// First-run flow: persist the chosen city in private preferences, open MainActivity
			// with the flag passed on, and close this screen.
			SharedPreferences share=getSharedPreferences("com.dorrorel.gcp.city_data", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit=share.edit();
			edit.putString("cityName", GCPUtils.cityNameStr);
			edit.putString("cityId", GCPUtils.cityIdStr);
			edit.commit();
			Intent intent=new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("fromIntroduce", isFromIntroduce);
			startActivity(intent);
			finish();
		}else{
			
			// Normal flow: hand the chosen id and name back to the caller with result code 0 and
			// close.
			Intent intent = new Intent();
			intent.putExtra(CITYID_KEY, cityinfo.strId);
			intent.putExtra(CITYNAME_KEY, cityinfo.strName);
			setResult(0, intent);
			finish();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back is ignored in the first-run flow, matching the hidden header back button, so the
		// user cannot leave without choosing a city.
		if(!isFromIntroduce){
			super.onBackPressed();
		}
	}
	class AreaTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {
		
			//read the file json
			InputStream is=null;
			try {
				// Reads the whole asset into a string and parses it into the area list; on
				// IOException areaList stays null and the error is only printed.
				is=getAssets().open("cities.txt");
				String jsonString=JsonParseUtils.getJsonString(is);
				areaList=JsonParseUtils.parseJsonForArea(jsonString);
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(is!=null)
					try {
						is.close();
					} catch (IOException e) {
					}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Object object) {
			
			// The adapter is built once and only when parsing succeeded; with a null areaList the
			// list gets a null adapter and shows nothing, though the progress bar is still hidden.
			if(areaList!=null&&cityAdapter==null){
				cityAdapter=new CityAdapter(areaList);
			}
			cityListView.setAdapter(cityAdapter);
			pb.setVisibility(View.INVISIBLE);
			
		}
		
	}

	/**
	 * Each Area is a group and its listCityInfos are that group's children, addressed by group and
	 * child position.
	 */
	class CityAdapter extends BaseExpandableListAdapter {

		List<Area> areaList;

		public CityAdapter(List<Area> areaList) {
			this.areaList = areaList;
		}

		@Override
		public CityInfo getChild(int groupPosition, int childPosition) {
			return areaList.get(groupPosition).listCityInfos.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Reuses convertView when the list supplies one and only rebinds the city name.
			View childView = convertView;
			if (childView == null) {
				childView = LayoutInflater.from(Comm_ChoseCity.this).inflate(
						R.layout.city_children_item, null);
			}
			CityInfo cityInfo = getChild(groupPosition, childPosition);
			TextView tv = (TextView) childView.findViewById(R.id.tv_city_city);
			tv.setText(cityInfo.strName);
			return childView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return areaList.get(groupPosition).listCityInfos.size();
		}

		@Override
		public Area getGroup(int groupPosition) {
			return areaList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return areaList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(Comm_ChoseCity.this).inflate(
						R.layout.city_parent_item, null);
			}
			Area area = getGroup(groupPosition);
			TextView tv = (TextView) view.findViewById(R.id.tv_city_area);
			tv.setText(area.strName);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_city_area);
			// Expanded groups show city_parent_close and collapsed ones show city_parent_open.
			if (isExpanded) {
				iv.setImageResource(R.drawable.city_parent_close);
			} else {
				iv.setImageResource(R.drawable.city_parent_open);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
