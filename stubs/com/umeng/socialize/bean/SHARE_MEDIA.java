/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only: the platforms they name (sign-in with QQ and WeChat; sharing to
 * WeChat, WeChat Moments, QQ and Qzone through the maker's ThirdLoginAndShareUtil).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
