/*
 * Shows the parameter group titles as a four-column grid in a landscape drawer and reports the
 * chosen group to a Listener. The section titles and the selected index are kept in the fragment
 * arguments. initAdapterView reads them when the view is created, each item click writes the new
 * index back, and reopen pushes the current arguments into the existing adapter. The Listener, set
 * through setListener, receives the chosen group, and also the request to close the drawer when
 * the content area is tapped.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.LandscapeDirectoryAdapter;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.recyclerview.SpacesItemDecoration;

/**
 * 横屏模式下的配置分组目录
 */
public class CarParameterGroupsLandscapeFragment extends BaseFragment {
    @BindView(R.id.rc_directory)
    RecyclerView mRcDirectory;
    @BindView(R.id.iv_mulu)
    ImageView mIvMulu;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Created in initAdapterView, so reopen and the item click listener may only run after
     * onViewCreated.
     */
    private LandscapeDirectoryAdapter mAdapter;
    private Listener mListener;

    /**
     * These are argument keys. EXTRA_POSITION is read at startup and overwritten on each click, so
     * a later reopen restores the last chosen group.
     */
    public static final String EXTRA_SECTIONS = "sections";
    public static final String EXTRA_POSITION = "position";

    private LandscapeDirectoryAdapter.MyOnItemClickListener mLandscapeDirectoryItemClickListener = new LandscapeDirectoryAdapter.MyOnItemClickListener() {

        @Override
        public void onItemClick(int position, String title) {
            if (mListener != null) {
                mListener.onGroupChosen(position, title);
            }
            // Storing the index in the arguments lets reopen, or a recreated view, start from this
            // group.
            getArguments().putInt(EXTRA_POSITION, position);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_landscape_directory_layout, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initAdapterView();
    }

    private void initAdapterView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRcDirectory.setLayoutManager(gridLayoutManager);
        mRcDirectory.addItemDecoration(new SpacesItemDecoration(UiUtils.dip2px(getContext(), 14.0f), UiUtils.dip2px(getContext(), 13.0f)));

        String[] sections = getArguments().getStringArray(EXTRA_SECTIONS);
        // Bundle.getInt returns 0 when the key is absent, so the first group is selected by
        // default.
        int position = getArguments().getInt(EXTRA_POSITION);
        mAdapter = new LandscapeDirectoryAdapter(sections, position);
        mAdapter.setOnItemClickListener(mLandscapeDirectoryItemClickListener);
        mRcDirectory.setAdapter(mAdapter);
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void reopen(boolean selectMark) {
        String[] sections = getArguments().getStringArray(
                EXTRA_SECTIONS);
        int position = getArguments().getInt(EXTRA_POSITION);
        mAdapter.updateData(sections, position);
    }

    @OnClick(R.id.layout_content)
    public void close() {
        if (mListener != null) mListener.closeDrawer();
    }

    public interface Listener {
        void onGroupChosen(int position, String group);

        void closeDrawer();
    }
}
