/*
 * Declares callbacks for showing loading, complete and failure states.
 */
package com.dorrorel.gcp.widget.vp;

public interface PlaceHolder {
    void setLoading();

    void setComplete();

    void setFailure();
}
