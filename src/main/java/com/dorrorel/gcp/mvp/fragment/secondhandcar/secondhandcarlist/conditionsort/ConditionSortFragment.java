/*
 * Sort-choice panel shown inside a drawer that opens from the end side of a parent fragment. The
 * starting row comes from the sort_index argument and is passed to ConditionSortAdapter. The
 * fragment registers itself as the adapter's click listener. A tap on a row is forwarded to the
 * Listener set through setListener, and then the drawer is closed through the parent, which must
 * implement DrawerLayoutHelper for closing to happen.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionsort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

public class ConditionSortFragment extends BaseFragment implements BackPressedListener,
        ConditionSortAdapter.ItemClickListener {
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.rv_sort)
    RecyclerView mRvSort;
    private ConditionSortAdapter mAdapter;
    private Listener mListener;
    /**
     * This is the zero-based row to highlight, not the one-based sort type that the adapter
     * reports.
     */
    private int mSortIndex = 0;
    public static final String KEY_SORT_INDEX = "sort_index";


    public interface Listener {
        void onConditionSort(int sort);
    }

    public static ConditionSortFragment newInstance(Bundle data) {
        ConditionSortFragment fragment = new ConditionSortFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            // Without arguments, or without the key, the first row is highlighted.
            mSortIndex = data.getInt(KEY_SORT_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_condition_sort, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initAdapter();
    }

    private void initView() {
        mTextTitle.setText(R.string.sort);
        // left padding of about a sixth of the screen width
        int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669F);

        // On a screen 1080 pixels wide this gives 180 pixels of left padding. mLayout is also a
        // click target for close(), so a tap in that padded strip closes the drawer.
        mLayout.setPadding(width, 0, 0, 0);
    }

    private void initAdapter() {
        mAdapter = new ConditionSortAdapter(mSortIndex);
        LinearLayoutManager manager = new LinearLayoutManager(DeviceConfig.context);
        mRvSort.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSort.setAdapter(mAdapter);
        // The listener is set after setAdapter, but before any tap can happen, so no click is
        // lost.
        mAdapter.setItemClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper helper = (DrawerLayoutHelper) fragment;
            DrawerLayout drawerLayout = helper.getDrawerLayout();
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                helper.closeDrawerLayout(GravityCompat.END);
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.layout, R.id.image_close})
    public void close() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DrawerLayoutHelper) {
            ((DrawerLayoutHelper) fragment).closeDrawerLayout(GravityCompat.END);
        }
    }

    @Override
    public void onItemClick(int sortType) {
        if (mListener != null) {
            mListener.onConditionSort(sortType);
        }
        close();
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }
}
