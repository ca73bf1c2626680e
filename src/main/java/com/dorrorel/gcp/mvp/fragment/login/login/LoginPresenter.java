/*
 * Drives the login screen: it checks phone input, asks the server for an SMS code, logs in with
 * phone and code, and sends third-party sign-ins to the matching view callback. Third-party
 * sign-ins are chosen by platform number, or go through a unionid lookup for QQ. Every network
 * call goes through mService, which onCreate builds from the shared Retrofit instance, so onCreate
 * must run before any request. Replies reach the LoginInteractor view through NetworkCallBack or a
 * Retrofit Callback, and most handlers check getView() for null first, since the view may be
 * detached when a reply arrives. The last phone and account used are kept in shared preferences
 * and shown in the view once.
 */
package com.dorrorel.gcp.mvp.fragment.login.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.QQLoginUnionIdModel;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.fragment.login.LoginService;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.LoginResp;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.VerifyCodeResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.CustomerUtils;
import com.dorrorel.gcp.utils.preferences.SPManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends Presenter<LoginInteractor> {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * String.format in toQQLogin fills the %1$s slot with the QQ access token.
     */
    private static final String GET_UNIONDID_URL = "https://graph.qq.com/oauth2.0/me?access_token=%1$s&unionid=1"; // QQ登录获取unionId的URL
    /**
     * Preference keys for the last phone that logged in and the last account; onTakeView reads
     * both back.
     */
    public static final String LOGIN_PHONE = "login_phone";
    public static final String LOGIN_ACCOUNT = "login_account";
    private LoginService mService;
    /**
     * Makes onTakeView fill in defaults only the first time a view attaches to this presenter;
     * later attachments keep whatever the view already shows.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The service is built here and not in a field initializer, so every request method
        // depends on onCreate having run first; before that mService is null.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(LoginService.class);
    }

    @Override
    protected void onTakeView(LoginInteractor view) {
        super.onTakeView(view);
        if (isFirst) {
            view.renderDefaultData(getStringFromSP(LOGIN_PHONE), getStringFromSP(LOGIN_ACCOUNT));
            isFirst = false;
        }
    }

    /**
     * 验证手机号码
     *
     * @param phone 手机号码
     */
    public void verifyPhone(String phone) {
        // An empty or malformed number stops here with an error message; only a number that passes
        // CommonUtil.checkPhoneStr leads to a code request.
        if (TextUtil.isEmpty(phone) || !CommonUtil.checkPhoneStr(phone)) {
            getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
        } else { // 获取验证码
            requestVerifyCode(phone);
        }
    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    public void requestVerifyCode(final String phone) {
        // The second argument, 9, is sent unchanged with every code request.
        Observable<Result<VerifyCodeResp>> observable = mService.getVerifyCode(phone, 9);
        RxProcessorKt.process(observable, new NetworkCallBack<Result<VerifyCodeResp>>() {
            @Override
            public void onFailure(Throwable throwable) {
                // The view may already be detached when the error arrives, so it is checked before
                // use.
                if (getView() != null)
                    getView().showVerifyCodeFailure(AppUtil.convertMessage(throwable));
            }


            @Override
            public void onSuccess(Result<VerifyCodeResp> t) {
                if (getView() == null) {
                    return;
                }
                VerifyCodeResp resp = t.getResult();
                // A null result counts as success: only an explicit verifyStatus other than 1 is a
                // send failure, so a missing result still reaches startTime below.
                if (resp != null) {
                    //获取验证码失败
                    if (resp.verifyStatus != 1/* 验证码发送成功*/) {
                        getView().showVerifyCodeFailure(t.getResult().verifyMsg);
                        return;
                    }
                }
                getView().startTime();
            }

            @Override
            public void onStart(Disposable disposable) {
                // The code button is turned off when the request starts, and neither this callback
                // nor onFinish turns it back on.
                getView().showCodeBtnStatus(false);
            }

            @Override
            public void onFinish(Disposable disposable) {

            }
        });
    }

    /**
     * The checks run in order (missing phone, bad phone format, missing code) and the first one
     * that fails picks the message; for example, phone "" with code "" reports text_phone_none,
     * not the code error.
     */
    public void verifyParams(String phone, String vcode) {
        if (TextUtils.isEmpty(phone)) {
            getView().showVerifyDefeated(R.string.text_phone_none);
        } else if (!CommonUtil.checkPhoneStr(phone)) {
            getView().showVerifyDefeated(R.string.text_connect_phone_num_error);
        } else if (TextUtils.isEmpty(vcode)) {
            getView().showVerifyDefeated(R.string.text_second_hand_car_code_error_hint);
        } else {
            requestPhoneLogin(phone, vcode);
        }
    }

    /**
     * 手机登录请求
     *
     * @param phone
     * @param vcode
     */
    private void requestPhoneLogin(final String phone, final String vcode) {
        // The code is sent as typed, so leading zeros are kept: "012345" goes out as 012345.
        Observable<Result<LoginResp>> observable = mService.telLogin(phone, vcode);
        RxProcessorKt.process(observable, new NetworkCallBack<Result<LoginResp>>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(throwable));
                }
            }

            @Override
            public void onSuccess(Result<LoginResp> t) {
                // A null result ends the call with no message shown to the user.
                if (getView() == null || t.getResult() == null) return;
                //登录失败
                if (t.getResult().loginStatus != 1) {
                    getView().showFailure(t.getResult().loginMsg);
                } else {
                    // The phone is saved only when loginStatus is 1, so a failed attempt never
                    // replaces the number that onTakeView shows.
                    saveToSP(LOGIN_PHONE, phone);
                    getView().phoneLoginSuccess(buildLoginRespInfo(t.getResult()));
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
                // showLoading here pairs with hideLoading in onFinish around the request.
                if (getView() != null) {
                    getView().showLoading();
                }
            }
        });
    }

    /**
     * 整理返回数据
     */
    private LoginModel buildLoginRespInfo(LoginResp resp) {
        // Copies the server reply into the app-wide LoginModel. registerTime is an int and becomes
        // text through concatenation, e.g. 1500000000 becomes "1500000000". isVip, isInsider,
        // loginStatus and loginMsg are not carried over.
        final LoginModel model = new LoginModel();
        model.setUid(resp.uid);
        model.setUserName(resp.uname);
        model.setHeadImage(resp.icon);
        model.setCookie(resp.CookieId);
        model.setBbsAuth(resp.bbsAuth);
        model.setTelePhone(resp.telephone);
        model.setRegisterTime(resp.registerTime + "");
        model.setIsNew(resp.isNew);
        return model;
    }

    private int parseId(String vcode) {
        if (TextUtil.isEmpty(vcode)) {
            return -1;
        }
        try {
            return Integer.parseInt(vcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Both preference helpers take the same file name from CustomerUtils, so keys written here are
     * the ones getStringFromSP reads.
     */
    private void saveToSP(String key, String value) {
        SPManager.getInstance().writeToPreferences(AppUtils.getContext(),
                CustomerUtils.getSPFileName(AppUtils.getContext()), key, value);

    }

    private String getStringFromSP(String key) {
        return SPManager.getInstance().getStringFromPreferences(AppUtils.getContext(),
                CustomerUtils.getSPFileName(AppUtils.getContext()), key);
    }

    /**
     * A blank account is skipped, so an empty value never overwrites the one already stored.
     */
    void setAccount(String account) {
        if (!TextUtil.isEmpty(account)) {
            saveToSP(LOGIN_ACCOUNT, account);
        }
    }

    /**
     * Platform 1 takes uid and token from oauth2AccessToken, which must then be non-null, and
     * ignores the two string arguments. Platform 2 uses access_uid and access_token as given. Any
     * other platform leaves both null and still sends the request.
     */
    void getThirdLogin(int platForm, String access_uid, String access_token, Oauth2AccessToken oauth2AccessToken) {
        String aid = null;
        String act = null;
        switch (platForm) {
            case 1:
                aid = oauth2AccessToken.getUid();
                act = oauth2AccessToken.getToken();
                break;
            case 2:
                aid = access_uid;
                act = access_token;
                break;
            default:
                break;
        }
        //请求第三方登录
        toThirdLogin(platForm, aid, act);
    }

    /**
     * 获取 QQ unionId
     *
     * @param tencent_token
     */
    void toQQLogin(String tencent_token) {
        // https://graph.qq.com/oauth2.0/me?access_token= + tencent_token + "&unionid=1"
        String request = String.format(GET_UNIONDID_URL, tencent_token);
        Call<ResponseBody> call = mService.getUnionId(request);
        // The call runs asynchronously, and both failure paths only log, so the view gets no
        // message if the unionid lookup fails.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    // Removing the word callback, both parentheses and semicolons turns a reply
                    // shaped like callback( {...} ); into bare JSON for Gson. The replacements
                    // also apply inside values. A null body throws here and lands in the catch
                    // below.
                    String responseStr = response.body().string()
                            .replace("callback", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace(";", "");
                    Logger.d(TAG, "getUniondId.onResponse>>>" + responseStr);
                    QQLoginUnionIdModel unionIdModel = new Gson().fromJson(responseStr, QQLoginUnionIdModel.class);
                    String uninoId = unionIdModel.getUnionid();
                    String name = "nickName";
                    toQQThirdLogin(uninoId, name);
                } catch (Exception e) {
                    // A read error, a null body, a parse failure or a null model all end here and
                    // are only logged.
                    Logger.d(TAG, "getUniondId.onResponse.error>>>" + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                Logger.d(TAG, "getUniondId.Failure>>>" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * QQ三方登陆
     */
    private void toQQThirdLogin(final String aid, final String name) {
        // The QQ unionid is the only identifier sent.
        Observable<Result<ThirdLoginModel>> qqLogin = mService.qqLogin(aid);
        RxProcessorKt.process(qqLogin, new NetworkCallBack<Result<ThirdLoginModel>>() {
            @Override
            public void onStart(@NonNull Disposable disposable) {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onSuccess(Result<ThirdLoginModel> t) {
                Logger.d(TAG, "onSuccess");
                if (getView() != null && t != null && t.getResult() != null) {
                    int loginStatus = t.getResult().getLoginStatus();
                    // Status 1 means logged in, and 2001 goes to onQQLoginBindPhone with the
                    // unionid and name. Any other status shows loginMsg.
                    if (loginStatus == 1) {
                        getView().ThirdLoginSuccess(t.getResult());
                    } else if (loginStatus == 2001) {
                        getView().onQQLoginBindPhone(aid, name);
                    } else {
                        getView().showFailure(t.getResult().getLoginMsg());
                    }
                }
            }

            @Override
            public void onFinish(@NonNull Disposable disposable) {
                Logger.d(TAG, "onFinish");
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                Logger.d(TAG, "onFailure");
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(throwable));
                }
            }
        });
    }


    /**
     * 第三方登录请求
     */
    private void toThirdLogin(int platForm, final String access_uid, final String access_token) {
        // The token is passed before the uid, the reverse of this method's own parameter order.
        Observable<Result<ThirdLoginModel>> observable = mService.getThirdParty(platForm, access_token, access_uid);
        RxProcessorKt.process(observable, new NetworkCallBack<Result<ThirdLoginModel>>() {
            @Override
            public void onFinish(Disposable disposable) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(throwable));
                }
            }


            @Override
            public void onSuccess(Result<ThirdLoginModel> t) {
                if (getView() != null && t.getResult() != null) {
                    // The token and uid used for the request are copied onto the result, so the
                    // view gets them along with the server's answer.
                    t.getResult().accessToken = access_token;
                    t.getResult().accessUid = access_uid;
                    // With isNew 0 and isBound 1 the view gets ThirdLoginSuccess. With isNew 0 and
                    // any other isBound it gets ThirdLoginSuccessOld. Any nonzero isNew, e.g. 1,
                    // goes to ThirdLoginSuccessNew whatever isBound holds.
                    if (t.getResult().getIsNew() == 0 && t.getResult().getIsBound() == 1) {//登录
                        getView().ThirdLoginSuccess(t.getResult());
                    } else if (t.getResult().getIsNew() == 0 && t.getResult().getIsBound() != 1) { //绑定登录
                        getView().ThirdLoginSuccessOld(t.getResult(), platForm);
                    } else {//新用户
                        getView().ThirdLoginSuccessNew(t.getResult(), platForm);
                    }
                }
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        });
    }


}
