/*
 * Lists the forum posts the user has browsed and opens a post in a web view when a row is tapped.
 * getData reads all stored posts in a background job and posts a ForumHistoryEvent, and
 * onEventMainThread keeps the list and calls fillAdapter. The bus registration and the running job
 * manager last from onCreateView to onDestroyView, so results only reach the fragment while it has
 * a view.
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
import com.dorrorel.gcp.model.PostModel;
import com.dorrorel.gcp.ui.browsehistory.adapter.BrowseForumAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.web.PostWebViewFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBrowseForumFragment extends MyBrowseSimpleFragment implements PagerSelectedListener {

    /**
     * Built once in onCreate; started in onCreateView and stopped in onDestroyView.
     */
    private JobManager mJobManager;
    /**
     * Latest posts from a ForumHistoryEvent; null before the first one arrives.
     */
    private List<PostModel> mModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view registers again and onDestroyView unregisters, keeping bus registration
        // matched to the view's lifetime.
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
        mTextDesc.setText(R.string.text_browse_none_forum);
    }

    @Override
    protected void getData() {
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    // Runs off the main thread, and the list returns to the fragment only through
                    // the bus.
                    List<PostModel> list = PostModel.getAll();
                    ForumHistoryEvent historyEvent = new ForumHistoryEvent();
                    historyEvent.models = list;
                    BusProvider.getInstance().post(historyEvent);
                }

            });
        }
    }

    /**
     * Delivered on the UI thread; a null event keeps the old list, but the view is still
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForumHistoryEvent event) {
        if (event != null) {
            mModels = event.models;
        }

        fillAdapter();
    }

    @Override
    protected void initAdapter() {
        // The adapter is created once, and later results go through replace instead of a new
        // adapter.
        if (mAdapter == null) {
            mAdapter = new BrowseForumAdapter(mModels);
            mListView.setAdapter(mAdapter);
        } else {
            ((BrowseForumAdapter) mAdapter).replace(mModels);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        return (mModels == null || mModels.size() <= 0);
    }

    @OnItemClick(R.id.list_history)
    public void onItemClick(int position) {
        // Ignores a second tap in quick succession.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(MyBrowseForumFragment.this, "tiezixiangqingye", "浏览记录");
        // The row comes from the list view, and rows that are not a PostModel are ignored.
        Object object = mListView.getItemAtPosition(position);
        if (object instanceof PostModel) {
            PostModel forumModel = (PostModel) object;
            Bundle bundle = new Bundle();
            // The web page loads the post link, while share_url uses the separate web link; the
            // record itself travels as a serializable under post_model.
            bundle.putString("url", forumModel.getLink());
            bundle.putString("title", getString(R.string.text_post_detail));
            bundle.putInt("share_show_type", 2);
            bundle.putInt("share_from_type", 4);
            bundle.putString("share_title", forumModel.getTitle());
            bundle.putString("share_url", forumModel.getWebLink());
            bundle.putSerializable("post_model", forumModel);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), PostWebViewFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    @Override
    public void onSelected(boolean selected) {
        // Only selecting the tab logs an event.
        if (selected) {
            AnalyticsUtil.logEvent(this, "liulanjilu_tiezi");
        }
    }

    //--------------------------------------------------
    //Inner Data
    public static class ForumHistoryEvent {
        /**
         * Set by the job in getData and kept unchanged by onEventMainThread.
         */
        public List<PostModel> models;
    }
}
