/*
 * Handles status and user-choice messages for the GCP_CarSeries screen on the thread the handler
 * was created on, turning each into screen updates. Load results from the series and dealer tasks
 * set the static DATA_STATE and call initData, and the dealer results also refresh the city button
 * labels. Codes 11 and 12 set a dealer type and reload, 21 restarts location, and 22 and 23
 * re-sort the adapter.
 */
package com.dorrorel.gcp.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.ui.GCP_CarSeries;

public class Gcp_Carseries_Handler extends Handler {

    private static final String TAG = "Gcp_Carseries_Handler";

    private GCP_CarSeries mContext;

    /**
     * Each failure code is the negative of its success code, giving the pairs 1/-1 for series,
     * 2/-2 for the first dealer load and 3/-3 for a dealer refresh.
     */
    public static final int SERIES_READY = 1;
    public static final int SERIES_FAILED = -1;
    public static final int DEALERS_READY = 2;
    public static final int DEALERS_FAILED = -2;
    public static final int DEALERS_NEW_DATA = 3;
    public static final int DEALERS_NEW_DATA_FAILED = -3;

    /**
     * Static, so every handler instance shares it, and CarSeriesCityTask also writes it; each case
     * here sets it before calling initData, so initData runs with the new state.
     */
    public static int DATA_STATE = 0;

    public Gcp_Carseries_Handler(GCP_CarSeries context) {
        this.mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Logger.e(TAG, "what = " + what);

        switch (what) {
        // 加载Series 成功
            case SERIES_READY:
                DATA_STATE = SERIES_READY;
                mContext.initData();
                break;

            // 加载Series 失败
            case SERIES_FAILED:
                Logger.w("TAG", "---车系信息加载失败---");
                DATA_STATE = SERIES_FAILED;
                mContext.initData();
                break;

            // 加载Dealers 成功
            case DEALERS_READY:
                DATA_STATE = DEALERS_READY;

                // Two labels are updated: the screen's city button from getChangeCityName, and the
                // adapter's button, if present, from GCPUtils.cityNameStr.
                mContext.mBtnCity.setText(GCPUtils.getChangeCityName());
                if (mContext.mSeriesAdapter != null && mContext.mSeriesAdapter.mBtnCity != null) {
                    mContext.mSeriesAdapter.mBtnCity.setText(GCPUtils.cityNameStr);
                }

                mContext.initData();
                break;

            // 加载Dealers 失败
            case DEALERS_FAILED:
                Logger.w("TAG", "---经销商信息加载失败---");

                mContext.mBtnCity.setText(GCPUtils.getChangeCityName());
                if (mContext.mSeriesAdapter != null && mContext.mSeriesAdapter.mBtnCity != null) {
                    mContext.mSeriesAdapter.mBtnCity.setText(GCPUtils.cityNameStr);
                }

                DATA_STATE = DEALERS_FAILED;
                mContext.initData();
                break;

            // 经销商新数据加载完成
            case DEALERS_NEW_DATA:
                Logger.i(TAG, "---更新经销商数据---");

                mContext.mBtnCity.setText(GCPUtils.getChangeCityName());
                if (mContext.mSeriesAdapter != null && mContext.mSeriesAdapter.mBtnCity != null) {
                    mContext.mSeriesAdapter.mBtnCity.setText(GCPUtils.cityNameStr);
                }

                // Only the refresh cases hide the progress bar here; the first-load cases leave it
                // unchanged.
                if (mContext.progressBar.getVisibility() == View.VISIBLE) {
                    mContext.progressBar.setVisibility(View.GONE);
                }

                DATA_STATE = DEALERS_NEW_DATA;
                mContext.initData();
                break;

            // 经销商新数据加载失败
            case DEALERS_NEW_DATA_FAILED:
                Logger.i(TAG, "---更新经销商数据失败---");
                mContext.mBtnCity.setText(GCPUtils.getChangeCityName());
                if (mContext.mSeriesAdapter != null && mContext.mSeriesAdapter.mBtnCity != null) {
                    mContext.mSeriesAdapter.mBtnCity.setText(GCPUtils.cityNameStr);
                }

                if (mContext.progressBar.getVisibility() == View.VISIBLE) {
                    mContext.progressBar.setVisibility(View.GONE);
                }

                DATA_STATE = DEALERS_NEW_DATA_FAILED;
                mContext.initData();
                break;

            // 4s 被选择
            case 11:
                Logger.i(TAG, "4s checked");
                mContext.mType = "1";

                DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                mContext.initData();
                break;

            // 综合 被选择
            case 12:
                Logger.i(TAG, "compre checked");
                mContext.mType = "2";

                DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                mContext.initData();
                break;

            // distance被选择
            case 21:
                Logger.i(TAG, "distance checked");

                Logger.i(TAG, "重新开始定位");
                // The distance sort does not reload here; it sets bReloc so that CarSeriesCityTask
                // treats the next location result as a relocation, then restarts the client and
                // shows progress.
                mContext.bReloc = true;
                mContext.bRelocSuc = false;
                // Calling stop before start requests a fresh fix even if the client is already
                // running.
                mContext.mLocationClient.stop();
                mContext.mLocationClient.start();

                if (mContext.progressBar.getVisibility() != View.VISIBLE) {
                    mContext.progressBar.setVisibility(View.VISIBLE);
                }

                break;

            // hot 被选择
            case 22:
                Logger.i(TAG, "hot checked");
                // Codes 22 and 23 re-sort the existing adapter in place with no reload, passing
                // the message code itself as the sort rule.
                if (mContext.mSeriesAdapter != null) {
                    mContext.mSeriesAdapter.sortByRule(22);
                }

                break;

            // 促销 被选择
            case 23:
                Logger.i(TAG, "price checked");
                if (mContext.mSeriesAdapter != null && mContext.mSeriesAdapter != null) {
                    mContext.mSeriesAdapter.sortByRule(23);
                }

                break;

            // Any other code is ignored.
            default:
                break;
        }
    }
}
