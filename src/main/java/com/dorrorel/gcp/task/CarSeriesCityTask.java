/*
 * Resolves a Baidu location to a city through a JSON lookup by coordinates, then decides on the UI
 * thread whether to ask the user to switch city or to reload data. The screen's bReloc flag
 * selects between two modes: a relocation started by the distance sort, and a plain location
 * check. Results go into static GCPUtils fields (temporary city name and id, latitude, longitude),
 * and some branches also set Gcp_Carseries_Handler.DATA_STATE or post SERIES_READY to the screen's
 * handler.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.ui.GCP_CarSeries;

public class CarSeriesCityTask extends AsyncTask<String, Object, Boolean> {
    private static final String TAG = "CarSeriesCityTask";

    private BDLocation mLocation = null;
    private final String URL_city = "http://api.example/interface/gcp/GetCityByGPS.php";
    private GCP_CarSeries mContext;
    private GCP_JsonCacheUtils mJsonCache;
    private String[] city = null;

    /**
     * The location must be non-null; it is read here for logging and later to build the request
     * and to fill GCPUtils.lat and lon.
     */
    public CarSeriesCityTask(GCP_CarSeries context, BDLocation loc) {
        this.mContext = context;
        this.mLocation = loc;
        mJsonCache = new GCP_JsonCacheUtils(mContext.parentActivity);
        Logger.i(TAG, mLocation.getLatitude() + "," + mLocation.getLongitude());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The progress bar is shown only during a relocation; a plain location check runs without
        // it.
        if (mContext.progressBar.getVisibility() != View.VISIBLE && mContext.bReloc) {
            mContext.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // 1.加载 GPS-City 对应的json信息
        // 2.解析json数据
        // 3.返回成功失败

        Boolean bResult = false;

        // Longitude and latitude are appended as query parameters, and the cache is queried under
        // the same "comm" group the other tasks use.
        String url = URL_city + "?longitude=" + mLocation.getLongitude() + "&latitude=" + mLocation.getLatitude();
        String json = mJsonCache.getJson("comm", url, false);

        // A null parentActivity means the screen is detached, so parsing is skipped and the task
        // reports failure.
        if (json != null && mContext.parentActivity != null) {
            city = JsonParseUtils.parseJsonForCity(json);

            bResult = true;
        }

        return bResult;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // All UI work requires the activity to still be attached; once it is detached, the result
        // is dropped without touching any views.
        if (mContext.parentActivity != null) {
            if (mContext.progressBar.getVisibility() == View.VISIBLE) {
                mContext.progressBar.setVisibility(View.GONE);
            }
            if (result && city != null) {
                // The parsed array is read as name at index 0 and id at index 1, so the parser
                // must return at least two elements.
                GCPUtils.tempCityName = city[0];
                GCPUtils.tempCityId = city[1];

                GCPUtils.lat = mLocation.getLatitude();
                GCPUtils.lon = mLocation.getLongitude();

                if (mContext.bReloc) {
                    Logger.i(TAG, "定位成功");

                    mContext.bRelocSuc = true;
                    mContext.bReloc = false;

                    // For a relocation, a found city that differs from the chosen city and is not
                    // empty opens the choose dialog. Otherwise DATA_STATE is set to SERIES_READY
                    // and the screen reloads, with GCPUtils now holding the new coordinates.
                    if (!GCPUtils.tempCityId.equals(GCPUtils.getChangeCityId()) && !GCPUtils.tempCityId.equals("")) {
                        mContext.showChooseDialog(false);
                    } else {
                        Logger.i(TAG, "distance被选择，重新加载数据");
                        // 如果定位获取城市 与选择城市相同
                        mContext.bDistanceClicked = false;

                        Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                        mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
                    }
                } else {
                    // For a plain check, a dialog appears only for a different, non-empty city
                    // while GCPUtils.bJustShowOne is false, and isFirstShow selects the argument
                    // passed to showChooseDialog.
                    if (!GCPUtils.tempCityId.equals(GCPUtils.getChangeCityId()) && !GCPUtils.bJustShowOne
                            && !GCPUtils.tempCityId.equals("")) {
                        if (mContext.isFirstShow) {
                            mContext.showChooseDialog(true);
                        } else {
                            mContext.showChooseDialog(false);
                        }
                    }
                }
            } else {
                Logger.i(TAG, "定位失败");

                // 定位失败
                if (mContext.bReloc) {
                    Logger.i(TAG, "distance被选择，数据保持不变");

                    mContext.bRelocSuc = false;
                    mContext.bReloc = false;
                    if (mContext.isFromHot) {
                        mContext.mRbtnHot.setChecked(true);
                    } else if (mContext.isFromPrice) {
                        mContext.mRbtnPrice.setChecked(true);
                    }

                }

                mContext.bDistanceClicked = false;
                Toast.makeText(mContext.parentActivity, "暂时无法获取您的位置信息", Toast.LENGTH_LONG).show();

                // DATA_STATE is set directly and no handler message is posted, so this failure
                // path triggers no reload.
                Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.DEALERS_NEW_DATA_FAILED;
            }
        }
    }
}
