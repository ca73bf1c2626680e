package com.dorrorel.gcp.ui.web;

/**
 * A web page's decision on a link the page opens: whether the page handles it itself (override)
 * and the address it is about. When not overridden, the WebView loads that address.
 */
public class OverrideUrlModel {

    private final boolean override;
    private final String url;

    public OverrideUrlModel(boolean override, String url) {
        this.override = override;
        // A null url or the same link leaves loading to the WebView, with the original link.
        this.url = url;
    }

    public boolean isOverride() {
        return override;
    }

    public String getUrl() {
        return url;
    }
}
