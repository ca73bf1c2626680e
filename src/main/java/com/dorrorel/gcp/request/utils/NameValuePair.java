package com.dorrorel.gcp.request.utils;

/**
 * One decoded parameter of a query string; the value is null for a name without "=".
 */
public class NameValuePair {

    private final String name;
    private final String value;

    /**
     * Neither argument is checked. A null value is kept, and it differs from "".
     */
    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
