/*
 * Keeps the list request state (sort type, city id, paging offset) and the selected filter
 * conditions, and fetches car list pages through the service. The results go to whichever view is
 * attached. There are two kinds of fetch. A click-type fetch from clickRefresh resets the offset
 * and shows full-screen loading and failure. A fetch from initReqParams reports through the swipe
 * refresh and "more" failure instead. On attach, the first fetch pushes the initial conditions and
 * saved city to the view before requesting. isFirstReq stays true until a response succeeds, so
 * the view attaching again repeats that setup and fetch.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarListReq;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarListResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class SecondHandCarListPresenter extends Presenter<SecondHandCarListInteractor> {
    /**
     * Set when a city change starts a fetch, so a view that attaches later still shows loading.
     * onTakeView and onFinish clear it.
     */
    private boolean isShowLoading;
    private SecondHandCarService mService;

    /**
     * Holds the paging, sort and city values reused by every request. Only the offset, sortType
     * and cityid are changed here.
     */
    private SecondHandCarListReq mListReq = new SecondHandCarListReq();
    private SecondHandCarListResp mListResp;
    /**
     * Holds the offset from before a load-more, so that a failed load-more can put it back.
     */
    private int mOffset;

    /**
     * Stays true until a response succeeds, which makes onTakeView redo the initial setup and
     * fetch.
     */
    private boolean isFirstReq = true;
    private List<Condition> mConditions = new ArrayList<>();
    /**
     * Picks the UI path for the current fetch: true means loading overlay and showFailure, false
     * means swipe refresh and showMoreFailure.
     */
    private boolean isClickRequest = true;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The service has to exist before any fetch, so getListData relies on onCreate having run.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    }

    /**
     * Adds a brand condition (type 1) and a series condition (type 2) when the id is non-zero and
     * the name is non-empty. It appends without clearing, so calling it again adds duplicates. It
     * has to run before the first onTakeView for the view to receive these conditions.
     */
    public void initConditions(int brandId, String brandName, int serialId, String serialName) {
        if (brandId != 0 && !TextUtil.isEmpty(brandName)) {
            Condition condition = new Condition();
            // The id is stored as text. buildBody later sends it as pbid or seriesId.
            condition.setValue(brandId + "");
            condition.setName(brandName);
            condition.setType(1);
            mConditions.add(condition);
        }

        if (serialId != 0 && !TextUtil.isEmpty(serialName)) {
            Condition condition = new Condition();
            condition.setValue(serialId + "");
            condition.setName(serialName);
            condition.setType(2);
            mConditions.add(condition);
        }
    }

    @Override
    protected void onTakeView(SecondHandCarListInteractor view) {
        super.onTakeView(view);
        // The setup runs on every attach until a request has succeeded, not only on the first
        // attach.
        if (isFirstReq) {
            if (mConditions != null && mConditions.size() > 0) {
                view.initCondition(mConditions);
            }

            // getDefaultCtity also sets mListReq.cityid from the saved city, so it has to run
            // before clickRefresh for the request to use that city.
            view.setDefaultCtity(getDefaultCtity());
            clickRefresh();
        }

        // Shows the loading state that selectCity set up while no view was attached, then consumes
        // the flag.
        if (isShowLoading) {
            view.showLoading();
            isShowLoading = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the entries into the presenter's own list, so later changes to the caller's list have
     * no effect. The refresh happens only while a view is attached.
     */
    public void onConditionsChanged(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);

        if (getView() != null) {
            clickRefresh();
        }
    }

    /**
     * Does nothing when there are no conditions, which avoids a needless request.
     */
    public void onConditionsCleared() {
        if (!mConditions.isEmpty()) {
            mConditions.clear();

            if (getView() != null) {
                clickRefresh();
            }
        }
    }

    /**
     * Example of load-more: offset 40 is saved to mOffset, and the request goes out with 60.
     * Without load-more, the offset goes back to 0.
     */
    public void initReqParams(boolean isLoadMore) {
        isClickRequest = false;
        if (isLoadMore) {
            // Remember the current offset so a failed load-more can restore it.
            mOffset = mListReq.offset;
            mListReq.offset = mListReq.offset + 20;
        } else {
            mListReq.offset = 0;
        }

        getListData(isLoadMore);

    }

    public void clickRefresh() {
        mListReq.offset = 0;
        isClickRequest = true;
        getListData(false);
    }

    public void getListData(final boolean isLoadMore) {
        // The body is built from mConditions at call time, so later condition changes only affect
        // the next fetch.
        RxProcessorKt.process(mService.conditionalCarSelection(mListReq.sortType,
                mListReq.action, mListReq.cityid, mListReq.offset, mListReq.limit,
                SecondHandCarListHelper.buildBody(mConditions)), new NetworkCallBack<Result<SecondHandCarListResp>>() {

            @Override
            public void onStart(Disposable d) {
                // Only click-type fetches show the full loading view. The other fetches rely on
                // the swipe refresh indicator.
                if (getView() != null && isClickRequest) {
                    getView().showLoading();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The offset is restored only for a failed load-more from initReqParams, so a
                // retry asks for the same page again.
                if (!isClickRequest && isLoadMore) {
                    mListReq.offset = mOffset;
                }

                if (getView() != null) {
                    if (isClickRequest) {
                        getView().hideLoading();
                        getView().showFailure(AppUtil.convertMessage(e));
                    } else {
                        getView().hideSwipeRefresh();
                        getView().showMoreFailure(AppUtil.convertMessage(e));
                    }
                }
            }

            @Override
            public void onSuccess(Result<SecondHandCarListResp> resp) {
                // A response that is unsuccessful or has no result goes through onFailure with an
                // IOException carrying the server message. That means it also restores the offset
                // and shows the failure.
                if (resp.isSuccessful() && resp.getResult() != null) {
                    mListResp = resp.getResult();
                    if (getView() != null) {
                        // A null list shows the empty state. An empty but non-null list still goes
                        // to fillData.
                        if (mListResp.getList() == null) {
                            getView().showEmpty();
                        } else {
                            getView().fillData(mListResp.getList(), isLoadMore, mListResp.getHasMore() == 1);
                        }
                    }
                    isFirstReq = false;
                } else {
                    onFailure(new IOException(resp.getMessage()));
                }
            }

            @Override
            public void onFinish(Disposable d) {
                // Clears any pending loading flag and hides both indicators, whatever kind of
                // fetch this was.
                isShowLoading = false;
                if (getView() != null) {
                    getView().hideLoading();
                    getView().hideSwipeRefresh();
                }
            }
        });

    }

    public void selectCity(CityModel city) {
        if (city != null && !TextUtil.isEmpty(city.getCityId())) {
            // parseId returns -1 for an id that is not a number.
            int cityId = parseId(city.getCityId());

            // Choosing the city that is already selected does nothing. A new city resets the
            // offset through clickRefresh and marks loading as pending for a view that attaches
            // later.
            if (mListReq.cityid != cityId) {
                mListReq.cityid = cityId;
                isShowLoading = true;
                clickRefresh();
            }
        }
    }

    /**
     * Any parse failure returns -1. For example, "110" gives 110 and "abc" gives -1.
     */
    protected int parseId(String str) {
        int result = -1;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getSortType() {
        return mListReq.sortType;
    }

    public void setSortType(int sortType) {
        // Selecting the current sort type again does not trigger a new request.
        if (mListReq.sortType == sortType) return;
        mListReq.sortType = sortType;
        clickRefresh();
    }

    /**
     * Returns the default name from the string resource when no city is saved or its id is empty.
     * If the saved id is non-empty, it sets mListReq.cityid as a side effect.
     */
    public String getDefaultCtity() {
        String ctityName = AppUtils.getContext().getString(R.string.text_home_city_choose_default);
        CityModel city = SelectCityPreferences.getInstance(AppUtils.getContext()).loadPreferences();
        if (city != null) {
            if (!TextUtil.isEmpty(city.getCityId())) {
                mListReq.cityid = parseId(city.getCityId());
                ctityName = city.getCityName();
            }
        }
        return ctityName;
    }

    public int getCityId() {
        return mListReq.cityid;
    }
}
