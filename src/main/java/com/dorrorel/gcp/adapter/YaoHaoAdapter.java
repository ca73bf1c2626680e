/*
 * Drives a list with two row types: row 0 is a header showing the last draw's date, applicant
 * total, winners and win rate, and each later row is one application code whose result state is
 * held in mFlag. The owning fragment builds the adapter, can call setJiaZai while results load and
 * upDateData when they arrive, and switches an edit mode in which rows are checked into two lists
 * kept side by side, data_checked and checks. Deleting one row through the long-press dialog, or
 * the checked rows through deletCheckedData, removes them from data_res. It also deletes their
 * codes from a per-city SharedPreferences file and starts a background task that works on the
 * city's cached JSON. After a dialog deletion, setJPushTags rebuilds the push tag set once every
 * remaining entry is a win or none remain.
 */
package com.dorrorel.gcp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.common.TehuiPushData;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.BjYaohaoFragment;
import com.dorrorel.gcp.ui.GzYaohaoFragment;
import com.dorrorel.gcp.ui.HzYaohaoFragment;
import com.dorrorel.gcp.ui.TjYaohaoFragment;
import com.dorrorel.gcp.ui.TurnTableFragment;
import com.dorrorel.gcp.ui.YaoHaoBaseFragment;
import com.dorrorel.gcp.utils.YaoHaoUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 摇号相关页面适配器
 */
public class YaoHaoAdapter extends BaseAdapter {

	private Context mContext;
	private YaoHaoBaseFragment parentActivity;
	/**
	 * Index 0 is the header row, not an application, so every loop, count and select-all bound
	 * below starts at 1 or subtracts one for it.
	 */
	private List<YaoHaoBean> data_res;
	/**
	 * Header figures. A total of -1 makes getView show failure text in all three header cells,
	 * whatever the row flags say.
	 */
	private int zong_ren_shu = -1;
	private int zhong_qian = -1;
	private String result_date;
	/**
	 * City index: 0 Beijing, 1 Guangzhou, 2 Tianjin, 3 Hangzhou. It is used the same way by the
	 * dialog, the preference file names and the city-name strings.
	 */
	private int mCurrentTab;
	private boolean isBianJi;
	private boolean isSelectedAll;
	/**
	 * Number of checked rows in edit mode. The row click handler compares it with data_res.size()
	 * - 1 to decide whether everything is selected.
	 */
	private int iCheckedCounts;
	/**
	 * Beans chosen for deletion, kept in step with checks. checks holds their codes and is what
	 * getView reads to restore checkbox state on recycled views.
	 */
	private List<YaoHaoBean> data_checked;
	private GCP_JsonCacheUtils mJsonCache;
	private List<String> checks;

	public YaoHaoAdapter(YaoHaoBaseFragment parentActivity, int currentTab,
			List<YaoHaoBean> data_res, int zong_ren_shu, int zhong_qian,String date) {
		// Every method reads data_res without a null check, so a null list is rejected here rather
		// than failing later in getCount.
		if(null==data_res){
			throw new RuntimeException("摇号首页适配器的数据源是空 null");
		}
		this.parentActivity = parentActivity;
		this.data_res = data_res;
		this.zhong_qian = zhong_qian;
		this.zong_ren_shu = zong_ren_shu;
		this.result_date = date;
		mCurrentTab = currentTab;
		isBianJi = false;
		isSelectedAll = false;
		iCheckedCounts = 0;
		data_checked = new ArrayList<YaoHaoBean>();
		// Uses getActivity(), so the fragment must already be attached when the adapter is built.
		mJsonCache = new GCP_JsonCacheUtils(parentActivity.getActivity());
		checks=new ArrayList<String>();
	}

	/**
	 * Counts the rows after the header whose mFlag is 1 and compares that count with the number of
	 * applications. For example, with rows [header, 1, 0], the count of 1 is not 2, so the result
	 * is false.
	 */
	public boolean isZhongQianAll() {// 是否中签全部为中签
		int count = 0;
		boolean bool;
		if (data_res != null && data_res.size() > 1) {
			for (int i = 1; i < data_res.size(); i++) {
				if (data_res.get(i).mFlag == 1) {
					count++;
				}
			}
			if (count == data_res.size() - 1) {// 全部为中签状态
				bool = true;
			} else {// 不是全部中签
				bool = false;
			}
		} else {
			// An empty list, or one with only the header, counts as all won, so setJPushTags also
			// clears the city after its last entry is deleted.
			bool = true;
		}
		return bool;
	}

	public void goToBianji() {// 进入编辑
		isBianJi = true;
		notifyDataSetChanged();// 通知界面更新
	}

	/**
	 * Resets every piece of selection state, so the next time edit mode opens no checkbox is
	 * restored from checks.
	 */
	public void goOutBianji() {// 退出编辑
		isSelectedAll = false;
		iCheckedCounts = 0;
		isBianJi = false;
		data_checked.clear();
		checks.clear();
		notifyDataSetChanged();// 通知界面更新
	}

	public void selectAllCheck() {// 全选
		isSelectedAll = true;
		// Header excluded: with four rows (header plus three codes) the count becomes 3, matching
		// the bound used by the row click handler.
		iCheckedCounts = data_res.size() -1;
		data_checked.clear();
		checks.clear();
		for (int i = 1; i < data_res.size(); i++) {
			data_checked.add(data_res.get(i));
			checks.add(data_res.get(i).mStr_BianMa);
		}
		notifyDataSetChanged();// 通知界面更新
	}

	public void noSelectAllCheck() {// 取消全选
		isSelectedAll = false;
		iCheckedCounts = 0;
		data_checked.clear();
		checks.clear();
		notifyDataSetChanged();// 通知界面更新
	}

	/**
	 * Removes one row immediately, with no edit mode needed. The bean is put into data_checked
	 * only so deletYaoHaoData can remove its code from preferences; both lists are emptied again
	 * afterwards.
	 */
	public void deletItemByPosition(int position, int index) {// 删除当前选中的item
		YaoHaoBean bean = data_res.remove(position);
		data_checked.add(bean);
		checks.add(bean.mStr_BianMa);
		// The fragment is cast to the concrete type for the index, so index and fragment class
		// must agree. The edit view stays visible only while at least one application is left
		// beside the header.
		if (index == 0) {
			((BjYaohaoFragment) parentActivity).getEditView().setVisibility(getCount()>1?View.VISIBLE:View.GONE);
		} else if (index == 1) {
			((GzYaohaoFragment) parentActivity).getEditView().setVisibility(getCount()>1?View.VISIBLE:View.GONE);;
		} else if (index == 2) {
			((TjYaohaoFragment) parentActivity).getEditView().setVisibility(getCount()>1?View.VISIBLE:View.GONE);;
		} else if (index == 3) {
			((HzYaohaoFragment) parentActivity).getEditView().setVisibility(getCount()>1?View.VISIBLE:View.GONE);;
		}
		notifyDataSetChanged();
		// deletYaoHaoData reads data_checked synchronously while it builds the preference edit, so
		// clearing the lists after it returns is safe. Clearing them first would delete nothing.
		deletYaoHaoData(parentActivity.getActivity(), data_checked, index,mJsonCache);
		data_checked.clear();
		checks.clear();
	}

	/**
	 * Removes each checked bean from data_res by object equality. This relies on data_checked
	 * holding the same instances that data_res contains.
	 */
	public void deletCheckedData(int index) {// 删除选中的数据
		for (int i = 0; i < data_checked.size(); i++) {// 删除集合中的内容
			data_res.remove(data_checked.get(i));
			notifyDataSetInvalidated();
		}
		deletYaoHaoData(parentActivity.getActivity(), data_checked, index,mJsonCache);
		data_checked.clear();
		checks.clear();
	}

	/**
	 * Replaces the data and header figures after a fetch. Edit mode, the checked count and both
	 * checked lists are left unchanged.
	 */
	public void upDateData(YaoHaoBaseFragment parentActivity, int currentTab,
			List<YaoHaoBean> data_res, int zong_ren_shu, int zhong_qian,String date) {
		this.data_res = data_res;
		this.zhong_qian = zhong_qian;
		this.zong_ren_shu = zong_ren_shu;
		this.result_date = date;
		this.parentActivity = parentActivity;
		mCurrentTab = currentTab;
		notifyDataSetChanged();
	}

	private void deletYaoHaoData(Context context, List<YaoHaoBean> res,
			int index,GCP_JsonCacheUtils jssonCache) {// 删除摇号的数据
		// Maps the city index to the name of its SharedPreferences file, in which each stored key
		// is an application code.
		String diqu = "";
		if (index == 0) {
			diqu = "yaohao_beijing";
		} else if (index == 1) {
			diqu = "yaohao_guangzhou";
		} else if (index == 2) {
			diqu = "yaohao_tianjin";
		} else if (index == 3) {
			diqu = "yaohao_hangzhou";
		}
		SharedPreferences bianMa = context
				.getSharedPreferences(diqu, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bianMa.edit();
		for (int i = 0; i < res.size(); i++) {// 删除这个SharedPreferences中的内容
			editor.remove(res.get(i).mStr_BianMa);
		}
		// commit() writes synchronously, so the codes are gone from the file before the background
		// task starts.
		editor.commit();
		new DeletYaoHaoDataFromNetTask(diqu,jssonCache).execute();//异步任务进行数据删除
	}

	/**
	 * Sets every row, including the header, to state 2. The header then shows fetching text in all
	 * cells and each application row shows its fetching message.
	 */
	public void setJiaZai() {// 正在获取中的加载状态，向服务器请求过程
		for (int i = 0; i < data_res.size(); i++) {
			data_res.get(i).mFlag = 2;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data_res.size();
	}

	@Override
	public Object getItem(int position) {
		return data_res.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Two view types keep recycling apart: a convertView passed for row 0 is always a header
	 * layout, and one passed for any other row is always an item layout.
	 */
	@Override
	public int getItemViewType(int position) {// 第0项为标题列，其余为列表列
		return position == 0 ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Opens the lucky-draw screen for states 0 and 3 and a share chooser for state 1. State 2 does
	 * nothing apart from logging the event.
	 */
	private void shareAndRotaly(YaoHaoBean mode) {// 未中签进入转盘，中签则分享
		String currCity;
		// Any tab outside 0–3 falls back to the Beijing city name.
		if (mCurrentTab == 0) {
			currCity = parentActivity.getString(R.string.text_city_name_bj);
		} else if (mCurrentTab == 1) {
			currCity = parentActivity.getString(R.string.text_city_name_gz);
		} else if (mCurrentTab == 2) {
			currCity = parentActivity.getString(R.string.text_city_name_tj);
		} else if (mCurrentTab == 3) {
			currCity = parentActivity.getString(R.string.text_city_name_hz);
		} else {
			currCity = parentActivity.getString(R.string.text_city_name_bj);
		}
		
		StatService.onEvent(parentActivity.getActivity(), parentActivity
				.getActivity().getString(R.string.shishouqi),parentActivity.getString(R.string.shishouqi_desc));
		MobclickAgent
				.onEvent(parentActivity.getActivity(), parentActivity
						.getActivity().getString(R.string.shishouqi),
						parentActivity.getString(R.string.shishouqi_desc));
		
		
		// The turntable fragment receives the city name under the key "currCity".
		if (mode.mFlag == 0 || mode.mFlag == 3) {
			TurnTableFragment turnTableFragment = new TurnTableFragment();
			Bundle bundle = new Bundle();
			bundle.putString("currCity", currCity);
			turnTableFragment.setArguments(bundle);
			((BaseFragmentActivity) parentActivity.getActivity())
					.dumpToNext(turnTableFragment, TurnTableFragment.TAG);
		} else if (mode.mFlag == 1) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			PackageManager pm = parentActivity.getActivity().getPackageManager();
			// Looks up the apps that accept plain-text sends. If there are none, it returns
			// silently without the toast shown further down.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
			if (resInfo.isEmpty()) {
				return;
			}
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("image/*");
				ActivityInfo activityInfo = info.activityInfo;
				// Keeps only handlers whose package name contains one of the four substrings.
				// Every other app is skipped.
				if (!activityInfo.packageName.contains("qzone")
						&& !activityInfo.packageName.contains("tencent.mm")
						&& !activityInfo.packageName.contains("weibo")
						&& !activityInfo.packageName.contains("renren")) {
					continue;
				}
				if (activityInfo.packageName.contains("tencent.mm")) {
					targeted.setType("text/plain");
				}
				// The share text is the format string with a trailing space appended, filled with
				// the win date and then the city name.
				targeted.putExtra(
						Intent.EXTRA_TEXT,
						String.format(parentActivity
								.getString(R.string.text_share_yaohao)
								+ " ", mode.mStr_zq_date, currCity));
				targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				targeted.setPackage(activityInfo.packageName);
				targetedShareIntents.add(targeted);
			}
			if (targetedShareIntents.size() > 0) {
				// The first kept intent becomes the chooser's main target, and the rest are
				// offered as extra initial intents. With three kept apps, one is the target and
				// two go into EXTRA_INITIAL_INTENTS.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), parentActivity.getString(R.string.text_share_to_apps));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
				parentActivity.startActivity(chooserIntent);
			}else{
				// Reached when the device has send handlers but none of them match the four
				// substrings.
				Toast.makeText(parentActivity.getActivity(), parentActivity.getActivity().getString(R.string.text_theres_no_apps_to_share), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {// 说明这一项是标题列
			if (convertView == null) {
				convertView = LayoutInflater.from(
						parentActivity.getActivity()).inflate(
						R.layout.gcp_yaohao_list_headview,
						null);
			}
			TextView date = (TextView) convertView
					.findViewById(R.id.tv_yaohao_bj_time);// 上期摇号时间
			TextView zongshu = (TextView) convertView
					.findViewById(R.id.tv_yaohao_head_zongshu);// 上期摇号总数
			TextView zhongqian = (TextView) convertView
					.findViewById(R.id.tv_yaohao_head_zhongqian);// 上期摇号中签人数
			TextView zhongqianlv = (TextView) convertView
					.findViewById(R.id.tv_yaohao_head_zhongqianlv);// 上期摇号中签率

			// All three header cells have their padding cleared on every bind, whether the view is
			// new or recycled.
			zongshu.setPadding(0, 0, 0, 0);
			zhongqian.setPadding(0, 0, 0, 0);
			zhongqianlv.setPadding(0, 0, 0, 0);

			YaoHaoBean mode = data_res.get(position);
			// The header's own flag decides between fetching (2) and failure (3) text. Any other
			// value shows the stored figures.
			if (mode.mFlag == 2 || mode.mFlag == 3) {// 状态为获取中或获取失败，则需要给标题列设置状态
				date.setText("上期抽签时间：" + (mode.mFlag == 2 ? "获取中..." : "获取失败"));
				zongshu.setText("申请总数\n\n" + (mode.mFlag == 2 ? "获取中..." : "获取失败"));
				zhongqian.setText("中签人数\n\n"+ (mode.mFlag == 2 ? "获取中..." : "获取失败"));
				zhongqianlv.setText("中签率\n\n"+ (mode.mFlag == 2 ? "获取中..." : "获取失败"));
			} else {// 获取到了服务器数据,则使得标题有意义
				date.setText("上期抽签时间：" + result_date);
				zongshu.setText("申请总数\n\n" + zong_ren_shu);
				zhongqian.setText("中签人数\n\n" + zhong_qian);
				// The win rate is winners × 100 / total, rounded to two decimals. For example,
				// 2000 winners of 800000 applicants gives "0.25%".
				zhongqianlv.setText(Html.fromHtml("<font color='#9f9f9f'>中签率</font><br /><br /><font color='#00aead'>"
						+ String.format("%.2f", zhong_qian * 100.0F / zong_ren_shu)
						+ "%</font>"));
			}
			// These checks run after the branch above and override it, so a missing date or total
			// shows failure text even when the flag says data is present.
			if (null == result_date) {// 没获取到时间组合为空的处理
				date.setText("上期抽签时间：" + "获取失败");
			}
			if (-1 == zong_ren_shu) {// 没获取到申请总人数值组合的处理
				zongshu.setText("申请总数\n\n" + "获取失败");
				zhongqian.setText("中签人数\n\n" + "获取失败");
				zhongqianlv.setText("中签率\n\n" + "获取失败");
			}
		}else {// 说明这一项是列表列
			if (convertView == null) {
				convertView = LayoutInflater.from(parentActivity.getActivity())
						.inflate(R.layout.yaohao_item, null);
			}
			TextView bianhao = (TextView) convertView
					.findViewById(R.id.tv_yaohao_item_biaohao);// 申请编号
			TextView name = (TextView) convertView
					.findViewById(R.id.tv_yaohao_item_name);// 姓名
			TextView qianzhuangtai = (TextView) convertView.findViewById(R.id.tv_yaohao_item_result);// 签的什么状态

			Button event = (Button) convertView.findViewById(R.id.btn_yaohao_item);// 事件按钮

			YaoHaoBean mode = data_res.get(position);
			bianhao.setText("申请编码：" + mode.mStr_BianMa);
			name.setText("姓名：" + mode.getName());

			// State 2 sets only the status text. The button keeps whatever background and label
			// the recycled view last had.
			if (mode.mFlag == 2) {// 获取中
				qianzhuangtai.setText("正在联网获取中签结果...");
			}else if(mode.mFlag == 3){
				qianzhuangtai.setText("暂未获取到中签结果");
				event.setBackgroundResource(R.drawable.sq_selector);
				event.setText("试手气");
			} else if (mode.mFlag == 0) {// 未中签
				event.setBackgroundResource(R.drawable.sq_selector);
				event.setText("试手气");

				// The next draw month comes from the win month, mStr_zq_date, which must parse as
				// a plain integer or parseInt throws. Beijing adds 2 and the other cities add 1,
				// wrapping past 12. For example, "11" gives 1 for Beijing and 12 elsewhere.
				int yue;
				if (mCurrentTab != 0) {
					yue = Integer.parseInt(mode.mStr_zq_date) + 1;
					if (yue == 13) {
						yue = 1;
					}
				} else {
					yue = Integer.parseInt(mode.mStr_zq_date) + 2;
					if (yue == 13) {
						yue = 1;
					} else if (yue == 14) {
						yue = 2;
					}
				}
				qianzhuangtai.setText(mode.mStr_zq_date + "月未中签，请期待"
						+ yue + "月开奖。");
			} else if (mode.mFlag == 1) { // 中签了
				event.setBackgroundResource(R.drawable.shaiyixia_selector);
				event.setText("晒一下");
				qianzhuangtai
						.setText(Html.fromHtml("<font color='#00aead'>您在"
								+ mode.mStr_zq_date + "中签了！</font>"));
			}

			// Each bind attaches a new listener capturing this row's bean, so a recycled view
			// never acts on a previous row.
			event.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatService.onEvent(parentActivity.getActivity(),parentActivity.getActivity().getString(R.string.shishouqi),parentActivity.getString(R.string.shishouqi_desc));
					MobclickAgent.onEvent(parentActivity.getActivity(),parentActivity.getActivity().getString(R.string.shishouqi),parentActivity.getString(R.string.shishouqi_desc));
					shareAndRotaly(mode);
				}
			});

			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.yaohao_editor_item_checkBox);
			// In edit mode the action button is hidden and a click on the whole row toggles its
			// checkbox. Long-press deletion is turned off in this mode.
			if (isBianJi) {// 处于编辑状态
				convertView.setOnLongClickListener(null);
				event.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
				// Checkbox state is restored from the codes in checks, not from the view, because
				// the view may have been recycled from another row.
				checkBox.setChecked(checks.contains(data_res.get(position).mStr_BianMa));
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {// 选中点击事件
						// The visible checkbox state decides the direction of the toggle, and the
						// count, both lists and the box are then updated together.
						if (checkBox.isChecked()) {// 说明处于选中状态
							iCheckedCounts--;
							checkBox.setChecked(false);
							data_checked.remove(mode);
							checks.remove(mode.mStr_BianMa);
							// selectStatusListener is called without a null check, so
							// setSelectListener must be called before edit mode is used.
							if (iCheckedCounts < data_res.size() -1) {// 有一项没选中就要更改选择按钮的状态
								isSelectedAll = false;
								selectStatusListener.selectStatus(isSelectedAll);
							}
						} else {// 说明处于未选中状态
							iCheckedCounts++;
							checkBox.setChecked(true);
							data_checked.add(mode);
							checks.add(mode.mStr_BianMa);
							// All rows are selected once the count equals the number of
							// applications, which is the row count minus the header.
							if (iCheckedCounts == data_res.size() -1) {// 全部选中时更改选择按钮的状态
								isSelectedAll = true;
								selectStatusListener.selectStatus(isSelectedAll);
							}
						}
					}
				});
			} else {// 非编辑状态
				event.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
				convertView.setOnClickListener(null);
				// Outside edit mode a long press opens the delete dialog for this position.
				// Returning false leaves the event unconsumed.
				convertView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showDialog(position);
						return false;
					}
				});
			}
		}
		return convertView;
	}

	private SelectStatusListener selectStatusListener;

	/**
	 * Lets the fragment keep its select-all control in step when row clicks make the selection
	 * complete or incomplete.
	 */
	public interface SelectStatusListener {// 选中按钮状态改变的监听器
		public void selectStatus(boolean isSelectedAll);
	}

	public void setSelectListener(SelectStatusListener selectStatusListener) {
		this.selectStatusListener = selectStatusListener;
	}

	/**
	 * Runs off the main thread and reads the owning fragment's activity when it executes, so the
	 * fragment should still be attached then.
	 */
	class DeletYaoHaoDataFromNetTask extends AsyncTask<Void, Void, Void> {//删除摇号数据的异步任务

		private String diqu;
		private GCP_JsonCacheUtils mJsonCache;

		public DeletYaoHaoDataFromNetTask(String diqu,GCP_JsonCacheUtils jsonCache) {
			this.diqu = diqu;
			mJsonCache = jsonCache;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = YaoHaoUtils.getYaoHaoURL(parentActivity.getActivity(), diqu);
			// Deletes the cached JSON stored under "comm" for the city's URL, then calls getJson
			// for the same URL with a null first argument.
			mJsonCache.deletJsonByName("comm", url);
			mJsonCache.getJson(null, url, false);
			return null;
		}
	}

	/**
	 * Asks for confirmation before deleting a row. On confirm, the current tab picks both the
	 * fragment cast used in deletItemByPosition and the push tag update.
	 */
	public void showDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				parentActivity.getActivity());
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A tab outside 0–3 makes the confirm button do nothing.
						if (mCurrentTab == 0) {// 当前处在北京
							deletItemByPosition(position, 0);
							setJPushTags(0);
						} else if (mCurrentTab == 1) {// 当前处在广州
							deletItemByPosition(position, 1);
							setJPushTags(1);
						} else if (mCurrentTab == 2) {// 当前处在天津
							deletItemByPosition(position, 2);
							setJPushTags(2);
						} else if (mCurrentTab == 3) {// 当前处在杭州
							deletItemByPosition(position, 3);
							setJPushTags(3);
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog; nothing is changed.
						return;
					}
				});
		builder.create().show();
	}

	/**
	 * Runs after a deletion. It acts only when isZhongQianAll is true for the remaining rows, and
	 * otherwise leaves the push tags and preferences untouched.
	 */
	public void setJPushTags(int type) {//设置推送
		SharedPreferences sharedPreferences = parentActivity.getActivity().getSharedPreferences("yhPushData", Context.MODE_PRIVATE);
		Set<String> set = new LinkedHashSet<String>();
		if (type == 0) {
			if(isZhongQianAll()){
				// Empties this city's entry in "yhPushData" first, so the city is left out of the
				// tag set built next.
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString("yhBj", "");
				editor.commit();
				// Adds a fixed tag for each other city whose stored value is not empty.
				if (!sharedPreferences.getString("yhGz", "").equalsIgnoreCase("")) {
					set.add("yh347");
				}
				if (!sharedPreferences.getString("yhTj", "").equalsIgnoreCase("")) {
					set.add("yh484");
				}
				if (!sharedPreferences.getString("yhHz", "").equalsIgnoreCase("")) {
					set.add("yh153");
				}
				// Adds one tag per id in TehuiPushData.lst_sale_id, formed as "th" followed by the
				// id. Without these the sale tags would not be in the set passed on.
				for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
					set.add("th"+String.valueOf(TehuiPushData.lst_sale_id.get(i)));
				}
				// Passes the whole set built above. The callback only logs the result code, so a
				// failure is not retried or shown to the user.
				JPushInterface.setTags(parentActivity.getActivity(), set, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> strings) {
						Logger.d("PUSH:", "设置TAG返回code:" + i);
					}
				});
			}
		} else if(type == 1){
			if(isZhongQianAll()){
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString( "yhGz", "");
				editor.commit();
				if (!sharedPreferences.getString("yhBj", "").equalsIgnoreCase("")) {
					set.add("yh475");
				}
				if (!sharedPreferences.getString("yhTj", "").equalsIgnoreCase("")) {
					set.add("yh484");
				}
				if (!sharedPreferences.getString("yhHz", "").equalsIgnoreCase("")) {
					set.add("yh153");
				}
				for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
					set.add("th"+String.valueOf(TehuiPushData.lst_sale_id.get(i)));
				}
				JPushInterface.setTags(parentActivity.getActivity(), set, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> strings) {
						Logger.d("PUSH:", "设置TAG返回code:" + i);
					}
				});
			}
		}else if(type == 2){
			if(isZhongQianAll()){
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString("yhTj", "");
				editor.commit();
				if (!sharedPreferences.getString("yhBj", "").equalsIgnoreCase("")) {
					set.add("yh475");
				}
				if (!sharedPreferences.getString("yhGz", "").equalsIgnoreCase("")) {
					set.add("yh347");
				}
				if (!sharedPreferences.getString("yhHz", "").equalsIgnoreCase("")) {
					set.add("yh153");
				}
				for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
					set.add("th"+String.valueOf(TehuiPushData.lst_sale_id.get(i)));
				}
				JPushInterface.setTags(parentActivity.getActivity(), set, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> strings) {
						Logger.d("PUSH:", "设置TAG返回code:" + i);
					}
				});
			}
		}else if(type == 3){
			if(isZhongQianAll()){
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString("yhHz", "");
				editor.commit();
				if (!sharedPreferences.getString("yhBj", "").equalsIgnoreCase("")) {
					set.add("yh475");
				}
				if (!sharedPreferences.getString("yhGz", "").equalsIgnoreCase("")) {
					set.add("yh347");
				}
				if (!sharedPreferences.getString("yhTj", "").equalsIgnoreCase("")) {
					set.add("yh484");
				}
				for (int i = 0; i < TehuiPushData.lst_sale_id.size(); i++) {
					set.add("th"+String.valueOf(TehuiPushData.lst_sale_id.get(i)));
				}
				JPushInterface.setTags(parentActivity.getActivity(), set, new TagAliasCallback() {
					@Override
					public void gotResult(int i, String s, Set<String> strings) {
						Logger.d("PUSH:", "设置TAG返回code:" + i);
					}
				});
			}
		}
	}
	
}
