/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only: the share callback that the maker's ThirdLoginAndShareUtil hands to
 * ShareAction.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
