/*
 * Shows a paged list of car work posts for one car series, loaded by GetCarWorkSetTask from a URL
 * built from the series id, the page size and mCurrOffset. fetch or reFetch loads the first page,
 * and the list's load-more callback calls fetchMore to append the next one. The task callbacks
 * read the shared mFetchType to send each result to the first-page or load-more handler, and these
 * switch the note, the refresh view and the list. onTaskPause cancels a running task and
 * onTaskResume repeats the same kind of request. No lifecycle method here starts loading, so a
 * caller must call fetch, which isInitialized then reports.
 */
package com.dorrorel.gcp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.CarWorkAdapter;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.bean.CarWorkSet;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.GetCarWorkSetTask;
import com.dorrorel.gcp.task.ITaskListener;
import com.dorrorel.gcp.ui.AbsFragment;
import com.dorrorel.gcp.ui.WebViewActivity;
import com.dorrorel.gcp.widget.xListViewCopy.XListView;

public class FragmentWork extends AbsFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener, ITaskListener {
	private int mSeriesId;
	/**
	 * Offset of the page being requested. It moves forward by LIMIT_PER_CHANCE on each load-more
	 * and moves back on failure or pause, so the next request asks for the same page again.
	 */
	private int mCurrOffset;
	private Context mContext;
	private GetCarWorkSetTask mCarWorkSetTask;
	private GCP_JsonCacheUtils mCacheUtils;

	private XListView mListView;
	private CarWorkSet mCarWorkSet;
	private CarWorkAdapter mAdapter;

	private int mFetchType;
	public static final int FETCH_TYPE_DEFAULT = 0;
	public static final int FETCH_TYPE_MORE = 1;
	
	public static final int LIMIT_PER_CHANCE = 20;
	public static final String TAG = FragmentWork.class.getSimpleName();

	// 界面相关
	private View mTvNote;
	private ProgressBar mProgressBar;

	// 是否已经初始化过
	private boolean isInitialized;
	private boolean isTaskPaused;
	private View mViewRefresh;

	/**
	 * The cache utility is built once from the given context and handed to every task this
	 * fragment creates.
	 */
	public FragmentWork(Context context, int seriesId) {
		super();
		this.mContext = context;
		this.mSeriesId = seriesId;
		this.mCacheUtils = new GCP_JsonCacheUtils(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.car_series_work_layout, container, false);

		if (null != view) {
			mListView = ((XListView) view.findViewById(R.id.lv_work_car_series));
			mTvNote = view.findViewById(R.id.tv_no_infos_car_series_info_new);
			mProgressBar = (ProgressBar) view.findViewById(R.id.pb_work_car_series_new);
			mViewRefresh = view.findViewById(R.id.refresh_car_series_work);

			mTvNote.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mListView.setPullRefreshEnable(false);
			mListView.setPullDownEnable(false);
			// Load-more starts enabled and is turned off once the loaded count reaches the total
			// thread count.
			mListView.setPullLoadEnable(true, null);
			mListView.setXListViewListener(this);
			mListView.setOnItemClickListener(this);
			// The inner button is made non-clickable so taps reach the refresh container, whose
			// listener calls reFetch.
			mViewRefresh.findViewById(R.id.btn_click_to_refresh).setClickable(false);
			mViewRefresh.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.v(TAG, "onActivityCreated");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refresh_car_series_work:
				reFetch();
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = parent.getItemAtPosition(position);
		if (null != object) {
			// Only rows backed by a Post open the web view, and null or other items are ignored.
			if (object instanceof CarWorkSet.Post) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("url", ((CarWorkSet.Post) object).getPostLink());
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				intent.setClass(mContext, WebViewActivity.class);
				mContext.startActivity(intent);
			}
		}

	}

	@Override
	public void onIStart(String id) {
		super.onIStart(id);
		// The progress bar is shown only for a first-page fetch, and load-more requests leave it
		// hidden.
		if (mFetchType == FETCH_TYPE_DEFAULT) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onICompleted(String id, BaseTask.ICode resultCode, BaseBean result, Object[] ext) {
		super.onICompleted(id, resultCode, result, ext);
		mProgressBar.setVisibility(View.GONE);
		// A null result counts as failure whatever resultCode says.
		if (null == result) {
			if (mFetchType == FETCH_TYPE_DEFAULT) {
				fetchFailed();
			} else if (mFetchType == FETCH_TYPE_MORE) {
				fetchMoreFailed();
			}
		} else {
			if (mFetchType == FETCH_TYPE_DEFAULT) {
				fetchSucceed(result);
			} else if (mFetchType == FETCH_TYPE_MORE) {
				fetchMoreSucceed(result);
			}
		}

	}

	public void fetch() {
		isInitialized = true;

		mFetchType = FETCH_TYPE_DEFAULT;// 默认方式

		// Any running task is cancelled before a new one is stored, so mCarWorkSetTask always
		// holds the latest request.
		if (null != mCarWorkSetTask && mCarWorkSetTask.isRunning()) {
			mCarWorkSetTask.cancel(true);
		}
		mCarWorkSetTask = new GetCarWorkSetTask(mCacheUtils);
		mCarWorkSetTask.setITaskListener(this);
		mCarWorkSetTask.execute(getUrl());
	}

	public void reFetch() {
		// Goes back to the first page: after two load-mores the offset drops from 40 to 0.
		mCurrOffset = 0;
		fetch();
		mViewRefresh.setVisibility(View.GONE);
	}

	public void fetchMore() {
		// Moves to the next page: offset 0 becomes 20, so the URL asks for the items after the
		// first 20.
		mCurrOffset += LIMIT_PER_CHANCE;
		mFetchType = FETCH_TYPE_MORE;
		if (null != mCarWorkSetTask && mCarWorkSetTask.isRunning()) {
			mCarWorkSetTask.cancel(true);
		}
		mCarWorkSetTask = new GetCarWorkSetTask(mCacheUtils);
		mCarWorkSetTask.setITaskListener(this);
		mCarWorkSetTask.execute(getUrl());
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		fetchMore();
	}

	private String getUrl() {
		// For series 5 at offset 20 this gives pseriesId=5&limit=20&offset=20.
		String url = String.format("http://api.example/interface/gcp/GetCarWorkByCarSeries.php?pseriesId=%1$s&limit=%2$s&offset=%3$s", mSeriesId, LIMIT_PER_CHANCE, mCurrOffset);

		return url;
	}

	private void fetchFailed() {
		mTvNote.setVisibility(View.GONE);
		mViewRefresh.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}

	private void fetchSucceed(BaseBean result) {
		mViewRefresh.setVisibility(View.GONE);
		mCarWorkSet = (CarWorkSet) result;
		// A thread count of zero means the series has no posts, so the note is shown instead of
		// the list.
		if (0 == mCarWorkSet.getThreadNum()) {
			mTvNote.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mTvNote.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter = new CarWorkAdapter(mContext, mCarWorkSet);
			mListView.setAdapter(mAdapter);
			// When the loaded count reaches the total, for example 15 of 15, load-more is turned
			// off and the no-more text is shown.
			if (mCarWorkSet.getCount() >= mCarWorkSet.getThreadNum()) {
				mListView.setPullLoadEnable(false, null);
				mListView.setNoMore(mContext.getString(R.string.text_no_more_post));
			}
		}

	}

	private void fetchMoreFailed() {
		// Undoes the advance made in fetchMore, so the next load-more asks for the same page.
		mCurrOffset -= LIMIT_PER_CHANCE;
		mListView.stopLoadMore();
	}

	private void fetchMoreSucceed(BaseBean result) {
		mListView.stopLoadMore();
		CarWorkSet tmpCarWorkSet = (CarWorkSet) result;
		// If no first page was ever loaded, this result becomes the first data set and gets a new
		// adapter.
		if (null == mCarWorkSet) {
			fetchSucceed(result);// 适用于从无到有的情况（即原来的结果不存在，载入失败）
		} else {
			// New posts are added into the set the adapter already holds, so notifyDataSetChanged
			// is enough to show them.
			mCarWorkSet.addAll(tmpCarWorkSet);
			if (mCarWorkSet.getCount() >= mCarWorkSet.getThreadNum()) {
				mListView.setPullLoadEnable(false, null);
				mListView.setNoMore(mContext.getString(R.string.text_no_more_post));
			} else {
				mListView.setPullLoadEnable(true, null);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onTaskPause() {
		if (null != mCarWorkSetTask && mCarWorkSetTask.isRunning()) {
			// The paused flag is set only when a running task is cancelled. For a load-more, the
			// offset is moved back because resume calls fetchMore, which moves it forward again:
			// 40 becomes 20 here and 40 again on resume.
			isTaskPaused = true;
			mCarWorkSetTask.cancel(true);
			if (mFetchType == FETCH_TYPE_MORE) {
				mCurrOffset -= LIMIT_PER_CHANCE;
			}
		}
	}

	public void onTaskResume() {
		// Does nothing unless a pause cancelled a task. The flag is cleared first, so each pause
		// is resumed at most once.
		if (isTaskPaused) {
			isTaskPaused = false;
			if (mFetchType == FETCH_TYPE_DEFAULT) {
				fetch();
			} else if (mFetchType == FETCH_TYPE_MORE) {
				fetchMore();
			}
		}
	}

	/**
	 * Becomes true on the first call to fetch and is never reset.
	 */
	public boolean isInitialized() {
		return isInitialized;
	}

}
