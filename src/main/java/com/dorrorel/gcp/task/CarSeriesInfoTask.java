/*
 * Fetches one page of news for a car series from the URL given as the first execute() argument. It
 * parses each "news" entry into a CollectNewsInfo and reports to the fragment's handler. bPull and
 * bReload choose which success code is sent: load more takes precedence over reload, and neither
 * means an initial load. Every message carries newsLast in arg1, and the load-more and reload
 * messages also carry the page size in arg2.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CollectNewsInfo;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSeriesInfoTask extends AsyncTask<String,Void,Boolean>{

	private final static String TAG = CarSeriesInfoTask.class.getSimpleName();
	private BaseFragmentActivity mContext;
	private List<CollectNewsInfo> mNewsInfo;
	private GCP_JsonCacheUtils mCacheUtils;
	private CarSeriesHandlerNew mHandler;
	private CarSeriesFragment mFragment;
	//是否为加载更多
	private boolean bPull;
	//刷新列表
	private boolean bReload;
	/**
	 * Stays -1 until the reply is parsed, so a failure before the newsLast read reports -1.
	 */
	private int isLast = -1;
	private int iSize;
	
	/**
	 * This constructor leaves mCacheUtils and bReload unset; doInBackground creates the cache
	 * helper lazily, and with pull false the task reports an initial load.
	 */
	public CarSeriesInfoTask(CarSeriesFragment fragment, boolean pull){
		mFragment = fragment;
		mContext = (BaseFragmentActivity) mFragment.getActivity();
		bPull = pull;
		mHandler = mFragment.getHandler();
		mNewsInfo = new ArrayList<CollectNewsInfo>();
	}

	public CarSeriesInfoTask(CarSeriesFragment fragment, boolean pull , boolean reload){
		mFragment = fragment;
		mContext = (BaseFragmentActivity) mFragment.getActivity();
		bPull = pull;
		bReload = reload;
		mHandler = mFragment.getHandler();
		mNewsInfo = new ArrayList<CollectNewsInfo>();
		mCacheUtils = new GCP_JsonCacheUtils(mContext);
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		Logger.i(TAG, "------任务被强行终止------");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		
		boolean bFlag = false;
		String carSeriesInfoStr = null;
		String url = params[0];
		Logger.i(TAG , "资讯URL：" + url);
		if(mCacheUtils == null){
			mCacheUtils = new GCP_JsonCacheUtils(mContext);
		}
		carSeriesInfoStr = mCacheUtils.getJsonFromNet(url, "comm");
		// An empty reply, or the literal text "null", counts as failure without any parsing.
		if(!TextUtils.isEmpty(carSeriesInfoStr) && !"null".equals(carSeriesInfoStr)){
			
			try {
				JSONObject carSeriesInfo = new JSONObject(carSeriesInfoStr);
				// newsLast and each of the five item fields are required; a missing key throws
				// JSONException, fails the page and deletes the stored entry for the URL.
				isLast = carSeriesInfo.getInt("newsLast");
				iSize = carSeriesInfo.getJSONArray("news").length();
				for(int i = 0; i < carSeriesInfo.getJSONArray("news").length() && mContext != null ;i++){
					JSONObject json = carSeriesInfo.getJSONArray("news").getJSONObject(i);
					CollectNewsInfo newsInfo = new CollectNewsInfo();
					newsInfo.newsId = json.getString("newsId");
					newsInfo.newsTitle = json.getString("newsTitle");
					newsInfo.createDate = json.getString("createDate");
					newsInfo.newsLink = json.getString("newsLink");
					newsInfo.typeid = json.getString("typeid");
					mNewsInfo.add(newsInfo);
				}
				bFlag = true;
			} catch (JSONException e) {
				e.printStackTrace();
				if(mCacheUtils != null){
					mCacheUtils.deletJsonByName("comm", url);
				}
			}
		}
		return bFlag;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result){
			// bPull is checked first, so a task built with both pull and reload true reports
			// LOAD_INFOS_LOAD_MORE_SUCCESS.
			if(bPull){
				Message msg = new Message();
				msg.what = CarSeriesHandlerNew.LOAD_INFOS_LOAD_MORE_SUCCESS;
				msg.obj = mNewsInfo;
				msg.arg1 = isLast;
				msg.arg2 = iSize;
				mHandler.sendMessage(msg);
			}else if(bReload){
				Message msg = new Message();
				msg.what = CarSeriesHandlerNew.LOAD_INFOS_RELOAD_SUCCESS;
				msg.obj = mNewsInfo;
				msg.arg1 = isLast;
				msg.arg2 = iSize;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				// An initial load passes the newsLast flag in arg1, so the handler can tell whether
				// the first page is also the last.
				msg.what = CarSeriesHandlerNew.LOAD_INFOS_SUCCESS;
				msg.obj = mNewsInfo;
				msg.arg1 = isLast;
				mHandler.sendMessage(msg);
			}
			
		}else{
			Message msg = new Message();
			msg.what = CarSeriesHandlerNew.LOAD_INFOS_FAILED;
			msg.arg1 = isLast;
			mHandler.sendMessage(msg);
		}
	}
	
	
}
