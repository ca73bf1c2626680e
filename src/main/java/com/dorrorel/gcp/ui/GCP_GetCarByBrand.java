/*
 * Shows a two-pane car picker: a lettered list of brands, with a sliding panel above it that lists
 * the selected brand's sub-brands and series. CarBrandTask loads the brand JSON through the cache
 * off the UI thread and parses it into letter groups. It may insert a recently-viewed entry, and
 * its onPostExecute binds BrandAdapter and passes the group letters to the letter index bar.
 * Tapping a brand either picks it outright, when it has no sub-brands, or fills SeriesAdapter and
 * slides the panel open. What a pick does depends on pageType, read from the "from" argument in
 * findView: it opens a series fragment, saves a collection entry, starts Comm_AddCarActivity for a
 * result, or hands the series id back to the host activity.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CarBrand;
import com.dorrorel.gcp.bean.CarLetter;
import com.dorrorel.gcp.bean.CarSeries;
import com.dorrorel.gcp.bean.CarSubBrand;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.CarSeriesHistory;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.AmazingListView;
import com.dorrorel.gcp.widget.AmazingListViewScrollListener;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.sildingmenu.SlidingMenu;
import com.dorrorel.gcp.widget.xlistview.XListViewFooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCP_GetCarByBrand extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	public static final String TAG = "GCP_GetCarByBrand";
	public static final String PAGE_FROM ="from";//"gcp" 跳转到选择车的页面，由于可能在对比页面跳转到选择车的页面，则需要传递一个参数进去；
	public static final String URL_JSON = "http://mi.carsite.example/interface/gcp/GetBrands.php";
	public static final String URL_KEY = "getcarbybrand_url_key";
	/**
	 * Badge drawables for the first three series rows. SeriesAdapter indexes this array by row
	 * position, so only positions 0 to 2 may reach it.
	 */
	private static int[] resId = {R.drawable.tuijian_one,R.drawable.tuijian_two,R.drawable.tuijian_three};
	private BrandAdapter mBrandAdapter;
	private SeriesAdapter mSeriesAdapter;
	private LetterCataView mCataView;
	private TextView mShowTextView;
	/**
	 * Window manager that holds the floating letter overlay. It is kept so onDestroy removes the
	 * view from the same manager that added it.
	 */
	private WindowManager wm; 
	/**
	 * Both runnables are created once and then reused. Reuse lets removeCallbacks(runnable_noShow)
	 * cancel a hide that is still pending.
	 */
	private Runnable runnable_show,runnable_noShow;
	private AmazingListView mAListView_brand;
	private AmazingListView mAlistView_series;
	public SlidingMenu mSMenu_carSeries;
	private ImageView mHandle;
	private Button mBtn_back;
	private Button mBtn_search;
	private ImageHttpFetcher mImageFetcher;
	private GCP_JsonCacheUtils mJsonCache;
	private CarBrandTask carBrandTask;
	/**
	 * Written by CarBrandTask.doInBackground on a worker thread and read in onPostExecute on the
	 * UI thread. The same list object is handed to BrandAdapter, so removeHistory edits it in
	 * place.
	 */
	private List<Pair<String,List<CarBrand>>> lstBrandData;
	/**
	 * Starts as an empty string so the equalsIgnoreCase checks have a receiver before findView
	 * reads the argument. While it is empty, no page branch matches.
	 */
	private String pageType = "";
	private String seriesImg = "";
	private String seriesId = "";
	private BaseFragmentActivity parentActivity = null;
	private View mRefreshRl;
	private Button mRefreshBtn;
	private String mHistoryName = "";
	/**
	 * Set to true in CarBrandTask.onPreExecute so onStart does not begin a second automatic load
	 * when the fragment starts again. The refresh button starts a task without checking this flag.
	 */
	private boolean isHasStart = false;
	/**
	 * Brand icon width plus twice its left margin, passed to setAboveOffset in findView. For
	 * example, a 40 px icon with a 10 px margin gives an offset of 60.
	 */
	private int mslidingMenu_above_leftOffest;
	private ProgressBar progressBar;
	XListViewFooter seriesFootView;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Fetches the image fetcher only if onCreate did not already get one from the host.
        if(BaseFragmentActivity.class.isInstance(getActivity()) && mImageFetcher == null) {
        	parentActivity = (BaseFragmentActivity) getActivity();
        	mImageFetcher = parentActivity.getImageFetcher();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(BaseFragmentActivity.class.isInstance(getActivity())) {
        	parentActivity = (BaseFragmentActivity) getActivity();
        	mImageFetcher = parentActivity.getImageFetcher();
        }
        // Every field set here needs the host activity. If the host is not a BaseFragmentActivity
        // they stay unset, and findView then wires no views.
        if (parentActivity != null) {
        	isHasStart = false;
        	mJsonCache = new GCP_JsonCacheUtils(parentActivity);
        	mHistoryName = parentActivity.getResources().getString(R.string.gcp_getcarbybrand_carserieshistory);
        	mslidingMenu_above_leftOffest = parentActivity.getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth) + parentActivity.getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconleftmrg)*2;
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.gcp_fragment_getcarbybrand, container, false);
		// findView wires listeners only when parentActivity was set in onCreate.
		findView(v);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		// For back, "gcp", "contrast" and "GetLowerPriceChooseCar" return with no data,
		// "collection" returns with an empty Intent, and the calculator entry finishes the whole
		// activity.
		if(v.getId() == R.id.btn_header_left && parentActivity != null) {
		    if(pageType.equalsIgnoreCase("gcp")) {
                parentActivity.goBackAndShowPreView(null);
            } else if(pageType.equalsIgnoreCase("contrast")) {
                parentActivity.goBackAndShowPreView(null);
            } else if(pageType.equalsIgnoreCase("collection")) {
                parentActivity.goBackAndShowPreView(new Intent());
            } else if(pageType.equalsIgnoreCase("GetLowerPriceChooseCar")) {
                parentActivity.goBackAndShowPreView(null);
		    } else if (pageType.equalsIgnoreCase(GetCarByBrandActivityCalculator.TAG)) {
		        this.getActivity().finish();
            }
		} else if(v.getId() == R.id.btn_header_right) {
			// Search opens as a fragment in the host, which is cast to GCPActivity, and it is
			// tagged as coming from "gcp".
			GCP_CarSearchActivity fragment = new GCP_CarSearchActivity();
			Bundle data = new Bundle();
			data.putString(PAGE_FROM, "gcp");
			fragment.setArguments(data);
			((GCPActivity)getActivity()).dumpToNext(fragment, "GCP_CarSearchActivity");
		} else if (v.getId() == R.id.rl_click_to_refresh || v.getId() == R.id.btn_click_to_refresh) {
			// Cancels any load still running before starting a fresh one, so two tasks are not
			// both left to finish and write lstBrandData.
			if (carBrandTask != null && !carBrandTask.isCancelled()) {
				carBrandTask.cancel(true);
			}
			carBrandTask = new CarBrandTask();
			carBrandTask.execute("");
		} else if (v == mHandle) {
			closeAbove();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Brand list tap.
		if(arg0.getId() == R.id.alv_gcp_getcarbybrand_brand) {
			if (mBrandAdapter == null) {
				return;
			}
			// Tapping the brand that is already selected toggles the panel shut and clears the
			// highlight.
			if (arg2 == mBrandAdapter.getSelectItemPosition()) {
				mSMenu_carSeries.showBehind();
				mBrandAdapter.setItemSelectPosition(-1);
			} else {
			// A brand with no sub-brands acts as a series itself and is picked right away, without
			// opening the panel.
			if(mBrandAdapter.getItem(arg2).lstSubBrands.size() == 0) {
				// Analytics positions shift by one when history exists, because doInBackground
				// inserts the history entry at index 1 of the first group. The first recommended
				// brand is then at 2 instead of 1.
				if(CarSeriesHistory.LST_CARSERIES_HISTORY.size() > 0) {
					if(arg2 == 2) {
						MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian1");
					} else if (arg2 == 3) {
						MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian2");
					}
				} else {
					if(arg2 == 1) {
						MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian1");
					} else if (arg2 == 2) {
						MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian2");
					}
				}
				CarBrand clickItem = mBrandAdapter.getItem(arg2);
				CarSeries carSeries = new CarSeries();
				carSeries.sName = clickItem.sName;
				carSeries.sIcon = clickItem.sIcon;
				// sId must be a numeric string, since Integer.parseInt throws on anything else.
				carSeries.iId = Integer.parseInt(clickItem.sId);
				carSeries.sPrice = clickItem.sPrice;
				String carSeriesName = carSeries.sName;
				if(pageType.equalsIgnoreCase("gcp")) { //如果是从gcp进来的
					CarSeriesFragment carSeriesFragment = new CarSeriesFragment();
					int carSeriesId = carSeries.iId;
					Bundle data = new Bundle();
					data.putInt("gcp_carparent_series_id", carSeriesId);
					data.putString("gcp_carseries_name", carSeriesName);
					data.putString("testName", "testName = Brand");
					carSeriesFragment.setArguments(data);
					// History is recorded only on the "gcp" path, before moving to the series
					// fragment.
					CarSeriesHistory.updataHistory(carSeries);
					parentActivity.dumpToNext(carSeriesFragment, CarSeriesFragment.TAG);
				} else if(pageType.equalsIgnoreCase("collection")) { //如果是从收藏跳转来的；
					
					seriesImg = carSeries.sIcon;
					seriesId = String.valueOf(carSeries.iId);
					CollectCarInfo collectCarInfo = new CollectCarInfo();
					collectCarInfo.carId = seriesId;
					collectCarInfo.carImgUrl = seriesImg;
					collectCarInfo.carTitle = carSeriesName;
					collectCarInfo.carPriceVendor = carSeries.sPrice;
					collectCarInfo.seriesId = seriesId;
					collectCarInfo.isSeries = "1";
					// A status of 3 returns to the previous view, and 0 shows the
					// already-collected toast. Any other value leaves the screen as it is.
					int status = CollectionData.updataHistory(collectCarInfo);
					
					if (status == 3) {
						parentActivity.goBackAndShowPreView(null);
					} else if (status == 0) {
						Toast.makeText(parentActivity, "此车已被收藏", Toast.LENGTH_SHORT).show();
					}
				} else if(pageType.equalsIgnoreCase("contrast")) { //如果是从对比跳转来的；
					seriesImg = carSeries.sIcon;
					seriesId = String.valueOf(carSeries.iId);
					Intent i = new Intent(parentActivity,Comm_AddCarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("seriesId", seriesId);
					bundle.putString("seriesName", carSeriesName);
					bundle.putString("from", "contrast");
					i.putExtras(bundle);
					// Request code 2345 is matched in onActivityResult. There, if data comes back,
					// the contrast list is flagged and the data is passed back.
					startActivityForResult(i, 2345);
				} else if(pageType.equalsIgnoreCase("GetLowerPriceChooseCar")) { //如果是从买低价跳转过来的,
					seriesId = String.valueOf(carSeries.iId);
					Intent result = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("seriesId", seriesId);
					bundle.putString("seriesName", carSeriesName);
					result.putExtras(bundle);
					// The series id and name go back to the calling activity with result code 0,
					// then the host finishes.
					parentActivity.setResult(0, result);
					parentActivity.finish();
				} else if (pageType.equalsIgnoreCase(GetCarByBrandActivityCalculator.TAG)) {
                     seriesId = String.valueOf(carSeries.iId);
				     Intent i = new Intent(parentActivity, Comm_AddCarActivity.class);
				     Bundle bundle = new Bundle();
				     bundle.putString("seriesId", seriesId);
				     bundle.putString("seriesName", carSeriesName);
				     bundle.putString("from", "calculator");
				     i.putExtras(bundle);
				     // Request code 2370 has no branch of its own in onActivityResult. The reply
				     // is handled there only through the resultCode 2371 check.
				     startActivityForResult(i, 2370);
                }
				// After a direct pick, the panel is closed if open and the highlight cleared, so
				// returning to this screen shows the plain brand list.
				if (mSMenu_carSeries != null) {
					if (!mSMenu_carSeries.isBehindShowing()) {
						mSMenu_carSeries.showBehind(false);
						mBrandAdapter.setItemSelectPosition(-1);
					}
				}
			}else {
				// 设置选中状态;
				mBrandAdapter.setItemSelectPosition(arg2);
				// Brands with sub-brands: the row is highlighted first, the panel slides open only
				// if it was closed, and the analytics event uses the same history-shifted
				// positions as above.
				if (mSMenu_carSeries.isBehindShowing()) {
					mSMenu_carSeries.showAbove();
					mBrandAdapter.getItem(arg2);
					if(CarSeriesHistory.LST_CARSERIES_HISTORY.size() > 0) {
						if(arg2 == 2) {
							MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian1");
						} else if (arg2 == 3) {
							MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian2");
						}
					} else {
						if(arg2 == 1) {
							MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian1");
						} else if (arg2 == 2) {
							MobclickAgent.onEvent(parentActivity, "pinpaixuanchetuijian2");
						}
					}
				}
				// On the first such tap, the pinned header and the clear-history footer are built
				// once. The footer count check stops a second footer being added.
				if(mSeriesAdapter == null) {
					
					mAlistView_series.setPinnedHeaderView(LayoutInflater.from(parentActivity).inflate(R.layout.gcp_carbrand_carseries_title, mAlistView_series, false));
					if (mAlistView_series.getFooterViewsCount() == 0) {
						initSeriesFootView();
						seriesFootView.setShowText("清除最近浏览记录");
						mAlistView_series.addFooterView(seriesFootView);
						// The footer is added hidden and only shown for the history entry, further
						// down.
						seriesFootView.hide();
					}
					// arg0's adapter is mBrandAdapter, so this is the tapped brand.
					mSeriesAdapter = new SeriesAdapter(((BrandAdapter)arg0.getAdapter()).getItem(arg2),  false);
					// 车系是否为热门车;
					if (mBrandAdapter.getItem(arg2).sId.equals("0")) {
						mSeriesAdapter.setShowTuiJian(true);
					} else {
						mSeriesAdapter.setShowTuiJian(false);
					}
					mAlistView_series.setAdapter(mSeriesAdapter);
				} else {
					// Later taps reuse the adapter and swap its data. setData keeps the old groups
					// if the brand's sub-brand list is null.
					mSeriesAdapter.setData(((BrandAdapter)arg0.getAdapter()).getItem(arg2));
					mSeriesAdapter.notifyDataSetChanged();
					if (mBrandAdapter.getItem(arg2).sId.equals("0")) {
						mSeriesAdapter.setShowTuiJian(true);
					} else {
						mSeriesAdapter.setShowTuiJian(false);
					}
				}
				
				// Jumps back to the top, since the list may still be scrolled from the previous
				// brand.
				mAlistView_series.setSelection(0);
				// The sentinel icon value "CarSeriesHistory" marks the history entry built in
				// doInBackground. Only that entry shows the clear footer.
				if("CarSeriesHistory".equals(mBrandAdapter.getItem(arg2).sIcon)) {
					seriesFootView.show();
				} else {
					seriesFootView.hide();
				}
			}
			}
		} else if(arg0.getId() == R.id.alv_gcp_getcarbybrand_series) {
			// Series list tap.
			if(null == parentActivity)
				return;
			// Positions at or past getCount belong to the footer row, which has its own click
			// listener, so they are ignored here.
			if (arg2>= ((SeriesAdapter)arg0.getAdapter()).getCount()) {
				return;
			}
			// Relies on the brand highlight still being set. It is cleared when the panel reports
			// opened and after direct picks.
			int brand_selected =  mBrandAdapter.getSelectItemPosition();
			CarBrand brand_item = mBrandAdapter.getItem(brand_selected);
			if(brand_item.sId.equals("0")) // 如果点击车系是从热门车进入的
	        {
				// The event name carries a 1-based row number, so the first hot series is logged
				// with suffix 1.
				MobclickAgent.onEvent(getActivity(), "remenche" + String.valueOf(arg2 + 1));
	        }
			
			CarSeries carSeries = ((SeriesAdapter)arg0.getAdapter()).getItem(arg2);
			String carSeriesName = carSeries.sName;
			// Same pageType dispatch as the direct brand pick above, using the tapped series
			// instead of a brand.
			if(pageType.equalsIgnoreCase("gcp")) {
				CarSeriesFragment carSeriesFragment = new CarSeriesFragment();
				int carSeriesId = carSeries.iId;
				Bundle data = new Bundle();
				data.putInt("gcp_carparent_series_id", carSeriesId);
				data.putString("gcp_carseries_name", carSeriesName);
				data.putString("testName", "testName = Brand");
				carSeriesFragment.setArguments(data);
				CarSeriesHistory.updataHistory(carSeries);
				parentActivity.dumpToNext(carSeriesFragment, CarSeriesFragment.TAG);
			} else if(pageType.equalsIgnoreCase("collection")) {
				seriesImg = carSeries.sIcon;
				seriesId = String.valueOf(carSeries.iId);
				CollectCarInfo collectCarInfo = new CollectCarInfo();
				collectCarInfo.carId = seriesId;
				collectCarInfo.carImgUrl = seriesImg;
				collectCarInfo.carTitle = carSeriesName;
				collectCarInfo.carPriceVendor = carSeries.sPrice;
				collectCarInfo.seriesId = seriesId;
				collectCarInfo.isSeries = "1";
				int status = CollectionData.updataHistory(collectCarInfo);

				if (status == 3) {
					parentActivity.goBackAndShowPreView(null);
				} else if (status == 0) {
					Toast.makeText(parentActivity, "此车已被收藏", Toast.LENGTH_SHORT).show();
				}
			} else if(pageType.equalsIgnoreCase("contrast")) {
				seriesImg = carSeries.sIcon;
				seriesId = String.valueOf(carSeries.iId);
				Intent i = new Intent(parentActivity,Comm_AddCarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("seriesId", seriesId);
				bundle.putString("seriesName", carSeriesName);
				bundle.putString("from", "contrast");
				i.putExtras(bundle);
				startActivityForResult(i, 2345);
			} else if(pageType.equalsIgnoreCase("GetLowerPriceChooseCar")) { //如果是从买低价跳转过来的,
				seriesId = String.valueOf(carSeries.iId);
				Intent result = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("seriesId", seriesId);
				bundle.putString("seriesName", carSeriesName);
				result.putExtras(bundle);
				parentActivity.setResult(0, result);
				parentActivity.finish();
			} else if (pageType.equalsIgnoreCase(GetCarByBrandActivityCalculator.TAG)) {
				seriesId = String.valueOf(carSeries.iId);
			    Intent i = new Intent(parentActivity, Comm_AddCarActivity.class);
			    Bundle bundle = new Bundle();
			    bundle.putString("seriesId", seriesId);
			    bundle.putString("seriesName", carSeriesName);
			    bundle.putString("from", "calculator");
			    i.putExtras(bundle);
			    startActivityForResult(i, 2370);
            }
		}
	}
	
	/**
	 * Footer that clears browsing history. It closes the panel, clears the stored history, then
	 * removes the history entry from the brand list.
	 */
	private void initSeriesFootView() {
		seriesFootView = new XListViewFooter(getActivity());
		seriesFootView.findViewById(R.id.xlistview_footer_line).setVisibility(View.VISIBLE);
		seriesFootView.setBackgroundResource(R.drawable.brand_list_item_above_selector);
		seriesFootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//清除操作
				if (!mSMenu_carSeries.isBehindShowing()) {
					mSMenu_carSeries.showBehind();
				}
				CarSeriesHistory.clearHistory(getActivity());
				if (null != mBrandAdapter) {
					mBrandAdapter.removeHistory();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(parentActivity != null) {
			// Each request code is checked separately. A null data means nothing was chosen, so
			// the screen stays.
			if (requestCode == 2344) {
				if(data != null){
					parentActivity.goBackAndShowPreView(null);
				}
			} else if (requestCode == 2345) {
				if (data != null) {
					Contrast_ContentList.isDeleted = true;
					parentActivity.goBackAndShowPreView(data);
				}
			} else if (requestCode == 2348) {
				if (data != null) {
					CarSeriesFragment carSeriesFragment = new CarSeriesFragment();
					Bundle bundle = new Bundle();
					// seriesId comes back as a string and is parsed to the int that
					// CarSeriesFragment expects.
					bundle.putInt("gcp_carparent_series_id", Integer.valueOf(data.getExtras().getString("seriesId")));
					bundle.putString("gcp_carseries_name", data.getExtras().getString("seriesName"));
					carSeriesFragment.setArguments(bundle);
					parentActivity.dumpToNext(carSeriesFragment, CarSeriesFragment.TAG);
				}
			} 
			// Checked whatever the request code was: result code 2371 is forwarded with its data
			// to the host's caller, and the host finishes.
			if (resultCode == 2371) {
			    parentActivity.setResult(2371, data);
			    parentActivity.finish();
            }
		}
	}
	
	/**
	 * Builds the large letter popup. It is added straight to the activity window, not the fragment
	 * layout, so onDestroy must remove it. It is not touchable or focusable, so touches pass
	 * through it. It starts GONE.
	 */
	private TextView getShowText(){
		TextView showText = new TextView(parentActivity);
		showText.setBackgroundResource(R.drawable.letter_cata_show_bg);
		showText.setGravity(Gravity.CENTER);
		showText.setTextSize(35);
		showText.setTextColor(Color.BLACK);
		showText.setVisibility(View.GONE);
		
		wm = parentActivity.getWindowManager();
		wm.addView(showText,
            new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, 
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | 
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT)) ;
		return showText;
	}
	
	/**
	 * The show runnable is built on first use and captures that first TextView. Every caller
	 * passes mShowTextView.
	 */
	private void postTask(final TextView t){
        if(runnable_show == null){
            runnable_show = new Runnable(){
                public void run(){
                    t.setVisibility(View.VISIBLE);
                }
            };
        }
        t.post(runnable_show);
    }
	
	public void noShowText(){
		if(mShowTextView != null){
            if(runnable_noShow == null){
                runnable_noShow = new Runnable(){
                    public void run(){
                    	mShowTextView.setVisibility(View.GONE);
                    }
                };
            }
            // Hides the popup one second after the finger lifts. The letter callbacks remove this
            // pending hide, so quick repeated touches keep it visible.
            mShowTextView.postDelayed(runnable_noShow, 1000);
        }
	}
	
	public void closeAbove() {
		if (null != mSMenu_carSeries) {
			mSMenu_carSeries.showBehind();
		}
	}
	
	public void onStart(){
		super.onStart();
		// Loads automatically only until the first task has started, so restarting the fragment
		// does not reload the list.
		if ((this.isVisible() || this.isAdded()) && !isHasStart) {
			carBrandTask = new CarBrandTask();
			carBrandTask.execute("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws both lists from their current data so rows reflect history or collection changes
		// made while this fragment was not visible.
		if (this.isVisible()) {
			if (mBrandAdapter != null) {
				mBrandAdapter.notifyDataSetChanged();
			}
			if (mSeriesAdapter != null) {
				mSeriesAdapter.notifyDataSetChanged();	
			}
		}
		
	}

	@Override
	public void onReLoad(Intent intent) {
		if (mBrandAdapter != null) {
			mBrandAdapter.notifyDataSetChanged();
		}
		if (mSeriesAdapter != null) {
			mSeriesAdapter.notifyDataSetChanged();	
		}
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.isVisible()) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saves the history cache while parentActivity is still set. Nulling parentActivity
		// afterwards makes onPostExecute skip UI work and ends the parse loops in analyzJson
		// early.
		CarSeriesHistory.updataCarSeriesHistoryCache(parentActivity);
		parentActivity = null;
		if (carBrandTask != null) {
			carBrandTask.cancel(true);
			carBrandTask= null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay from the window it was added to in getShowText.
		if(mShowTextView != null) {
			wm.removeView(mShowTextView);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void findView(View v) {
		// All wiring depends on the host activity. Without it, the views keep no listeners.
		if (parentActivity != null) {
			TextView titleText = (TextView)v.findViewById(R.id.tv_header_name);
			titleText.setText(parentActivity.getResources().getText(R.string.gcp_getcarbybrand_title));
			progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
			Logger.i(TAG, "---progressBar = " + (progressBar == null));
			mBtn_back = (Button)v.findViewById(R.id.btn_header_left);
			mBtn_back.setOnClickListener(this);
			mBtn_search = (Button)v.findViewById(R.id.btn_header_right);
			mBtn_search.setOnClickListener(this);
			mAListView_brand = (AmazingListView)v.findViewById(R.id.alv_gcp_getcarbybrand_brand);
			mAListView_brand.setOnItemClickListener(this);
			// Any scroll of the brand list closes the series panel.
			mAListView_brand.setScrollingListener(new AmazingListViewScrollListener() {
				@Override
				public void isScrolling() {
					closeAbove();
				}
			});
			mAlistView_series = (AmazingListView)v.findViewById(R.id.alv_gcp_getcarbybrand_series);
			mAlistView_series.setOnItemClickListener(this);
			mSMenu_carSeries = (SlidingMenu)v.findViewById(R.id.slidingmenulayout);
			// Leaves the brand icon column uncovered by the panel.
			mSMenu_carSeries.setAboveOffset(mslidingMenu_above_leftOffest);
			mSMenu_carSeries.setFadeEnabled(false);
			mRefreshRl = v.findViewById(R.id.rl_click_to_refresh);
			mRefreshBtn = (Button)v.findViewById(R.id.btn_click_to_refresh);
			mRefreshRl.setOnClickListener(this);
			mRefreshBtn.setOnClickListener(this);
			// Clears the brand highlight whenever the sliding menu reports it opened.
			mSMenu_carSeries.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
				
				@Override
				public void onOpened() {
					if (mBrandAdapter != null) {
						mBrandAdapter.setItemSelectPosition(-1);
					}
				}
			});
			mHandle = (ImageView)v.findViewById(R.id.iv_gcp_getcarbybrand_above_handle);
			mHandle.setOnClickListener(this);
			mCataView = (LetterCataView)v.findViewById(R.id.cataview_gcp_getcarbybrand_lettercata);
			mShowTextView = getShowText();
			// A letter tap or drag cancels the pending hide, shows the letter, and jumps the brand
			// list to the first row of that letter group.
			mCataView.addOnClickCata(new LetterCataView.OnClickCata(){
		        @Override
		        public void onClick(int sectionIndex, String context){
		        	if(mBrandAdapter != null && mAListView_brand != null){
		        		mShowTextView.removeCallbacks(runnable_noShow);
		        		mShowTextView.setText(context);
		        		postTask(mShowTextView);
		        		mAListView_brand.setSelection(mBrandAdapter.getPositionForSection(sectionIndex));
		        	}
		        }      
		    });
			
			mCataView.addOnScrollCata(new LetterCataView.OnScrollCata() {

		        @Override
		        public void onScroll(int sectionIndex, String context) {
		        	if(mBrandAdapter != null && mAListView_brand != null){
		        		mShowTextView.removeCallbacks(runnable_noShow);
		        		mShowTextView.setText(context);
		        		postTask(mShowTextView);
		        		mAListView_brand.setSelection(mBrandAdapter.getPositionForSection(sectionIndex));
		        	}
		        }
		    });
			
			mCataView.addOnFingerUp(new LetterCataView.OnFingerUp() {
				
				@Override
				public void onFingerUp() {
					noShowText();
				}
			});
			
		    // pageType decides what a pick does throughout onItemClick and onClick.
		    if(getArguments() != null) {
		    	pageType = getArguments().getString(PAGE_FROM); //get from pager "from";
		    }
			
			// Search is offered only when coming from the "gcp" page.
			if(pageType.equalsIgnoreCase("gcp")) {  //如果是从首页跳转过来的；
				mBtn_search.setVisibility(View.VISIBLE);
			} else {
				mBtn_search.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Flattens letter groups into one row index space. Position p is found by walking the groups
	 * and subtracting each group's size until p falls inside one. The selected row index is kept
	 * here, and -1 means none.
	 */
	class BrandAdapter extends AmazingAdapter {
		private int iSelectItem = -1;
		private List<Pair<String,List<CarBrand>>> data = null;
		public BrandAdapter(List<Pair<String,List<CarBrand>>> data) {
			this.data = data;
		}
		
		public void setItemSelectPosition(int position) {
			iSelectItem = position;
			notifyDataSetChanged();
		}
		
		public int getSelectItemPosition() {
			return iSelectItem;
		}
		
		@Override
	    public int getCount() {
	        int res = 0;
	        // Total rows is the sum of all group sizes. Section headers are not counted as
	        // separate rows.
	        for (int i = 0; i < data.size(); i++) { res += data.get(i).second.size(); }
	        return res;
	    }
		
		public void removeHistory() {
			if (data != null) {
				// The history entry can only be at index 1 of the first group, where
				// doInBackground places it. It is removed only if the sentinel icon matches.
				CarBrand item = data.get(0).second.get(1);
				if (item != null && "CarSeriesHistory".equals(item.sIcon)) {
					data.get(0).second.remove(1);
					notifyDataSetChanged();
				}
			}
		}

	    @Override
	    public CarBrand getItem(int position) {
	        // With group sizes [3, 2], position 4 is not below 3, so c becomes 3. It falls in [3,
	        // 5) and returns group 1, item 1. Positions past the end return null.
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) {
	            if (position >= c && position < c + data.get(i).second.size()) {
	                return data.get(i).second.get(position - c);
	            }
	            c += data.get(i).second.size();
	        }
	        return null;
	    }

	    @Override
	    public long getItemId(int i) { return i; }
	    
	    @Override 
		protected void onNextPageRequested(int page) { }
	    
		@Override
		protected void bindSectionHeader(View view, int position,boolean displaySectionHeader) {
			// A row that starts a group shows the letter header and hides the divider line. Other
			// rows do the reverse.
			if(displaySectionHeader) {
				view.findViewById(R.id.iv_gcp_getcarbybrand_carbrand_line).setVisibility(View.GONE);
				view.findViewById(R.id.car_brand_section_in).setVisibility(View.VISIBLE);
				TextView lSectionTitle = (TextView)view.findViewById(R.id.car_brand_section_in);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
			} else {
				view.findViewById(R.id.car_brand_section_in).setVisibility(View.GONE);
				view.findViewById(R.id.iv_gcp_getcarbybrand_carbrand_line).setVisibility(View.VISIBLE);
			}
		}
		

	    @Override 
	    public View getAmazingView(int position, View convertView, ViewGroup parent) {
	        View res = convertView;
	    	
	        if (res == null) res = parentActivity.getLayoutInflater().inflate(R.layout.gcp_carbrand_item, null);
	    
	        ImageView icon = (ImageView)res.findViewById(R.id.iv_gcpcarbrand_brandicon);
	        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        TextView name = (TextView)res.findViewById(R.id.tv_gcpcarbrand_brandname);
	        
	        // The selected row gets the highlighted logo background. The hot-cars branch below may
	        // replace it with its own pair.
	        if(iSelectItem == position){
	        	 icon.setBackgroundResource(R.drawable.brand_logobg02);
	        }else {
	         	icon.setBackgroundResource(R.drawable.brand_logobg01);
	        }
	        
	        CarBrand carBrand = getItem(position);
	        View tuijian_flag = res.findViewById(R.id.iv_gcpcarbrand_brandicon_tuijian);
	        // Recycled rows may carry the badge state of an earlier item, so it is set both ways.
	        if(carBrand.isTuiJian) {
	        	if (tuijian_flag.getVisibility() == View.INVISIBLE) {
	        		tuijian_flag.setVisibility(View.VISIBLE);
				}
	        } else {
	        	if (tuijian_flag.getVisibility() == View.VISIBLE) {
					tuijian_flag.setVisibility(View.INVISIBLE);
				}
	        }
	        if(!"CarSeriesHistory".equals(carBrand.sIcon)) { //汽车品牌
	        	// The hot-cars entry, with sId "0", shows a drawable background with no image and
	        	// uses the alternate icon width and margin.
	        	if(carBrand.sId.equals("0")){
		        	if(iSelectItem == position){
		        		icon.setBackgroundResource(R.drawable.btn_hot02);
		        	} else {
		        		icon.setBackgroundResource(R.drawable.btn_hot01);
		        	}
		        	icon.setImageDrawable(null);
		        	if(isAdded()){
		        		// Widths are switched in both directions because recycled rows may come
		        		// from the other kind of item. isAdded guards getResources, which needs an
		        		// attached fragment.
		        		if(icon.getLayoutParams().width != getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth_)){
		        			icon.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth_);
			        		((RelativeLayout.LayoutParams)icon.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.common_size_6);
		        		}
		        	}
		        	
		        } else { //车系汽车品牌
		        	// Normal brands load their logo from the icon URL and restore the standard
		        	// width and margin.
		        	mImageFetcher.loadImage(carBrand.sIcon, icon);
		        	if (isAdded()) {
		        		if (icon.getLayoutParams().width == getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth_)) {
		        			icon.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth);
		        			((RelativeLayout.LayoutParams)icon.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconleftmrg);
						}
					}
		        }
	        } else { //最近浏览;
	        	if (isAdded()) {
	        		if (icon.getLayoutParams().width == getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth_)) {
	        			icon.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconwidth);
	        			((RelativeLayout.LayoutParams)icon.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_brandiconleftmrg);
	        		}
				}
	        	// The history entry uses a local icon instead of a URL.
	        	icon.setImageDrawable(parentActivity.getResources().getDrawable(R.drawable.icon_history));
	        }

	        name.setText(carBrand.sName);
	        
	        return res;
	    }
	
	    @Override 
	    public void configurePinnedHeader(View header, int position, int alpha) {
		    TextView lSectionHeader = (TextView)header;
		    // The pinned header shows the letter of whichever group holds the top visible row.
		    lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
	    }
	
	    @Override 
	    public int getPositionForSection(int section) {
	        // Out-of-range sections are clamped. With 3 groups, section 5 becomes 2 and returns
	        // the summed size of groups 0 and 1. With no groups the loop never runs, so 0 is
	        // returned.
	        if (section < 0) section = 0;
	        if (section >= data.size()) section = data.size() - 1;
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) { 
	            if (section == i) { return c; }
	            c += data.get(i).second.size();
	        }
	        return 0;
	    }
	
	    @Override 
	    public int getSectionForPosition(int position) {
	        // Returns -1 for positions past the last row, such as the footer.
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) { 
	            if (position >= c && position < c + data.get(i).second.size()) {
	                return i;
	            }
	            c += data.get(i).second.size();
	        }
	        return -1;
	    }
	
	    @Override 
	    public String[] getSections() {
	        // Letters in group order. These same strings fill the letter index bar in
	        // onPostExecute.
	        String[] res = new String[data.size()];
	        for (int i = 0; i < data.size(); i++) { res[i] = data.get(i).first; }	
	        return res;	
	    }
	}
	
	/**
	 * Same flattened indexing as BrandAdapter, over one brand's sub-brands. Each sub-brand name is
	 * a section and its series are the rows.
	 */
	class SeriesAdapter extends AmazingAdapter {
		private List<Pair<String,List<CarSeries>>> data;
		boolean isHistroy = false;
		boolean isShowTuiJian = false;
		public SeriesAdapter(CarBrand carBrand,boolean isHistroy) {
			// The pairs hold the brand's own series lists, not copies, so later changes to those
			// lists show on the next redraw.
			List<CarSubBrand> list_data = carBrand.lstSubBrands;		
			if(list_data != null) {
				data = new ArrayList<Pair<String,List<CarSeries>>>();
				for (CarSubBrand carSdata:list_data) {
					data.add(new Pair<String, List<CarSeries>>(carSdata.sSubBrandName,carSdata.lstCarSeries));		
				}	
			}
			this.isHistroy = isHistroy;
		}
		
		public void setData(CarBrand carBrand) {
			List<CarSubBrand> list_data = carBrand.lstSubBrands;		
			if(list_data != null) {
				data = new ArrayList<Pair<String,List<CarSeries>>>();
				for (CarSubBrand carSdata:list_data) {
					data.add(new Pair<String, List<CarSeries>>(carSdata.sSubBrandName,carSdata.lstCarSeries));		
				}	
			}
		}
		
		/**
		 * Turns the numbered badges for the top three rows on or off and redraws.
		 */
		public void setShowTuiJian(boolean isShowTuiJian) {
			this.isShowTuiJian = isShowTuiJian;
			notifyDataSetChanged();
		}
		
		@Override
	    public int getCount() {
	        int res = 0;
	        for (int i = 0; i < data.size(); i++) { res += data.get(i).second.size(); }
	        return res;
	    }

	    @Override
	    public CarSeries getItem(int position) {
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) {
	            if (position >= c && position < c + data.get(i).second.size()) {
	                return data.get(i).second.get(position - c);
	            }
	            c += data.get(i).second.size();
	        }
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
		
	    @Override 
		protected void onNextPageRequested(int page) { }
	    
		@Override
		protected void bindSectionHeader(View view, int position,boolean displaySectionHeader) {
			if(displaySectionHeader)
			{
				view.findViewById(R.id.iv_gcp_getcarbybrand_carseries_line).setVisibility(View.GONE);
				view.findViewById(R.id.tv_gcpcarseries_section_header_in).setVisibility(View.VISIBLE);
				TextView lSectionTitle = (TextView)view.findViewById(R.id.tv_gcpcarseries_section_header_in);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
				
				if(isAdded()){
					lSectionTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.common_size_15), 0, 0, 0);				}
			}
			else{
				view.findViewById(R.id.tv_gcpcarseries_section_header_in).setVisibility(View.GONE);
				view.findViewById(R.id.iv_gcp_getcarbybrand_carseries_line).setVisibility(View.VISIBLE);
			}
		}
		
	    @Override 
	    public View getAmazingView(int position, View convertView, ViewGroup parent) {
	        View res = convertView;
	        CarSeries carSeries;
	        if (res == null) res = parentActivity.getLayoutInflater().inflate(R.layout.gcp_carbrand_carseriesitem, null);
	        View tuijian_num = res.findViewById(R.id.iv_tuijian_num);
	        // Badges show only for the first three rows of the hot-cars list, which is the range
	        // resId covers.
	        if (isShowTuiJian && (position < 3)) {
	        	if (tuijian_num.getVisibility() == View.INVISIBLE) {
	        		tuijian_num.setVisibility(View.VISIBLE);
				}
	        	tuijian_num.setBackgroundResource(resId[position]);
			} else {
				if (tuijian_num.getVisibility() == View.VISIBLE) {
					tuijian_num.setVisibility(View.INVISIBLE);
				}
			}
	        ImageView ivCarSeriesIcon = (ImageView)res.findViewById(R.id.iv_gcpcarseries_icon);
	        ivCarSeriesIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        TextView tvCarSeriesName = (TextView)res.findViewById(R.id.tv_gcpcarseries_seriesname);
	        TextView tvCarSeriesPrice = (TextView)res.findViewById(R.id.tv_gcpcarseries_seriesprice);
	        tvCarSeriesName.setSingleLine(false);
	        
	        carSeries = getItem(position);
	        if(mImageFetcher != null){
	        	mImageFetcher.loadImage(carSeries.sIcon, ivCarSeriesIcon);
	        }
	        tvCarSeriesName.setText(carSeries.sName);
	        // A price containing the unit character is split so the number is teal and the unit
	        // grey. For example, "12.5万" becomes a teal "12.5" followed by a grey " 万". Prices
	        // without the unit are all teal.
	        String price = carSeries.sPrice;
	        if(price.contains("万")){
				price = "<font color= '#00aead'>"+ price.substring(0, price.indexOf("万")) + "</font><font color= '#5b5e65'> 万</font>";
			}else{
				price = "<font color= '#00aead'>"+ price + "</font>";
			}
	        if(isAdded()){
	        	tvCarSeriesPrice.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.common_size_10));
			}
	        tvCarSeriesPrice.setText(Html.fromHtml(price));
	        return res;
	    }
	
	    @Override 
	    public void configurePinnedHeader(View header, int position, int alpha) {
		    TextView lSectionHeader = (TextView)header;
		    lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
		    // Same left padding as the in-list section header, so the pinned header lines up with
		    // it.
		    if(isAdded()){
				lSectionHeader.setPadding(getResources().getDimensionPixelSize(R.dimen.common_size_15), 0, 0, 0);
			}
	    }
	
	    @Override 
	    public int getPositionForSection(int section) {
	        if (section < 0) section = 0;
	        if (section >= data.size()) section = data.size() - 1;
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) { 
	            if (section == i) { return c; }
	            c += data.get(i).second.size();
	        }
	        return 0;
	    }
	
	    @Override 
	    public int getSectionForPosition(int position) {
	        int c = 0;
	        for (int i = 0; i < data.size(); i++) { 
	            if (position >= c && position < c + data.get(i).second.size()) {
	                return i;
	            }
	            c += data.get(i).second.size();
	        }
	        return -1;
	    }
	
	    @Override 
	    public String[] getSections() {
	        String[] res = new String[data.size()];
	        for (int i = 0; i < data.size(); i++) { res[i] = data.get(i).first; }	
	        return res;	
	    }
	}
	
	/**
	 * Loads and parses the brand list. onPreExecute and onPostExecute run on the UI thread, and
	 * doInBackground runs on a worker thread.
	 */
	class CarBrandTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Marks the automatic load as done even if this attempt later fails. After that, only
			// the refresh button retries.
			isHasStart = true;
			if(progressBar.getVisibility() == View.INVISIBLE){
				progressBar.setVisibility(View.VISIBLE);
			}
			mRefreshRl.setVisibility(View.GONE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// A null result means no JSON was available and the task reports failure.
			String json = mJsonCache.getJson("comm", URL_JSON, false);
			if (json != null) {
				lstBrandData = analyzJson(json);
				if (lstBrandData != null) {					
					// The history entry is added only when history is non-empty and a first group
					// with at least one brand exists. It wraps the shared history list itself as a
					// single sub-brand.
					if (CarSeriesHistory.LST_CARSERIES_HISTORY.size() > 0 && lstBrandData.size() > 0 && lstBrandData.get(0).second.size() > 0) {
						CarSubBrand history_subBrand;
						CarBrand carHistoryData;
						List<CarSubBrand> history = new ArrayList<CarSubBrand>();
						history_subBrand = new CarSubBrand();
						history_subBrand.lstCarSeries = CarSeriesHistory.LST_CARSERIES_HISTORY;
						history_subBrand.sSubBrandName = mHistoryName;
						history.add(history_subBrand);
						carHistoryData = new CarBrand();
						carHistoryData.sName = mHistoryName;
						carHistoryData.sIcon = "CarSeriesHistory";
						carHistoryData.lstSubBrands = history;
						// recently viewed entry goes second in the first group
						lstBrandData.get(0).second.add(1, carHistoryData);
					}
					return true;
				}
			}
			return false;
		}
		
		 @Override
 		protected void onPostExecute(Boolean boolean1) {
 			super.onPostExecute(boolean1);
 			// parentActivity is null once the view is destroyed, and then no UI is touched.
 			if(parentActivity != null) {
 				mRefreshRl.setVisibility(View.GONE);
 				// A successful parse with zero groups, for example JSON without "letters", still
 				// shows the refresh button. A false result short-circuits before lstBrandData is
 				// read, so a null list is never dereferenced.
 				if (boolean1 && lstBrandData.size() > 0) { 
 					mAListView_brand.setPinnedHeaderView(LayoutInflater.from(parentActivity).inflate(R.layout.listview_section_title, mAListView_brand, false));
 					mBrandAdapter = new BrandAdapter(lstBrandData);
 					mAListView_brand.setAdapter(mBrandAdapter);
 					// The index bar is sized to the sliding menu's current height.
 					mCataView.setCataLetter(new ArrayList<String>(Arrays.asList(mBrandAdapter.getSections())), mSMenu_carSeries.getHeight(), -1, -1);
 				} else {
 					mRefreshRl.setVisibility(View.VISIBLE);
 					Toast.makeText(parentActivity, parentActivity.getResources().getString(R.string.no_network_connection_toast) ,Toast.LENGTH_SHORT).show();
 				}
 				if(progressBar.getVisibility() == View.VISIBLE){
 					progressBar.setVisibility(View.INVISIBLE);
 				}
 			}
 			// Cleared so the refresh handler starts a new task without cancelling a finished one.
 			carBrandTask = null;
 		}
		 
		/**
		 * Builds letter groups, then brands, then sub-brands, then series. Letters are upper-cased
		 * for section titles. Every loop also stops when parentActivity becomes null, which
		 * returns partial data.
		 */
		private List<Pair<String,List<CarBrand>>> analyzJson(String result) {
			JSONArray jArray = null,jBrand;
			List<Pair<String,List<CarBrand>>> result_data = new ArrayList<Pair<String,List<CarBrand>>>(); 
			JSONObject jObject,jObject_car,jLetter;				
			try {
				jObject = new JSONObject(result);
				if(!jObject.isNull("letters")) {
					jArray = jObject.getJSONArray("letters");
				}
				JSONArray jArraySubBrand;
				if(jArray != null) {
					for(int i=0;i<jArray.length() && null != parentActivity;i++) {
						jLetter = jArray.getJSONObject(i);
						CarLetter carLetter = new CarLetter();
						carLetter.iBrandNum = jLetter.getInt("brandNum");
						carLetter.letter = jLetter.getString("letter");
						List<CarBrand> brands = new ArrayList<CarBrand>();
						carLetter.lstBrands = brands;
						Pair<String,List<CarBrand>> pair_letter = new Pair<String,List<CarBrand>> (jLetter.getString("letter").toUpperCase(Locale.getDefault()), brands);
						result_data.add(pair_letter);
				
						jBrand = jLetter.getJSONArray("brands");
						for (int j = 0;j<jBrand.length() && null != parentActivity;j++) {
							JSONObject jObject_brand = jBrand.getJSONObject(j);
							CarBrand carBrand = new CarBrand();
							brands.add(carBrand);
							carBrand.sId = jObject_brand.getString("id");
							carBrand.iSubBrandNum = jObject_brand.getInt("subBrandNum");
							carBrand.sIcon = jObject_brand.getString("icon");
							carBrand.sKeyword = jObject_brand.getString("keyword");
							carBrand.sName = jObject_brand.getString("name");
							// In the first letter group, every brand except the one named hot cars
							// is flagged as recommended.
							if (i == 0 && !carBrand.sName.equals("热门车")) {
								carBrand.isTuiJian = true;
							}
							List<CarSubBrand> subBrands = new ArrayList<CarSubBrand>();
							carBrand.lstSubBrands = subBrands;
							
							if(!jObject_brand.isNull("subBrands")){
								jArraySubBrand = jObject_brand.getJSONArray("subBrands");

								// Only a brand with an empty sub-brand array takes its own price,
								// which is then used when it is picked directly as a series.
								if(jArraySubBrand.length() == 0){

									carBrand.sPrice = jObject_brand.isNull("price")?"":jObject_brand.getString("price");
								}
	
								for(int h =0;h<jArraySubBrand.length() && null != parentActivity;h++) {
									JSONObject jObject_subBrand =jArraySubBrand.getJSONObject(h);
									CarSubBrand carSubBrand = new CarSubBrand();
									subBrands.add(carSubBrand);
									carSubBrand.iSeriesNum = jObject_subBrand.getInt("seriesNum");
									carSubBrand.sSubBrandId = jObject_subBrand.getString("subBrandId");
									carSubBrand.sSubBrandName = jObject_subBrand.getString("subBrandName");
									
									List<CarSeries> carSeries = new ArrayList<CarSeries>();
									carSubBrand.lstCarSeries = carSeries;
									
									if(!jObject_subBrand.isNull("series")) {
										JSONArray jArrayCar = jObject_subBrand.getJSONArray("series");
						
										for(int g =0;g<jArrayCar.length() && null != parentActivity;g++) {
											jObject_car = jArrayCar.getJSONObject(g);
											CarSeries car = new CarSeries();
											carSeries.add(car);
											car.iId = jObject_car.getInt("id");
											car.sName = jObject_car.getString("name");
											car.sIcon = jObject_car.getString("icon");
											car.sPrice = jObject_car.getString("price");
										}
										
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				// Any missing key or bad type throws JSONException. The cached copy is then
				// deleted and null returned, which doInBackground treats as failure.
				e.printStackTrace();
				mJsonCache.deletJsonByName("comm", URL_JSON);
				result_data.clear();
				result_data = null;
			}
			return result_data;
		}

	}
}
