/*
 * Stand-in for the old Sina Weibo SDK v1 (com.weibo.sdk.android), which no registry here serves.
 * Written from the app's callers only: the authorisation callback the app implements.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onError(WeiboDialogError e);

    void onCancel();

    void onWeiboException(WeiboException e);
}
