package com.dorrorel.gcp.ui;

/**
 * A page whose content is loaded only when it is shown; the caller passes what the loading is for
 * (often the page itself, or the view of a presenter).
 */
public interface LazyLoad<T> {

    /**
     * Called by the host when the page is shown, not at creation.
     */
    void lazyLoad(T data);
}
