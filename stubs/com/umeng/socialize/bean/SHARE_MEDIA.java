/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only: the platforms they name.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
