/*
 * Creates a Weibo helper on start and hands it the share responses that arrive in intents and the
 * SSO results that arrive through onActivityResult. The outcome of each share response is then
 * logged.
 */
package com.dorrorel.gcp.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;

/**
 * 作为一个Activity实现新浪微博的SSO授权接口.
 */
public class SinaWeiboActivity extends BaseActivity implements IWeiboHandler.Response {
	private static final String TAG = SinaWeiboActivity.class.getSimpleName();

	public SinaWeiboUtil mSinaWeiboUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSinaWeiboUtil = new SinaWeiboUtil(this);
		// Only a recreated activity passes its starting intent on here; a first start does not.
		if (savedInstanceState != null) {
			// 从bundle对象里面获取相应的数据
			// App接收到微博客户端分享消息
			mSinaWeiboUtil.setWeiboShareResponse(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSinaWeiboUtil.setWeiboShareResponse(intent, this);
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 are logged as success, cancellation and failure with the error message;
		// other codes are ignored.
		switch (baseResp.errCode) {
			case 0:
				Logger.i(TAG, "succeed!");
				break;
			case 1:
				Logger.i(TAG, "user cancelled");
				break;
			case 2:
				Logger.d(TAG, "failed. error message = " + baseResp.errMsg);
				break;
			default:
				break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSinaWeiboUtil is created in onCreate, so it is set by the time results arrive here.
        mSinaWeiboUtil.setSsoActivityResult(requestCode, resultCode, data);
    }
}
