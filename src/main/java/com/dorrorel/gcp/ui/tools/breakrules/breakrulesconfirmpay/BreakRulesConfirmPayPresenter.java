/*
 * Loads the violation and owner data for a payment-confirmation page and creates the payment
 * order, reporting each step to the attached view. onCreate builds the service, and getBundleData
 * must supply the plate number and violation id before beginRender or getNetData send them. Each
 * request runs through RxProcessorKt.process with a NetworkCallBack. Its onStart and onFinish show
 * and hide a spinner, and onSuccess routes an unsuccessful Result into onFailure. mCarOwner is
 * shared by the load calls and setCarOwner, and mOrderId keeps the last created order.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity.ConfirmPayResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity.CreateOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.PersonInfoResp;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

public class BreakRulesConfirmPayPresenter extends Presenter<BreakRulesConfirmPayInteractor> {

    /**
     * Keys the caller must use when putting the plate number and violation id into the bundle read
     * by getBundleData.
     */
    public static final String BUNDLE_KEY_PALATE_NUMBER = "plate_number";
    public static final String BUNDLE_KEY_BREAK_RULES_ID = "break_rules_id";
    private String mPlateNumber;
    private String mBreakRulesId;
    private BreakRulesService mService;
    private CarOwner mCarOwner;
    private String mOrderId;
    /**
     * Makes beginRender fetch only once per presenter; later calls do nothing, and reloads go
     * through getNetData().
     */
    private boolean isFirstReq = true;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The service exists only after onCreate, so the request methods depend on it having run
        // first.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    public void getBundleData(Bundle bundle) {
        // A null bundle leaves both fields as they were, null at first, and requests are then sent
        // with those values.
        if (bundle != null) {
            mPlateNumber = bundle.getString(BUNDLE_KEY_PALATE_NUMBER);
            mBreakRulesId = bundle.getString(BUNDLE_KEY_BREAK_RULES_ID);
        }
    }

    public void beginRender() {
        if (isFirstReq) {
            getNetData(mPlateNumber, mBreakRulesId);
            // The flag is cleared once the request is issued, not on success, so a failed first
            // load is retried only via getNetData().
            isFirstReq = false;
        }
    }

    /**
     * Reloads with the values stored by getBundleData, for example after a failure.
     */
    public void getNetData() {
        getNetData(mPlateNumber, mBreakRulesId);
    }

    public void getNetData(String plateNumber, String breakRulesId) {
        RxProcessorKt.process(mService.isPay(plateNumber, breakRulesId), new NetworkCallBack<Result<ConfirmPayResp>>() {

            @Override
            public void onSuccess(Result<ConfirmPayResp> result) {
                // A server-reported failure is wrapped in an IOException so it takes the same
                // onFailure path and message as a network error.
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }
                ConfirmPayResp confirmPayResp = result.getResult();
                // A null body renders nothing and shows no failure.
                if (confirmPayResp != null) {
                    // The owner from this response replaces any set earlier through setCarOwner.
                    mCarOwner = confirmPayResp.carOwner;
                    getView().renderLicenceView(mCarOwner);
                    List<BreakRulesItem> breakRules = confirmPayResp.breakRules;
                    // Only the first violation in the list is rendered.
                    getView().renderView(breakRules.get(0));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                getView().showFailure(AppUtil.convertMessage(throwable));
            }

            @Override
            public void onFinish(Disposable d) {
                getView().hideLoading();
            }

            @Override
            public void onStart(Disposable d) {
                getView().showLoading();
            }
        });
    }

    public void createOrder() {
        // Uses the stored plate number and violation id, so getBundleData must have run first.
        RxProcessorKt.process(mService.addPay(mPlateNumber, mBreakRulesId), new NetworkCallBack<Result<CreateOrderResp>>() {

            @Override
            public void onSuccess(Result<CreateOrderResp> result) {
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }
                CreateOrderResp createOrderResp = result.getResult();
                if (createOrderResp != null) {
                    // Only errorCode 1 counts as created; for example, errorCode 0 shows errorMsg
                    // as a submit failure and leaves mOrderId unchanged.
                    if (createOrderResp.errorCode != 1) {
                        getView().showSubmitFailure(createOrderResp.errorMsg);
                        return;
                    }
                    // Stored so getOrderId can return it after the view is told of success.
                    mOrderId = createOrderResp.orderId;
                    getView().showSubmitSuccess(mOrderId);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                getView().showSubmitFailure(AppUtil.convertMessage(throwable));
            }

            @Override
            public void onFinish(Disposable d) {
                getView().hideSubmitting();
            }

            @Override
            public void onStart(Disposable d) {
                getView().showSubmitting();
            }
        });
    }

    /**
     * Fetches only the owner for the given plate number and shares the page-load spinner, not the
     * submit indicator.
     */
    public void getPersonInfo(String plateNumber) {
        RxProcessorKt.process(mService.getCarOwner(plateNumber), new NetworkCallBack<Result<PersonInfoResp>>() {

            @Override
            public void onSuccess(Result<PersonInfoResp> result) {
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                PersonInfoResp personInfoResp = result.getResult();
                if (personInfoResp != null) {
                    mCarOwner = personInfoResp.carOwner;
                    getView().renderLicenceView(mCarOwner);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onFinish(Disposable d) {
                getView().hideLoading();
            }

            @Override
            public void onStart(Disposable d) {
                getView().showLoading();
            }
        });
    }

    public String getPlateNumber() {
        return mPlateNumber;
    }

    public CarOwner getCarOwner() {
        return mCarOwner;
    }

    /**
     * The value set here lasts only until the next successful load, which overwrites mCarOwner.
     */
    public void setCarOwner(CarOwner carOwner) {
        mCarOwner = carOwner;
    }

    public String getOrderId() {
        return mOrderId;
    }
}
