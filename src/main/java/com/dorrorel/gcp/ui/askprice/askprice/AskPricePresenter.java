/*
 * Drives the ask-price screen. It works out which car an inquiry is for, loads the dealers that
 * quote it in the chosen city, and sends the inquiry with the user's name and phone. Launch
 * arguments arrive through setIntentData. That method either looks up the series' first car
 * (requestCarInfo) and then asks for dealers, or asks for dealers at once. Results are kept in
 * fields and pushed to the view only while getView() is non-null, so a view that attaches later
 * gets the same state replayed in onTakeView. Ids held as -1 go to the server as 0.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.askprice.AskPriceService;
import com.dorrorel.gcp.ui.askprice.askprice.entity.AskCarInfo;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyAskPriceFragment;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

/**
 * Holds the car, city and dealers of an inquiry and sends it. A car id or series id of -1 means
 * none is chosen.
 */
public class AskPricePresenter extends Presenter<AskPriceInteractor> {
    /**
     * askSalePrice's fixed values: an Android phone of this app, recommendations wanted.
     */
    private static final int DEVICE_TYPE_ANDROID = 2;
    private static final int APP_NAME = 1;
    private static final int SHOW_RECOMMEND = 1;

    /**
     * Built in onCreate, and every request method uses it, so no request may run before onCreate.
     */
    private AskPriceService mService;
    /**
     * Source of the contact prefilled in onTakeView, and the place where a taken inquiry saves the
     * name and phone.
     */
    private CarDiscountPreferences mCarDiscountPreferences;

    /**
     * Never set back to null once set: setIntentData falls back to the saved city and
     * setSelectCity ignores null. It is still null-checked because onTakeView may run before
     * setIntentData.
     */
    private CityModel mSelectCity;
    private int mCurrentCarId = -1;
    private int mCurrentSeriesId = -1;
    private String mCurrentCarName;
    private String mCurrentCarSeriesName;
    private String mUmengParams;

    /**
     * The dealers last loaded, shown again when the view comes back.
     */
    private AskBottonPriceDealerListModel mDealers;
    /**
     * Until the first view is taken the saved name and phone have not been shown.
     */
    private boolean isUserInfoShown;
    /**
     * True while the page waits for the car of a series (askCarInfo).
     */
    private boolean isCarLoading;
    /**
     * Guards askPriceRequest against a second send while one is pending; both onSuccess and
     * onFailure clear it.
     */
    private boolean isSending;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(AskPriceService.class);
        mCarDiscountPreferences = CarDiscountPreferences.getInstance(AppUtils.getContext());
    }

    @Override
    protected void onTakeView(AskPriceInteractor view) {
        super.onTakeView(view);
        // Falls back to the series name when only a series is known, for example before
        // requestCarInfo returns or when the series has no car on sale. The same fallback is used
        // after the lookup and in the success callback.
        String carName = TextUtil.isEmpty(mCurrentCarName) ? mCurrentCarSeriesName : mCurrentCarName;
        view.showCarName(carName);
        view.showCityName(mSelectCity == null ? "" : mSelectCity.getCityName());
        // The saved contact is filled in once; later the fields keep what the user typed.
        if (!isUserInfoShown) {
            isUserInfoShown = true;
            String user = mCarDiscountPreferences.getUser();
            String phone = mCarDiscountPreferences.getPhone();
            if (!TextUtil.isEmpty(user) || !TextUtil.isEmpty(phone)) {
                view.showUserInfo(user, phone);
            }
        }
        // While the car lookup runs, the page's loading state is left as it is; requestCarInfo
        // hides it when the lookup ends. During a dealer load mDealers is null (onStart clears
        // it), so a view attached mid-load shows no stale list.
        if (!isCarLoading) {
            view.hideLoading();
            if (mDealers != null) {
                showDealers(view, mDealers);
            }
        }
    }

    /**
     * The launch arguments. A car id of 0 means none was passed; with a series only, its first car
     * is looked up before dealers are asked for.
     */
    public void setIntentData(CityModel selectCity, int carId, int seriesId, String carName,
                              String seriesName, String umengParams) {
        // A null city falls back to the saved selected city, so later requests can still build
        // city and province ids.
        mSelectCity = selectCity != null ? selectCity
                : SelectCityPreferences.getInstance(AppUtils.getContext()).loadPreferences();
        // Non-positive ids, including 0 for "not passed", become -1. With carId 0 and seriesId 37
        // the car becomes -1 and the series 37, so requestCarInfo runs. With carId 12, dealers are
        // asked for at once. With both 0, nothing is requested.
        mCurrentCarId = carId > 0 ? carId : -1;
        mCurrentSeriesId = seriesId > 0 ? seriesId : -1;
        mCurrentCarName = carName;
        mCurrentCarSeriesName = seriesName;
        mUmengParams = umengParams;
        if (mCurrentCarId == -1 && mCurrentSeriesId != -1) {
            requestCarInfo();
        } else if (mCurrentCarId != -1) {
            getRecommendDealers();
        }
    }

    private void requestCarInfo() {
        // Set before the request so an onTakeView during the lookup neither hides the loading
        // state nor replays dealers.
        isCarLoading = true;
        RxProcessorKt.process(mService.askCarInfo(mCurrentSeriesId), new NetworkCallBack<Result<AskCarInfo>>() {
            @Override
            public void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Result<AskCarInfo> result) {
                if (!result.isSuccessful() || result.getResult() == null) {
                    // A refusal or an empty body takes the same path as a network error, so the
                    // error is shown and dealers are still asked for by series.
                    onFailure(new java.io.IOException(result.getMessage()));
                    return;
                }
                AskCarInfo info = result.getResult();
                // A series name given by the caller is kept over the server's.
                if (TextUtil.isEmpty(mCurrentCarSeriesName)) {
                    mCurrentCarSeriesName = info.getSeriesName();
                }
                // A carId of 0 leaves the car unchosen, and the dealers are then asked for by
                // series only.
                if (info.getCarId() > 0) {
                    mCurrentCarId = info.getCarId();
                    mCurrentCarName = info.getCarName();
                }
                isCarLoading = false;
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showCarName(TextUtil.isEmpty(mCurrentCarName) ? mCurrentCarSeriesName : mCurrentCarName);
                }
                // Runs whether or not a view is attached; the result lands in mDealers for
                // onTakeView.
                getRecommendDealers();
            }

            @Override
            public void onFailure(Throwable failure) {
                // The series stays chosen, so the dealers of the series are still asked for.
                isCarLoading = false;
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(failure));
                }
                getRecommendDealers();
            }

            @Override
            public void onFinish(Disposable d) {
            }
        });
    }

    /**
     * The dealers of the chosen city for the chosen car, or for the series when no car is chosen.
     */
    public void getRecommendDealers() {
        // Without a car or a series there is nobody to ask; the dealer part stays empty.
        if (mCurrentCarId == -1 && mCurrentSeriesId == -1) {
            return;
        }
        // Unchosen ids go out as 0: with car -1 and series 37 the call sends car 0 and series 37.
        // City and province ids pass through parseId, so a missing city sends 0 for both.
        RxProcessorKt.process(mService.getRecommendDealers(parseId(mSelectCity == null ? null : mSelectCity.getCityId()),
                parseId(mSelectCity == null ? null : mSelectCity.getProvinceId()),
                mCurrentCarId == -1 ? 0 : mCurrentCarId, mCurrentSeriesId == -1 ? 0 : mCurrentSeriesId),
                new NetworkCallBack<Result<AskBottonPriceDealerListModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Drops the previous list so onTakeView cannot replay dealers of an older
                        // car or city while this load runs. On failure it stays null.
                        mDealers = null;
                        if (getView() != null) {
                            getView().showDealersLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Result<AskBottonPriceDealerListModel> result) {
                        // Handled like a network error: the dealer spinner is hidden, the message
                        // is shown, and mDealers stays null.
                        if (!result.isSuccessful() || result.getResult() == null) {
                            onFailure(new java.io.IOException(result.getMessage()));
                            return;
                        }
                        mDealers = result.getResult();
                        if (getView() != null) {
                            getView().showDealersHideLoading();
                            showDealers(getView(), mDealers);
                        }
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        if (getView() != null) {
                            getView().showDealersHideLoading();
                            getView().showDealersFailure(AppUtil.convertMessage(failure));
                        }
                    }

                    @Override
                    public void onFinish(Disposable d) {
                    }
                });
    }

    /**
     * A null or empty dealer list hides the dealer part instead of rendering an empty list. The
     * model itself must be non-null.
     */
    private void showDealers(AskPriceInteractor view, AskBottonPriceDealerListModel dealers) {
        if (dealers.getDealerModels() == null || dealers.getDealerModels().isEmpty()) {
            view.hideDealerInfo();
        } else {
            view.showDealerInfo();
            view.renderListData(dealers);
        }
    }

    /**
     * Sends the inquiry to the dealers (ids joined by commas); the time stamp is its unique id.
     */
    public void askPriceRequest(long timeStamp, final String userName, final String userPhone, String dealerIds) {
        // A send made while another is pending is dropped without any view callback, so the view
        // gets no finish call for it.
        if (isSending) {
            return;
        }
        isSending = true;
        Context context = AppUtils.getContext();
        int uid = LoginPreferences.getInstance(context).getUid();
        // Unchosen series and car go out as 0, as with the dealer request. City and province are
        // parsed by parseId, and the channel is the app value read under "UMENG_CHANNEL".
        RxProcessorKt.process(mService.askSalePrice(DEVICE_TYPE_ANDROID, timeStamp, APP_NAME, userName, userPhone, uid,
                SystemUtil.getDeviceId(context), parseId(mSelectCity == null ? null : mSelectCity.getCityId()),
                parseId(mSelectCity == null ? null : mSelectCity.getProvinceId()), dealerIds,
                mCurrentSeriesId == -1 ? 0 : mCurrentSeriesId, mCurrentCarId == -1 ? 0 : mCurrentCarId,
                CommonUtil.getAppMetaData(context, "UMENG_CHANNEL"), SHOW_RECOMMEND),
                new NetworkCallBack<Result<CarSeriesRecommendListModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Result<CarSeriesRecommendListModel> result) {
                        // Cleared first so the user can send again whatever the outcome.
                        isSending = false;
                        CarSeriesRecommendListModel model = result.getResult();
                        // A refusal (a bad name or phone, no dealer) comes with status 0 and its
                        // reason; an inquiry asked before (errorid 9) is taken like a new one.
                        if (!result.isSuccessful() || model == null) {
                            String message = result.getMessage();
                            if (getView() != null) {
                                // An empty server message falls back to the app's generic
                                // ask-price error text.
                                getView().renderAskPriceFailure(TextUtil.isEmpty(message)
                                        ? AppUtils.getContext().getString(R.string.text_ask_price_error) : message);
                            }
                            return;
                        }
                        // Only a taken inquiry saves the contact; a later screen prefills it in
                        // onTakeView.
                        mCarDiscountPreferences.setUser(userName);
                        mCarDiscountPreferences.setPhone(userPhone);
                        // Posts the ask-success event on the bus even when no view is attached.
                        BusProvider.getInstance().post(new PersonMyAskPriceFragment.AskEvent(PersonMyAskPriceFragment.AskEvent.ACTION_ASK_SUC));
                        if (getView() != null) {
                            getView().renderAskPriceSuccess(model,
                                    TextUtil.isEmpty(mCurrentCarName) ? mCurrentCarSeriesName : mCurrentCarName);
                        }
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        isSending = false;
                        if (getView() != null) {
                            getView().renderAskPriceFailure(AppUtil.convertMessage(failure));
                        }
                    }

                    @Override
                    public void onFinish(Disposable d) {
                        if (getView() != null) {
                            getView().renderAskPriceFinish();
                        }
                    }
                });
    }

    public String getCurrentCarSeriesName() {
        return mCurrentCarSeriesName;
    }

    public int getCurrentSeriesId() {
        return mCurrentSeriesId;
    }

    /**
     * Like setIntentData, maps non-positive ids to -1. None of the setters reload dealers, so a
     * caller changing car, series or city must call getRecommendDealers afterwards.
     */
    public void setCurrentSeriesId(int seriesId) {
        mCurrentSeriesId = seriesId > 0 ? seriesId : -1;
    }

    public int getCurrentCarId() {
        return mCurrentCarId;
    }

    public void setCurrentCarId(int carId) {
        mCurrentCarId = carId > 0 ? carId : -1;
    }

    public String getCurrentCarName() {
        return mCurrentCarName;
    }

    public void setCurrentCarName(String carName) {
        mCurrentCarName = carName;
    }

    /**
     * A null city is ignored and the current one stays.
     */
    public void setSelectCity(CityModel city) {
        if (city != null) {
            mSelectCity = city;
        }
    }

    /**
     * 0 for an empty or non-numeric id.
     */
    private static int parseId(String id) {
        // Trims before parsing, so " 42 " gives 42, while null, an empty string or "4x" all give
        // 0.
        if (TextUtil.isEmpty(id)) {
            return 0;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
