/*
 * Runs a car search by conditions: the user picks price, level, displacement, structure and
 * transmission tags in a paged condition view, and the tags become query parameters for a remote
 * search endpoint. SelectCarByConditionTask loads the first page of results, parsed by
 * getMapForList into series that each hold a list of cars, and shows them in an expandable list
 * inside a sliding drawer. SelectCarByConditionFootTask appends 20 more series per request from a
 * list footer. A sliding menu adds an advanced filter of nation and "xindong" checkboxes, which
 * beginAdvance appends to the same query. The drawer listeners, click handlers and both tasks
 * share the query fields, the two task references, isScrollable, the adapter and the count totals,
 * and goToResult must set result_url before the drawer-open listener can start a load.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.CarSeries;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.bean.SelectCarByConditionResultMode;
import com.dorrorel.gcp.bean.SelectCarByCondition_CarMode;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.widget.DragGridView;
import com.dorrorel.gcp.widget.SelectCarConditionView;
import com.dorrorel.gcp.widget.sildingmenu.SlidingMenu;
import com.dorrorel.gcp.widget.sildingmenu.SlidingMenu.OnCloseListener;
import com.dorrorel.gcp.widget.sildingmenu.SlidingMenu.OnOpenListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 条件选车碎片 */
public class GCP_GetCarByCondition extends BaseFragment implements OnClickListener
{
    public static final String TAG = "GCP_GetCarByCondition";
    
    /**
     * True on the condition page: set in onCreate and when the drawer closes, and set false when
     * the results drawer opens. Because it is static, every instance of this fragment shares the
     * one value.
     */
    public static boolean ISCONDITION = true;
    /** 是否是从详情页返回 */
	public int isDetailBcak = 0;
	/**
	 * Starts at 1 and is not read or changed anywhere in this class.
	 */
	public int isFirstCreate = 1;
    /**
     * Overlay view above the condition page: the sliding menu's close listener makes it visible,
     * its open listener hides it, and tapping it cancels the advanced filter through endAdvance
     * while the behind view is not showing.
     */
    private View v;
    
    /**
     * Set to the tapped child row just before the car detail fragment is pushed, together with
     * isDetailBcak = 1.
     */
    public View selectedView;
    /** GCP的json缓存工具类 **/
    private GCP_JsonCacheUtils mJsonCache;
    // 已筛选出的车系、车型数量
    private int iCarSeriesCount = 0;
    /**
     * Both totals are replaced from the seriesNum and carNum of each first-page result, and each
     * page the footer task loads adds its own numbers to them. The drawer title text is built from
     * these two fields.
     */
    private int iCarCount = 0;

    //sliding menu layout
    /** 高级筛选 */
    public SlidingMenu mSlidingMenu;
    /** 国别、心动标签 */
    private TextView mContry;
    private TextView mXindong;
    /**
     * On the condition page only this back button shows; when the drawer opens it is hidden and
     * the reselect and advanced buttons appear, and closing the drawer swaps them back.
     */
    private Button mHead_back;
    private Button mHead_right;
    private Button mHead_reSelect;
    /**
     * Stays disabled after the drawer opens until SelectCarByConditionTask returns a non-null
     * result, so the advanced filter can only run against a loaded result set.
     */
    private Button mHead_advance;
    private LinearLayout mTab_layout;

    /** 国别、心动选项 */
    private ScrollView mContry_condition;
    private ScrollView mXingdong_condition;
    /**
     * Nine nation boxes, tagged 1 to 9 in array order in onCreateView; getAdvanceCondition joins
     * the tags of the checked boxes with '_' to form the nation parameter.
     */
    private CheckBox[] contrys = new CheckBox[9];
    /**
     * Thirty-three boxes tagged with their own index, 0 to 32. Index 0 is the "不限" option, which
     * the listeners keep apart from indexes 1 to 32; the checked tags joined with '_' form the
     * config parameter.
     */
    private CheckBox[] xindongs = new CheckBox[33];
    private Button mGcondition_cancel;
    private Button mGcondition_ok;
    /**
     * Its padding is reset to zero each time changeBtnBg runs.
     */
    private LinearLayout mCondition_sort;

    // 条件选车控件
    /** 条件 */
    private SelectCarConditionView condition;
    private LinearLayout carselected_condition_;
    /**
     * Loader for the first page of results. Every place that starts one cancels the previous
     * instance first, and the task sets this field back to null in onPostExecute.
     */
    SelectCarByConditionTask selectTask;
    /**
     * Loader for further pages. Both the scroll trigger and a footer tap cancel and replace a
     * running instance, and the task clears this field when it finishes.
     */
    SelectCarByConditionFootTask footTask;
    /**
     * Besides showing progress, its VISIBLE state marks an advanced filter request in flight:
     * SelectCarByConditionTask checks it to choose between the advanced-result path and the
     * plain-result path.
     */
    private ProgressBar condition_pb;
    //滚动底部item
    public LinearLayout footerView;
    /**
     * The footer widgets below stay null until getFooterView first inflates the footer, which is
     * why several callers check them for null.
     */
    public ProgressBar loadingProgressBar;
    /**
     * Its text also acts as state: a footer tap starts no request while the text reads "没有更多结果了".
     */
    public TextView footerViewText;

    /**点击刷新*/
    private View mRefreshRl;
    /**
     * The refresh layout and this button both go to the fragment's own onClick, which reruns the
     * first-page load with result_url.
     */
    private Button mRefreshBtn;

    // 条件选车click事件控件id
    private TextView condition_jiage;
    private TextView condition_jibie;
    private TextView condition_pailiang;
    private TextView condition_jiegou;
    private TextView condition_biansuxiang;
    private Button carentry_selectcar;
    
    
    
    // 结果列表
    /** 结果列表 */
    public SlidingDrawer condition_result_sliding; 
    /**
     * Shows the results. Each first page gets a new adapter, the footer task appends later pages
     * to it, and the drawer-close listener swaps in an empty adapter.
     */
    public ExpandableListView result_content_view; 
    /**
     * This is the drawer's handle view, so the result summary ("已筛选出…个车系，…款车型") appears on the
     * handle.
     */
    public TextView result_title_view; 
    public ProgressBar result_pro_view; 
    /**
     * Taken from the parent activity; getGroupView loads each series icon through it.
     * onDestroyView sets it to null and onActivityCreated looks it up again.
     */
    private ImageHttpFetcher mImageFetcher;
    /**
     * Always the adapter currently set on result_content_view, reread with
     * getExpandableListAdapter after every setAdapter call. Its group count is the offset of the
     * next page request.
     */
    public SelectCarByConditionResultAdapter adapter;
    
    
    
    
    // 初始化国别、心动的OnCheckedChangeListener
    
    CompoundButton.OnCheckedChangeListener ccl_contry = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Counts the unchecked nation boxes. If the change left all nine unchecked, the box
			// just cleared is checked again and a toast asks for at least one nation. That
			// setChecked call re-enters this listener with one box checked, so the count is 8 and
			// the listener stops there.
			int count = 0;
			// 判断是否有复选框被勾选
			for (int i = 0;i < contrys.length;i++) {
				if (!contrys[i].isChecked()) {
					count++;
				}
			}
			// count 等于所有条目数量，则所有条目均未被勾选
			if (count == contrys.length) {
				buttonView.setChecked(true);
				Toast.makeText(parentActivity, "您至少要选择一个国别", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
    CompoundButton.OnCheckedChangeListener ccl_xindong = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int count = 0;
			// When "不限" (index 0) itself changes and boxes 1 to 32 are all clear, index 0 is
			// forced back on. As a result, unchecking "不限" on its own never leaves the group with
			// nothing selected.
			if (buttonView == xindongs[0]) {
				// 统计“不限”以外未勾选的复选框数量
				for (int i = 1;i < xindongs.length;i++) {
					if (!xindongs[i].isChecked()) {
						count++;
					}
				}
				// 其他选项均未勾选时，保持“不限”勾选
				if (count == xindongs.length -1) {
					xindongs[0].setChecked(true);
				}
			}
			
			// For any other box the same count applies. For example, with only box 5 checked,
			// unchecking it makes count 32, which equals 33 - 1, so "不限" is checked again.
			if (buttonView != xindongs[0]) {
				// 统计“不限”以外未勾选的复选框数量
				for (int i = 1;i < xindongs.length;i++) {
					if (!xindongs[i].isChecked()) {
						count++;
					}
				}
				if (count == xindongs.length -1) {
					xindongs[0].setChecked(true);
				}
				// 选项1、2互斥
				if (buttonView == xindongs[1] && isChecked) {
					// Clearing the partner box calls this listener again with isChecked false, so
					// the exclusion does not go on to affect any further box.
					if (xindongs[2].isChecked()) 
						xindongs[2].setChecked(false);
					}
				else if (buttonView == xindongs[2] && isChecked) {
					if (xindongs[1].isChecked())
						xindongs[1].setChecked(false);
				}
			}
		}
	};
    
	
    // view点击事件
    View.OnClickListener clickListener = new OnClickListener() {

        // Dispatches on the clicked view, by id for the tabs and the header buttons and by
        // reference for the advanced-filter widgets. The order of the branches matters because the
        // catch-all branch for the xindong boxes must come before the cancel and ok branches,
        // which it excludes by name.
        @Override
        public void onClick(View v)
        {
        	// Each analytics branch sends the same event name and description to both StatService
        	// and MobclickAgent, using strings from resources.
        	Resources resources = parentActivity.getResources();
        	// Each of the five condition tabs recolours all five tabs, so only the tapped tab is
        	// white text on the accent background, then moves the condition view to the page with
        	// the same index: 0 price, 1 level, 2 displacement, 3 structure, 4 transmission.
        	if (v.getId()==R.id.condition_jiage) {
        		StatService.onEvent(parentActivity, resources.getString(R.string.jiagexuanche),resources.getString(R.string.jiagexuanche_desc));
        		MobclickAgent.onEvent(parentActivity, resources.getString(R.string.jiagexuanche), resources.getString(R.string.jiagexuanche_desc));
        		condition_jiage.setTextColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_00aead));
        		condition_jibie.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_pailiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiegou.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		conditionByPoition(0);
			} else if (v.getId()==R.id.condition_jibie) {
				StatService.onEvent(parentActivity, resources.getString(R.string.jibiexuanche), resources.getString(R.string.jibiexuanche_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.jibiexuanche), resources.getString(R.string.jibiexuanche_desc));
				condition_jiage.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jibie.setTextColor(getResources().getColor(R.color.color_ffffff));
        		condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_00aead));
        		condition_pailiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiegou.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				conditionByPoition(1);
			} else if (v.getId()==R.id.condition_pailiang) {
				StatService.onEvent(parentActivity, resources.getString(R.string.pailiangxuanche), resources.getString(R.string.pailiangxuanche_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.pailiangxuanche), resources.getString(R.string.pailiangxuanche_desc));
				condition_jiage.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jibie.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_pailiang.setTextColor(getResources().getColor(R.color.color_ffffff));
        		condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_00aead));
        		condition_jiegou.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				conditionByPoition(2);
			} else if (v.getId()==R.id.condition_jiegou) {
				StatService.onEvent(parentActivity, resources.getString(R.string.jiegouxuanche), resources.getString(R.string.jiegouxuanche_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.jiegouxuanche), resources.getString(R.string.jiegouxuanche_desc));
				condition_jiage.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jibie.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_pailiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiegou.setTextColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_00aead));
        		condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				conditionByPoition(3);
			} else if (v.getId()==R.id.condition_biansuxiang) {
				StatService.onEvent(parentActivity, resources.getString(R.string.biansuxiangxuanche), resources.getString(R.string.biansuxiangxuanche_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.biansuxiangxuanche), resources.getString(R.string.biansuxiangxuanche_desc));
				condition_jiage.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jibie.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_pailiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_jiegou.setTextColor(getResources().getColor(R.color.color_darkgray));
        		condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        		condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_ffffff));
        		condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_00aead));
				conditionByPoition(4);
			} else if (v.getId()==R.id.carentry_selectcar) {
				StatService.onEvent(parentActivity, resources.getString(R.string.chakanxuanchejieguo), resources.getString(R.string.chakanxuanchejieguo_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.chakanxuanchejieguo), resources.getString(R.string.chakanxuanchejieguo_desc));
				// Builds the query from the selected-condition chips and opens the drawer; the
				// actual load starts in the drawer-open listener.
				goToResult();
			} else if (v.getId()==R.id.btn_header_left) {
				parentActivity.goBackAndShowPreView(null);
			} else if (v.getId() == R.id.btn_header_reselect) {
				StatService.onEvent(parentActivity, resources.getString(R.string.chongxinshaixuan), resources.getString(R.string.chongxinshaixuan_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.chongxinshaixuan), resources.getString(R.string.chongxinshaixuan_desc));
				// Closing the drawer with animateClose fires onDrawerClosed, which resets the
				// result list and the filters.
				goToCondition();
			} else if (v == mHead_advance) {
            	// 统计高级筛选按钮点击次数
				StatService.onEvent(parentActivity, resources.getString(R.string.gaojishaixuan), resources.getString(R.string.gaojishaixuan_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.gaojishaixuan), resources.getString(R.string.gaojishaixuan_desc));
            	// Shows the sliding menu's above view; endAdvance goes back with showBehind(true),
            	// whether the filter was cancelled or returned results.
            	mSlidingMenu.showAbove(true);
            }else if (v == mContry) {
                // Switches panels only while the nation panel is hidden, so tapping the tab that
                // is already active changes nothing.
                if (mContry_condition.getVisibility() == View.GONE) {
                    mContry.setTextColor(Color.WHITE);
                    mContry.setBackgroundResource(R.drawable.btn_sort_hot_b);
                    mXindong.setTextColor(Color.parseColor("#00aead"));
                    mXindong.setBackgroundResource(R.drawable.btn_sort_price_a);
                    mContry_condition.setVisibility(View.VISIBLE);
                    mXingdong_condition.setVisibility(View.GONE);
                }
            } else if (v == mXindong) {
                if (mXingdong_condition.getVisibility() == View.GONE) {

                    mContry.setTextColor(Color.parseColor("#00aead"));
                    mContry.setBackgroundResource(R.drawable.btn_sort_hot_a);
                    mXindong.setTextColor(Color.WHITE);
                    mXindong.setBackgroundResource(R.drawable.btn_sort_price_b);
                    mContry_condition.setVisibility(View.GONE);
                    mXingdong_condition.setVisibility(View.VISIBLE);
                }
            } else if (v == xindongs[0]) {
                // 选中“不限”，则把其它全不选
                for (int i = 1; i < xindongs.length; i++) {
                    // Unchecking each box fires ccl_xindong for it with isChecked false, which can
                    // check "不限" again once the last of them clears.
                    xindongs[i].setChecked(false);
                }
            } else if (v != xindongs[0] && v != mGcondition_cancel && v != mGcondition_ok) {
                // Checked case by case, every other view using this listener matched an earlier
                // branch, so only xindong boxes 1 to 32 reach this one.
                xindongs[0].setChecked(false);// 如果点击了“不限”以外的选项，就自动去掉“不限”选择
            } else if (v == mGcondition_cancel) {
                // Cancel unlocks the filter controls, cancels any running load and returns the
                // menu with showBehind.
                endAdvance(true, false);
            } else if (v == mGcondition_ok) {
                // Reachable only because the catch-all branch above excludes the ok and cancel
                // buttons.
                beginAdvance();
            }
        }
    };
    
    /**
     * Set to "goToResult" by goToResult and back to "goToCondition" when the drawer closes; this
     * class never reads it.
     */
    String sCurrentFlag = "goToCondition";
    /**
     * Null until the first goToResult. It holds the base query built by getConditionURL, without
     * nation or config. The drawer-open listener and the refresh click both run it, and
     * getAdvanceCondition fills the advanced parameters only once it exists.
     */
    StringBuffer result_url = null;
    /**
     * nation and config hold the advanced parameters for the request being built;
     * getAdvanceCondition replaces both with new buffers on every run.
     */
    private StringBuffer nation = new StringBuffer();
    private StringBuffer config = new StringBuffer();
    /**
     * A successful first page sets these to the same buffer objects as nation and config, and
     * footer paging uses them, so further pages keep the filter of the list on screen. Because the
     * objects are shared, the delete calls in the drawer-close listener empty both pairs.
     */
    private StringBuffer nation_pre = new StringBuffer();
    private StringBuffer config_pre = new StringBuffer();
    
    /**
     * Set only when the host activity is a BaseFragmentActivity and cleared in onDestroyView. The
     * tasks and getMapForList test it for null before using the UI.
     */
    private BaseFragmentActivity parentActivity = null;

    /**
     * Resolves the host activity and its image fetcher, creates the JSON cache helper with that
     * activity, and resets the static flag, the running counts and the paging switch for a fresh
     * screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseFragmentActivity.class.isInstance(getActivity()))
        {
            this.parentActivity = ((BaseFragmentActivity)getActivity());
            mImageFetcher = parentActivity.getImageFetcher();
        }
        ISCONDITION = true;
        // GCP的json缓存工具类
        mJsonCache = new GCP_JsonCacheUtils(parentActivity);
        // Starts the totals at zero; the first successful result replaces them in any case.
        iCarSeriesCount = 0;
        iCarCount = 0;
        // isScrollable starts at 1 so that the first scroll to the bottom may request a page once
        // a footer exists.
        isScrollable = 1;
    }
    
    /**
     * Inflates the layout, binds the header buttons and the advanced-filter boxes, and sets the
     * starting state: nation panel visible, all nations checked, only "不限" checked among the
     * xindong boxes. It then delegates the condition and result widgets to initView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.gcp_fragment_getcarbycondition, container, false);
        // An empty listener still makes the header clickable, so taps on it are consumed there
        // instead of reaching the views behind it.
        view.findViewById(R.id.ll_condtion_head).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                
            }
        });
        // The sliding menu holds the advanced filter; the overlay view found next is shown or
        // hidden by its open and close listeners.
        mSlidingMenu = (SlidingMenu)view.findViewById(R.id.getcarbycondition_slidingmenulayout);
        // 高级筛选打开时的遮罩
        v = view.findViewById(R.id.v_getcarbycondition);
        mHead_back = (Button)view.findViewById(R.id.btn_header_left);
        // 重新选择按钮、高级筛选
        mHead_reSelect = (Button)view.findViewById(R.id.btn_header_reselect);
        mHead_advance = (Button)view.findViewById(R.id.btn_header_gaojishaixuan);
        mHead_right = (Button)view.findViewById(R.id.btn_header_right);
        ((TextView)view.findViewById(R.id.tv_header_name)).setText("条件选车");
        //菊花转转
        condition_pb = (ProgressBar)view.findViewById(R.id.condition_progress_bar);

        //条件
        mTab_layout = (LinearLayout)view.findViewById(R.id.ll_condition_tab);
        mContry_condition = (ScrollView)view.findViewById(R.id.condition_contry);
        mXingdong_condition = (ScrollView)view.findViewById(R.id.condition_xindong);
        
        mContry = (TextView) view.findViewById(R.id.tv_condition_tab1);
        mXindong = (TextView)view.findViewById(R.id.tv_condition_tab2);
        contrys[0] = (CheckBox) view.findViewById(R.id.cb_condition_zizhu);
        contrys[1] = (CheckBox) view.findViewById(R.id.cb_condition_deguo);
        contrys[2] = (CheckBox) view.findViewById(R.id.cb_condition_riben);
        contrys[3] = (CheckBox) view.findViewById(R.id.cb_condition_meiguo);
        contrys[4] = (CheckBox) view.findViewById(R.id.cb_condition_hanguo);
        contrys[5] = (CheckBox) view.findViewById(R.id.cb_condition_faguo);
        contrys[6] = (CheckBox) view.findViewById(R.id.cb_condition_yingguo);
        contrys[7] = (CheckBox) view.findViewById(R.id.cb_condition_yidali);
        contrys[8] = (CheckBox) view.findViewById(R.id.cb_condition_qita);
        // 为各复选控件设置标签tag，方便拼接国别、心动的url
        contrys[0].setTag(1);
        // These tags are the nation codes: getAdvanceCondition reads them in array order, so the
        // order of this array fixes the order of codes in the parameter.
        contrys[1].setTag(2);
        contrys[2].setTag(3);
        contrys[3].setTag(4);
        contrys[4].setTag(5);
        contrys[5].setTag(6);
        contrys[6].setTag(7);
        contrys[7].setTag(8);
        contrys[8].setTag(9);
        
        
        xindongs[0] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_0);
        xindongs[1] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_1);
        xindongs[2] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_2);
        xindongs[3] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_3);
        xindongs[4] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_4);
        xindongs[5] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_5);
        xindongs[6] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_6);
        xindongs[7] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_7);
        xindongs[8] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_8);
        xindongs[9] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_9);
        xindongs[10] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_10);
        xindongs[11] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_11);
        xindongs[12] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_12);
        xindongs[13] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_13);
        xindongs[14] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_14);
        xindongs[15] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_15);
        xindongs[16] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_16);
        xindongs[17] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_17);
        xindongs[18] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_18);
        xindongs[19] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_19);
        xindongs[20] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_20);
        xindongs[21] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_21);
        xindongs[22] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_22);
        xindongs[23] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_23);
        xindongs[24] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_24);
        xindongs[25] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_25);
        xindongs[26] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_26);
        xindongs[27] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_27);
        xindongs[28] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_28);
        xindongs[29] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_29);
        xindongs[30] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_30);
        xindongs[31] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_31);
        xindongs[32] = (CheckBox) view.findViewById(R.id.cb_condition_xindong_32);

        // 为各复选控件设置标签tag，方便拼接国别、心动的url
        xindongs[0].setTag(0);
        // Each tag equals its index, so the config parameter lists checked indexes in ascending
        // order, for example "0" when only "不限" is checked.
        xindongs[1].setTag(1);
        xindongs[2].setTag(2);
        xindongs[3].setTag(3);
        xindongs[4].setTag(4);
        xindongs[5].setTag(5);
        xindongs[6].setTag(6);
        xindongs[7].setTag(7);
        xindongs[8].setTag(8);
        xindongs[9].setTag(9);
        xindongs[10].setTag(10);
        xindongs[11].setTag(11);
        xindongs[12].setTag(12);
        xindongs[13].setTag(13);
        xindongs[14].setTag(14);
        xindongs[15].setTag(15);
        xindongs[16].setTag(16);
        xindongs[17].setTag(17);
        xindongs[18].setTag(18);
        xindongs[19].setTag(19);
        xindongs[20].setTag(20);
        xindongs[21].setTag(21);
        xindongs[22].setTag(22);
        xindongs[23].setTag(23);
        xindongs[24].setTag(24);
        xindongs[25].setTag(25);
        xindongs[26].setTag(26);
        xindongs[27].setTag(27);
        xindongs[28].setTag(28);
        xindongs[29].setTag(29);
        xindongs[30].setTag(30);
        xindongs[31].setTag(31);
        xindongs[32].setTag(32);
        

        // 高级筛选取消、确定按钮
        mGcondition_cancel = (Button)view.findViewById(R.id.btn_condition_cancel);
        mGcondition_ok = (Button)view.findViewById(R.id.btn_condition_ok);

        // Must run before the listeners below, which rely on the tab and drawer fields that
        // initView assigns.
        initView(view);
        
        // Reads a dimension through parentActivity, so this line needs a host that is a
        // BaseFragmentActivity.
        mSlidingMenu.setAboveOffset(parentActivity.getResources()
                .getDimensionPixelSize(R.dimen.menu_icon_side));

        // The right header button is kept in the layout but not shown on this screen.
        mHead_right.setVisibility(View.INVISIBLE);
        mHead_back.setOnClickListener(clickListener);
        mHead_reSelect.setOnClickListener(clickListener);
        mHead_advance.setOnClickListener(clickListener);
        //设置 条件选择
        mContry_condition.setVisibility(View.VISIBLE);
        mXingdong_condition.setVisibility(View.GONE);
        mContry.setOnClickListener(clickListener);
        mXindong.setOnClickListener(clickListener);
        /***  为国别选项添加OnCheckedChangeListener ***/
        for (int i = 0;i < contrys.length;i++) {
        	// Checked before ccl_contry is attached, so the initial state does not pass through
        	// the at-least-one check.
        	contrys[i].setChecked(true);
        	contrys[i].setOnCheckedChangeListener(ccl_contry);
        }
		
        
        /*** xindongs ***/
        // 设置选项初始状态
        for (int j = 0;j < xindongs.length;j++) {
        	// All boxes are cleared before ccl_xindong is attached, so these calls trigger no
        	// cross-box logic.
        	xindongs[j].setChecked(false);
            xindongs[j].setOnClickListener(clickListener);
            xindongs[j].setOnCheckedChangeListener(ccl_xindong);
        }
        // Runs after the listener is attached, so ccl_xindong sees index 0 change while boxes 1 to
        // 32 are clear, and it simply keeps index 0 checked.
        xindongs[0].setChecked(true);
        
        mGcondition_cancel.setOnClickListener(clickListener);
        mGcondition_ok.setOnClickListener(clickListener);

        // A tap on the overlay counts as cancelling the advanced filter, but only while the menu's
        // behind view is not showing.
        v.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                if(!mSlidingMenu.isBehindShowing())
                {
                    endAdvance(true,false);
                }
            }
        });
        // Opening the sliding menu hides the overlay, and closing it makes the overlay visible
        // again.
        mSlidingMenu.setOnCloseListener(new OnCloseListener()
        {
            @Override
            public void onClose()
            {
                v.setVisibility(View.VISIBLE);
            }
        });
        mSlidingMenu.setOnOpenListener(new OnOpenListener()
        {
            
            @Override
            public void onOpen()
            {
                v.setVisibility(View.GONE);
            }
        });
        return view;
    }
    
    /**
     * Binds the five condition tabs, the selected-condition container, the result drawer and the
     * result list. It also installs the listeners that tie them together: the button visibility
     * that follows the chip count, page changes, scroll paging, and the drawer open and close
     * lifecycle.
     */
    public void initView(View view)
    {
        // 条件选车上方选车条件的title控件
        condition_jiage = (TextView)view.findViewById(R.id.condition_jiage);
        condition_jibie = (TextView)view.findViewById(R.id.condition_jibie);
        condition_pailiang = (TextView)view.findViewById(R.id.condition_pailiang);
        condition_jiegou = (TextView)view.findViewById(R.id.condition_jiegou);
        condition_biansuxiang = (TextView)view
                .findViewById(R.id.condition_biansuxiang);

        // 查看选车结果按钮
        carentry_selectcar = (Button)view.findViewById(R.id.carentry_selectcar);
        mCondition_sort = (LinearLayout)view.findViewById(R.id.condition_sort);
        
        // The starting colours mark the price tab active, matching page 0 of the condition view.
        condition_jiage.setTextColor(getResources().getColor(R.color.color_ffffff));
        condition_jiage.setBackgroundColor(getResources().getColor(R.color.color_00aead));
        condition_jibie.setTextColor(getResources().getColor(R.color.color_darkgray));
        condition_jibie.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        condition_pailiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        condition_pailiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        condition_jiegou.setTextColor(getResources().getColor(R.color.color_darkgray));
        condition_jiegou.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        condition_biansuxiang.setTextColor(getResources().getColor(R.color.color_darkgray));
        condition_biansuxiang.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        // 条件选择
        condition = (SelectCarConditionView)view
                .findViewById(R.id.condition);

        // 已选条件布局
        carselected_condition_ = (LinearLayout)view
                .findViewById(R.id.carselected_condition_);

        // Keeps the "view results" button visible only while at least one selected-condition chip
        // is present, by comparing the container's child count after each add and remove.
        carselected_condition_
                .setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        if (((LinearLayout)parent).getChildCount() == 0
                                && carentry_selectcar.getVisibility() == View.VISIBLE) {
                            carentry_selectcar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (((LinearLayout)parent).getChildCount() > 0
                                && carentry_selectcar.getVisibility() == View.INVISIBLE) {
                            carentry_selectcar.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // A second path for hiding the button, driven by the condition view's callback that
        // reports the chip count; this callback only ever hides it.
        condition.setLayout2(carselected_condition_, new DragGridView.Layout2ChildCountsEvent() {
            
            @Override
            public void Layout2ChildCountsChange(int iCount) {
                if(iCount == 0 && carentry_selectcar.getVisibility() == View.VISIBLE){
                    carentry_selectcar.setVisibility(View.INVISIBLE);
                }
                
            }
        });

        
        // 选车结果抽屉、结果列表容器
        condition_result_sliding = (SlidingDrawer)view
                .findViewById(R.id.condition_result_sliding);
        
        result_content_view = (ExpandableListView)view
                .findViewById(R.id.condition_result_list);
        // 抽屉上方文本提示示选车结果信息
        result_title_view = (TextView)view.findViewById(R.id.handle);
        // 进度条
        result_pro_view = (ProgressBar)view.findViewById(R.id.condition_result_progressBar);
        // 点击刷新的布局 及 按钮
        mRefreshRl = view.findViewById(R.id.rl_click_to_refresh);
        mRefreshBtn = (Button)view.findViewById(R.id.btn_click_to_refresh);

        // 点击立即刷新 监听事件
        mRefreshRl.setOnClickListener(this);
        // Both refresh widgets use the fragment's own onClick(View) rather than clickListener.
        mRefreshBtn.setOnClickListener(this);

        // 设置ExpandableListView的group为空
        result_content_view.setGroupIndicator(null);
        // 前3个车系分组点击统计
        result_content_view.setOnGroupClickListener(new OnGroupClickListener() {
            // The first three groups are logged with event names ending in 1 to 3; getGroupView
            // marks these same positions with the recommended badge. Returning false leaves expand
            // and collapse to the list.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View groupView, int groupPosition,
                    long id) {
                if (groupPosition < 3) {
                    MobclickAgent.onEvent(getActivity(), "tiaojianxuanchejieguo" + (groupPosition + 1));
                }
                return false;
            }
        });

        // 条件选车上方选车条件的title点击事件
        condition_jiage.setOnClickListener(clickListener);
        condition_jibie.setOnClickListener(clickListener);
        condition_pailiang.setOnClickListener(clickListener);
        condition_biansuxiang.setOnClickListener(clickListener);
        condition_jiegou.setOnClickListener(clickListener);

        // 查看选车结果点击事件
        carentry_selectcar.setOnClickListener(clickListener);

        // Swiping the condition view calls changeBtnBg, which only clears mCondition_sort's
        // padding; the tab colours change only in clickListener.
        condition.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                changeBtnBg(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        /**
         * 上拉加载更多车系
         */
        result_content_view.setOnScrollListener(new OnScrollListener() {
            // Scroll paging: the footer appears only after a first page, and isScrollable blocks
            // new requests while one is running or after the last page.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不处理
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                // 滚动到底部
                if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount > 1) {
                    // The bottom counts as reached when the last visible position equals
                    // totalItemCount, which includes the footer. For example, 20 groups plus the
                    // footer give 21, and first item 15 with 6 visible gives 21, so a request goes
                    // out with offset=20.
                    if (footerView != null) {
                        // 允许上拉加载
                        if(isScrollable == 1){
                            // The request reuses the base fields from the last getConditionURL
                            // together with the nation and config of the list on screen.
                            // footTask's onPreExecute sets isScrollable to 0, so later scroll
                            // callbacks start no more requests until this one finishes.
                            if (footTask == null) {
                                footTask = new SelectCarByConditionFootTask();
                                footTask.execute(
                                    "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
                                    + "price=" + price + "&level=" + level
                                    + "&displacement=" + displacement
                                    + "&transmition=" + transmition 
                                    
                                    + "&frame=" + jiegou
                                    + "&nation=" + nation_pre.toString()
                                    + "&config=" + config_pre.toString()
                                            
                                    + "&limit=20&offset=" + adapter.getGroupCount());
                            } else {
                                footTask.cancel(true);
                                footTask = new SelectCarByConditionFootTask();
                                footTask.execute(
                                        "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
                                        + "price=" + price + "&level=" + level
                                        + "&displacement=" + displacement
                                        + "&transmition=" + transmition 
                                        
                                        + "&frame=" + jiegou
                                        + "&nation=" + nation_pre.toString()
                                        + "&config=" + config_pre.toString()
                                                
                                        + "&limit=20&offset=" + adapter.getGroupCount());
                            }
                        }
                    }
                }
            }
        });

        // 抽屉关闭
        condition_result_sliding
                .setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                    // Resets the screen to the condition page: it clears the title and both filter
                    // buffer pairs, shows the chip delete markers again, empties the list, swaps
                    // the header buttons back, cancels both tasks and restores the default
                    // advanced choices.
                    @Override
                    public void onDrawerClosed() {
                        result_title_view.setText("");
                        // Deleting the contents instead of replacing the buffers also empties
                        // nation and config when the _pre fields point to the same objects.
                        nation_pre.delete(0, nation_pre.length());
                        config_pre.delete(0, config_pre.length());
                        nation.delete(0, nation.length());
                        config.delete(0, config.length());
                        // 底部提示隐藏
                        if (footerViewText != null){
                        	footerViewText.setVisibility(View.INVISIBLE);
                        }
                        // 已选条件重新显示删除标记
                        for (int i = 0; i < carselected_condition_.getChildCount(); i++) {
                            // goToResult hid these delete markers while results were shown; they
                            // come back here so chips can be removed again.
                            View view = carselected_condition_.getChildAt(i);
                            if (view != null) {
                                View delete_flag = view
                                        .findViewById(R.id.car_select_condition_is_dele_image);
                                delete_flag.setVisibility(View.VISIBLE);
                            }
                        }
                        // 返回条件页
                        sCurrentFlag = "goToCondition";
                        // An empty adapter drops the old results, and re-reading it into adapter
                        // makes the next footer offset start from 0.
                        result_content_view.setAdapter(new SelectCarByConditionResultAdapter(null));
                        adapter = (SelectCarByConditionResultAdapter)result_content_view
                                .getExpandableListAdapter();
                        // Undoes the setClickable(false) in goToResult, so the next tap on the
                        // button can open the drawer again.
                        carentry_selectcar.setClickable(true);
                        ISCONDITION = true;
                        mHead_back.setVisibility(View.VISIBLE);
                        mHead_reSelect.setVisibility(View.INVISIBLE);
                        mHead_reSelect.setClickable(false);
                        mHead_advance.setVisibility(View.INVISIBLE);
                        mHead_advance.setClickable(false);
                        // The advanced button stays disabled until the next successful first page
                        // enables it.
                        mHead_advance.setEnabled(false);
                        mHead_back.setClickable(true);
                        // 加载条件选车首页任务
                        if (null != selectTask) {
                            // Cancelling makes AsyncTask skip onPostExecute, so a late response
                            // cannot fill the list that was just emptied.
                            selectTask.cancel(true);
                            selectTask = null;
                        }

                        // 加载更多结果任务
                        if (null != footTask) {
                            footTask.cancel(true);
                            footTask = null;
                        }
                        
                        /**
                         * 恢复默认查询条件
                         */
                        // 恢复国别条件到初始状态
                        for (int i = 0;i < contrys.length;i++) {
                        	// These setChecked calls run the change listeners; every nation box is
                        	// set checked, so ccl_contry never finds them all clear.
                        	contrys[i].setChecked(true);
                        }
                        // 恢复心动条件到初始状态
                        for (int i = 0;i < xindongs.length;i++) {
                        	// Index 0 is set first, so when boxes 1 to 32 are cleared afterwards
                        	// the listener finds "不限" already checked.
                        	if (i == 0) 
                        	    xindongs[i].setChecked(true);
                        	else
                        		xindongs[i].setChecked(false);
                        }
                        // 当用户手动将Tab切换为“心动”时，重置为“国别”
                        if (mContry_condition.getVisibility() == View.GONE) {
                            // Brings the nation tab back to the front only if the xindong panel
                            // was showing; otherwise the tabs are already in that state.
                            mContry.setTextColor(Color.WHITE);
                            mContry.setBackgroundResource(R.drawable.btn_sort_hot_b);
                            mXindong.setTextColor(Color.parseColor("#00aead"));
                            mXindong.setBackgroundResource(R.drawable.btn_sort_price_a);
                            mXingdong_condition.setVisibility(View.GONE);
                            mContry_condition.setVisibility(View.VISIBLE);
                        }
                    }
                });
        
        condition_result_sliding
                .setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
                    @Override
                    public void onDrawerOpened() 
                    {
                        // Puts the header into result mode. The advanced button stays disabled
                        // here; SelectCarByConditionTask enables it once the first page arrives.
                        mHead_reSelect.setVisibility(View.VISIBLE);
                        mHead_back.setVisibility(View.INVISIBLE);
                        mHead_reSelect.setClickable(true);
                        
                        mHead_advance.setVisibility(View.VISIBLE);
                        mHead_advance.setClickable(false);
                        mHead_advance.setEnabled(false);
                        mHead_back.setClickable(false);
                        ISCONDITION = false;
                        // Without a query from goToResult nothing is loaded, and the drawer opens
                        // empty.
                        if (null == result_url) {
                            return;
                        }
                        // 从条件页面到第一页结果进入
                        if (null == selectTask) {
                            selectTask = new SelectCarByConditionTask();
                            selectTask.execute(result_url.toString());
                        } else {
                            selectTask.cancel(true);
                            selectTask = new SelectCarByConditionTask();
                            selectTask.execute(result_url.toString());
                        }
                    }
                });
    }

    
    
    /**
     * 选车条件上方条件切换
     */
    public void conditionByPoition(int position) {
        // Keeps the tab highlight and the condition page in step; clickListener passes the tab
        // index 0 to 4.
        changeBtnBg(position);
        this.condition.setCurrentItem(position);
    }
    /**
     * 选车条件上方的条件切换后设置当前选择条件的样式
     */
    public void changeBtnBg(int position) {
        // Only resets mCondition_sort's padding to zero; the position argument is not used.
        mCondition_sort.setPadding(0, 0, 0, 0);
    }
    
    /** 开始进行高级筛选 */
    private void beginAdvance() {
        // Showing this spinner first matters: SelectCarByConditionTask.onPostExecute takes its
        // advanced branch only while condition_pb is VISIBLE.
        condition_pb.setVisibility(View.VISIBLE);
        // Rebuilds nation and config from the checkboxes before they are put into the request
        // below.
        getAdvanceCondition();
        
        //防止加载过程中，更改选择条件
        for (int i = 0 ;i < contrys.length;i++) {
        	// All filter boxes, both tabs and the ok button stay locked until endAdvance or the
        	// failure branch of the task unlocks them, so the choices cannot change in the middle
        	// of a request.
        	contrys[i].setClickable(false);
        }
        for (int i = 0;i < xindongs.length;i++) {
        	xindongs[i].setClickable(false);
        }
        // Removing the listener instead of disabling the button is what the unlock paths undo, by
        // setting clickListener again.
        mGcondition_ok.setOnClickListener(null);
        mContry.setClickable(false);
        mXindong.setClickable(false);
        
        // The query combines the base fields left by the last getConditionURL with the new nation
        // and config, starting again at offset 0.
        if (null == selectTask) {
            selectTask = new SelectCarByConditionTask();
            selectTask.execute( "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
            		
            		+ "price=" + price + "&level=" + level
                    + "&displacement=" + displacement
                    + "&transmition=" + transmition
                    
                    + "&frame=" + jiegou
                    + "&nation=" + nation.toString()
                    + "&config=" + config.toString()
                            
                    + "&limit=20&offset=0");
        } else {
            selectTask.cancel(true);
            selectTask = new SelectCarByConditionTask();
            selectTask.execute( "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
            		
            		+ "price=" + price + "&level=" + level
                    + "&displacement=" + displacement
                    + "&transmition=" + transmition
                    
                    + "&frame=" + jiegou
                    + "&nation=" + nation.toString()
                    + "&config=" + config.toString()
                            
                    + "&limit=20&offset=0");
        }
    }

    /**
     * 高级筛选完成后的操作
     * @param iscancel true为取消筛选，false为应用筛选
     * @param hasResult 是否有高级筛选结果
     */
    private void endAdvance(boolean iscancel,boolean hasResult) {
        
        // Unlocks the controls that beginAdvance locked, shows the footer again and hides the
        // progress views. With iscancel true it cancels any running load and returns the menu;
        // with results it returns the menu; with no results it shows a dialog and leaves the menu
        // where it is.
        condition_pb.setVisibility(View.INVISIBLE);
        if (null != footerView){
        	// SelectCarByConditionTask.onPreExecute hides the footer, so this brings it back.
        	if ((footerView.getVisibility()) == View.GONE)
                footerView.setVisibility(View.VISIBLE);
        } 
        // 恢复选择条件可点击
        for (int i = 0 ;i < contrys.length;i++) {
        	contrys[i].setClickable(true);
        }
        for (int i = 0;i < xindongs.length;i++) {
        	xindongs[i].setClickable(true);
        }
        mGcondition_ok.setOnClickListener(clickListener);
        mContry.setClickable(true);
        mXindong.setClickable(true);
        if (result_pro_view.getVisibility() == View.VISIBLE) {
            result_pro_view.setVisibility(View.INVISIBLE);
        }
        // A cancel leaves the previous result list and its _pre filter on screen.
        if (iscancel) {
            if (null != selectTask) {
                selectTask.cancel(true);
            }
            mSlidingMenu.showBehind(true);
        } else {
        	if (hasResult) {
        		mSlidingMenu.showBehind(true);
        	} else {
        		// The dialog only informs the user: its button does nothing, and the advanced menu
        		// stays open so the choices can be changed.
        		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        		builder.setMessage("没有车型符合所有的已选条件。");
        		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        			}
        		});
        		builder.show();
        	}
        }
    }
    
    
    
    /**
     * Needs at least one selected-condition chip. It hides each chip's delete marker and splits
     * each chip's tag on '_' into a [label, category] pair. getConditionURL turns those pairs into
     * result_url, and opening the drawer then starts the load.
     */
    public void goToResult()
    {
        if (carselected_condition_ != null) {
            if (carselected_condition_.getChildCount() > 0) {
                // Blocks a second tap while the drawer is open; the drawer-close listener makes
                // the button clickable again.
                carentry_selectcar.setClickable(false);
                for (int i = 0; i < carselected_condition_.getChildCount(); i++) {
                    View view = carselected_condition_.getChildAt(i);
                    if (view != null) {
                        View delete_flag = view
                                .findViewById(R.id.car_select_condition_is_dele_image);
                        delete_flag.setVisibility(View.INVISIBLE);
                    }
                }

                List<String[]> list = new ArrayList<String[]>();
                String[] condition_1;
                for (int i = 0; i < carselected_condition_.getChildCount(); i++) {
                    // A tag such as "5-8万_jiage" splits into {"5-8万", "jiage"}; getConditionURL
                    // reads index 0 as the label and index 1 as the category.
                    condition_1 = carselected_condition_.getChildAt(i).getTag().toString()
                            .split("[_]");
                    list.add(condition_1);
                }
                
                result_url = getConditionURL(list);
                
                sCurrentFlag = "goToResult";
                // animateOpen triggers onDrawerOpened, which runs SelectCarByConditionTask with
                // result_url.
                condition_result_sliding.animateOpen();
            } else {
                // With no chips, the drawer stays shut and only a toast appears.
                Toast.makeText(parentActivity, "请至少选择一个条件", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void goToCondition() {
        // Closing fires onDrawerClosed, which resets the list, the filters and the header.
        condition_result_sliding.animateClose();
    }
    
    /**
     * These five query fields are set by getConditionURL and also read by beginAdvance and by both
     * paging paths, so they always belong to the last query built from the chips.
     */
    private String price = "";
    private String level = "";
    private String displacement = "";
    private String transmition = "";
    
    private String jiegou = "";
    /**
     * Clears the five fields, then maps each pair's label to a numeric code within its category,
     * appending with '_' in chip order. For example, {"5万以下","jiage"}, {"12-18万","jiage"} and
     * {"自动","biansuxiang"} give price "1_4" and transmition "2", with the other fields empty.
     * Labels or categories not listed leave the fields unchanged.
     */
    public StringBuffer getConditionURL(List<String[]> conditions) {
        this.price = "";
        this.level = "";
        this.displacement = "";
        this.transmition = "";
        
        this.jiegou = "";
       
        // An empty list yields a URL in which every parameter is empty.
        for (int i = 0; i <conditions.size(); i++) {
            String[] pair = conditions.get(i);
            // Pairs with fewer than two parts, such as a tag with no '_', are skipped.
            if (pair.length <= 1) {
                continue;
            }
            String resultStr = pair[0];
            String s = pair[1];
            
            //价格id1:'5万以下',
            if ("jiage".equals(s)) {
                // Price ranges map to codes 1 to 9 in ascending order of range; the first code
                // becomes the value, and each later one is appended after '_'.
                if ("5万以下".equals(resultStr)) {
                    if ("".equals(this.price)) {
                        this.price = "1";
                    } else
                        this.price = (this.price + "_1");
                    
                } else if ("5-8万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "2";
                    } else {
                        this.price = (this.price + "_2");
                    }
                } else if ("8-12万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "3";
                    } else {
                        this.price += "_3";
                    }
                } else if ("12-18万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "4";
                    } else {
                        this.price += "_4";
                    }
                } else if ("18-25万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "5";
                    } else {
                        this.price += "_5";
                    }
                } else if ("25-35万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "6";
                    } else {
                        this.price += "_6";
                    }
                } else if ("35-50万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "7";
                    } else {
                        this.price = (this.price + "_7");
                    }
                } else if ("50-70万".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "8";
                    } else {
                        this.price += "_8";
                    }
                } else if ("70万以上".equals(resultStr))
                {
                    if ("".equals(this.price)) {
                        this.price = "9";
                    } else {
                        this.price += "_9";
                    }
                }
            }else if ("jibie".equals(s))
            { if ("微型车".equals(resultStr)) {
                // Level labels map to codes 1 to 9 in the order of these branches.
                if ("".equals(this.level)) {
                    this.level = "1";
                } else {
                    this.level += "_1";
                }
            } else if ("小型车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "2";
                } else {
                    this.level += "_2";
                }
            } else if ("紧凑型车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "3";
                } else {
                    this.level += "_3";
                }
            } else if ("中型车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "4";
                } else {
                    this.level += "_4";
                }
            } else if ("中大型车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "5";
                } else {
                    this.level += "_5";
                }
            } else if ("豪华车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "6";
                } else {
                    this.level += "_6";
                }
            } else if ("SUV越野车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "7";
                } else {
                    this.level += "_7";
                }
            } else if ("MPV商务车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "8";
                } else {
                    this.level += "_8";
                }
            } else if ("跑车".equals(resultStr))
            {
                if ("".equals(this.level)) {
                    this.level = "9";
                } else {
                    this.level += "_9";
                }
            } 
            }else if ("pailiang".equals(s))
            { if ("1.0L以下".equals(resultStr)) {
                // Displacement labels map to codes 1 to 6, from smallest to largest range.
                if ("".equals(this.displacement)) {
                    this.displacement = "1";
                } else {
                    this.displacement += "_1";
                }
            } else if ("1.0-1.4L".equals(resultStr))
            {
                if ("".equals(this.displacement)) {
                    this.displacement = "2";
                } else {
                    this.displacement += "_2";
                }
            } else if ("1.4-1.6L".equals(resultStr))
            {
                if ("".equals(this.displacement)) {
                    this.displacement = "3";
                } else {
                    this.displacement += "_3";
                }
            } else if ("1.6-2.0L".equals(resultStr))
            {
                if ("".equals(this.displacement)) {
                    this.displacement = "4";
                } else {
                    this.displacement += "_4";
                }
            } else if ("2.0-2.5L".equals(resultStr))
            {
                if ("".equals(this.displacement)) {
                    this.displacement = "5";
                } else {
                    this.displacement += "_5";
                }
            } else if ("2.5L以上".equals(resultStr))
            {
                if ("".equals(this.displacement)) {
                    this.displacement = "6";
                } else {
                    this.displacement += "_6";
                }
            }

            }else if ("biansuxiang".equals(s))
            {
              // Transmission: "手动" (manual) maps to 1 and "自动" (automatic) to 2.
              if ("手动".equals(resultStr))
              {
                if ("".equals(this.transmition)) {
                  this.transmition = "1";
                } else {
                  this.transmition += "_1";
                }
              } else if ("自动".equals(resultStr))
              {
                if ("".equals(this.transmition)) {
                  this.transmition = "2";
                } else {
                  this.transmition += "_2";
                }
              }

            }else if ("jiegou".equals(s))
            {
                // Structure: "两厢" maps to 4 and "三厢" to 3; the value goes into the frame
                // parameter.
                if ("两厢".equals(resultStr))
                {
                    if ("".equals(this.jiegou)) {
                    	this.jiegou = "4";
                    } else {
                    	this.jiegou += "_4";
                    }
                } else if ("三厢".equals(resultStr))
                {
                    if ("".equals(this.jiegou)) {
                    	this.jiegou = "3";
                    } else {
                    	this.jiegou += "_3";
                    }
                }
            }
        }
        
        // Only the base parameters and offset 0 go here; nation and config are added by
        // beginAdvance and by the paging requests.
        StringBuffer url = new StringBuffer("http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?" );
        
        url.append("price=" + price + "&level=" + level + "&displacement=" + displacement + "&transmition=" + transmition 
        		
        		+ "&frame=" + jiegou
        		
        		+ "&limit=20&offset=0");
        
        return url;
    }
    
    private void getAdvanceCondition() {

        // New buffers keep this rebuild from changing nation_pre and config_pre, which may still
        // point to the previous objects.
        nation   = new StringBuffer();
        config   = new StringBuffer();
        
        // Before the first goToResult both buffers stay empty, so an advanced request would send
        // empty nation and config values.
        if (null != result_url) {
        // 获取国别和心动选项信息拼接URL
        // nation 复选框按顺序排列 自主、德国、日本、美国、韩国、法国、英国、意大利、其他
            for (int i = 0; i < contrys.length; i++) {
                // For example, with 自主, 德国 and 日本 checked, nation becomes "1_2_3"; with only "不限"
                // checked, config becomes "0".
                if (contrys[i].isChecked()) {
                    if (nation.length() == 0) {
                        nation.append(contrys[i].getTag().toString());
                    }
                    else
                    {nation.append("_" + contrys[i].getTag().toString());}
                }
            }
            for (int i = 0; i < xindongs.length; i++) {
                if (xindongs[i].isChecked()) {
                    if (config.length() == 0) {
                        config.append(xindongs[i].getTag().toString());
                    }
                    else
                    {config.append("_" + xindongs[i].getTag().toString());
                    }
                }
            }
        }
    }
    
	/** 上拉刷新开关 */
	public int isScrollable = 1;
	public LinearLayout getFooterView() {
		// Inflated once and then reused for the life of the fragment; SelectCarByConditionTask
		// adds it to the list the first time a result arrives.
		if (footerView == null) {
			footerView = (LinearLayout) LayoutInflater.from(parentActivity)
					.inflate(R.layout.list_footer, null);
			loadingProgressBar = (ProgressBar) footerView
					.findViewById(R.id.progressBar);
			footerViewText = (TextView) footerView.findViewById(R.id.footerViewText);
            footerViewText.setText("上拉或点击加载更多...");
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap is not gated by isScrollable; only the "没有更多结果了" text stops it. It
					// loads the next page from the current group count using the _pre filter.
					if(!footerViewText.getText().equals("没有更多结果了")) {
						if (footTask == null) {
				            footTask = new SelectCarByConditionFootTask();
				            footTask.execute(
				                "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
				                + "price=" + price + "&level=" + level
	                            + "&displacement=" + displacement
	                            + "&transmition=" + transmition 
	                            
	                            + "&frame=" + jiegou
	                            + "&nation=" + nation_pre.toString()
	                            + "&config=" + config_pre.toString()
					                    
	                            + "&limit=20&offset=" + adapter.getGroupCount());
		                } else {
		                	footTask.cancel(true);
		                    footTask = new SelectCarByConditionFootTask();
		                    footTask.execute(
		                            "http://api.carfinder.example/interface/gcp/GetCarByConditionHigh.php?"
		                            + "price=" + price + "&level=" + level
					                    + "&displacement=" + displacement
					                    + "&transmition=" + transmition
					                            
					                    + "&frame=" + jiegou
					                    + "&nation=" + nation_pre.toString()
					                    + "&config=" + config_pre.toString()
					                            
					                    + "&limit=20&offset=" + adapter.getGroupCount());
		                }
					}	
				}
			});

		}

		return footerView;
	}

	//****** 上拉列表车系 *********//
	class SelectCarByConditionFootTask extends
			AsyncTask<String, Object, SelectCarByConditionResultMode> {

		public SelectCarByConditionFootTask() {
		}

		/**
		 * Loads the next page of series. While it runs isScrollable is 0, so scrolling cannot
		 * start another request.
		 */
		@Override
		protected void onPreExecute() {
			isScrollable = 0;
			// Footer widgets are touched only once the footer is attached, which
			// SelectCarByConditionTask does on its first result.
			if (result_content_view.getFooterViewsCount() == 1) {
				loadingProgressBar.setVisibility(View.VISIBLE);
				footerViewText.setVisibility(View.VISIBLE);
				footerViewText.setText("加载中....");
			}
			super.onPreExecute();
		}

		@Override
		protected SelectCarByConditionResultMode doInBackground(String... params) {
			System.out.println("加载更多----------URL: "+params[0]);
			return getMapForList(params[0]);
		}

		@Override
		protected void onPostExecute(SelectCarByConditionResultMode dtaMode) {
			// On success it adds the page's counts to the running totals and appends the series.
			// The page size then decides the state: 0 or fewer than 20 series means the last page,
			// and a full 20 re-enables paging. On failure, paging stays off and a no-network toast
			// appears.
			super.onPostExecute(dtaMode);
			if (null != parentActivity) {
				if (dtaMode != null) {
					loadingProgressBar.setVisibility(View.GONE);
					// An empty count string is skipped rather than parsed, so a missing seriesNum
					// or carNum adds nothing.
					if (!"".equals(dtaMode.getSeriesNum())) {
                        iCarSeriesCount += Integer.parseInt(dtaMode.getSeriesNum());
                    }
                    if (!"".equals(dtaMode.getCarNum())) {
                        iCarCount += Integer.parseInt(dtaMode.getCarNum());
                    }
					result_title_view.setText("共筛选出" + iCarSeriesCount + "个车系，" + iCarCount + "款车型");
					// An empty page only sets the end-of-results text; the adapter is not touched.
					if (null != dtaMode && dtaMode.getData_list().size() == 0) {
					    isScrollable = 0;
					    footerViewText.setText("没有更多结果了");
					     System.out.println("null != dtaMode && dataMode.getData_list().size() == 0");
					} else if (adapter != null) {
					    adapter.setData(dtaMode);
						adapter.notifyDataSetChanged();
						// 不是满页 说明全部加载完毕
						// 停止上拉加载
                        if (dtaMode.getData_list().size() < 20) {
                            // For example, a page of 12 series means there is nothing more to
                            // request, so paging stops; a page of exactly 20 leaves it open.
                            isScrollable = 0;
                            footerViewText.setText("没有更多结果了");
                        } else {
                            isScrollable = 1;
                            footerViewText.setText("上拉或点击加载更多...");
                        }
					}
				} else {
					loadingProgressBar.setVisibility(View.GONE);
					// 请求网络失败
					// 禁止上拉加载
					isScrollable = 0;
					// isScrollable is set to 0 while the text still invites loading more, so only
					// a footer tap can retry after a failure.
					footerViewText.setText("上拉或点击加载更多...");
					// 弹个提示给用户
					Toast.makeText(parentActivity, parentActivity.getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
				}
			}
			// Cleared on every outcome, so the next scroll or tap creates a new task rather than
			// cancelling this one.
			footTask = null;
		}
	}
	
	/**
	 * Runs on a task's background thread. It fetches the JSON through the cache helper and builds
	 * a result with counts (empty strings when absent) and one CarSeries per "series" entry, each
	 * holding a car list parsed from "cars". It returns null when no JSON came back, when the host
	 * is gone, or on a JSONException, including a missing "series" or "cars" array.
	 */
	public SelectCarByConditionResultMode getMapForList(String url) {
        JSONObject jsonData;
        SelectCarByConditionResultMode result = null;
        try {
            String strJson = mJsonCache.getJsonFromNet(url);
            if (strJson == null) {
                return result;
            }
            // The null check on the host here and in the loop conditions stops parsing once
            // onDestroyView clears parentActivity; if that happens during the loops, the partly
            // filled result is returned.
            if (parentActivity != null) {
                jsonData = new JSONObject(strJson);
                result = new SelectCarByConditionResultMode();
            } else {
                return result;
            }
            // A missing or null count becomes "", which the callers treat as 0 or skip.
            if (!jsonData.isNull("seriesNum")) {
                result.setSeriesNum(jsonData.getString("seriesNum"));
            } else {
                result.setSeriesNum("");
            }
            if (!jsonData.isNull("carNum")) {
                result.setCarNum(jsonData.getString("carNum"));
            } else {
                result.setCarNum("");
            }
            // getJSONArray throws rather than returning null when the key is missing, so that case
            // ends in the catch block with a null result.
            JSONArray array = jsonData.getJSONArray("series");
            if (array != null) {
                for (int i = 0; i < array.length() && parentActivity != null; i++) {

                    JSONObject linshi = array.getJSONObject(i);
                    if (linshi != null) {
                        CarSeries carSeriesMode = new CarSeries();
                        // The series is added before its fields are read, so a series without
                        // seriesId keeps the CarSeries default iId.
                        result.getData_list().add(carSeriesMode);

                        if (!linshi.isNull("seriesId")) {
                            carSeriesMode.iId = Integer.parseInt(linshi.getString("seriesId"));
                        }
                        if (!linshi.isNull("seriesName")) {
                            carSeriesMode.sName = linshi.getString("seriesName");
                        } else {
                            carSeriesMode.sName = "";
                        }
                        if (!linshi.isNull("seriesImg")) {
                            carSeriesMode.sIcon = linshi.getString("seriesImg");
                        } else {
                            carSeriesMode.sIcon = "";
                        }

                        List<SelectCarByCondition_CarMode> car_list = new ArrayList<SelectCarByCondition_CarMode>();
                        carSeriesMode.data_list = car_list;
                        JSONArray array_2 = linshi.getJSONArray("cars");
                        if (array_2 != null) {
                            for (int j = 0; j < array_2.length() && parentActivity != null; j++) {
                                SelectCarByCondition_CarMode carMode = new SelectCarByCondition_CarMode();
                                // The car joins the list before the JSON object is checked, so a
                                // null entry still adds a car whose fields keep their defaults.
                                car_list.add(carMode);
                                JSONObject json = array_2.getJSONObject(j);
                                if (json != null) {

                                    if (!json.isNull("carId")) {
                                        carMode.setCarId(json.getString("carId"));
                                    } else {
                                        carMode.setCarId("");
                                    }

                                    if (!json.isNull("carName")) {
                                        carMode.setCarName(json.getString("carName"));
                                    } else {
                                        carMode.setCarName("");
                                    }

                                    if (!json.isNull("carPrice")) {
                                        carMode.setCarPrice(json.getString("carPrice"));
                                    } else {
                                        carMode.setCarPrice("");
                                    }

                                    if (!json.isNull("engine")) {
                                        carMode.setStrPaiLiang(json.getString("engine"));
                                    } else {
                                        carMode.setStrPaiLiang("");
                                    }

                                    if (!json.isNull("transmission")) {
                                        carMode.setStrFaDongJi(json.getString("transmission"));
                                    } else {
                                        carMode.setStrFaDongJi("");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            // Any parse error discards the partial result, and the task then takes its failure
            // branch.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
	
	/**
	 * Turns a missing or empty count into 0; any other value is parsed as an int.
	 */
	private int parseCount(String s) {
		return (s == null || "".equals(s)) ? 0 : Integer.parseInt(s);
	}

	// 加载车系
	class SelectCarByConditionTask extends AsyncTask<String, Object, SelectCarByConditionResultMode> {
        /**
         * Loads the first page, either straight from the drawer or as an advanced filter.
         * hasCanced is set in onCancelled, and onPostExecute checks it so that a cancelled
         * instance never writes to the UI.
         */
        boolean hasCanced = false;
		public SelectCarByConditionTask() {
		}

		/**
		 * AsyncTask calls this instead of onPostExecute after cancel(true); the flag covers the
		 * result path as well.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			hasCanced = true;
			System.out.println("取消异步任务");
		}
		
		@Override
		protected void onPreExecute() {
            // The loading text appears only while the menu's behind view shows, that is, for loads
            // not started from the advanced filter.
            if (mSlidingMenu.isBehindShowing())
                result_title_view.setText("加载中请稍候...");
			result_pro_view.setVisibility(View.VISIBLE);
			// Hides the refresh prompt and the footer during the load; the result branches below
			// show the footer again.
			mRefreshRl.setVisibility(View.GONE);
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
			}
			super.onPreExecute();
		}

		@Override
		protected SelectCarByConditionResultMode doInBackground(String... params)
		{
			System.out.println("条件选车URL："+params[0]);
			return getMapForList(params[0]);
		}

		@Override
		protected void onPostExecute(SelectCarByConditionResultMode dataMode) {
		    // Does nothing if the view was destroyed or the task was cancelled, but still clears
		    // selectTask at the end.
		    if (null != parentActivity && !hasCanced) {
    		    
    			// The footer is added once; getFooterView also creates loadingProgressBar, which
    			// the next line uses.
    			if (result_content_view.getFooterViewsCount() == 0) {
    				result_content_view.addFooterView(getFooterView());
    			}
    			loadingProgressBar.setVisibility(View.GONE);

    			// 请求网络成功
    			if (dataMode != null) {
                    // With a result the footer shows and the advanced button is enabled, and the
                    // filter used for this request becomes the one the paging requests use.
                    footerView.setVisibility(View.VISIBLE);
                    mHead_advance.setClickable(true);
                    mHead_advance.setEnabled(true);
                    mRefreshRl.setVisibility(View.GONE);
                    //将当前条件赋值记录
                    nation_pre = nation;
                    // These assignments share the nation and config objects rather than copying
                    // them, so later clears of either pair empty both.
                    config_pre = config;
                    
                    //高级筛选进行中的情况
                    if (!mSlidingMenu.isBehindShowing() && condition_pb.getVisibility() == View.VISIBLE) {
                    	
                    	//数据没有获取到
                    	if (dataMode.getData_list().size() == 0) {
                    		
                    		// An advanced filter that matched nothing keeps the old list and
                    		// adapter, and endAdvance shows the "no match" dialog with the menu
                    		// left open.
                    		isScrollable = 1;
                    		endAdvance(false,false);
                    	} else {
                    		// 不满一页时停止上拉加载
                    		if (dataMode.getData_list().size() < 20) {
                    			// Fewer than 20 series means no more pages, so paging stops and
                    			// the footer says so.
                    			if (footerViewText != null) {
                    				isScrollable = 0;
                    				footerViewText.setVisibility(View.VISIBLE);
                    				footerViewText.setText("没有更多结果了");
    							}
    						} else {
    							isScrollable = 1;
    							footerViewText.setVisibility(View.VISIBLE);
    							footerViewText.setText("上拉或点击加载更多...");
    						}
                    		//如果数据拿到了
                    		iCarSeriesCount = parseCount(dataMode.getSeriesNum());
                    		// The totals are replaced here, not added to, since this is a fresh
                    		// result set.
                    		iCarCount = parseCount(dataMode.getCarNum());
                            // endAdvance runs before the new adapter is set: it unlocks the
                            // controls and returns the menu with showBehind.
                            endAdvance(false,true);
                            result_content_view.setAdapter(new SelectCarByConditionResultAdapter(
                                    dataMode));
                            adapter = (SelectCarByConditionResultAdapter) result_content_view
                                    .getExpandableListAdapter();
                    	}
                    	
                    } else {
                    	//直接进入结果的情况
                    	if (dataMode.getData_list().size() < 20) {
							// On a direct load an empty result leaves the footer text blank; fewer
							// than 20 series shows the end-of-results text.
							if (footerViewText != null) {
								isScrollable = 0;
								if (dataMode.getData_list().size()==0) {
									footerViewText.setText("");
								} else {
									footerViewText.setVisibility(View.VISIBLE);
									footerViewText.setText("没有更多结果了");
								}
								
								
							}
						} else {
							if (footerViewText != null) {
								isScrollable = 1;
								footerViewText.setVisibility(View.VISIBLE);
								footerViewText.setText("上拉或点击加载更多...");
							}
	                        
						}
                    	// An empty count string becomes 0 in the title.
                    	iCarSeriesCount = parseCount(dataMode.getSeriesNum());
                    	iCarCount = parseCount(dataMode.getCarNum());
                        result_content_view.setAdapter(new SelectCarByConditionResultAdapter(
                                dataMode));
                        adapter = (SelectCarByConditionResultAdapter) result_content_view
                                .getExpandableListAdapter();
                    }
                    
                    // The title is set for both success paths, including the advanced "no match"
                    // case, where the old totals remain.
                    result_title_view.setText("已筛选出" + iCarSeriesCount + "个车系，" + iCarCount + "款车型");
    			} else {
    			    // On failure, if the list has more than one child (more than just the footer),
    			    // the old rows stay and the refresh prompt is hidden; otherwise the title is
    			    // cleared and the refresh prompt shown.
    			    if (result_content_view.getChildCount() > 1) {
                        mRefreshRl.setVisibility(View.GONE);
                    } else {
                        result_title_view.setText("");
                        mRefreshRl.setVisibility(View.VISIBLE);
                    }
    				// 恢复高级筛选选项可点击
    				if (!mSlidingMenu.isBehindShowing()) {
	    				// When the failed request came from the advanced menu, the controls that
	    				// beginAdvance locked are unlocked and its spinner is hidden.
	    				for (int i = 0 ;i < contrys.length;i++) {
	    		        	contrys[i].setClickable(true);
	    		        }
	    		        for (int i = 0;i < xindongs.length;i++) {
	    		        	xindongs[i].setClickable(true);
	    		        }
	    		        mGcondition_ok.setOnClickListener(clickListener);
	    		        mContry.setClickable(true);
	    		        mXindong.setClickable(true);
	                    //取消菊花条
                    	if (condition_pb.getVisibility() == View.VISIBLE)
                    		condition_pb.setVisibility(View.GONE);
    				}
    				//禁止上拉加载
    				isScrollable = 0;
    				// 弹个提示给用户
                    Toast.makeText(parentActivity, parentActivity.getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
    			}
    			// The list's progress bar is hidden on both success and failure.
    			if (result_pro_view.getVisibility() == View.VISIBLE) {
                    result_pro_view.setVisibility(View.INVISIBLE);
                }
		    }
			// Clearing this lets the next start create a new task instead of cancelling a finished
			// one.
			selectTask = null;
		}
	}

	/**
	 * Groups are CarSeries and children are their cars. Later pages are appended to the same list,
	 * so the group count equals the number of series loaded so far.
	 */
	class SelectCarByConditionResultAdapter extends BaseExpandableListAdapter
	{
		private List<CarSeries> group_list;

		/**
		 * A null result gives an empty list, which the drawer-close listener uses to blank the
		 * results.
		 */
		public SelectCarByConditionResultAdapter(SelectCarByConditionResultMode resultMode)
		{
			if (resultMode != null){
				this.group_list = resultMode.getData_list();
			}
			else {
				this.group_list = new ArrayList<CarSeries>();
			}
		}

		/**
		 * Appends the series of a new page to the existing list in order; if there was no list
		 * yet, the page's own list is used.
		 */
		public void setData(SelectCarByConditionResultMode resultMode)
		{
			if (resultMode != null) {
				if (this.group_list == null) {
					this.group_list = resultMode.getData_list();
				} else {
					// group_list is the same list object as the first page's result, so appending
					// adds to that result's list as well.
					for (int j = 0; j < resultMode.getData_list().size(); j++) {
						this.group_list.add(resultMode.getData_list().get(j));
					}

				}
					
			}
		}

		/**
		 * Reads the car at childPosition from the car list of the series at groupPosition.
		 */
		public Object getChild(int groupPosition, int childPosition)
		{
			if (this.group_list != null){
				return this.group_list.get(groupPosition).data_list.get(childPosition);
			}
			return null;

		}

		/**
		 * Every id is 0, and hasStableIds returns false, so the list does not rely on ids to track
		 * rows.
		 */
		public long getChildId(int groupPosition, int childPosition)
		{
			return 0L;
		}

		/**
		 * Binds one car row, reusing the recycled view when there is one. It shows the car name,
		 * "engine transmission" and the price as styled HTML, and sets the compare button from the
		 * current contrast list. It wires the compare and row clicks, and returns null when there
		 * is no list or the fragment is not attached.
		 */
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
		{

			if ((this.group_list != null) && (GCP_GetCarByCondition.this.isAdded())) {
				// The row background is set only when a new view is inflated, since recycled views
				// already have it.
				if (view == null) {
					view = LayoutInflater.from(GCP_GetCarByCondition.this.parentActivity).inflate(R.layout.gcp_carseries_item_child, null);
					View layout1 = view.findViewById(R.id.ll_conditionresult_carSeriesLayout);
					layout1.setBackgroundResource(R.drawable.condition_car_list_item_selector);
				}
				final View view2 = view;
				// The car and its series are captured as final fields for the click listeners,
				// which fire later.
				final SelectCarByCondition_CarMode car = this.group_list.get(groupPosition).data_list.get(childPosition);
				final CarSeries carSeriesMode = this.group_list.get(groupPosition);
				final String carSeriesId = carSeriesMode.iId + "";
				
				view.findViewById(R.id.gcp_carseries_divider).setVisibility(View.GONE);
				final View layout = view .findViewById(R.id.ll_conditionresult_carSeriesLayout);
				
				TextView  seriesDataName = (TextView)view.findViewById(R.id.seriesDataName);
				seriesDataName.setTextColor(getResources().getColor(R.color.color_darkgray));
				TextView  priceByFirm = (TextView)view.findViewById(R.id.priceByFirm);
				priceByFirm.setTextColor(getResources().getColor(R.color.color_darkgray));
				final TextView tv_carlevel_cars_item = (TextView)view.findViewById(R.id.tv_carlevel_cars_item);
					tv_carlevel_cars_item.setTextColor(getResources().getColor(R.color.color_gray));
				
				tv_carlevel_cars_item.setText(car.getStrPaiLiang()+" "+car.getStrFaDongJi());
				final ImageView compareBtn = (ImageView)view.findViewById(R.id.plusBtn);
				seriesDataName.setText(car.getCarName());
				String price = car.getCarPrice();
				// For a price such as "12.5万", the first step gives "12.5 万". The second takes the
				// text before "万", "12.5 ", in the first colour and appends " 万" in the second. A
				// price without "万" is shown whole in the second colour.
				if (price.contains("万")) {
					price = price.substring(0, price.indexOf("万")) +" 万";
					price = "<font color= '#00aead'>" + price.substring(0, price.indexOf("万")) + "</font><font color= '#5b5e65'> 万</font>";
				} else {
					price = "<font color= '#5b5e65'>" + price + "</font>";
				}
				
				priceByFirm.setText(Html.fromHtml(price));
				
				// Recycled rows are reset both ways, so a car already in the contrast list shows a
				// fixed, non-clickable button and any other car a clickable one.
				if (CarContrastData.isAdded(car.getCarId())) {
                    compareBtn.setBackgroundResource(R.drawable.list_item_contrast_c);
                    compareBtn.setClickable(false);
                    compareBtn.setFocusable(false);
                } else  {
                    compareBtn.setBackgroundResource(R.drawable.list_item_contrast_selector);
                    compareBtn.setClickable(true);
                    compareBtn.setFocusable(true);
                }
                
                compareBtn.setOnClickListener(new OnClickListener()
                {
                    // 对比车型点击事件
                    public void onClick(View v)
                    {
                        // Builds the contrast title from the first five characters of the car
                        // name, then the series name between its first '-' and first '(', then the
                        // rest of the car name. For example, car "ABCDE 1.6L" in series "X-Y(Z)"
                        // gives "ABCDEY 1.6L".
                        String str = car.getCarName().substring(0, 5);
                        String str1 = car.getCarName().substring(5);
                        str = str + carSeriesMode.sName.substring(carSeriesMode.sName.indexOf('-') + 1, carSeriesMode.sName.indexOf('(')) + str1;
                        ContrastInfo contrastInfo = new ContrastInfo();
                        contrastInfo.setCarId(car.getCarId());
                        contrastInfo.setSeriesId(carSeriesId);
                        contrastInfo.setSeriesImgUrl(carSeriesMode.sIcon);
                        contrastInfo.setCarTitle(str);
                        contrastInfo.setSeriesName(carSeriesMode.sName.substring(carSeriesMode.sName.indexOf('-') + 1, carSeriesMode.sName.indexOf('(')));
                        // Only status 3 marks the button as added, updates the badge and saves;
                        // status 1 shows a different toast, and any other value leaves everything
                        // unchanged.
                        int status = CarContrastData.updataHistory(contrastInfo);
                        if (status == 3) {
                            Toast.makeText(parentActivity, getResources().getString(R.string.contrast_show_add), Toast.LENGTH_SHORT).show();
                            
                            compareBtn.setBackgroundResource(R.drawable.list_item_contrast_c);
                            compareBtn.setClickable(false);
                            compareBtn.setFocusable(false);
                            // 设置对比数量角标
                            MainActivity.bv_active.show();
                            // The badge shows the size of the shared contrast list after the
                            // update.
                            MainActivity.bv_active.setText(String.valueOf(CarContrastData.contrastDataList.size()));
                            CarContrastData.saveNewStatic(parentActivity,true);
                        } else if (status == 1) {
                            Toast.makeText(parentActivity, getResources().getString(R.string.contrast_show_add6), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
				// Opens the car detail fragment, passing the car id, the series id, the series
				// name cut between '-' and '(', and the page type "series". selectedView and
				// isDetailBcak are set first, so they are ready when the detail fragment is shown.
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedView = view2;
						isDetailBcak = 1;
						Bundle bundle = new Bundle();
						bundle.putString("carid", car.getCarId());
						bundle.putString("seriesid", carSeriesMode.iId+"");
						bundle.putString("seriesname", carSeriesMode.sName.substring(carSeriesMode.sName.indexOf('-') + 1, carSeriesMode.sName.indexOf('(')));
						bundle.putString("pagetype", "series");
						GCP_New_Car carFragment = new GCP_New_Car();
						carFragment.setArguments(bundle);
						parentActivity.dumpToNext(carFragment, "GCP_Car");
					}

				});
				
				final Animation Aout = new ScaleAnimation(1.0F, 0.0F, 1.0F,
						0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				Aout.setDuration(10L);
				Aout.setFillAfter(true);

				final Animation Ain = new ScaleAnimation(0.0F, 1.0F, 0.0F,
						1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				Ain.setDuration(300L);
				Ain.setFillAfter(true);

				final Animation Bout = new ScaleAnimation(1.0F, 0.9F, 1.0F,
						0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				Bout.setDuration(40L);
				Bout.setFillAfter(true);

				final Animation Bin = new ScaleAnimation(0.9F, 1.0F, 0.9F,
						1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				Bin.setDuration(40L);
				Bin.setFillAfter(true);

				return view;
			}

			// The list gets null for this row when there is no data or the fragment has been
			// detached.
			return null;
		}

		/**
		 * Returns the size of that series' car list, which getMapForList always creates, even when
		 * it is empty.
		 */
		public int getChildrenCount(int groupPosition)
		{
			if (this.group_list != null) {
				List<SelectCarByCondition_CarMode> car_list = this.group_list.get(groupPosition).data_list;
				return car_list.size();
			}
			return 0;
		}

		public Object getGroup(int groupPosition)
		{
			if (this.group_list != null) {
				return this.group_list.get(groupPosition);
			}
			return null;
		}

		public int getGroupCount()
		{
			if (this.group_list != null) {
				return this.group_list.size();
			}

			return 0;
		}

		public long getGroupId(int groupPosition)
		{
			return 0L;
		}

		/**
		 * Binds one series header with its name, its icon loaded through mImageFetcher, the expand
		 * arrow and a recommended badge on the first three positions. Tapping the icon opens the
		 * series fragment with the id and the name cut between the first '-' and the last '('.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded, View view,
				ViewGroup parent) {
			if (this.group_list != null) {
				final CarSeries carSeriesMode = this.group_list.get(groupPosition);
				if (view == null) {
					view = LayoutInflater.from(GCP_GetCarByCondition.this.parentActivity)
							.inflate(R.layout.selectcarbycondition_group_item, null);
				}
				
				View tuijian_flag = view.findViewById(R.id.carSeeriesPic_tuijian);
				// 前3个为推荐车系，显示推荐标记
				if (groupPosition < 3) {
					// Headers are recycled, so both branches are needed to keep the badge from
					// carrying over to positions 3 and beyond.
					if (tuijian_flag.getVisibility() == View.INVISIBLE)
						tuijian_flag.setVisibility(View.VISIBLE);
				} else {
					if (tuijian_flag.getVisibility() == View.VISIBLE)
						tuijian_flag.setVisibility(View.INVISIBLE);	
				}
				
				TextView carSeeriesName = (TextView) view.findViewById(R.id.carSeeriesName);
				ImageView  arrowPic = (ImageView) view.findViewById(R.id.arrowPic);
				ImageView carImage = (ImageView)view.findViewById(R.id.carSeeriesPic);
				carImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				carSeeriesName.setText(carSeriesMode.sName);

				mImageFetcher.loadImage(carSeriesMode.sIcon, carImage);
				
				if (isExpanded == false) {
					arrowPic.setImageResource(R.drawable.city_parent_open);
				} else  {
				    arrowPic.setImageResource(R.drawable.city_parent_close);
				}

				// The icon has its own click, separate from the header's expand click; the first
				// three positions also log the same event as onGroupClick.
				carImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
						// 点击车系小图，统计
						if (groupPosition < 3) {
							MobclickAgent.onEvent(getActivity(), "tiaojianxuanchejieguo" + (groupPosition + 1));
						}
						CarSeriesFragment carSeriesFragment = new CarSeriesFragment();
	                    String carSeriesName = carSeriesMode.sName.substring(
	                            carSeriesMode.sName.indexOf("-") + 1, carSeriesMode.sName.lastIndexOf("("));
	                    Bundle data = new Bundle();
	                    data.putInt("gcp_carparent_series_id", carSeriesMode.iId);
	                    data.putString("gcp_carseries_name", carSeriesName);
	                    carSeriesFragment.setArguments(data);
	                    parentActivity.dumpToNext(carSeriesFragment, CarSeriesFragment.TAG);
					}
				});
				return view;
			}
			return null;
		}

		/**
		 * No stable ids, matching the 0 returned by both id methods.
		 */
		public boolean hasStableIds()
		{
			return false;
		}

		/**
		 * Returning false leaves each child row's own layout listener to handle taps.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return false;
		}
	}

    /*** 响应"点击刷新"按钮 ***/
    @Override
    public void onClick(View v) {
        // The refresh prompt and its button both rerun the first-page load with the stored
        // result_url, replacing any task that is still running.
        switch(v.getId()) {
        case R.id.rl_click_to_refresh:
        case R.id.btn_click_to_refresh: {
            if (selectTask == null) {
                selectTask = new SelectCarByConditionTask();
                selectTask.execute(result_url.toString());
            } else {
                selectTask.cancel(true);
                selectTask = new SelectCarByConditionTask();
                selectTask.execute(result_url.toString());
            }
            break;
        }
        
        }
    }
    
    
    
	/* *************************************************** 生命周期 ****************************************************** */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// After onDestroyView has cleared the host and the fetcher, this finds them again when the
		// activity is created anew; it skips the lookup while a fetcher is still set.
		super.onActivityCreated(savedInstanceState);
		if (BaseFragmentActivity.class.isInstance(getActivity())
				&& mImageFetcher == null) {
            this.parentActivity = ((BaseFragmentActivity)getActivity());
			this.mImageFetcher = this.parentActivity.getImageFetcher();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isVisible()) {
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * While the drawer is open, rebinding calls getChildView again, which rereads CarContrastData
	 * so each compare button shows the current contrast state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isVisible()) {
			if (adapter != null && condition_result_sliding.isOpened()) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Same refresh as onResume, for when the host asks this fragment to reload.
	 */
	@Override
	public void onReLoad(Intent intent) {
	    if (adapter != null && condition_result_sliding.isOpened()) {
            adapter.notifyDataSetChanged();
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLeave() {
		
	}
	
	/**
	 * Clears the host first, so any running getMapForList stops parsing and onPostExecute skips
	 * the UI, then cancels both tasks and drops the image fetcher.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		this.parentActivity = null;
		
		// 加载条件选车首页任务
		if (null != selectTask) {
		    selectTask.cancel(true);
		    selectTask = null;
		}

		// 加载更多结果任务
		if (null != footTask) {
		    footTask.cancel(true);
		    footTask = null;
		}
		mImageFetcher = null;
	}


    /**
     * Calls showBehind() on the sliding menu if it exists, the same call endAdvance makes with
     * true.
     */
    public void closeAbove() {
        if (mSlidingMenu!=null) {
            mSlidingMenu.showBehind();
        }
    }
    
    
}
