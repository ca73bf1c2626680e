/*
 * Runs the launch screen: on a first run for the current version code it goes to the introduction
 * screen, otherwise it asks the server for a boot advert while a two-second timer runs. The server
 * reply, the image download callbacks and the timer all post codes to mHandle, and the first to
 * arrive in time stops the timer and picks either the cached or downloaded advert or one of two
 * bundled pictures. The picture fades in, a progress loop counts to 101 and then opens the main
 * screen. The flags isOutTime, isSameAD, hasAdvert, isRuning and isLocal, and the "boot_data"
 * preferences, carry state between these steps. A separate task uploads the user's saved cars in
 * parallel.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BootAdBean;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.bitmap.util.ImageResizer;
import com.dorrorel.gcp.bitmap.util.ImageWorker;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.utils.ReleaseManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入主界面动画页面
 */
public class EntryActivity extends BaseFragmentActivity implements
		ImageWorker.BitmapDownEvent {

	/**
	 * Message code for one progress step: the handler sets the bar to arg1 and posts
	 * progressThread again. All six codes share one switch in mHandle, so they must stay distinct.
	 */
	private static final int PROCESS_WHAT = 3;
	
	/** 如果开机广告请求超过2秒则执行进入主界面操作 ,创建时请求开机广告，开启2秒计时，大于2秒停止线程，随机加载本地图片*/
	private static final int TIMER_OUT = 1;

	/** 少于两秒钟 加载从服务器请求图片 */
	private static final int TIME_NORMAL = 2;

	/** 加载 下载失败 */
	private static final int DOWN_FAILD = 4;

	/** 与本地广告相同 加载缓存 */
	private static final int LOAD_CACHE = 5;

	/** 服务器暂无开机广告,加载本地图片 */
	private static final int NO_ADVERT = 6;

	/** 本地显示图片图片 */
	private ImageView mLogoImg;

	/** 服务器广告图片 */
	private ImageView mAdvertImg;

	/** 本地加载的图片 */
	private Bitmap mAdBitmap;

	/** 开机图片异步下载 */
	private ImageHttpFetcher mImageFetcher;

	/** 根据屏幕尺寸计算得到实际显示图片的宽高 */
	private int mRealityWidth, mRealityHeight;

	/**
	 * Holds the last advert's image URL, link, title, type and id plus the bundled-picture index.
	 * The server reply is compared with it to decide whether the image must be downloaded again.
	 */
	private SharedPreferences mBootBeanData;
	/**
	 * The file name includes the version code, for example ver 12 gives "com.dorrorel.gcp12".
	 * After an upgrade the new file has no "first" flag, so the introduction is shown again.
	 */
	private SharedPreferences gcpData;
	/**
	 * One editor shared by clearSharedPreferences and saveSharedPreferences. It is created in
	 * onCreate, so neither may run earlier.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Only handed out through getHandle; nothing in this class posts to it.
	 */
	private Handler handler = new Handler();

	private GCP_JsonCacheUtils mJsonCache;

	/** 根据服务器返回的图片链接 保存在本地的image名称 */
	private static final String AD_IMG_CACHE_PATH = "ad_imgcache";

	private static final String TAG = "EntryActivity";

	/** 开机广告图片链接 */
	public static final String ADVERT_URL = "advertUrl";

	/** 广告链接 */
	public static final String ADVERT_LINK_URL = "advertLinkUrl";

	/** 广告的标题 */
	public static final String ADVERT_TITLE = "advertTitle";

	/** 广告的图片链接小箭头 */
	public static final String ADVERT_IMG_URL_HANDLE = "advertImgUrlHandle";

	/**
	 * The value "4" makes a click open the web page with type 7; any other value gives type 6.
	 */
	public static final String ADVERT_TYPE = "advertType";

	public static final String ADVERT_ID = "advertId";

	/** 本地默认图片的随机编号 */
	public static final String ADVERT_IS_LOCAL = "isLocal";

	/** 广告编号 */
	public static final String ADVERT_NUMBER = ADVERT_IS_LOCAL;

	/**
	 * The last parsed server reply. It is set before the download starts and read by
	 * saveSharedPreferences once the download succeeds.
	 */
	private BootAdBean mbootAdBean;

	/**
	 * Sent as the SN parameter by SetCollectionTask, so it must be set before that task starts.
	 */
	public String imei = "";

	/** 当前版本号 */
	int ver = 0;

	/** 计时是否超时 */
	private boolean isOutTime = false;

	/** 是否和本地的广告图片是相同广告 */
	private boolean isSameAD = false;

	/** 服务器是否仍有有效广告 */
	private boolean hasAdvert = false;

	/** 控制线程是否运行 */
	private boolean isRuning = true;

	/**
	 * Design size of the advert image, used only as an aspect ratio: a 1080-pixel-wide screen
	 * gives 1080*916/640 = 1545 (integer division) as the scaled height passed to getAdHeight.
	 */
	private int imgwidth = 640;
	private int imgHeight = 916;
	/**
	 * The order matters here. initView fills mRealityWidth and mRealityHeight before the fetcher
	 * is built with them, and it also starts the two-second timer. mBootBeanData and editor must
	 * exist before loadBootAd or any handler message uses them. On a first run the timer already
	 * started is cancelled in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_activity);

		// Keeps advert clicks inert until a server image is actually shown.
		isLocal = true;
		GCPApplication.entryActivity = this;
		mJsonCache = new GCP_JsonCacheUtils(this);

		/** 图片缓存目录 */
		File httpCacheDir = ImageCache.getDiskCacheDir(this,
				"http_imagetemp");
		// Falls back to mkdirs when the parent directories do not yet exist.
		if (!httpCacheDir.exists()) {
			// 创建新目录
			if (!httpCacheDir.mkdir()) {
				// 尝试创建父目录
				httpCacheDir.mkdirs();
			}
		}
		Log.v(TAG,
				"内存卡可用空间："
						+ ImageCache.getUsableSpace(httpCacheDir));

		// The threshold is 10*1024*1024 = 10485760 bytes; below it the user only gets a warning
		// and start-up continues.
		if (ImageCache.getUsableSpace(httpCacheDir) < 10 * 1024 * 1024) {
			Toast.makeText(this, "手机存储空间已满，可能无法加载内容",
					Toast.LENGTH_LONG).show();
		}

		// If the lookup fails, ver stays 0 and the preferences file becomes "com.dorrorel.gcp0".
		try {
			ver = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		

		gcpData = getSharedPreferences("com.dorrorel.gcp" + ver,
		MODE_PRIVATE);
		
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		
		//上传收藏
		new SetCollectionTask().execute();

		// 初始化控件
		initView();
		
		// Downloaded adverts go into the "ad_imgcache" cache, which lets getFilePathFromURL later
		// find the file for a stored URL.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
			    this, AD_IMG_CACHE_PATH);
		// 为缓存中图片的大小设置合适的百分比
		cacheParams.setMemCacheSizePercent(0.1f);
		cacheParams.compressQuality = 1;
		cacheParams.inBitmapCacheReuse = false;

		// Registers this activity as the download listener, so onlyDownLoadImageFromURL reports
		// back through bitmapDownSucceed or bitmapDownFail.
		mImageFetcher = new ImageHttpFetcher(this, mRealityWidth,
				mRealityHeight);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setBitmapDownEvent(this);
		// This name uses GCPApplication.getVersionCode rather than ver.
		mBootBeanData = getSharedPreferences("boot_data"
				+ GCPApplication.getVersionCode(), MODE_PRIVATE);
		editor = mBootBeanData.edit();
		//判断是否第一次安装本应用，如果是则跳转到介绍页
		if (!gcpData.getBoolean("first", false)) {
			// goIntroduce already calls finish, so the advert request is never made on a first
			// run.
			goIntroduce();
			finish();
		}else{
			//加载开机广告
			loadBootAd();
		}
	}

	@Override
	public ImageHttpFetcher getImageFetcher() {
		return this.mImageFetcher;
	}

	@Override
	public String getTAG() {
		return null;
	}

	/**
	 * Binds the views, installs the advert click handler, sizes the advert view and starts the
	 * timeout clock.
	 */
	private void initView() {
		mLogoImg = (ImageView) findViewById(R.id.logo_Img);
		mAdvertImg = (ImageView) findViewById(R.id.advertImg);
		mAdvertImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = mBootBeanData.getString(ADVERT_LINK_URL, "");
				// A click acts only when a server advert is shown, a link is stored and no click
				// has been handled yet. isClick then turns false, so a double tap opens one page.
				if(!isLocal){
					//不是默认加载的图片,并且有广告链接
					if (!url.equalsIgnoreCase("") && isClick) {
						// Logs the same event id and description to two analytics services before
						// leaving.
						StatService.onEvent(EntryActivity.this, getResources().getString(
								R.string.qidongtudianji),
								getResources().getString(R.string.qidongtudianji_desc));
						MobclickAgent.onEvent(EntryActivity.this, getResources().getString(
								R.string.qidongtudianji),
								getResources().getString(R.string.qidongtudianji_desc));
					
						isClick = false;
						// isRuning is cleared and the queued runnable removed so that a progress
						// step already in flight cannot also call goMain.
						stopTimer();
						isRuning = false;
						mHandle.removeCallbacks(progressThread);
						Intent intent = new Intent(EntryActivity.this, WebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("from", "entry");
						bundle.putString("url", url);
						
						if(mBootBeanData.getString(ADVERT_TYPE, "").equalsIgnoreCase("4")){
							bundle.putInt("type", 7);
						}else {
							bundle.putInt("type", 6);
						}
						intent.putExtras(bundle);
						startActivity(intent);
						EntryActivity.this.finish();
					}
				}

			}
		});
		// These must be set before the fetcher is created in onCreate, since it receives
		// mRealityWidth and mRealityHeight.
		mProgressBar = (ProgressBar) findViewById(R.id.entryProgress);
		/** 初始化宽高 */
		mRealityWidth = CommUtils.getScreenWidth();
		mRealityHeight = CommUtils.getAdHeight(mLogoImg,this, (CommUtils.getScreenWidth()*imgHeight)/imgwidth,this.getResources()
				.getDimensionPixelOffset(R.dimen.common_size_5));
		
		// The timer starts here, so the two-second window counts from view set-up, before the
		// advert request is sent.
		CommUtils.updateViewAttr(mAdvertImg, mRealityWidth, mRealityHeight);
		startTimer();
	}

	/**
	 * The picture is chosen in onAnimationStart, not here, so every call re-runs that choice.
	 */
	private void bootAdAnimtion(boolean isLoadDefaultImg) {
		mAdvertImg.startAnimation(advertAnim(isLoadDefaultImg));
	}

	/**
	 * 控制图片显示动画
	 * 
	 * @return
	 */
	private Animation advertAnim(final boolean isLoadDefaultImg) {
		Animation anim = AnimationUtils.loadAnimation(EntryActivity.this,
				R.anim.entry_img_alpha_amin);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// When FIRST_ISSUE is set, the fixed picture is shown whatever the argument says.
				if(ReleaseManager.FIRST_ISSUE){
					loadLocalBitmap(R.drawable.entry_shoufa);
					isLocal = true;
				}else{
					if (isLoadDefaultImg) { // 加载本地图片
						isLocal = true;
						// nextInt(2) yields 0 or 1: 1 shows img_logo_default_boot and 0 shows
						// img_logo_default_two. The index is saved under the same key as
						// ADVERT_NUMBER.
						int num = new Random().nextInt(2);
						if (num == 1) {
							loadLocalBitmap(R.drawable.img_logo_default_boot);
						}else{
							loadLocalBitmap(R.drawable.img_logo_default_two);
						}
						mBootBeanData.edit().putInt(ADVERT_IS_LOCAL, num).commit();
					} else {
						// Enables clicks, then loads the stored URL; the fetcher can serve it from
						// the cache it downloaded into.
						isLocal =false;
						mImageFetcher.loadImage(
								mBootBeanData.getString(ADVERT_URL, ""),
								mAdvertImg);
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("hmm", "is end");
				// The progress loop starts only after the fade ends, so navigation always follows
				// the shown picture.
				mProgressBar.setVisibility(View.VISIBLE);
				mHandle.post(progressThread);
			}
		});
		return anim;
	}

	/**
	 * 本地加载图 图片
	 * 
	 * @param res
	 *            图片id
	 */
	private void loadLocalBitmap(int res) {
		// Decoded at the display size so the bundled picture does not exceed the view.
		mAdBitmap = getDefautBitmap(res);
		mAdvertImg.setImageBitmap(mAdBitmap);
	}

	/**
	 * 跳转到介绍页
	 */
	private void goIntroduce() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The introduction screen receives type "entry" to know where it was opened from.
		bundle.putString("type","entry");
		intent.putExtras(bundle);
		intent.setClass(EntryActivity.this, IntroduceActivity.class);
		startActivity(intent);
		EntryActivity.this.finish();
	}

	/**
	 * 跳转到主界面
	 */
	private void goMain(){
		Intent intent = new Intent();
		intent.putExtra("from", "normal");
		intent.setClass(EntryActivity.this, MainActivity.class);
		startActivity(intent);
		EntryActivity.this.finish();
	}

	private ProgressBar mProgressBar;

	/** 计时器详情 */
	private Timer mTimerDowePic;
	/**
	 * The timer and its task are created together and nulled together in stopTimer, so startTimer
	 * can build them again.
	 */
	private TimerTask mTimerTaskDownPic;

	/**
	 * Does nothing if a timer already exists. The task runs on the timer thread, so it only posts
	 * TIMER_OUT and leaves UI work to mHandle on the main thread. It repeats every 2 s until
	 * stopped; the first TIMER_OUT stops it.
	 */
	private void startTimer() {
		if (mTimerDowePic == null) {
			mTimerDowePic = new Timer();

			if (mTimerTaskDownPic == null) {
				mTimerTaskDownPic = new TimerTask() {
					@Override
					public void run() {
						Message msg = mHandle.obtainMessage();
						msg.what = TIMER_OUT;
						mHandle.sendMessage(msg);
					}
				};
			}
			// 启动两秒后开始执行，以后每间隔两秒执行一次
			mTimerDowePic.schedule(mTimerTaskDownPic, 2 * 1000, 2 * 1000);

		}
	}

	/**
	 * 后台请求开机广告api
	 */
	private void loadBootAd() {
		// Cancels any earlier request so two replies cannot both post results.
		if(mBootAdTask!=null&&!mBootAdTask.isCancelled()){
			mBootAdTask.cancel(true);
			mBootAdTask=null;
		}
		mBootAdTask = new GetBootAdTask();
		mBootAdTask.execute("http://api.autoguide.example/interface/gcp/GetLaunchPic_buy.php?type=2");
	}

	/**
	 * Writes empty strings rather than removing keys, which matches the "" default every reader
	 * uses. ADVERT_IS_LOCAL is kept. commit writes synchronously.
	 */
	private void clearSharedPreferences(SharedPreferences.Editor sp) {
		sp.putString(ADVERT_URL, "");
		sp.putString(ADVERT_IMG_URL_HANDLE, "");
		sp.putString(ADVERT_TYPE, "");
		sp.putString(ADVERT_ID, "");
		sp.putString(ADVERT_LINK_URL, "");
		sp.putString(ADVERT_TITLE, "");
		sp.commit();
	}

	/**
	 * Called only after a successful download, so the stored URL always has a cached file behind
	 * it.
	 */
	private void saveSharedPreferences() {
		editor.putString(ADVERT_URL, mbootAdBean.getImgLogoUrl());
		editor.putString(ADVERT_IMG_URL_HANDLE, mbootAdBean.getImgArrowsUrl());
		editor.putString(ADVERT_TYPE, mbootAdBean.getType());
		editor.putString(ADVERT_ID, mbootAdBean.getId());
		editor.putString(ADVERT_LINK_URL, mbootAdBean.getLinkUrl());
		editor.putString(ADVERT_TITLE, mbootAdBean.getTitle());
		editor.commit();
	}

	/**
	 * Created with the activity on the main thread, so every case below runs on the UI thread and
	 * may touch views.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIMER_OUT:
				// From now on the task and the download success callback post nothing, so this
				// branch decides the picture.
				isOutTime = true;
				stopTimer();
				Log.i("hmm", "TIMER_OUT");
				// The stored advert is reused only if the server confirmed the same advert and its
				// file is still on disk. Every other case clears the stored fields and shows a
				// bundled picture.
				if (isSameAD && hasAdvert) {
					String path = mBootBeanData.getString(ADVERT_URL, "");
					if(path.equalsIgnoreCase("")){
						clearSharedPreferences(editor);
						bootAdAnimtion(true);
					
					} else {
						
						File file = new File(mImageFetcher.getFilePathFromURL(path));
						if (file.exists()) {
							bootAdAnimtion(false);
						} else {
							clearSharedPreferences(editor);
							bootAdAnimtion(true);
						}
					}
				} else {
					// 清空本地开机缓存数据
					clearSharedPreferences(editor);
					bootAdAnimtion(true);
				}
				break;
			// The download succeeded within the window and the fields are already saved, so the
			// fetcher loads the stored URL.
			case TIME_NORMAL:
				Log.i("hmm", "TIME_NORMAL");
				bootAdAnimtion(false);
				break;
			// Each step re-posts progressThread, which forms the loop. Every step sleeps 5 ms on
			// the main thread, so 101 steps take at least about 505 ms.
			case PROCESS_WHAT:
				mProgressBar.setProgress(msg.arg1);
				mHandle.post(progressThread);
				break;
			case DOWN_FAILD:
				Log.i("hmm", "DOWN_FAILD");
				clearSharedPreferences(editor);
				bootAdAnimtion(true);
				break;
			// The server confirmed the same advert in time; the cached file is checked exactly as
			// in the timeout case.
			case LOAD_CACHE:
				Log.i("hmm", "LOAD_CACHE");
				String path = mBootBeanData.getString(ADVERT_URL, "");
				if (path.equalsIgnoreCase("")) {
					Log.i("hmm", "path is null");
					bootAdAnimtion(true);
					clearSharedPreferences(editor);
				} else {

					File file = new File(mImageFetcher.getFilePathFromURL(path));
					if (file.exists()) {
						bootAdAnimtion(false);
					} else {
						Log.i("hmm", "file is unexists");
						bootAdAnimtion(true);
						clearSharedPreferences(editor);
					}
				}
				break;
			case NO_ADVERT:
				Log.i("hmm", "NO_ADVERT");
				clearSharedPreferences(editor);
				bootAdAnimtion(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * True while a bundled picture is on screen; it gates the click handler.
	 */
	private boolean isLocal;
	/**
	 * Set when the advert request starts and only logged.
	 */
	long startTime;
	private boolean isClick=true;
	
	/**
	 * The counter i survives across posts. Each run increments it and sends it as progress while
	 * isRuning is true. At i == 101 it drops the pending step and opens the main screen, so the
	 * bar shows 1 to 100. Clearing isRuning stops the loop, because no further message is sent.
	 */
	private Runnable progressThread = new Runnable() {
		int i = 0;

		@Override
		public void run() {
			i++;
			Message msg = mHandle.obtainMessage();
			msg.what = PROCESS_WHAT;
			msg.arg1 = i;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isRuning)
				mHandle.sendMessage(msg);
			if (isRuning && i == 101) {
				mHandle.removeCallbacks(progressThread);
				mHandle.removeMessages(PROCESS_WHAT);
				goMain();
			}
		}
	};
	private GetBootAdTask mBootAdTask;

	/**
	 * 请求开机广告
	 * 
	 */
	class GetBootAdTask extends AsyncTask<String, Void, BootAdBean> {
		/**
		 * Stays null when the status is not 200, so onPostExecute treats that like a failed
		 * request.
		 */
		BootAdBean adBean = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startTime = System.currentTimeMillis();
			Log.i("hmm", "startTime = " + startTime);
		}

		@Override
		protected BootAdBean doInBackground(String... params) {
			// Without a connection it returns null, which leads to NO_ADVERT.
			if (BaseTask.checkConnection()) {
				try {
					Pair<Integer, String> result = ApiClient
							.getStreamByGet(params[0]);
					if (result.first == 200) {
						adBean = new BootAdBean();
						String json = result.second;
						
						Log.i("hmm", "json =" + json);
						JSONObject obj = new JSONObject(json);
						// Missing or JSON-null fields become "", so the later equalsIgnoreCase
						// calls never receive null from the bean.
						adBean.setStatus(obj.isNull("status") ? "" : obj
								.getString("status"));
						adBean.setImgLogoUrl(obj.isNull("imgUrl") ? "" : obj
								.getString("imgUrl"));
						adBean.setImgArrowsUrl(obj.isNull("imgUrl1") ? "" : obj
								.getString("imgUrl1"));
						adBean.setType(obj.isNull("type") ? "" : obj
								.getString("type"));
						adBean.setId(obj.isNull("id") ? "" : obj
								.getString("id"));
						adBean.setLinkUrl(obj.isNull("linkUrl") ? "" : obj
								.getString("linkUrl"));
						adBean.setTitle(obj.isNull("title") ? "" : obj
								.getString("title"));
					}
				} catch (IOException e) {
					
					// Network or parse errors also yield null, so every failure takes the
					// bundled-picture path.
					e.printStackTrace(); 
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				return adBean;
			}
			return null;
		}

		@Override
		protected void onPostExecute(BootAdBean result) {
			super.onPostExecute(result);
			if (result != null) {
				mbootAdBean = result;
				String localPath = mBootBeanData.getString(ADVERT_URL, "");
				if (result.getStatus().equalsIgnoreCase("1")) {
					hasAdvert = true;
					// For a new URL the old cached file is deleted and a download-only fetch
					// begins. Its outcome arrives in bitmapDownSucceed or bitmapDownFail, and the
					// preferences change only on success.
					if (!localPath.equalsIgnoreCase(result.getImgLogoUrl())) {
						// 如果广告图不一样删除上次缓存的广告图
						File file = new File(
								mImageFetcher.getFilePathFromURL(localPath));
						if (file.exists()) {
							file.delete();
						}
						// 下载最新得图片到本地
						mImageFetcher.onlyDownLoadImageFromURL(result
								.getImgLogoUrl());
						isSameAD = false;
					} else {
						// For the same image, each text field that differs is rewritten with its
						// own commit.
						isSameAD = true;
						
						if (!mBootBeanData.getString(ADVERT_TITLE, "")
								.equalsIgnoreCase(result.getTitle())) {
							mBootBeanData.edit()
									.putString(ADVERT_TITLE, result.getTitle())
									.commit();
						}
						if (!mBootBeanData.getString(ADVERT_LINK_URL, "")
								.equalsIgnoreCase(result.getLinkUrl())) {
							mBootBeanData
									.edit()
									.putString(ADVERT_LINK_URL,
											result.getLinkUrl()).commit();
						}
						if (!mBootBeanData.getString(ADVERT_IMG_URL_HANDLE, "")
								.equalsIgnoreCase(result.getImgArrowsUrl())) {
							mBootBeanData
									.edit()
									.putString(ADVERT_IMG_URL_HANDLE,
											result.getImgArrowsUrl()).commit();
						}
						if (!mBootBeanData.getString(ADVERT_TYPE, "")
								.equalsIgnoreCase(result.getType())) {
							mBootBeanData
									.edit()
									.putString(ADVERT_TYPE, result.getType())
									.commit();
						}
						if (!mBootBeanData.getString(ADVERT_ID, "")
								.equalsIgnoreCase(result.getId())) {
							mBootBeanData
									.edit()
									.putString(ADVERT_ID, result.getId())
									.commit();
						}

						// 说明客户端之前已经下载相同的广告到本地，因此不用再次下载
						if (!isOutTime) {
							stopTimer();
							Message message = mHandle.obtainMessage();
							message.what = LOAD_CACHE;
							mHandle.sendMessage(message);
						}
						
					}
				} else {
					hasAdvert = false;
					// 服务器 返回数据没有广告
					if (!isOutTime) {
						stopTimer();
						Message message = mHandle.obtainMessage();
						message.what = NO_ADVERT;
						mHandle.sendMessage(message);
					}
				}
			} else {
				hasAdvert = false;
				// 获取开机广告失败，加载本地默认图片
				if (!isOutTime) {
					stopTimer();
					Message message = mHandle.obtainMessage();
					message.what = NO_ADVERT;
					mHandle.sendMessage(message);
				}

			}

		}

	}

	/**
	 * Each reference is nulled after cancel, so repeated calls do nothing.
	 */
	private void stopTimer() {
		if (mTimerTaskDownPic != null) {
			mTimerTaskDownPic.cancel();
			mTimerTaskDownPic = null;
		}
		if (mTimerDowePic != null) {
			mTimerDowePic.cancel();
			mTimerDowePic = null;
		}
	}

	@Override
	public void bitmapDownSucceed(Object data) {
		mImageFetcher.closeCache();
		saveSharedPreferences();
		if (!isOutTime) {
			stopTimer();
			Message msg = mHandle.obtainMessage();
			msg.what = TIME_NORMAL;
			mHandle.sendMessage(msg);
		}
	}

	@Override
	public void bitmapDownFail(Object data) {
		Message msg = new Message();
		msg.what = DOWN_FAILD;
		mHandle.sendMessage(msg);
	}

	/** 获取默认图片 */
	private Bitmap getDefautBitmap(int resId) {
		return ImageResizer.decodeSampledBitmapFromResource(getResources(),
				resId, mRealityWidth, mRealityHeight, null);
	}

	/**
	 * Consumes every key, including back, so the user cannot leave the splash screen by keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Stops the timer so no TIMER_OUT reaches a destroyed activity, and frees the bundled bitmap.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		recycleBitmap();
	}

	private void recycleBitmap() {
		if (mAdBitmap == null || mAdBitmap.isRecycled()) {
			return;
		}
		mAdBitmap.recycle();
	}

	/**
	 * @category 获取handle
	 * */
	public Handler getHandle() {
		return handler;
	}

	/**
	 * Lets outside code stop the progress loop before it opens the main screen.
	 */
	public void setRunningStatus(boolean isRuning) {
		this.isRuning = isRuning;
	}

	/**
	 * @category 获取Thread
	 */
	public Runnable getThread() {
		return progressThread;
	}

	/**
	 * 地推收藏接口 获取收藏的车系和车型
	 * 
	 */
	class SetCollectionTask extends AsyncTask<Object, Object, Boolean> {

		/**
		 * Takes the response's "result" value, or 0 when it is absent.
		 */
		int result =0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
	        // Loads brand and series tables into shared static Properties. An IOException is only
	        // printed, and the tables may be left empty or partly loaded.
	        AssetManager am = getAssets();
	        GCPUtils.propertiesBrand = new Properties();
	        GCPUtils.propertiesSeries = new Properties();
			try {
				InputStream isBrand = am.open("car_brand.properties");
				GCPUtils.propertiesBrand.load(isBrand);
				InputStream isSeries = am.open("car_series.properties");
				GCPUtils.propertiesSeries.load(isSeries);				
			} catch (IOException e1) {
				e1.printStackTrace();
			}		
			
			//初始化选择的城市
			GCPUtils.initHistoryCityInfo(EntryActivity.this);
			
			//初始化收藏列表数据
			CollectionData.initDataFromCache(EntryActivity.this);
			
			//初始化所有收藏的车和车系id集合
			StringBuffer sbCarId = new StringBuffer();
			StringBuffer sbSId = new StringBuffer();
			
			// Saved entries with isSeries "1" give series ids; all others give car ids.
			List<String> listCarId = new ArrayList<String>();
			List<String> listSeriesId = new ArrayList<String>();
			
			for (int i = 0; i < CollectionData.collectionDataList.size(); i++) {
				if (CollectionData.collectionDataList.get(i).isSeries.equalsIgnoreCase("1")) {
					listSeriesId.add(CollectionData.collectionDataList.get(i).seriesId);
				} else {
					listCarId.add(CollectionData.collectionDataList.get(i).carId);
				}
			}
			
			// Joins the ids with "_", for example ["12","34","56"] becomes "12_34_56". An empty
			// list gives an empty parameter.
			for (int i = 0; i < listSeriesId.size(); i++) {
				if (i == 0) {
					sbSId.append(listSeriesId.get(i));
				} else {
					sbSId.append("_" + listSeriesId.get(i));
				}
				
			}
			
			for (int i = 0; i < listCarId.size(); i++) {
				if (i == 0) {
					sbCarId.append(listCarId.get(i));
				} else {
					sbCarId.append("_" + listCarId.get(i));
				}
				
			}

			// Sends the device id, joined ids and city id. It returns true only when a JSON body
			// was parsed; a null stream, a null string or any exception gives false, and
			// onPostExecute ignores the value.
			try {
				InputStream in = ApiClient
						.getStreamByGetURL("http://api.autoguide.example/interface/gcp/SetNewsPush.php?SN="
								+ imei + "&devtype=2&carId=" + sbCarId.toString()
								+ "&seriesId=" + sbSId.toString()
								+ "&cityId=" + GCPUtils.cityIdStr);
				Logger.d(TAG, "发送收藏：http://api.autoguide.example/interface/gcp/SetNewsPush.php?SN="+ imei + "&devtype=2&carId=" + sbCarId.toString()
						+ "&seriesId=" + sbSId.toString()
						+ "&cityId=" + GCPUtils.cityIdStr);
				if (null != in) {
					String jsonstr = JsonParseUtils.getJsonString(in);
					if (null != jsonstr) {
						JSONObject json = new JSONObject(jsonstr);
						result = json.isNull("result") ? 0 : json
								.getInt("result");
						return true;
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}
	}
}
