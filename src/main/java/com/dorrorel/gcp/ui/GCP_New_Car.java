/*
 * Loads one car's configuration in the background and lists it as bold group titles with
 * "name：value" rows, under a bar that holds back, title and ask-price buttons. The views are built
 * in code, and onActivityCreated starts the first load. DetailTask does the request and the JSON
 * parsing off the main thread. It returns null for any failure and an empty array when the reply
 * has no config. onPostExecute turns those results into a retry message, a no-data message or the
 * list. At most one task is kept in mTask; starting another or destroying the view cancels it.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.task.BaseTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The page of one car (arguments carid, seriesid, seriesname, and pagetype: where it was opened from, "series",
 * "collect" or "contrast"): its configuration by group, from {@code GetCarDetailById.php}
 * ({@code config[{typename, result[{langname, value}]}]}), and a button to ask dealers for its lowest price.
 */
public class GCP_New_Car extends BaseFragment {
    public static final String TAG = "GCP_New_Car";
    private static final String DETAIL_URL = "http://mi.carsite.example/interface/gcp/GetCarDetailById.php?carId=";

    private String mCarId;
    private String mSeriesId;
    private String mSeriesName;
    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mMessage;
    private DetailTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCarId = args.getString("carid");
            // seriesid is read as a plain Object and turned into text, so the caller may put
            // either a String or a number; when it is absent the id becomes "".
            Object seriesId = args.get("seriesid");
            mSeriesId = seriesId == null ? "" : String.valueOf(seriesId);
            mSeriesName = args.getString("seriesname");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff1f1f1);
        // A clickable root takes the touches, so taps on empty space do not reach views below this
        // fragment.
        root.setClickable(true);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#2b2b2b"));
        Button back = new Button(getActivity());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does nothing when the host is not a BaseFragmentActivity.
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).goBackAndShowPreView(null);
                }
            }
        });
        bar.addView(back);
        TextView title = new TextView(getActivity());
        title.setText(mSeriesName == null ? "车型详情" : mSeriesName);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ask = new Button(getActivity());
        ask.setText("询底价");
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ask screen gets the car and series ids, the series name (possibly null) and
                // the fixed values type "1" and from "car".
                Bundle bundle = new Bundle();
                bundle.putString("carId", mCarId);
                bundle.putString("seriesId", mSeriesId);
                bundle.putString("type", "1");
                bundle.putString("from", "car");
                bundle.putString("seriesName", mSeriesName);
                Intent intent = new Intent(getActivity(), GCP_AskPrice.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bar.addView(ask);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        // The spinner shows from the start and is hidden only when a task result arrives.
        mProgressBar = new ProgressBar(getActivity());
        root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessage = new TextView(getActivity());
        mMessage.setPadding(padding, padding, padding, padding);
        mMessage.setVisibility(View.GONE);
        // The message view doubles as the retry button: tapping it runs load() again, whichever
        // message it shows.
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        root.addView(mMessage);

        ScrollView scroll = new ScrollView(getActivity());
        mContent = new LinearLayout(getActivity());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setPadding(padding, 0, padding, padding);
        scroll.addView(mContent);
        // Height 0 with weight 1 lets the scrolling list fill whatever the bar and the message
        // leave.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because load() and the task need the views that onCreateView
        // has made.
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask skips onPostExecute, so no result is written into views that are
        // gone.
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    private void load() {
        // Cancelling the older task means only the newest request can update the screen.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mMessage.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTask = new DetailTask();
        mTask.execute(DETAIL_URL + mCarId);
    }

    private void show(JSONArray config) throws JSONException {
        // Cleared first so that a second successful load does not add a second copy of the list.
        mContent.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < config.length(); i++) {
            JSONObject group = config.getJSONObject(i);
            TextView groupTitle = new TextView(getActivity());
            groupTitle.setText(group.optString("typename", ""));
            groupTitle.setTypeface(Typeface.DEFAULT_BOLD);
            groupTitle.setTextSize(16);
            groupTitle.setPadding(0, (int) (12 * density), 0, (int) (4 * density));
            mContent.addView(groupTitle);
            // A group without a "result" array shows only its title. For example,
            // {"typename":"Engine","result":[{"langname":"Power","value":"110kW"}]} gives the
            // title Engine and one row "Power：110kW".
            JSONArray rows = group.optJSONArray("result");
            for (int j = 0; rows != null && j < rows.length(); j++) {
                // getJSONObject throws on an element that is not an object; the JSONException
                // reaches onPostExecute, which then shows the failure message.
                JSONObject row = rows.getJSONObject(j);
                TextView line = new TextView(getActivity());
                line.setText(row.optString("langname", "") + "：" + row.optString("value", ""));
                line.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
                mContent.addView(line);
            }
        }
    }

    @Override
    public void onReLoad(Intent intent) {
    }

    @Override
    public void onLeave() {
    }

    private class DetailTask extends AsyncTask<String, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... params) {
            // No connection counts as a failure, so the retry message appears without a request
            // being made.
            if (!BaseTask.checkConnection()) {
                return null;
            }
            try {
                Pair<Integer, String> result = ApiClient.getStreamByGet(params[0]);
                // Any status other than HTTP 200, or a null body, counts as a failure.
                if (result.first != 200 || result.second == null) {
                    return null;
                }
                JSONArray config = new JSONObject(result.second).optJSONArray("config");
                // A reply without "config" gives an empty array, which is shown as "no
                // configuration" rather than as a failure.
                return config == null ? new JSONArray() : config;
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray config) {
            // The fragment may be detached, or its views not yet made, when the result arrives; in
            // that case nothing is updated.
            if (getActivity() == null || mContent == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            try {
                if (config == null) {
                    mMessage.setText("加载失败，点击重试");
                    mMessage.setVisibility(View.VISIBLE);
                } else if (config.length() == 0) {
                    mMessage.setText("暂无该车型的配置信息");
                    mMessage.setVisibility(View.VISIBLE);
                } else {
                    show(config);
                }
            } catch (JSONException e) {
                mMessage.setText("加载失败，点击重试");
                mMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
