/*
 * Presenter for the car-owner details form of the break-rules tool. It reads the plate number and
 * any existing CarOwner from a Bundle, validates the form fields, and submits them to the server
 * as a flat string map. A submit goes to the add endpoint when no owner id is known and to the
 * update endpoint otherwise, and a successful reply replaces the held CarOwner so later submits
 * become updates. Progress and results reach the attached view through the interactor callbacks,
 * each guarded against a detached view. Call getIntentData before submitting, because the
 * request's plateNumber comes from it.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.PersonInfoAddOrUpdataResp;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import nucleus5.presenter.Presenter;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "RedundantIfStatement"})
public class BreakRulesPersonInfoPresenter extends Presenter<BreakRulesPersonInfoInteractor> {

    // Bundle keys read by getIntentData; whoever builds the Bundle must use the same keys.
    public static final String BUNDLE_KEY_PLATE_NUMBER = "plate_number";
    public static final String BUNDLE_KEY_CAR_OWNER = "car_owner";

    // Set only by getIntentData and sent as plateNumber with every add or update request.
    private String mPlateNumber;
    // Owner currently on record: taken from the Bundle at first, then replaced after each
    // successful submit; its id decides add versus update.
    private CarOwner mCarOwner;
    // Retrofit service created in onCreate; a request built before onCreate would find it null.
    private BreakRulesService mService;
    // Lets beginRender push the owner into the view only on its first call for this presenter
    // instance.
    private boolean isFirstReq=true;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    // Checks the fields in order and stops at the first failure, showing that field's hint and
    // returning false; images is not checked. Lengths are minimums only, and the checks
    // short-circuit, e.g. cellphone "123" fails the length test before checkPhoneStr is reached.
    public boolean verifyParames(String userName, String cellphone, String drivingLicence,
                                 String images, String fileNumber, String certificate) {

        if (TextUtil.isEmpty(userName) || !CommonUtil.isChinese(userName)) {
            getView().showVerifyDefeated(R.string.text_break_rules_person_name_hint);
            return false;
        }

        if (TextUtil.isEmpty(cellphone) || cellphone.length() < 11
                || !CommonUtil.checkPhoneStr(cellphone)) {
            getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
            return false;
        }

        if (TextUtil.isEmpty(drivingLicence) || drivingLicence.length() < 18) {
            getView().showVerifyDefeated(R.string.text_break_rules_licence_number_hint);
            return false;
        }

        if (TextUtil.isEmpty(fileNumber) || fileNumber.length() < 12) {
            getView().showVerifyDefeated(R.string.text_break_rules_licence_file_number_hint);
            return false;
        }

        if (TextUtil.isEmpty(certificate) || certificate.length() < 13) {
            getView().showVerifyDefeated(R.string.text_break_rules_licence_card_core_hint);
            return false;
        }

        return true;
    }

    // A null Bundle leaves both fields as they were; a missing key yields null, which
    // addOrUpCarOwner treats as a new owner.
    public void getIntentData(Bundle mBundle) {
        if (mBundle != null) {
            mPlateNumber = mBundle.getString(BUNDLE_KEY_PLATE_NUMBER);
            mCarOwner = (CarOwner) mBundle.getSerializable(BUNDLE_KEY_CAR_OWNER);
        }
    }

    // Renders mCarOwner, which may be null, once; later calls do nothing.
    public void beginRender() {
        if (isFirstReq){
            getView().renderView(mCarOwner);
            isFirstReq=false;
        }
    }

    @SuppressWarnings("all")
    public void addOrUpCarOwner(String name, String number, String licenceNumber,
                                String licenceImage, String licenceFileNumber, String licenceCardCore) {
        Observable<Result<PersonInfoAddOrUpdataResp>> observable;
        // No owner or an empty id means the record does not exist yet, so it is added with id "";
        // otherwise it is updated with the stored id. For example, after an add returned id "7",
        // the next submit goes to upCarOwner with id "7".
        if (mCarOwner == null || TextUtil.isEmpty(mCarOwner.id)) {
            observable = addCarOwner(name, number, licenceNumber, licenceImage, licenceFileNumber,
                    licenceCardCore, "");
        } else {
            observable = updateCarOwner(name, number, licenceNumber, licenceImage, licenceFileNumber,
                    licenceCardCore, mCarOwner.id);
        }
        process(observable, name, number, licenceNumber, licenceImage, licenceFileNumber,licenceCardCore);
    }

    private Observable<Result<PersonInfoAddOrUpdataResp>> updateCarOwner(String name, String number,
                                                                         String licenceNumber, String licenceImage, String licenceFileNumber,
                                                                         String licenceCardCore, String carOwnerId) {
        Map<String, String> map = genericMapParam(name, number, licenceNumber, licenceImage,
                licenceFileNumber, licenceCardCore, carOwnerId);
        return mService.upCarOwner(map);
    }

    private Observable<Result<PersonInfoAddOrUpdataResp>> addCarOwner(String name, String number,
                                                                      String licenceNumber, String licenceImage, String licenceFileNumber,
                                                                      String licenceCardCore, String carOwnerId) {
        Map<String, String> map = genericMapParam(name, number, licenceNumber, licenceImage,
                licenceFileNumber, licenceCardCore, carOwnerId);
        return mService.addCarOwner(map);
    }

    private void process(Observable<Result<PersonInfoAddOrUpdataResp>> observable, final String name, final String number, final String licenceNumber,
                         final String licenceImage, final String licenceFileNumber, final String licenceCardCore) {
        // Hands the request to RxProcessorKt.process, which reports through the callbacks below;
        // onStart and onFinish toggle the view's loading state.
        RxProcessorKt.process(observable, new NetworkCallBack<Result<PersonInfoAddOrUpdataResp>>() {

            @Override
            public void onStart(@NonNull @NotNull Disposable disposable) {
                if (getView()!=null){
                    getView().showLoading();
                }

            }

            @Override
            public void onFinish(@NonNull @NotNull Disposable disposable) {
                if (getView()!=null){
                    getView().hideLoading();
                }

            }

            @Override
            public void onSuccess(Result<PersonInfoAddOrUpdataResp> result) {
                // A reply marked unsuccessful becomes an IOException carrying its message, so it
                // is shown the same way as a network error.
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }

                if (getView() == null) {
                    return;
                }

                PersonInfoAddOrUpdataResp resp = result.getResult();

                // errorCode 1 is the only value treated as success. Any other code, or a missing
                // body, shows errorMsg, or the generic submit-failure text when that is empty.
                if (resp != null && resp.errorCode == 1) {
                    // Builds a fresh owner from the submitted values plus the server-assigned id;
                    // uid and plateNumber are not filled in. Storing it makes the next submit an
                    // update.
                    mCarOwner = new CarOwner();
                    mCarOwner.id = resp.id;
                    mCarOwner.userName = name;
                    mCarOwner.images = licenceImage;
                    mCarOwner.cellphone = number;
                    mCarOwner.drivingLicence = licenceNumber;
                    mCarOwner.fileNumber = licenceFileNumber;
                    mCarOwner.certificate = licenceCardCore;
                    getView().ShowSuccess(mCarOwner);
                } else {
                    String message = resp != null ? resp.errorMsg : null;
                    if (TextUtil.isEmpty(message)) {
                        getView().showFailure(AppUtils.getContext().getString(R.string.text_break_rules_submit_fail));
                    } else {
                        getView().showFailure(message);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull @NotNull Throwable e) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(e));
                }
            }
        });
    }

    // Builds the body shared by add and update, with keys matching the CarOwner JSON names. Null
    // values, such as an unset mPlateNumber, are stored as they are, since HashMap accepts nulls.
    private Map<String, String> genericMapParam(String name, String number,
                                                String licenceNumber, String licenceImage, String licenceFileNumber,
                                                String licenceCardCore, String carOwnerId) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", name);
        map.put("cellphone", number);
        map.put("drivingLicence", licenceNumber);
        map.put("images", licenceImage);
        map.put("fileNumber", licenceFileNumber);
        map.put("certificate", licenceCardCore);
        map.put("plateNumber", mPlateNumber);
        map.put("id", carOwnerId);
        return map;
    }

    // Returns the owner last read from the Bundle or saved by a successful submit, or null if
    // neither has happened.
    public CarOwner getCarOwner() {
        return mCarOwner;
    }
}
