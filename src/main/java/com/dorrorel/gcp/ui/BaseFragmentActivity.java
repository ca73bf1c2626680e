/*
 * Keeps its own stack of fragments in one container as navigation history, alongside analytics and
 * image-fetcher lifecycle hooks. setContainerID must be called before any fragment is added.
 * initShowFragment seeds the stack, dumpToNext hides the top and pushes a new fragment, and
 * goBackAndShowPreView pops the top, shows the fragment below and calls its onReLoad. With
 * isOption set, back presses first collapse sliding menus in known fragments, then walk back
 * through the stack, and at the root ask to confirm exit.
 */
package com.dorrorel.gcp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

import java.util.Stack;

public abstract class BaseFragmentActivity extends FragmentActivity {
	private static final String TAG = "BaseFragmentActivity";
	/**
	 * Stays -1 until setContainerID is called; every add transaction uses it as the container view
	 * id.
	 */
	private int iContainerID = -1;
	public static final String HIS_FRAGMENT_KEY = "his_fragment";
	/**
	 * The top of the stack is the fragment on screen, and the bottom one serves as the home page.
	 */
	private Stack<BaseFragment> mHistoryFragment;
	private FragmentManager fragmentManager;
	private boolean isOption = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHistoryFragment = new Stack<BaseFragment>();
		fragmentManager = getSupportFragmentManager();
	}

	public void setContainerID(int id) {
		iContainerID = id;
	}

	public void initShowFragment(BaseFragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(iContainerID, fragment);
		ft.show(fragment);
		// commitAllowingStateLoss lets this run even after state has been saved, but the change is
		// lost if the activity is later restored.
		ft.commitAllowingStateLoss();
		mHistoryFragment.push(fragment);
	}

	/**
	 * Both fragments are added and pushed, so fragment2 ends on top and fragment1 lies beneath it
	 * as the page that going back returns to.
	 */
	public void initShowFragment(BaseFragment fragment1, BaseFragment fragment2) {
		initShowFragment(fragment1);
		initShowFragment(fragment2);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.show(fragment2);
		ft.commit();
	}

	public void dumpToNext(BaseFragment fragment, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// peek throws EmptyStackException on an empty stack, so initShowFragment must have run
		// first.
		ft.hide(mHistoryFragment.peek());
		ft.add(iContainerID, fragment, tag);
		ft.show(fragment);
		ft.commitAllowingStateLoss();
		// onLeave is called before the push, so it reaches the fragment being covered rather than
		// the new one.
		mHistoryFragment.peek().onLeave();
		mHistoryFragment.push(fragment);
	}

	public void dumpToNextForNavigation(BaseFragment fragment, String tag) {
		// Acts only when at most one fragment is stacked, so this path never builds history deeper
		// than two. Otherwise the call is ignored.
		if (mHistoryFragment.size() <= 1) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(mHistoryFragment.peek());
			ft.add(iContainerID, fragment, tag);
			ft.show(fragment);
			ft.commit();
			mHistoryFragment.peek().onLeave();
			mHistoryFragment.push(fragment);
		}
	}

	public void goBackAndShowPreView(Intent intent) {

		// An open drawer is closed and nothing else happens; the stack is popped only on a later
		// press.
		if (MainActivity.dlLayout.isDrawerOpen(MainActivity.rlLeftLayout)) {
			MainActivity.dlLayout.closeDrawers();
		} else if (mHistoryFragment.size() > 1) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The popped fragment is removed from the manager, not hidden. The one beneath is
			// shown and reloaded with the given intent, which may be null.
			ft.remove(mHistoryFragment.pop());
			ft.show(mHistoryFragment.peek());
			ft.commitAllowingStateLoss();
			mHistoryFragment.peek().onReLoad(intent);
		} else {
			// With only the root left, a two-button dialog asks for confirmation. Cancel does
			// nothing, and confirm finishes the activity.
			GCPUtils.showChose(BaseFragmentActivity.this, "确认退出？", "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}, "确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							BaseFragmentActivity.this.finish();
						}
					}, null);
		}
	}

	/**
	 * Unlike goBackAndShowPreView, this drops the top without showing the fragment below or
	 * calling onReLoad.
	 */
	public void popFragment() {
		if (mHistoryFragment.size() > 1) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(mHistoryFragment.pop());
			ft.commit();
		}
	}

	public void goHomeView() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Every fragment above the bottom one is detached in a single transaction. The bottom
		// fragment is then shown and reloaded with a null intent.
		while (mHistoryFragment.size() > 1) {
			ft.detach(mHistoryFragment.pop());
		}
		if (mHistoryFragment.size() == 1) {
			ft.show(mHistoryFragment.peek());
			mHistoryFragment.peek().onReLoad(null);
		}
		ft.commit();
	}

	public void isOptionBackPress(boolean isOption) {
		this.isOption = isOption;
	}

	@Override
	public void onBackPressed() {
		Log.i("hmm", "is onBackPressed");

		// Without isOption, the platform's default back handling applies and the fragment stack is
		// not used.
		if (!isOption) {
			super.onBackPressed();
		} else {
			GCP_GetCarByBrand fragment = (GCP_GetCarByBrand) fragmentManager
					.findFragmentByTag("GCP_GetCarByBrand");
			GCP_GetCarByBrand fragment_collection = (GCP_GetCarByBrand) fragmentManager
					.findFragmentByTag("collection__");
			GCP_GetCarByCondition fragment_condition = (GCP_GetCarByCondition) fragmentManager
					.findFragmentByTag("GCP_GetCarByCondition");
			// Fragments are found by fixed tags, which must match the tags given when they were
			// added. A visible fragment whose menu is not showing its behind view is closed
			// instead of navigating back.
			if (fragment != null && fragment.isVisible()
					&& !fragment.mSMenu_carSeries.isBehindShowing()) {// 只是返回抽屉收起，不是退出Activity
				fragment.closeAbove();
			} else if (fragment_condition != null && fragment_condition.isVisible()
					&& !fragment_condition.mSlidingMenu.isBehindShowing()) {// 只是返回抽屉收起，不是退出Activity
				fragment_condition.closeAbove();
			} else if (fragment_collection != null && fragment_collection.isVisible()
					&& !fragment_collection.mSMenu_carSeries.isBehindShowing()) {// 只是返回抽屉收起，不是退出Activity
				fragment_collection.closeAbove();
			} else if (fragment_collection != null && fragment_collection.isVisible()
					&& fragment_collection.mSMenu_carSeries.isBehindShowing()) {
				goBackAndShowPreView(new Intent());
			} else {// 先判断有没有抽屉，有则收起
				goBackAndShowPreView(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// getImageFetcher may return null, in which case no cache work is done.
		ImageHttpFetcher imageFetcher = getImageFetcher();
		if (imageFetcher != null) {
			imageFetcher.clearMemCache();
			imageFetcher.closeCache();
			String log = getTAG();
			if (log != null || !"".equals(log)) {
				Log.d("ImageHttpFetcher", log + "：onDestroy()关闭加载图片任务并清除内存缓存");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both analytics services get paired onResume and onPause calls for every subclass.
		StatService.onResume(this);
		MobclickAgent.onResume(this);

		ImageHttpFetcher imageFetcher = getImageFetcher();
		if (imageFetcher != null) {
			// Image tasks are told to exit early in onPause and allowed to run again here, so
			// loading stops while the activity is paused.
			imageFetcher.setExitAllBitmapTasksEarly(false);
			String log = getTAG();
			if (log != null || !"".equals(log)) {
				Log.d("ImageHttpFetcher", log + "：onResume() 重新开始加载图片任务");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);

		ImageHttpFetcher imageFetcher = getImageFetcher();
		if (imageFetcher != null) {
			imageFetcher.setExitAllBitmapTasksEarly(true);
			// The cache is flushed on pause as well as signalled to stop, so work cached so far is
			// written out.
			imageFetcher.flushCache();
			String log = getTAG();
			if (log != null || !"".equals(log)) {
				Log.d("ImageHttpFetcher", log + "：onPause()退出加载图片任务,并flushDiskCache日志文件");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public abstract ImageHttpFetcher getImageFetcher();

	public abstract String getTAG();
}
