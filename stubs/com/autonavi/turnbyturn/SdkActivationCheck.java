/*
 * Stand-in for the activation check base of the AMap navigation SDK 1.x
 * (com.autonavi.turnbyturn.SdkActivationCheck), which the tree lacks. Written from its subclasses
 * SdkActivationCheckA/B: the kind of check, whether a check is due (checkActivation), the request
 * parameters and their signature (by default a hash of the data; A adds the time). The SDK's
 * activation request goes to AMap's servers with the app's key; this app has no key and the
 * stand-in holds no request and no answer, so nothing here ever reports the SDK as activated.
 */
package com.autonavi.turnbyturn;

import android.content.Context;

import java.util.List;

public abstract class SdkActivationCheck {
    protected final int checkType;

    protected SdkActivationCheck(int checkType) {
        this.checkType = checkType;
    }

    /** Whether this check is due now. */
    protected abstract boolean checkActivation(Context context);

    protected abstract String buildParams(List<SdkInfo> sdkList);

    protected String buildSignature(String data) {
        return HashUtils.hash(data);
    }
}
