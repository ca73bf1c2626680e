/*
 * Fetches the dealer list for a series through the screen's JSON cache and writes it, with the
 * dealer count and city flags, into the SeriesInfo passed in. Parsing runs on a background thread
 * and builds one Dealer per JSON entry, adding a distance when the device position is known.
 * onPostExecute posts one of four handler messages: bSeriesLoaded selects the refresh pair
 * (DEALERS_NEW_DATA and its failure) or the first-load pair (DEALERS_READY and its failure).
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.view.View;

import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.ui.GCP_CarSeries;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarSeriesDealersTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "CarSeriesDealersTask";
    /**
     * doInBackground changes this object in place, so the caller's SeriesInfo receives the dealer
     * data; it must be non-null.
     */
    private SeriesInfo mSeriesInfo;
    private boolean bSeriesLoaded;

    private GCP_CarSeries mContext;

    public CarSeriesDealersTask(GCP_CarSeries context, SeriesInfo seriesInfo, boolean bSeriesLoaded) {
        this.mContext = context;
        this.mSeriesInfo = seriesInfo;
        this.bSeriesLoaded = bSeriesLoaded;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mContext.progressBar.getVisibility() != View.VISIBLE) {
            mContext.progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        Logger.i(TAG, "经销商url：" + url);

        String json = mContext.mJsonCache.getJson("comm", url, false);
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);

                // Throughout, a missing or null field falls back to 0 for numbers and to an empty
                // string for text, so a sparse entry still yields a Dealer.
                mSeriesInfo.setDealerNum(jsonObj.isNull("dealerNum") ? 0 : jsonObj.getInt("dealerNum"));
                mSeriesInfo.setCurrentCity(jsonObj.isNull("currentCity") ? 0 : jsonObj.getInt("currentCity"));
                // When currentCity is 0, the area name is looked up from GCPUtils.cityIdStr
                // through getAreaName with the application context.
                if (mSeriesInfo.getCurrentCity() == 0) {
                    String areaName = GCPUtils.getAreaName(mContext.getActivity().getApplicationContext(),
                            GCPUtils.cityIdStr);
                    mSeriesInfo.setAreaName(areaName);
                }

                // A GCPUtils.lon of -1 means the position is unknown; any other value turns on
                // distance calculation for every dealer.
                if (GCPUtils.lon == -1) {
                    mSeriesInfo.setbDisCalcuted(false);
                } else {
                    mSeriesInfo.setbDisCalcuted(true);
                }

                List<Dealer> dealerInfos = new ArrayList<Dealer>();
                // The dealers array must be present, or the load fails on a JSONException; an
                // empty array gives an empty list and success.
                for (int i = 0; i < jsonObj.getJSONArray("dealers").length(); i++) {
                    JSONObject dealerObj = jsonObj.getJSONArray("dealers").getJSONObject(i);

                    Dealer dealerItem = new Dealer();
                    dealerItem.setStrId(dealerObj.isNull("id") ? "" : dealerObj.getString("id"));
                    dealerItem.setStrName(dealerObj.isNull("name") ? "" : dealerObj.getString("name"));
                    dealerItem.setStrFullName(dealerObj.isNull("fullName") ? "" : dealerObj.getString("fullName"));
                    dealerItem.setPriceByDealer(dealerObj.isNull("priceByDealer") ? "" : dealerObj
                            .getString("priceByDealer"));
                    dealerItem.setStrType(dealerObj.isNull("type") ? "" : dealerObj.getString("type"));
                    dealerItem.setStrLongitude(dealerObj.isNull("longitude") ? "" : dealerObj.getString("longitude"));
                    dealerItem.setStrLatitude(dealerObj.isNull("latitude") ? "" : dealerObj.getString("latitude"));
                    dealerItem.setStrAddress(dealerObj.isNull("address") ? "" : dealerObj.getString("address"));
                    dealerItem.setStrTelephone(dealerObj.isNull("telephone") ? "" : dealerObj.getString("telephone"));
                    // The flag is read from the key "premission" exactly as written; a value that
                    // is not an integer throws NumberFormatException and the whole load fails.
                    dealerItem.setbPermission(Integer.parseInt(dealerObj.isNull("premission") ? "0" : dealerObj
                            .getString("premission")));

                    dealerItem.setfPriceByVendor(dealerObj.isNull("priceByVendor") ? "" : dealerObj
                            .getString("priceByVendor"));

                    if (mSeriesInfo.isDisCalcuted() && dealerItem.getStrLongitude().length() > 0
                            && dealerItem.getStrLatitude().length() > 0) {
                        // A dealer with an empty coordinate gets no distance.
                        double x1 = Double.parseDouble(dealerItem.getStrLongitude());
                        double y1 = Double.parseDouble(dealerItem.getStrLatitude());
                        double x2 = GCPUtils.lon;
                        double y2 = GCPUtils.lat;

                        // getDistance takes the dealer's longitude and latitude, then the device's
                        // longitude and latitude, and its result is divided by 1000, so 2500
                        // becomes 2.5 as a float.
                        float distance = (float) GCPUtils.getDistance(x1, y1, x2, y2) / 1000;

                        dealerItem.setfDistance(distance);
                    }

                    dealerInfos.add(dealerItem);
                }
                // Dealers are stored only after every entry has parsed; an exception midway leaves
                // the old list in place, although the count and city fields may already be
                // updated.
                mSeriesInfo.setDealers(dealerInfos);

                return true;
            } catch (Exception e) {
                Logger.e(TAG, "---解析JSON过程出现错误---");
                e.printStackTrace();
            }

        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (bSeriesLoaded) {
            if (result) {// 经销商数据加载完成
                mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.DEALERS_NEW_DATA);
            } else {// 经销商信息加载失败
                mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.DEALERS_NEW_DATA_FAILED);
            }
        } else {
            if (result) {
                mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.DEALERS_READY);
            } else {
                mContext.mHandler.sendEmptyMessage(Gcp_Carseries_Handler.DEALERS_FAILED);
            }
        }
    }
}
