/*
 * Shows a grid of image thumbnails for one image category of either a car series or a single car,
 * with a full-screen viewer on tap. Arguments read in onActivityCreated supply the ids and type,
 * and onResume starts a GetDataTask only when the host activity's current type matches this
 * fragment's type. The task fetches and parses JSON on a background thread, and onPostExecute then
 * installs ImageAdapter, shows the no-data text, or shows the retry panel with a toast. The
 * ImageHttpFetcher is shared with the host activity: onPause cancels the task and stops bitmap
 * work, and onResume re-enables it.
 */
package com.dorrorel.gcp.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bean.SeriesImgInfo;
import com.dorrorel.gcp.bean.SeriesImgs;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.bitmap.util.Utils;

import java.util.ArrayList;

/**
 * 车系配图
 * 获取详细的图片并显示到Gridview
 */
public class GCP_CarImgTabContentFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	private static final String TAG = "GCP_CarImgTabContent";
	private ProgressBar mProgressBar;
	private TextView mTextView;
	private GridView mGridView;

	private GCP_JsonCacheUtils mJsonCacheUtils;
	private ImageAdapter mAdapter;
	private FragmentActivity parentActivity=null;
	/**
	 * Taken from the host in onActivityCreated, and only set when the host is a
	 * GCP_CarImageTableActivity.
	 */
	public ImageHttpFetcher mImageFetcher;
	/**
	 * Loading task now running; cleared when a non-cancelled run finishes and replaced by each
	 * runTaskForData call.
	 */
	private GetDataTask mTask;
    private SeriesImgs mSeriesImgs;
    /**
     * One entry per entry in seriesImgInfos, in the same order, so a grid position is also an
     * index into this list.
     */
    private ArrayList<SectionListViewComposer> list_bigImage;
    private View mRereshRl;
    private Button mRereshBtn;

	String carSeriesId;
	String carId;
	private String type;
	boolean isCarSeries;

	/**
	 * Extra key under which onItemClick passes false to ImageDetailActivity.
	 */
	public static final String FROMTABFRAGMENT_KEY = "--";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		// Created once per fragment instance and used by GetDataTask on its background thread.
		mJsonCacheUtils = new GCP_JsonCacheUtils(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.gcp_carimg_tablecontent,
				container, false);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		mGridView = (GridView) v.findViewById(R.id.gridView);
		mTextView=(TextView)v.findViewById(R.id.tv_tabcontent_nodata);
		mRereshRl = v.findViewById(R.id.rl_click_to_refresh);
		mRereshBtn =  (Button) v.findViewById(R.id.btn_click_to_refresh);
		// Doubles as a liveness flag: onDestroyView clears it, and onPostExecute skips all view
		// updates while it is null.
		parentActivity = getActivity();
		mRereshRl.setOnClickListener(this);
		mRereshBtn.setOnClickListener(this);
		return v;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The same event name and description are reported to both analytics services.
		Resources resources = parentActivity.getResources();
		StatService.onEvent(parentActivity,
				resources.getString(R.string.gengduodatu),
				resources.getString(R.string.gengduodatu_desc));
		MobclickAgent.onEvent(parentActivity,
                resources.getString(R.string.gengduodatu),
                resources.getString(R.string.gengduodatu_desc));

        Intent i = new Intent(getActivity(), ImageDetailActivity.class);
        i.putExtra("ImageDetailActivity", list_bigImage);
        // ImageAdapter.getItemId returns the position, so this is the index into list_bigImage;
        // tapping the third thumbnail passes 2.
        i.putExtra("extra_image", (int) id);
        i.putExtra(FROMTABFRAGMENT_KEY, false);
        //动画,缩放
        if (Utils.hasJellyBean()) {

            // Scales the new activity up from the tapped cell's bounds, from offset 0,0 to the
            // cell's width and height.
            ActivityOptions options =
                    ActivityOptions.makeScaleUpAnimation(v, 0, 0,v.getWidth(), v.getHeight());
            getActivity().startActivity(i, options.toBundle());
        } else {
            // Below Jelly Bean the activity starts without the animation.
            startActivity(i);
        }
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, which then sets parentActivity again from
		// getActivity().
		if(parentActivity == null && activity instanceof  FragmentActivity){
			parentActivity = (FragmentActivity)activity;
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        if(GCP_CarImageTableActivity.class.isInstance(getActivity())) {
            mImageFetcher= ((GCP_CarImageTableActivity)getActivity()).getImageFetcher();
        }
		// Arguments are required here; a null Bundle would throw on the next line.
		Bundle data = getArguments();
		carSeriesId = data.getString("car_seriesID");
		type = data.getString("type");
		isCarSeries = data.getBoolean("iscarseries");
		carId = data.getString("carid");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Undoes the early-exit flag that onPause set, so thumbnails can load again.
		mImageFetcher.setExitAllBitmapTasksEarly(false);
		// Loads only for the tab the host is showing, with types "5" and "6" treated as matching
		// each other; for example, host type "5" with fragment type "6" loads. A fragment that
		// already has an adapter only refreshes the grid.
		if(((GCP_CarImageTableActivity)getActivity()).getType().equals(type) || (
				((GCP_CarImageTableActivity)getActivity()).getType().equals("5") && type.equals("6")) || (
				((GCP_CarImageTableActivity)getActivity()).getType().equals("6") && type.equals("5"))){
			if (mAdapter == null) {
				runTaskForData();
			}else {
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled task skips its onPostExecute work because of the isCancelled check there.
		if(mTask!=null){
			mTask.cancel(true);
		}
		if(mImageFetcher!=null){
			mImageFetcher.setExitAllBitmapTasksEarly(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		parentActivity=null;
		// With the adapter cleared, the next onResume fetches the data again instead of only
		// refreshing.
		mAdapter=null;
        if(list_bigImage!=null){
            list_bigImage.clear();
            list_bigImage=null;
        }
	}

	/**
	 * params[0] is the URL built in runTaskForData.
	 */
	class GetDataTask extends AsyncTask<String, Object, Boolean> {
		// 运行在UI线程中，在调用doInBackground()之前执行
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            // Hides the retry panel left over from an earlier failure while the new load runs.
            mRereshRl.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		// 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
		@Override
		protected Boolean doInBackground(String... params) {
			// A null JSON string or a null parse result returns false, which onPostExecute turns
			// into the retry panel and a toast.
			String json=mJsonCacheUtils.getJson("comm",params[0],false);
			if(json!=null){
				mSeriesImgs=JsonParseUtils.parseJsonForCarSeriesImages(json);
				if(mSeriesImgs!=null){
                    // A new list is built locally and then assigned, so a retry replaces it
                    // with one composer per image.
                    ArrayList<SectionListViewComposer> list=new ArrayList<SectionListViewComposer>();
                    for(int k=0;k<mSeriesImgs.seriesImgInfos.size();k++){
                        SeriesImgInfo onInfo=mSeriesImgs.seriesImgInfos.get(k);
                        SectionListViewComposer one=new SectionListViewComposer(onInfo.strDescription,onInfo.strDigImag);
                        list.add(one);
                    }
                    // Assigned on the background thread and later read on the UI thread by
                    // onItemClick.
                    list_bigImage=list;
                    return true;
                }else{
					return false;
				}
			}else{
				return false;
			}
		}

		// 运行在UI线程中,在doInBackground()执行完毕后执行
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
            // A cancelled task changes nothing and also leaves mTask set.
            if(!this.isCancelled()){
                if (parentActivity != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    if (result) {
                        mRereshRl.setVisibility(View.GONE);
                        // A successful load with zero images shows the no-data text instead of
                        // filling the grid.
                        if (mSeriesImgs != null&&mSeriesImgs.seriesImgInfos.size()!=0) {
                            mAdapter = new ImageAdapter(mSeriesImgs);
                            mGridView.setAdapter(mAdapter);
                            mGridView.setOnItemClickListener(GCP_CarImgTabContentFragment.this);
                            mGridView.setOnScrollListener(new AbsListView.OnScrollListener(){
                                @Override
                                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                                    // Image loading pauses during a fling and resumes when
                                    // scrolling goes idle or becomes a touch scroll.
                                    if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                                        mImageFetcher.setPauseWork(true);
                                    }else{
                                        mImageFetcher.setPauseWork(false);
                                    }
                                }

                                @Override
                                public void onScroll(AbsListView absListView, int i, int i2, int i3) {

                                }
                            });
                        }else{
                            mTextView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mRereshRl.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.no_network_connection_toast,
                                Toast.LENGTH_LONG).show();
                    }
                }
                mTask=null;
            }
		}
	}
	/**
	 * The adapter that backs the GridView with the thumbnails of the series images.
	 */
	private class ImageAdapter extends BaseAdapter {
        /**
         * Holds the parsed result that getCount, getItem and getView read directly.
         */
        private SeriesImgs seriesImgs;

		public ImageAdapter(SeriesImgs itemspics) {
            this.seriesImgs=itemspics;
		}

		@Override
		public int getCount() {
			return seriesImgs.seriesImgInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return seriesImgs.seriesImgInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the stable id that onItemClick uses as the image index.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Only one type of view, the thumbnail ImageView
			return 1;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// Now handle the main ImageView thumbnails
			final SeriesImgInfo seriesImageInfo=seriesImgs.seriesImgInfos.get(position);
			if (convertView == null) {
				// Inflated without a parent; a recycled convertView is reused as it is.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thumbnail_image_item, null);
			}
			// Finally load the image asynchronously into the ImageView
			ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_thumbnail_icon);
			// Loads the small-image URL, and the fetcher fills in the ImageView asynchronously,
			// including in recycled cells.
			mImageFetcher.loadImage(seriesImageInfo.strSmaillImg, imageView);
			return convertView;
		}

	}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping either the refresh area or its button retries the load.
        switch (id){
            case R.id.rl_click_to_refresh:
            case R.id.btn_click_to_refresh:
                runTaskForData();
                break;
        }
    }

    private void runTaskForData(){
        // Cancels any running load first, so only the newest task updates the views.
        if(mTask!=null&&!mTask.isCancelled()){
            mTask.cancel(true);
        }
        mTask=new GetDataTask();
        // isCarSeries selects whether the series id or the car id builds the URL.
        if (isCarSeries) {
            mTask.execute(GCP_CarImageTableActivity.getCarSerieMoreImageURL(carSeriesId, type));
        } else {
            mTask.execute(GCP_CarImageTableActivity.getCarMoreImageURL(carId, type));
        }

    }
}
