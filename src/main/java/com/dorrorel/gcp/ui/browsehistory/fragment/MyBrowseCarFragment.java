/*
 * Lists the cars the user has browsed and opens a car's summary page when a row is tapped. getData
 * reads every stored car record in a background job and posts a CarHistoryEvent, and
 * onEventMainThread keeps the list and calls fillAdapter. The bus registration and the running job
 * manager both last only from onCreateView to onDestroyView, so results arrive only while a view
 * exists.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnItemClick;

import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.ui.browsehistory.adapter.BrowseCarAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBrowseCarFragment extends MyBrowseSimpleFragment implements PagerSelectedListener {


    /**
     * Created once in onCreate, but started and stopped with each view.
     */
    private JobManager mJobManager;
    private List<CarModel> models;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered for each new view and unregistered in onDestroyView, so an event posted after
        // the view is gone is not delivered; starting the manager here lets jobs queued by getData
        // run.
        BusProvider.getInstance().register(this);
        if (mJobManager != null) {
            mJobManager.start();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
    }

    @Override
    protected void setEmptyDesc() {
        mTextDesc.setText(R.string.text_browse_none_car);
    }

    @Override
    protected void getData() {
        // Without a job manager no data is loaded.
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    List<CarModel> models = CarModel.getAll();
                    CarHistoryEvent historyEvent = new CarHistoryEvent();
                    historyEvent.models = models;
                    BusProvider.getInstance().post(historyEvent);
                }

            });
        }
    }

    /**
     * Runs on the UI thread; a null event keeps the previous list but still refreshes the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarHistoryEvent event) {
        if (event != null) {
            models = event.models;
        }

        fillAdapter();
    }

    @Override
    protected void initAdapter() {
        // Builds the adapter on the first result and reuses it afterwards through update.
        if (mAdapter == null) {
            mAdapter = new BrowseCarAdapter(models);
            mListView.setAdapter(mAdapter);
        } else {
            ((BrowseCarAdapter) mAdapter).update(models);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        // Null and an empty list both count as no data.
        return (models == null || models.size() <= 0);
    }

    @OnItemClick(R.id.list_history)
    public void onItemClick(int position) {
        // A second tap in quick succession is ignored, so the detail page is not opened twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(MyBrowseCarFragment.this, "chexingye", "浏览记录");
        // The row comes from the list view rather than from models, and only CarModel rows go on.
        Object object = mListView.getItemAtPosition(position);
        if (object instanceof CarModel) {
            CarModel carModel = (CarModel) object;
            // A record with car id 0 opens nothing.
            if (carModel.getCarId() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // The summary page receives the sub-series id under series_id, along with the car id,
            // name, guide price and image URL.
            bundle.putInt("series_id", carModel.getSubSeriesId());
            bundle.putInt("car_id", carModel.getCarId());
            bundle.putString("name", carModel.getName());
            bundle.putString("price", carModel.getGuidePrice());
            bundle.putString("image", carModel.getImageUrl());
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    @Override
    public void onSelected(boolean selected) {
        // Only selecting the tab logs an analytics event.
        if (selected) {
            AnalyticsUtil.logEvent(this, "liulanjilu_chexing");
        }
    }

    //--------------------------------------------------
    //Inner Data
    public static class CarHistoryEvent {
        /**
         * Filled by the job in getData and taken as-is by onEventMainThread.
         */
        public List<CarModel> models;
    }
}
