/*
 * Signs request parameters by adding a fixed salt entry, sorting the parameters by key, joining
 * their values in that order and hashing the result with EncryptUtil.MD5 to get a token. One entry
 * point takes a URL and rebuilds its query string from the parsed parameters, with the salt
 * stripped and the token appended. The other takes a parameter map, signs it in place and returns
 * it. Parameters with null or empty names or values are left out before hashing.
 */
package com.dorrorel.gcp.utils.encryp;

import com.dorrorel.gcp.request.utils.NameValuePair;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    private static final String KEY_SIGNED_KEY = "signedKey";
    private static final String KEY_TOKEN = "token";

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * 1. 获取url中的所有参数
     * 2. 将参数和固定的salt组装在一起，进行加密
     * 3. 将token通过key-value的形式再添加到请求参数中
     * 4. 通过build产生带有token的url
     */

    /**
     * 通过URl构造sign
     */
    public static String sign(String originUrl) {
        List<NameValuePair> params = NetUtils.decodeParamsFromRequest(originUrl);
        Map<String, String> paramsMap = genParams(params);
        String token = token(paramsMap);
        // The URL comes back unchanged when it has no parameters, because genParams then yields
        // null and token() returns null.
        return token != null ? buildUrl(originUrl, paramsMap, token) : originUrl;
    }

    /**
     * 将各种参数经过加密，生成sign，然后添加自信的sign字段添加到参数中去，生成参数列表并返回
     * @return Map 所有的参数，用于传递和拼接
     */
    public static Map<String, String> sign(Map<String, String> params) {
        // This changes the caller's map, which must be mutable. The salt is added, empty entries
        // are removed by genTreeMap, the token is stored and the salt is removed again. For
        // example, {b=2, a=1} sorts to a, b, signedKey, so the hash input is "1" + "2" + the salt
        // value.
        if (params != null) {
            addSalt(params);
            String token = token(genTreeMap(params));
            params.put(KEY_TOKEN, token);
            // The salt is removed only after hashing, so it shapes the token but is not returned
            // with the parameters.
            params.remove(KEY_SIGNED_KEY);
        }
        return params;
    }

    /**
     * 从{@link NameValuePair} 生成Map
     */
    public static Map<String, String> genParams(List<NameValuePair> params) {
        Map<String, String> paramsMap = null;
        if (params != null && params.size() > 0) {
            // A TreeMap keeps its keys in ascending String order, which fixes the order in which
            // values are concatenated for the hash. When a name repeats, its last value wins.
            paramsMap = new TreeMap<>();
            addSalt(paramsMap);
            for (NameValuePair param : params) {
                if (checkValid(param)) {
                    paramsMap.put(param.getName(), param.getValue());
                }
            }
        }

        return paramsMap;
    }

    /**
     * 将传递的所有参数消除空项之后转换为{@link TreeMap},其中key是根据升序排列的
     */
    public static TreeMap<String, String> genTreeMap(Map<String, String> params) {
        TreeMap<String, String> treeMap = null;
        if (params != null && params.size() > 0) {
            // remove invalid key-value pair
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String,String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                if (!checkValid(entry)) {
                    iterator.remove();
                }
            }

            // convert to TreeMap
            treeMap = new TreeMap<>(params);
        }

        return treeMap;
    }

    private static boolean checkValid(NameValuePair param) {
        boolean valid = false;
        if (param != null && !TextUtil.isEmpty(param.getName()) & !TextUtil.isEmpty(param.getValue())) {
            valid = true;
        }

        return valid;
    }

    private static boolean checkValid(Map.Entry<String, String> param) {
        boolean valid = false;

        if (param != null && !TextUtil.isEmpty(param.getKey()) && !TextUtil.isEmpty(param.getValue())) {
            valid = true;
        }

        return valid;
    }

    private static String buildUrl(String originUrl, Map<String, String> params, String token) {
        // A URL without '?' is returned as is, even though a token was computed. Otherwise
        // everything after the first '?' is replaced by the rebuilt query.
        if (originUrl.contains("?")) {
            String comStr = originUrl.split("\\?")[0];
            originUrl = comStr + buildParams(params, token);
        }
        return originUrl;
    }

    private static String buildParams(Map<String, String> params, String token) {
        String paramsStr = "";
        if (params != null && params.size() > 0) {
            // The salt is stripped so it is never written into the URL. Values are encoded with
            // NetUtils.encode, while keys and the token are appended as they are. For example,
            // {a=1, b=2} gives "?a=1&b=2&token=" plus the token.
            removeSalt(params);
            StringBuilder sb = new StringBuilder("?");
            for (Map.Entry<String, String> next: params.entrySet()) {
                sb.append(next.getKey()).append(NAME_VALUE_SEPARATOR).append(NetUtils.encode(next.getValue()))
                        .append(PARAMETER_SEPARATOR);
            }
            sb.append(KEY_TOKEN).append(NAME_VALUE_SEPARATOR).append(token);
            paramsStr = sb.toString();
        }

        return paramsStr;
    }

    private static void addSalt(Map<String, String> params) {
        if (params != null) {
            params.put(KEY_SIGNED_KEY, "SIGNED_KEY_PLACEHOLDER");
        }
    }

    private static void removeSalt(Map<String, String> params) {
        if (params != null && params.containsKey(KEY_SIGNED_KEY)) {
            params.remove(KEY_SIGNED_KEY);
        }
    }

    private static String token(Map<String, String> params) {
        String token = null;
        if (params != null && params.size() > 0) {
            // Any existing token entry is dropped so an earlier signature cannot feed into the new
            // hash. This removes it from the map that was passed in.
            if (params.containsKey(KEY_TOKEN)) {
                params.remove(KEY_TOKEN);
            }
            StringBuilder sb = new StringBuilder();
            // Only values are concatenated, not keys, in the map's iteration order. Both callers
            // pass TreeMaps, so that order is ascending by key.
            for (Map.Entry<String, String> next: params.entrySet()) {
                if (next.getKey() != null && next.getValue() != null) {
                    sb.append(next.getValue());
                }
            }

            token = EncryptUtil.MD5(sb.toString());
        }

        return token;
    }
}
