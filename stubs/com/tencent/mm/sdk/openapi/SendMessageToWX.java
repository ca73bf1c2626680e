/*
 * Stand-in for the WeChat Open SDK (old libammsdk API, com.tencent.mm.sdk.openapi), which no
 * registry here serves. Written from the app's callers only: the share request the app fills in.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req {
        /** Share to a chat. */
        public static final int WXSceneSession = 0;
        /** Share to the friends' timeline ("Moments"). */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
