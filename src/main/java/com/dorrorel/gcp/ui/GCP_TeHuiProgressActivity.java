/*
 * Shows the progress timeline of one sale entry: a header with title, region, period and code,
 * then a list whose first row is a status line and whose other rows are timestamped progress
 * entries. The data comes straight from the launching Intent's extras when a PROGRESS array is
 * present. Otherwise GetDataTask fetches JSON for the GCP_TeHui extra and parses it into
 * result_data. Both paths fill the same header TextViews and feed MyAdapter through setData.
 * Refresh controls cancel any running task and start a new one. mGoResult opens
 * GCP_Tehui_Result_Activity with the first parsed item's fields once result_data holds modes.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.SaleResultMode;

public class GCP_TeHuiProgressActivity extends Activity implements
		View.OnClickListener
{
	private Button		mBack;
	private Button		mReresh;
	private Button		mRefreshBtn;
	private TextView	mName;
	private TextView	mCity;
	private TextView	mTime;
	private TextView	mCode;
	private ListView	mListView;
	private Button		mGoResult;
	private ProgressBar	pb;

	/**
	 * Written by GetDataTask on its background thread and read on the UI thread in onPostExecute
	 * and onClick; it stays null when the screen was filled from Intent extras.
	 */
	private SaleResultMode result_data;

	/**
	 * The task in flight, or null once onPostExecute has run; refresh clicks use it to cancel an
	 * earlier fetch before starting another.
	 */
	private GetDataTask	task;

	/**
	 * Created only when data first arrives, so setData runs before setAdapter, which getCount
	 * relies on.
	 */
	private MyAdapter	mAdapter;
	private RelativeLayout	  mRefreshRl;						// 刷新图层

	private GCP_JsonCacheUtils	mJsonCacheUtils;

	private static final String	URL = "http://api.carsale.example/interface/gcp/GetResultBySaleIdNew.php";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gcp_tehui_progress_layout);

		Log.e("progress", "progress");

		mJsonCacheUtils = new GCP_JsonCacheUtils(this);

		mBack = (Button)findViewById(R.id.btn_tehui_progress_header_left);
		mReresh = (Button)findViewById(R.id.btn_tehui_progress_header_refresh);
		mListView = (ListView)findViewById(R.id.lv_tehui_progress_content);
		mRefreshRl = (RelativeLayout)findViewById(R.id.rl_click_to_refresh);
		mRefreshBtn = (Button)findViewById(R.id.btn_click_to_refresh);

		mBack.setOnClickListener(this);
		mReresh.setOnClickListener(this);
		mRefreshRl.setOnClickListener(this);
		mRefreshBtn.setOnClickListener(this);

		pb = (ProgressBar)findViewById(R.id.pb_tehui_progress);

		View headerView = LayoutInflater.from(this).inflate(
				R.layout.gcp_tehui_progress_header, null);

		mName = (TextView)headerView
				.findViewById(R.id.tv_tehui_progress_head_carname);
		mCity = (TextView)headerView.findViewById(R.id.tv_tehui_progress_head_diqu);
		mTime = (TextView)headerView.findViewById(R.id.tv_tehui_progress_head_time);
		mCode = (TextView)headerView.findViewById(R.id.tv_tehui_progress_head_code);

		mGoResult = (Button)headerView
				.findViewById(R.id.btn_tehui_progress_head_dealer);

		mGoResult.setOnClickListener(this);

		// The header is added before any setAdapter call; older Android versions reject a header
		// added after an adapter is set.
		mListView.addHeaderView(headerView);

		// A non-null PROGRESS array means the caller already has the data, so no network fetch is
		// made and the progress bar is hidden at once.
		String[] str_SaleProgress = getIntent().getStringArrayExtra("PROGRESS");

		if (null != str_SaleProgress)
		{
			pb.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.VISIBLE);

			// RESULT defaults to 0 here, which hides the button, but to -1 when passed to setData,
			// where position 0 then matches neither status branch.
			if (0 == getIntent().getIntExtra("RESULT", 0))
			{
				mGoResult.setVisibility(View.GONE);
			}
			else
			{
				mGoResult.setVisibility(View.VISIBLE);
			}

			mName.setText("特惠车：" + getIntent().getStringExtra("NAME"));
			mCity.setText("活动地区：" + getIntent().getStringExtra("CITY"));
			mTime.setText("活动时间：" + getIntent().getStringExtra("PTIME"));
			mCode.setText("报名编码：" + getIntent().getStringExtra("CODE"));

			if (null == mAdapter)
			{
				mAdapter = new MyAdapter();

				mAdapter.setData(getIntent().getStringArrayExtra("PROGRESS"),
						getIntent().getIntExtra("RESULT", -1));

				mListView.setAdapter(mAdapter);
			}
			else
			{
				mAdapter.setData(getIntent().getStringArrayExtra("PROGRESS"),
						getIntent().getIntExtra("RESULT", -1));

				mAdapter.notifyDataSetChanged();
			}

		}
		else
		{
			task = new GetDataTask();
			task.execute("");
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == mBack)
		{
			setResult(0);
			finish();
		}
		else if ((v == mReresh) || (v == mRefreshRl) || (v == mRefreshBtn))
		{
			if (task == null)
			{
				task = new GetDataTask();
				task.execute("");
			}
			else
			{
				// cancel(true) may interrupt the running fetch; a cancelled task gets onCancelled
				// instead of onPostExecute, so its results never reach the views.
				task.cancel(true); // 取消之前的
				task = new GetDataTask();
				task.execute("");
			}
		}
		else if (v == mGoResult)
		{
			Intent intent = new Intent();
			intent.setClass(this, GCP_Tehui_Result_Activity.class);
			// Only the first mode is used. result_data is set only by GetDataTask, so the click
			// does nothing until a fetch has run and returned modes.
			if (null == result_data || null == result_data.getModes())
			{
				return;
			}
			// get(0) assumes a non-empty mode list; an empty list throws
			// IndexOutOfBoundsException.
			SaleResultMode.SaleResultMode_Item item = (SaleResultMode.SaleResultMode_Item)result_data.getModes().get(0);
			// saleId is forwarded from this screen's own GCP_TeHui extra, not from the parsed
			// item.
			intent.putExtra("saleId", getIntent().getStringExtra("GCP_TeHui"));
			intent.putExtra("seriesId", item.iSubSeriesId);
			intent.putExtra("NAME", item.strSaleTitle);
			intent.putExtra("CITY", item.strCityName);
			intent.putExtra("PROGRESS", item.str_SaleProgress);
			intent.putExtra("CODE", item.strSaleCode);
			intent.putExtra("FULLNAME", item.strFullName);
			intent.putExtra("ADDRESS", item.strAddress);
			intent.putExtra("TELEPHONE", item.strTelePhone);
			intent.putExtra("TYPE", item.strType);
			intent.putExtra("DESC", item.strSaleDesc);
			intent.putExtra("isAppRunning", true);
			startActivity(intent);
			// Finishing here removes this screen, so Back from the result screen does not return
			// to it.
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		setResult(0);
		finish();
	}

	/**
	 * Row 0 is a status line chosen by iResult, and rows 1..n map to data[position - 1]; for a
	 * 3-entry array getCount is 4 and position 3 is the last entry.
	 */
	class MyAdapter extends BaseAdapter
	{
		private String[]	data;
		private String		first;
		private String		second;
		private int			iResult	= -1;

		/**
		 * Precondition: data must be non-null, since getCount reads data.length; first and second
		 * are the fixed status texts for iResult 0 and 1.
		 */
		public void setData(String[] data, int result)
		{
			this.data = data;
			first = "敬请期待活动最新进展";
			iResult = result;
			second = "杀价成功。";
		}

		@Override
		public int getCount()
		{
			return data.length + 1;
		}

		@Override
		public Object getItem(int position)
		{
			return position == 0 ? first : data[position - 1];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (null == convertView)
			{
				convertView = LayoutInflater.from(GCP_TeHuiProgressActivity.this)
						.inflate(R.layout.item_tehui_progress, null);
			}

			RelativeLayout text_bg = (RelativeLayout)convertView
					.findViewById(R.id.ll_tehui_progress_item_text_bg);

			TextView content = (TextView)convertView
					.findViewById(R.id.tv_tehui_progress_item_text);

			TextView time = (TextView)convertView
					.findViewById(R.id.tv_tehui_progress_item_time);

			ImageView flag = (ImageView)convertView
					.findViewById(R.id.iv_tehui_progress_item);

			// Each branch sets visibility, background, flag and layout params because convertView
			// may be recycled from a row of the other kind.
			if (position == 0)
			{
				time.setVisibility(View.GONE);

				// iResult 0 gives the dashed waiting row and 1 the solid success row; any other
				// value leaves the row as it was inflated or recycled.
				if (0 == iResult)
				{
					text_bg.setBackgroundResource(R.drawable.bg_tehui_progress_item_dashed);
					flag.setImageResource(R.drawable.timeline_a);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					content.setLayoutParams(lp);
					content.setText(first);
					content.setTextColor(Color.parseColor("#9f9f9f"));
				}
				else if (1 == iResult)
				{
					text_bg.setBackgroundResource(R.drawable.bg_tehui_progress_item);
					flag.setImageResource(R.drawable.timeline_d);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					content.setLayoutParams(lp);
					content.setText(second);
					content.setTextColor(getResources().getColorStateList(R.color.color_darkgray));
				}

			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				content.setLayoutParams(lp);

				text_bg.setBackgroundResource(R.drawable.bg_tehui_progress_item);

				time.setVisibility(View.VISIBLE);

				String str_time;
				String str_text;

				// Entries have the form time*$text, and the regex escapes both characters, so
				// "10:00*$Signed up" splits into "10:00" and "Signed up"; an entry without the
				// separator throws ArrayIndexOutOfBoundsException at index 1.
				str_time = data[position - 1].split("\\*\\$")[0];
				str_text = data[position - 1].split("\\*\\$")[1];

				content.setTextColor(Color.parseColor("#5b5e65"));
				time.setText(str_time);
				content.setText(str_text);

				// position equals data.length only for the last entry, which gets timeline_c;
				// every earlier entry gets timeline_b.
				if (position == data.length)
				{
					flag.setImageResource(R.drawable.timeline_c);
				}
				else
				{
					flag.setImageResource(R.drawable.timeline_b);
				}
			}

			return convertView;
		}
	}

	/**
	 * Fetches and parses on a background thread, then fills the header and adapter on the UI
	 * thread; the Boolean result is what SaleResultMode.initData returns for the fetched JSON.
	 */
	class GetDataTask extends AsyncTask<String, Object, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// The tap-to-refresh layer left by an earlier failure is hidden while loading.
			mRefreshRl.setVisibility(View.GONE);
			pb.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			String url = URL
					+ "?saleId="
					+ GCP_TeHuiProgressActivity.this.getIntent().getStringExtra("GCP_TeHui")
					+ "&deviceType=0&SN=" + GCPApplication.getInstance().getDeviceId_2();

			System.out.println("url:" + url);

			String json = mJsonCacheUtils.getJsonFromNet(url);
			// A new SaleResultMode replaces the previous one before parsing, so result_data is
			// non-null from here on even if initData fails.
			result_data = new SaleResultMode();
			return result_data.initData(json);
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			System.out.println("异步任务: onCancelled()");
		}

		@Override
		protected void onCancelled(Boolean result)
		{
			super.onCancelled(result);
			System.out.println("异步任务: onCancelled(Boolean result)-->" + result);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);

			pb.setVisibility(View.INVISIBLE);

			// 数据加载完毕
			if (result)
			{
				mRefreshRl.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				// With a null mode list the list is shown, but the header and adapter keep their
				// earlier contents.
				if (null != result_data.getModes())
				{
					mListView.setVisibility(View.VISIBLE);

					SaleResultMode.SaleResultMode_Item item = (SaleResultMode.SaleResultMode_Item)result_data.getModes()
							.get(0);

					// iResult 0 hides the result button and any other value shows it, in step with
					// the status row MyAdapter picks.
					if (0 == item.iResult)
					{
						mGoResult.setVisibility(View.GONE);
					}
					else
					{
						mGoResult.setVisibility(View.VISIBLE);
					}

					mName.setText("特惠车：" + item.strSaleTitle);
					mCity.setText("活动地区：" + item.strCityName);
					mTime.setText("活动时间：" + item.strSalePeriod);
					mCode.setText("报名编码：" + item.strSaleCode);

					if (null == mAdapter)
					{
						mAdapter = new MyAdapter();

						mAdapter.setData(item.str_SaleProgress, item.iResult);

						mListView.setAdapter(mAdapter);
					}
					else
					{
						mAdapter.setData(item.str_SaleProgress, item.iResult);

						mAdapter.notifyDataSetChanged();
					}
				}
			}
			else
			{
				// On failure the tap-to-refresh layer replaces the list; tapping it or its button
				// starts a new task through onClick.
				mRefreshRl.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				Toast.makeText(GCP_TeHuiProgressActivity.this,
						R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}

			// Clearing task lets the next refresh start a fresh task without cancelling a finished
			// one.
			task = null;
		}

	}
}
