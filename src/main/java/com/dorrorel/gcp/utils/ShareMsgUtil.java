/*
 * Shares images and links to WeChat, and text with an image to Weibo, through their SDKs. When the
 * target app is not installed, it shows a short failure toast instead. Each send method builds the
 * SDK's message object and adds a 100x100 thumbnail where one is used. It then wraps the message
 * in a request with a transaction string and passes it to the API the caller supplies.
 * getImageFromPath reads back a bitmap stored under the AD_IMG_CACHE_PATH disk-cache directory,
 * finding it by the cache's hashed key for the URL.
 */
package com.dorrorel.gcp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.ui.GCPApplication;

import java.io.File;

public class ShareMsgUtil {

	/**
	 * Name of the disk-cache subdirectory returned by getImgBigDir, where getImageFromPath looks
	 * for cached files.
	 */
	private static final String AD_IMG_CACHE_PATH = "ad_imgcache";
	/**
	 * 微信分享
	 */
	public static boolean shareImgToWX(IWXAPI wxapi, int shareType, Bitmap bitmap) {
		// Stays false when WeChat is missing; otherwise it holds whatever sendReq returns.
		boolean result = false;

		if (wxapi.isWXAppInstalled()) {
			// The thumbnail is always forced to 100x100, whatever the source's aspect ratio, while
			// the full-size bitmap goes into the image object.
			Bitmap b = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

			WXImageObject imgObj = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			msg.thumbData = Util.bmpToByteArray(b, true);

			// The transaction id comes from GCPUtils using the "img" tag, while the other senders
			// use the current time in milliseconds.
			req.transaction = GCPUtils.buildTransaction("img");
			req.message = msg;
			// shareType is passed unchanged as the SDK scene, so the caller picks the destination
			// with the SDK's scene constants.
			req.scene = shareType;

			result = wxapi.sendReq(req);

		} else {
			Toast.makeText(GCPApplication.getContext(),
					GCPApplication.getContext().getString(R.string.text_share_faild_wx),
					Toast.LENGTH_SHORT).show();
		}

		return result;
	}
	
	public static void shareLinkToWx(IWXAPI api, int shareTo, String title, String description, String url, Bitmap bitmap){
		if (api.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
			// A null bitmap means no thumbnail. createScaledBitmap can hand back the same object
			// when no scaling is needed, so the identity check stops the thumbnail from being
			// recycled. In every other case the caller's bitmap is recycled here and must not be
			// used afterwards.
			Bitmap b = bitmap != null ? Bitmap.createScaledBitmap(bitmap, 100, 100, true) : null;
			if(bitmap != null && bitmap != b)
				bitmap.recycle();
            if (b != null)
                msg.thumbData = Util.bmpToByteArray(b, true);
 
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareTo;
            // The send result is not passed back to the caller.
            api.sendReq(req);
		} else {
			Toast.makeText(
					GCPApplication.getContext(),
					GCPApplication.getContext().getString(R.string.text_share_faild_wx),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The text and the bitmap go out together as one multi-message. The activity is needed by
	 * sendRequest and also supplies the failure string.
	 */
	public static void shareWeibo(IWeiboAPI weiboAPI, Activity activity, String message, Bitmap bitmap){
		if (weiboAPI.isWeiboAppInstalled()) {
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.textObject = getTextObj(message);
			weiboMessage.imageObject = getImageObj(bitmap);
			SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.multiMessage = weiboMessage;
			weiboAPI.sendRequest(activity, req);
		}else{
			Toast.makeText(GCPApplication.getContext(), activity.getString(R.string.text_share_faild_wb),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the path from the cache dir, the hashed key and a ".0" suffix. Returns null when
	 * decodeFile finds no readable image at that path.
	 */
	public static Bitmap getImageFromPath(String url){
		String fileName = ImageCache.hashKeyForDisk(url);
		File dir = getImgBigDir(GCPApplication.getContext());  
		String imagePath = dir.getAbsolutePath() + File.separator + fileName + ".0";
		Logger.i("DEBUG", "imagePath = " + imagePath);
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		return bitmap;
	}
	
	private static TextObject getTextObj(String message){
		TextObject textObject = new TextObject();
		textObject.text = message;
		return textObject;
	}
	
	private static ImageObject getImageObj(Bitmap bitmap){
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	public static File getImgBigDir(Context context) {
		return ImageCache.getDiskCacheDir(context, AD_IMG_CACHE_PATH);
	}
}
