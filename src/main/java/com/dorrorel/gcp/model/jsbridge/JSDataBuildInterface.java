package com.dorrorel.gcp.model.jsbridge;

/**
 * An answer of the JS bridge to the page: build() gives the object, as JSON, that the page's
 * window.xcarjsapi.jsCallBack receives.
 */
public interface JSDataBuildInterface {

    /**
     * Each call builds a new JSON string; the page reads the top-level "unique" and "data".
     */
    String build();
}
