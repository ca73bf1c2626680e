/*
 * Shows the saved Tianjin yaohao entries and their results in a pull-to-refresh list, with an edit
 * mode for select-all and delete. Each load runs one TianJinDataTask. In the background it reads
 * the saved entries through YaoHaoUtils and drops the cached result when the server's time flag
 * differs from the local one. It then reads the result JSON from cache or network and writes each
 * matched status back. onPostExecute builds or refreshes the YaoHaoAdapter. Row 0 is an added
 * header bean, so only counts above 1 mean real entries. The host must call setEditView before
 * onViewCreated, which reads the button.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.YaoHaoAdapter;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.utils.YaoHaoUtils;
import com.dorrorel.gcp.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TjYaohaoFragment extends YaoHaoBaseFragment implements
	View.OnClickListener,XListView.IXListViewListener, YaoHaoAdapter.SelectStatusListener{

	private XListView mContainLV; //摇号内容listView
	private ProgressBar mProgressBar;
	private YaoHaoAdapter mDataAdapter; //listView的适配器
	private LinearLayout mll_bj_editor; //编辑状态下，底部显示的编辑布局
	private Button mBtnSeletorAll; //编辑状态下，全选按钮
	private Button mBtnDeleted; //编辑状态下，删除按钮
	private GCP_JsonCacheUtils mJsonCache;
	/**
	 * Holds the running load: loadDataTJ cancels it before starting another, and onPostExecute
	 * clears it.
	 */
	private TianJinDataTask mTianJinDataTask;
	/**
	 * Stays null when the host is not a BaseFragmentActivity; the task then returns false at once,
	 * and the cache helper is built with null.
	 */
	private BaseFragmentActivity parentActivity = null;
	private View mFootAddView;
	private Button mEditBt;
	
	/**
	 * A first load hides the list behind the progress bar and reads the "comm" cache. A later load
	 * comes from pull-to-refresh and reads the network when connected.
	 */
	private static final int LOAD_TYPE_FIRST = 0; //第一次加载
	private static final int LOAD_TYPE_NOFIRST = 1; //非第一次加载
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(BaseFragmentActivity.class.isInstance(getActivity())){
			parentActivity = (BaseFragmentActivity) getActivity();
		}
		mJsonCache = new GCP_JsonCacheUtils(parentActivity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View res = inflater.inflate(R.layout.fragment_yaohao_layout, null);
		Log.i("hmm", "come bj");
		initView(res);//初始化显示view
		return res;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The task's onPreExecute and onPostExecute use mEditBt, so setEditView must have run by
		// now.
		mEditBt = getEditView();
		loadDataTJ(LOAD_TYPE_FIRST); //加载天津数据
	}
	
	/**
	 * Re-applies the edit button rule when shown or hidden: the button is visible only with more
	 * than the header row, so a count of 1 hides it.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(mDataAdapter != null) {
			mEditBt.setVisibility(mDataAdapter != null && mDataAdapter.getCount() > 1?View.VISIBLE:View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * Same rule as onHiddenChanged, so deletions are reflected on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(mDataAdapter != null) {
			mEditBt.setVisibility(mDataAdapter != null && mDataAdapter.getCount() > 1?View.VISIBLE:View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}
	}
	
	private void initView(View res) {
		mll_bj_editor = (LinearLayout) res.findViewById(R.id.yaohao_editor_bottomLayout);
		mBtnSeletorAll = (Button) res.findViewById(R.id.btn_yaohao_editor_edit_all);
		mBtnDeleted = (Button) res.findViewById(R.id.btn_yaohao_editor_del);
		mBtnSeletorAll.setOnClickListener(this);
		mBtnDeleted.setOnClickListener(this);
		mProgressBar = (ProgressBar) res.findViewById(R.id.gcp_yaohao_progressBar);
		mContainLV = (XListView) res.findViewById(R.id.lv_yaohao_content);
		// Paging is off; only pulling down triggers onRefresh.
		mContainLV.setPullLoadEnable(false, "yaohao");
		mContainLV.setPullRefreshEnable(true);
		mContainLV.setXListViewListener(this);
		// The footer holds the add button and is hidden while in edit mode.
		mFootAddView = getListFooterView();
		mContainLV.addFooterView(mFootAddView);
	}
	
	private View getListFooterView() {
		View v = LayoutInflater.from(parentActivity).inflate(R.layout.yaohao_footer_view, null);
		Button bt = (Button) v.findViewById(R.id.btn_yaohao_bj_add);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GCP_YaoHao_Add sf = new GCP_YaoHao_Add();
				Bundle bundle = new Bundle();
				// Type 2 marks Tianjin, matching the 2 passed to the adapter and to
				// deletCheckedData.
				bundle.putInt("type", 2);  //摇号地区：天津
				sf.setArguments(bundle);
				((BaseFragmentActivity)getActivity()).dumpToNext(sf, GCP_YaoHao_Add.TAG);
			}
		});
		return v;
	}
	
	//取消正在进行的加载任务，并启动新的加载任务
	public void loadDataTJ(int loadtype) { 
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest task
		// updates the list.
		if(mTianJinDataTask != null && !mTianJinDataTask.isCancelled()) {
			mTianJinDataTask.cancel(true);
			mTianJinDataTask = null;
		}
		mTianJinDataTask = new TianJinDataTask(loadtype);
		mTianJinDataTask.execute();
		
	}
	
	private class TianJinDataTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * The list is filled in doInBackground and handed to the adapter; the task then drops its
		 * reference.
		 */
		private List<YaoHaoBean> data_res;
		private String date;
		/**
		 * Both counts stay -1 when no JSON is parsed, and the adapter receives them as is.
		 */
		private int zong_ren_shu = -1;
		private int zhong_qian = -1;
		private String json;
		private int flag;

		public TianJinDataTask(int flag) {
			this.flag = flag;
			data_res = new ArrayList<YaoHaoBean>();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(flag == LOAD_TYPE_FIRST) {
				mContainLV.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				mEditBt.setVisibility(View.GONE);
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Returns before any list work, so onPostExecute gets an empty list and shows the
			// toast.
			if(parentActivity == null) {
				return false;
			}
			// Fills data_res with the saved entries and returns the result URL for them.
			String url = YaoHaoUtils.getYaoHaoData(parentActivity,data_res,"yaohao_tianjin");
			
			Log.i("hmm", "url = " + url);
			// If the time flag request returns null, the staleness check is skipped and cached
			// JSON may still be used.
			String time_flag_json = mJsonCache.getJsonFromNet("http://mi.example/interface/gcp/GetRollNumberTimeByCityId.php?cityId=484");
			if(time_flag_json != null) {
				int net_time_flag = 0;
				try {
					// On a parse error the network flag stays 0 and is compared as 0.
					net_time_flag = new JSONObject(time_flag_json).getInt("time");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int local_time = YaoHaoUtils.getYaoHaoTimeFlag(parentActivity, "yaohao_tianjin");
			
				// A different flag deletes the result cached under "comm" and stamps the refresh
				// time, so getJson below cannot reuse that copy.
				if(net_time_flag != local_time) {
					mJsonCache.deletJsonByName("comm", url); //删除该时间点过期的缓存
					upDateRefreshTime("yaohao_tianjin");
				} 
			} 
			
			
			// Sorting before the header is inserted keeps the header at index 0. For example,
			// mTimes 30, 10, 20 become 30, 20, 10.
			sortYaoHaoBean(data_res); //根据摇过的时间从新排序；
			data_res.add(0, new YaoHaoBean());	//作为组织名称
			if(data_res.size() < 1) {
				return false;
			}
			
			// A first load passes "comm" as the cache name. A refresh passes null when connected
			// and "comm" when offline.
			if(flag == LOAD_TYPE_FIRST) {
				json = mJsonCache.getJson("comm", url, false);
			} else if(flag == LOAD_TYPE_NOFIRST) {
				if(GCPUtils.checkConnection(parentActivity)) {
					json = mJsonCache.getJson(null, url, false);
				} else {
					json = mJsonCache.getJson("comm", url, false);
				}
			}
			Log.i("hmm", "json = " + json);
			
			// With no JSON, each entry takes its stored flag, with 2 shown as 3. The loop starts
			// at 1 to skip the header.
			if(json == null) {
				for(int i = 1; i < data_res.size(); i++) {
					YaoHaoBean tempData = data_res.get(i);
					tempData.mFlag = YaoHaoUtils.getYaoHaoDataFlag(tempData.mStr_BianMa,"yaohao_tianjin", parentActivity);
					if(tempData.mFlag == 2) {
						tempData.mFlag = 3;
					}
				}
				return false;
			}
			
			try {
				JSONObject jObject = new JSONObject(json);
				date = jObject.getString("date");
				zong_ren_shu = jObject.getInt("total");
				zhong_qian = jObject.getInt("obtain");
				// The header row is marked 1 only when the JSON carries its date and totals.
				data_res.get(0).mFlag = 1;
				JSONArray jArray = jObject.getJSONArray("status");
				// For each status, the first entry whose mStr_BianMa equals rollNumber takes its
				// date and result and is saved back. Statuses with no match are ignored. Cost is
				// statuses times entries.
				for(int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObj = jArray.getJSONObject(i);
					for(int i1 = 1; i1 < data_res.size(); i1++) {
						YaoHaoBean tempData = data_res.get(i1);
						if(tempData.mStr_BianMa.equals(jsonObj.getString("rollNumber"))) {
							tempData.mStr_zq_date = jsonObj.getString("obtainDate");
							tempData.mFlag = jsonObj.getInt("result");
							YaoHaoUtils.updateYaoHaoData(tempData, "yaohao_tianjin", parentActivity);
							break;
						}
					}
				}
			} catch (JSONException e) {
				// A missing key or bad JSON falls back to the stored flags as in the null case,
				// even for entries already updated in the loop.
				e.printStackTrace();
				for(int i = 1; i < data_res.size(); i++) {
					YaoHaoBean tempData = data_res.get(i);
					tempData.mFlag = YaoHaoUtils.getYaoHaoDataFlag(tempData.mStr_BianMa,"yaohao_tianjin", parentActivity);
					if(tempData.mFlag == 2) {
						tempData.mFlag = 3;
					}
				}
				return false;
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only a first load showed the progress bar, so only it swaps back.
			if(flag == LOAD_TYPE_FIRST) {
				mContainLV.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
			mEditBt.setVisibility(data_res.size() > 1?View.VISIBLE:View.GONE);
			
			// The first finished load creates the adapter and shows the stored refresh time. Later
			// loads push new data into it, end the pull-refresh and stamp the current time.
			if(mDataAdapter == null) {
				mDataAdapter = new YaoHaoAdapter(TjYaohaoFragment.this, 2, data_res, zong_ren_shu, zhong_qian, date);
				mContainLV.setAdapter(mDataAdapter);
				mContainLV.setRefreshTime(getRefreshTime("yaohao_tianjin"));
			} else {
				mDataAdapter.upDateData(TjYaohaoFragment.this, 2, data_res, zong_ren_shu, zhong_qian, date);
				refreshFinish(mContainLV, "yaohao_tianjin");
			}
			
			mDataAdapter.setSelectListener(TjYaohaoFragment.this);
			 
			// Any false result shows the no-network toast, including a parse failure.
			if(!result) {
				Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
			
			// The adapter keeps the list, so only this task's reference is dropped. Clearing
			// mTianJinDataTask lets the next loadDataTJ start without a cancel.
			data_res = null;
			mTianJinDataTask = null;
		}
	}

	@Override
	public void onRefresh() {  //下拉刷新时调用
		// A pull before the first load has built the adapter does nothing.
		if(mDataAdapter != null) {
			mDataAdapter.setJiaZai();
			loadDataTJ(LOAD_TYPE_NOFIRST);
		}
		
	}

	@Override
	public void onLoadMore() { //上拉加载更多
	}
	
	/**
	 * Newest first by mTimes. The values are compared directly rather than subtracted, so large
	 * gaps keep their sign.
	 */
	public class TimeAddCompare implements Comparator<YaoHaoBean>{
		@Override
		public int compare(YaoHaoBean lhs, YaoHaoBean rhs) {
			// Example: lhs 5 and rhs 3 give -1, so lhs sorts first and larger times come first.
			return rhs.mTimes < lhs.mTimes ? -1 : (rhs.mTimes == lhs.mTimes ? 0 : 1);
		}
	}
	
	private void sortYaoHaoBean(List<YaoHaoBean> old) {
		TimeAddCompare compare = new TimeAddCompare();
		Collections.sort(old, compare);
	}

	@Override
	public void selectStatus(boolean isAll) {
		if(!isAll) {
			if(mBtnSeletorAll.getText().toString().equals(getResources().getString(R.string.comm_text_quanbuxuan))) {
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
			}
		} else {
			if(mBtnSeletorAll.getText().toString().equals(getResources().getString(R.string.comm_text_quanxuan))) {
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
			}
		}
	}


	@Override
	public void onReLoad(Intent intentHandUp) {
		
	}
	
	@Override
	public void onLeave() {
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_yaohao_editor_edit_all: //全选
				if(mDataAdapter != null && mDataAdapter.getCount() > 1) {
					// The label holds the mode: showing comm_text_quanxuan means this tap selects
					// all.
					if(mBtnSeletorAll.getText().equals(getResources().getString(R.string.comm_text_quanxuan))) {
						mDataAdapter.selectAllCheck();
						mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
					} else {
						mDataAdapter.noSelectAllCheck();
						mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
					}
						
				} 
				break;
			case R.id.btn_yaohao_editor_del://删除,天津的删除还要更新极光标签
				if(mDataAdapter != null && mDataAdapter.getCount() > 1) {
					// If only the header row remains after deleting, edit mode is left and the
					// edit button hidden. setJPushTags runs after every delete.
					mDataAdapter.deletCheckedData(2);
					if(mDataAdapter.getCount() <= 1) { //适配器始终保留一条表头数据
						goOutEdit();
					}
					mEditBt.setVisibility(mDataAdapter.getCount() > 1?View.VISIBLE:View.GONE);
					mDataAdapter.setJPushTags(2); //删除之后，设置一遍设置极光标签
				} 
				break;
			default: 
				break;
		}
	}
	/**
	 * Leaves edit mode: the footer add button returns and the select-all label resets.
	 */
	public void goOutEdit() {
		if(mDataAdapter != null) {
			mEditBt.setText("编辑");
			mDataAdapter.goOutBianji();
			mll_bj_editor.setVisibility(View.GONE);
			mFootAddView.setVisibility(View.VISIBLE);
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
			
	}
	/**
	 * Enters edit mode: the bottom bar shows and the footer hides, so nothing can be added while
	 * selecting.
	 */
	public void goInEdit() {
		if(mDataAdapter != null)  {
			mEditBt.setText("取消");
			mDataAdapter.goToBianji();
			mll_bj_editor.setVisibility(View.VISIBLE);
			mFootAddView.setVisibility(View.GONE);
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}
	
	/**
	 * Stores the current time, formatted to the second, under fileName in YAOHAO_REFRESH_TIME and
	 * returns it. Without a host it writes nothing and returns an empty string. It is called from
	 * the background task and from refreshFinish.
	 */
	private String upDateRefreshTime(String fileName) {  //刷新陈功 更新刷新时间
		String time_current = "";
		if(parentActivity != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
			Date date = new Date();
			time_current = dateFormat.format(date);
			SharedPreferences preferences = parentActivity.getSharedPreferences("YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(fileName, time_current);
			editor.commit();
		}
		return time_current;
	}
	private void refreshFinish(XListView ListV, String fileName) {
		ListV.stopRefresh();
		ListV.setRefreshTime(upDateRefreshTime(fileName));
	}
	
	/**
	 * Returns "刚刚" when no time is stored yet.
	 */
	private String getRefreshTime(String type) {
		if(parentActivity != null) {
			SharedPreferences preferences = parentActivity.getSharedPreferences("YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			return preferences.getString(type, "刚刚");
		} else {
			return "";
		}
		
	}
	/**
	 * Set by the host; it must be non-null before onViewCreated.
	 */
	private Button editBt;
	public void setEditView(Button editButton) {
		editBt = editButton;
	}
	public Button getEditView() {
		return editBt;
	}
}
