/*
 * Loads one car series' JSON through the screen's JSON cache on a background thread, parses it
 * into a SeriesInfo and flattens its sub-series and cars into parallel lists held by the
 * GCP_CarSeries screen. onPreExecute marks the load as started, shows the progress bar and hides
 * the list and refresh views. onPostExecute hands the parsed object to the screen and posts
 * SERIES_READY or SERIES_FAILED to the screen's handler, which then rebuilds the screen.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.view.View;

import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.ui.GCP_CarSeries;

public class CarSeriesCarsTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "CarSeriesTask";
    private SeriesInfo mSeriesInfo;

    private GCP_CarSeries mContext;

    public CarSeriesCarsTask(GCP_CarSeries context, SeriesInfo seriesInfo) {
        this.mContext = context;
        this.mSeriesInfo = seriesInfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mContext.isHasStart = true;

        if (mContext.progressBar.getVisibility() != View.VISIBLE) {
            mContext.progressBar.setVisibility(View.VISIBLE);
        }

        mContext.mListView.setVisibility(View.GONE);
        mContext.mRefreshRl.setVisibility(View.GONE);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // 1.读取缓存
        // 2.解析数据
        // 3.返回成功失败

        String url = params[0];
        Logger.i(TAG, "车系url：" + url);

        String json = mContext.mJsonCache.getJson("comm", url, false);
        if (json != null) {
            try {
                mSeriesInfo = JsonParseUtils.parseSeriesInfoJSON(json);

                // Flattening appends one header row per sub-series and then one row per car to six
                // lists that must stay equal in length, so one index addresses the same row in
                // each. For example, two sub-series with 2 and 1 cars add 2 + 2 + 1 = 5 rows;
                // header rows carry the sub-series name in the name and price lists and an empty
                // string in both id lists.
                if (mSeriesInfo != null && mSeriesInfo.getSubSeries() != null) {
                    for (int i = 0; i < mSeriesInfo.getSubSeries().size(); i++) {
                        if (mContext != null) {
                            mContext.subSeriesName.add(mSeriesInfo.getSubSeries().get(i).getSeriesName());
                            mContext.carsName.add(mSeriesInfo.getSubSeries().get(i).getSeriesName());
                            mContext.prices.add(mSeriesInfo.getSubSeries().get(i).getSeriesName());
                            mContext.guidePrice.add(mSeriesInfo.getSubSeries().get(i).getSeriesName());
                            mContext.subSeriesId.add("");
                            mContext.carId.add("");
                        } else {
                            break;
                        }

                        // The inner loop runs up to getCarNum, so getCars must hold at least that
                        // many entries; otherwise get(j) throws and the catch below reports a
                        // failed load.
                        for (int j = 0; j < mSeriesInfo.getSubSeries().get(i).getCarNum(); j++) {
                            if (mContext != null) {
                                mContext.subSeriesName.add(mSeriesInfo.getSubSeries().get(i).getSeriesName());
                                mContext.subSeriesId.add(mSeriesInfo.getSubSeries().get(i).getSeriesId());
                                mContext.carsName.add(mSeriesInfo.getSubSeries().get(i).getCars().get(j).getName());
                                mContext.carId.add(mSeriesInfo.getSubSeries().get(i).getCars().get(j).getId());
                                mContext.prices.add(mSeriesInfo.getSubSeries().get(i).getCars().get(j).getPrice());
                                mContext.guidePrice.add(mSeriesInfo.getSubSeries().get(i).getCars().get(j)
                                        .getGuidePrice());
                            } else {
                                break;
                            }

                        }
                    }

                }
                // Success is reported whenever parsing raised no exception, even if the parse
                // returned null or had no sub-series and no rows were added.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // A null cache result or any exception during parsing or flattening ends here as failure.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {// 有新的车系、子车系、车组信息
            // seriesInfo is assigned on the UI thread and only after success, so on failure the
            // screen keeps its previous object.
            mContext.seriesInfo = mSeriesInfo;

            mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
        } else {
            mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_FAILED);
        }
    }

}
