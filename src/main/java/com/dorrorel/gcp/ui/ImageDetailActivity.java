/*
 * Shows a full-screen, swipeable pager of images taken from a serialized list in the launching
 * intent, with a page counter, a caption, a back button and a save button. onCreate gives an image
 * fetcher a memory and disk cache and a target size of half the screen's longer side, builds the
 * pager adapter over that list, and jumps to the page named by EXTRA_IMAGE. The field
 * iCurrentPosition is shared by the page listener, the touch listener, onConfigurationChanged and
 * onClick. Those readers treat its unset value -1 as page 0. When the boolean extra is true,
 * leaving through the back key, the back button or a left swipe on the last page returns the
 * position as a result under "position_key".
 */
package com.dorrorel.gcp.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.widget.EnableDisableViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片浏览界面
 */
public class ImageDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Also used as the intent extra key that carries the image list.
	 */
	public static final String	TAG				= ImageDetailActivity.class.getSimpleName();
	public final static String	IMAGE_CACHE_DIR	= "images";
	public static final String	EXTRA_IMAGE		= "extra_image";

	private ImageHttpFetcher	mImageFetcher;
	private ImagePagerAdapter	mAdapter;
	private EnableDisableViewPager				mPager;
	private ImageCache.ImageCacheParams	cacheParams;
	private Button				mBt_back;
	private ImageView			mBt_save;
	private TextView			mTv_pages;
	private TextView			mTv_describe;
	private RelativeLayout 		mRl_top;
	private RelativeLayout 		mRl_bom;
	RelativeLayout 				rootLayout;
	private ArrayList<SectionListViewComposer> mList_dataSrc;
	private int 				iCurrentPosition	= -1;						//当前位置，-1为无
	/**
	 * Read from the intent extra "--", which defaults to true. When true, a left swipe on the last
	 * page closes the screen, and every exit path sets a position result.
	 */
	private boolean 			isScrollFinish		= false;
	int 						screenOratation;
	
	/**
	 * Start page from EXTRA_IMAGE. At -1 the pager stays on its first page and iCurrentPosition
	 * stays -1.
	 */
	int extraCurrentItem = -1;
	boolean isShowNoNet=true;//是否显示没有网络的提示

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.image_detail_pager);
		rootLayout = (RelativeLayout) findViewById(R.id.image_detail_rootlayout);
		mRl_top = (RelativeLayout) findViewById(R.id.rl_imagedetail_top);
		mRl_bom = (RelativeLayout) findViewById(R.id.rl_imagedetail_bom);
		mTv_pages = (TextView) findViewById(R.id.tv_imagedetail_conuts);
		mTv_describe = (TextView) findViewById(R.id.tv_imagedetail_describe);

		mBt_back = (Button) findViewById(R.id.btn_imagedetail_back);
		mBt_save = (ImageView) findViewById(R.id.btn_imagedetail_save);
		mBt_back.setOnClickListener(this);
		mBt_save.setOnClickListener(this);

		// Fetch screen height and width, to use as our max size when loading
		// images as this activity runs full screen
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// For a 1080×1920 portrait screen, the height 1920 is the longer side, so longest becomes
		// 960, the size handed to the fetcher.
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// Use half of the longest side to resize the images, which gives a
		// resolution that suits both portrait and landscape.
		final int longest = (height > width ? height : width) / 2;

		cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of
													// app memory
		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		mImageFetcher = new ImageHttpFetcher(this, longest);

		// The disk part of this cache uses IMAGE_CACHE_DIR, the same folder the save button later
		// reads the downloaded file from.
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setFedeInBitmap(false);

		final Intent i = getIntent();
		if (i != null) {
			// If the extra is missing, the list is null and no adapter or pager is set up;
			// mAdapter and mPager then stay null, which onConfigurationChanged and onClick guard
			// against.
			mList_dataSrc = (ArrayList<SectionListViewComposer>) i.getSerializableExtra(TAG);
			isScrollFinish = i.getBooleanExtra("--", true);		
			extraCurrentItem = i.getIntExtra(EXTRA_IMAGE, -1);
			if (mList_dataSrc != null) {
				// The page count is fixed here from the list size; the adapter reads entries from
				// mList_dataSrc lazily by index.
				mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mList_dataSrc.size());
				mPager = (EnableDisableViewPager) findViewById(R.id.pager);
				mPager.setPageMargin(4);
				mPager.setOffscreenPageLimit(2);  //当前页两侧各保留的页面数
				mPager.setAdapter(mAdapter);
				mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {
						iCurrentPosition = arg0;
						// The counter is 1-based: selecting index 2 of 5 pages shows "3 / 5".
						mTv_pages.setText((arg0 + 1) + " / " + mAdapter.getCount());
						mTv_describe.setText(mAdapter.getDes(arg0));
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
				mPager.setOnTouchListener(new View.OnTouchListener() {
	
					private int iLastX = 0;
	
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// iLastX is updated on every move, so each delta is measured from the
						// previous event. A negative delta means the finger moved left, toward the
						// next page.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							iLastX = (int) event.getX();
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							Log.v(TAG, "滑动方向-->" + (event.getX() - iLastX));
							if (event.getX() - iLastX < 0) {
								// With an empty list, size - 1 is -1 and matches the unset
								// position, so any leftward move closes the screen with position
								// 1.
								if (isScrollFinish && iCurrentPosition == mList_dataSrc.size() - 1) {
									Intent data = new Intent();
									if (-1 == iCurrentPosition) {
										iCurrentPosition = 0;
									}
									// This path returns index + 1; on the last of 5 pages (index
									// 4) it sends 5. The back paths send the index itself.
									data.putExtra("position_key", iCurrentPosition+1);
									ImageDetailActivity.this.setResult(0, data);
									ImageDetailActivity.this.finish();
								}
							}
							iLastX = (int) event.getX();
						}
						// Returning false leaves the event to the pager, so it still scrolls
						// normally.
						return false;
					}
	
				});
				// The counter, caption and position are set by hand next to setCurrentItem, so
				// they are correct without waiting for a page-change callback.
				if (extraCurrentItem != -1) {
					mPager.setCurrentItem(extraCurrentItem);
					mTv_pages.setText((extraCurrentItem + 1) + " / " + mAdapter.getCount());
   	    			mTv_describe.setText(mAdapter.getDes(extraCurrentItem));
   	    			iCurrentPosition = extraCurrentItem;
				}
			}
		}
	}
	/**
	 * Only stored and read through these accessors; this activity itself never consults the flag.
	 */
	public void setIsShowNoNet(boolean isShow){
		isShowNoNet = isShow;
	}
	public boolean isShowNoNet(){
		return isShowNoNet;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
			
		// The adapter is refreshed and the pager is moved back to the last known page after an
		// orientation change that is handled in place.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if (mPager != null) {
			if( -1 != iCurrentPosition) {
				mPager.setCurrentItem(iCurrentPosition);
			}
		}		
		
		screenOratation =this.getResources().getConfiguration().orientation;
		
		// In landscape the bars are hidden and the background goes black, the same look as
		// toggling by tapping the image.
		if(screenOratation == Configuration.ORIENTATION_LANDSCAPE) {
			mRl_bom.setVisibility(View.INVISIBLE);
			mRl_top.setVisibility(View.INVISIBLE);
			rootLayout.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			mRl_bom.setVisibility(View.VISIBLE);
			mRl_top.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The resume and pause calls to both analytics services are kept in pairs so that each
		// session is closed.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy()");
		// The adapter reads this list on demand, so getItem, getDes and getURL must not run after
		// this point.
		if (mList_dataSrc != null) {
			mList_dataSrc.clear();
		}
		mList_dataSrc = null;
	}

	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
	}
	
	public EnableDisableViewPager getViewPager() {
		return mPager;
	}

	/**
	 * 设置页码文字
	 * 
	 * @param pages
	 */
	public void setPages(String pages) {
		if (mTv_pages != null) {
			mTv_pages.setText(pages);
		}
	}

	public void setDescribe(String describe) {
		if (mTv_describe != null) {
			mTv_describe.setText(describe);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	
	@Override
	public void onClick(View v) {
		// The back button sends the 0-based index, with -1 turned into 0, the same as
		// onBackPressed.
		if (v.getId() == R.id.btn_imagedetail_back) {
			if (isScrollFinish) {
				Intent data = new Intent();
				if (-1 == iCurrentPosition) {
					iCurrentPosition = 0;
				}
				data.putExtra("position_key", iCurrentPosition);
				ImageDetailActivity.this.setResult(0, data);
			}
			finish();
		} else if (v.getId() == R.id.btn_imagedetail_save && mAdapter != null) {
			if (GCPUtils.externalMemoryAvailable() == true) {
				// 第一参数：上下文，第二参数：event id（string for rid），
				StatService.onEvent(this, this.getResources().getString(R.string.tupianbaocun),this.getResources().getString(R.string.tupianbaocun_desc));
				MobclickAgent.onEvent(this, this.getResources().getString(R.string.tupianbaocun),this.getResources().getString(R.string.tupianbaocun_desc));

				// 获得当前图片在磁盘缓存中的路径，未翻页时为第一张
				int position = iCurrentPosition == -1 ? 0 : iCurrentPosition;
				// This reads the copy the fetcher already stored on disk. If the image has not
				// been downloaded yet, the file is absent and the exists check below reports
				// failure.
				String path = mImageFetcher.getImagePathFromDisk(ImageDetailActivity.this, mAdapter.getURL(position), IMAGE_CACHE_DIR);
				File imgFile = new File(path);
				File f = GCPUtils.getPictureExternalStorageDir("GCP");
				File image = null;	
				try {
					// Creates the target file in the "GCP" picture folder. If that fails, a toast
					// is shown and nothing is copied.
					image = GCPUtils.createImageFile(f);
				} catch (IOException e1) {
					e1.printStackTrace();
					Toast.makeText(ImageDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
				String mCurrentPhotoPath = image.getAbsolutePath();
				// Saving counts as done only if the cached file exists and byteMapFileCopy returns
				// non-null. Only then is galleryAddPic called with the new path.
				if (imgFile.exists() && GCPUtils.byteMapFileCopy(imgFile, mCurrentPhotoPath) != null) {
					GCPUtils.galleryAddPic(ImageDetailActivity.this, mCurrentPhotoPath);
					Toast.makeText(ImageDetailActivity.this, "已保存到相册", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ImageDetailActivity.this, "图片尚未准备好，保存失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ImageDetailActivity.this, "请安装存储卡", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.touchImageView) {
			// The bottom bar's visibility stands for both bars. Tapping the image flips between
			// the bare black look used in landscape and the normal light look with bars.
			if (mRl_bom.getVisibility() == View.VISIBLE) {
				mRl_bom.setVisibility(View.INVISIBLE);
				mRl_top.setVisibility(View.INVISIBLE);
				rootLayout.setBackgroundColor(Color.parseColor("#000000"));
			} else {
				mRl_bom.setVisibility(View.VISIBLE);
				mRl_top.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}
		}
	}

	/**
	 * The page count comes from the constructor. Each page's fragment is built from the list entry
	 * at that index when the pager asks for it.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int	mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page fragment receives only the entry's values string, which getURL also treats
			// as the image address for saving.
			return ImageDetailFragment.newInstance((mList_dataSrc.get(position)).values);
		}

		public String getDes(int position) {
			return mList_dataSrc.get(position).name;
		}

		public String getURL(int position) {
			return mList_dataSrc.get(position).values;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Same result rule as the back button: the 0-based index, with -1 turned into 0.
		if (isScrollFinish) {
			Intent data = new Intent();
			if (-1 == iCurrentPosition) {
				iCurrentPosition = 0;
			}
			data.putExtra("position_key", iCurrentPosition);
			ImageDetailActivity.this.setResult(0, data);
		}
		super.onBackPressed();
	}

	@Override
	public String getTAG() {
		return TAG;
	}
}
