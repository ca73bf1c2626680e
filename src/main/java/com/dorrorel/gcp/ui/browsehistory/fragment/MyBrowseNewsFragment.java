/*
 * Loads the browsed-article history and shows it in the shared history list, opening an article's
 * web page when its row is tapped. onCreate sets up the job manager, onCreateView registers on the
 * event bus and starts the manager, and onDestroyView undoes both in reverse. Each onResume in the
 * base class calls getData, which reads every stored Article on a background job and posts them in
 * a NewsHistoryEvent. The event arrives on the main thread, replaces mModels and calls the base
 * fillAdapter, which then calls isDataEmpty and initAdapter here.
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
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.ui.browsehistory.adapter.BrowseNewsAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBrowseNewsFragment extends MyBrowseSimpleFragment
        implements PagerSelectedListener {

    /**
     * Set up once in onCreate and used by every lifecycle step; each use checks for null, so
     * without a manager getData loads nothing and the loading view stays up.
     */
    private JobManager mJobManager;
    /**
     * Latest list from a NewsHistoryEvent; null until the first event arrives, and isDataEmpty
     * treats that as empty.
     */
    private List<Article> mModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering with the view rather than the fragment matches the unregister in
        // onDestroyView, so only a fragment with a live view gets history events.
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

        // Stopped together with the view and started again in onCreateView.
        if(mJobManager != null){
            mJobManager.stop();
        }
    }

    @Override
    protected void setEmptyDesc() {
        mTextDesc.setText(R.string.text_browse_none_news);
    }

    @Override
    protected void getData() {

        if(mJobManager != null){
            // The storage read runs off the main thread and its result comes back only through the
            // bus, never as a return value.
            mJobManager.addJobInBackground(new BaseJob() {

                @Override
                public void onRun() throws Throwable {
                    List<Article> models = Article.getAll();
                    NewsHistoryEvent event = new NewsHistoryEvent();
                    event.models = models;
                    BusProvider.getInstance().post(event);
                }

            });
        }
    }

    /**
     * MAIN mode lets fillAdapter touch views even though the event is posted from the job's
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsHistoryEvent event){

        if(event != null){
            // A null event keeps the previous list, but fillAdapter still runs and hides the
            // loading view.
            mModels = event.models;;
        }
        fillAdapter();
    }

    /**
     * 新闻历史Event
     */
    public static class NewsHistoryEvent{
        public List<Article> models;
    }

    @Override
    protected void initAdapter() {
        if(mAdapter == null){
            mAdapter = new BrowseNewsAdapter(mModels);
            mListView.setAdapter(mAdapter);
        }else{
            ((BrowseNewsAdapter) mAdapter).update(mModels);
        }
    }

    @Override
    protected boolean isDataEmpty() {
        return mModels == null || mModels.size() <= 0;
    }

    @OnItemClick(R.id.list_history)
    public void onItemClick(int position) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(this, "wenzhangxiangqingye", "浏览记录");
        Object o = mListView.getItemAtPosition(position);
        // Rows that are not Article instances are ignored.
        if(o instanceof Article){
            Article articleModel = (Article)o;

            // These keys and numbers are what the opened web view screen reads; the article's
            // links, title and image, plus the model itself, travel with it.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_get_news_data", true);
            bundle.putInt("share_show_type", 2);// 分享
            bundle.putInt("share_from_type", 6);
            bundle.putString("url", articleModel.getNewsLink());
            bundle.putString("share_title", articleModel.getNewsTitle());
            bundle.putString("image_url", articleModel.getNewsImage());
            bundle.putString("share_url", articleModel.getNewsWebLink());
            bundle.putSerializable("news_model", articleModel);

            startActivity(ActivityHelper.createSinaIntent(getActivity(), NewsWebViewFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    /**
     * Called by the pager when this page's selection changes; only selection is logged.
     */
    @Override
    public void onSelected(boolean isSelected) {

        if(isSelected){
            AnalyticsUtil.logEvent(this, "liulanjilu_zixun");
        }
    }
}
