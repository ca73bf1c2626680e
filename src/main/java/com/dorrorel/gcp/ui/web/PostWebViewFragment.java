/*
 * Shows a post in a web page and records the post locally each time a page finishes loading. A job
 * manager is configured in onCreate, started once the view exists and stopped when the view is
 * destroyed, and the post model is read from the fragment arguments in onViewCreated. On each page
 * finish a background job looks up a stored post with the same id: if none exists, the argument
 * model is timestamped and saved, otherwise the stored record takes the argument's fields and a
 * fresh timestamp.
 */
package com.dorrorel.gcp.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.PostModel;

public class PostWebViewFragment extends DealerWebView {

    public static final String KEY_POST_MODEL = "post_model";
    private PostModel mPostModel;
    private JobManager mJobManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mImageShare != null)
            mImageShare.setVisibility(View.VISIBLE);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mJobManager != null) {
            mJobManager.start();
        }
        mPostModel = (PostModel) getArguments().getSerializable(KEY_POST_MODEL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mJobManager != null) {
            mJobManager.stop();
        }
    }

    @Override
    protected OverrideUrlModel shouldOverrideUrlLoading(WebView view, String url) {
        // The base method still runs, but its result is discarded; every URL gets a model with
        // false and the unchanged url.
        super.shouldOverrideUrlLoading(view, url);
        return new OverrideUrlModel(false, url);
    }

    @Override
    protected boolean onPageFinished(boolean error, WebView view, String url) {
        // Saving is queued before the base handling, so it happens on every finish, including ones
        // passed in with error set.
        saveData();
        return super.onPageFinished(error, view, url);
    }

    /**
     * Does nothing when no job manager was configured.
     */
    private void saveData() {
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    // The model is read from the field when the job runs; a missing post_model
                    // argument means nothing is stored.
                    if (mPostModel != null) {
                        PostModel postModel = PostModel.get(mPostModel.getPostId());
                        if (postModel == null) {
                            mPostModel.setTimestamp(System.currentTimeMillis());
                            mPostModel.insertOrUpdate();
                        } else {
                            // Updating the stored record in place keeps that row and copies each
                            // field of the argument model onto it.
                            postModel.setTimestamp(System.currentTimeMillis());
                            postModel.setAuthor(mPostModel.getAuthor());
                            postModel.setForumName(mPostModel.getForumName());
                            postModel.setHasImage(mPostModel.isHasImage());
                            postModel.setLink(mPostModel.getLink());
                            postModel.setPostId(mPostModel.getPostId());
                            postModel.setTitle(mPostModel.getTitle());
                            postModel.setType(mPostModel.getType());
                            postModel.setWebLink(mPostModel.getWebLink());
                            postModel.insertOrUpdate();
                        }
                    }
                }
            });
        }
    }

    @Override
    String getUmengParams() {
        return "帖子详情页";
    }
}
