/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.util;

/**
 * Signs request URLs for the "token" header of PrivacyRequest and of the uploads.
 */
public class PrivacyUtil {

    /**
     * The token of a URL as sent (with its query): md5 of the URL, lower-case hex.
     */
    public static String sign(String url) {
        return Md5.hex(url == null ? "" : url);
    }
}
