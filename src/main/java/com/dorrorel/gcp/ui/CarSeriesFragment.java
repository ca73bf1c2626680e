/*
 * Builds the car-series screen: four tab pages (cars, dealers, info, work) are stacked in one
 * container and switched by visibility from a RadioGroup, under a header with back, city, collect
 * and share buttons. Baidu location callbacks become messages to a CarSeriesHandlerNew, and the
 * fragment passes itself to that handler and to each CarSeriesCityTaskNew. It also exposes public
 * steps (locateSuccess, locateFailed, analLocSuccess, analLocFailed) that move the location flow
 * on. City state is shared through static GCPUtils fields such as tempCityId, tempCityName, lon,
 * lat and bJustShowOne. onCreate must run before onCreateView, because the handler and location
 * client it creates are used while the tabs are built.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.task.CarSeriesCityTaskNew;
import com.dorrorel.gcp.task.CarSeriesHandlerNew;
import com.dorrorel.gcp.ui.view.CarsView;
import com.dorrorel.gcp.ui.view.DealersView;
import com.dorrorel.gcp.ui.view.FragmentWork;
import com.dorrorel.gcp.ui.view.InfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the header buttons, its own tab-change listener and
 * its own location listener.
 */
public class CarSeriesFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, BDLocationListener {
	
	public static final String TAG = CarSeriesFragment.class.getSimpleName();
	
	/**
	 * Argument keys read in onCreate: an int series id and a String series name; the arguments
	 * bundle must be set before the fragment is created.
	 */
	public static final String GCP_CARPARENT_SERIES_ID = "gcp_carparent_series_id";
	public static final String GCP_CARSERIES_NAME = "gcp_carseries_name";
	
	/**
	 * The view-type constants reuse layout resource ids, so mViewType holds one of these ids and
	 * getViewType is compared against them.
	 */
	private static final int VIEW_TYPE_CARS = R.id.layout_car_series_cars_new;
	private static final int VIEW_TYPE_DEALERS = R.id.layout_car_series_dealers_new;
	private static final int VIEW_TYPE_INFO = R.id.layout_car_series_infos_new;
	private static final int VIEW_TYPE_WORK = R.id.layout_car_series_cars_work;
	
	/** 弹出正常提示框 */
	private static final int DIALOG_TYPE_NORMAL = 0;
	/** 距离排序，弹出提示框 */
	private static final int DIALOG_TYPE_DISTANCE = 1;
	
	private int mSeriesId;							//车系id
	private String mSeriesName;						//车系名
	private BaseFragmentActivity mContext;			//上下文
	private GCP_JsonCacheUtils mJsonCache;			//缓存
	private int mScreenWidth;						//屏幕宽
	private int mScreenHeight;						//屏幕高
	private int mHeaderHeight;						//标题栏高
	private int mContentHeight;						//内容区高度
	
	/** 刚创建，首次onResume时不刷新 */
	private boolean bFromBrand = false;
	/** startActivityForResult返回 */
	private boolean bFromActivityResult = false;
	/** 是否首次定位 */
	private boolean bFirstLocate = true;
	
	/**
	 * Created in onCreate; addViews registers every tab holder with it through setView, and
	 * stopAllTasks clears its pending messages.
	 */
	private CarSeriesHandlerNew mHandler;
	public DealersView mDealersHolder;
	private CarsView mCarsHolder;
	private InfoView mInfoHolder;
	private FragmentWork mWorkFragment;
	
	private RelativeLayout mContainer;
	private View mCarsView;
	private View mDealersView;
	private View mInfoView;
	private View mWorkView;
	private Button mBtnCity;
	private View mBtnCollect;
	private View mBtnShare;
	public View mIvMask;
	private CarSeriesCityTaskNew mCityTask;			//解析城市Api
	
	private RadioGroup mRadioGroup;
	private RadioButton mRbCars;
	private RadioButton mRbDealers;
	private RadioButton mRbInfos;
	private RadioButton mRbWork;
	/**
	 * Only stored and read through setSubSeriesId and getSubSeriesId.
	 */
	private String mSubSeriesId;
	
	private int mViewType;							//当前页面类型
	private boolean isReloc;							//判断是否按距离排序
	private boolean isLocating;						//判断是否正在定位
	private boolean isLoading;						//判断是否正在加载数据（车型详情、商家列表、车型行情）
	
	/**
	 * Only one prompt is kept; showChooseDialog dismisses a prompt that is still showing before it
	 * creates the next.
	 */
	private AlertDialog mDialog;					//提示框
	/**
	 * Registered in onCreate, stopped in onDestroyView and unregistered in onDestroy.
	 */
	private LocationClient mLocationClient;			//定位

	/**
	 * setFromBrand(true) makes the first onResume skip its refresh, because the data is loaded as
	 * the views are built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "onCreate");
		setFromBrand(true);
		Bundle bundle = getArguments();
		mSeriesId = bundle.getInt(GCP_CARPARENT_SERIES_ID);
		mSeriesName = bundle.getString(GCP_CARSERIES_NAME);
		// The host activity must be a BaseFragmentActivity, or this cast throws
		// ClassCastException.
		mContext = (BaseFragmentActivity) getActivity();
		mJsonCache = new GCP_JsonCacheUtils(mContext);
		initDisplay();
		// The handler must exist before onCreateView, because addViews registers each holder with
		// it.
		mHandler = new CarSeriesHandlerNew();
		mHandler.setFragment(this);
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mLocationClient.registerLocationListener(this);
		mLocationClient.setLocOption(GCPUtils.setLocationOption());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView");
		View rootView = inflater.inflate(R.layout.car_series_new_layout, container, false);
		rootView.findViewById(R.id.btn_back_car_series_new_header).setOnClickListener(this);
		//标题
		((TextView) rootView.findViewById(R.id.tv_title_car_series_new_header)).setText(mSeriesName);
		mBtnCity = (Button) rootView.findViewById(R.id.btn_city_car_series_new_header);
		mBtnCollect = rootView.findViewById(R.id.btn_collect_car_series_new_header);
		mBtnShare = rootView.findViewById(R.id.btn_share_car_series_new_header);
		mIvMask = rootView.findViewById(R.id.iv_mask_car_series_new);
		// The collect icon shows whether the series id, as a string, is already stored in
		// CollectionData.
		if (CollectionData.isAdded(String.valueOf(getSeriesId()))) {
			mBtnCollect.setBackgroundResource(R.drawable.btn_collection_c);
		} else {
			mBtnCollect.setBackgroundResource(R.drawable.btn_collection_selector);
		}
		// The header is sized using mScreenWidth, which initDisplay filled in onCreate.
		initTitleMetrics(rootView.findViewById(R.id.include_header_car_series_new));
		//标签
		mBtnCity.setText(GCPUtils.getChangeCityName());
		mBtnCity.setOnClickListener(this);
		mBtnCollect.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mContainer = (RelativeLayout) rootView.findViewById(R.id.container_car_series_new);
		mRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_header_car_series_new);
		mRbCars = (RadioButton) mRadioGroup.findViewById(R.id.rb_cars_car_series_new);
		mRbDealers = (RadioButton) mRadioGroup.findViewById(R.id.rb_dealers_car_series_new);
		mRbInfos = (RadioButton) mRadioGroup.findViewById(R.id.rb_info_car_series_new);
		mRbWork = (RadioButton) mRadioGroup.findViewById(R.id.rb_work_car_series_new);
		mRadioGroup.setOnCheckedChangeListener(this);
		// The listener is set before addViews; its final check of the cars tab then goes through
		// onCheckedChanged and setView, which need all four views to exist.
		addViews(savedInstanceState);
		// The container is not laid out yet, so it is measured with an unspecified height and its
		// measured height is kept as the content height.
		measureRelativeLayout(mContainer);
		mContentHeight = mContainer.getMeasuredHeight();
		return rootView;
	}
	
	/**
	 * Only the cars page reloads here; the other tabs are refreshed in onResume.
	 */
	@Override
	public void onReLoad(Intent intent) {
		Logger.i(TAG, "onReLoad");
		Logger.i(TAG, "------从车型页返回------");
		if(mCarsHolder != null) {
			mCarsHolder.onReload();
		}
	}
	
	@Override
	public void onLeave() {
		Logger.i(TAG, "onLeave");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.i(TAG, "onStart");
	}
	
	/**
	 * There are three paths: the first resume after creation does nothing; a resume after
	 * onActivityResult only clears the flag, since that method already handled the result; any
	 * other resume refreshes the holders, the collect icon and the city. The work page is resumed
	 * on every path.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.i(TAG, "onResume");
		if (isFromBrand()) {
			setFromBrand(false);
		} else {
			if (isFromActivityResult()) {
				setFromActivityResult(false);
			} else {
				Logger.i(TAG, "------从收藏夹或者对比页返回------");
				if (mInfoHolder != null) {
					mInfoHolder.onResume();
				}
				if (mCarsHolder != null) {
					mCarsHolder.onResume();
				}
				
				if (CollectionData.isAdded(String.valueOf(getSeriesId()))) {
					mBtnCollect.setBackgroundResource(R.drawable.btn_collection_c);
				} else {
					mBtnCollect.setBackgroundResource(R.drawable.btn_collection_selector);
				}
				
				// On a city mismatch the prompt is shown only if it has not been shown yet and the
				// fragment is visible. Otherwise the data reloads directly, and dealers sorted
				// with sort type 21 first get their hot-sort state set.
				if (!isSameByCityBtn()) {
					if (!GCPUtils.bJustShowOne && isVisible()) {
						showChooseDialog(DIALOG_TYPE_NORMAL, true);
					} else {
						if (mDealersHolder.getSortType() == 21) {
							mDealersHolder.setRbHotState(true);
						}
						reLoadData();
					}
				}
			}
		}
		
		if (mWorkFragment != null) {
			mWorkFragment.onTaskResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mWorkFragment != null) {
			mWorkFragment.onTaskPause();
		}
	}
	
	/**
	 * Setting the flag first makes the next onResume skip its own refresh; this method decides
	 * what to reload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i(TAG, "onActivityResult");
		setFromActivityResult(true);
		if (requestCode == 2369) {							//车图大图
			Logger.i(TAG, "------从车系大图页返回------");
			if (mCarsHolder != null) {
				mCarsHolder.onActivityResult(data);
			}
		} else if (requestCode == 2368) {	//选择城市页
			// Only RESULT_CANCELED from the city chooser leads to a reload check; other result
			// codes from request 2368 change nothing here.
			if (resultCode == Activity.RESULT_CANCELED) {
				Logger.i(TAG, "------从选择城市页返回------");
				if (!isSameByCityBtn()) {
					reLoadData();
				}
			}
		} else if (requestCode == 2355) {	//问促销价页
			Logger.i(TAG, "------从问促销价页返回------");
			if (!isSameByCityBtn()) {
				// Unlike onResume, this path does not check isVisible before prompting.
				if (!GCPUtils.bJustShowOne) {
					showChooseDialog(DIALOG_TYPE_NORMAL, true);
				} else {
					if (mDealersHolder.getSortType() == 21) {
						mDealersHolder.setRbHotState(true);
					}
					reLoadData();
				}
			}
		}
	}
	
	/**
	 * Stopping location and all tasks here, and clearing pending handler messages, keeps late
	 * results from reaching the views being torn down.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mLocationClient.stop();
		setIsLocating(false);
		stopAllTasks();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; the client itself was already stopped in
		// onDestroyView.
		mLocationClient.unRegisterLocationListener(this);
		super.onDestroy();
	}
	
	/** 按钮监听器 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_car_series_new_header:
			mContext.goBackAndShowPreView(null);
			break;
		case R.id.btn_city_car_series_new_header:
			// Changing city is refused while the dealers tab uses sort type 21.
			if (getViewType() == VIEW_TYPE_DEALERS && mDealersHolder.getSortType() == 21) {
				Toast.makeText(mContext, R.string.gcp_car_can_not_change_city, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(mContext, Comm_ChoseCity.class);
				// Request code 2368 matches the city-chooser branch in onActivityResult.
				startActivityForResult(intent, 2368);
			}
			break;
		case R.id.btn_collect_car_series_new_header:
			//百度统计
			StatService.onEvent(getActivity(), getString(R.string.chexishoucang), getString(R.string.chexishoucang_desc));
			//友盟统计
			MobclickAgent.onEvent(getActivity(), getString(R.string.chexishoucang), getString(R.string.chexishoucang_desc));
			
			// Collecting needs an image URL and a price from the cars page; if either is null or
			// empty, the click does nothing beyond the analytics events that already fired.
			if (mCarsHolder == null || mCarsHolder.getImageUrl() == null 
					|| mCarsHolder.getImageUrl().equalsIgnoreCase("") || mCarsHolder.getPrice() == null
					|| mCarsHolder.getPrice().equalsIgnoreCase("")) {
				break;
			}
			CollectCarInfo collectCarInfo = new CollectCarInfo();
			collectCarInfo.carId = String.valueOf(getSeriesId());
			collectCarInfo.carImgUrl = mCarsHolder.getImageUrl();
			collectCarInfo.carTitle = getSeriesName();
			collectCarInfo.carPriceVendor = mCarsHolder.getPrice();
			collectCarInfo.seriesId = String.valueOf(getSeriesId());
			collectCarInfo.isSeries = "1";
			System.out.println("收藏：车系id：" + getSeriesId());
			// Status 3 is treated as added: the icon turns to collected, and the info page button
			// is synced. Status 0 deletes this series id and restores the uncollected icon. Any
			// other status leaves the UI unchanged.
			int status = CollectionData.updataHistory(collectCarInfo);
			if (status == 3) {
				if (mInfoHolder != null && !mInfoHolder.isFromInfos()) {
					Toast.makeText(mContext, "已加入收藏！", Toast.LENGTH_SHORT).show();
				}
				mBtnCollect.setBackgroundResource(R.drawable.btn_collection_c);
				if (mInfoHolder != null && mInfoHolder.getBtnSubInfo() != null) {
					mInfoHolder.setBtnSubInfoState(true, mInfoHolder.isFromInfos());
				}
			} else if (status == 0) {
				List<String> del = new ArrayList<String>();
				del.add(String.valueOf(getSeriesId()));
				CollectionData.deleteData(del);
				Toast.makeText(mContext, "已取消收藏！", Toast.LENGTH_SHORT).show();
				mBtnCollect.setBackgroundResource(R.drawable.btn_collection_selector);
				if (mInfoHolder != null && mInfoHolder.getBtnSubInfo() != null) {
					mInfoHolder.setBtnSubInfoState(false, mInfoHolder.isFromInfos());
				}
			}
			break;
			
		case R.id.btn_share_car_series_new_header:
			// The text/plain query lists every app that can receive a send. A separate intent is
			// then built for each package whose name contains one of the four filter substrings.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			 
			List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
			if (!resInfo.isEmpty()){ 
			    List<Intent> targetedShareIntents = new ArrayList<Intent>();
			    for (ResolveInfo info : resInfo) {
			        Intent targeted = new Intent(Intent.ACTION_SEND);
			        targeted.setType("image/*");
			 
			        ActivityInfo activityInfo = info.activityInfo;
			 
			        // 根据包名筛选展现出来的软件
			        if (activityInfo.packageName.contains("qzone")
			                || activityInfo.packageName.contains("tencent.mm")
			                || activityInfo.packageName.contains("weibo")
			                || activityInfo.packageName.contains("renren")) {
			        	if (activityInfo.packageName.contains("tencent.mm")) {	//微信分享文本
			        		targeted.setType("text/plain");
			        	}
			            // The format arguments are the series name, the price from the cars page
			            // (an empty string if that page is null) and the series id.
			            targeted.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.text_share_car_series), 
					            		getSeriesName(), getPrice(), Integer.valueOf(getSeriesId())));
			            targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            targeted.setPackage(activityInfo.packageName);
			            targetedShareIntents.add(targeted);
			        }
			    }
			 
			    // The first targeted intent becomes the chooser's base, and the rest are passed as
			    // initial intents, so the chooser lists only the filtered apps. For example, three
			    // matches give one base and two extras. If the query itself returns nothing, no
			    // toast is shown.
			    if (targetedShareIntents.size() > 0) {
			        Intent chooserIntent = Intent.createChooser(
			                targetedShareIntents.remove(0), getString(R.string.text_share_to_apps));  
			        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, 
			        		targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));  
			        startActivity(chooserIntent);
			    } else {
			    	Toast.makeText(mContext, getString(R.string.text_theres_no_apps_to_share), Toast.LENGTH_SHORT).show();
			    }
			}
			break;
			
		default:
			break;
		}
	}

	/** 标签页切换监听 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tab colors are refreshed before the switch, so they follow the RadioGroup's new
		// checked state.
		setRBtnState();
		switch (checkedId) {
		case R.id.rb_cars_car_series_new:
			setView(VIEW_TYPE_CARS);
			break;
			
		case R.id.rb_dealers_car_series_new:
			setView(VIEW_TYPE_DEALERS);
			// On the first visit the dealers list is requested, and on the first location attempt
			// a missing fix triggers a new one through message LOC_START.
			if (mDealersHolder.isFirstLoad()) {							//首次加载
				mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_DEALERS_START);
				if (isBFirstLocate()) {									//首次进入
					Logger.i(TAG, "------初次进入------,long = " +  GCPUtils.lon);
					if (!isEntryLocSuccess()) {							//定位未获取到经纬度
						Logger.i(TAG, "------进入时定位失败，重新开始定位------");
						mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_START);
					} else {											//定位获取到经纬度
						// With coordinates already known, the city prompt needs three things: it
						// has not been shown yet, the located city id is non-empty, and that id
						// differs from the current city.
						if (!GCPUtils.bJustShowOne && !isBSameById() && !isBCityIdNull()) {
							Logger.i(TAG, "------定位与缓存不同，弹出城市提示框------");
							showChooseDialog(DIALOG_TYPE_NORMAL, false);
						}
					}
				}
			} else {													//非首次加载
				// On later visits, the prompt or reload happens only when the city button no
				// longer matches the global city or the city the dealers list was loaded for.
				if (!isSameByCityBtn()) {
					if (!GCPUtils.bJustShowOne) {
						showChooseDialog(DIALOG_TYPE_NORMAL, true);
					} else {
						if (mDealersHolder.getSortType() == 21) {
							mDealersHolder.setRbHotState(true);
						}
						reLoadData();
					}
				}
			}
			break;
			
		case R.id.rb_info_car_series_new:
			//百度统计
			StatService.onEvent(getActivity(), getString(R.string.chexihangqing), getString(R.string.chexihangqing_desc));
			//友盟统计
			MobclickAgent.onEvent(getActivity(), getString(R.string.chexihangqing), getString(R.string.chexihangqing_desc));
			setView(VIEW_TYPE_INFO);
			// This follows the dealers flow, except that on later visits there is no sort-type 21
			// reset before reloading.
			if (mInfoHolder.isFirstLoad()) {
				mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_INFOS_START);
				if (isBFirstLocate()) {									//首次进入
					if (!isEntryLocSuccess()) {							//定位未获取到经纬度
						mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_START);
					} else {											//定位获取到经纬度
						if (!GCPUtils.bJustShowOne && !isBSameById() && !isBCityIdNull()) {
							Logger.i(TAG, "------定位与缓存不同，弹出城市提示框------");
							showChooseDialog(DIALOG_TYPE_NORMAL, false);
						}
					}
				}
			} else {
				if (!isSameByCityBtn()) {
					if (!GCPUtils.bJustShowOne) {
						showChooseDialog(DIALOG_TYPE_NORMAL, true);
					} else {
						reLoadData();
					}
				}
			}
			break;
			
		case R.id.rb_work_car_series_new:
			//百度统计
			StatService.onEvent(GCPApplication.getContext(), getString(R.string.tichezuoye), getString(R.string.tichezuoye_desc));
			//友盟统计
			MobclickAgent.onEvent(GCPApplication.getContext(), getString(R.string.tichezuoye), getString(R.string.tichezuoye_desc));
			setView(VIEW_TYPE_WORK);
			// The work page fetches only until it reports itself initialized, so later visits
			// reuse its content.
			if (mWorkFragment != null && !mWorkFragment.isInitialized()) {
				mWorkFragment.fetch();
			}
			break;
		default:
			break;
		}
	}

	/** 是否切换城市提示框 */
	private void showChooseDialog(int type, final boolean cancelWithLoadData) {
		String msg = null;
		if (!GCPUtils.tempCityName.equalsIgnoreCase("")) {
			switch (type) {
			case DIALOG_TYPE_NORMAL:
				msg = "您所在的城市为" + GCPUtils.tempCityName + "，是否切换到" + GCPUtils.tempCityName + "？";
				break;
			case DIALOG_TYPE_DISTANCE:
				msg = "您所在的城市为" + GCPUtils.tempCityName + "，如需使用距离排序，请切换为" + GCPUtils.tempCityName;
				break;
			default:
				break;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(msg);
			// The negative button switches to the located city, updates the button text and
			// reloads the visible tab.
			builder.setNegativeButton(getString(R.string.city_change), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GCPUtils.bJustShowOne = true;
					GCPUtils.changeCity(GCPUtils.tempCityId, GCPUtils.tempCityName);
					mBtnCity.setText(GCPUtils.getChangeCityName());
					reLoadData();
					
					//重新定位
					if (isReloc() && getViewType() == VIEW_TYPE_DEALERS) {
						setIsReLocate(false);
						mDealersHolder.setRbDisState(true);
					}
				}
			});
			builder.setPositiveButton(getString(R.string.city_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GCPUtils.bJustShowOne = true;
					if (cancelWithLoadData) {
						reLoadData();
					}
					if (mDealersHolder.getSortType() == 21) {
						mDealersHolder.setRbHotState(true);
					}
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {				//点击其它地方
				@Override
				public void onCancel(DialogInterface dialog) {
					GCPUtils.bJustShowOne = true;
					if (cancelWithLoadData) {
						reLoadData();
					}
					if (mDealersHolder.getSortType() == 21) {
						mDealersHolder.setRbHotState(true);
					}
				}
			});
			// The previous prompt is dismissed so that two prompts never stack.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = builder.create();
			mDialog.show();
			Logger.i(TAG, "------提示框 = ------" + msg);
		}
	}
	
	/**
	 * The button text is refreshed first, so later isSameByCityBtn checks compare against the new
	 * city. Only the dealers and info tabs reload; on the cars and work tabs only the text and the
	 * no-dealer tip flag change.
	 */
	private void reLoadData() {
		Logger.i(TAG, "------重新加载数据------");
		mBtnCity.setText(GCPUtils.getChangeCityName());
		mDealersHolder.setBShowNoDealerTip(true);
		if (getViewType() == VIEW_TYPE_DEALERS) {
			setIsLoading(true);
			mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_DEALERS_RELOAD);
		} else if (getViewType() == VIEW_TYPE_INFO) {
			mInfoHolder.setClear();
			mInfoHolder.setBPull(false);
			mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_INFOS_START);
		}
	}
	
	/** 初始化属性，获取宽、高 */
	private void initDisplay() {
		// Pixel size of the default display, read once in onCreate.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}
	
	/** 重新设置标题宽 */
	private void initTitleMetrics(View rootView) {
		View llRight = rootView.findViewById(R.id.ll_right_car_series_new_header);
		View tvTitle = rootView.findViewById(R.id.tv_title_car_series_new_header);
		int llWidth;
		GCPUtils.measureView(llRight);
		llWidth = llRight.getMeasuredWidth();
		int tvWidth = mScreenWidth - 2 * llWidth;
		ViewGroup.LayoutParams lp = tvTitle.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.width = tvWidth;
		tvTitle.setLayoutParams(lp);
		GCPUtils.measureV(rootView);
		mHeaderHeight = rootView.getMeasuredHeight();
	}
	
	/** 终止所有任务 */
	private void stopAllTasks() {
		// A null token removes every pending callback and message for this handler.
		mHandler.removeCallbacksAndMessages(null);
		if (mCarsHolder != null) {
			mCarsHolder.cancelTask();				//终止车型信息页任务
		}
		if (mDealersHolder != null) {
			mDealersHolder.cancelTask();			//终止商家列表页任务
		}
		if (mInfoHolder != null) {
			mInfoHolder.cancelTask();				//终止车型行情页任务
		}
		if (mCityTask != null && !mCityTask.isCancelled()) {
			mCityTask.cancel(true);					//终止解析城市任务
			mCityTask = null;
		}
	}
	
	/** 接收位置信息回调 */
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// The client is stopped after each callback, so each startLocate yields a single result.
		mLocationClient.stop();
		int loc_code = bdLocation.getLocType();
		// Location types 62, 63 and 162 through 167 are treated as failure and reported with
		// message LOC_START_FAILED; every other type counts as a fix and the BDLocation travels to
		// the handler as the obj of message LOC_START_SUCCESS.
		if (loc_code == BDLocation.TypeCriteriaException || loc_code == BDLocation.TypeNetWorkException || (loc_code >= 162 && loc_code <= 167)) {
			Logger.i(TAG, "------定位失败------");
			mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_START_FAILED);
		} else {
			Logger.i(TAG, "------定位成功,loc = " + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "------");
			Message msg = new Message();
			msg.what = CarSeriesHandlerNew.LOC_START_SUCCESS;
			msg.obj = bdLocation;
			mHandler.sendMessage(msg);
		}
	}
	
	/** 接收POI获取信息回调 */
	@Override
	public void onReceivePoi(BDLocation bdLocation) {}
	
	/** 开始重新定位 */
	public void startLocate() {
		if (getPb() != null) {
			getPb().setVisibility(View.VISIBLE);
		}
		setIsLocating(true);
		mLocationClient.start();
	}
	
	/** 定位成功 */
	public void locateSuccess(BDLocation location) {
		Logger.i(TAG, "isEntryLocSuccess = " + isEntryLocSuccess() + ",isBfirstLocate = " + isBFirstLocate());
		if (!isEntryLocSuccess() && isBFirstLocate()) {	//初次进入车型首页，定位成功后，则解析定位
			Logger.i(TAG, "------首次进入车系页，重定位成功，开始解析------");
			mCityTask = getCityTask(location);
			mCityTask.execute(new String[] {""});
			
		} else if (isReloc()) {	//按距离排序，定位成功后，解析定位
			Logger.i(TAG, "------按距离排序，重定位成功，开始解析------");
			cancelCityTask();
			mCityTask = getCityTask(location);
			mCityTask.execute(new String[] {""});
		}
	}
	
	/** 定位失败 */
	public void locateFailed() {
		setIsLocating(false);
		closePb();
		if (isBFirstLocate()) {	//首次进入
			Logger.i(TAG, "------首次进入车系页，重定位失败------");
			setBFirstLocate(false);
		} else if (isReloc()) {
			Logger.i(TAG, "------按距离排序，重定位失败------");
			setCityBtn(true);
			setIsReLocate(false);
		}
		Toast.makeText(mContext, "暂时无法获取您的位置信息", Toast.LENGTH_LONG).show();
	}
	
	/** 解析定位成功 */
	public void analLocSuccess() {
		setIsLocating(false);
		closePb();
		Logger.i(TAG, "------解析定位信息成功------");
		if (isBFirstLocate()) {
			Logger.i(TAG, "------首次进入车系页，解析定位信息成功------");
			setBFirstLocate(false);
			Logger.i(TAG, "------tempCityId = " + GCPUtils.tempCityId + ", cityId = " + GCPUtils.cityIdStr);
			if (!isBSameById()) {
				showChooseDialog(DIALOG_TYPE_NORMAL, false);
			}
		} else if (isReloc()) {
			Logger.i(TAG, "------按距离排序，解析定位信息成功-------");
			if (!isBSameById()) {
				showChooseDialog(DIALOG_TYPE_DISTANCE, false);
			} else {
				setIsReLocate(false);
				Logger.i(TAG, "------选中按距离标签------");
				mDealersHolder.getPb().setVisibility(View.GONE);
				mDealersHolder.setRbDisState(true);
				mDealersHolder.sort();
			}
			setCityBtn(true);
		}
	}
	
	/** 解析定位失败 */
	public void analLocFailed() {
		Logger.i(TAG, "------解析定位信息失败------");
		locateFailed();
	}
	
	/** 解析城市任务获取 */
	public CarSeriesCityTaskNew getCityTask(BDLocation location) {
		return new CarSeriesCityTaskNew(this, location);
	}
	
	/** 获取城市按钮 */
	public View getCityButton() {
		return mBtnCity;
	}
	
	/** 终止解析城市Api任务 */
	private void cancelCityTask() {
		if (mCityTask != null && !mCityTask.isCancelled()) {
			mCityTask.cancel(true);
			mCityTask = null;
		}
	}

	/** 初始化四个视图 */
	private void addViews(Bundle savedInstanceState) {
		mContainer.removeAllViews();
		//新车型信息页面
		mCarsHolder = new CarsView(this);
		mCarsView = mCarsHolder.getView();
		mHandler.setView(mCarsHolder);
		mContainer.addView(mCarsView);
		mCarsHolder.startLoadCars(mSeriesId);
		//商家列表页
		mDealersHolder = new DealersView(this);
		mDealersView = mDealersHolder.getView();
		mHandler.setView(mDealersHolder);
		mContainer.addView(mDealersView);
		//车型行情页
		mInfoHolder = new InfoView(this, mSeriesId);
		mInfoView = mInfoHolder.getView();
		mHandler.setView(mInfoHolder);
		mContainer.addView(mInfoView);
		//车系专题页
		mWorkFragment = new FragmentWork(getActivity(), mSeriesId);
		mWorkView = mWorkFragment.onCreateView(getActivity().getLayoutInflater(), mContainer, savedInstanceState);
		mHandler.setFragment(mWorkFragment);
		mContainer.addView(mWorkView);
		
		mRadioGroup.check(R.id.rb_cars_car_series_new);
	}
	
	/** 设置当前页 */
	private void setView(int type) {
		setViewType(type);
		if (type == VIEW_TYPE_CARS) {
			mCarsView.setVisibility(View.VISIBLE);
			mDealersView.setVisibility(View.GONE);
			mInfoView.setVisibility(View.GONE);
			mWorkView.setVisibility(View.GONE);
			mBtnCollect.setVisibility(View.VISIBLE);
			mBtnShare.setVisibility(View.VISIBLE);
			mBtnCity.setVisibility(View.GONE);
		} else if (type == VIEW_TYPE_DEALERS) {
			mCarsView.setVisibility(View.GONE);
			mDealersView.setVisibility(View.VISIBLE);
			mInfoView.setVisibility(View.GONE);
			mWorkView.setVisibility(View.GONE);
			mBtnCollect.setVisibility(View.GONE);
			mBtnShare.setVisibility(View.GONE);
			mBtnCity.setVisibility(View.VISIBLE);
			mBtnCity.setText(GCPUtils.getChangeCityName());
		} else if (type == VIEW_TYPE_INFO) {
			mCarsView.setVisibility(View.GONE);
			mDealersView.setVisibility(View.GONE);
			mInfoView.setVisibility(View.VISIBLE);
			mWorkView.setVisibility(View.GONE);
			mBtnCollect.setVisibility(View.GONE);
			mBtnShare.setVisibility(View.GONE);
			
			if (mInfoHolder != null) {
				mInfoHolder.onCheckChanged();
			}
		} else if (type == VIEW_TYPE_WORK) {
			mCarsView.setVisibility(View.GONE);
			mDealersView.setVisibility(View.GONE);
			mInfoView.setVisibility(View.GONE);
			mWorkView.setVisibility(View.VISIBLE);
			mBtnCollect.setVisibility(View.GONE);
			mBtnShare.setVisibility(View.GONE);
			mBtnCity.setVisibility(View.GONE);
		}
	}
	
	/** 获取进度条 */
	public View getPb() {
		return getViewType() == VIEW_TYPE_DEALERS ? mDealersHolder.getPb() 
				: (getViewType() == VIEW_TYPE_INFO ? mInfoHolder.getPb() : null);
	}
	
	/** 设置城市按钮是否可点击 */
	public void setCityBtn(boolean b) {
		if (mBtnCity != null) {
			mBtnCity.setClickable(b);
			mBtnCity.setEnabled(b);
		}
	}
	
	/** 设置是否显示城市按钮 */
	public void setCityVisibility(boolean visibility) {
		if(visibility) {
			mBtnCity.setVisibility(View.VISIBLE);
		} else {
			mBtnCity.setVisibility(View.GONE);
		}
		if(visibility) {
			Logger.i(TAG, "显示城市按钮");
		} else {
			Logger.i(TAG, "隐藏城市按钮");
		}
	}
	
	public View getCollectBtn() {
		return mBtnCollect;
	}
	
	public int getScreenHeight() {
		return mScreenHeight;
	}
	
	public int getScreenWidth() {
		return mScreenWidth;
	}
	
	public int getHeaderHeight() {
		return mHeaderHeight;
	}
	
	public int getSeriesId() {
		return mSeriesId;
	}
	
	public void setSubSeriesId(String subSeriesId) {
		mSubSeriesId = subSeriesId;
	}
	
	public String getSubSeriesId() {
		return mSubSeriesId;
	}
	
	public String getSeriesName() {
		return mSeriesName;
	}
	
	/**
	 * An empty string is returned when the cars page does not exist yet; the share text uses this
	 * value.
	 */
	public String getPrice() {
		return mCarsHolder != null ? mCarsHolder.getPrice() : "";
	}
	
	public CarsView getCarsHolder() {
		return mCarsHolder;
	}
	
	public DealersView getDealersHolder() {
		return mDealersHolder;
	}
	
	public GCP_JsonCacheUtils getCacheUtils() {
		return mJsonCache;
	}
	
	
	/** -------------------------------属性变量--------------------------------- */
	
	private void setFromBrand(boolean b) {
		bFromBrand = b;
	}
	
	private boolean isFromBrand() {
		return bFromBrand;
	}
	
	private void setFromActivityResult(boolean b) {
		bFromActivityResult = b;
	}
	
	private boolean isFromActivityResult() {
		return bFromActivityResult;
	}
	
	public void setBFirstLocate(boolean b) {
		bFirstLocate = b;
	}
	
	public boolean isBFirstLocate() {
		return bFirstLocate;
	}
	
	/** 判断城市按钮是否与当前城市及各tab页面的城市相同 */
	private boolean isSameByCityBtn() {
		boolean b = true;
		if(getViewType() == VIEW_TYPE_DEALERS) {
			b = mBtnCity.getText().toString().equalsIgnoreCase(mDealersHolder.getDealersCityName());
		} else if(getViewType() == VIEW_TYPE_INFO) {
			b = mBtnCity.getText().toString().equalsIgnoreCase(mInfoHolder.getInfoCityName());
		}
		return mBtnCity.getText().toString().equalsIgnoreCase(GCPUtils.getChangeCityName()) && b;
	}
	
	/** 判断定位得到的tempCityId是否与当前城市id相同 */
	private boolean isBSameById() {
		return GCPUtils.tempCityId.equals(GCPUtils.getChangeCityId()) && !isBCityIdNull();
	}
	
	/** 判断反查城市id是否为空 */
	private boolean isBCityIdNull() {
		return GCPUtils.tempCityId.equals("");
	}
	
	/** 进入时是否定位成功 */
	private boolean isEntryLocSuccess() {
		return GCPUtils.lon != -1 && GCPUtils.lat != -1;
	}
	
	private void setViewType(int type) {
		mViewType = type;
	}
	
	private int getViewType() {
		return mViewType;
	}
	
	public void setIsReLocate(boolean b) {
		isReloc = b;
	}
	
	public boolean isReloc() {
		return isReloc;
	}
	
	private void setIsLocating(boolean b) {
		isLocating = b;
	}
	
	private boolean isLocating() {
		return isLocating;
	}
	
	public void setIsLoading(boolean b) {
		isLoading = b;
	}
	
	public boolean isLoading() {
		return isLoading;
	}
	
	/**
	 * One bar can be shared by a data load and a location request, so it is hidden only when
	 * neither is still running.
	 */
	public void closePb() {
		if (!isLoading() && !isLocating() && getPb() != null) {
			getPb().setVisibility(View.GONE);
		}
	}
	
	public CarSeriesHandlerNew getHandler() {
		return mHandler;
	}
	
	/**
	 * The checked tab gets the highlight color and every other tab gets white.
	 */
	private void setRBtnState() {
		if (mRbCars.isChecked()) {
			mRbCars.setBackgroundColor(Color.parseColor("#00aead"));
		} else {
			mRbCars.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (mRbDealers.isChecked()) {
			mRbDealers.setBackgroundColor(Color.parseColor("#00aead"));
		} else {
			mRbDealers.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (mRbInfos.isChecked()) {
			mRbInfos.setBackgroundColor(Color.parseColor("#00aead"));
		} else {
			mRbInfos.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (mRbWork.isChecked()) {
			mRbWork.setBackgroundColor(Color.parseColor("#00aead"));
		} else {
			mRbWork.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}
	
	public int getContentHeight() {
		return mContentHeight;
	}
	
	/** 按内容高度测量RelativeLayout */
	public static void measureRelativeLayout(RelativeLayout child) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child
				.getLayoutParams();
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(lp);
		}

		int widthSpec = AbsListView.getChildMeasureSpec(0, 0, lp.width);
		int heightSpec;
		if (lp.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}
}
