/*
 * Screen listing the news pushed to this device. onCreate binds the views and starts a PushTask,
 * which fetches the list as JSON on a background thread using the device ID, parses it into
 * PushInfo items and, back on the UI thread, shows either the list with a count in the title or a
 * tap-to-refresh view and a toast. Tapping refresh cancels any running task and starts a new one;
 * tapping an item records an analytics event and opens the news detail screen. The back key and
 * the close button both finish the activity.
 */
package com.dorrorel.gcp.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.PushInfo;
import com.dorrorel.gcp.ui.NewsDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	private View mRefreshRl;
	private Button mRefreshBtn;
	public RelativeLayout rl_push_layout;
	public ImageView push_img, push_img_mask, push_picture_bg;
	public TextView push_title, push_content;
	public Button push_btn;
	public ImageView push_close, push_line;
	public ListView listView_push;
	public PushAdapter pushAdapter;
	public ProgressBar progressBar;
	public String news_id = "", type = "";
	public String receiveMsg;
	public boolean isAppRunning;

	private PushTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push);
		initView();
		Bundle bundle = getIntent().getExtras();
		isAppRunning = bundle.getBoolean("isAppRunning");
		// Created before the task starts because doInBackground uses it to download the list.
		this.mJsonCacheUtils = new GCP_JsonCacheUtils(this);
		task = new PushTask();
		task.execute();
	}

	private void initView() {

		rl_push_layout = (RelativeLayout) findViewById(R.id.rl_push_layout_);
		push_title = (TextView) findViewById(R.id.tv_push_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView_push = (ListView) findViewById(R.id.listview_push);
		push_close = (ImageView) findViewById(R.id.btn_push_close);
		push_close.setOnClickListener(this);
		listView_push.setOnItemClickListener(this);
		mRefreshRl = findViewById(R.id.rl_click_to_refresh);
		mRefreshBtn = (Button) findViewById(R.id.btn_click_to_refresh);
		mRefreshRl.setOnClickListener(this);
		mRefreshBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == push_close) {
			this.finish();
		} else if (v == mRefreshBtn || v == mRefreshRl) {
			// A cancelled AsyncTask does not get onPostExecute, so the old request can no longer
			// overwrite the views the new one will fill.
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
			task = new PushTask();
			task.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		final Context context = this;
		// The same event name and description, taken from string resources, are sent to both
		// analytics services.
		StatService.onEvent(context,
				getResources().getString(R.string.chakantuisongxinwen),
				getResources().getString(R.string.chakantuisongxinwen_desc));
		MobclickAgent.onEvent(
				context,
				getResources().getString(R.string.chakantuisongxinwen),
				getResources().getString(R.string.chakantuisongxinwen_desc));
		// arg2 is the tapped row position, which is also the list index since getItemId returns
		// the position itself.
		pushAdapter = (PushAdapter) arg0.getAdapter();
		PushInfo info = (PushInfo) pushAdapter.getItem(arg2);
		Intent intent = new Intent();
		intent.setClass(this, NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		// NewsDetailActivity receives the item's id, link and title under these keys.
		bundle.putString("newsId", info.newsId);
		bundle.putString("newsLink", info.newsLink);
		bundle.putString("newsTitle", info.newsTitle);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here by finishing the screen, since onBackPressed is overridden to do
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Adapter over a fixed list of PushInfo; each row shows the item's title in tv_push_name_text
	 * and its formatted date in tv_push_time_text.
	 */
	class PushAdapter extends BaseAdapter {

		private String[] data = { "a", "b", "c" };
		private List<PushInfo> list;

		public PushAdapter(List<PushInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no recycled view; the text views are looked up
			// and refilled every time.
			if (convertView == null) {
				convertView = LayoutInflater.from(PushActivity.this).inflate(
						R.layout.push_item, parent, false);
			}
			TextView textView_time = (TextView) convertView
					.findViewById(R.id.tv_push_name_text);
			TextView textView_text = (TextView) convertView
					.findViewById(R.id.tv_push_time_text);
			ImageView imageView_line = (ImageView) convertView
					.findViewById(R.id.iv_push_item_line);
			PushInfo pushInfo = list.get(position);
			textView_time.setText(pushInfo.newsTitle);
			textView_text.setText(pushInfo.createDate);
			return convertView;
		}
	}

	private GCP_JsonCacheUtils mJsonCacheUtils;

	/**
	 * Loads and parses the pushed news; list and newsCount are filled in the background and read
	 * by onPostExecute, which gets success or failure as a Boolean.
	 */
	class PushTask extends AsyncTask<String, Object, Boolean> {
		private List<PushInfo> list;
		private int newsCount = 0;
		@Override
		protected Boolean doInBackground(String... params) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			System.out
			.println("pushurl:"
					+ "http://push.example/interface/gcp/GetNewsPush.php"
					+ "?SN="
					+ tm.getDeviceId() + "&devtype=2");			
			// A null result skips parsing and falls through to the final false.
			String jsonStr = mJsonCacheUtils.getJsonFromNet("http://push.example/interface/gcp/GetNewsPush.php"
					+ "?SN="
					+ tm.getDeviceId() + "&devtype=2");					
			if (null != jsonStr) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// A missing or null newsCount counts as 0; it only feeds the title and is not
					// checked against the number of items in the array.
					newsCount = jsonObject.isNull("newsCount")? 0 : jsonObject.getInt("newsCount");
					// getJSONArray throws JSONException if news is absent, so the whole load fails
					// instead of showing an empty list.
					JSONArray jsonArray = jsonObject.getJSONArray("news");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					for (int i = 0; i < jsonArray.length(); i++) {
						PushInfo info = new PushInfo();
						JSONObject jsonObjectt = jsonArray
								.getJSONObject(i);
						// Missing or null string fields become empty strings. The date is
						// multiplied by 1000L so the product is a long, e.g. 1000000000 becomes
						// 1000000000000 ms; a missing createDate gives Integer.valueOf(""), whose
						// NumberFormatException fails the whole load.
						info.newsId = jsonObjectt.isNull("newsId") ? ""
								: jsonObjectt.getString("newsId");
						info.newsTitle = jsonObjectt.isNull("newsTitle") ? ""
								: jsonObjectt.getString("newsTitle");
						// createDate is a Unix timestamp in seconds
						info.createDate = sdf.format(new Date(Integer
								.valueOf(jsonObjectt.isNull("createDate") ? ""
										: jsonObjectt.getString("createDate")) *1000L));
						info.newsLink = jsonObjectt.isNull("newsLink") ? ""
								: jsonObjectt.getString("newsLink");
						// list exists here because onPreExecute, which creates it, always runs
						// before doInBackground.
						list.add(info);
					}
					// Also reached when the array is empty, which shows an empty list rather than
					// the refresh view.
					return true;
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return false;
				}

			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the fetch, showing the spinner and hiding both the list
			// and the refresh view.
			progressBar.setVisibility(View.VISIBLE);
			mRefreshRl.setVisibility(View.GONE);
			listView_push.setVisibility(View.GONE);
			list = new ArrayList<PushInfo>();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.INVISIBLE);
			if (result) {
				mRefreshRl.setVisibility(View.GONE);
				listView_push.setVisibility(View.VISIBLE);
				push_title.setText("您收藏的车型有"+newsCount+"条新消息");
				pushAdapter = new PushAdapter(list);
				listView_push.setAdapter(pushAdapter);
			} else {
				// Every failure, whether no data, bad JSON or a bad date number, ends here with
				// the refresh view and the no-connection toast.
				mRefreshRl.setVisibility(View.VISIBLE);
				listView_push.setVisibility(View.GONE);
				push_title.setText("");
				Toast.makeText(PushActivity.this,
						R.string.no_network_connection_toast,
						Toast.LENGTH_LONG).show();
			}
		}

	}
	
	
	@Override
	public void onBackPressed() {
		// Empty, so back-key handling rests on onKeyDown.
		return;
	};
}
