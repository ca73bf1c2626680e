/*
 * Splits a URL's query into name/value pairs, decoded with a chosen charset, and rebuilds a URL
 * without its query and fragment. decodeParamsFromRequest makes a java.net.URI and passes it to
 * parse. parse feeds a Scanner over the raw query to the overload that fills the list, which
 * decodes each piece. getValue then looks a pair up by name.
 */
package com.dorrorel.gcp.ui.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class UrlParser {

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    /**
     * Used by decode only when code is null. decodeParamsFromRequest turns a null code into utf-8,
     * so only direct parse calls reach this default.
     */
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";


    /**
     * 注意此方法解析网络请求的数据
     */
    public static List<NameValuePair> decodeParamsFromRequest(String url) {

        return decodeParamsFromRequest(url, null);
    }

    /**
     * 注意此方法解析网络请求的数据
     *
     * @param url 完整的链接
     * @param code 编码方式
     * @return KEY，VALUE集合
     */
    public static List<NameValuePair> decodeParamsFromRequest(String url , String code) {
        // Stays null when the URL is malformed, a parameter is bad, or the charset is unknown. A
        // URL with no query gives an empty list instead, so callers must handle both.
        List<NameValuePair> nameValuePairList = null;
        try {
            URI uri = new URI(url);
            nameValuePairList = parse(uri,code == null?"utf-8":code );
        } catch (URISyntaxException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return nameValuePairList;
    }

    /**
     * 注意此方法解析网络请求的数据
     */
    public static List<NameValuePair> parse(final URI uri, String code) {
        // An immutable empty list is returned when there is no query, so callers must not add to
        // it.
        List<NameValuePair> result = Collections.emptyList();
        // The raw query keeps its percent escapes, so an encoded & or = inside a value is not
        // split. Decoding happens per piece afterwards.
        final String query = uri.getRawQuery();
        if (query != null && query.length() > 0) {
            result = new ArrayList<NameValuePair>();
            parse(result, new Scanner(query), code);
        }
        return result;
    }

    public static void parse(final List<NameValuePair> parameters, final Scanner scanner, String code) {
        scanner.useDelimiter(PARAMETER_SEPARATOR);
        while (scanner.hasNext()) {
            // Examples of the split: "id=12" gives name id and value 12. "a" and "a=" both give
            // one part, so the value is null. "=" gives no parts and is rejected. "a=1=2" gives
            // three parts and is rejected.
            final String[] nameValue = scanner.next().split(NAME_VALUE_SEPARATOR);
            if (nameValue.length == 0 || nameValue.length > 2)
                throw new IllegalArgumentException("bad parameter");

            final String name = decode(nameValue[0],code);
            String value = null;
            if (nameValue.length == 2)
                value = decode(nameValue[1], code);
            parameters.add(new NameValuePair(name, value));
        }
    }

    /**
     * URLDecoder also turns + into a space. A malformed escape or an unknown charset name ends up
     * as IllegalArgumentException.
     */
    private static String decode(final String content, String code) {
        try {
            return URLDecoder.decode(content, code == null ? DEFAULT_CONTENT_CHARSET : code);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }


    /**
     * 注意此方法解析网络请求的网址
     * 对传入的URL做解析，如decodeUrlFromRequest("http://www.baidu.com?id=1232")
     */
    public static String decodeUrlFromRequest(String url){
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        try {
            URI result = new URI(scheme,uri.getUserInfo(),host,uri.getPort(),path,null,null);

            return result.toString();
        } catch (URISyntaxException|IllegalArgumentException e) {
            e.printStackTrace();
        }

        // null is the result when the parts cannot form a URI.
        return null;
    }

    /**
     * Returns the value of the first pair whose name matches, ignoring case. It gives null both
     * for a missing name and for a name without a value. The list must not be null, so check
     * decodeParamsFromRequest's result first.
     */
    public static String getValue(List<NameValuePair> nameValuePairs,String key) {
        for (NameValuePair nameValuePair : nameValuePairs) {

            if (nameValuePair.getName().equalsIgnoreCase(key))
                return nameValuePair.getValue();

        }
        return null;
    }

    /**
     * Immutable pair. The value is null for a parameter written without "=value", and equals and
     * hashCode treat null fields as equal to each other.
     */
    public static class NameValuePair {

        private String name;
        private String value;

        public NameValuePair(String name,String value){
            super();
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "NameValuePair{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NameValuePair that = (NameValuePair) o;

            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            return !(value != null ? !value.equals(that.value) : that.value != null);

        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 * hash(name) + hash(value), with a null field counting
            // as 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }

}
