package com.dorrorel.gcp.ui.activity.yaohao.event;

import java.io.Serializable;

/**
 * A screen that listens to the lottery screens' shared {@link CommObservable}.
 */
public interface CommObserver {

    /**
     * An event posted through {@link CommObservable#post(Serializable)}, for example
     * YaoHaoAddResultFragment.SCUCEED_ADD once a number was added.
     */
    void onEvent(Serializable event);
}
