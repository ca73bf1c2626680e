/*
 * Declares one callback that an implementer uses to try again.
 */
package com.dorrorel.gcp.widget.vp;

public interface Retry {
    void retry();
}
