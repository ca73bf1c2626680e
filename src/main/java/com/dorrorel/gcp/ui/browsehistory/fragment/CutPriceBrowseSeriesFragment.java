/*
 * Shows the car series the user has browsed and lets them pick one. getData queues a job that
 * reads every stored series record off the main thread and posts it as a SeriesHistoryEvent.
 * onEventMainThread receives the event on the UI thread, keeps the list and calls fillAdapter. A
 * tapped row goes back to the host activity as its result, and that activity then finishes. The
 * fragment also sits inside an outer drawer supplied through setFrameDrawer, and closeDrawer,
 * onBackPressed and onDrawerOpened lock and unlock that drawer and the fragment's own right
 * drawer.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.ui.browsehistory.adapter.BrowseSeriesAdapter;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutPriceBrowseSeriesFragment extends MyBrowseSimpleFragment implements PagerSelectedListener
        , DrawerLayout.DrawerListener, BackPressedListener {

    /**
     * Content container; onViewCreated gives it a left padding and makes a tap on it close the
     * outer drawer.
     */
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutCarSubBrand;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.layout_drawer_title)
    View mLayoutTitle;
    @BindView(R.id.drawer_layout_brand)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_brand)
    protected View mDrawerRight;


    /**
     * Created in onCreate and stopped in onDestroy; getData does nothing while it is null.
     */
    private JobManager mJobManager;
    /**
     * Latest list from a SeriesHistoryEvent; null until one arrives, and read by initAdapter,
     * isDataEmpty and onItemClick.
     */
    private List<CarSeriesModel> models;

    /**
     * 外层侧滑控制器
     */
    private DrawerLayout mFrameDrawer;
    /**
     * Panel of mFrameDrawer that closeDrawer, onBackPressed and onDrawerOpened act on; null until
     * setFrameDrawer is called.
     */
    private View mFrameDrawerRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the page-view analytics event once when the view is built.
        onSelected(true);
        //将根据比率算出的偏移量赋值给布局容器
        int param = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        mLayoutCarSubBrand.setPadding(param, 0, 0, 0);
        //右侧子品牌布局，点击关闭侧滑
        mLayoutCarSubBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });

        mLayoutTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText(R.string.recode_browse);
        setupDrawer();
    }

    public void setupDrawer() {
        // Makes the right drawer panel as wide as the screen and locks the drawer closed so it
        // cannot be swiped open; this fragment is registered as its listener, so onDrawerOpened
        // runs if it is opened in code.
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(this);
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        // A view without layout params gets a full-size default, and only its width is then
        // overridden.
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the registration in onCreate, so a recreated view
        // still gets history events.
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
    }

    @OnClick(R.id.image_close)
    public void closeDrawer() {
        // Does nothing until setFrameDrawer has been called.
        if (mFrameDrawer != null) {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            // Relocks after closing so the outer panel cannot be swiped back open; onDrawerOpened
            // is where it gets unlocked.
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    @Override
    protected void setEmptyDesc() {
        mTextDesc.setText(R.string.text_browse_record_no);
    }

    @Override
    protected void getData() {
        if (mJobManager != null) {
            // The job runs off the main thread, so the read does not block the UI, and its result
            // comes back only through the bus.
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    List<CarSeriesModel> models = CarSeriesModel.getAll();
                    SeriesHistoryEvent historyEvent = new SeriesHistoryEvent();
                    historyEvent.models = models;
                    BusProvider.getInstance().post(historyEvent);
                }

            });
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the list can be touched; a null
     * event keeps the old list, but fillAdapter still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriesHistoryEvent event) {
        if (event != null) {
            models = event.models;
        }

        fillAdapter();
    }

    @Override
    protected void initAdapter() {
        // The first delivery creates and attaches the adapter, and later ones update it in place,
        // which requires mAdapter to be a BrowseSeriesAdapter.
        if (mAdapter == null) {
            mAdapter = new BrowseSeriesAdapter(models);
            mListView.setAdapter(mAdapter);
        } else {
            ((BrowseSeriesAdapter) mAdapter).update(models);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        // Null and an empty list both count as no data.
        return (models == null || models.size() <= 0);
    }

    @OnItemClick(R.id.list_history)
    public void onItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes models directly, so it must match the adapter's rows; the series id
        // goes under the key select_car_brand_id and the full record under select_car_series.
        bundle.putInt("select_car_brand_id", models.get(position).getSeriesId());
        CarSeriesModel selectModel = new CarSeriesModel();
        selectModel.setSeriesId(models.get(position).getSeriesId());
        bundle.putSerializable("select_car_series", models.get(position));
        intent.putExtras(bundle);
        // RESULT_OK with this intent is what the calling activity receives once finish runs.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onSelected(boolean selected) {
        // Only selecting the tab logs an event; deselection does nothing.
        if (selected) {
            AnalyticsUtil.logEvent(this, "liulanjilu_chexi");
        }
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }


    @Override
    public void onDrawerOpened(View drawerView) {

        // Locks the inner right drawer closed and unlocks the outer one; mFrameDrawer is used
        // without a null check, so setFrameDrawer must come first.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mFrameDrawerRight);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Supplies the outer drawer and its right panel; until this is called, closeDrawer and
     * onBackPressed do nothing.
     */
    public void setFrameDrawer(DrawerLayout drawer, View right) {
        mFrameDrawer = drawer;
        mFrameDrawerRight = right;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press, returning true, only when the outer panel is open, and closes
        // it; otherwise false lets the back press go on as usual.
        if (mFrameDrawer != null && mFrameDrawerRight != null
                && mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawer();
            return true;
        }
        return false;
    }

    //--------------------------------------------------
    //Inner Data
    public static class SeriesHistoryEvent {
        /**
         * Set by the job in getData and stored as-is by onEventMainThread.
         */
        public List<CarSeriesModel> models;
    }
}
