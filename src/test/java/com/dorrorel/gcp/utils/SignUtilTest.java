package com.dorrorel.gcp.utils;

import static org.junit.Assert.assertEquals;

import com.dorrorel.gcp.utils.encryp.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed requests: token = MD5 (lower-case hex) of the non-empty parameter values plus the
 * signedKey salt, in key order; the salt itself is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    @Test
    public void formParametersGetTheTokenOfTheirValuesInKeyOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("seriesId", "20");
        params.put("cityId", "1");
        // An empty value goes into neither the token nor the returned map.
        params.put("empty", "");

        Map<String, String> signed = SignUtil.sign(params);

        // md5("1" + "20" + "SIGNED_KEY_PLACEHOLDER"): cityId < seriesId < signedKey
        assertEquals("8c81c0ba279de593b644dcfa7b5829aa", signed.get("token"));
        // The two non-empty parameters plus token; "empty" is dropped.
        assertEquals(3, signed.size());
        assertEquals("1", signed.get("cityId"));
        assertEquals("20", signed.get("seriesId"));
    }

    @Test
    public void aGetUrlIsRebuiltSortedWithItsDecodedValuesSigned() {
        // The city name arrives percent-encoded. The token is computed over the decoded value,
        // while the rebuilt URL keeps it encoded, sorts the keys, drops the empty one and puts
        // token last.
        String url = "http://mi.carsite.example/interface/gcpapp/list.php"
                + "?cityName=%E4%B8%8A%E6%B5%B7&cityId=1&empty=";

        // md5("1" + "上海" + "SIGNED_KEY_PLACEHOLDER") over the decoded value
        assertEquals("http://mi.carsite.example/interface/gcpapp/list.php"
                        + "?cityId=1&cityName=%E4%B8%8A%E6%B5%B7&token=14613f1eeb52340bb0fe97f11b65f8de",
                SignUtil.sign(url));
    }
}
