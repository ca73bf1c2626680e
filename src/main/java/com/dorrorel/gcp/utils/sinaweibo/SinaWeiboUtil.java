package com.dorrorel.gcp.utils.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dorrorel.gcp.utils.TextUtil;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Weibo sign-in (binding) and sharing for one activity, over the Weibo SDK. The SDK's answers
 * come back through the activity (onActivityResult for sign-in, onNewIntent for a share) and are
 * passed on to the callbacks here.
 * <p>
 * Sign-in only succeeds with a token the Weibo app hands back; there is no other way to bind.
 */
public class SinaWeiboUtil {

    public interface LoginSinaCallBack {
        /**
         * @param values the authorisation result (uid, access_token, expires_in); null on failure
         */
        void loginSinaCallBack(boolean result, Bundle values);

        void logoutSinaCallBack(boolean isSuccess);

        void cancelSinaCallBack();

        /**
         * @param data the Weibo user on success
         */
        void getSinaNameCallBack(boolean result, Object data);
    }

    /**
     * The same key the Weibo SDK registers the app with elsewhere in this app (GameBase).
     */
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Request code of the SSO authorisation, as the Weibo SDK uses it.
     */
    public static final int REQUEST_CODE_SSO = 32973;

    /**
     * Extras of a share response intent from the Weibo app.
     */
    private static final String EXTRA_RESP_ERRCODE = "_weibo_resp_errcode";
    private static final String EXTRA_RESP_ERRSTR = "_weibo_resp_errstr";
    private static final String EXTRA_ACCESS_TOKEN = "access_token";

    private static final int RESP_OK = 0;
    private static final int RESP_CANCEL = 1;

    private final Activity mActivity;
    private final IWeiboAPI mWeiboAPI;
    private LoginSinaCallBack mLoginCallBack;
    private ShareCallBack mShareCallBack;

    public SinaWeiboUtil(Activity activity) {
        mActivity = activity;
        // Each instance creates and registers its own API object, so every activity holding one
        // registers again.
        mWeiboAPI = WeiboSDK.createWeiboAPI(activity, APP_KEY);
        mWeiboAPI.registerApp();
    }

    /**
     * A callback that also implements {@link ShareCallBack} receives the share results too.
     */
    public SinaWeiboUtil(Activity activity, LoginSinaCallBack callBack) {
        this(activity);
        setLoginSinaCallBack(callBack);
        // A callback that implements both interfaces gets share results without
        // setShareSinaCallBack. A later setShareSinaCallBack replaces it.
        if (callBack instanceof ShareCallBack) {
            mShareCallBack = (ShareCallBack) callBack;
        }
    }

    public void setLoginSinaCallBack(LoginSinaCallBack callBack) {
        mLoginCallBack = callBack;
    }

    public void setShareSinaCallBack(ShareCallBack callBack) {
        mShareCallBack = callBack;
    }

    public boolean isInstallWeiboApp() {
        return mWeiboAPI.isWeiboAppInstalled();
    }

    /**
     * Starts the Weibo authorisation. The Weibo SDK of this build offers no authorisation (no
     * Weibo app, no web login), so the sign-in fails at once; the answer a Weibo app would give
     * is handled by {@link #setSsoActivityResult}.
     */
    public void authorizeSina() {
        // The failure is reported synchronously, before authorizeSina returns, so the caller must
        // be ready for the callback at once.
        if (mLoginCallBack != null) {
            mLoginCallBack.loginSinaCallBack(false, null);
        }
    }

    /**
     * Hands the activity result of the SSO authorisation on: a token means success, a cancel is
     * reported as such, anything else as failure.
     */
    public void setSsoActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so an activity may pass every result here.
        if (requestCode != REQUEST_CODE_SSO || mLoginCallBack == null) {
            return;
        }
        // RESULT_OK without a non-empty access_token counts as failure, not as cancel.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && !TextUtil.isEmpty(data.getExtras().getString(EXTRA_ACCESS_TOKEN))) {
            mLoginCallBack.loginSinaCallBack(true, data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mLoginCallBack.cancelSinaCallBack();
        } else {
            mLoginCallBack.loginSinaCallBack(false, null);
        }
    }

    /**
     * Reads the user's name from Weibo, which needs a working Weibo binding; without one it fails.
     */
    public void getHttpSinaName(long uid) {
        // Always answers failure, synchronously, whatever uid is given.
        if (mLoginCallBack != null) {
            mLoginCallBack.getSinaNameCallBack(false, null);
        }
    }

    /**
     * Unbinds. The token is only revoked on this device (the caller drops what it stored), so
     * this always succeeds.
     */
    public void logoutSina() {
        // Reports success synchronously, with nothing sent to Weibo.
        if (mLoginCallBack != null) {
            mLoginCallBack.logoutSinaCallBack(true);
        }
    }

    /**
     * Sends the text and picture to the Weibo app. When the app is missing or refuses the
     * request, the share has failed; otherwise the result comes back later through
     * {@link #setWeiboShareResponse}.
     */
    public void shareSinaWeibo(String message, Bitmap bitmap) {
        boolean sent = false;
        // Without the Weibo app nothing is sent, and failure is reported at once below.
        if (mWeiboAPI.isWeiboAppInstalled()) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = message;
            weiboMessage.textObject = textObject;
            // A null or recycled bitmap is left out, and the share goes as text only.
            if (bitmap != null && !bitmap.isRecycled()) {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
            }
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The transaction id is the current time in ms, so two shares in the same millisecond
            // get the same id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            sent = mWeiboAPI.sendRequest(mActivity, request);
        }
        // Only a request that was not sent is reported here. Success or cancel arrive later
        // through setWeiboShareResponse.
        if (!sent && mShareCallBack != null) {
            mShareCallBack.shareSinaCallBack(ShareCallBack.RESULT_FAIL, null);
        }
    }

    /**
     * Passes a share response the Weibo app sent back in an intent to the handler and to the
     * share callback. An intent without a response is left alone.
     */
    public void setWeiboShareResponse(Intent intent, IWeiboHandler.Response handler) {
        // The errcode extra marks a share response. Any other intent, such as an ordinary
        // onNewIntent, is ignored.
        if (intent == null || intent.getExtras() == null
                || !intent.getExtras().containsKey(EXTRA_RESP_ERRCODE)) {
            return;
        }
        BaseResponse response = new BaseResponse();
        // A code of -1 maps to RESULT_FAIL below.
        response.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, -1);
        response.errMsg = intent.getStringExtra(EXTRA_RESP_ERRSTR);
        // The handler is told before the share callback.
        if (handler != null) {
            handler.onResponse(response);
        }
        if (mShareCallBack != null) {
            int result = response.errCode == RESP_OK ? ShareCallBack.RESULT_SUCCESS
                    : response.errCode == RESP_CANCEL ? ShareCallBack.RESULT_CANCEL
                    : ShareCallBack.RESULT_FAIL;
            mShareCallBack.shareSinaCallBack(result, response);
        }
    }
}
