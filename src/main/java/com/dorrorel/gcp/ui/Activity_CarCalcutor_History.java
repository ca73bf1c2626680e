/*
 * Lists saved car cost calculations read from the calculator's SharedPreferences file, newest
 * first and capped at ten. getHistory parses each stored string and recomputes tax, insurance and
 * total through static helpers of other fragments. It then sorts the entries and deletes every
 * entry beyond the tenth from storage. Tapping a row reopens Activity_CarCalculator with that
 * entry's timestamp as an extra, and the footer clears every listed entry and shows the
 * empty-state text.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.common.CarCalcutorHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Activity_CarCalcutor_History extends Activity {
	/**
	 * Also used as the extra key under which the chosen entry's timestamp is sent.
	 */
	public static final String TAG = "Activity_CarCalcutor_History";
	private ListView mlistview;
	private HistoryAdatper madapter;
	private TextView mnoshow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carcalcutor_history);
		initHeaderView();
		mlistview = (ListView) findViewById(R.id.lv_carcalcutor_history);
		mnoshow = (TextView) findViewById(R.id.tv_carcalcutor_show);
		View footView = LayoutInflater.from(Activity_CarCalcutor_History.this).inflate(R.layout.footer_line_text_line,
				null);
		footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		mlistview.addFooterView(footView);
		// The adapter is created only after mlistview and mnoshow are found, because its
		// constructor hides the list and shows the empty text when nothing is stored.
		madapter = new HistoryAdatper();
		mlistview.setAdapter(madapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(Activity_CarCalcutor_History.this, Activity_CarCalculator.class);
				// The row tag, set in getView, holds the entry's date. That date is also its
				// preference key, and it is sent here as a decimal string.
				long position = (Long) arg1.getTag();
				intent.putExtra(TAG, "" + position);
				Activity_CarCalcutor_History.this.startActivity(intent);
			}

		});
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the listed entries are removed; older ones were already deleted by
				// getHistory. The list is hidden rather than reloaded.
				clearHistroyDataFromList(madapter.getData());
				mlistview.setVisibility(View.GONE);
				mnoshow.setVisibility(View.VISIBLE);
			}
		});

	}

	public void initHeaderView() {
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		TextView mtv_header_name = (TextView) findViewById(R.id.tv_header_name);
		mtv_header_name.setText("历史记录");
		findViewById(R.id.btn_header_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	public List<CarCalcutorHistory> getHistory() {
		// Each key is a timestamp and each value a string of pieces. Index 0 is the bare price, 1
		// the car name, 2 to 10 the inputs read below, and the last piece the timestamp.
		SharedPreferences sp = getSharedPreferences("com.dorrorel.gcp.Activity_CarCalculator", Context.MODE_PRIVATE);
		Map<String, ?> allData = sp.getAll();
		Set<String> keys = allData.keySet();
		Iterator<String> iterator = keys.iterator();
		List<CarCalcutorHistory> tmp = new ArrayList<CarCalcutorHistory>();
		while (iterator.hasNext()) {
			CarCalcutorHistory one = new CarCalcutorHistory();
			// split takes a regex, so * and $ are escaped to match the literal two-character
			// separator.
			String[] res = sp.getString(iterator.next(), "").split("\\*\\$");
			one.date = Long.parseLong(res[res.length - 1].trim());
			one.carName = res[1];
			one.onlyCarPrice = Integer.parseInt(res[0]);
			one.miZuoYiShu = Integer.parseInt(res[2]);
			one.mfFaDongJi = Double.parseDouble(res[3]);
			one.micarDaiKuanTime = Integer.parseInt(res[4]);
			one.mfcarShoufu = Double.parseDouble(res[5]);
			one.mi_baoxian_renshu = Integer.parseInt(res[6]);
			one.mi_baoxian_zerendengji = Integer.parseInt(res[7]);
			one.mb_baoxian_guobie = Boolean.parseBoolean(res[8]);
			one.mi_baoxian_sheshenxian = Integer.parseInt(res[9]);
			one.s_flag = res[10];
			// Tax, insurance and total are not stored. They are recomputed from the inputs each
			// time the list loads.
			one.shuifei = Fragment_ShuiFei.getBiYaoHuaFei(one.miZuoYiShu, one.mfFaDongJi, one.onlyCarPrice);
			// The insurance sum is rounded to a whole number by formatting it with %.0f and
			// parsing it back. For example, 1234.5 becomes "1235" and then 1235.
			one.baoxian = Integer.parseInt(String.format(
					"%.0f",
					FragmentInsurance.getInsuranceSum(one.s_flag, one.onlyCarPrice, one.mi_baoxian_zerendengji,
							one.mb_baoxian_guobie, one.mi_baoxian_renshu, one.mi_baoxian_sheshenxian)));
			one.quankuan = Fragment_CarCalculator_Content.getQuanKuan(one.s_flag, one.onlyCarPrice,
					one.mi_baoxian_zerendengji, one.mb_baoxian_guobie, one.mi_baoxian_renshu,
					one.mi_baoxian_sheshenxian, one.miZuoYiShu, one.mfFaDongJi);
			tmp.add(one);
		}
		// Sorting must come before the removal loop, so that index 10 onward holds the oldest
		// entries. With 13 entries, indexes 10 to 12 are deleted and the first 10 are returned.
		Collections.sort(tmp, new IntCompare());
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 10; i < tmp.size(); i++) {
			editor.remove("" + tmp.get(i).date);
		}
		editor.commit();
		// The first ten are copied into a new list instead of being returned as a view over the
		// longer one.
		return tmp.size() > 10 ? new ArrayList<CarCalcutorHistory>(tmp.subList(0, 10)) : tmp;
	}

	/**
	 * Worked case: with p1.date 2000 and p2.date 1000 the result is -1, so p1 sorts first.
	 */
	public class IntCompare implements Comparator<CarCalcutorHistory> {
		public int compare(CarCalcutorHistory p1, CarCalcutorHistory p2) {
			// newest first; compared without narrowing the millisecond difference to int
			return p2.date < p1.date ? -1 : (p2.date == p1.date ? 0 : 1);
		}
	}

	/**
	 * Removes each entry's timestamp key from the same preferences file. Null or empty input
	 * writes nothing.
	 */
	public void clearHistroyDataFromList(List<CarCalcutorHistory> list_history) {
		if (list_history == null || list_history.size() == 0) {
			return;
		} else {
			SharedPreferences sp = this.getSharedPreferences("com.dorrorel.gcp.Activity_CarCalculator",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (int i = 0; i < list_history.size(); i++) {
				editor.remove("" + list_history.get(i).date);
			}
			editor.commit();
		}
	}

	/**
	 * Rows are loaded once, in the constructor, and the list is not changed afterwards.
	 */
	class HistoryAdatper extends BaseAdapter {
		private List<CarCalcutorHistory> mlist_history;

		public HistoryAdatper() {
			mlist_history = getHistory();
			if (mlist_history.size() == 0) {
				mlistview.setVisibility(View.GONE);
				mnoshow.setVisibility(View.VISIBLE);
			}
		}

		public int getCount() {
			return mlist_history.size();
		}

		public List<CarCalcutorHistory> getData() {
			return mlist_history;
		}

		public Object getItem(int position) {
			return mlist_history.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and every text field is set again below, so a reused view shows
			// no stale values.
			if (convertView == null) {
				convertView = LayoutInflater.from(Activity_CarCalcutor_History.this).inflate(
						R.layout.item_carcalcutor_history, null);
			}
			CarCalcutorHistory one = mlist_history.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.tv_carcalcutor_carname);
			TextView onlyPrice = (TextView) convertView.findViewById(R.id.tv_carcalcutor_carprice);
			TextView shuiAndBaoxian = (TextView) convertView.findViewById(R.id.tv_carcalcutor_carshui);
			TextView quankuan = (TextView) convertView.findViewById(R.id.tv_carcalcutor_carallprice);
			TextView time = (TextView) convertView.findViewById(R.id.tv_carcalcutor_time);

			if (one.carName.equals("null") || one.carName == null) {
				name.setText("未知车型");
			} else {
				name.setText(one.carName);
			}

			// %,d inserts grouping separators; for example, 123456 shows as 123,456 in a
			// comma-grouping locale.
			onlyPrice.setText("裸车价格：" + String.format("%,d", one.onlyCarPrice) + "元");
			// Double amounts are rounded through %.0f and parsed to int so that %,d can group
			// them.
			shuiAndBaoxian.setText("税费：" + String.format("%,d", Integer.parseInt(String.format("%.0f", one.shuifei))) + "元  " + "商业保险："
					+ String.format("%,d", Integer.parseInt(String.format("%.0f", one.baoxian))) + "元");
			quankuan.setText(Html.fromHtml("全款：" + "<font color='#00aead'>"
					+ String.format("%,d", Integer.parseInt(String.format("%.0f", one.quankuan))) + "</font>元"));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(one.date);
			String times = dateFormat.format(date);
			time.setText(times);
			// The item click handler reads this tag back and unboxes it as a Long.
			convertView.setTag(one.date);
			return convertView;
		}
	}

}
