package com.dorrorel.gcp.request.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL into its address (everything before "?" and "#") and its query parameters, decoded
 * as UTF-8. A null or empty URL gives an empty request.
 */
public class HttpRequestParser {

    /**
     * Example: "a?x=1&x=2&y#f" gives address "a", x = "1" and y = "".
     */
    public static Request parse(String url) {
        if (url == null) {
            return new Request("", Collections.<String, String>emptyMap());
        }
        String withoutFragment = url;
        // The fragment is cut off first, so a "?" after "#" never starts a query. Example:
        // "a#b?c=1" gives address "a" and no parameters.
        int hash = withoutFragment.indexOf('#');
        if (hash >= 0) {
            withoutFragment = withoutFragment.substring(0, hash);
        }
        String address = withoutFragment;
        Map<String, String> parameters = new LinkedHashMap<>();
        int question = withoutFragment.indexOf('?');
        if (question >= 0) {
            address = withoutFragment.substring(0, question);
            String query = withoutFragment.substring(question + 1);
            // Empty pairs, as from "&&", are skipped rather than read as a parameter with an empty
            // name.
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                // A pair without "=" is a name with the value "". A pair "=v" gives the name "".
                String name = decode(equals >= 0 ? pair.substring(0, equals) : pair);
                String value = equals >= 0 ? decode(pair.substring(equals + 1)) : "";
                // The first occurrence of a name is the one kept.
                if (!parameters.containsKey(name)) {
                    parameters.put(name, value);
                }
            }
        }
        return new Request(address, parameters);
    }

    /**
     * URLDecoder also turns "+" into a space.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape is kept as it was sent.
            return text;
        }
    }

    public static class Request {

        private final String requestURI;
        private final Map<String, String> parameters;

        /**
         * The map is held as given; the getters only read from it.
         */
        Request(String requestURI, Map<String, String> parameters) {
            this.requestURI = requestURI;
            this.parameters = parameters;
        }

        /**
         * The URL without its query and fragment.
         */
        public String getRequestURI() {
            return requestURI;
        }

        /**
         * The decoded value of the parameter, "" for a name without a value, null when absent.
         */
        public String getParameter(String name) {
            return parameters.get(name);
        }
    }
}
