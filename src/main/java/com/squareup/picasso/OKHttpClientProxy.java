package com.squareup.picasso;

import com.squareup.okhttp.OkHttpClient;

/**
 * Callback that receives the OkHttpClient so proxy settings can be applied to it before it is
 * used.
 */
public interface OKHttpClientProxy {
	/** Set Proxy to OkHttpClient **/
	void proxyOKHttp(OkHttpClient client);
}
