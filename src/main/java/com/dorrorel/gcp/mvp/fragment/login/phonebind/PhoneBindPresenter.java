package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.fragment.login.LoginService;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

/**
 * Presenter of the phone-bind screen: sends the SMS code to the number being bound, and binds the
 * number for a third-party sign-in, either completing the account (LoginService.perfect) or, for
 * QQ, through the QQ login with the phone and code. A bind for an account of this app's own is
 * sent by the fragment itself.
 */
public class PhoneBindPresenter extends Presenter<PhoneBindInteractor> {

    /**
     * The code type the bind asks for; the older bind screen asked pincode.php with the same type.
     */
    private static final int CODE_TYPE_BIND_PHONE = 2;

    /**
     * The third-party login's answer when the account is signed in.
     */
    private static final int LOGIN_STATUS_SUCCESS = 1;

    private LoginService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // One service per presenter, created before any request can be made.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(LoginService.class);
    }

    /**
     * Sends a code to the phone when it is a valid number. The bind type does not change which code
     * is sent: every bind checks the code against the number being bound.
     */
    public void verifyPhone(String phone, int bindType) {
        // An empty or badly formed number sends no request; the screen shows the hint instead.
        if (TextUtil.isEmpty(phone) || !CommonUtil.checkPhoneStr(phone)) {
            getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
            return;
        }
        requestVerifyCode(phone);
    }

    private void requestVerifyCode(String phone) {
        Observable<Result<BaseModel>> observable = mService.bindPhone(phone, CODE_TYPE_BIND_PHONE);
        RxProcessorKt.process(observable, new NetworkCallBack<Result<BaseModel>>() {
            @Override
            public void onStart(Disposable disposable) {
                // Every callback checks for a view because the answer may arrive after the view is
                // dropped.
                if (getView() != null) {
                    getView().showCodeBtnStatus(false);
                }
            }

            @Override
            public void onSuccess(Result<BaseModel> t) {
                if (getView() == null) {
                    return;
                }
                // The request returned but the server refused it: its message is shown, or the
                // generic error.
                if (!t.isSuccessful()) {
                    getView().showVerifyCodeFailure(orDefault(t.getMessage()));
                    return;
                }
                getView().startTime();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showVerifyCodeFailure(AppUtil.convertMessage(throwable));
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
            }
        });
    }

    /**
     * Binds the phone to the QQ account of this union id, signing it in.
     */
    public void qqLoginBindRequest(String unionId, String nickName, String phone, String vCode) {
        // The screen has checked the number's format before it asks for the bind.
        bind(mService.qqLoginBindPhone(unionId, Long.parseLong(phone), vCode, nickName));
    }

    /**
     * Completes the third-party account with the phone (and, for a new user, the chosen name),
     * signing it in. loginType is the platform of the sign-in (1 Weibo, 2 WeChat).
     */
    public void initBindRequest(String userName, String phone, String vCode, ThirdLoginModel thirdLoginInfo,
                                int loginType) {
        // A uid of 0 means the account does not exist yet, and the field is left out.
        Object uid = thirdLoginInfo.getUid() != 0 ? thirdLoginInfo.getUid() : null;
        // The token and uid come from the third-party sign-in, so the server can tie the phone to
        // that account.
        bind(mService.perfect(uid, phone, vCode, userName, loginType, thirdLoginInfo.accessToken,
                thirdLoginInfo.accessUid));
    }

    private void bind(Observable<Result<ThirdLoginModel>> observable) {
        RxProcessorKt.process(observable, new NetworkCallBack<Result<ThirdLoginModel>>() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(Result<ThirdLoginModel> t) {
                if (getView() == null) {
                    return;
                }
                ThirdLoginModel model = t.getResult();
                // Success needs all three: a successful result, a model, and status 1. Otherwise
                // the model's own message is shown before the result's.
                if (t.isSuccessful() && model != null && model.getLoginStatus() == LOGIN_STATUS_SUCCESS) {
                    getView().showSuccess(model);
                } else if (model != null && !TextUtil.isEmpty(model.getLoginMsg())) {
                    getView().showFailure(model.getLoginMsg());
                } else {
                    getView().showFailure(orDefault(t.getMessage()));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(throwable));
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                // The loading state is ended here, not in showSuccess or showFailure.
                if (getView() != null) {
                    getView().showFinish();
                }
            }
        });
    }

    /**
     * The server's message, or the generic network error when it gave none.
     */
    private static String orDefault(String message) {
        // Uses the application context, so a message is available even without a view.
        return TextUtil.isEmpty(message) ? AppUtils.getContext().getString(R.string.text_net_connect_error) : message;
    }
}
