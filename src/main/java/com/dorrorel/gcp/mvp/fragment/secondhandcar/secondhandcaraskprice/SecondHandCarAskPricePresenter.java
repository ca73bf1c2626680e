/*
 * Validates the ask-price form, sends the ask-price and verify-code requests, and reports each
 * outcome through the attached view. onCreate builds the network service and the preferences
 * store. onTakeView then prefills the saved name and phone. setIntentData must supply the model
 * before verifyParams, or validation passes but no request is sent. A reply with error code 1
 * saves the name and phone, which the next onTakeView renders.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

public class SecondHandCarAskPricePresenter extends Presenter<SecondHandCarAskPriceInteractor> {

  /**
   * Holds the last name and phone; written only after a successful ask, read in onTakeView.
   */
  private CarDiscountPreferences mCarDiscountPreferences;
  private SecondHandCarService mService;
  /**
   * Null until setIntentData is called; while null, verifyParams sends nothing and both getters
   * return 0.
   */
  private AskPriceModel mAskPriceModel;

  @Override protected void onCreate(@Nullable Bundle savedState) {
    super.onCreate(savedState);
    // Nucleus calls onCreate before any view is taken, so mService exists before either request
    // method can be used.
    mService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    mCarDiscountPreferences = CarDiscountPreferences.getInstance(AppUtils.getContext());
  }

  @Override protected void onTakeView(SecondHandCarAskPriceInteractor secondHandCarAskPriceInteractor) {
    super.onTakeView(secondHandCarAskPriceInteractor);
    if (mCarDiscountPreferences == null) {
      return;
    }
    String phone = mCarDiscountPreferences.getPhone();
    String user = mCarDiscountPreferences.getUser();
    // Prefill happens when either value is present; for example, a saved phone with an empty user
    // still calls renderDefaultData.
    if (!TextUtil.isEmpty(phone) || !TextUtil.isEmpty(user)) {
      secondHandCarAskPriceInteractor.renderDefaultData(phone, user);
    }
  }

  public void setIntentData(AskPriceModel askPriceModel){
    this.mAskPriceModel = askPriceModel;
  }

  /**
   * 验证参数
   */
  public void verifyParams(String user, String phone, String verifyCode) {
    // With no view attached, no message could be shown, so validation is skipped entirely.
    if (getView() == null) {
      return;
    }
    // Checks run in order and the first failure wins; for an empty name and an empty phone, only
    // text_user_name_none is shown.
    if (TextUtils.isEmpty(user)) {
      getView().showVerifyDefeated(R.string.text_user_name_none);
      return;
    }
    if (!RegexUtil.regNameOk(user)) {
      getView().showVerifyDefeated(R.string.text_user_name_error);
      return;
    }
    if (TextUtils.isEmpty(phone)) {
      getView().showVerifyDefeated(R.string.text_phone_none);
      return;
    }
    // The verify code is checked only for being non-empty; its format is left to the server.
    if (TextUtils.isEmpty(verifyCode)) {
      getView().showVerifyDefeated(R.string.text_second_hand_car_code_error_hint);
      return;
    }
    // Without a model the call ends silently, with no message to the user.
    if (mAskPriceModel != null){
      requestAskPrice(mAskPriceModel.xid,mAskPriceModel.seriesId,mAskPriceModel.pbid,mAskPriceModel.cityId,user,phone,verifyCode);
    }
  }

  /**
   * user and phone are final so the success callback can save them.
   */
  private void requestAskPrice(int xid, int seriesId, int pbid, int cityId, final String user, final String phone, String verifyCode) {
    // The verify code is sent as typed, so a code beginning with 0 keeps its zeros.
    RxProcessorKt.process(mService.askPrice(xid,seriesId,pbid,cityId,user,phone,verifyCode), new NetworkCallBack<Result<AskPriceResp>>() {
      @Override
      public void onFailure(Throwable e) {
        if (getView()!=null){
          getView().showFailure(AppUtil.convertMessage(e));
        }
      }

      @Override
      public void onStart(Disposable d) {
        if (getView()!=null){
          getView().showLoading();
        }
      }

      @Override
      public void onFinish(Disposable d) {
        if (getView()!=null){
          getView().hideLoading();
        }
      }

      @Override
      public void onSuccess(Result<AskPriceResp> result) {
        // A failed transport result or a missing body is reported with the Result's message before
        // the server's own error code is looked at.
        if (!result.isSuccessful()||result.getResult()==null){
          if (getView() != null) {
            getView().showFailure(result.getMessage());
          }
          return;
        }
        if (getView() == null){
          return;
        }
        // Only error code 1 counts as success, and only then are the details saved, so a rejected
        // attempt keeps the earlier saved values.
        if (result.getResult().getErrorCode()==1){
          saveDefaultData(user,phone);
          getView().renderAskPriceSuccess(result.getResult().getLists());
        }else {
          getView().showFailure(result.getResult().getErrorMsg());
        }
      }
    });
  }

  /**
   * 保存本地输入数据
   */
  private void saveDefaultData(String user, String phone) {
    // If the store is missing, the save is skipped without notice.
    if (mCarDiscountPreferences != null) {
      mCarDiscountPreferences.setUser(user);
      mCarDiscountPreferences.setPhone(phone);
    }
  }

  /**
   * 验证手机号
   */
  public boolean verifyPhone(String phone) {
    // Returns true for any number checkPhoneStr accepts; otherwise it shows
    // text_connect_phone_num_error and returns false.
    if (CommonUtil.checkPhoneStr(phone)) {
      return true;
    }
    getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
    return false;
  }

  /**
   * 请求验证码
   */
  public void requestVerifyCode(final String phone) {
    // onStart and onFinish are empty, so no loading state is shown while a code is requested.
    RxProcessorKt.process(mService.getPinCode(phone, 3), new NetworkCallBack<Result<BaseModel>>() {
      @Override
      public void onFailure(Throwable e) {
        if (getView()!=null){
          getView().showFailure(AppUtil.convertMessage(e));
        }
      }

      @Override
      public void onStart(Disposable d) {

      }

      @Override
      public void onFinish(Disposable d) {

      }

      @Override
      public void onSuccess(Result<BaseModel> result) {
        // Only failures reach the view; a successful send produces no callback.
        if (!result.isSuccessful()||result.getResult()==null){
          if (getView() != null) {
            getView().showFailure(result.getMessage());
          }
        }
      }
    });
  }

  /**
   * Returns -1 for an empty or unparsable string; for example, "12" gives 12, while "abc" prints a
   * stack trace and gives -1.
   */
  private int parseId(String id){
    int cityid = -1;
    if (TextUtil.isEmpty(id)){
      return cityid;
    }
    try {
      cityid = Integer.parseInt(id);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cityid;
  }

  /**
   * Returns the model's type, or 0 when no model has been set.
   */
  public int getTyepe(){
    if (mAskPriceModel!=null){
      return mAskPriceModel.type;
    }
    return 0;
  }

  /**
   * Returns the model's city id, or 0 when no model has been set.
   */
  public int getCityId() {
    if (mAskPriceModel!=null){
      return mAskPriceModel.cityId;
    }
    return 0;

  }
}
