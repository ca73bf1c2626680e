/*
 * Validates the car form entered on this screen and sends verification code, add, edit and delete
 * requests through BreakRulesService, reporting each stage to the attached
 * BreakRulesEditInteractor. onCreate must run before any request because it creates mService. The
 * setters store the car id, car type and the CarItem being edited, which later requests read;
 * editCarRequest and deleteCarInfo do nothing while no CarItem is set. Each request goes through
 * RxProcessorKt.process with a callback whose onStart, onSuccess or onFailure, and onFinish hooks
 * are mapped to view methods.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.VerifyCodeResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AddCarResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

public class BreakRulesEditPresenter extends Presenter<BreakRulesEditInteractor> {

    private BreakRulesService mService;
    /**
     * Public key constant; this class does not read it.
     */
    public static final String EXTRA_CAR_INFO = "car_info";
    /**
     * Values sent as the car type in add and edit requests; mCarType starts as CAR_TYPE_SMALL
     * until setCarType changes it.
     */
    public static final int CAR_TYPE_SMALL = 1;
    public static final int CAR_TYPE_BIG = 2;
    /**
     * 0 means unset: editCarRequest then falls back to mCarInfo.mid, while addCarRequest sends 0
     * as it is.
     */
    private int mCarId;
    private int mCarType = CAR_TYPE_SMALL;
    /**
     * Car being edited or deleted, set by setIntentData; while null, no edit or delete request is
     * sent.
     */
    private CarItem mCarInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().
                create(BreakRulesService.class);
    }


    /**
     * A code is requested only for a non-empty phone that passes CommonUtil.checkPhoneStr;
     * otherwise the phone number error is shown at once and nothing is sent.
     */
    public void verifyPhone(String phone) {
        if(!TextUtil.isEmpty(phone) && CommonUtil.checkPhoneStr(phone)) {
            requestVerifyCode(phone);
        }else {
            getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
        }
    }

    private void requestVerifyCode(String phone) {
        RxProcessorKt.process(mService.getVerifyCode(phone,11), new NetworkCallBack<Result<VerifyCodeResp>>() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showVerifyCodeFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<VerifyCodeResp> result) {
                if (getView() == null) {
                    return;
                }
                // A missing result body counts as success and calls startTime; only a present
                // result whose verifyStatus is not 1 is reported as a failure, with the server's
                // verifyMsg.
                if (result.getResult() != null && result.getResult().verifyStatus != 1) {
                    getView().showVerifyCodeFailure(result.getResult().verifyMsg);
                } else {
                    getView().startTime();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
            }

            // The code button is disabled as soon as the request starts.
            @Override
            public void onStart(Disposable disposable) {
                getView().showCodeBtnStatus(false);
            }
        });
    }

    public void setCarId(int carId) {
        mCarId = carId;
    }

    /**
     * Expected to be CAR_TYPE_SMALL or CAR_TYPE_BIG; the value is not checked here.
     */
    public void setCarType(int carType) {
        mCarType = carType;
    }

    /**
     * 验证车牌号 车架号 引擎号 验证码 城市等信息
     * @param plateNumber string 车牌号
     * @param engineNumber string 引擎号
     * @param frameNumber string 车架号
     * @param phone string 电话号码
     * @param verifyCode string 验证码
     * @param isPhoneShow boolean 是否显示手机号
     * @param isPhoneEdit boolean 是否修改手机号
     * @param city string 城市id
     * @param isEdit boolean 是否是编辑
     */
    public void verifyParames(String plateNumber, String engineNumber, String frameNumber, String phone,
                              String verifyCode, boolean isPhoneShow, boolean isPhoneEdit, String city, boolean isEdit) {
        // These stay null unless the phone rules below fill them, so null is what the request
        // carries when no phone or code applies.
        String strPhone = null;
        String strCode = null;
        // Checks run in the order plate, engine, frame and stop at the first failure; each needs
        // at least 6 characters, so a 5-character plate such as ABC12 is rejected before the
        // engine number is looked at.
        if (TextUtil.isEmpty(plateNumber) || plateNumber.length() < 6) {
            getView().showVerifyDefeated(R.string.text_plate_number_failure);
            return;
        } else if(TextUtil.isEmpty(engineNumber) || engineNumber.length() < 6) {
            getView().showVerifyDefeated(R.string.text_engine_number_failure);
            return;
        } else if (TextUtil.isEmpty(frameNumber) || frameNumber.length() < 6) {
            getView().showVerifyDefeated(R.string.text_frame_number_failure);
            return;
        }
        // Shown and edited: phone and code are both required and validated. Shown but not edited:
        // the phone is sent without a code. Hidden: neither is sent.
        if (isPhoneShow && isPhoneEdit) {
            if (TextUtils.isEmpty(phone)) {
                getView().showVerifyDefeated(R.string.text_phone_none);
                return;
            } else if(!CommonUtil.checkPhoneStr(phone)) {
                getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
                return;
            } else if (TextUtils.isEmpty(verifyCode)) {
                getView().showVerifyDefeated(R.string.text_second_hand_car_code_error_hint);
                return;
            } else {
                strPhone = phone;
                strCode = verifyCode;
            }
        } else {
            if (isPhoneShow) {
                strPhone = phone;
            }
        }

        // isEdit chooses between edit and add; both receive the same validated values.
        if (isEdit) {
            editCarRequest(plateNumber,engineNumber,frameNumber,strPhone,strCode,city,isPhoneShow);
        } else {
            addCarRequest(plateNumber,engineNumber,frameNumber,strPhone,strCode,city,isPhoneShow);
        }

    }

    private void editCarRequest(String plateNumber, String engineNumber, String frameNumber, String phone,
                                String verifyCode, String city, boolean isPhoneShow) {
        if (mCarInfo == null) {
            return;
        }
        // The car id sent is mCarId, or mCarInfo.mid when mCarId is 0; phone visibility is sent as
        // 1 for shown and 2 for hidden, and mCarInfo.id names the record to change.
        RxProcessorKt.process(mService.editCar(mCarId == 0 ? mCarInfo.mid : mCarId, city, plateNumber, mCarType,
                engineNumber, frameNumber, isPhoneShow ? 1 : 2, phone, verifyCode, mCarInfo.id),
                new NetworkCallBack<Result<AddCarResp>>() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showSaveFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<AddCarResp> result) {
                if (getView() == null) {
                    return;
                }
                // As with the code request, a null result body is treated as success and only an
                // errorCode other than 1 is a failure; success reuses addCarInfoSuccess, the same
                // view callback as adding.
                if (result.getResult() != null && result.getResult().errorCode != 1) {
                    getView().showSaveFailure(result.getResult().errorMsg);
                } else {
                    getView().addCarInfoSuccess();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                // hideLoading here pairs with showLoading in onStart; both check getView because
                // the view may be detached before the request ends.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }
        });
    }

    private void addCarRequest(String plateNumber, String engineNumber, String frameNumber, String phone,
                               String verifyCode, String city, boolean isPhoneShow) {

        // Unlike edit, add sends mCarId unchanged (0 if never set) and no record id.
        RxProcessorKt.process(mService.addCar(mCarId, city, plateNumber, mCarType, engineNumber, frameNumber,
                isPhoneShow ? 1 : 2, phone, verifyCode), new NetworkCallBack<Result<AddCarResp>>() {

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showSaveFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<AddCarResp> result) {
                if (getView() == null) {
                    return;
                }
                if (result.getResult() != null && result.getResult().errorCode != 1) {
                    getView().showSaveFailure(result.getResult().errorMsg);
                } else {
                    getView().addCarInfoSuccess();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }
        });
    }

    public void deleteCarInfo() {
        if (mCarInfo == null) {
            return;
        }
        // Deletes by mCarInfo.id and uses the separate delete callbacks, so progress is shown with
        // showDelLoading and hideDelLoading rather than the save ones.
        RxProcessorKt.process(mService.delCar(mCarInfo.id),new NetworkCallBack<Result<AddCarResp>>() {

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showDelFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<AddCarResp> result) {
                if (getView() == null) {
                    return;
                }
                // Same rule as saving: a null result body means success, and an errorCode other
                // than 1 reports the server's errorMsg.
                if (result.getResult() != null && result.getResult().errorCode != 1) {
                    getView().showDelFailure(result.getResult().errorMsg);
                } else {
                    getView().DelCarInfoSuccess();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideDelLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showDelLoading();
                }
            }
        });
    }

    /**
     * Must be called before editing or deleting; otherwise those requests return without sending
     * anything.
     */
    public void setIntentData(CarItem carInfo) {
        mCarInfo = carInfo;
    }
}
