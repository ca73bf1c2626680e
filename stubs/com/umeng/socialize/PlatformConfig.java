/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only. No platform is configured, so the WeChat app id stays null.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    public static class Weixin {
        public String appId;

        public Weixin(SHARE_MEDIA media) {
        }
    }
}
