/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.util;

/**
 * Password hashing for the salted login (URL_GET_SALT gives the salt, URL_LOGIN takes the hash).
 */
public class EncryptUtil {

    /**
     * md5(md5(password) + salt), lower-case hex. The backend checks the password with the same formula.
     */
    public static String encryptPassword(String password, String salt) {
        return Md5.hex(Md5.hex(password == null ? "" : password) + (salt == null ? "" : salt));
    }
}
