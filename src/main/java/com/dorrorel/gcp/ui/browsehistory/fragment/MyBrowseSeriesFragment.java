/*
 * Loads the browsed car-series history and shows it in the shared history list, opening a series
 * page when a row is tapped. onCreate sets up the job manager, onCreateView registers on the event
 * bus and starts the manager, and onDestroyView undoes both. Each onResume in the base class calls
 * getData, which reads every stored CarSeriesModel on a background job and posts them in a
 * SeriesHistoryEvent. That event reaches onEventMainThread on the main thread, which stores the
 * list and calls the base fillAdapter, which in turn uses isDataEmpty and initAdapter.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnItemClick;

import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.ui.browsehistory.adapter.BrowseSeriesAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBrowseSeriesFragment extends MyBrowseSimpleFragment
        implements PagerSelectedListener {

    /**
     * Latest list from a SeriesHistoryEvent; null before the first event, which isDataEmpty counts
     * as empty.
     */
    private List<CarSeriesModel> models;
    /**
     * Set in onCreate; every use checks for null, so without it no data is ever loaded.
     */
    private JobManager mJobManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BusProvider.getInstance().register(this);
        if (mJobManager != null) {
            mJobManager.start();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the selection event each time the view is created, in addition to any call from the
        // pager.
        onSelected(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with register in onCreateView, so a recreated view gets SeriesHistoryEvent again.
        BusProvider.getInstance().unregister(this);
        if(mJobManager != null){
            mJobManager.stop();
        }
    }

    @Override
    protected void setEmptyDesc() {
        mTextDesc.setText(R.string.text_browse_none_series);
    }

    @Override
    protected void getData() {

        if(mJobManager != null){
            // The read happens on the job thread and the result returns only through the bus.
            mJobManager.addJobInBackground(new BaseJob() {

                @Override
                public void onRun() throws Throwable {
                    List<CarSeriesModel> models = CarSeriesModel.getAll();
                    SeriesHistoryEvent event = new SeriesHistoryEvent();
                    event.models = models;
                    BusProvider.getInstance().post(event);
                }

            });
        }
    }

    /**
     * MAIN mode moves delivery to the main thread so fillAdapter can change view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriesHistoryEvent event){
        // A null event keeps the old list, yet fillAdapter still hides the loading view.
        if(event != null){
            models = event.models;
        }
        fillAdapter();
    }

    /**
     * 车系历史Event
     */
    public static class SeriesHistoryEvent{
        public List<CarSeriesModel> models;
    }

    @Override
    protected void initAdapter() {
        if(mAdapter == null){
            mAdapter = new BrowseSeriesAdapter(models);
            mListView.setAdapter(mAdapter);
        }else{
            ((BrowseSeriesAdapter) mAdapter).update(models);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        // Null and empty lists both send fillAdapter to the none layout.
        return models == null || models.size() <= 0;
    }

    @OnItemClick(R.id.list_history)
    public void onItemClick(int position) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(this, "chexiye", "浏览记录");
        Object o = mListView.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        // Each row is cast to CarSeriesModel; its id and name, plus the share numbers below, are
        // what the series page receives.
        CarSeriesModel model = (CarSeriesModel) o;
        bundle.putInt("series_id", model.getSeriesId());
        bundle.putString("series_name", model.getSeriesName());
        bundle.putInt("share_show_type", 1);// 分享
        bundle.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * Logs only when the page becomes selected.
     */
    @Override
    public void onSelected(boolean isSelected) {
        if(isSelected){
            AnalyticsUtil.logEvent(this, "liulanjilu_chexi");
        }
    }
}
