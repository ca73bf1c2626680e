package com.umeng.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (title, text, link and a picture) to WeChat, WeChat Moments, QQ or Qzone
 * through the Umeng social SDK. The picture is either a bitmap or an image address. Whatever the
 * platform answers (done, failed or cancelled), the listener set with setUmShareListener is told
 * that the share is over.
 */
public class ThirdLoginAndShareUtil {

    /**
     * Told once a share has ended, whatever its outcome, e.g. to release the shared bitmap.
     */
    public interface UmengShareCallBack {
        void shareCallBack();
    }

    /**
     * Null after clear.
     */
    private Activity mActivity;
    private UmengShareCallBack mUmShareListener;

    /**
     * One listener serves every share. The start of a share is ignored; the three endings each
     * count as the share being over.
     */
    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            onShareEnd();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            onShareEnd();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            onShareEnd();
        }
    };

    public ThirdLoginAndShareUtil(Activity activity) {
        mActivity = activity;
    }

    public void setUmShareListener(UmengShareCallBack listener) {
        mUmShareListener = listener;
    }

    public void shareWeixin(String title, String content, String targetUrl, Bitmap bitmap) {
        share(SHARE_MEDIA.WEIXIN, title, content, targetUrl, image(bitmap));
    }

    public void shareWeixin(String title, String content, String targetUrl, String imageUrl) {
        share(SHARE_MEDIA.WEIXIN, title, content, targetUrl, image(imageUrl));
    }

    public void shareWeixinFriend(String title, String content, String targetUrl, Bitmap bitmap) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl, image(bitmap));
    }

    public void shareWeixinFriend(String title, String content, String targetUrl, String imageUrl) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl, image(imageUrl));
    }

    public void shareQq(String title, String content, String targetUrl, Bitmap bitmap) {
        share(SHARE_MEDIA.QQ, title, content, targetUrl, image(bitmap));
    }

    public void shareQq(String title, String content, String targetUrl, String imageUrl) {
        share(SHARE_MEDIA.QQ, title, content, targetUrl, image(imageUrl));
    }

    public void shareQzone(String title, String content, String targetUrl, Bitmap bitmap) {
        share(SHARE_MEDIA.QZONE, title, content, targetUrl, image(bitmap));
    }

    public void shareQzone(String title, String content, String targetUrl, String imageUrl) {
        share(SHARE_MEDIA.QZONE, title, content, targetUrl, image(imageUrl));
    }

    /**
     * Drops the activity and the listener; a share started afterwards does nothing.
     */
    public void clear() {
        mActivity = null;
        mUmShareListener = null;
    }

    private void share(SHARE_MEDIA platform, String title, String content, String targetUrl, UMImage image) {
        // After clear nothing is shared and no callback comes.
        if (mActivity == null) {
            return;
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);
        // Without a picture the page is shared with no thumbnail.
        if (image != null) {
            web.setThumb(image);
        }
        new ShareAction(mActivity).setPlatform(platform).withMedia(web).setCallback(mShareListener).share();
    }

    private UMImage image(Bitmap bitmap) {
        // A null bitmap, or a cleared helper, gives no picture.
        return bitmap == null || mActivity == null ? null : new UMImage(mActivity, bitmap);
    }

    private UMImage image(String imageUrl) {
        // A null or empty address gives no picture.
        return imageUrl == null || imageUrl.length() == 0 || mActivity == null ? null : new UMImage(mActivity, imageUrl);
    }

    private void onShareEnd() {
        // After clear nobody is told.
        if (mUmShareListener != null) {
            mUmShareListener.shareCallBack();
        }
    }
}
