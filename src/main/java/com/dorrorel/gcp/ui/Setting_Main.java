/*
 * Settings screen fragment hosted by a SettingActivity. Its rows for clearing caches, opening an
 * update link, feedback, rating, about, sharing and a push-notification switch all go to one click
 * handler. Version state comes either from the static MainActivity.versionInfo or, when that is
 * null, from CheckNewVersionTask. Both paths enable the update row only when the remote code is
 * above the installed versionCode. Cache size is recomputed in onResume by GetCacheSize, while
 * ClearCacheTask deletes the JSON, HTTP and image caches, including those of sibling activities,
 * and resets the shown size. The recommended-app grid is filled once by MoreAppTask through
 * MoreAppAdapter, and onDestroy cancels whichever of the three long-lived tasks are still
 * referenced.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.MoreAppInfo;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.bitmap.util.RecyclingImageView;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.widget.MoreAppGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnClickListener, so every clickable row and the push icon reach onClick, which
 * tells them apart by comparing view references.
 */
public class Setting_Main extends BaseFragment implements View.OnClickListener 
	{

	private static final String TAG = "Setting_Main";
	
	/**
	 * 清理缓存
	 */
	private RelativeLayout setClearCache;
	/**
	 * 检测新版本
	 */
	private RelativeLayout setCheckNew;
	/**
	 * 缓存大小显示
	 */
	private TextView tvCacheSize;
	/**
	 * Shows the installed versionName read from PackageManager in onCreateView.
	 */
	private TextView tvVersionName;
	/**
	 * Shows whether an update is available; written by initData or by
	 * CheckNewVersionTask.onPostExecute.
	 */
	private TextView tvVersionNew;
	/**
	 * 意见反馈
	 */
	private RelativeLayout setFeedBack;
	/**
	 * 给个评分
	 */
	private RelativeLayout setGrade;
	/**
	 * 关于
	 */
	private RelativeLayout setAbout;
	/**
	 * 推荐给好友
	 */
	private RelativeLayout setTuijian;
	
	/**
	 * Installed version code; stays 0 if the package lookup fails, so any remote code above 0 then
	 * counts as newer.
	 */
	private int versionCode=0;
	private String versionName="";
	/**
	 * Link opened by the update row; written by initData from versionInfo or by
	 * CheckNewVersionTask on its background thread.
	 */
	private String updateUrl="";
	/**
	 * Set by the first update click so later clicks ask for confirmation before opening the link
	 * again; it is never reset while this instance lives.
	 */
	private boolean clickFlag=false;
	
	private CheckNewVersionTask versionTask;
	
	private SettingActivity parentActivity; //父Activity
	
	//更多应用分享3个属性
	private MoreAppGridView appGridView;   //更多应用网格视图
	private LinearLayout moreAppbg;		   //更多应用布局
	private MoreAppAdapter moreAppAdapter; //更多应用适配器
	
	private GCP_JsonCacheUtils mJsonCache; //json缓存工具类
	
	/**
	 * Total cache size in MB as a Float-to-String result, written in GetCacheSize.doInBackground
	 * and trimmed for display in its onPostExecute.
	 */
	private String cachSize="0M";
	private GetCacheSize cachSizeTask=null;
	/**
	 * True from onAttach until the end of the next onResume, so the first resume after attaching
	 * always recomputes the cache size even before the fragment is visible.
	 */
	private boolean isFirstOnAttach=false;
	
	private MoreAppTask moreAppTask; //加载更多应用自定义异步任务
	private ImageHttpFetcher mImageFetcher; //异步下载图片工具
	
	/**
	 * Preferences file holding the pushReceive flag; a key that was never written reads as true,
	 * meaning push is on.
	 */
	public SharedPreferences pushReceiveData;
	public SharedPreferences.Editor pushReceiveEditor;
	private ImageView pushSheckBox;
	
	@Override
	public void onAttach(Activity activity)
		{
		super.onAttach(activity);
		isFirstOnAttach=true;
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		if(SettingActivity.class.isInstance(getActivity()))
		{
			parentActivity = (SettingActivity)getActivity();
			//获取父ACtivity的图片异步下载对象
			mImageFetcher=parentActivity.getImageFetcher();
		}
		
		//初始化json缓存对象。
		mJsonCache=new GCP_JsonCacheUtils(parentActivity);
		
		// Precondition: the host must be a SettingActivity, because parentActivity is dereferenced
		// here without the isInstance check above.
		pushReceiveData=parentActivity.getSharedPreferences("pushReceiveData", Context.MODE_PRIVATE);
		pushReceiveEditor=pushReceiveData.edit();
		}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
		{
		super.onActivityCreated(savedInstanceState);
		// Second attempt to get the shared image fetcher if it was still null in onCreate;
		// ClearCacheTask and MoreAppAdapter both call into it.
		if(SettingActivity.class.isInstance(getActivity())&&mImageFetcher==null)
		{
			parentActivity = (SettingActivity)getActivity();
			//获取父ACtivity的图片异步下载对象
			mImageFetcher=parentActivity.getImageFetcher();
		}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
		{
		View v=inflater.inflate(R.layout.setting_fragment_main, container, false);
		
		setClearCache= (RelativeLayout) v.findViewById(R.id.clear_cache);
		setCheckNew= (RelativeLayout) v.findViewById(R.id.check_version);
		tvCacheSize=(TextView) v.findViewById(R.id.cache_size);
		tvVersionName=(TextView) v.findViewById(R.id.tv_version);
		tvVersionNew=(TextView) v.findViewById(R.id.tv_version_new);
		setFeedBack= (RelativeLayout) v.findViewById(R.id.feedback);
		setGrade=(RelativeLayout) v.findViewById(R.id.grade);
		setAbout= (RelativeLayout) v.findViewById(R.id.about);
		setTuijian= (RelativeLayout) v.findViewById(R.id.tuijian);
		appGridView=(MoreAppGridView) v.findViewById(R.id.moreAppGrid);
		moreAppbg=(LinearLayout) v.findViewById(R.id.moreAppbg);
		pushSheckBox=(ImageView)v.findViewById(R.id.cb_push);
		appGridView.setFocusable(false);
		
		//把更多应用布局的内边距设置为0，让他和设置的上下左右一样
		View moreAppLayout=v.findViewById(R.id.moreAppLayout);
		moreAppLayout.setPadding(0, 0, 0, 0);
		
		setClearCache.setOnClickListener(this);
		setCheckNew.setOnClickListener(this);
		setFeedBack.setOnClickListener(this);
		setGrade.setOnClickListener(this);
		setAbout.setOnClickListener(this);
		setTuijian.setOnClickListener(this);
		
		// The update row starts disabled; initData or CheckNewVersionTask enables it only when a
		// newer version is known.
		setCheckNew.setFocusable(false);
		setCheckNew.setClickable(false);
		
		try
			{
			// Both values come from the same package lookup; if it throws, versionName stays
			// empty, versionCode stays 0 and the label keeps its layout text.
			versionName=parentActivity.getPackageManager().getPackageInfo(parentActivity.getPackageName(), 0).versionName;
			versionCode=parentActivity.getPackageManager().getPackageInfo(parentActivity.getPackageName(), 0).versionCode;
			tvVersionName.setText("版本："+versionName);
			}
		catch (PackageManager.NameNotFoundException e)
			{
			e.printStackTrace();
			}
		// Must run after versionCode is read, because initData compares the remote code against
		// it.
		initData();
		
		pushSheckBox.setOnClickListener(this);
		// The icon mirrors the stored flag, defaulting to the open icon when the key is absent.
		if(pushReceiveData.getBoolean("pushReceive", true)){
			pushSheckBox.setImageResource(R.drawable.push_open);
		}else{
			pushSheckBox.setImageResource(R.drawable.push_close);
		}
		return v;
		}

	private void initData()
		{
		// Uses the version info cached statically on MainActivity when present, avoiding a network
		// request; e.g. remote code 12 against installed 11 stores the URL, shows the update text
		// and makes the row clickable.
		if(MainActivity.versionInfo!=null)
		{
			
			if(MainActivity.versionInfo.getVersionCode()>versionCode){
				updateUrl=MainActivity.versionInfo.getUpdateUrl();
				tvVersionNew.setText(R.string.setting_new_update);
				setCheckNew.setFocusable(true);
				setCheckNew.setClickable(true);
			}else{
				tvVersionNew.setText(R.string.setting_new_already);
				setCheckNew.setFocusable(false);
				setCheckNew.setClickable(false);
				}
			
		}
		else{
			
			// Starts a version check only when no task is referenced; if one is referenced, it is
			// cancelled and cleared rather than restarted.
			if (versionTask != null) 
				{
				versionTask.cancel(true);
				versionTask = null;
			}else 
			{
				versionTask = new CheckNewVersionTask();
				versionTask.execute();
			}
			
			
		}
		}

	@Override
	public void onDestroy()
		{
		super.onDestroy();
		// cancel(true) keeps each task's onPostExecute from running, so none of them updates views
		// after the fragment is destroyed.
		if(moreAppTask!=null)
		{
			moreAppTask.cancel(true);
			moreAppTask=null;
		}
		
		if(versionTask!=null){
			versionTask.cancel(true);
			versionTask=null;
		}
		if(cachSizeTask!=null)
		{
			cachSizeTask.cancel(true);
			cachSizeTask=null;
		}
		}

	@Override
	public void onStart()
		{
		super.onStart();
		}

	@Override
	public void onClick(View v)
		{
		// Each tracked action first sends the same event name and description strings to both
		// statistics libraries.
		if (v == setClearCache)
			{
			StatService.onEvent(parentActivity,parentActivity.getResources().getString(R.string.qinghuancun),parentActivity.getResources().getString(R.string.qinghuancun_desc));
			MobclickAgent.onEvent(parentActivity, parentActivity.getResources().getString(R.string.qinghuancun),parentActivity.getResources().getString(R.string.qinghuancun_desc));
			// 清除缓存
			new ClearCacheTask().execute("");

			} 
		
		else if (v == setCheckNew)
			{
			// The first click opens updateUrl directly with ACTION_VIEW. Any later click shows a
			// dialog whose positive button opens it again and whose neutral button does nothing.
			StatService.onEvent(parentActivity,parentActivity.getResources().getString(R.string.banbengengxin),parentActivity.getResources().getString(R.string.banbengengxin_desc));
			MobclickAgent.onEvent(parentActivity, parentActivity.getResources().getString(R.string.banbengengxin),parentActivity.getResources().getString(R.string.banbengengxin_desc));
			// 版本更新
			if(!clickFlag){
				// 下载更新地址
				clickFlag=true;
				Intent intent = new Intent();
				// 利用Intent打开下载地址
				intent.setAction("android.intent.action.VIEW");
				// 解析下载地址
				Uri content_url = Uri.parse(updateUrl);
				intent.setData(content_url);
				startActivity(intent);
			}else{
				// 提醒下载过一次
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				builder.setMessage("您已下载过，是否再次下载？");
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
	
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Intent intent = new Intent();
							// 利用Intent打开下载地址
							intent.setAction("android.intent.action.VIEW");
							// 解析下载地址
							Uri content_url = Uri.parse(updateUrl);
							intent.setData(content_url);
							startActivity(intent);
						}
					});
				builder.setNeutralButton(R.string.city_cancel, new DialogInterface.OnClickListener()
					{
	
						@Override
						public void onClick(DialogInterface dialog, int which)
							{
								// 取消
	
							}
					});
				builder.show();
				
			}
		}

		else if (v == setFeedBack)
			{
			// 意见反馈
			FeedbackAgent agent = new FeedbackAgent(parentActivity);   
			// Opens the feedback library's own screen; unlike the other rows, no analytics event
			// is sent here.
			agent.startFeedbackActivity();
			
			}
		else if (v == setGrade)
			{
			// 给个评分
			StatService.onEvent(parentActivity,parentActivity.getResources().getString(R.string.pingfen),parentActivity.getResources().getString(R.string.pingfen_desc));
			MobclickAgent.onEvent(parentActivity, parentActivity.getResources().getString(R.string.pingfen),parentActivity.getResources().getString(R.string.pingfen_desc));
			Intent startintent = new Intent(Intent.ACTION_MAIN);  
			startintent.addCategory(Intent.CATEGORY_APP_MARKET);  
			  
			// The market URI is built from the application's own package name. If no installed app
			// handles ACTION_VIEW for it, the ActivityNotFoundException is caught and a toast is
			// shown instead.
			String str = "market://details?id="  
			      + getActivity().getApplication()  
			              .getPackageName();  
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.setData(Uri.parse(str));  
			try
			{
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(parentActivity, "未找到可用的应用市场。", Toast.LENGTH_SHORT).show();
			}

			}
		else if (v == setAbout)
			{
			// 关于
			Intent intent=new Intent();
			intent.setClass(parentActivity, AboutUsActivity.class);
			startActivity(intent);
			}
		else if (v == setTuijian)
			{
				// Lists the activities that accept plain-text ACTION_SEND only to learn which
				// share targets are installed; if the list is empty, the click does nothing.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				PackageManager pm = parentActivity.getPackageManager();
				List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
				if (!resInfo.isEmpty())
					{
						List<Intent> targetedShareIntents = new ArrayList<Intent>();
						for (ResolveInfo info : resInfo)
							{
								Intent targeted = new Intent(Intent.ACTION_SEND);
								targeted.setType("image/*");
								
								ActivityInfo activityInfo = info.activityInfo;
								
								if (activityInfo.packageName.contains("qzone")
										|| activityInfo.packageName.contains("tencent.mm")
										|| activityInfo.packageName.contains("weibo")
										|| activityInfo.packageName.contains("renren"))
									{		
										if (activityInfo.packageName.contains("tencent.mm"))
										{
											targeted.setType("text/plain");
										}
										
										targeted.putExtra(Intent.EXTRA_TEXT,"我正在使用爱买车，为手机用户量身打造的移动购车工具，车型信息齐全，选车方式多样，还有优惠购车活动，赶快下载一个试试吧！http://m.carapp.example/carfinder.htm");
										targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										
										targeted.setPackage(activityInfo.packageName);
										targetedShareIntents.add(targeted);
								}
							}
						if (targetedShareIntents.size() > 0)
							{
								// The first targeted intent becomes the chooser's main entry and
								// the others go in EXTRA_INITIAL_INTENTS, so only the filtered
								// apps are listed; e.g. three matches give one main entry and two
								// extra entries.
								Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
								chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,targetedShareIntents.toArray(new Parcelable[] {}));
								startActivity(chooserIntent);
							}
						else
							{
								Toast.makeText(parentActivity,"对不起，没有可分享到的应用。", Toast.LENGTH_SHORT).show();
							}
					}
			}
		else if(v==pushSheckBox){
			// Toggle: reads the current flag (default true) and writes the opposite with commit,
			// which stores it synchronously. It then resumes or stops the push service and swaps
			// the icon to match.
			if(!pushReceiveData.getBoolean("pushReceive", true)){
				 pushReceiveEditor.putBoolean("pushReceive",true);
				 pushReceiveEditor.commit();
				 JPushInterface.resumePush(parentActivity);
				 pushSheckBox.setImageResource(R.drawable.push_open);
			}else{
				pushReceiveEditor.putBoolean("pushReceive", false);
				pushReceiveEditor.commit();
				JPushInterface.stopPush(parentActivity);
				pushSheckBox.setImageResource(R.drawable.push_close);
			}
		}
		}
	@Override
	public void onReLoad(Intent intent)
		{
		}

	@Override
	public void onLeave()
		{
		}
	@Override
	public void onResume()
	{
		super.onResume();
		// The recommended-app section is hidden when the release flag is set or the cached version
		// info has showUmeng equal to "0"; otherwise it is shown and loaded.
		if(ReleaseManager.FIRST_ISSUE){
			moreAppbg.setVisibility(View.GONE);
		}else if(MainActivity.versionInfo!=null&&MainActivity.versionInfo.getShowUmeng().equalsIgnoreCase("0"))
		{
			moreAppbg.setVisibility(View.GONE);
		}else{
			moreAppbg.setVisibility(View.VISIBLE);
			
			// Fetches the list only while no adapter exists; after a successful load, later
			// resumes just refresh the existing adapter.
			if(moreAppAdapter==null)
			{
				moreAppTask = new MoreAppTask();
				moreAppTask.execute();
				
			}else{
				moreAppAdapter.notifyDataSetChanged();
			}
		}
		
		
		
		// Recomputes the size on the first resume after attach or whenever the fragment is
		// visible; a referenced task is cancelled first so only the newest one reports.
		if(isFirstOnAttach||isVisible()){
			if(cachSizeTask!=null){
				cachSizeTask.cancel(true);
				cachSizeTask=new GetCacheSize();
				cachSizeTask.execute("");
			}else{
				cachSizeTask=new GetCacheSize();
				cachSizeTask.execute("");
			}
		}
		isFirstOnAttach=false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		if(isVisible())
		{
		}	
	}

	@Override
	public void onStop()
		{
		super.onStop();
		}
	
	/**
	 * 计算目录下文件的总大小，单位MB。
	 */
	public float getUsedSpace(File path){
		// Adds the byte length of each file in path, recurses into subdirectories, then divides by
		// 1024 twice; e.g. three 1048576-byte files give 3.0. listFiles returns null for a missing
		// path or a plain file, which yields 0.
		float usedSpace=0;
		File[] fils=path.listFiles();
		if(fils!=null){
			for(int i=0;i<fils.length;i++){
				if(fils[i].isDirectory()){
					usedSpace+=getUsedSpace(fils[i]);
				}else{
					usedSpace+=fils[i].length();
				}
			}
		}
		return usedSpace/1024/1024;
	}
	
	private String getCachePath(Context context){
		// Picks the external cache directory when external storage is mounted, or when it is built
		// in and not shared over USB; otherwise the internal cache directory. ClearCacheTask
		// appends folder names such as img to this path.
		final String cachePath =
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
               (!ImageCache.isExternalStorageRemovable() &&
                    !Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState())) ?
                    ImageCache.getExternalCacheDir(context).getPath() :
                        context.getCacheDir().getPath();
         return cachePath;
	}
	
	/**
	 * 清除缓存内容
	 */
	class ClearCacheTask extends AsyncTask<Object, Object, Boolean>{
		/**
		 * The builder and dialog are fields so the progress dialog shown in onPreExecute can be
		 * dismissed in onPostExecute.
		 */
		AlertDialog.Builder builder;
		AlertDialog ad;
		@Override
		protected void onPreExecute()
			{
			super.onPreExecute();
			//执行清理操作时，弹出进度条。
			builder = new AlertDialog.Builder(parentActivity);
			// Non-cancelable, so the dialog cannot be dismissed while files are being deleted.
			builder.setCancelable(false);
			View view = LayoutInflater.from(parentActivity).inflate(R.layout.progressdialog_layout, null);
			builder.setView(view);
			ad=builder.show();
			}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			//清理json缓存文件
			clearJsonCache();
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
			{
			super.onPostExecute(result);
			// After the background deletion, image caches are cleared on the main thread, first
			// the parent activity's and then each sibling's.
			parentActivity.clearCatch();
			mImageFetcher.setExitAllBitmapTasksEarly(false);
			
			// Precondition: the SettingActivity sits inside a MainActivity whose
			// LocalActivityManager holds siblings under the ids gcp, collection and constrast. A
			// sibling that is not running has its image folder deleted directly from disk instead.
			MainActivity parentActivity2=(MainActivity)getActivity().getParent();
			GCPActivity gActivity=(GCPActivity) parentActivity2.getLocalActivityManager().getActivity("gcp");
			CollectionActivity cActivity=(CollectionActivity) parentActivity2.getLocalActivityManager().getActivity("collection");
			ContrastActivity contraActvitiy=(ContrastActivity) parentActivity2.getLocalActivityManager().getActivity("constrast");
			if(gActivity!=null)
			{
				gActivity.clearCatch();
			}else{
				GCP_JsonCacheUtils.deletDir(getCachePath(parentActivity2)+File.separator+"img");
			}
			if(cActivity!=null){
				cActivity.clearCatch();
			}else{
				GCP_JsonCacheUtils.deletDir(getCachePath(parentActivity2)+File.separator+"coll_img");
			}
			if(contraActvitiy!=null){
				contraActvitiy.clearCatch();
			}else{
				GCP_JsonCacheUtils.deletDir(getCachePath(parentActivity2)+File.separator+"contra_img");
			}
			// These two folders have no owning activity here, so they are always deleted by path.
			GCP_JsonCacheUtils.deletDir(getCachePath(parentActivity2)+File.separator+"img_temp");
			GCP_JsonCacheUtils.deletDir(getCachePath(parentActivity2)+File.separator+"images");
			
			ad.dismiss();
			// The label is reset to 0MB directly, without running GetCacheSize again.
			tvCacheSize.setText("0MB");
			Toast.makeText(parentActivity2, R.string.setting_clear_ok, Toast.LENGTH_SHORT).show();
			
			}
		}
	
	/**
	 * 删除jdata/comm缓存目录下的所有json数据文件。
	 * 删除http缓存目录下的网络请求时获取的缓存图片。
	 * @return 1：全部删除成功，0：没有全部删除
	 */
	private int clearJsonCache()
		{
		// 获取jsonCache的路径
		File jsonCacheFile = ImageCache.getDiskCacheDir(parentActivity, "jdata" + File.separator + "comm");
		// 删除成功的标识
		int successTag = 0;  //0：失败，1：成功
		// 删除成功的文件个数
		int successDir = 0;
		// jsonCacheFile目录下的子文件个数
		int total = 0;
		// Counts deleted files and files already gone as successes; e.g. 5 files of which 4 are
		// deleted leave successDir at 4, so the result is 0.
		if (jsonCacheFile.exists())
		{
			// 获取目录下的子文件
			File[] fileList = jsonCacheFile.listFiles();
			// 赋值目录下的子文件数目
			total = fileList.length;
			for (int i = 0; i < total; i++) 
			{
				// 检测文件是否存在
				if (fileList[i].exists()) 
				{
					// 删除文件
					if (fileList[i].delete()) 
					{
						// 累计删除成功的个数
						successDir++;
					}
				} else {
					// 累计个数判断是否都操作结束
					successDir++;
				}
			}

			
		} 
		
		///////////////////删除网络请求时获取的缓存图片///////////////////////
		//1、获取缓存目录中图片的路径。
		//2、判断缓存目录下的图片是否存在，如果存在：删除，并记录删除图片的数目。
		//3、比对所删除的图片总数得出结果。
		File httpCacheFile = ImageCache.getDiskCacheDir(parentActivity,"http");
		// Applies the same success counting as the JSON directory, this time to the http cache
		// directory.
		int picTotal=0;		  //目录下http目录下子文件的总数
		int picDelSuccess=0;  //已删除http目录下子文件的总数。判断是否删除成功的标准。
		if(httpCacheFile.exists()){
			File[] picArray=httpCacheFile.listFiles(); //获取http目录下所有子文件
			picTotal=picArray.length;   //赋值子文件总数。
			for(int i=0;i<picTotal;i++){  
				if (picArray[i].exists()) 
				{
					// 删除文件
					if (picArray[i].delete()) 
					{
						// 累计删除成功的个数,当此项与picTotal比较相等时，说明已经全部删除。
						picDelSuccess++;
					}
				} else {
					// 累计个数判断是否都操作结束
					picDelSuccess++;
				}
			}
			
		}
		
		// A missing directory contributes 0 out of 0, so when neither directory exists the result
		// is 1.
		if (successDir == total && picTotal==picDelSuccess) 
		{
			// 删除成功
			successTag = 1;
		} else 
		{
			// 删除失败
			Log.v("FileCache----错误","删除全部缓存文件错误，没有全部删除");
		}
		
		return successTag;
		}
	/**
	 * 加载更多应用。
	 */
	
	class MoreAppTask extends AsyncTask<Object, Object, Boolean> 
	{
		/**
		 * Filled in doInBackground and read in onPostExecute only when result is true.
		 */
		private List<MoreAppInfo> list;
		
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			// On success the adapter is created and attached. On a null response or a JSON error,
			// a no-network toast is shown and moreAppAdapter stays null, so the next onResume
			// fetches again.
			if (result ) 
			{
				//将解析到的数据设置到更多应用适配器中,完成更多应用的显示列表。
				moreAppAdapter = new MoreAppAdapter(getActivity(), list);
				appGridView.setAdapter(moreAppAdapter);
				
			}else{
				Toast.makeText(parentActivity,R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected Boolean doInBackground(Object... params)
		{
			boolean result = false;
			String URL="http://mi.carapp.example/interface/gcp/GetRecommendedApp.php?type=1";
			System.out.println("更多有趣应用url："+URL);
			//执行获取网络json数据的操作
			String jsonData=mJsonCache.getJson("comm", URL, true);
			if (jsonData!=null)
			{
				try
				{
					// The response must be a JSON array of objects; a null or missing picUrl,
					// appName or appUrl becomes an empty string.
					JSONArray jsonArray = new JSONArray(jsonData);
					
					
					MoreAppInfo appInfo;
					JSONObject jsonObject;
					list = new ArrayList<MoreAppInfo>();
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						jsonObject = jsonArray.getJSONObject(i);
						appInfo = new MoreAppInfo();
						appInfo.setPicUrl(jsonObject.isNull("picUrl") ? "" : jsonObject.getString("picUrl"));
						appInfo.setAppName(jsonObject.isNull("appName") ? "" : jsonObject.getString("appName"));
						appInfo.setAppUrl(jsonObject.isNull("appUrl") ? "" : jsonObject.getString("appUrl"));
						
						list.add(appInfo);
					}
					result = true;
				} catch (JSONException e)
				{
					e.printStackTrace();

				}
			}
			return result;
		}
	}
	
	
	/**
	 * 更多应用适配器。
	 * 
	 */
	class MoreAppAdapter extends BaseAdapter 
	{
		/**
		 * getView inflates with context, which only the two-argument constructor sets; the
		 * one-argument constructor leaves it null.
		 */
		private List<MoreAppInfo> list; 
		private Context context;
		
		public MoreAppAdapter(Context context, List<MoreAppInfo> list)
		{
			this.context = context;
			this.list = list;
		}
		
		public MoreAppAdapter(List<MoreAppInfo> list)
		{
			this.list = list;
		}
		

		public int getCount() 
		{
			return list.size();
		}

		public Object getItem(int position) 
		{
			return list.get(position);
		}

		/**
		 * Every item reports the same id, 0.
		 */
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Recycled views are reused, but the child lookups, text, image request and click
			// listener are redone on each bind so they match the current position.
			if (convertView == null) 
			{
				convertView =LayoutInflater.from(context).inflate(R.layout.config_more_app_item, null);
			}
			RecyclingImageView appIcon = (RecyclingImageView) convertView.findViewById(R.id.more_app_icon);
			TextView appName = (TextView) convertView.findViewById(R.id.more_app_name);
			
			final MoreAppInfo moreAppInfo = list.get(position);
			//设置图标名称
			appName.setText(moreAppInfo.getAppName());
			
			//用异步下载方式下载远程服务器图片
			mImageFetcher.loadImage(moreAppInfo.getPicUrl(), appIcon);
			// Only the icon, not the whole cell, is clickable; it opens the captured item's appUrl
			// with ACTION_VIEW through the adapter's context.
			appIcon.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						// 利用Intent打开应用地址
						intent.setAction("android.intent.action.VIEW");
						// 解析应用地址
						Uri content_url = Uri.parse(moreAppInfo.getAppUrl());
						intent.setData(content_url);
						context.startActivity(intent);
						
					}
				});
			return convertView;
		}
	}
	
	/**
	 * 检测新版本
	 * 
	 */
	
	class CheckNewVersionTask extends AsyncTask<Object, Object, Boolean> 
	{
		/**
		 * Remote version code; stays 0 when the response has no versionCode.
		 */
		private int verCode = 0;
		@Override
		protected void onPreExecute()
			{
			super.onPreExecute();
			// The row stays disabled while checking; if the fetch returns null, result is false
			// and onPostExecute leaves it disabled.
			setCheckNew.setFocusable(false);
			setCheckNew.setClickable(false);
			}
		@Override
		protected Boolean doInBackground(Object... params)
		{
			boolean result = false;
			//从网络获取json数据
			String jsonData=mJsonCache.getJsonFromNet("http://mi.carapp.example/version/android_gcp.php");
			if (jsonData!=null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonData);
					verCode = jsonObject.isNull("versionCode") ? 0: jsonObject.getInt("versionCode");
					// Overwrites the shared updateUrl field; a missing url becomes "0".
					updateUrl = jsonObject.isNull("url") ? "0" : jsonObject.getString("url");
					result = true;
				} catch (JSONException e)
				{
					e.printStackTrace();
					// A parse error still returns true, so onPostExecute compares whatever verCode
					// holds (0 if nothing was read) and shows the already-latest text.
					result=true;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result)
			{
				if(result){
					if(verCode>versionCode){
						tvVersionNew.setText(R.string.setting_new_update);
						setCheckNew.setFocusable(true);
						setCheckNew.setClickable(true);
					}else{
						tvVersionNew.setText(R.string.setting_new_already);
						setCheckNew.setFocusable(false);
						setCheckNew.setClickable(false);
						}
				}
			}
		
	}
	/**
	 * 获取cgp中图片缓存的总大小。
	 * 
	 */
	class GetCacheSize extends AsyncTask<Object, Object, Boolean>{
		@Override
		protected void onPreExecute()
			{
			// Shows a placeholder string until the background sum finishes.
			tvCacheSize.setText(parentActivity.getResources().getString(R.string.seting_cache_show));
			super.onPreExecute();
			}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			//获取gcp文件缓存的总大小；
			float gcpCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"img"));
			//获取收藏文件缓存的总大小；
			float collCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"coll_img"));
			//获取比较文件缓存的总大小；
			float constraCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"contra_img"));
			//获取设置页面缓存图片文件缓存的总大小；
			float setCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"set_img"));
			//获取临时图片缓存的总大小；
			float pingCeHeCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"img_temp"));
			float imgCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"images"));
			//网络缓存大小
			float httpCache=getUsedSpace(ImageCache.getDiskCacheDir(parentActivity,"http"));
			//缓存文件总大小
			float total=gcpCache+collCache+constraCache+setCache+pingCeHeCache+imgCache+httpCache;
			// The total covers seven cache folders. Totals below 0.5 MB count as zero; e.g. 0.3
			// becomes 0 and is later shown as 0MB.
			if(total<0.5){
				total=0;
			}
			// Float concatenation gives strings such as 3.75 or 12.0.
			cachSize=total+"";
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
			{
				super.onPostExecute(result);
			//cachSize的单位为MB，显示时保留一位小数
			if(cachSize.subSequence(0, cachSize.lastIndexOf(".")+2).equals("0.0")){
				tvCacheSize.setText("0MB");
			}else{
				tvCacheSize.setText(cachSize.subSequence(0, cachSize.lastIndexOf(".")+2)+"MB");
			}
			}
	}
	
	
	
	
}
