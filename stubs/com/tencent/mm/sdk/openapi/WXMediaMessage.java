/*
 * Stand-in for the WeChat Open SDK (old libammsdk API, com.tencent.mm.sdk.openapi), which no
 * registry here serves. Written from the app's callers only: the message the app fills in.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a message carries: an image, a web page. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
