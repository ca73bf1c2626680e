package com.dorrorel.gcp.utils.encryp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits; null counts as "". SignUtil signs the
     * parameters with it.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte is written as two hex digits, high nibble first. The & 0xf drops the
                // sign extension of a negative byte, so byte 0xA5 (-91) gives "a5".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected at run time.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The hashed form of a value sent beside it in clear, such as encryptedTelephone next to
     * telephone, so the server can tell the value was not altered on the way.
     */
    public static String token(String value) {
        return MD5(value);
    }

    /**
     * md5(md5(password) + salt), the salt coming from the server's salt request. The Volley
     * stand-in (com.foolchen.volley.util.EncryptUtil) hashes the same way for the newer login.
     */
    public static String encryptPassword(String password, String salt) {
        // The salt is appended to the 32-digit hex of the password's hash, then hashed again. A
        // null salt counts as "".
        return MD5(MD5(password) + (salt == null ? "" : salt));
    }
}
