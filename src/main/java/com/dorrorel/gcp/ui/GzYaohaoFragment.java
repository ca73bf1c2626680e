/*
 * Shows the locally stored entries for the "yaohao_guangzhou" key in a pull-to-refresh list, with
 * a summary header entry at index 0, and lets the user select and delete them. GuanZhouDataTask
 * reads the stored entries, uses a remote time value to drop a stale cached JSON, then merges
 * per-entry results from the JSON into the entries and persists them. Its onPostExecute builds or
 * updates the YaoHaoAdapter, which reports selection changes back through selectStatus. goInEdit
 * and goOutEdit swap the footer add button for the bottom editor bar, and the edit button must
 * come from the host through setEditView before the view is created.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.dorrorel.gcp.widget.xlistview.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GzYaohaoFragment extends YaoHaoBaseFragment implements
		OnClickListener, IXListViewListener,
		com.dorrorel.gcp.adapter.YaoHaoAdapter.SelectStatusListener {
	private XListView mContainLV;
	private YaoHaoAdapter mDataAdapter;
	private ProgressBar mProgressBar;
	private BaseFragmentActivity parentActivity = null;
	private GuanZhouDataTask mGuangZhouDataTask;
	private GCP_JsonCacheUtils mJsonCache;
	private View mFootAddView;
	private Button mEditBt, mBtnSeletorAll, mBtnDeleted;
	private LinearLayout mll_bj_editor;
	/**
	 * The first load hides the list behind the progress bar; LOAD_TYPE_NOFIRST is used for
	 * pull-to-refresh and leaves the list visible.
	 */
	private static final int LOAD_TYPE_FIRST = 0;
	private static final int LOAD_TYPE_NOFIRST = 1;
	/**
	 * Supplied by the host through setEditView; onViewCreated copies it into mEditBt, which later
	 * code dereferences without a null check.
	 */
	private Button editBt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parentActivity stays null if the host is not a BaseFragmentActivity, and the background
		// task then returns false without loading anything.
		if (BaseFragmentActivity.class.isInstance(getActivity())) {
			parentActivity = (BaseFragmentActivity) this.getActivity();
		}
		mJsonCache = new GCP_JsonCacheUtils(parentActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_yaohao_layout, null);
		Log.i("hmm", "come bj");
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mEditBt = getEditView();
		// Runs here rather than in onCreateView so that mEditBt is already set when the task's
		// onPreExecute hides it.
		loadDataGZ(LOAD_TYPE_FIRST);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (mDataAdapter != null) {
			// A count of exactly 1 means only the header entry is present, so the edit button
			// shows only when at least one real entry exists.
			mEditBt.setVisibility((mDataAdapter != null && mDataAdapter
					.getCount() > 1) ? View.VISIBLE : View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mDataAdapter != null) {
			mEditBt.setVisibility((mDataAdapter != null && mDataAdapter
					.getCount() > 1) ? View.VISIBLE : View.GONE);
		} else {
			mEditBt.setVisibility(View.GONE);
		}
	}

	private void initView(View res) {
		mll_bj_editor = (LinearLayout) res
				.findViewById(R.id.yaohao_editor_bottomLayout);

		mBtnSeletorAll = (Button) res
				.findViewById(R.id.btn_yaohao_editor_edit_all);
		mBtnDeleted = (Button) res.findViewById(R.id.btn_yaohao_editor_del);
		mBtnSeletorAll.setOnClickListener(this);
		mBtnDeleted.setOnClickListener(this);

		mProgressBar = (ProgressBar) res
				.findViewById(R.id.gcp_yaohao_progressBar);
		mContainLV = (XListView) res.findViewById(R.id.lv_yaohao_content);
		mContainLV.setPullLoadEnable(false, "yaohao");
		mContainLV.setPullRefreshEnable(true);
		mContainLV.setXListViewListener(this);
		mFootAddView = getListFooterView();
		mContainLV.addFooterView(mFootAddView);

	}

	private View getListFooterView() {
		View footer = LayoutInflater.from(parentActivity).inflate(
				R.layout.yaohao_footer_view, null);
		Button btn = (Button) footer.findViewById(R.id.btn_yaohao_bj_add);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GCP_YaoHao_Add yaohaoAddFragment = new GCP_YaoHao_Add();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				yaohaoAddFragment.setArguments(bundle);
				((BaseFragmentActivity) getActivity()).dumpToNext(
						yaohaoAddFragment, GCP_YaoHao_Add.TAG);
			}
		});
		return footer;
	}

	public void loadDataGZ(int loadType) {
		// Only one load runs at a time: a running task is cancelled before the new one starts, so
		// its onPostExecute is skipped.
		if (mGuangZhouDataTask != null && !mGuangZhouDataTask.isCancelled()) {
			mGuangZhouDataTask.cancel(true);
			mGuangZhouDataTask = null;
		}
		mGuangZhouDataTask = new GuanZhouDataTask(loadType);
		mGuangZhouDataTask.execute();
	}

	@Override
	public void onReLoad(Intent params) {

	}

	@Override
	public void onRefresh() {
		// Refresh is ignored until the first load has created the adapter.
		if (mDataAdapter != null) {
			mDataAdapter.setJiaZai();
			loadDataGZ(LOAD_TYPE_NOFIRST);
		}
	}

	@Override
	public void onLoadMore() {

	}

	private class GuanZhouDataTask extends
			AsyncTask<Void, Void, Boolean> {
		private String date;
		/**
		 * These stay -1, and date stays null, when no JSON is available or parsing fails before
		 * those fields are read; they are passed to the adapter as they are.
		 */
		private int zong_ren_shu = -1;
		private int zhong_qian = -1;
		private int flag;
		private List<YaoHaoBean> data_res;
		private String json;

		public GuanZhouDataTask(
				int flag) {
			this.flag = flag;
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
			if (parentActivity == null) {
				return false;
			}
			// Fills data_res with the stored entries and returns the URL that also serves as the
			// cache key.
			String url = YaoHaoUtils.getYaoHaoData(parentActivity, data_res,
					"yaohao_guangzhou");
			Log.i("hmm", "url = " + url);
			String time_flag_json = null;
			time_flag_json = mJsonCache
					.getJsonFromNet("http://api.lottery-host.example/interface/gcp/GetRollNumberTimeByCityId.php?cityId=347");
			if (time_flag_json != null) {
				int net_time = 0;
				try {
					// If the time value cannot be parsed, net_time stays 0, so any nonzero local
					// flag counts as changed and the cached JSON is dropped.
					net_time = new JSONObject(time_flag_json).getInt("time");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				int local_time = YaoHaoUtils.getYaoHaoTimeFlag(parentActivity,
						"yaohao_guangzhou");
				if (net_time != local_time) {
					mJsonCache.deletJsonByName("comm", url);
					upDateRefreshTime("yaohao_guangzhou");
				}
			}
			// Sorting happens before the header is inserted, so the header always stays at index
			// 0.
			sortYaoHaoBean(data_res);
			// index 0 holds the summary header entry
			data_res.add(0, new YaoHaoBean());
			// Always true after the insertion above, even when no entries were stored.
			if (data_res.size() >= 1) {
				if (flag == LOAD_TYPE_FIRST) {
					json = mJsonCache.getJson("comm", url,
							false);
				} else if (flag == LOAD_TYPE_NOFIRST) {
					if (GCPUtils.checkConnection(parentActivity)) {
						// Passing null instead of "comm" is used when online so the fresh network
						// copy is fetched; offline refresh falls back to the cached copy.
						json = mJsonCache.getJson(null, url, false);
					} else {
						json = mJsonCache.getJson("comm", url,
								false);
					}
				}
				Log.i("hmm", "json = " + json);
				if (json != null) {
					try {
						JSONObject jObject = new JSONObject(json);
						date = jObject.getString("date");
						zong_ren_shu = jObject.getInt("total");
						zhong_qian = jObject.getInt("obtain");
						data_res.get(0).mFlag = 1;
						JSONArray jArray = jObject.getJSONArray("status");
						// Each status entry is matched to the first entry with the same
						// rollNumber, starting at index 1 to skip the header; an unmatched
						// rollNumber is ignored.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject joObject = jArray.getJSONObject(i);
							for (int j = 1; j < data_res.size(); j++) {
								YaoHaoBean mode = data_res.get(j);
								if (mode.mStr_BianMa.equals(joObject
										.getString("rollNumber"))) {
									mode.mStr_zq_date = joObject
											.getString("obtainDate");
									mode.mFlag = joObject.getInt("result");
									YaoHaoUtils.updateYaoHaoData(mode,
											"yaohao_guangzhou", parentActivity);
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

						// On a parse failure the flags are restored from local storage, and a
						// stored flag of 2 is shown as 3; the method then reports failure.
						for (int i = 1; i < data_res.size(); i++) {
							YaoHaoBean mode = data_res.get(i);
							mode.mFlag = YaoHaoUtils.getYaoHaoDataFlag(
									mode.mStr_BianMa, "yaohao_guangzhou",
									parentActivity);
							if (mode.mFlag == 2) {
								mode.mFlag = 3;
							}
						}
						return false;
					}
					return true;
				} else {
					for (int i = 1; i < data_res.size(); i++) {
						YaoHaoBean mode = data_res.get(i);
						mode.mFlag = YaoHaoUtils.getYaoHaoDataFlag(
								mode.mStr_BianMa, "yaohao_guangzhou",
								parentActivity);
						if (mode.mFlag == 2) {
							mode.mFlag = 3;
						}
					}
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (flag == LOAD_TYPE_FIRST) {
				mContainLV.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
			// With data_res holding only the header, size is 1 and the edit button is hidden.
			mEditBt.setVisibility(data_res.size() > 1 ? View.VISIBLE
					: View.GONE);
			if (mDataAdapter == null) {
				mDataAdapter = new YaoHaoAdapter(GzYaohaoFragment.this, 1,
						data_res, zong_ren_shu, zhong_qian, date);
				mContainLV.setAdapter(mDataAdapter);
				mContainLV.setRefreshTime(getRefreshTime("yaohao_guangzhou"));
			} else {
				mDataAdapter.upDateData(GzYaohaoFragment.this, 1, data_res,
						zong_ren_shu, zhong_qian, date);
				refreshFinish(mContainLV, "yaohao_guangzhou");
			}
			mDataAdapter.setSelectListener(GzYaohaoFragment.this);
			// A false result shows the no-network toast even when the failure came from a missing
			// host activity or a parse error.
			if (!result) {
				Toast.makeText(parentActivity, R.string.no_network_connection_toast,
						Toast.LENGTH_LONG).show();
			}
			// The list has already been handed to the adapter, so the task drops its own
			// references.
			data_res = null;
			mGuangZhouDataTask = null;
		}
	}

	public class TimeAddCompare implements Comparator<YaoHaoBean> {
		@Override
		public int compare(YaoHaoBean o1, YaoHaoBean o2) {
			// Sorts by mTimes descending.
			return o2.mTimes > o1.mTimes ? 1 : (o2.mTimes < o1.mTimes ? -1 : 0);
		}
	}

	private void sortYaoHaoBean(List<YaoHaoBean> res) {
		Collections.sort(res, new TimeAddCompare());
	}

	@Override
	public void selectStatus(boolean flag) {
		// Keeps the select-all button label in step with the adapter: false sets it to
		// comm_text_quanxuan, true to comm_text_quanbuxuan, and it changes only when the other
		// label is showing.
		if (!flag) {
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
	public void onLeave() {
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yaohao_editor_edit_all:
			if (mDataAdapter != null && mDataAdapter.getCount() > 1) {
				// The current label decides the action, so the label is the only record of whether
				// everything is selected.
				if (mBtnSeletorAll.getText()
						.equals(getResources().getString(R.string.comm_text_quanxuan))) {
					mDataAdapter.selectAllCheck();
					mBtnSeletorAll.setText(getResources().getString(
							R.string.comm_text_quanbuxuan));
				} else {
					mDataAdapter.noSelectAllCheck();
					mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
				}
			}
			break;
		case R.id.btn_yaohao_editor_del:
			if (mDataAdapter != null && mDataAdapter.getCount() > 1) {
				mDataAdapter.deletCheckedData(1);
				// When only the header is left after deleting, edit mode is left automatically.
				if (mDataAdapter.getCount() <= 1) {
					goOutEdit();
				}
				mEditBt.setVisibility(mDataAdapter.getCount() > 1 ? View.VISIBLE
						: View.GONE);
				// Called after each delete with the same type value 1 passed to deletCheckedData.
				mDataAdapter.setJPushTags(1);
			}
			break;
		default:
			break;
		}
	}

	public void goOutEdit() {
		if (mDataAdapter != null) {
			mEditBt.setText("编辑");
			mDataAdapter.goOutBianji();
			mll_bj_editor.setVisibility(View.GONE);
			mFootAddView.setVisibility(View.VISIBLE);
			// Both edit-mode transitions reset the select-all label, since selection does not
			// carry over between edit sessions.
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}

	public void goInEdit() {
		if (mDataAdapter != null) {
			mEditBt.setText("取消");
			mDataAdapter.goToBianji();
			mll_bj_editor.setVisibility(View.VISIBLE);
			mFootAddView.setVisibility(View.GONE);
			mBtnSeletorAll.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}

	private String upDateRefreshTime(String diQu) {
		String time = "";
		if (parentActivity != null) {
			// The formatted time is committed synchronously under the region key and also
			// returned, so refreshFinish can display it right away; without a parent activity it
			// returns an empty string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date();
			time = sdf.format(curDate);
			SharedPreferences mSharedPreferences = parentActivity
					.getSharedPreferences("YAOHAO_REFRESH_TIME",
							Context.MODE_PRIVATE);
			Editor et = mSharedPreferences.edit();
			et.putString(diQu, time);
			et.commit();
		}
		return time;
	}

	private void refreshFinish(XListView list, String diQu) {
		list.stopRefresh();
		list.setRefreshTime(upDateRefreshTime(diQu));
	}

	private String getRefreshTime(String diQu) {
		String time = "";
		if (parentActivity != null) {
			SharedPreferences mSharedPreferences = parentActivity
					.getSharedPreferences("YAOHAO_REFRESH_TIME",
							Context.MODE_PRIVATE);
			// Reads the "refreshTime_gz" entry of the same preferences file, and the fixed default
			// text is used when that entry is missing.
			time = mSharedPreferences.getString("refreshTime_gz", "刚刚");
		}
		return time;
	}

	public void setEditView(Button editBt) {
		this.editBt = editBt;
	}

	public Button getEditView() {
		return editBt;
	}
}
