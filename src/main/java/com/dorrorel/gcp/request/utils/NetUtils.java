/*
 * Network helpers: connection checks through ConnectivityManager, image uploads that send bytes
 * through ProgressRequestHelper.upload and pull a URL out of the JSON reply, lookup of a local
 * IPv4 address, and URL query parsing and encoding. The query path goes decodeParamsFromRequest,
 * then parse(URI), then parse(Scanner), with decode applied to each name and value. Any parse or
 * charset failure there surfaces as an IllegalArgumentException, which decodeParamsFromRequest
 * turns into a null result.
 */
package com.dorrorel.gcp.request.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.utils.TextUtil;

import de.greenrobot.common.io.IoUtils;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

public class NetUtils {
    public static final String NET_TYPE_WIFI = "wifi";

    public static final String NET_TYPE_3G = "3g";

    public static void error(Context context, String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 检测网络是否是wifi
     *
     * @return true 代表是wifi，false没有网络或者是流量
     */
    public static boolean isWifi() {
        // Uses the application context from AppUtils, so no caller context is needed; with no
        // active network the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 检测网络是否是gprs
     *
     * @return true 代表是gprs，false没有网络或者是wifi
     */
    public static boolean isMobile() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    // 检查网络是否可用
    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isAvailable();
    }

    public static String uploadImageByOkHttp(String path, String UID, String filePath) {
        String url = null;
        try {
            // The whole file is read into memory before the upload; a missing file, an IO failure
            // or malformed JSON lands in the catch, and the method returns null.
            String result = ProgressRequestHelper.upload(path, UID, IoUtils.readAllBytesAndClose(new FileInputStream(filePath)), null);

            JSONObject json = new JSONObject(result);
            // When the reply has no url, or a JSON null for it, the msg text is returned in its
            // place, so callers get either a link or the server's message.
            if (!json.isNull("url")) {
                url = json.getString("url");
            } else {
                url = json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String uploadUserIconByOkHttp(String path, String UID, byte[] file) {
        String url = null;
        try {
            String result = ProgressRequestHelper.upload(path, UID, file, null);
            JSONObject json = new JSONObject(result);
            // Three outcomes: status 1 gives data.imageUrl (or an empty string if it is absent),
            // any other status gives an empty string, and an exception gives null.
            if (json.optInt("status") == 1) {
                JSONObject jsonData = json.getJSONObject("data");
                url = jsonData.optString("imageUrl", "");
            } else {
                url = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String uploadPicture(String path, String UID, byte[] file) {
        String url = null;
        try {
            String result = ProgressRequestHelper.upload(path, UID, file, null);
            JSONObject json = new JSONObject(result);
            // Same handling as uploadUserIconByOkHttp: an empty string for a refused upload, null
            // when the request or parsing throws.
            if (json.optInt("status") == 1) {
                JSONObject jsonData = json.getJSONObject("data");
                url = jsonData.optString("imageUrl", "");
            } else {
                url = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * 获取网络类型
     *
     * @return
     */
    public static String getNetType() {
        // Anything not on Wi-Fi reports 3g, including mobile data and no connection at all.
        if (isWifi()) {
            return NET_TYPE_WIFI;
        } else {
            return NET_TYPE_3G;
        }
    }

    public static String getIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Interfaces whose display name contains wlan are skipped, so their addresses are
                // never returned.
                if (intf.getDisplayName().contains("wlan")) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address that is not one of the two
                    // listed strings; if none qualifies, or enumeration fails, the result is the
                    // text error.
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address && !"10.0.2.15".equals(inetAddress.getHostAddress())
                            && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "error";
    }

    public static List<NameValuePair> decodeParamsFromRequest(String request) {
        return decodeParamsFromRequest(request, null);
    }

    public static List<NameValuePair> decodeParamsFromRequest(String request, String charset) {
        try {
            URI uri = new URI(request);
            // A null charset becomes utf-8 here, so the ISO-8859-1 fallback in decode is not
            // reached on this path.
            if (charset == null) {
                charset = "utf-8";
            }
            return parse(uri, charset);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Null means the request was not a valid URI, or a parameter could not be parsed or
        // decoded; an empty list means it had no query.
        return null;
    }

    public static List<NameValuePair> parse(
            final URI uri,
            final String charset) {
        // The shared empty list is immutable, so only results from a non-empty query can be added
        // to.
        List<NameValuePair> result = Collections.emptyList();
        final String query = uri.getRawQuery();
        if (query != null && query.length() > 0) {
            result = new ArrayList<NameValuePair>();
            // getRawQuery keeps percent escapes, so names and values are decoded one by one after
            // splitting; an escaped & or = inside a value therefore does not split it.
            parse(result, new Scanner(query), charset);
        }
        return result;
    }

    public static void parse(
            final List<NameValuePair> parameters,
            final Scanner scanner,
            final String charset) {
        scanner.useDelimiter(PARAMETER_SEPARATOR);
        while (scanner.hasNext()) {
            final String[] nameValue = scanner.next().split(NAME_VALUE_SEPARATOR);
            // split drops trailing empty strings, so 'a' and 'a=' both give one part and a null
            // value. '=' gives no parts and 'a=b=c' gives three, and both of those throw.
            if (nameValue.length == 0 || nameValue.length > 2)
                throw new IllegalArgumentException("bad parameter");

            final String name = decode(nameValue[0], charset);
            String value = null;
            if (nameValue.length == 2)
                value = decode(nameValue[1], charset);
            parameters.add(new NameValuePair(name, value));
        }
    }

    private static String decode(final String content, final String charset) {
        try {
            // URLDecoder also turns + into a space; a charset name the runtime does not know is
            // rethrown as IllegalArgumentException.
            return URLDecoder.decode(content,
                    charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }

    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    public static String encode(String content, String charset) {
        try {
            // Content that TextUtil.isEmpty accepts is returned unchanged instead of being
            // encoded.
            if (TextUtil.isEmpty(content)) return content;
            return URLEncoder.encode(content,
                    charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }

    public static String encode(String content) {
        return encode(content, "utf-8");
    }
}
