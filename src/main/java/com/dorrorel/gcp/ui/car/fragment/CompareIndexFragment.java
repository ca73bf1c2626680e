/*
 * Shows the cars queued for comparison, lets the user add cars from a brand drawer on the right,
 * mark cars and delete them in an editing mode, and open a comparison of the checked cars. The
 * list comes from the CompareUtil singleton: onResume registers this fragment and asks for data,
 * and onComplete creates or refreshes the adapter and calls checkEmpty to switch between the
 * empty, normal and editing layouts. mEditing is shared by the button handlers, checkEmpty and the
 * adapter, and checkEmpty can reset it. onPause unregisters from the util, and onDestroyView stops
 * it.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CompareModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.CompareIndexAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the util's data results, for the adapter's check and delete counts, for car
 * choices in the drawer, and for back presses.
 */
public class CompareIndexFragment extends BaseFragment implements CompareUtil.Listener
        , CompareIndexAdapter.Listener, SlideCarListGroupByDisplacementFragment.ChooseListener
		, BackPressedListener {
	@InjectView(R.id.button_add)
	TextView mButtonAdd;
	@InjectView(R.id.button_edit)
	TextView mButtonEdit;
	@InjectView(R.id.button_delete)
	TextView mButtonDelete;
	@InjectView(R.id.button_done)
	TextView mButtonDone;
	@InjectView(R.id.layout_empty)
	View mLayoutEmpty;
	@InjectView(R.id.layout_content)
	View mLayoutContent;
	@InjectView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@InjectView(R.id.layout_normal)
	View mLayoutNormal;
	@InjectView(R.id.layout_editing)
	View mLayoutEditing;
	@InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
	@InjectView(R.id.drawer_right)
	RelativeLayout mDrawerRight;
	/**
	 * Built in onViewCreated, so add() and createIfNecessary depend on that having run first.
	 */
	private SimpleDrawerLayoutHelper mDrawerLayoutHelper;
    private CarBrandSlideCreator mCarBrandSlideCreator;
    @InjectView(R.id.button_compare)
    Button mBtnCompare;

    /**
     * True while the editing bar is shown. The add/done handlers and checkEmpty keep the layouts
     * and the adapter in step with it.
     */
    private boolean mEditing;
    /**
     * Null until the first onComplete, which is why several methods check it first.
     */
    private CompareIndexAdapter mAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return setContentView(R.layout.fragment_compare_index, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// All four areas stay hidden until the first data arrives and checkEmpty picks which ones
		// to show.
		mLayoutEmpty.setVisibility(View.GONE);
		mLayoutContent.setVisibility(View.GONE);
		mLayoutNormal.setVisibility(View.GONE);
		mLayoutEditing.setVisibility(View.GONE);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
		// The drawer is locked closed so a swipe cannot open it, and add() opens it from code.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// 给右侧的侧滑菜单的宽度指定为屏幕的宽度
		ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
		// A view without layout params gets match-parent params, so the width can still be set
		// below.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		layoutParams.width = UiUtils.getScreenWidth(getActivity());
		mDrawerRight.setLayoutParams(layoutParams);


		// The anonymous subclass adds a brand request each time the right drawer opens.
		mDrawerLayoutHelper =
				new SimpleDrawerLayoutHelper(
						getActivity(),
						getFragmentManager(),
						mDrawerLayout,
						mDrawerRight,
						R.id.fragment_container_right) {
					@Override
					public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
						super.onDrawerOpened(drawerLayout, activity);
                        // The brand list is requested with the CACHE_THEN_NET policy on every open
                        // of the drawer.
                        CompareIndexFragment.this.createIfNecessary().httpGetBrands(RequestPolicy.CACHE_THEN_NET);
						// Locking open keeps a swipe from closing the drawer, and onBackPressed
						// then closes it from code.
						if (CompareIndexFragment.this.mCarBrandSlideCreator.isDrawerOpened())
							CompareIndexFragment.this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
					}
				};
	}

    @Override
	public void onDestroyView() {
		// The util is stopped before the base class takes the view down.
		util().stop();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The result is delivered to onComplete while the fragment is still registered.
		util().register(this).getData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering means util results stop reaching a paused fragment.
		util().unregister(this);
	}

	@OnClick(R.id.image_back)
	void close(){
        // 直接关闭结束当前界面
		getActivity().finish();
	}

	@OnClick({R.id.button_add, R.id.button_add_cars})
	void add() {
		MobclickAgent.onEvent(getActivity(), "tianjiacheliang");
		// createIfNecessary supplies the brand fragment that the helper shows in the END drawer.
		mDrawerLayoutHelper.displayDrawerLayout(createIfNecessary(), Gravity.END);
	}

	@OnClick(R.id.button_edit)
	void edit() {
        // The guard keeps repeated taps from running startEdit again.
        if (!mEditing)
            startEdit();
	}

	@OnClick(R.id.button_delete)
	public void delete() {
		// The delete button stays disabled after this until onDeleteChanged reports a new
		// selection to delete.
		List<CompareModel> deleteItems = mAdapter.getDeleteItems();
		util().delete(deleteItems);
		mButtonDelete.setEnabled(false);
	}

	/**
	 * 完成按钮的点击方法, 按消除编辑状态处理即可
	 */
	@OnClick(R.id.button_done)
	void done() {
        if (mEditing)
		    endEdit();
	}

	/**
	 * 点击按钮进入到对比结果界面
	 * <p>
	 * 此时配置项中包含了两个数据:
	 * 1. data: 刚才选中的战车列表
	 * 2. total_data_count: 对比栏中的总条目数目
	 */
    @OnClick(R.id.button_compare)
    void compare() {
		// umeng - 开始对比
		MobclickAgent.onEvent(getActivity(), "kaishiduibi");

        Bundle args = new Bundle();
		// putParcelableArrayList needs an ArrayList, so the checked items are copied into one.
		ArrayList<CompareModel> data = new ArrayList<>(mAdapter.getCheckedItems());
		args.putParcelableArrayList("data", data);
		args.putInt("total_data_count", mAdapter == null ? 0 : mAdapter.getItemCount());
        Intent intent = ActivityHelper.createIntent(getActivity(),
                CompareResultFragment.class.getName(), args);
		startActivity(intent, 1);
    }

    @Override
    public void onComplete(int action, int number, List<CompareModel> data) {
        // The first result creates the adapter and later ones update it in place.
        if (mAdapter == null) {
            mAdapter = new CompareIndexAdapter(data, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(data);
        }

        // checkEmpty may clear mEditing when the list is empty, so it must run before the adapter
        // is told the mode.
        checkEmpty(mAdapter);

        // 进行初始化
        mAdapter.setEditing(mEditing);
        onCheckChanged(mAdapter.getCheckedItems().size(), mAdapter.getItemCount());
    }

	@Override
	public void onCheckChanged(int checkCount, int totalCount) {
		mBtnCompare.setText(getString(R.string.text_start_compare, checkCount));
		// The button needs at least two checked cars: with 1 checked it shows the count 1 and
		// stays disabled.
		mBtnCompare.setEnabled(checkCount >= 2);
	}

	@Override
	public void onDeleteChanged(int deleteCount, int totalCount) {
		mButtonDelete.setEnabled(deleteCount > 0);
	}

	/**
	 * 根据实际的数据来判断当前的列表是否为空, 同时也有可能伴随着对切换的控制.
	 */
	private boolean checkEmpty(List<CompareModel> data){
		// A null or empty list counts as size 0.
		int size = data == null || data.size() == 0 ? 0 : data.size();
		return checkEmpty(size);
	}

    /**
     * 根据实际的数据来判断当前的列表是否为空, 同时也有可能伴随着对切换的控制.
     */
    private boolean checkEmpty(CompareIndexAdapter adapter){
        // A null adapter counts as an empty list, as on the path before any data has loaded.
        int size = adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount();
        return checkEmpty(size);
    }

    /**
     * 根据实际的数据来判断当前的列表是否为空, 同时也有可能伴随着对切换的控制.
     */
    private boolean checkEmpty(int size){
        boolean empty;
        // An empty list shows the empty layout, hides both bars and leaves editing mode. A
        // non-empty list shows the bar that matches mEditing.
        if (size == 0){
            empty = true;
            fadeGone(true, mLayoutEmpty);
            fadeGone(false, mLayoutContent);
            if (mEditing){
                fadeGone(false, mLayoutNormal, mLayoutEditing);
                mEditing = false;
            } else{
                fadeGone(false, mLayoutNormal);
            }
        } else {
            empty = false;
            fadeGone(false, mLayoutEmpty);
            fadeGone(true, mLayoutContent);
            if (mEditing){
                fadeGone(true, mLayoutEditing);
            } else {
                fadeGone(true, mLayoutNormal, mBtnCompare);
            }
            // 根据战车的数目决定进入对比栏的按钮是否可以被点击
            mButtonAdd.setEnabled(size < 10);
        }
        return empty;
    }


	private CompareUtil util() {
		return CompareUtil.getInstance();
	}

	private void startEdit() {
		// Hides the normal bar and the compare button. Delete starts disabled until the adapter
		// reports marked items.
		fadeGone(false, mLayoutNormal, mBtnCompare);
		fadeGone(true, mLayoutEditing);
		mButtonDelete.setEnabled(false);
		mEditing = true;

		if (mAdapter != null)
			mAdapter.setEditing(true);
	}

	private void endEdit() {
		// The reverse of startEdit, bringing back the normal bar and the compare button.
		fadeGone(true, mLayoutNormal, mBtnCompare);
		fadeGone(false, mLayoutEditing);
		mEditing = false;

		if (mAdapter != null)
			mAdapter.setEditing(false);
	}

    private SlideCarBrandFragment createIfNecessary() {
        // The creator is built once and reuses the drawer helper, so onViewCreated must have run
        // first.
        if (mCarBrandSlideCreator == null) {
            mCarBrandSlideCreator = new CarBrandSlideCreator(getActivity(),
                    mDrawerLayoutHelper, this);
        }

        return mCarBrandSlideCreator.createIfNecessary();
    }

	@Override
	public void onChoose(CarModel data) {
        // A chosen car starts checked only while fewer than 4 are checked, or before any adapter
        // exists. With 4 already checked it is added unchecked.
        util().add(new CompareModel(data, mAdapter == null
                || mAdapter.getCheckedItems().size() < 4));
		// 当侧滑的菜单未被关闭时间, 进行菜单的关闭操作
		if (mDrawerLayout.isDrawerOpen(Gravity.END))
			mDrawerLayout.closeDrawer(Gravity.END);
	}

	@Override
	public List<Integer> getChosenIds() {
		// Returns the car ids already in the list, or an empty list before any adapter exists.
		List<CompareModel> items = mAdapter == null ? null : mAdapter.getItems();
		List<Integer> ids = new ArrayList<>();
		for (int i = 0, count = items == null ? 0 : items.size(); i < count; i++)
			ids.add(items.get(i).getCarId());
		return ids;
	}

	@Override
	public boolean onBackPressed() {
		boolean event = false;
		// With the drawer open, the brand fragment handles back first. If it does not consume the
		// event, the drawer is closed and the event is consumed. With the drawer closed, false is
		// returned.
		if (mDrawerLayout.isDrawerOpen(Gravity.END)){
			if (mCarBrandSlideCreator != null){
				SlideCarBrandFragment brandFragment = mCarBrandSlideCreator.createIfNecessary();
				if (brandFragment != null)
					event = brandFragment.onBackPressed();
			}

			if (!event){
				mDrawerLayout.closeDrawer(Gravity.END);
				event = true;
			}
		}
		return event;
	}
}
