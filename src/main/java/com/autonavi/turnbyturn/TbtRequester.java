/*
 * Sends a route-calculation request over HTTPS. The constructor stores the request inputs and
 * builds the X-INFO header once from the SDK info. requestRoute then builds the body, the signed
 * headers and the URL, and posts the request through a shared TbtHttpClient. The timeouts are
 * static, so setConnectTimeout and setReadTimeout change every later request of every instance.
 */
package com.autonavi.turnbyturn;

import android.content.Context;

import com.amap.api.navi.ITBTControl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 路线数据请求类。
 */
public class TbtRequester extends TbtBaseRequester {
	public ITBTControl tbtControl;
	String appKey = null;
	int requestType = 0;
	String routeData = null;
	int routeId = 0;
	int sessionType = 0;
	byte[] extraData = null;
	TbtHttpClient transport = null;
	Context context = null;
	String xInfo = null;
	/**
	 * Milliseconds, so 30 * 1000 gives 30 seconds by default.
	 */
	protected static int connectTimeout = 30 * 1000;
	protected static int readTimeout = 30 * 1000;
	SdkInfo sdkInfo = null;

	public static void setConnectTimeout(int timeout) {
		connectTimeout = timeout;
	}

	public static void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}

	/**
	 * 构造函数
	 * 
	 * @param tbtControl
	 *            <code>ITBTControl</code>对象
	 * @param context
	 *            <code>Context</code>对象
	 * @param appKey
	 *            APP KEY
	 * @param reqType
	 *            请求类型
	 * @param routeData
	 *            算路参数
	 * @param routeId
	 *            算路请求ID
	 * @param sessionType
	 *            会话类型
	 * @param extraData
	 *            补充数据
	 */
	public TbtRequester(ITBTControl tbtControl, Context context, String appKey,
			int reqType, String routeData, int routeId, int sessionType,
			byte[] extraData) {
		// A failure here is swallowed, and buildXInfo then receives a null sdkInfo.
		try {
			sdkInfo = new SdkInfo.Builder("navi", "1.8.0",
					"AMAP_SDK_Android_NAVI_1.8.0")
					.setExtra(TbtUtils.getSdkExtra()).build();

		} catch (TbtException e) {
			// sdkInfo stays null
		}
		HashMap<String, String> filteredKeys = new HashMap<String, String>();
		xInfo = HeaderUtils.buildXInfo(context,
				sdkInfo,
				filteredKeys);
		this.tbtControl = tbtControl;
		this.appKey = appKey;
		this.requestType = reqType;
		this.routeData = routeData;
		this.routeId = routeId;
		this.sessionType = sessionType;
		this.extraData = extraData;
		this.transport = TbtHttpClient.getInstance(false);
		this.context = context;
	}

	@Override
    public void release() {
	}

	public byte[] requestRoute() throws TbtException {
		byte[] response = null;

		Map<String, String> headers = new HashMap<String, String>();
		TbtHttpRequest request = new TbtHttpRequest();
		request.setReadTimeout(readTimeout);
		request.setConnectTimeout(connectTimeout);
		try {
			// The second argument is the request type as text: the leading plus on requestType is
			// unary arithmetic, so a reqType of 3 becomes "3".
			byte[] parameters = TbtUtils.buildRequestBody(
					appKey,
					+ requestType + "", this.extraData, routeData);

			headers.clear();
			headers.put("X-INFO", xInfo);
			headers.put("platinfo", String.format(Locale.US,
					"platform=Android&sdkversion=%s&product=%s",
					"1.8.0", "navi"));
			headers.put("logversion", "2.1");
			headers.put("KEY", KeyUtils.getKey(context));
			// The same timestamp goes into the ts header and into the scode calculation, so the
			// two headers stay paired.
			String ts = HeaderUtils.currentTimestamp();
			String scode = HeaderUtils.buildScode(
					context,
					ts,
					"key=" + KeyUtils.getKey(context));

			headers.put("ts", ts);
			headers.put("scode", scode);
			request.setHeaders(headers);
			// routeId becomes the id query parameter, so 7 gives ...sdk?id=7.
			String url = "https://restapi.amap.com/v3/proxy/sdk?id="
					+ this.routeId;
			request.setUrl(url);

			request.setProxy(ProxyUtils.getProxy(context));
			request.setBody(parameters);
			response = transport.makeRequest(request);

			return response;
		} catch (TbtException e) {
			throw e;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}
}
