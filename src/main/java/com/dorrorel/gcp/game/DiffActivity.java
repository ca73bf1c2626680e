/*
 * Runs one spot-the-difference round: two pictures side by side, a list of answer regions, a
 * 90-second countdown and two power-ups. afterInit copies the chapter's picture names and answer
 * list into fields; initView then sizes both pictures to a 2:1 box, scales the answer regions to
 * that box, builds one star per answer and starts the clock. Touches on either picture are checked
 * against the regions: a hit circles the region on both pictures and lights a star, while a miss
 * costs ten seconds and briefly shows a cross. Finding every region stops the clock and calls
 * passed(false), and running out of time opens the showFloatWindow(2) window. The methods share
 * the found flag on each DiffPoint, iSeconds, and the tagged marker views inside the two
 * containers.
 */
package com.dorrorel.gcp.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.bean.DiffChapter;
import com.dorrorel.gcp.game.bean.DiffPoint;
import com.dorrorel.gcp.game.utils.AssetUtils;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/** 大家来找茬 **/
public class DiffActivity extends GameBase implements View.OnTouchListener{

	private static final String TAG = DiffActivity.class.getSimpleName();
	
	/**
	 * Tags set on the overlay ImageViews, so the removal methods can tell error crosses and found
	 * circles apart from the containers' other children by tag alone.
	 */
	private static final String TAG_ERROR_A = "errora" ;    //普通错误图片tag
	private static final String TAG_ERROR_B = "errorb" ;    //普通错误图片tag
	private static final String TAG_RIGHT_A = "righta" ;    //正确标记tag
	private static final String TAG_RIGHT_B = "rightb" ;    //正确标记tag
	
	private ImageView mImageA; // 左图
	private ImageView mImageB; // 右图
	
	private RelativeLayout mContainerA;  //装载左图
	private RelativeLayout mContainerB;  //装载右图
	
	/**
	 * Kept in fields so that removeAllErrors can cancel a pending removal. Each call to showError
	 * replaces both with new instances.
	 */
	private Runnable delayRmErrA, delayRmErrB ;
	
	private String mPicLeft, mPicRight;
	private int mPosNum;
	private List<DiffPoint> mPoints;

	private TextView mTvTitle; // 大标题
	private LinearLayout mStarsArea;
	private TextView mTvTime; // 倒计时文本
	private ProgressBar mPbTime; //倒计时显示
	private RelativeLayout mRlRootLayout ;
    public ImageView iv_diff_cover ;
	
	private ProgressBar mPbGfrag; // 道具进度条
	private ProgressBar mPbBomb; // 道具进度条
	private Button mBtnBomb;
	private Button mBtnGfrag;

	/**
	 * Displayed picture size in pixels. After initDisplay, the width is always twice the height.
	 */
	private float mPicWidth, mPicHeight;

	Timer mClockTimer;

	/**
	 * One Toast is created and then reused, so repeated misses re-show the same toast instead of
	 * queueing new ones.
	 */
	private Toast toast ;

	/**
	 * Set by pauseClock and cleared by clock. It stops the pause and help buttons from cancelling
	 * a timer that is already stopped.
	 */
	private boolean isPause = false;
	
	@Override
	void afterInit() {
		// initView reads mPosNum and mPoints through initStars and initPics, so these fields must
		// be filled before it runs. The cast assumes the current chapter is a DiffChapter.
		mPicLeft = ((DiffChapter) mCurrChapter).getPicLeft();
		mPicRight = ((DiffChapter) mCurrChapter).getPicRight();
		mPosNum = ((DiffChapter) mCurrChapter).getAnswerNum();
		mPoints = ((DiffChapter) mCurrChapter).getAnswerList();
	}

    /**
     * 初始化视图UI
     */
	@Override
	void initView() {
		setContentView(R.layout.game_diff_activity);
		
		View includeHeader = findViewById(R.id.include_header_diff); //头部
		mTvTitle = (TextView) findViewById(R.id.tv_title_diff);  //关卡大标题
		mStarsArea = (LinearLayout) findViewById(R.id.ll_stars_diff); //进度
		mTvTime = (TextView) findViewById(R.id.tv_time_diff); //剩余时间
		mPbTime = (ProgressBar)findViewById(R.id.pb_time_diff);
		RelativeLayout containerA = (RelativeLayout)findViewById(R.id.container_pic_a_diff);
		RelativeLayout containerB =	(RelativeLayout)findViewById(R.id.container_pic_b_diff);

		Button btnretrunDiff = (Button) findViewById(R.id.btn_back_game_header) ; // 左上角返回
		Button btnPause = (Button) findViewById(R.id.btn_pause_diff) ;
		Button btnGameHelp = (Button) includeHeader.findViewById(R.id.btn_get_help_game_header);
		mRlRootLayout = (RelativeLayout)findViewById(R.id.rl_layout_diff) ;
        iv_diff_cover = (ImageView) findViewById(R.id.iv_diff_cover) ;
        iv_diff_cover.setVisibility(View.GONE);
		TextView tvCurrPos = (TextView) includeHeader.findViewById(R.id.tv_title_game_header);
		
		tvCurrPos.setText(String.valueOf(mCurrPos));
		mPbTime.setProgress(iSeconds);
		mTvTitle.setText(String.format(getString(R.string.text_game_diff), String.valueOf(mPosNum)));

		mContainerA = containerA ;
		mContainerB = containerB;
		btnPause.setOnClickListener(this) ;
		btnretrunDiff.setOnClickListener(this);
		btnGameHelp.setOnClickListener(this);
		// The order matters here: initDisplay must compute mPicWidth and mPicHeight before
		// initPics uses them for the view size and the point scaling. initStars needs mPosNum from
		// afterInit.
		initDisplay();
		initStars(mStarsArea); //初始化星星
		initPics(); // 初始化图片
		
		setBombs(); // 初始化道具
		// A true argument resets the countdown to 90 seconds before the timer starts.
		clock(true); //启动定时器
	}
	
	private void setBombs() {
		mBtnGfrag = (Button)findViewById(R.id.btn_gfrag_diff);
		mBtnBomb = (Button)findViewById(R.id.btn_bomb_diff);
		mPbGfrag = (ProgressBar)findViewById(R.id.pb_gfrag_diff);
		mPbBomb = (ProgressBar)findViewById(R.id.pb_bomb_diff);
		mBtnGfrag.setOnClickListener(this);
		mBtnBomb.setOnClickListener(this);
		// Gives the inherited power-up logic both progress bars and both buttons. onClick passes
		// the same four views to useGfrag and useBomb.
		initBombs(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb) ;
	}

	/**
	 * Description：根据答案数量初始化星星
	 * @param starsArea
	 * @return void
	 */
	private void initStars(LinearLayout starsArea) {
		// Old stars are cleared first, so replay can call this again without doubling them. The
		// star at index i is the one lightStar(i + 1) later changes.
		starsArea.removeAllViews() ;
		for (int i = 0; i < mPosNum; i++) {
			View view = getLayoutInflater().inflate(R.layout.game_star_diff_item, null);
			if (view != null) {
				starsArea.addView(view) ;
			}
		}
	}

	/**
	 * Description：加载图片
	 * 
	 * @return void
	 */
	private void initPics() {
		Bitmap bmp1 = AssetUtils.getBitmap(AssetUtils.getAssetManager(this), mPicLeft);
		Bitmap bmp2 = AssetUtils.getBitmap(AssetUtils.getAssetManager(this), mPicRight);
		mImageA = (ImageView) findViewById(R.id.image_pic_a);
		mImageB = (ImageView) findViewById(R.id.image_pic_b);
		ViewGroup.LayoutParams lpA = mImageA.getLayoutParams();
		ViewGroup.LayoutParams lpB = mImageB.getLayoutParams();
		if (lpA == null) {
			lpA = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
		}
		if (lpB == null) {
			lpB = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
		}
		lpA.width = (int) mPicWidth;
		lpA.height = (int) mPicHeight;
		lpB.width = (int) mPicWidth;
		lpB.height = (int) mPicHeight;
		mImageA.setLayoutParams(lpA);
		mImageB.setLayoutParams(lpB);
		mImageA.setImageBitmap(bmp1);
		mImageB.setImageBitmap(bmp2);
		mImageA.setOnTouchListener(this);
		mImageB.setOnTouchListener(this);
		// Only the left bitmap's size is used for the scale factors, so both images are assumed to
		// share its dimensions. Example: a 500×250 bitmap shown in a 1000×500 box gives rates of
		// 2.0 and 2.0.
		float orgWidth = bmp1.getWidth();
		float orgHeight = bmp1.getHeight();
		float rateWidth = mPicWidth / orgWidth;
		float rateHeight = mPicHeight / orgHeight;
		// 校正坐标
		for (DiffPoint point : mPoints) {
			point.fixX(rateWidth);
			point.fixY(rateHeight);
		}
	}

	/**
	 * Description：初始化页面尺寸信息
	 * 
	 * @return void
	 */
	private void initDisplay() {
		// The title is measured by hand because it has not been laid out yet, and its height is
		// needed in the height budget below.
		GameUtils.measureV(mTvTitle);
		float headerHeight = GameUtils.dip2px(this, 50) ; // 标题高度
		float bottomHeight = GameUtils.dip2px(this, 50); //道具高度
		float starsHeight = GameUtils.dip2px(this, 35) ; // 进度高度
		float txtHeight = mTvTitle.getMeasuredHeight();
		float stateBarHeight = GameUtils.getStateBarHeight(this) ;
		DisplayMetrics dm = new DisplayMetrics() ;
		getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		float screenWidth = dm.widthPixels ;
		float screenHeight = dm.heightPixels ;
		
		mPicWidth = screenWidth - GameUtils.dip2px(this, 20) ;
		// Half of the vertical space left after the status bar, header, power-up bar, stars row
		// and title goes to each picture, minus a 20dp margin.
		mPicHeight = (screenHeight - stateBarHeight - headerHeight - bottomHeight - starsHeight - txtHeight) / 2 - GameUtils.dip2px(this, 20) ;
		// Clamps the box to a 2:1 ratio by shrinking whichever side is too large. Example: width
		// 1020 and height 700 give 1400 > 1020, so the height becomes 510. Width 1020 and height
		// 400 give 1020 > 800, so the width becomes 800.
		if (mPicHeight * 2 > mPicWidth) {
			mPicHeight = mPicWidth / 2 ;
		} else if (mPicWidth > mPicHeight * 2) {
			mPicWidth = mPicHeight * 2;
		}
		Logger.i(TAG, "picWidth = " + mPicWidth + ",picHeight = " + mPicHeight) ;
	}

	@Override
	void afterUseGfrag() {
		randomFind() ;
	}

	@Override
	void afterUseBomb() {
		findAll() ;
	}

	@Override
	void nextFind() {
		// Opens the next level in FindActivity and carries over the chapter, the scene data and
		// mCurrPos plus one. finish() removes this round from the back stack. nextDiff and
		// nextGuess do the same with a different target.
		Intent intent = new Intent();
		intent.setClass(this, FindActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("currChapter", mCurrChapter);
		// Pre-increment: the field itself advances too, and the next level receives the new value.
		bundle.putInt("currPos", ++mCurrPos);
		bundle.putInt("fieldId", mFieldId);
		bundle.putSerializable("scene", mScene);
		bundle.putSerializable("sceneList", mSceneList);
		intent.putExtras(bundle);
		startActivity(intent);
		finish() ;
	}

	@Override
	void nextDiff() {
		Intent intent = new Intent();
		intent.setClass(this, DiffActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("currChapter", mCurrChapter);
		bundle.putInt("currPos", ++mCurrPos);
		bundle.putInt("fieldId", mFieldId);
		bundle.putSerializable("scene", mScene);
		bundle.putSerializable("sceneList", mSceneList);
		intent.putExtras(bundle);
		startActivity(intent);
		finish() ;
	}

	@Override
	void nextGuess() {
		Intent intent = new Intent();
		intent.setClass(this, GuessActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("currChapter", mCurrChapter);
		bundle.putInt("currPos", ++mCurrPos);
		bundle.putInt("fieldId", mFieldId);
		bundle.putSerializable("scene", mScene);
		bundle.putSerializable("sceneList", mSceneList);
		intent.putExtras(bundle);
		startActivity(intent);
		finish() ;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is handled; moves and lifts fall through and return false.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				for (DiffPoint point : mPoints) {
					int left = point.getX() ;
					int right = point.getX() + point.getWidth() ;
					int top = point.getY() ;
					int bottom = point.getY() + point.getHeight() ;
					// Each region gets a 5px margin on every side. Example: a region at x=100 with
					// width 40 accepts touches from 95 to 145.
					if (x >= left - 5 && x <= right + 5 && y >= top - 5 && y <= bottom + 5) {
						// Tapping a region already found does nothing and costs no time, but the
						// touch is still consumed.
						if (!point.isFound()) {
							Logger.i(TAG, "找到新的");
							point.setFound(true);
							drawCircle(point); // 画圈
							// The false argument lights only the next star, at index count−1,
							// instead of recolouring them all.
							checkAns(false) ;   //再次核对答案并更新星星
						} else {
							Logger.i(TAG, "已经找过") ;
						}
						return true;
					}

				}
				// Reached only when no region matched, so each miss costs ten seconds.
				showError(v, x, y) ;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return false;
	}
	
	private void showError(View v , int x , int y) {
		// Applied first: if fewer than ten seconds remain, changeTime stops the clock and opens
		// the failure window before the cross is shown.
		changeTime(-10); // 时间-10
		ImageView errA = new ImageView(this);
		ImageView errB = new ImageView(this);
		errA.setTag(TAG_ERROR_A);
		errB.setTag(TAG_ERROR_B);
		errA.setBackgroundResource(R.drawable.xxxx);
		errB.setBackgroundResource(R.drawable.xxxx);
		GameUtils.measureV(errA);
		int errWidth = errA.getMeasuredWidth();
		int errHeight = errA.getMeasuredHeight();
		// Keeps the cross inside the picture. Negative coordinates snap to 0, and a tap too near
		// the right or bottom edge is shifted back by the icon size. Example: picture width 1000,
		// cross 60, tap x 970 gives 970 ≥ 940, so the margin is 910.
		int fixValueX = x <= 0 ? 0 : x >= mPicWidth - errWidth ? x - errWidth : x;
		int fixValueY = y <= 0 ? 0 : y >= mPicHeight - errHeight? y - errHeight : y;
		 
		RelativeLayout.LayoutParams layoutParamsA = (RelativeLayout.LayoutParams) errA.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsB = (RelativeLayout.LayoutParams) errB.getLayoutParams();
		if (layoutParamsA == null) {
			layoutParamsA = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		}
		if (layoutParamsB == null) {
			layoutParamsB = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		}
		layoutParamsA.setMargins(fixValueX, fixValueY, 0, 0);
		layoutParamsB.setMargins(fixValueX, fixValueY, 0, 0);
		errA.setLayoutParams(layoutParamsA);
		errB.setLayoutParams(layoutParamsA);
		
		if (toast == null) {
			toast = Toast.makeText(DiffActivity.this, "扣10秒", Toast.LENGTH_LONG);
		} else {
			toast.setView(toast.getView());
			toast.setDuration(toast.getDuration());
		}
		toast.show();

		// Removes the first child tagged as a left-picture error, so each run clears one cross
		// about 500ms after it appeared. The break is needed because removing a child changes the
		// indices the loop uses.
		delayRmErrA = new Runnable() {

			@Override
			public void run() {
                final int count = mContainerA.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childA = mContainerA.getChildAt(i);
                    if (childA != null ) {
                        String tag = (String) childA.getTag();
                        if (childA instanceof ImageView && tag != null && tag.equals(TAG_ERROR_A)) {
                            mContainerA.removeView(childA);
                            break;
                        }
                    }
                }
			}
		};
		delayRmErrB = new Runnable() {

			@Override
			public void run() {
                final int count = mContainerB.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childB = mContainerB.getChildAt(i);
                    if (childB != null ) {
                        String tag = (String) childB.getTag();
                        if (childB instanceof ImageView && tag != null && tag.equals(TAG_ERROR_B)) {
                            mContainerB.removeView(childB);
                            break;
                        }
                    }
                }
			}
		};

		// The cross is shown only on the picture that was touched.
		if (v == mImageA) {
			mContainerA.addView(errA);
			mContainerA.postDelayed(delayRmErrA, 500);
		} else if (v == mImageB) {
			mContainerB.addView(errB);
			mContainerA.postDelayed(delayRmErrB , 500) ;
		}
		
	}
	
	/**
	 * Cancels the toast and any pending delayed removals, then removes every error cross from both
	 * containers. Children are copied into arrays first, because removing views while reading by
	 * index would skip some. The arrays, which still hold the circles, are returned for
	 * removeAllFlags.
	 */
	private View[][] removeAllErrors() {
		if (toast != null) {
			toast.cancel();
		}
		mContainerA.removeCallbacks(delayRmErrA);
		mContainerB.removeCallbacks(delayRmErrB);
		
		final int count = mContainerA.getChildCount() ;
		final int countB = mContainerB.getChildCount() ;
		View views[] = new View[count];
		View viewsB[] = new View[countB];
		for (int i = 0; i < count; i++) {
			views[i] = mContainerA.getChildAt(i);
		}
		for (int i = 0; i < countB; i++) {
			viewsB[i] = mContainerB.getChildAt(i);
		}
		int loop = 0;
		while (loop < count) {
			View child = views[loop];
			if (child != null ) {
				String tag = (String) child.getTag();
				if (tag != null && tag.equals(TAG_ERROR_A)) {
					mContainerA.removeView(child);
				}
			}
			loop++;
		}
		loop = 0;
		while (loop < countB) {
			View child = viewsB[loop];
			if (child != null ) {
				String tag = (String) child.getTag();
				if (tag != null && tag.equals(TAG_ERROR_B)) {
					mContainerB.removeView(child);
				}
			}
			loop++;
		}
		return new View [][] {views, viewsB} ;
	}
	
	/**
	 * Reuses the arrays' lengths from before the errors were removed, and refills them from the
	 * containers' current children. Slots past the current child count come back null from
	 * getChildAt and are skipped. Only children with the right-mark tags are removed; untagged
	 * children stay.
	 */
	private void removeAllFlags(View [][] viewsArray) {
		
		View [] viewsA = viewsArray[0] ;
		View[] viewsB = viewsArray[1] ;
		final int aCount = viewsA.length ;  //左图下标记数量
		final int bCount = viewsB.length ; //右图下标记数量
		
		for (int i = 0; i < aCount; i++) {
			viewsA[i] = mContainerA.getChildAt(i);
		}
		for (int i = 0; i < bCount; i++) {
			viewsB[i] = mContainerB.getChildAt(i);
		}
		
		int loop = 0;
		while (loop < viewsA.length) {
			View child = viewsA[loop];
			if (child != null ) {
				String tag = (String) child.getTag();
				if (tag != null && tag.equals(TAG_RIGHT_A)) {
					mContainerA.removeView(child);
				}
			}
			loop++;
		}
		loop = 0 ;
		while (loop < viewsB.length) {
			View child = viewsB[loop];
			if (child != null ) {
				String tag = (String) child.getTag();
				if (tag != null && tag.equals(TAG_RIGHT_B)) {
					mContainerB.removeView(child);
				}
			}
			loop++;
		}
	}
	
	/**
	 * Description：画圈
	 * @param p 画圈的点
	 * @return void
	 */
	private void drawCircle(DiffPoint p) {
		// Draws a circle through the corners of the answer rectangle. Example: x=100, y=200, width
		// 40, height 30 gives centre (120, 215), r = 50/2 = 25, and a 50×50 view at margins (95,
		// 190).
		int x = p.getX() + p.getWidth() / 2 ;  //圆点x
		int y = p.getY() + p.getHeight() / 2 ;
		int r = (int) Math.sqrt(p.getWidth() * p.getWidth() + p.getHeight() * p.getHeight()) / 2 ;
		int leftMargin = x - r ;
		int topMargin = y - r ;
		ImageView cirlceA = new ImageView(this) ; 
		ImageView cirlceB = new ImageView(this) ;
		cirlceA.setTag(TAG_RIGHT_A);
		cirlceB.setTag(TAG_RIGHT_B);
		cirlceA.setBackgroundResource(R.drawable.quan_);
		cirlceB.setBackgroundResource(R.drawable.quan_);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		params.width = r * 2 ;
		params.height = r * 2; 
		params.leftMargin = leftMargin ;
		params.topMargin= topMargin ;
		// The same layout params object is given to both containers, so both circles use the same
		// position and size.
		mContainerA.addView(cirlceA, params); 
		mContainerB.addView(cirlceB, params) ;
	}
	
	/**
	 * The usual path after a normal hit or a gfrag use: the end of the round waits the full 1000ms
	 * delay.
	 */
	private void checkAns(boolean isBomb) {
		checkAns(isBomb, false);
	}
	
    private void checkAns(boolean isBomb,  boolean isDirectEnd) {
		int count = 0 ;
		// Found regions are counted afresh each time instead of keeping a running counter, so
		// replay only needs to clear the flags.
		for (DiffPoint point : mPoints) {
			if (point.isFound()) {
				count++ ;
			} 
		}
		if (isBomb) {
			lightAllStars(count) ;
		} else {
			lightStar(count) ;
		}
		
		// Compared with the chapter's answer count rather than mPoints.size(); isAllFount uses the
		// list size instead.
		if (count == ((DiffChapter) mCurrChapter).getAnswerNum()) {
			pauseClock();
			int delayTime = 1000 ;
			if (isDirectEnd) {
				delayTime = 0;
			}
			// The delay lets the last circle and star show before passed(false) runs. isDirectEnd,
			// used when resuming from the pause window, makes it run at once. mBtnBomb is only
			// used to post to the UI thread.
			mBtnBomb.postDelayed(new Runnable() {

				@Override
				public void run() {
					passed(false);
					pauseClock();
				}
			}, delayTime);
			
		} 
	}
	
	/**
	 * Description：点亮所有的星星
	 * @param count 已找到的数量
	 * @return void
	 */
	private void lightAllStars(int count) { 
		// When every region is found, every star is lit. Otherwise, the first count stars are lit
		// in order, whichever regions they belong to.
		if (count == mPoints.size()) {
			for (int i = 0; i < mPoints.size(); i++) {
				if (mPoints.get(i).isFound()) {
					mStarsArea.getChildAt(i).findViewById(R.id.iv_star_item).setBackgroundResource(R.drawable.game_star_found);
				}
			}	
		}else {
			for (int i = 0; i < count; i++) {
				mStarsArea.getChildAt(i).findViewById(R.id.iv_star_item).setBackgroundResource(R.drawable.game_star_found);
			}
		}
		
	}
	
	/**
	 * Description：点亮星星
	 * @param index
	 * @return void
	 */
	private void lightStar(int index) {
		// Index is a count of found regions. Example: the third find passes 3 and lights the star
		// at child index 2. A count of 0 lights nothing.
		if (index > 0) {
			mStarsArea.getChildAt(index - 1).findViewById(R.id.iv_star_item).setBackgroundResource(R.drawable.game_star_found);
		}
	}
	
	/**
	 * 破解道具
	 */
	private void randomFind() {
		Random rnd = new Random() ;
		// Retries random indices until an unfound region turns up. The loop only ends if at least
		// one region is still unfound, which onClick checks with isAllFount before calling.
		while (true) {
			int randomIndex = rnd.nextInt(mPoints.size()) ;
			DiffPoint p = mPoints.get(randomIndex);
			if (!p.isFound()) {
				p.setFound(true); // 置为已找到
				drawCircle(p); // 画圈
				break;
			}
		}
		checkAns(true) ;   //再次核对答案并更新星星
	}

	/**
	 * 全部道具
	 */
	private void findAll() {
		for (DiffPoint p : mPoints) {
			p.setFound(true);
			drawCircle(p);
		}
		// Posted with zero delay, so the check runs on a later pass of the UI thread, after all
		// circles have been added.
		mPbBomb.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				checkAns(true) ;
			}
		}, 0) ;
	}

	/**
	 * Description：是否全找到了
	 * @return boolean
	 */
	private boolean isAllFount() {
		int count = 0 ;
		for (DiffPoint p : mPoints) {
			if (p.isFound()) {
				count++ ;
			}
		}
		return count == mPoints.size() ;
	}

	@Override
	public void onClick(View view) {
		// bAllClickable comes from the base class; while it is false, every button here is
		// ignored.
		if (bAllClickable) {
			switch (view.getId()) {
			case R.id.btn_pause_diff:
				if (!isPause) {
					pauseClock();
					// Stops the clock and opens the window with argument 3. Its resume button,
					// tagged 3, clears errors, restarts the clock without resetting it, and
					// re-checks the answers.
					showFloatWindow(3) ;
				}
				break;
			case R.id.btn_gfrag_diff: // 破解
				if (!isAllFount()) {
					// With GameUtils.BOMB_DEBUG set, the power-up takes effect at once and skips
					// useGfrag or useBomb.
					if (!GameUtils.BOMB_DEBUG) { // 测试不用点击
						useGfrag(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb, 2);
					} else {
						afterUseGfrag() ;
					}
				}
				break;
			case R.id.btn_bomb_diff:
				if (!isAllFount()) {
					if (!GameUtils.BOMB_DEBUG) {
						useBomb(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb, 2);
					} else {
						afterUseBomb() ;
					}
				}
				break;
			case R.id.btn_back_to_menu_all_passed:
				toNextChapter() ;
				break;
			case R.id.btn_replay_fail_dialog:
				Object tag = view.getTag();
				if (tag != null && tag instanceof Integer) {
					// Tag 2 restarts the whole round and tag 3 resumes it. These are the same
					// numbers passed to showFloatWindow when time runs out (2) and on pause (3).
					if (Integer.parseInt(tag.toString()) == 2) {
						replay();
					} else if (Integer.parseInt(tag.toString()) == 3) {
						removeAllErrors() ;
						closeFloatWindow();
						reClock() ;
						// The isDirectEnd argument lets a round that was already complete finish
						// at once instead of waiting 1000ms.
						checkAns(false, true) ;
					}
				}
				break;
			case R.id.btn_back_fail_dialog:
			case R.id.btn_back_game_header:
				finish() ;
				break;
			case R.id.btn_next_chapter_dialog:
				closeFloatWindow();
				toNextChapter() ;
				break ;
			case R.id.btn_get_help_game_header:
                // Sends the share event to both analytics services before pausing and taking the
                // screenshot.
                StatService.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));
                MobclickAgent.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));
				if (!isPause) {
					pauseClock();
				}
                takeScreenShot();
				break;
			}
		}
	}

    private void takeScreenShot() {
        // The screenshot is taken before the cover and pause window are shown, so they do not
        // appear in the saved image.
        screenShotBitmap = GCPUtils.takeScreenShot(this);
        // isWidgetShow stops a second widget from opening while one is shown. The dismiss listener
        // clears the flag and hides the cover again.
        if (!isWidgetShow && shareView != null) {
            Logger.d("QuickShowWidget：", "这儿----");
            if (iv_diff_cover != null)
                iv_diff_cover.setVisibility(View.VISIBLE);
            mQuickWidget = new QuickShowWidget(this,
                    shareView, R.dimen.common_popwindow_height_1, new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    isWidgetShow = false;
                    if (iv_diff_cover != null)
                        iv_diff_cover.setVisibility(View.GONE);
                }
            });
            showFloatWindow(3);
            mQuickWidget.show(mRlRootLayout);
            isWidgetShow = true;
        }
    }

    /**
	 * Description：重玩
	 * @return void
	 */
	private void replay() {
		// Order: errors must be removed first, because removeAllFlags reuses the child arrays that
		// removeAllErrors returns. Points are reset before the stars are rebuilt, and clock(true)
		// restores the full 90 seconds.
		closeFloatWindow();
		View [][] views = removeAllErrors() ;
		removeAllFlags(views) ;  // 清除所有的对号
		resetPoints() ; //所有点置为false
		resetBombs(false, mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb) ;
		initStars(mStarsArea) ;
		clock(true) ;
	}
	
	private void resetPoints() {
		for (DiffPoint point : mPoints) {
			point.setFound(false);
		}
	}

	/**
	 * Builds a new Timer on each call, because pauseClock cancels the old one and a cancelled
	 * java.util.Timer cannot take new tasks.
	 */
	private void clock(boolean reset) {
		isPause = false;
		resetTime(reset); // 重新开启时间
		if (mTvTime != null) {
			mTvTime.setText(String.valueOf(iSeconds));
		}
		mClockTimer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so the count and the views are
				// changed through runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (iSeconds > 0) {
							iSeconds--;
							if (mTvTime != null) {
								mTvTime.setText(String.valueOf(iSeconds));
                                mPbTime.setProgress(iSeconds);
							}

						} else {
							// At zero the timer stops itself and opens the failure window. That
							// window's replay button is tagged 2.
							mClockTimer.cancel();
							showFloatWindow(2);
						}
					}
				});

			}
		};
		// The first tick comes one second after starting, and then one every second.
		mClockTimer.schedule(task, 1000, 1000);
	}

	/**
	 * Description：重置定时器
	 * @return void
	 */
	private void resetTime(boolean reset) {
		if (reset) {
			iSeconds = 90 ;
			mPbTime.setProgress(iSeconds);
		}
	}

	/**
	 * Description：改变定时器的时间
	 * @param content
	 * @return void
	 */
	private void changeTime(int content) {
		// Example: 8 seconds left with −10 gives 0, which pauses the clock and opens the failure
		// window. 30 seconds left gives 20.
		if (iSeconds + content <= 0) {
			iSeconds = 0;
			pauseClock();
			showFloatWindow(2);
		} else {
			iSeconds += content;
		}
		mTvTime.setText(String.valueOf(iSeconds));
		mPbTime.setProgress(iSeconds);
	}

	private void pauseClock() {
		if (mClockTimer != null) {
			mClockTimer.cancel();
			isPause = true;
		}
	}

	private void reClock() {
		// A false argument keeps the current iSeconds, so resuming continues from where the pause
		// left off.
		clock(false);
		isPause = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Lock-screen events reach afterLocked, which pauses the round; the listener is
		// unregistered in onDestroy.
		registerLockListener() ;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.v(TAG, "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.v(TAG, "onResume");
	}

	/** 当Activity不可见，停止定时器 **/
	@Override
	protected void onStop() {
		super.onStop();
		Logger.v(TAG, "onStop");
        // The countdown stops while the activity is hidden. The pause window is opened so that
        // coming back needs an explicit resume, unless another window is already showing.
        pauseClock();
        if (!mFloatWindow.isShowing())
            showFloatWindow(3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.v(TAG, "onDestroy");
		unRegisterLockListener() ;
	}

	@Override
	void afterLocked() {
		// Same as onStop: stops the clock and opens the pause window unless a window is already
		// shown.
		pauseClock();
		if (!mFloatWindow.isShowing()) {
			showFloatWindow(3);
		}
	}
}
