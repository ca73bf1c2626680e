/*
 * Hosts a lottery-query screen with four city tabs (Beijing, Guangzhou, Tianjin, Hangzhou), each
 * backed by its own child fragment shown in R.id.fragment_container. onCreateView wires the tabs
 * and header, then initViewFromPush chooses the first tab from a pending push, the saved
 * "yaohao_where" preference or the current city name. changeCityTab creates a city's fragment on
 * first use through changeFragment and reshows it later through dumpNext. Both keep
 * mHistoryFragment and mCurrentFragment in step with the visible child, and the edit button is
 * handed to whichever child is shown. onDestroyView removes every child unless
 * GCPApplication.isPush is set.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;

import java.util.Stack;

public class GCP_YaoHaoFragment extends BaseFragment implements View.OnClickListener {
	// 当前城市是北京
	public static final int TAB_INDEX_BJ = 0;
	// 当前城市是广州
	public static final int TAB_INDEX_GZ = 1;
	// 当前城市是天津
	public static final int TAB_INDEX_TJ = 2;
	// 当前城市是杭州
	public static final int TAB_INDEX_HZ = 3;
	public static final String TAG = "GCP_YaoHaoFragment";
	
	//  刷新时间
	public static final String REFRESH_TIME = "YAOHAO_REFRESH_TIME";

	// 北京摇号数据
	public static final String DATA_BEIJING = "yaohao_beijing";
	// 广州摇号数据
	public static final String DATA_GUANGZHOU = "yaohao_guangzhou";
	// 天津摇号数据
	public static final String DATA_TIANJIN = "yaohao_tianjin";
	// 杭州摇号数据
	public static final String DATA_HANGZHOU = "yaohao_hangzhou";
	// 城市ID
	public static final String BJ_CITY_ID = "475";
	/**
	 * These IDs are compared with GCPUtils.getChangeCityId() only on the push path of
	 * initViewFromPush. An ID matching none of them falls back to the Beijing tab.
	 */
	public static final String GZ_CITY_ID = "347";
	public static final String TJ_CITY_ID = "484";
	public static final String HZ_CITY_ID = "153";
	// TAB按钮
	private TextView mTvBJ, mTvGZ, mTvTJ, mTvHZ;
	// 父类activity
	private BaseFragmentActivity parentActivity = null;
	// 当前城市名
	private String mCityName = "";
	// 当前页面
	private int mCurrentFragment = -1;
	// 各城市的fragment
	private BjYaohaoFragment bjFragment = null;
	/**
	 * Each city fragment stays null until its tab is first selected, and is then kept and reused
	 * for the life of this fragment.
	 */
	private GzYaohaoFragment gzFragment = null;
	private TjYaohaoFragment tjFragment = null;
	private HzYaohaoFragment hzFragment = null;
	// 历史fragment
	private Stack<YaoHaoBaseFragment> mHistoryFragment;
	public static final String TIMEFLAG = "yaohaotimeflag";
	/**
	 * The header button is shared by all four children. Its label "编辑" is what the click handler
	 * reads to choose between entering and leaving edit mode.
	 */
	private Button bianji;
	private boolean isEdit;

	public GCP_YaoHaoFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is set only when the host is a BaseFragmentActivity. The header back handler checks
		// it for null before use.
		if (BaseFragmentActivity.class.isInstance(getActivity())) {
			this.parentActivity = (BaseFragmentActivity) getActivity();

		}
		mCityName = GCPUtils.getChangeFullCityName();
		mHistoryFragment = new Stack<YaoHaoBaseFragment>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View res = inflater.inflate(R.layout.gcp_yaohao_layout, null);
		initView(res);
		// The header must be set up before the initial tab is chosen, because changeCityTab passes
		// bianji to the child and sets its text.
		initTitleView(res);
		// 如果是点击push跳转过来的
		initViewFromPush();
		return res;
	}

	private void initView(View res) {
		mTvBJ = (TextView) res.findViewById(R.id.tv_yaohao_bj);
		mTvGZ = (TextView) res.findViewById(R.id.tv_yaohao_gz);
		mTvTJ = (TextView) res.findViewById(R.id.tv_yaohao_tj);
		mTvHZ = (TextView) res.findViewById(R.id.tv_yaohao_hz);
		mTvBJ.setOnClickListener(this);
		mTvGZ.setOnClickListener(this);
		mTvTJ.setOnClickListener(this);
		mTvHZ.setOnClickListener(this);
	}

	/*
	 * 刷新
	 */
	@Override
	public void onReLoad(Intent mIntent) {
		// Flag values 0 to 3 match TAB_INDEX_BJ through TAB_INDEX_HZ, and the matching child
		// reloads with argument 0. A null intent or any other flag does nothing.
		if (mIntent != null && mIntent.getIntExtra("flag", -1) == 0) {
			bjFragment.loadDataBJ(0);
		} else if (mIntent != null && mIntent.getIntExtra("flag", -1) == 1) {
			gzFragment.loadDataGZ(0);
		} else if (mIntent != null && mIntent.getIntExtra("flag", -1) == 2) {
			tjFragment.loadDataTJ(0);
		} else if (mIntent != null && mIntent.getIntExtra("flag", -1) == 3) {
			hzFragment.loadDataHZ(0);
		}

	}

	@Override
	public void onLeave() {

	}

	/**
	 * 初始化选择器状态
	 */
	private void inivSelectorStatus() {
		// Every tab is reset to unselected with the grey text color, so that changeCityTab can
		// then mark exactly one tab as selected.
		mTvBJ.setSelected(false);
		mTvGZ.setSelected(false);
		mTvTJ.setSelected(false);
		mTvHZ.setSelected(false);
		mTvBJ.setTextColor(Color.parseColor("#5b5e65"));
		mTvGZ.setTextColor(Color.parseColor("#5b5e65"));
		mTvTJ.setTextColor(Color.parseColor("#5b5e65"));
		mTvHZ.setTextColor(Color.parseColor("#5b5e65"));
	}

	/**
	 * 提交fragment
	 * 
	 * @param fragment
	 */
	private void changeFragment(YaoHaoBaseFragment fragment, int index) {
		// This is used only the first time a city is shown. It adds the new fragment, hides the
		// current top of the stack and notifies that top through onLeave.
		FragmentTransaction ft = parentActivity.getSupportFragmentManager()
				.beginTransaction();

		ft.add(R.id.fragment_container, fragment); // 将传递过来的fragment添加进堆栈
		ft.show(fragment);
		// 隐藏当前的fragment，add下一个到Activity中
		if (mHistoryFragment.size() > 0) {
			ft.hide(mHistoryFragment.peek());
			mHistoryFragment.peek().onLeave();
		}
		ft.commitAllowingStateLoss();
		// The stack is pushed after the commit. Because dumpNext moves a fragment to the top rather
		// than popping, the stack holds every created fragment with the shown one on top.
		mHistoryFragment.push(fragment);
		mCurrentFragment = index;
	}

	/**
	 * 下一个页面
	 * 
	 * @param fragment
	 */

	public void dumpNext(YaoHaoBaseFragment fragment, int cityType) {
		// This requires a non-empty stack whose top is the fragment now shown. Example: with stack
		// [bj, gz] and gz on top, choosing bj hides gz, shows bj, calls gz.onLeave(), removes bj
		// and pushes it, which gives [gz, bj].
		FragmentTransaction ft = parentActivity.getSupportFragmentManager()
				.beginTransaction();

		// 隐藏当前的fragment，显示下一个
		ft.hide(mHistoryFragment.peek());
		ft.show(fragment);
		ft.commitAllowingStateLoss();

		// The shown fragment is moved to the top, so the stack holds every created fragment with
		// the one currently shown on top.
		mHistoryFragment.peek().onLeave();
		mHistoryFragment.remove(fragment);
		mHistoryFragment.push(fragment);
		mCurrentFragment = cityType;
	}

	/**
	 * 改变城市Tab
	 * 
	 * @param cityType
	 */
	private void changeCityTab(int cityType) {
		// Both "yaohao_bj_first" and "yaohao_where" live in the activity's private preferences.
		// Choosing the tab that is already current changes nothing, so no dialog or transaction
		// repeats.
		SharedPreferences sp = getActivity().getPreferences(
				Context.MODE_PRIVATE);
		// 需要切换界面
		if (mCurrentFragment != cityType) {
			inivSelectorStatus();
			switch (cityType) {
			case TAB_INDEX_BJ:
				mTvBJ.setSelected(true);
				mTvBJ.setTextColor(Color.parseColor("#ffffff"));
				// The Beijing notice shows once, because the flag is stored as false right after
				// the first display.
				boolean isFirstShow = sp.getBoolean("yaohao_bj_first", true);
				if (isFirstShow) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							parentActivity);
					builder.setMessage("2014年起，北京改为两个月摇号一次。");
					builder.setNegativeButton("确定", null);
					builder.create().show();
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("yaohao_bj_first", false);
					editor.commit();
				}
				if (bjFragment == null) {
					bjFragment = new BjYaohaoFragment();
					changeFragment(bjFragment, cityType); // 第一次创建界面的时候提交，否则调用dumpNext
				} else {
					dumpNext(bjFragment, cityType);  
				}
				// After every switch the shown child leaves edit mode and receives the shared
				// button, and the label is reset below to match.
				bjFragment.goOutEdit();
				bjFragment.setEditView(bianji);
				// The chosen city is saved so that the next view creation without a push reopens
				// the same tab.
				sp.edit().putString("yaohao_where", "bj").commit();
				break;
			case TAB_INDEX_GZ:
				mTvGZ.setSelected(true);
				mTvGZ.setTextColor(Color.parseColor("#ffffff"));
				if (gzFragment == null) {
					gzFragment = new GzYaohaoFragment();
					changeFragment(gzFragment, cityType); // 第一次创建界面的时候提交，否则调用dumpNext
				} else {
					dumpNext(gzFragment, cityType); // 非第一次创建界面的时候提交，跳转到下一个界面
				}
				gzFragment.goOutEdit();
				gzFragment.setEditView(bianji);
				sp.edit().putString("yaohao_where", "gz").commit();
				break;
			case TAB_INDEX_TJ:
				mTvTJ.setSelected(true);
				mTvTJ.setTextColor(Color.parseColor("#ffffff"));
				if (tjFragment == null) {
					tjFragment = new TjYaohaoFragment();
					changeFragment(tjFragment, cityType); // 第一次创建界面的时候提交，否则调用dumpNext
				} else {
					dumpNext(tjFragment, cityType); // 非第一次创建界面的时候提交，跳转到下一个界面
				}
				tjFragment.goOutEdit();
				tjFragment.setEditView(bianji);
				sp.edit().putString("yaohao_where", "tj").commit();
				break;
			case TAB_INDEX_HZ:
				mTvHZ.setSelected(true);
				mTvHZ.setTextColor(Color.parseColor("#ffffff"));
				if (hzFragment == null) {
					hzFragment = new HzYaohaoFragment();
					changeFragment(hzFragment, cityType); // 第一次创建界面的时候提交，否则调用dumpNext
				} else {
					dumpNext(hzFragment, cityType); // 非第一次创建界面的时候提交，跳转到下一个界面
				}
				hzFragment.goOutEdit();
				hzFragment.setEditView(bianji);
				sp.edit().putString("yaohao_where", "hz").commit();
				break;
			}
			bianji.setText("编辑");
		}
	}

	/**
	 * 根据不同的push来展示相应的界面
	 */
	private void initViewFromPush() {
		// A pending "yaohao" push is consumed by clearing MainActivity.isPush, so only this one
		// view creation picks the tab by city ID.
		if(MainActivity.isPush.equalsIgnoreCase("yaohao")){
			MainActivity.isPush = "";
			
			if(GCPUtils.getChangeCityId().equalsIgnoreCase(BJ_CITY_ID)) {
				changeCityTab(TAB_INDEX_BJ);
			} else if(GCPUtils.getChangeCityId().equalsIgnoreCase(GZ_CITY_ID)) {
				changeCityTab(TAB_INDEX_GZ);
			} else if(GCPUtils.getChangeCityId().equalsIgnoreCase(TJ_CITY_ID)) {
				changeCityTab(TAB_INDEX_TJ);
			} else if(GCPUtils.getChangeCityId().equalsIgnoreCase(HZ_CITY_ID)) {
				changeCityTab(TAB_INDEX_HZ);
			} else {
				changeCityTab(TAB_INDEX_BJ);
			}
		} else {
			// Without a push, the saved tab wins. If none is saved, the current city name decides,
			// and an unknown name falls back to Beijing. Example: no saved value and mCityName
			// "杭州" selects TAB_INDEX_HZ.
			String wich = getActivity().getPreferences(Context.MODE_PRIVATE)
					.getString("yaohao_where", "");
					
			if (wich.equalsIgnoreCase("")) {
				if (mCityName.equalsIgnoreCase("北京")) {
					changeCityTab(TAB_INDEX_BJ);
				} else if (mCityName.equalsIgnoreCase("广州")) {
					changeCityTab(TAB_INDEX_GZ);
				} else if (mCityName.equalsIgnoreCase("天津")) {
					changeCityTab(TAB_INDEX_TJ);
				}  else if (mCityName.equalsIgnoreCase("杭州")) {
					changeCityTab(TAB_INDEX_HZ);
				} else {
					changeCityTab(TAB_INDEX_BJ);
				}
			} else if (wich.equals("bj")) {
				changeCityTab(TAB_INDEX_BJ);
			} else if (wich.equals("gz")) {
				changeCityTab(TAB_INDEX_GZ);
			} else if (wich.equals("tj")) {
				changeCityTab(TAB_INDEX_TJ);
			} else if (wich.equals("hz")) {
				changeCityTab(TAB_INDEX_HZ);
			} else {
				changeCityTab(TAB_INDEX_BJ);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yaohao_bj:
			changeCityTab(TAB_INDEX_BJ);
			break;
		case R.id.tv_yaohao_gz:
			changeCityTab(TAB_INDEX_GZ);
			break;
		case R.id.tv_yaohao_tj:
			changeCityTab(TAB_INDEX_TJ);
			break;
		case R.id.tv_yaohao_hz:
			// Only the Hangzhou tab reports an analytics event, and it sends the same event name
			// and description to both Baidu StatService and Umeng before switching.
			StatService.onEvent(getActivity(), getActivity().getResources()
					.getString(R.string.hangzhouyaohao), getActivity()
					.getResources().getString(R.string.hangzhouyaohao_desc));
			MobclickAgent.onEvent(getActivity(), getActivity().getResources()
					.getString(R.string.hangzhouyaohao), getActivity()
					.getResources().getString(R.string.hangzhouyaohao_desc));
			changeCityTab(TAB_INDEX_HZ);
			break;
		}
	}

	/**
	 * 初始化titleView
	 * 
	 * @param res
	 */
	private void initTitleView(View res) {
		res.findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		bianji = (Button) res.findViewById(R.id.btn_header_right_shoucang);
		bianji.setVisibility(View.VISIBLE);
		bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens if the current city's fragment has not been created yet.
				if(bianji.getText().toString().equals("编辑")) {
					if( mCurrentFragment == TAB_INDEX_BJ && bjFragment != null) {
						bjFragment.goInEdit();
					} else if ( mCurrentFragment == TAB_INDEX_GZ && gzFragment != null) {
						gzFragment.goInEdit();
					} else if ( mCurrentFragment == TAB_INDEX_TJ && tjFragment != null) {
						tjFragment.goInEdit();
					} else if ( mCurrentFragment == TAB_INDEX_HZ && hzFragment != null) {
						hzFragment.goInEdit();
					}
					
				} else {
					if( mCurrentFragment == TAB_INDEX_BJ && bjFragment != null) {
						bjFragment.goOutEdit();
					} else if ( mCurrentFragment == TAB_INDEX_GZ && gzFragment != null) {
						gzFragment.goOutEdit();
					} else if ( mCurrentFragment == TAB_INDEX_TJ && tjFragment != null) {
						tjFragment.goOutEdit();
					} else if ( mCurrentFragment == TAB_INDEX_HZ && hzFragment != null) {
						hzFragment.goOutEdit();
					}
				}
			}
		});
		TextView name = (TextView) res.findViewById(R.id.tv_header_name);
		name.setText("摇号查询");

		// The back button hands control to the parent activity, and does nothing if the host was
		// not a BaseFragmentActivity.
		res.findViewById(R.id.btn_header_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (parentActivity != null) {
							parentActivity.goBackAndShowPreView(null);
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		Log.i("hmm", "push = " + GCPApplication.isPush);
		// When isPush is false, each child is removed in its own transaction and the stack is
		// cleared. When it is true, the children stay attached. Either way isPush is reset
		// afterwards, so only one destroy keeps them.
		if (!GCPApplication.isPush) {
			for (int i = 0; i < mHistoryFragment.size(); i++) {
				parentActivity
						.getSupportFragmentManager()
						.beginTransaction()
						.remove(mHistoryFragment.get(i))
						.commitAllowingStateLoss();
			}
			mHistoryFragment.clear();
		}

		GCPApplication.isPush = false;
		super.onDestroyView();
	}

}
