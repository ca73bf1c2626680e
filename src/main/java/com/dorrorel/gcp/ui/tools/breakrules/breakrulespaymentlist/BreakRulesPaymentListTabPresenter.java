/*
 * Presenter for one tab of a paged list of payment orders for one plate number. It also lets the
 * user cancel an order. getArgumentsData must run before getListData so that the plate number and
 * tab type are set, and onCreate must run before either request so that mService exists.
 * getListData keeps a paging offset across calls. Both request methods send progress, failures and
 * results to the attached view, and skip the view when none is attached.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.CancelOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.PayOrderResp;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import nucleus5.presenter.Presenter;

public class BreakRulesPaymentListTabPresenter
        extends Presenter<BreakRulesPaymentListTabInteractor> {
    /**
     * Keys of the Bundle read by getArgumentsData; the TAB_TYPE_* values are the ints the tab type
     * can take, and getListData forwards that int to payList.
     */
    public static final String INTENT_KEY_TAB_TYPE = "tab_type";
    public static final String EXTRA_CAR_NUMBER = "car_number";
    public static final int TAB_TYPE_PAYING = 1;
    public static final int TAB_TYPE_PAY_FINISH = 2;
    public static final int TAB_TYPE_PAY_FAIL = 3;
    private BreakRulesService mService;
    /**
     * Offset of the page most recently requested: set to 0 for a first load or refresh, moved
     * forward by mLimit for a load-more, and moved back by mLimit when a load-more fails.
     */
    private int mOffset = 0;
    private final int mLimit = 20;
    /**
     * Stays true until getListData first runs, and setFirstReq can set it again, so callers can
     * tell whether this tab has loaded yet.
     */
    private boolean isFirstReq = true;
    private PayOrderResp mPayOrderResp;
    private String mPlateNumber;
    private int mCurrentTabType;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The service is created here rather than in the field initializer, so getListData and
        // cancelOrder depend on the presenter having gone through onCreate.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    /**
     * A null bundle leaves tab type 0 and a null plate number, and those are sent as-is in the
     * next payList call.
     */
    public void getArgumentsData(Bundle bundle) {
        if (bundle != null) {
            mCurrentTabType = bundle.getInt(INTENT_KEY_TAB_TYPE);
            mPlateNumber = bundle.getString(EXTRA_CAR_NUMBER);
        }
    }

    /**
     * Example: a first load, then two load-mores, request offsets 0, 20 and 40. If the offset-40
     * call fails, mOffset drops back to 20, so the next load-more asks for 40 again.
     */
    public void getListData(boolean isMore, boolean isRefresh) {
        isFirstReq = false;
        if (isMore) {
            mOffset += mLimit;
        } else {
            mOffset = 0;
        }
        RxProcessorKt.process(mService.payList(mPlateNumber, mCurrentTabType, mOffset, mLimit), new NetworkCallBack<Result<PayOrderResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                // Load-more requests show neither indicator here; a refresh shows the swipe
                // spinner and any other load shows the full loading view.
                if (getView() != null && !isMore) {
                    if (isRefresh) {
                        getView().setSwipeRefreshLoading(true);
                    } else {
                        getView().showLoading();
                    }
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                // Hides whichever indicator matches isRefresh, so a load-more, which has isRefresh
                // false, also calls hideLoading.
                if (getView() != null) {
                    if (isRefresh) {
                        getView().setSwipeRefreshLoading(false);
                    } else {
                        getView().hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    if (isMore) {
                        // Undoing the advance made before the call means a retry requests the same
                        // page rather than skipping one.
                        mOffset -= mLimit;
                        getView().showMoreFailure(AppUtil.convertMessage(e));
                    } else {
                        getView().showFailure(AppUtil.convertMessage(e));
                    }
                }
            }

            @Override
            public void onSuccess(Result<PayOrderResp> respResult) {
                if (respResult.isSuccessful()) {
                    if (getView() == null) {
                        return;
                    }
                    mPayOrderResp = respResult.getResult();
                    if (mPayOrderResp.orderItems != null &&
                            mPayOrderResp.orderItems.size() > 0) {

                        // hasMore equal to 1 tells the view that more pages exist; a null or empty
                        // orderItems goes to renderEmptyData, with isMore telling it whether a
                        // first page or a later page came back empty.
                        getView().renderList(mPayOrderResp.orderItems, isMore, mPayOrderResp.hasMore == 1);
                    } else {
                        getView().renderEmptyData(isMore);
                    }

                } else {
                    // A reply the server marks unsuccessful takes the same path as a network
                    // error, including the offset rollback for load-more, with the server message
                    // as the text.
                    onFailure(new IOException(respResult.getMessage()));
                }
            }
        });

    }

    public boolean isFirstReq() {
        return isFirstReq;
    }

    public void setFirstReq(Boolean firstReq) {
        isFirstReq = firstReq;
    }

    /**
     * Each callback checks that the view is still attached before using it, as in getListData.
     */
    public void cancelOrder(String orderId) {
        RxProcessorKt.process(mService.cancelPay(orderId), new NetworkCallBack<Result<CancelOrderResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showCancelLoading();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideCancelLoading();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showCancelFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<CancelOrderResp> respResult) {
                if (respResult.isSuccessful()) {
                    CancelOrderResp result = respResult.getResult();
                    if (result != null && getView() != null) {
                        // errorCode 1 counts as cancelled; any other code shows the server's
                        // errorMsg. A null result or a detached view shows nothing.
                        if (result.errorCode != 1) {
                            getView().showCancelFailure(result.errorMsg);
                        } else {
                            getView().showCancelSuccess();
                        }
                    }
                } else {
                    // Server-side failure is reported through showCancelFailure with the server
                    // message, as for a network error.
                    onFailure(new IOException(respResult.getMessage()));
                }
            }
        });
    }

    public int getCurrentTabType() {
        return mCurrentTabType;
    }
}
