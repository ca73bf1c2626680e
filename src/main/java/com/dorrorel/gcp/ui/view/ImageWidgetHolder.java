/*
 * Shows a car series' cover images in a popup: a swipeable pager of large images followed by a
 * last page holding a grid of image types. getImageWidget wraps the view built by
 * getImageWidgetView in a QuickShowWidget, and its dismiss listener cancels the task and drops the
 * adapter and big-image list. startFetchImages either runs GetSeriesImageTask, which reads the
 * series JSON through the cache off the UI thread and parses it into mCarSeriesCoverImages, or
 * reuses data already parsed; both paths build a CarSeriesImageAdapter for the pager.
 * getImageWidgetView must run before either path, because both use the progress bar and pager it
 * looks up.
 */
package com.dorrorel.gcp.ui.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CarSeriesCoverImages;
import com.dorrorel.gcp.bean.CarSeriesCoverTypeImages;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bean.SeriesImgInfo;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.bitmap.util.ImageWorker;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.GCP_CarImageTableActivity;
import com.dorrorel.gcp.ui.ImageDetailActivity;
import com.dorrorel.gcp.widget.PageSelectedWidget;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ImageWidgetHolder {

	/**
	 * Image loader taken from the parent activity and shared by every pager page and grid cell.
	 */
	private final ImageHttpFetcher mImageFetcher;

	private static final String TAG = ImageWidgetHolder.class.getSimpleName();

	private BaseFragmentActivity mParentActivity;

	private QuickShowWidget mQuickWidget;

	private PageSelectedWidget mPageSelect;

	private CarSeriesFragment mFragment;

	private ViewPager mViewPage;

	private QuickShowWidget mImageWidget;

	private CarSeriesImageAdapter mAdapter;

	private GCP_JsonCacheUtils mJsonCache;

	private CarSeriesCoverImages mCarSeriesCoverImages;

	/**
	 * Description and big-image pairs, one per image of the first type, in pager order; handed
	 * whole to ImageDetailActivity when an image page is tapped.
	 */
	private ArrayList<SectionListViewComposer> list_bigImage;

	private String mCarSeriesId;

	/**
	 * Changed only through setShowingState; the dismiss listener resets it to false.
	 */
	private boolean bShowing;

	/** 车系综合图片获取 **/
	private GetSeriesImageTask mSeriesTask;

	private ProgressBar mProgressBar;

	/**
	 * Popup height in pixels, computed once in the constructor and handed to each new
	 * QuickShowWidget.
	 */
	int iWidgetHeight;
	/** 车系综合图片URL **/
	private final static String SERIES_IMAGE_URL_JSON = "http://api.example/interface/gcp/GetImgInfoBySeries.php?pserid=";

	public ImageWidgetHolder(BaseFragmentActivity parentActivity,
			CarSeriesFragment fragment) {
		this.mParentActivity = parentActivity;
		mFragment = fragment;
		// The image area keeps a 58:45 width-to-height ratio, and a fixed dimension is added below
		// it for the title and indicator. Multiplying before dividing keeps integer precision: if
		// the width minus common_size_41 is 580, the image takes 580*45/58 = 450 pixels, and
		// common_size_120 is added to that.
		iWidgetHeight =
		(mFragment.getScreenWidth()-mFragment.getResources().getDimensionPixelSize(R.dimen.common_size_41)) * 45 / 58
		+mFragment.getResources().getDimensionPixelSize(R.dimen.common_size_120);
		mJsonCache = new GCP_JsonCacheUtils(mParentActivity);
		mImageFetcher = mParentActivity.getImageFetcher();
	}

	public QuickShowWidget getImageWidget() {
		// Each call builds a new widget and view and replaces mImageWidget; the listener's cleanup
		// also resets the showing flag and hides the fragment's mask.
		mImageWidget = new QuickShowWidget(getWidgetHeight(),
				getImageWidgetView(), new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						setShowingState(false);
						clearTask();
						mImageWidget = null;
						clearAdapter();
						clearBigImage();
						mFragment.mIvMask.setVisibility(View.GONE);
					}
				});
		return mImageWidget;
	}

	/**
	 * Inflates a new content view on each call and rebinds the pager, indicator and progress bar
	 * fields to it, so earlier views stop receiving updates.
	 */
	public View getImageWidgetView() {
		View contentView = LayoutInflater.from(mParentActivity).inflate(
				R.layout.comm_poplayout, null, true);
		mViewPage = (ViewPager) contentView.findViewById(R.id.vp_pop_content);
		mPageSelect = (PageSelectedWidget) contentView.findViewById(R.id.psw_);
		mProgressBar = (ProgressBar) contentView
				.findViewById(R.id.progressBar);
		TextView mTv_title = (TextView) contentView
				.findViewById(R.id.tv_pop_title);
		mViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the page indicator in step with the swiped page.
				mPageSelect.setSelectPostion(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mTv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mQuickWidget != null)
					mQuickWidget.dismiss();
			}
		});

		return contentView;
	}

	public int getWidgetHeight() {
		return iWidgetHeight;
	}

	/**
	 * Cancels any current task before returning a new, unstarted one; the caller must execute it.
	 */
	public GetSeriesImageTask getTask() {
		clearTask();
		mSeriesTask = new GetSeriesImageTask();
		return mSeriesTask;
	}

	public void clearTask() {
		if (mSeriesTask != null && !mSeriesTask.isCancelled()) {
			mSeriesTask.cancel(true);
			mSeriesTask = null;
		}
	}

	public void clearAdapter() {
		mAdapter = null;
	}

	public void clearBigImage() {
		if (list_bigImage != null) {
			list_bigImage.clear();

			list_bigImage = null;
		}
	}
	/**
	 * Without parsed data, starts a fetch only when no task is in flight; with data already held,
	 * rebuilds the pager directly, following the same steps as onPostExecute.
	 */
	public void startFetchImages(){
		if (mCarSeriesCoverImages == null) {

			if (mSeriesTask == null) {
				mSeriesTask = new GetSeriesImageTask();
				mSeriesTask.execute("");
			}

		} else {
			if (mCarSeriesCoverImages.list_typeImage.size() > 0) { // 如果有换一批内容不为空
				mCarSeriesId = mCarSeriesCoverImages.strSeries;
				List<SeriesImgInfo> list = mCarSeriesCoverImages.list_typeImage
						.get(0).list;
				// Fewer than five images gives a pager with only the grid page, and the indicator
				// is hidden.
				if (list.size() < 5) { // 返回数据没有整组数据
					mAdapter = new CarSeriesImageAdapter(null);
					if (mPageSelect != null) {
						mPageSelect.setVisibility(View.INVISIBLE);
					}
				} else {
					if (list_bigImage == null) {
						list_bigImage = new ArrayList<SectionListViewComposer>();
					} else {
						list_bigImage.clear();
					}
					// Filled in the same order as the adapter's list, so a pager position is also
					// the index into list_bigImage.
					for (int i = 0; i < list.size(); i++) {
						list_bigImage
								.add(new SectionListViewComposer(
										list.get(i).strDescription, list.get(i).strDigImag));
					}

					mAdapter = new CarSeriesImageAdapter(list);
				}

			} else { // 如果有换一批内容为空
				mAdapter = new CarSeriesImageAdapter(null);
			}
			mProgressBar.setVisibility(View.INVISIBLE);
			mViewPage.setAdapter(mAdapter);
		}
	}
	public void setShowingState(boolean isShow) {
		bShowing = isShow;
	}

	public boolean isShowing() {

		return bShowing;
	}
	/**
	 * Moves the pager only while its popup is on screen.
	 */
	public void setCurrItem(int pos){
		if(mViewPage!=null&&mImageWidget!=null&&mImageWidget.isShowing())
		mViewPage.setCurrentItem(pos);
	}

	public class GetSeriesImageTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Logger.d(TAG, "车系综合图片URL："+SERIES_IMAGE_URL_JSON + mFragment.getSeriesId());
			// Runs on the worker thread; the parsed result is stored in the shared field and read
			// later by onPostExecute on the UI thread.
			String strUrl = mJsonCache.getJson("comm", SERIES_IMAGE_URL_JSON
					+ mFragment.getSeriesId(), false);
			if (strUrl != null) {
				mCarSeriesCoverImages = JsonParseUtils
						.pareJsonForCarSeriesCoverImages(strUrl);
				// A parse that yields null counts as failure, like a missing response.
				return mCarSeriesCoverImages != null;
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Output is skipped when the holder has no parent activity, but the task reference is
			// still cleared below.
			if (mParentActivity != null) {
				if (result) {
					mProgressBar.setVisibility(View.GONE);

					if (mCarSeriesCoverImages.list_typeImage.size() > 0) { // 如果有换一批内容不为空
						// 车系ID
						mCarSeriesId = mCarSeriesCoverImages.strSeries;
						List<SeriesImgInfo> list = mCarSeriesCoverImages.list_typeImage
								.get(0).list;
						if (list.size() < 5) { // 返回数据没有整组数据
							mAdapter = new CarSeriesImageAdapter(
									null);
							if (mPageSelect != null) {
								mPageSelect.setVisibility(View.INVISIBLE);
							}
						} else {

							if (list_bigImage == null) {
								list_bigImage = new ArrayList<SectionListViewComposer>();
							} else {
								list_bigImage.clear();
							}
							for (int i = 0; i < list.size(); i++) {
								list_bigImage
										.add(new SectionListViewComposer(
												list.get(i).strDescription, list.get(i).strDigImag));
							}
							mAdapter = new CarSeriesImageAdapter(list);
						}

					} else { // 如果有换一批内容为空
						mAdapter = new CarSeriesImageAdapter(
								null);
					}
					mProgressBar.setVisibility(View.INVISIBLE);
					mViewPage.setAdapter(mAdapter);

				} else {
					mProgressBar.setVisibility(View.GONE);
					// Dropping the data makes the next startFetchImages start a new fetch instead
					// of reusing it.
					mCarSeriesCoverImages = null;
					Toast.makeText(mParentActivity, R.string.no_network_connection_toast,
							Toast.LENGTH_LONG).show();
				}
			}
			// Cleared on success and failure alike, so startFetchImages can start a fresh task
			// later.
			mSeriesTask = null;
		}

	}

	class GridAdapter extends BaseAdapter {

		List<CarSeriesCoverTypeImages> list;

		public GridAdapter(List<CarSeriesCoverTypeImages> list) {
			this.list = list;
			if (this.list != null && this.list.size() > 1) {
				// Moves the last type entry to the second-to-last slot; a list of fewer than two
				// entries is left as it is. For example, types A,B,C,D become A,B,D,C.
				CarSeriesCoverTypeImages temp = this.list.remove(this.list
						.size() - 1);
				this.list.add(this.list.size() - 1, temp);
			}
		}

		@Override
		public int getCount() {
			// Reports at most six cells, and no more than the list holds.
			return list != null ? Math.min(6, list.size()) : 0;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Position is below getCount, so at most the first six entries of the reordered list
			// are shown.
			CarSeriesCoverTypeImages temp = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mParentActivity).inflate(
						R.layout.comm_imagetext_layout, null);
			}
			TextView textshow = (TextView) convertView
					.findViewById(R.id.tv_comm_imagetext);
			ImageView imageshow = (ImageView) convertView
					.findViewById(R.id.iv_comm_imagetext);

			// Renders the type name followed by its image count in parentheses, for example
			// "Exterior (12)".
			textshow.setText(Html.fromHtml("<font color= '"
					+ mParentActivity.getResources().getColor(
							R.color.color_darkgray) + "'>" + temp.strType
					+ "</font>" + "<font color= '"
					+ mParentActivity.getResources().getColor(
							R.color.color_darkgray)
					+ "'> (" + temp.strImagenum + ")</font>"));
			mImageFetcher.loadImage(temp.strSmallImg, imageshow);

			return convertView;
		}

	}

	public class CarSeriesImageAdapter extends PagerAdapter {

		private List<SeriesImgInfo> mList;

		public CarSeriesImageAdapter(List<SeriesImgInfo> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			// One page per image plus a final grid page: six images give seven pages, positions
			// 0–5 being images and 6 the grid; a null list gives only the grid.
			return mList != null ? (mList.size() + 1) : 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, final int position,
				Object object) {
			container.removeView((View) object);
			// Image loading is cancelled only for image pages; the grid page at position
			// mList.size() has no iv_imageshow.
			if (mList != null && object != null && object instanceof View
					&& position != mList.size()) {
				ImageView iv_cancel = (ImageView) ((View) object)
						.findViewById(R.id.iv_imageshow);
				ImageWorker.cancelWork(iv_cancel);
				iv_cancel.setImageDrawable(null);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view;

			if (mList != null) {
				if (position != mList.size()) {
					view = LayoutInflater.from(mParentActivity).inflate(
							R.layout.imageshow_viewpager_item, null);
					SeriesImgInfo mi = mList.get(position);

					ImageView mImageView = (ImageView) view
							.findViewById(R.id.iv_imageshow);
					// Resizes the image to the same 58:45 ratio used for the popup height, and
					// only while the fragment is attached, since its resources are read.
					if(mFragment.isAdded()){
						mImageView.getLayoutParams().height =
							(mFragment.getScreenWidth() - mFragment
								.getResources().getDimensionPixelSize(R.dimen.common_size_41))
								* 45 / 58;
					}
					TextView mTextView = (TextView) view
							.findViewById(R.id.tv_iamgeshow);
					
					mImageFetcher.loadImage(mi.strDigImag, mImageView);
					mTextView.setText(mi.strDescription);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							StatService.onEvent(mParentActivity, mParentActivity.getResources().getString(R.string.datu), mParentActivity
									.getResources().getString(R.string.datu_desc));
							MobclickAgent.onEvent(mParentActivity, mParentActivity.getResources().getString(R.string.datu),
									mParentActivity.getResources().getString(R.string.datu_desc));
							Intent intent = new Intent(mParentActivity,
									ImageDetailActivity.class);
							// The pager position doubles as the starting index into list_bigImage
							// sent with it.
							intent.putExtra("extra_image", position);
							intent.putExtra("ImageDetailActivity", list_bigImage);
							mFragment.startActivityForResult(intent,
									2369);
						}
					});

				} else {
					view = initLastItem();
				}
			} else {

				view = initLastItem();
			}

			container.addView(view);
			return view;
		}

		/**
		 * Builds the last page: a centred grid of image types taken from mCarSeriesCoverImages, so
		 * it needs that data to be set.
		 */
		private View initLastItem() {
			View view = LayoutInflater.from(mParentActivity).inflate(
					R.layout.gcp_carimg_tablecontent, null);
			view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			GridView mGridView;
			mGridView = (GridView) view.findViewById(R.id.gridView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mGridView.setLayoutParams(params);
			mGridView.setVerticalSpacing(mParentActivity.getResources()
					.getDimensionPixelSize(
							R.dimen.gcp_carseries_imageGride_verticalspacing));

			List<CarSeriesCoverTypeImages> adapter_data = new ArrayList<CarSeriesCoverTypeImages>();

			// Fills a new list so the reordering done by GridAdapter's constructor changes
			// adapter_data, not list_typeImage itself.
			GCPUtils.copyList(mCarSeriesCoverImages.list_typeImage, adapter_data);

			mGridView.setAdapter(new GridAdapter(adapter_data));

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					StatService.onEvent(mParentActivity, mParentActivity.getResources().getString(R.string.tupiangengduo),
							mParentActivity.getResources().getString(R.string.tupiangengduo_desc));
					MobclickAgent.onEvent(mParentActivity, mParentActivity.getResources().getString(R.string.tupiangengduo),
							mParentActivity.getResources().getString(R.string.tupiangengduo_desc));
					Intent intent = new Intent(mParentActivity,
							GCP_CarImageTableActivity.class);
					intent.putExtra("car_seriesID", mFragment == null?null:mFragment.getSubSeriesId());
					intent.putExtra("iscarseries", true);
					// Sends the grid position as a 1-based string, so the first cell sends "1".
					intent.putExtra("type", position + 1 + "");

					// Starts the table screen only while the fragment is attached; a tap after
					// detaching does nothing.
					if(mFragment.isAdded()){
						mFragment.startActivity(intent);
					}
				}

			});
			return view;
		}

	}

}
