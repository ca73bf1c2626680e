/*
 * Stand-in for the AMap navigation SDK 1.x internal interface com.amap.api.navi.ITBTControl, which
 * no registry here serves in a usable form. Written from its only callers (com.autonavi.turnbyturn
 * TbtNetTask/TbtRequester): the lock they hold while handing a network answer to the turn-by-turn
 * engine, and the two engine parts they hand it to. Nothing in the stand-in implements it.
 */
package com.amap.api.navi;

public interface ITBTControl {

    /** Held while results are delivered, so that the engine is not torn down meanwhile. */
    Object DESTROY_LOCK = new Object();

    Tbt getTBT();

    FrameForTbt getFrameForTBT();

    /** The turn-by-turn engine that receives the network answers. */
    interface Tbt {
        void receiveNetData(int moduleId, int connectionId, byte[] data, int length);

        void setNetRequestState(int moduleId, int connectionId, int state);
    }

    /** The frame around the engine, told the state of a route request. */
    interface FrameForTbt {
        void setRouteRequestState(int state);
    }
}
