/*
 * Loads the chosen city's offers with a cancellable AsyncTask, parses the JSON reply into
 * TeHuiMode items and shows the list, an empty notice or a failure notice, where tapping the
 * notice loads again. The adapter built in showList hands sign-ups back through doBoMingTask,
 * which starts a LowestPriceSubmitTask with this fragment as listener. Its result returns in
 * onICompleted, which uses the sale id remembered in mSubmitSaleId to mark the matching offer as
 * signed up. mLoadTask and mAdapter are replaced on each load, the previous ones cancelled or
 * stopped first.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.adapter.TeHuiAdapter;
import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.bean.TeHuiMode;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.TehuiPushData;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.LowestPriceSubmitTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The special offers (特惠) of the chosen city, opened from the guide's navigation page: each offer with its picture,
 * count-down and applicants, and the sign-up form ({@link #doBoMingTask}) that {@link TeHuiAdapter} shows. The list
 * comes from {@code GetSaleListByCityId.php} as {@code {saleList:[{saleId, saleType, brandId, brandName,
 * attributionBrandName, brandIconURL, intro, number, salePic, saleResult, descURL, hasDealerOrNot, nowDate, endDate,
 * subSeries:[{serieId, seriesName}]}]}}.
 */
public class GCP_TeHui extends AbsFragment {
    public static final String TAG = "GCP_TeHui";
    /**
     * The two placeholders are filled in load() with the city id and the device id, in that order.
     */
    private static final String LIST_URL = "http://api.example/interface/gcp/GetSaleListByCityId.php?cityId=%1$s&SN=%2$s&deviceType=0";
    private static final String SUBMIT_URL = "https://service.example/interface/gcp/SendPriceDataNew.php";

    private ListView mListView;
    private ProgressBar mProgressBar;
    private TextView mEmptyText;
    private TeHuiAdapter mAdapter;
    private LoadTask mLoadTask;
    private LowestPriceSubmitTask mSubmitTask;
    /**
     * Sale id of the latest sign-up, read by onICompleted to find the offer to mark; -1 when the
     * id given was not a number.
     */
    private int mSubmitSaleId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // The root is opaque and clickable, so taps on empty space are consumed here instead of
        // reaching views beneath the fragment.
        root.setBackgroundColor(0xfff1f1f1);
        root.setClickable(true);
        mListView = new ListView(getActivity());
        root.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyText = new TextView(getActivity());
        mEmptyText.setGravity(Gravity.CENTER);
        mEmptyText.setText("当前城市暂无特惠活动，点击重试");
        // Hidden until a load ends with no offers or with a failure; onPostExecute sets its text
        // for each case.
        mEmptyText.setVisibility(View.GONE);
        mEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        root.addView(mEmptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(getActivity());
        root.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running is cancelled, so its onPostExecute is not called, and the adapter's
        // count-down is stopped so nothing keeps updating views that are gone.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        if (mAdapter != null) {
            mAdapter.stopTimeCount(true);
        }
    }

    @Override
    public void onReLoad(Intent intent) {
        if (mAdapter != null) {
            mAdapter.reloadBitmapForOneTeHui();
        }
    }

    private void load() {
        // A load still running is cancelled first, so only the newest reply reaches the views.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
        mLoadTask = new LoadTask();
        mLoadTask.execute(String.format(LIST_URL, GCPUtils.getChangeCityId(),
                GCPApplication.getInstance().getDeviceId_2()));
    }

    private void showList(List<TeHuiMode> list) {
        mProgressBar.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        // The fetcher stays null when the host activity is not a BaseFragmentActivity, and the
        // adapter receives it as is.
        ImageHttpFetcher fetcher = null;
        if (getActivity() instanceof BaseFragmentActivity) {
            fetcher = ((BaseFragmentActivity) getActivity()).getImageFetcher();
        }
        // The old adapter's count-down is stopped before it is replaced, so it does not keep
        // running behind the new list.
        if (mAdapter != null) {
            mAdapter.stopTimeCount(true);
        }
        mAdapter = new TeHuiAdapter(this, fetcher, list, 0);
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Signs the user up for an offer with the name and phone entered in the list.
     */
    public void doBoMingTask(String seriesId, String name, String phone, String saleId) {
        // Only one sign-up at a time: a request made while one is running is dropped without any
        // message.
        if (mSubmitTask != null && mSubmitTask.isRunning()) {
            return;
        }
        // A sale id such as abc is still sent as text, but with -1 stored no offer is marked on
        // success.
        try {
            mSubmitSaleId = Integer.parseInt(saleId);
        } catch (NumberFormatException e) {
            mSubmitSaleId = -1;
        }
        mSubmitTask = new LowestPriceSubmitTask();
        mSubmitTask.setITaskListener(this);
        mSubmitTask.setDeviceId(GCPApplication.getInstance().getDeviceId_2());
        mSubmitTask.setSeriesId(seriesId);
        mSubmitTask.setCityId(GCPUtils.getChangeCityId());
        mSubmitTask.setName(name);
        mSubmitTask.setPhone(phone);
        mSubmitTask.setSaleId(saleId);
        mSubmitTask.execute(SUBMIT_URL);
    }

    @Override
    public void onICompleted(String tag, BaseTask.ICode code, BaseBean result, Object[] params) {
        super.onICompleted(tag, code, result, params);
        // The listener also receives other tasks' results; only sign-up results are handled, and
        // none once the fragment has left its activity.
        if (!LowestPriceSubmitTask.TAG.equals(tag) || getActivity() == null) {
            return;
        }
        // A status of "1" counts as success; any other status or a null result shows the failure
        // message.
        if (result != null && "1".equals(result.getStatus())) {
            Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
            if (mSubmitSaleId != -1) {
                TehuiPushData.updata(mSubmitSaleId);
            }
            if (mAdapter != null) {
                // The flag is set to 1 on every listed offer with the same sale id, then the
                // adapter is told to redraw.
                List<TeHuiMode> list = listOf(mAdapter);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).iSaleId == mSubmitSaleId) {
                        list.get(i).iSaleResult = 1;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getActivity(), "报名失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private static List<TeHuiMode> listOf(TeHuiAdapter adapter) {
        List<TeHuiMode> list = new ArrayList<TeHuiMode>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TeHuiMode item = adapter.getItem(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The offers of a reply (an empty list when it has none).
     */
    static List<TeHuiMode> parse(String json) throws JSONException {
        List<TeHuiMode> list = new ArrayList<TeHuiMode>();
        // A reply without saleList gives an empty list; an entry that is not an object makes
        // getJSONObject throw, and the whole load fails.
        JSONArray sales = new JSONObject(json).optJSONArray("saleList");
        for (int i = 0; sales != null && i < sales.length(); i++) {
            JSONObject one = sales.getJSONObject(i);
            TeHuiMode mode = new TeHuiMode();
            // Missing fields fall back to defaults: -1 for the sale and brand ids, 0 for counts
            // and flags, empty text for strings.
            mode.iSaleId = one.optInt("saleId", -1);
            mode.saleType = one.optInt("saleType", 0);
            mode.iBrandId = one.optInt("brandId", -1);
            mode.strBrandName = one.optString("brandName", "");
            mode.strAttributionBrandName = one.optString("attributionBrandName", "");
            mode.strBrandIconURL = one.optString("brandIconURL", "");
            mode.strIntro = one.optString("intro", "");
            mode.iNumber = one.optInt("number", 0);
            mode.strSalePic = one.optString("salePic", "");
            mode.iSaleResult = one.optInt("saleResult", 0);
            mode.strDescURL = one.optString("descURL", "");
            mode.hasDealerOrNot = one.optInt("hasDealerOrNot", 0);
            mode.strNowData = one.optString("nowDate", "");
            mode.strEndDate = one.optString("endDate", "");
            mode.timeStart = com.dorrorel.gcp.bean.EventDetail.date2Millis(mode.strNowData);
            mode.timeEnd = com.dorrorel.gcp.bean.EventDetail.date2Millis(mode.strEndDate);
            mode.subSeries = new ArrayList<SubSeries>();
            JSONArray series = one.optJSONArray("subSeries");
            for (int j = 0; series != null && j < series.length(); j++) {
                JSONObject s = series.getJSONObject(j);
                SubSeries subSeries = new SubSeries();
                subSeries.setSeriesId(s.optString("serieId", ""));
                subSeries.setSeriesName(s.optString("seriesName", ""));
                mode.subSeries.add(subSeries);
            }
            // Counted after parsing, so an offer with two sub-series entries gets 2 and one
            // without the array gets 0.
            mode.iSeriesNum = mode.subSeries.size();
            list.add(mode);
        }
        return list;
    }

    private class LoadTask extends AsyncTask<String, Void, List<TeHuiMode>> {
        @Override
        protected List<TeHuiMode> doInBackground(String... params) {
            if (!BaseTask.checkConnection()) {
                return null;
            }
            try {
                Pair<Integer, String> result = ApiClient.getStreamByGet(params[0]);
                // Any status other than 200, or no body, gives null, which onPostExecute shows as
                // a failure rather than as no offers.
                if (result.first != 200 || result.second == null) {
                    return null;
                }
                return parse(result.second);
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<TeHuiMode> list) {
            // A reply arriving after the fragment left its activity, or before its views exist, is
            // dropped.
            if (getActivity() == null || mListView == null) {
                return;
            }
            // Null means failure and shows the retry notice with the failure text; a non-null
            // list, even an empty one, goes to showList.
            if (list == null) {
                mProgressBar.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyText.setText("加载失败，点击重试");
                mEmptyText.setVisibility(View.VISIBLE);
                return;
            }
            // The no-offers text is put back because an earlier failure may have replaced it.
            mEmptyText.setText("当前城市暂无特惠活动，点击重试");
            showList(list);
        }
    }
}
