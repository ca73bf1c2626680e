/*
 * Shows the user's saved Beijing lottery entries in a pull-to-refresh list and drives its edit
 * mode. Each load runs a BeiJingDataTask. The task reads the stored entries and sorts them newest
 * first. It puts a placeholder bean at row 0, then checks a remote time flag to decide whether to
 * drop the cached result JSON. It fills each entry's status from that JSON, or from saved flags if
 * the JSON is missing or bad. onPostExecute hands the list to a YaoHaoAdapter. A count above 1
 * therefore means at least one real entry, and that count gates the edit button, select-all and
 * delete.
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

public class BjYaohaoFragment extends YaoHaoBaseFragment implements View.OnClickListener,
		XListView.IXListViewListener, YaoHaoAdapter.SelectStatusListener {
	/**
	 * Stays null when the host is not a BaseFragmentActivity; the task then returns false at once
	 * and refresh times are never written.
	 */
	private BaseFragmentActivity parentActivity = null;
	private XListView mContainLV;
	private Button mEditBt;
	private LinearLayout mll_bj_editor;
	private Button mBtnSeletorAll, mBtnDeleted;
	private GCP_JsonCacheUtils mJsonCache;
	private ProgressBar mProgressBar;
	private YaoHaoAdapter mDataAdapter;
	private BeiJingDataTask mBeiJingDataTask;
	private View mFootAddView;
	private static final int LOAD_TYPE_FIRST = 0;
	private static final int LOAD_TYPE_NOFIRST = 1;

	private Button editBt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BaseFragmentActivity.class.isInstance(getActivity())) {
			parentActivity = (BaseFragmentActivity) getActivity();
		}
		mJsonCache = new GCP_JsonCacheUtils(parentActivity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_yaohao_layout, null);
		Log.i("hmm", "come bj");
		initView(v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setEditView must have supplied the button before this point, because every later
		// visibility and label change goes through mEditBt.
		mEditBt = getEditView();
		loadDataBJ(LOAD_TYPE_FIRST);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (null != mDataAdapter) {
			// Row 0 is always the placeholder, so the button shows only when at least one real
			// entry exists.
			mEditBt.setVisibility(((null != mDataAdapter) && (mDataAdapter.getCount() > 1)) ? View.VISIBLE
					: View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mDataAdapter) {
			mEditBt.setVisibility(((null != mDataAdapter) && (mDataAdapter.getCount() > 1)) ? View.VISIBLE
					: View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onReLoad(Intent intent) {
	}

	private void initView(View res) {
		mll_bj_editor = (LinearLayout) res.findViewById(R.id.yaohao_editor_bottomLayout);
		mBtnSeletorAll = (Button) res.findViewById(R.id.btn_yaohao_editor_edit_all);
		mBtnDeleted = (Button) res.findViewById(R.id.btn_yaohao_editor_del);
		mBtnSeletorAll.setOnClickListener(this);
		mBtnDeleted.setOnClickListener(this);
		mProgressBar = (ProgressBar) res.findViewById(R.id.gcp_yaohao_progressBar);
		mContainLV = (XListView) res.findViewById(R.id.lv_yaohao_content);
		// Pull-to-load-more is off because the whole list comes from one request; only
		// pull-to-refresh triggers onRefresh.
		mContainLV.setPullLoadEnable(false, "yaohao");
		mContainLV.setPullRefreshEnable(true);
		mContainLV.setXListViewListener(this);
		mFootAddView = getListFooterView();
		mContainLV.addFooterView(mFootAddView);
	}

	/**
	 * 获取foot view
	 */
	private View getListFooterView() {
		View v = LayoutInflater.from(parentActivity).inflate(R.layout.yaohao_footer_view, null);
		Button addSth = (Button) v.findViewById(R.id.btn_yaohao_bj_add);
		addSth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the add screen with type 0 through the host activity's dumpToNext,
				// replacing this list.
				GCP_YaoHao_Add addFragment = new GCP_YaoHao_Add();
				Bundle b = new Bundle();
				b.putInt("type", 0);
				addFragment.setArguments(b);
				((BaseFragmentActivity) (getActivity())).dumpToNext(addFragment, GCP_YaoHao_Add.TAG);
			}
		});
		return v;
	}

	/**
	 * 刷新数据
	 */
	public void loadDataBJ(int loadType) {
		// At most one load runs at a time: a pending task is cancelled before the new one starts,
		// and onPostExecute clears the field when a task ends.
		if (null != mBeiJingDataTask && !mBeiJingDataTask.isCancelled()) {
			mBeiJingDataTask.cancel(true);
			mBeiJingDataTask = null;
		}
		mBeiJingDataTask = new BeiJingDataTask(loadType);
		mBeiJingDataTask.execute();
	}

	@Override
	public void onRefresh() {

		// Ignored until the first load has built the adapter, so a pull during the initial load
		// does not start a second task.
		if (null != mDataAdapter) {
			mDataAdapter.setJiaZai();
			loadDataBJ(LOAD_TYPE_NOFIRST);
		}
	}

	@Override
	public void onLoadMore() {
	}

	private void sortYaoHaoBean(List<YaoHaoBean> res) {
		Collections.sort(res, new TimeAddCompare());
	}

	@Override
	public void selectStatus(boolean bool) {
		// Only syncs the select-all label with the adapter's selection state; the adapter's checks
		// are not touched here.
		if (!bool) {
			if (mBtnSeletorAll.getText().toString()
					.equals(getResources().getString(R.string.comm_text_quanbuxuan))) {
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
			}
		} else {
			if (mBtnSeletorAll.getText().toString()
					.equals(getResources().getString(R.string.comm_text_quanxuan))) {
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yaohao_editor_edit_all:
			if ((null == mDataAdapter) || !(mDataAdapter.getCount() > 1)) {
				return;
			}
			// The current label decides the action: if it offers select all, everything is checked
			// and the label flips, otherwise everything is unchecked.
			if (mBtnSeletorAll.getText().equals(
					getResources().getString(R.string.comm_text_quanxuan))) {
				mDataAdapter.selectAllCheck();
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanbuxuan));
			} else {
				mDataAdapter.noSelectAllCheck();
				mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
			}
			break;
		case R.id.btn_yaohao_editor_del:
			if ((null == mDataAdapter) || !(mDataAdapter.getCount() > 1)) {
				return;
			}
			// After deleting, if only the placeholder row remains (count 1), edit mode is left so
			// the footer add button comes back.
			mDataAdapter.deletCheckedData(0);
			if (mDataAdapter.getCount() <= 1) {
				goOutEdit();
			}
			mEditBt
					.setVisibility(((null != mDataAdapter) && (mDataAdapter.getCount() > 1)) ? View.VISIBLE
							: View.GONE);
			mDataAdapter.setJPushTags(0);
			break;
		}
	}

	/**
	 * 离开编辑状态
	 */
	public void goOutEdit() {
		if (null != mDataAdapter) {
			// Both edit-mode methods reset the select-all label, so entering or leaving never
			// carries over a half-finished selection.
			mEditBt.setText("编辑");
			mDataAdapter.goOutBianji();
			mll_bj_editor.setVisibility(View.GONE);
			mFootAddView.setVisibility(View.VISIBLE);
			mBtnSeletorAll.setText((getResources().getString(R.string.comm_text_quanxuan)));
		}
	}

	public void goInEdit() {
		if (null != mDataAdapter) {
			mEditBt.setText("取消");
			mDataAdapter.goToBianji();
			mll_bj_editor.setVisibility(View.VISIBLE);
			mFootAddView.setVisibility(View.GONE);
			mBtnSeletorAll.setText((getResources().getString(R.string.comm_text_quanxuan)));
		}
	}

	/**
	 * 更新刷新时间
	 */
	private String upDateRefreshTime(String diQu) {
		// Returns an empty string without writing anything when there is no parent activity.
		String nowTime = "";
		if (null != parentActivity) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			nowTime = sdf.format(date);
			SharedPreferences refreshTime = parentActivity.getSharedPreferences(
					"YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = refreshTime.edit();
			ed.putString(diQu, nowTime);
			// commit writes synchronously; this method is also called from doInBackground, off the
			// main thread.
			ed.commit();
		}
		return nowTime;
	}

	/**
	 * 刷新结束
	 */
	private void refreshFinish(XListView listView, String diQu) {
		listView.stopRefresh();
		listView.setRefreshTime(upDateRefreshTime(diQu));
	}

	private String getRefreshTime(String diQu) {
		if (null != parentActivity) {
			SharedPreferences refreshTime = parentActivity.getSharedPreferences(
					"YAOHAO_REFRESH_TIME", Context.MODE_PRIVATE);
			// Reads a fixed key rather than diQu, falling back to the default label when nothing
			// is stored, and returns an empty string without a parent activity.
			return refreshTime.getString("refreshTime_bj", "刚刚");
		}
		return "";
	}

	// *****************************北京 *****************************//
	private class BeiJingDataTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Filled in the background and handed to the adapter in onPostExecute; the field is then
		 * nulled, so each task instance runs once.
		 */
		private List<YaoHaoBean> data_res;
		private String json;
		private String date;
		/**
		 * Stay -1 and date stays null unless the result JSON parses, and the adapter receives them
		 * either way.
		 */
		private int zong_ren_shu = -1;
		private int zhong_qian = -1;
		private int flag;

		public BeiJingDataTask(int n) {
			flag = n;
			data_res = new ArrayList<YaoHaoBean>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (flag == LOAD_TYPE_FIRST) {
				mContainLV.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				mEditBt.setVisibility(View.GONE);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (null == parentActivity) {
				return false;
			}

			// Loads the saved entries into data_res and returns the URL that is used both as the
			// cache key and as the request URL.
			String url = YaoHaoUtils.getYaoHaoData(parentActivity, data_res,
					"yaohao_beijing");
			Log.i("hmm", "url = " + url);

			String time_flag_json = mJsonCache
					.getJsonFromNet("http://api.service.example/interface/GetRollNumberTimeByCityId.php?cityId=475");
			if (time_flag_json != null) {
				// If the time JSON has no valid "time", net_time stays 0 and is still compared
				// with the local flag.
				int net_time = 0;
				try {
					net_time = new JSONObject(time_flag_json).getInt("time");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				int local_time = YaoHaoUtils.getYaoHaoTimeFlag(parentActivity,
						"yaohao_beijing");
				// A changed remote time flag means new results, so the cached JSON for this URL is
				// deleted and the next getJson cannot return stale data.
				if (net_time != local_time) {
					mJsonCache.deletJsonByName("comm", url);
					upDateRefreshTime("yaohao_beijing");
				}

			}
			sortYaoHaoBean(data_res);

			// Placeholder header row. Example: entries A (mTimes 300) and B (mTimes 100) sort to
			// [A, B] and become [header, A, B], size 3.
			data_res.add(0, new YaoHaoBean());
			if (data_res.size() >= 1) {
				if (flag == LOAD_TYPE_FIRST) {
					// The first load and an offline refresh both read from the "comm" cache group;
					// an online refresh passes a null group instead.
					json = mJsonCache.getJson("comm", url, false);
				} else if (flag == LOAD_TYPE_NOFIRST) {
					if (GCPUtils.checkConnection(parentActivity)) {
						json = mJsonCache.getJson(null, url, false);
					} else {
						json = mJsonCache.getJson("comm", url, false);
					}
				}

				Log.i("hmm", "json = " + json);
				if (null != json) {
					try {
						JSONObject jObject = new JSONObject(json);
						date = jObject.getString("date");
						zong_ren_shu = jObject.getInt("total");
						zhong_qian = jObject.getInt("obtain");
						data_res.get(0).mFlag = 1;
						JSONArray jArray = jObject.getJSONArray("status");
						JSONObject jObject_ = null;
						for (int i = 0; i < jArray.length(); i++) {
							jObject_ = jArray.getJSONObject(i);
							// The inner loop starts at 1 to skip the placeholder and stops at the
							// first entry whose code equals rollNumber, then persists that entry's
							// new state.
							for (int j = 1; j < data_res.size(); j++) {
								YaoHaoBean mode = data_res.get(j);
								if (mode.mStr_BianMa
										.equals(jObject_.getString("rollNumber"))) {
									mode.mStr_zq_date = jObject_
											.getString("obtainDate");
									mode.mFlag = jObject_.getInt("result");
									YaoHaoUtils.updateYaoHaoData(mode,
											"yaohao_beijing",
											parentActivity);
									break;
								}
							}

						}
					} catch (JSONException e) { // 如果json转换有问题
						e.printStackTrace();
						for (int i = 1; i < data_res.size(); i++) {
							YaoHaoBean bean = data_res.get(i);
							bean.mFlag = YaoHaoUtils.getYaoHaoDataFlag(bean.mStr_BianMa,
									"yaohao_beijing", parentActivity);
							// A stored flag of 2 is shown as 3 whenever fresh results could not be
							// read.
							if (bean.mFlag == 2) {
								bean.mFlag = 3;
							}
						}
						// A false result makes onPostExecute show the no-network toast, even
						// though the list is still shown with stored flags.
						return false;
					}
					return true;
				} else {
					// 没有数据时沿用本地保存的状态
					for (int i = 1; i < data_res.size(); i++) {
						YaoHaoBean bean = data_res.get(i);
						bean.mFlag = YaoHaoUtils.getYaoHaoDataFlag(bean.mStr_BianMa,
								"yaohao_beijing", parentActivity);
						if (bean.mFlag == 2) {
							bean.mFlag = 3;
						}
					}
				}
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (LOAD_TYPE_FIRST == flag) {
				mContainLV.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
			// Same rule as onResume: the edit button appears only when real entries exist beyond
			// the placeholder.
			mEditBt.setVisibility(data_res.size() > 1 ? View.VISIBLE : View.GONE);
			// The first run creates the adapter and shows the stored refresh time. Later runs
			// reuse the adapter and stamp a new refresh time through refreshFinish.
			if (null == mDataAdapter) {
				mDataAdapter = new YaoHaoAdapter(BjYaohaoFragment.this, 0, data_res, zong_ren_shu,
						zhong_qian, date);
				mContainLV.setAdapter(mDataAdapter);
				mContainLV.setRefreshTime(getRefreshTime("yaohao_beijing")); // 设置刷新时间
			} else {
				mDataAdapter.upDateData(BjYaohaoFragment.this, 0, data_res, zong_ren_shu, zhong_qian,
						date);
				refreshFinish(mContainLV, "yaohao_beijing");
			}
			mDataAdapter.setSelectListener(BjYaohaoFragment.this);
			if (result == false) {
				Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_LONG)
						.show();
			}
			data_res = null;
			mBeiJingDataTask = null;
		}

	}
	
	public void setEditView(Button editv) {
		editBt = editv;
	}

	public Button getEditView() {
		return editBt;
	}

	// 按添加时间倒序排列
	public class TimeAddCompare implements Comparator<YaoHaoBean> {
		@Override
		public int compare(YaoHaoBean lhs, YaoHaoBean rhs) {
			// Sorts newest first by mTimes.
			return rhs.mTimes > lhs.mTimes ? 1 : (rhs.mTimes < lhs.mTimes ? -1 : 0);
		}
	}
}
