/*
 * Shows the saved yaohao entries for the "yaohao_hangzhou" region in a pull-to-refresh list, with
 * an edit mode for selecting and deleting entries. onViewCreated starts a first load and onRefresh
 * starts later loads; each load runs a HangZhouDataTask in the background. The task reads the
 * local entries, checks a server time flag that can clear the cached status JSON, sorts the
 * entries, puts a placeholder header at index 0, and merges per-entry results from the JSON.
 * onPostExecute then creates or updates the shared mDataAdapter. The edit button comes from
 * outside through setEditView and must be set before onViewCreated copies it into mEditBt.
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

public class HzYaohaoFragment extends YaoHaoBaseFragment implements View.OnClickListener, XListView.IXListViewListener, YaoHaoAdapter.SelectStatusListener{
	
	/**
	 * A first load hides the list behind the progress bar and reads only the "comm" cache; a
	 * non-first load keeps the list on screen.
	 */
	private static final int LOAD_TYPE_FIRST = 0;
	private static final int LOAD_TYPE_NOFIRST = 1;
	
	private XListView mContainLV;
	private Button mEditBt;
	private View mFootAddView;
	private ProgressBar mProgressBar;
	private YaoHaoAdapter mDataAdapter;
	private Button mBtnSeletorAll;
	private Button mBtnDeleted;
	private LinearLayout mll_bj_editor;
	private GCP_JsonCacheUtils mJsonCache;
	private Button editBt;
	/**
	 * Stays null when the host is not a BaseFragmentActivity; doInBackground then returns false at
	 * once, and the refresh-time helpers return "".
	 */
	private BaseFragmentActivity parentActivity = null;
	
	private HangZhouDataTask mHangZhouDataTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BaseFragmentActivity.class.isInstance(getActivity())) {
			parentActivity = (BaseFragmentActivity) getActivity();
		}
		mJsonCache = new GCP_JsonCacheUtils(parentActivity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_yaohao_layout, null);
		Log.i("hmm", "come hz");
		initView(v);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads editBt, so setEditView must have run by now or later setVisibility calls on
		// mEditBt fail.
		mEditBt = getEditView();
		loadDataHZ(LOAD_TYPE_FIRST);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(mDataAdapter != null){
			// Shown only for more than one item, matching the data_res.size() <= 1 test in
			// onPostExecute, since item 0 is the placeholder header.
			mEditBt.setVisibility(((mDataAdapter != null) && (mDataAdapter.getCount() > 1)) ? View.VISIBLE : View.GONE);
		}else{
			mEditBt.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(mDataAdapter != null){
			mEditBt.setVisibility(((mDataAdapter != null) && (mDataAdapter.getCount() > 1)) ? View.VISIBLE : View.GONE);
		}else{
			mEditBt.setVisibility(View.GONE);
		}
	}
	
	private void initView(View res){
		mll_bj_editor = (LinearLayout)res.findViewById(R.id.yaohao_editor_bottomLayout);
		mBtnSeletorAll = (Button)res.findViewById(R.id.btn_yaohao_editor_edit_all);
		mBtnDeleted = (Button)res.findViewById(R.id.btn_yaohao_editor_del);
		mBtnSeletorAll.setOnClickListener(this);
		mBtnDeleted.setOnClickListener(this);
		mProgressBar = (ProgressBar)res.findViewById(R.id.gcp_yaohao_progressBar);
		mContainLV = (XListView)res.findViewById(R.id.lv_yaohao_content);
		// Load-more is turned off, which is why onLoadMore is empty; only pull-to-refresh triggers
		// reloads.
		mContainLV.setPullLoadEnable(false, "yaohao");
		mContainLV.setPullRefreshEnable(true);
		mContainLV.setXListViewListener(this);
		mFootAddView = getListFooterView();
		mContainLV.addFooterView(mFootAddView);
	}
	
	private View getListFooterView(){
		View footer = LayoutInflater.from(parentActivity).inflate(R.layout.yaohao_footer_view, null);
		Button btn = (Button)footer.findViewById(R.id.btn_yaohao_bj_add);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GCP_YaoHao_Add yaohaoAddFragment = new GCP_YaoHao_Add();
				Bundle bundle = new Bundle();
				// Passes 3, the same value this fragment hands to YaoHaoAdapter and to its delete
				// and tag calls.
				bundle.putInt("type", 3);
				yaohaoAddFragment.setArguments(bundle);
				((BaseFragmentActivity) getActivity()).dumpToNext(yaohaoAddFragment, GCP_YaoHao_Add.TAG);
			}
		});
		return footer;
	}
	
	public void loadDataHZ(int type){
		// Keeps at most one task running: a running task is cancelled, so AsyncTask skips its
		// onPostExecute and it cannot overwrite the newer load's adapter data.
		if((mHangZhouDataTask != null) && !mHangZhouDataTask.isCancelled()){
			mHangZhouDataTask.cancel(true);
			mHangZhouDataTask = null;
		}
		mHangZhouDataTask = new HangZhouDataTask(type);
		mHangZhouDataTask.execute();
	}
	
	@Override
	public void onRefresh() {
		if(mDataAdapter != null){
			// Refresh does nothing until the first load has created the adapter.
			mDataAdapter.setJiaZai();
			loadDataHZ(LOAD_TYPE_NOFIRST);
		}
	}
	
	@Override
	public void onLoadMore() {
		
	}
	private class HangZhouDataTask extends AsyncTask<Void, Void, Boolean>{
		
		private List<YaoHaoBean> data_res;
		/**
		 * Stays -1 when no status JSON is read, and is passed to the adapter as is.
		 */
		private int zong_ren_shu = -1;
		private int zhong_qian = -1;
		private String date;
		private int flag;
		private String json;
		
		public HangZhouDataTask(int type){
			flag = type;
			data_res = new ArrayList<YaoHaoBean>();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(flag == LOAD_TYPE_FIRST){
				mContainLV.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				mEditBt.setVisibility(View.GONE);
			}
		}
		
		
		@Override
		protected Boolean doInBackground(Void... params) {
			if(parentActivity == null)
				return false;
			String url = YaoHaoUtils.getYaoHaoData(parentActivity, data_res, "yaohao_hangzhou");//得到url。并得到本地的所有摇号数据
			Log.i("hmm", "url = " + url);
			// If the server time differs from the stored one, the cached status file is deleted so
			// the getJson calls below cannot reuse it. If the time fails to parse, net_time stays
			// 0 and is still compared.
			String time_flag_json = mJsonCache.getJsonFromNet("http://api.example/interface/gcp/GetRollNumberTimeByCityId.php?cityId=153");
			if(time_flag_json != null){
				int net_time = 0;
				try {
					net_time = new JSONObject(time_flag_json).getInt("time");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int local_time = YaoHaoUtils.getYaoHaoTimeFlag(parentActivity, "yaohao_hangzhou");
				if(net_time != local_time){
					mJsonCache.deletJsonByName("comm", url);//删除这个缓存文件，继续缓存新的文件
					upDateRefreshTime("yaohao_hangzhou");
				}
			}
			// Sorting runs before the header is inserted, so the header always stays at index 0.
			sortYaoHaoBean(data_res);
			data_res.add(0, new YaoHaoBean());//在摇号数据开头增加一个数据。这个数据不是来源摇号数据。为内存数据
			if(data_res.size() >= 1){
				if(flag == LOAD_TYPE_FIRST){
					json = mJsonCache.getJson("comm",url, false);
				}else if(flag == LOAD_TYPE_NOFIRST){
					if(GCPUtils.checkConnection(parentActivity)){
						// A refresh while connected passes null instead of "comm" as the cache
						// name; offline it falls back to the "comm" cache.
						json = mJsonCache.getJson(null,url, false);
					}else{
						json = mJsonCache.getJson("comm",url, false);
					}
				}
				Log.i("hmm", "json = " + json);
				if(json != null){
					try {
						JSONObject jObject = new JSONObject(json);
						date = jObject.getString("date");
						zong_ren_shu = jObject.getInt("total");
						zhong_qian = jObject.getInt("obtain");
						data_res.get(0).mFlag = 1;//设置头内存数据的状态
						JSONArray jArray = jObject.getJSONArray("status");
						// Each status item is matched to the first entry whose mStr_BianMa equals
						// its rollNumber. j starts at 1 to skip the header, so 3 status items
						// against 5 entries take at most 15 comparisons.
						for(int i = 0; i < jArray.length(); i++){
							JSONObject onObj = jArray.getJSONObject(i);
							for(int j = 1; j < data_res.size(); j++){
								YaoHaoBean mode = data_res.get(j);
								if(mode.mStr_BianMa.equals(onObj.getString("rollNumber"))){
									mode.mStr_zq_date = onObj.getString("obtainDate");
									mode.mFlag = onObj.getInt("result");
									// Each matched entry is saved right away, so entries updated
									// before a later JSONException stay updated in storage.
									YaoHaoUtils.updateYaoHaoData(mode, "yaohao_hangzhou", parentActivity);
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						//从数据库中读数据。更改状态。不进行更新操作。更新操作异常。
						for(int i = 1; i < data_res.size(); i++){ 
							YaoHaoBean one = data_res.get(i);
							one.mFlag = YaoHaoUtils.getYaoHaoDataFlag(one.mStr_BianMa, "yaohao_hangzhou", parentActivity);
							if(one.mFlag == 2) one.mFlag = 3;
						}
						return false;
					}
					return true;
				}else{
					//获取数据本地数据库。更新Flag。不拉取网络数据。
					for(int i = 1; i < data_res.size(); i++){
						YaoHaoBean one = data_res.get(i);
						one.mFlag = YaoHaoUtils.getYaoHaoDataFlag(one.mStr_BianMa, "yaohao_hangzhou", parentActivity);
						if(one.mFlag == 2) one.mFlag = 3;
					}
				}
			}
			return false;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(flag == LOAD_TYPE_FIRST){
				mContainLV.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
			// The edit button stays hidden when only the placeholder header is present.
			mEditBt.setVisibility((data_res.size() <= 1) ? View.GONE : View.VISIBLE);
			// The first run builds the adapter and shows the stored refresh time. Later runs reuse
			// the adapter and end the pull-refresh, stamping the current time.
			if(mDataAdapter == null){
				mDataAdapter = new YaoHaoAdapter(HzYaohaoFragment.this, 3, data_res, zong_ren_shu, zhong_qian, date);
				mContainLV.setAdapter(mDataAdapter);
				mContainLV.setRefreshTime(getRefreshTime("yaohao_hangzhou"));
			}else{
				mDataAdapter.upDateData(HzYaohaoFragment.this, 3, data_res, zong_ren_shu, zhong_qian, date);
				refreshFinish(mContainLV, "yaohao_hangzhou");
			}
			// The listener is set again after each load, covering both the new-adapter and the
			// update path.
			mDataAdapter.setSelectListener(HzYaohaoFragment.this);
			if(!result){
				Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
			// The list has been handed to the adapter. Clearing mHangZhouDataTask stops loadDataHZ
			// from cancelling a task that has already finished.
			data_res = null;
			mHangZhouDataTask = null;
		}
	}
	
	private void sortYaoHaoBean(List<YaoHaoBean> res){
		Collections.sort(res, new TimeAddCompare());
	}
	
	public class TimeAddCompare implements Comparator<YaoHaoBean>{
		
		@Override
		public int compare(YaoHaoBean lhs, YaoHaoBean rhs) {
			// Sorts by mTimes in descending order, largest first: mTimes 5 and 9 order the 9 entry
			// first. Comparing instead of subtracting avoids int overflow.
			return (rhs.mTimes > lhs.mTimes) ? 1 : ((rhs.mTimes < lhs.mTimes) ? -1 : 0);
		}

	}
	@SuppressWarnings("deprecation")
	@Override
	public void selectStatus(boolean isSelectAll) {
		// The adapter reports the selection state, and the label is changed only when it shows the
		// opposite state, so repeated reports leave it alone.
		if(!isSelectAll){
			if(mBtnSeletorAll.getText().toString().equals(getResources().getString(R.string.comm_text_quanbuxuan))){
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
			}
		}else{
			if(mBtnSeletorAll.getText().toString().equals(getResources().getString(R.string.comm_text_quanxuan))){
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
			}
		}
	}
	

	@Override
	public void onReLoad(Intent intent) {
	}
	
	@Override
	public void onLeave() {
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yaohao_editor_edit_all:
			if((mDataAdapter != null) && (mDataAdapter.getCount() > 1)){
				// The button's current label holds the mode: when it reads "quanxuan" a tap
				// selects all and switches the label, and otherwise it clears the selection.
				if(mBtnSeletorAll.getText().equals(getResources().getString(R.string.comm_text_quanxuan))){
					mDataAdapter.selectAllCheck();
					mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
				}else{
					mDataAdapter.noSelectAllCheck();
					mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
				}
			}
			break;
		case R.id.btn_yaohao_editor_del:
			if((mDataAdapter != null) && mDataAdapter.getCount() > 1){
				mDataAdapter.deletCheckedData(3);
				Log.i("hmm", "count =" + mDataAdapter.getCount());
				// Once only the header is left, there is nothing to edit, so edit mode is closed
				// before the edit button is hidden.
				if(mDataAdapter.getCount() <= 1){
					goOutEdit();
				}
				mEditBt.setVisibility((mDataAdapter.getCount() > 1) ? View.VISIBLE : View.GONE);
				mDataAdapter.setJPushTags(3);
			}
			break;
		default:
			break;
		}
	}

	public void goOutEdit() {
		if(mDataAdapter != null){
			// The edit button text is hard-coded here, while the select-all button uses string
			// resources.
			mEditBt.setText("编辑");
			mDataAdapter.goOutBianji();
			mll_bj_editor.setVisibility(View.GONE);
			// The footer with the add button is shown only outside edit mode, and goInEdit hides
			// it.
			mFootAddView.setVisibility(View.VISIBLE);
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}

	public void goInEdit() {
		if(mDataAdapter != null){
			mEditBt.setText("取消");
			mDataAdapter.goToBianji();
			mll_bj_editor.setVisibility(View.VISIBLE);
			mFootAddView.setVisibility(View.GONE);
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}
	
	//==================SharedPreferences========刷新时间
	private String upDateRefreshTime(String diQu){
		// Returns "" when there is no activity; the formatted time is both saved and shown as the
		// list's refresh time.
		String s = "";
		if(parentActivity != null){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			s = dateFormat.format(date);
			// The refresh time for each region is stored under its region
			// name as "yyyy-MM-dd HH:mm:ss".
			SharedPreferences refreshTime = parentActivity.getSharedPreferences("YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = refreshTime.edit();
			ed.putString(diQu, s);
			ed.commit();
		}
		return s;
	}
	private void refreshFinish(XListView xlv, String diQu){
		xlv.stopRefresh();
		xlv.setRefreshTime(upDateRefreshTime(diQu));
	}
	private String getRefreshTime(String diQu){
		String refreshTime = "";
		if(parentActivity != null){
			SharedPreferences refreshTimeSP = parentActivity.getSharedPreferences("YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			return refreshTimeSP.getString("refreshTime_hz", "刚刚");
		}
		return refreshTime;
	}
	//设置编辑所在view。
	public void setEditView(Button bt){
		// Must be called before onViewCreated, which copies this button into mEditBt.
		editBt = bt;
	}
	//获取编辑所在view
	public Button getEditView(){
		return editBt;
	}
}
