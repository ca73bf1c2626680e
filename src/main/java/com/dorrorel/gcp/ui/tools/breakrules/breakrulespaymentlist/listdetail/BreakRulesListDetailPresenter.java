/*
 * Loads one payment order's details and cancels orders for a detail screen, passing results to the
 * view's loading, render and failure callbacks. onCreate must run first, because it builds the
 * Retrofit service that both requests use. getBundleData copies the order item, order id and entry
 * type from the arguments. getOrderDetail later replaces the stored order item with the server's
 * copy. Both requests go through RxProcessorKt.process with a NetworkCallBack and share the
 * mLoadNum counter of requests in flight.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.CancelOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.entity.PayDetailResp;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import nucleus5.presenter.Presenter;

public class BreakRulesListDetailPresenter extends Presenter<BreakRulesListDetailInteractor> {

    private BreakRulesService mService;
    /**
     * Counts requests in flight across getOrderDetail and cancelOrder: each onStart adds one and
     * each onFinish removes one. With both requests running, only the call that brings the count
     * back to 0 hides its own loader.
     */
    private volatile int mLoadNum;
    public static final String BUNDLE_KEY_ORDER_ID = "order_id";

    public static final String BUNDLE_KEY_ORDER_ITEM = "order_item";

    public static final String BUNDLE_KEY_FROM_TYPE = "from_type";

    /**
     * 跳转到详情的入口类型，1.详情 2.确认提交按钮 3.列表
     */
    public static final int FROM_DETAIL = 0x01;
    public static final int FROM_CONFIRM_PAY = 0x02;
    public static final int FROM_LIST = 0x03;

    private OrderItem mOrderItem;

    private String mOrderId;

    /**
     * Read with Bundle.getInt, so it is 0 when the key is missing, and 0 matches none of the FROM_
     * constants.
     */
    private int mFromType;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().
                create(BreakRulesService.class);
    }

    /**
     * A null Bundle leaves the order item, id and type at their previous values, which are null or
     * 0 on first use.
     */
    public void getBundleData(Bundle arguments) {
        if (arguments != null) {
            mOrderItem = (OrderItem) arguments.getSerializable(BUNDLE_KEY_ORDER_ITEM);
            mOrderId = arguments.getString(BUNDLE_KEY_ORDER_ID);
            mFromType = arguments.getInt(BUNDLE_KEY_FROM_TYPE);
        }
    }

    public void getOrderDetail(String orderId) {
        RxProcessorKt.process(mService.payDetails(orderId), new NetworkCallBack<Result<PayDetailResp>>() {
            @Override
            public void onStart(Disposable d) {
                mLoadNum++;
                getView().showLoading();
            }

            @Override
            public void onFinish(Disposable d) {
                // The count is lowered first, so the loader is hidden once no request is left in
                // flight.
                mLoadNum--;
                if (mLoadNum == 0)
                    getView().hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {

                getView().showFailure(AppUtil.convertMessage(t));
            }

            @Override
            public void onSuccess(Result<PayDetailResp> result) {
                // An unsuccessful Result becomes an IOException carrying the server message and is
                // sent through onFailure. It therefore reaches showFailure by the same
                // AppUtil.convertMessage path as network errors.
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                PayDetailResp resp = result.getResult();
                // A missing body or order item ends quietly, with no render, and the earlier
                // mOrderItem is kept.
                if(resp == null || resp.orderItem == null){
                    return;
                }
                // Stored before rendering, so getOrderItem returns the server's copy from here on.
                mOrderItem = resp.orderItem;
                getView().renderView(mOrderItem);
            }
        });
    }

    public void cancelOrder(String orderId) {

        RxProcessorKt.process(mService.cancelPay(orderId), new NetworkCallBack<Result<CancelOrderResp>>() {
            @Override
            public void onStart(Disposable d) {
                mLoadNum++;
                getView().showCancelLoading();
            }

            @Override
            public void onFinish(Disposable d) {
                mLoadNum--;
                if (mLoadNum == 0)
                    getView().hideCancelLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                getView().showCancelFailure(AppUtil.convertMessage(t));
            }

            @Override
            public void onSuccess(Result<CancelOrderResp> result) {
                if (!result.isSuccessful()) {
                    // Same conversion as in getOrderDetail, so a server-side failure reaches
                    // showCancelFailure.
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                CancelOrderResp resp = result.getResult();
                if(resp == null){
                    return;
                }

                // Only errorCode 1 counts as cancelled; any other code, for example 0, shows the
                // server's errorMsg instead of success.
                if(resp.errorCode !=1){
                    getView().showCancelFailure(resp.errorMsg);
                    return;
                }

                getView().showCancelSuccess();
            }
        });
    }

    public OrderItem getOrderItem() {
        return mOrderItem;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getFromType() {
        return mFromType;
    }
}
