/*
 * Shows one of two HTML documents stored as app assets, chosen by an int in the fragment
 * arguments. onCreate picks the title, the asset file name and the header text. onViewCreated
 * reads the asset in an AsyncTask and renders it into a TextView with Html.fromHtml, then hides
 * the progress bar. onDestroyView cancels the task so a late result is not applied once the view
 * is gone, and the back row finishes the host activity.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;

import de.greenrobot.common.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StaticPagesWebViewFragment extends BaseFragment {

    public static final String TAG = "StaticPagesWebViewFragment";
    /**
     * Argument key for the document type. Only TYPE_PRIVACY is tested; any other value selects the
     * services document.
     */
    public static final String KEY_TYPE = "type";
    public static final int TYPE_SERVICES = 1;
    public static final int TYPE_PRIVACY = 2;

    private String mTitle;
    private String mFileName;
    private String mWebTitle;

    // views
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.text_web_title)
    TextView mTextWebTitle;

    /**
     * Held in a field so onPostExecute can check for cancellation and onDestroyView can cancel the
     * task.
     */
    private AsyncTask<Void, Void, String> mAsyncTask;

    /**
     * The caller supplies the bundle, normally holding KEY_TYPE.
     */
    public static StaticPagesWebViewFragment newInstance(Bundle bundle) {
        StaticPagesWebViewFragment fragment = new StaticPagesWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the title, file name and header fields stay null.
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 falls into the services branch
            // below.
            int type = bundle.getInt(KEY_TYPE);
            if (type == TYPE_PRIVACY) {
                mTitle = getString(R.string.text_user_services_name);
                mFileName = "user_privacy.html";
                mWebTitle = "请仔细阅读本协议";

            } else {
                mTitle = getString(R.string.text_user_services_title);
                mFileName = "user_services.html";
                mWebTitle = "请仔细阅读本协议";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater.inflate(R.layout.fragment_static_pages, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The AssetManager is fetched here on the main thread and captured, so the background work
        // does not call getActivity.
        final AssetManager assetManager = getActivity().getAssets();
        mTextTitle.setText(mTitle);
        mAsyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    // On IOException the stack trace is printed and null is returned.
                    // onPostExecute then handles the progress bar but leaves the content text
                    // unchanged.
                    InputStream in = assetManager.open(mFileName);
                    result = IoUtils.readAllCharsAndClose(new InputStreamReader(in));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Skips the UI updates when onDestroyView has cancelled the task.
                if (!mAsyncTask.isCancelled()) {
                    fadeGone(false, mProgressBar);
                    if (result != null) {
                        mTextContent.setText(Html.fromHtml(result));
                    }

                }
            }
        };
        // execute returns at once, so the header text below is set before the document has loaded.
        mAsyncTask.execute();
        mTextWebTitle.setText(mWebTitle);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was destroyed before onViewCreated assigned the task.
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            mAsyncTask.cancel(true);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.layout_title_back)
    public void onClick(View v) {
        // Leaving finishes the whole host activity rather than popping only this fragment.
        getActivity().finish();
    }
}
