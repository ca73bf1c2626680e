/*
 * Loads a car series' upkeep data through KeepCarService and toggles its favorite status, pushing
 * results to the attached CarSeriesKeepCarInteractor. onCreate must run before getData or
 * CollectRequest, because it creates mService. A fetch with isCache true is chained: once it
 * finishes, or fails before any data is held, a fresh non-cache fetch starts. The last response is
 * kept in keepCarResp, and the header-detail getters read it directly, so they need a successful
 * load first. isCollected is taken from each new response and flipped after each successful
 * collect request.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.AskPriceParams;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderFuelInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderInsuranceInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderMilecostsInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.KeepCarResp;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.remote.KeepCarService;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

public class CarSeriesKeepCarPresenter extends Presenter<CarSeriesKeepCarInteractor> {

    private KeepCarService mService;
    /**
     * Last response shown; null until the first successful load, and identity-compared to skip
     * re-rendering.
     */
    private KeepCarResp keepCarResp;
    private String mSubSeriesName;
    private String mCarName;
    private String action;
    /**
     * Zero means no car chosen yet, which getCarId uses to fill a default; parseId stores -1 for
     * an empty or non-numeric id.
     */
    private int mCarId;
    private int mSeriesId;
    private boolean isCollected;
    /**
     * isLoaded and isLoading change only while a view is attached, since the callbacks set them
     * inside the getView() checks.
     */
    private boolean isLoaded;
    private boolean isLoading;

    // 收藏接口 请求参数 add(收藏), del(取消收藏)
    private static final String COLLECT_REQUEST_TYPE_ADD = "add";
    private static final String COLLECT_REQUEST_TYPE_DEL = "del";

    // 收藏状态
    private static final int COLLECT_STATUS = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(KeepCarService.class);
    }

    public void initParam(int seriesId) {
        mSeriesId = seriesId;
    }

    /**
     * A car picked in the UI replaces the current selection and forces a network reload, not a
     * cached one.
     */
    public void selectedCar(CarItem carItem) {
        mCarId = parseId(carItem.getCarId());
        mSubSeriesName = carItem.getSubSeriesName();
        mCarName = carItem.getCarName();

        getData(false);
    }

    public void getData(final boolean isCache) {
        RxProcessorKt.process(mService.upKeep(mSeriesId, mCarId, isCache), new NetworkCallBack<Result<KeepCarResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    isLoading = true;
                    getView().showLoading();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                // A cached fetch ends by starting a network fetch and returns before hideLoading,
                // so the spinner stays until the network fetch completes.
                if (getCacheFinish(isCache)) {
                    return;
                }
                if (getView() != null) {
                    isLoading = false;
                    isLoaded = true;
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only a cached fetch with no data yet retries over the network; if data is
                // already held, the failure is shown with showErrorView false.
                if (getCacheFailure(isCache)) {
                    return;
                }
                if (getView() != null) {
                    isLoading = false;
                    isLoaded = false;
                    getView().showFailure(AppUtil.convertMessage(throwable), keepCarResp == null);
                }
            }

            @Override
            public void onSuccess(Result<KeepCarResp> result) {
                if (getView() == null) {
                    return;
                }
                // An unsuccessful Result goes through onFailure with its message, so the
                // cache-retry rule applies to it too.
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                // Reference comparison only: the same object skips rendering, while a new object
                // with equal content is still rendered.
                if (keepCarResp == result.getResult()) {
                    return;
                }

                keepCarResp = result.getResult();

                isCollected = keepCarResp.getIsCollected() == COLLECT_STATUS;

                // Renders the list when it is non-null and either has items or a car name is
                // present; for example, an empty list with car name "X" still renders, while an
                // empty list with no car name falls to showCollect.
                if (keepCarResp.getCompetitorList() != null &&
                (keepCarResp.getCompetitorList().size() != 0 || !TextUtil.isEmpty(keepCarResp.getCarName()))) {

                    getView().renderCompetitorListData(keepCarResp.getCompetitorList());
                    // Any one of car name, fuel total or mile-cost total being empty downgrades to
                    // the collect-only header after the list is rendered.
                    if (TextUtil.isEmpty(keepCarResp.getCarName())
                            ||TextUtil.isEmpty(keepCarResp.getFuelSum())
                            ||TextUtil.isEmpty(keepCarResp.getMilecostSum())) {
                        getView().renderCollectHeader(isCollected);
                        return;
                    }
                    getView().renderHeader(keepCarResp.getCarLevel(),
                            CarSeriesKeepCarHelper.bulidPriceSpan(keepCarResp.getMaxCost(), keepCarResp.getMinCost(), keepCarResp.getSpan()),
                            CarSeriesKeepCarHelper.bulidCarInfo(keepCarResp.getCarName(), keepCarResp.getSum(), keepCarResp.getCars()),
                            keepCarResp.getFuelSum(),
                            keepCarResp.getMilecostSum(),
                            keepCarResp.getInsuranceSum(),
                            CarSeriesKeepCarHelper.showRankingTitle(keepCarResp.getCompetitorList()));
                } else {
                    getView().showCollect(isCollected);
                }
            }
        });
    }

    /**
     * Returns true when it has started a network retry, telling onFailure to stop there.
     */
    private boolean getCacheFailure(boolean isCache) {
        if (isCache && keepCarResp == null) {
            getData(false);
            return true;
        }
        return false;
    }

    /**
     * Every cached fetch triggers a network fetch when it finishes, even after a successful cached
     * result.
     */
    private boolean getCacheFinish(boolean isCache) {
        if (isCache) {
            getData(false);
            return true;
        }
        return false;
    }

    /**
     * Defaults come from the first series: its sub-series name is always taken, while the car id
     * and name are set only if that series has at least one car, otherwise mCarId stays 0.
     */
    private void getDefaultCarInfo(KeepCarResp keepCarResp) {
        if (keepCarResp == null || keepCarResp.getCars() == null || keepCarResp.getCars().size() <= 0) {
            return;
        }

        mSubSeriesName = keepCarResp.getCars().get(0).getSubSeriesName();
        if (keepCarResp.getCars().get(0).getCars() != null && keepCarResp.getCars().get(0).getCars().size() > 0) {
            mCarId = parseId(keepCarResp.getCars().get(0).getCars().get(0).getCarId());
            mCarName = keepCarResp.getCars().get(0).getCars().get(0).getCarName();
        }
    }

    public int getSeriesId() {
        return mSeriesId;
    }

    /**
     * The request action comes from the current state: "del" when collected, "add" otherwise; the
     * uid is read from login preferences at call time.
     */
    public void initCollectParams(boolean isCache) {
        if (isCollected) {
            action = COLLECT_REQUEST_TYPE_DEL;
        } else {
            action = COLLECT_REQUEST_TYPE_ADD;
        }

        int uid = LoginPreferences.getInstance(AppUtils.getContext()).getUid();
        CollectRequest(isCache, action, mSeriesId, uid);
    }

    public void CollectRequest(boolean isCache, String action, int seriesId, int uid) {
        // The local isCollected is not changed until the server reports success, so loading and
        // failure views receive the state from before the request.
        RxProcessorKt.process(mService.seriesFavorite(action, seriesId, uid), new NetworkCallBack<Result<BaseModel>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showCollectLoading(isCollected);
                }
            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showCollectFailure(AppUtil.convertMessage(throwable), isCollected);
                }
            }

            @Override
            public void onSuccess(Result<BaseModel> result) {
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                // The state flips only when a view is attached; with no view, isCollected keeps
                // its previous value.
                if (getView() != null) {
                    isCollected = !isCollected;
                    getView().showCollectStatus(isCollected);
                }
            }
        });
    }

    /**
     * A zero id is lazily replaced by the first car of the first series in the loaded response; it
     * stays 0 if nothing is loaded or no car exists.
     */
    public int getCarId() {
        if (mCarId == 0 && keepCarResp != null) {
            getDefaultCarInfo(keepCarResp);
        }
        return mCarId;
    }

    /**
     * Joined with no separator, for example "A" and "B" give "AB"; a null part appears as the text
     * "null".
     */
    public String askPriceCarName() {
        return mSubSeriesName + mCarName;
    }

    /**
     * Returns -1 for empty or unparsable input, for example "123" gives 123 and "12a" gives -1.
     */
    private int parseId(@Nullable String str) {
        if (TextUtil.isEmpty(str)) {
            return -1;
        }
        int id = -1;
        try {
            id = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns null until a response has been loaded.
     */
    public List<SeriesItem> getCars() {
        if (this.keepCarResp != null) {
            return this.keepCarResp.getCars();
        } else {
            return null;
        }
    }

    public boolean getLoadingStatus() {
        return isLoading;
    }

    public boolean getLoadedStatus() {
        return isLoaded;
    }


    /**
     * Requires keepCarResp to be loaded; before that this and the following detail getters throw a
     * NullPointerException.
     */
    public HeaderFuelInfo getFuelInfo() {
        return CarSeriesKeepCarHelper.bulidFuelInfo(keepCarResp.getFuelSum(), keepCarResp.getFuelInfo(), keepCarResp.getFuelDepict(), keepCarResp.getFuelName());
    }

    /**
     * getCarId may fill in the default car first, so the id and the name reflect the same
     * selection.
     */
    public AskPriceParams getAskPriceParams() {
        AskPriceParams askPriceParams = new AskPriceParams();
        askPriceParams.carId = getCarId();
        askPriceParams.seriesId = mSeriesId;
        askPriceParams.carName = askPriceCarName();
        askPriceParams.carSeriesName = keepCarResp.getSeriesName();

        return askPriceParams;
    }

    public HeaderInsuranceInfo getInsuranceInfo() {
        return CarSeriesKeepCarHelper.bulidInsuranceInfo(keepCarResp.getInsuranceDepict(), keepCarResp.getInsuranceSum(), keepCarResp.getCommercialSum(),keepCarResp.getVehiclesSum(), keepCarResp.getInsurance());
    }

    public HeaderMilecostsInfo getUpKeepInfo() {
        return CarSeriesKeepCarHelper.bulidMilecostsInfo(keepCarResp.getMilecostSum(), keepCarResp.getMilecostsDepict(), keepCarResp.getMilecosts());
    }

    public String getSeriesName() {
        return keepCarResp.getSeriesName();
    }
}
