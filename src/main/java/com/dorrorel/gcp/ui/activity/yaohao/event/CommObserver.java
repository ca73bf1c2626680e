package com.dorrorel.gcp.ui.activity.yaohao.event;

import java.io.Serializable;

/**
 * A screen that listens to the lottery screens' shared {@link CommObservable}.
 */
public interface CommObserver {

    /**
     * An event posted through {@link CommObservable#doSomething(Serializable)}, for example
     * YaoHaoAddResultFragment.SCUCEED_ADD once a number was added.
     */
    void doSometing(Serializable event);
}
