/*
 * Drives the traffic-violation details screen for one car. onCreate builds the Retrofit service,
 * and setIntentData then stores the car and loads the first page. getListData pages through the
 * records by offset and limit, and mOffset and mLimit are shared by first loads, pull refreshes
 * and load-more calls. The last successful response is cached in details, which isOpen() reads.
 * The remaining methods use the stored CarItem to request a verification code, change the car's
 * phone number or switch notices on and off, and report back through the attached view.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.VerifyCodeResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesDetails;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AddCarResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import nucleus5.presenter.Presenter;

public class BreakRulesDetailsPresenter extends Presenter<BreakRulesDetailsInteractor> {
    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_CAR_NUMBER = "car_number";
    public static final String EXTRA_CAR_INFO = "car_info";

    /**
     * Page size for every list request; each load-more moves the offset forward by this much.
     */
    public static final int REQUEST_LIMIT = 20;
    /**
     * Constant sent as the tab argument of every list request.
     */
    private final int mCurrentTabType = 1;
    private int mCarId;
    private CarItem mCarItem;
    private BreakRulesService mService;
    /**
     * Start index of the page most recently requested, kept in step with what actually loaded.
     */
    private int mOffset;
    private int mLimit;
    /**
     * Response from the last successful list request; it stays null until the first page succeeds.
     */
    private BreakRulesDetails details;

    private boolean isFirstReq = true;

    private boolean isOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // Every request method uses mService, so none of them may run before onCreate.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    /**
     * @param carId   车辆id
     * @param carItem 车辆信息
     */
    public void setIntentData(int carId, CarItem carItem) {
        this.mCarId = carId;
        this.mCarItem = carItem;
        // Paging restarts for the new car, and the call passes false twice so the full-screen
        // loading indicator is shown rather than the swipe spinner.
        mOffset = 0;
        mLimit = REQUEST_LIMIT;
        getListData(false, false);
    }

    /**
     * @param isLoadMore    是否加载更多
     * @param isPullRefresh 是否是ptr请求
     */
    public void getListData(final boolean isLoadMore, final boolean isPullRefresh) {
        isFirstReq = false;
        // A load-more advances one page, while any other call restarts at 0; for example, offsets
        // go 0, then 20, then 40, and a refresh returns to 0.
        if (isLoadMore) {
            mOffset += mLimit;
        } else {
            mOffset = 0;
        }

        RxProcessorKt.process(mService.getCarInfoNew(mCarId, mCurrentTabType, mOffset, mLimit), new NetworkCallBack<Result<BreakRulesDetails>>() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    if (isLoadMore) {
                        // Undo the advance so a retry asks for the same page; for example, a
                        // failed load at 40 sets the offset back to 20, and the next load-more
                        // requests 40 again.
                        mOffset -= mLimit;
                        getView().showMoreFailure(AppUtil.convertMessage(e));
                    } else {
                        getView().showFailure(AppUtil.convertMessage(e));
                    }
                }
            }

            @Override
            public void onSuccess(Result<BreakRulesDetails> response) {

                // A reply that arrives but is not successful goes through onFailure, so it gets
                // the same offset rollback and error display as a network error.
                if (!response.isSuccessful()) {
                    onFailure(new IOException(response.getMessage()));
                    return;
                }

                if (getView() == null)
                    return;

                // Replaced on every success, load-more pages included, so isOpen() reflects the
                // most recent page.
                details = response.getResult();
                if (details.breakRules != null && details.breakRules.size() > 0) {
                    // Only hasMore equal to 1 tells the view more pages exist. An empty or null
                    // list goes to renderEmptyData, and isLoadMore lets the view tell an empty
                    // first page from the end of the list.
                    getView().renderList(details.breakRules, isLoadMore, details.hasMore == 1);
                } else {
                    getView().renderEmptyData(isLoadMore);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                // Load-more shows no indicator at start; a pull refresh uses the swipe spinner and
                // a first load uses the full loading view.
                if (getView() != null && !isLoadMore) {
                    if (isPullRefresh) {
                        getView().setSwipeRefreshLoading(true);
                    } else {
                        getView().showLoading();
                    }
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    // Only isPullRefresh is checked here, so a load-more also ends with
                    // hideLoading.
                    if (isPullRefresh) {
                        getView().setSwipeRefreshLoading(false);
                    } else {
                        getView().hideLoading();
                    }
                }
            }
        });
    }

    /**
     * 未处理的违章条数
     * headerView
     */
    private SpannableString getUnhandled(int unhandled) {
        // Builds the label followed by a colon and the count; for example, a count of 3 gives the
        // label text plus ":3".
        return new SpannableString(AppUtils.getContext().getString(R.string.text_untreated_break_rules) + ":" + unhandled);
    }

    /**
     * 待扣分数
     */
    private SpannableString getPenaltyPoints(String penaltyPoints) {
        return new SpannableString(AppUtils.getContext().getString(R.string.text_deduct_marks) + ":" + penaltyPoints);
    }

    /**
     * 待缴罚款
     */
    private SpannableString getAmerce(String amerce) {
        return new SpannableString(AppUtils.getContext().getString(R.string.text_fines_title) + ":" + amerce);
    }

    public CarItem getCarInfo() {
        return mCarItem;
    }

    /**
     * Updates the isOpen field as a side effect, and needs details, so a list page must have
     * loaded successfully first.
     */
    public boolean isOpen() {
        isOpen = isOpen(details.isOpen);
        return isOpen;
    }

    private boolean isOpen(int isOpen) {
        return isOpen == 1;
    }

    public String getUsePhone() {

        if (mCarItem != null) {
            // Uses the car's own number unless it is empty or the string "0". In that case, and
            // when no car is set, it uses the logged-in user's phone from LoginPreferences.
            if (!TextUtils.isEmpty(mCarItem.cellphone) && !mCarItem.cellphone.equals("0")) {
                return mCarItem.cellphone;
            } else {
                return LoginPreferences.getInstance(AppUtils.getContext()).get().getTelePhone();
            }
        } else {
            return LoginPreferences.getInstance(AppUtils.getContext()).get().getTelePhone();
        }
    }

    public void requestVerifyCode(String phone) {

        // The code button is disabled as the request starts. A result whose verifyStatus is not 1
        // shows the server message, while a null result or status 1 starts the countdown.
        RxProcessorKt.process(mService.getVerifyCode(phone, 11), new NetworkCallBack<Result<VerifyCodeResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                getView().showCodeBtnStatus(false);
            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onSuccess(Result<VerifyCodeResp> response) {

                if (getView() == null)
                    return;

                if (response.getResult() != null && response.getResult().verifyStatus != 1) {
                    getView().showVerifyCodeFailure(response.getResult().verifyMsg);
                } else {
                    getView().startTime();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null)
                    getView().showVerifyCodeFailure(AppUtil.convertMessage(e));
            }
        });
    }

    public void editPhone(final String newPhone, String verifyCode) {

        // Resends every stored field of the car and changes only the phone number, with the
        // verification code. It needs mCarItem to be set through setIntentData first.
        RxProcessorKt.process(mService.editCar(mCarItem.mid, mCarItem.abbreviation, mCarItem.plateNumber, mCarItem.bigOrSmall, mCarItem.motor, mCarItem.vin, 1, newPhone, verifyCode, mCarItem.id), new NetworkCallBack<Result<AddCarResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null)
                    getView().hideLoading();
            }

            @Override
            public void onSuccess(Result<AddCarResp> response) {
                if (getView() == null)
                    return;

                // An errorCode other than 1 shows the server message. Otherwise the cached car
                // takes the new number, so later getUsePhone calls return it.
                if (response.getResult() != null && response.getResult().errorCode != 1) {
                    getView().showSaveFailure(response.getResult().errorMsg);
                } else {
                    mCarItem.cellphone = newPhone;
                    getView().addCarInfoSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null)
                    getView().showSaveFailure(AppUtil.convertMessage(e));
            }
        });
    }


    public void setNotice(final boolean isOpen) {

        if (mCarItem == null) {
            return;
        }

        // true is sent as 1 and false as 2, the same values that BreakRulesDetails.isOpen uses.
        // Success shows nothing; only failures reach the view, through the verify-code failure
        // display.
        RxProcessorKt.process(mService.setNotice(mCarItem.id, isOpen ? 1 : 2), new NetworkCallBack<Result<VerifyCodeResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onSuccess(Result<VerifyCodeResp> response) {

                if (getView() == null)
                    return;

                if (response.getResult() != null && response.getResult().verifyStatus != 1) {
                    getView().showVerifyCodeFailure(response.getResult().verifyMsg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null)
                    getView().showVerifyCodeFailure(AppUtil.convertMessage(e));
            }
        });

    }

}
