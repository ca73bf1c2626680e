/*
 * Routes messages from the car-series tasks to the registered views and fragment, on the thread
 * this Handler is bound to. The codes are grouped by thousands: 1xxx for the car list, 2xxx for
 * dealers, 3xxx for news, and 4xxx for locating and location parsing. View cases are skipped
 * silently while the matching view is unset. The 4xxx cases call mFragment directly, so
 * setFragment(CarSeriesFragment) must be called first. For news results, arg1 carries the newsLast
 * flag and obj carries the list of items.
 */
package com.dorrorel.gcp.task;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.view.CarsView;
import com.dorrorel.gcp.ui.view.DealersView;
import com.dorrorel.gcp.ui.view.FragmentWork;
import com.dorrorel.gcp.ui.view.InfoView;

/**
 * 功能：车系信息处理
 */
public class CarSeriesHandlerNew extends Handler{
	
	private static final String TAG = CarSeriesHandlerNew.class.getSimpleName();
	//加载车系信息成功
	public static final int LOAD_CARS_SUCCESS = 1001;
	//加载车系信息失败
	public static final int LOAD_CARS_FAILED = 1002;
	//开始加载经销商信息
	public static final int LOAD_DEALERS_START = 2000;
	//加载经销商信息成功
	public static final int LOAD_DEALERS_SUCCESS = 2001;
	//加载经销商信息失败
	public static final int LOAD_DEALERS_FAILED = 2002;
	//重新加载经销商信息
	public static final int LOAD_DEALERS_RELOAD = 2003;
	//首次加载资讯信息开始
	public static final int LOAD_INFOS_START = 3000;
	//首次加载资讯信息成功
	public static final int LOAD_INFOS_SUCCESS = 3001;
	//首次加载资讯信息失败
	public static final int LOAD_INFOS_FAILED = 3002;
	//资讯底层加载更多
	public static final int LOAD_INFOS_LOAD_MORE = 3003;
	//资讯底层加载更多成功
	public static final int LOAD_INFOS_LOAD_MORE_SUCCESS = 3004;
	//重新加载列表
	public static final int LOAD_INFOS_RELOAD = 3005;
	//重新加载列表成功
	public static final int LOAD_INFOS_RELOAD_SUCCESS = 3006;
	//重定位开始
	public static final int LOC_START = 4000;
	//定位成功
	public static final int LOC_START_SUCCESS = 4001;
	//定位失败
	public static final int LOC_START_FAILED = 4002;
	//地址解析成功
	public static final int LOC_ANAL_SUCCESS = 4003;
	//地址解析失败
	public static final int LOC_ANAL_FAILED = 4004;
	
	private CarSeriesFragment mFragment;
	private CarsView mCarsHolder;
	private InfoView mInfoHolder;
	private DealersView mDealersHolder;
	private FragmentWork mFragmentWork;
	
	/**
	 * Dispatches on msg.what; codes not listed here fall through to default and are ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOAD_CARS_SUCCESS:
			Logger.i(TAG, "------加载车系信息成功------");
			if(mCarsHolder != null){
				// obj must be a SeriesInfo, otherwise the cast throws ClassCastException.
				mCarsHolder.loadCarsSuccess((SeriesInfo) msg.obj);
			}
			break;
		case LOAD_CARS_FAILED:
			Logger.i(TAG, "------加载车系信息失败------");
			if(mCarsHolder != null){
				mCarsHolder.loadCarsFailed();
			}
			break;
		case LOAD_DEALERS_SUCCESS:
			Logger.i(TAG , "------加载经销商信息成功------");
			if(mDealersHolder != null){
				mDealersHolder.loadDealersSuccess((SeriesInfo) msg.obj);
			}
			break;
		case LOAD_DEALERS_FAILED:
			Logger.i(TAG, "------加载经销商信息失败------");
			if(mDealersHolder != null){
				mDealersHolder.loadDealersFailed();
			}
			break;
		case LOAD_DEALERS_START:
			Logger.i(TAG , "------开始加载经销商信息------");
			if(mDealersHolder != null){
				mDealersHolder.startLoadDealers();
			}
			break;
		case LOAD_DEALERS_RELOAD:
			Logger.i(TAG, "------重新加载经销商信息------");
			if(mDealersHolder != null){
				mDealersHolder.reLoadDealers();
			}
			break;
		case LOAD_INFOS_START:
			Logger.i(TAG , "------开始加载资讯信息------");
			if(mInfoHolder != null){
				mInfoHolder.startLoadInfos();
			}
			break;
		case LOAD_INFOS_SUCCESS:
			Logger.i(TAG , "------加载资讯信息成功------");
			if(mInfoHolder != null){
				// arg1 of 0 means more pages follow; any other value, including -1, marks the last
				// page.
				if(msg.arg1 == 0){//当前页不是最后一页
					mInfoHolder.setBLast(false);
				}else{
					mInfoHolder.setBLast(true);
				}
				mInfoHolder.loadInfosSuccess(msg.obj);
			}
			break;
		case LOAD_INFOS_FAILED:
			Logger.i(TAG , "------加载资讯信息失败------");
			if(mInfoHolder != null){
				// arg1 is the isLast value at the point of failure, which is -1 when the reply
				// never reached the newsLast read.
				mInfoHolder.startLoadInfosFailed(msg.arg1);
			}
			break;
		case LOAD_INFOS_LOAD_MORE:
			Logger.i(TAG , "------重新加载资讯信息------");
			if(mInfoHolder != null){
				mInfoHolder.loadMoreInfos();
			}
			break;
		case LOAD_INFOS_LOAD_MORE_SUCCESS:
			Logger.i(TAG, "------重新加载资讯信息成功------");
			if(mInfoHolder != null){
				if(msg.arg1 == 0){//当前页不是最后一页
					mInfoHolder.setBLast(false);
				}else{
					mInfoHolder.setBLast(true);
				}
				mInfoHolder.loadMoreInfosSuccess(msg.obj);
			}
			break;
		case LOAD_INFOS_RELOAD:
			Logger.i(TAG, "------刷新资讯列表------");
			if(mInfoHolder != null){
				mInfoHolder.reLoadInfos();
			}
			break;
		case LOAD_INFOS_RELOAD_SUCCESS:
			Logger.i(TAG, "------刷新资讯列表成功------");
			if(mInfoHolder != null){
				if(msg.arg1 == 0){//当前页不是最后一页
					mInfoHolder.setBLast(false);
				}else{
					mInfoHolder.setBLast(true);
				}
				mInfoHolder.reLoadInfosSuccess(msg.obj);
			}
			break;
		// These location cases have no null check, unlike the view cases above.
		case LOC_START:
			Logger.i(TAG, "------重定位开始------");
			mFragment.startLocate();
			break;
		case LOC_START_SUCCESS:
			// obj must be the BDLocation of the new fix.
			mFragment.locateSuccess((BDLocation)msg.obj);
			break;
		case LOC_START_FAILED:
			mFragment.locateFailed();
			break;
		case LOC_ANAL_SUCCESS:
			Logger.i(TAG, "------重定位解析成功------");
			mFragment.analLocSuccess();
			break;
		case LOC_ANAL_FAILED:
			Logger.i(TAG, "------重定位解析失败------");
			mFragment.analLocFailed();
			break;
		default:
			break;
		}
	}
	
	public void setFragment(CarSeriesFragment fragment){
		mFragment = fragment;
	}
	
	/**
	 * Overload resolution by the argument's static type decides which view field is set; passing
	 * null unregisters that view, so its messages are dropped.
	 */
	public void setView(CarsView view){
		mCarsHolder = view;
	}
	
	public void setView(InfoView view){
		mInfoHolder = view;
	}
	
	public void setView(DealersView view){
		mDealersHolder = view;
	}
	
	/**
	 * This overload sets mFragmentWork, distinct from the CarSeriesFragment overload, which sets
	 * mFragment.
	 */
	public void setFragment(FragmentWork fragmentWork){
		mFragmentWork = fragmentWork;
	}

}
