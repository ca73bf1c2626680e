/*
 * Drawer panel that lists comparison candidates to add to a car comparison. The ids of cars
 * already compared come from the arguments or from update(). When the view is created, the panel
 * registers on the event bus and runs a CompareJob through a JobManager. The job's CompareEvent
 * arrives on the main thread and fills CurrentAdapter. Rows whose id is already in the comparison
 * are disabled. Tapping an enabled row notifies the Listener, marks the item checked, stores it
 * through CompareUtil and closes the drawer through the parent DrawerLayoutHelper.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.CompareJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompareResultAddFragment extends BaseFragment implements DrawerLayoutHelperInjector, BackPressedListener {

    private static final String KEY_IDS = "ids";
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private DrawerLayoutHelper mParentHelper;
    private List<Integer> mIds;
    private CurrentAdapter mAdapter;
    private Listener mListener;
    private JobManager mJobManager;

    /**
     * Stores the ids in the arguments so onCreate can read them back after the fragment is
     * recreated.
     */
    public static CompareResultAddFragment newInstance(ArrayList<Integer> ids) {
        Bundle args = new Bundle();
        args.putIntegerArrayList(KEY_IDS, ids);
        CompareResultAddFragment fragment = new CompareResultAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIds = getArguments().getIntegerArrayList(KEY_IDS);
        // The job manager may be null, so each later use checks it first.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_compare_result_add, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Left padding is a fixed share of the screen width, e.g. 1080px gives 180px; the padded
        // strip is part of layout_content, whose click closes the drawer.
        int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        mLayoutContent.setPadding(width, 0, 0, 0);
        // The bus is registered before the job is queued, so the result event has a subscriber
        // when it arrives.
        CompareJob compareJob = new CompareJob(2);
        if (mJobManager != null) {
            mJobManager.start();
            mJobManager.addJobInBackground(compareJob);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onViewCreated, so events no longer reach a
        // destroyed view.
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        super.onDestroyView();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Replacing the ids and refreshing makes every row run isEnable again; before the first event
     * there is no adapter yet, and only mIds changes.
     */
    public void update(ArrayList<Integer> ids) {
        mIds = ids;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        mParentHelper = helper;
    }

    @OnClick({R.id.layout_content, R.id.image_close})
    void close() {
        if (mParentHelper != null)
            mParentHelper.closeDrawerLayout(Gravity.END);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompareJob.CompareEvent event) {
        // Null events or data are ignored; the first event creates the adapter and later ones
        // reuse it with new data.
        if (event == null || event.getData() == null) return;
        if (mAdapter == null) {
            mAdapter = new CurrentAdapter(event.getData());
        } else {
            mAdapter.update(event.getData());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it closed an open end-side drawer, which consumes the back press;
        // otherwise the press is left to others.
        if (mParentHelper != null && mParentHelper.getDrawerLayout().isDrawerOpen(Gravity.END)) {
            mParentHelper.getDrawerLayout().closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    class CurrentAdapter extends RecyclerView.Adapter<CurrentAdapter.ViewHolder> {

        private List<Comparision> data;

        public CurrentAdapter(List<Comparision> data) {
            this.data = data;
        }

        public void update(List<Comparision> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.compare_result_add_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Comparision comparision = getItem(position);
            boolean enable = isEnable(position);
            holder.mItemView.setEnabled(enable);
            holder.mTextName.setText(comparision.getName());
            holder.mTextName.setEnabled(enable);
            // Single line with middle ellipsis keeps both the start and the end of long names
            // visible.
            holder.mTextName.setSingleLine();
            holder.mTextName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then the item is marked checked, saved through
                    // CompareUtil and the drawer closed.
                    if (mListener != null)
                        mListener.onSelected(comparision);
                    comparision.setChecked(true);
                    CompareUtil.getInstance().update(comparision);
                    close();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        public Comparision getItem(int position) {
            return data.get(position);
        }

        // items already in the comparison cannot be picked again
        public boolean isEnable(int position) {
            // Linear scan over mIds; a null mIds enables every row. E.g. mIds [5, 9] and item id 9
            // gives false.
            int id = (int) getItem(position).getId();
            int selectedNum = mIds == null ? 0 : mIds.size();
            for (int i = 0; i < selectedNum; i++) {
                if (mIds.get(i) == id)
                    return false;
            }
            return true;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_name)
            TextView mTextName;
            View mItemView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mItemView = itemView;

                // A color state list resolves by view state, so the setEnabled calls in
                // onBindViewHolder can change how the text is shown.
                mTextName.setTextColor(getResources().getColorStateList(R.color.text_color_primary_selector));
            }
        }
    }

    /**
     * Callback for the host; it gets the tapped candidate before the item is marked checked.
     */
    public interface Listener {
        void onSelected(Comparision comparision);
    }
}
