/*
 * Stand-in for the Tingyun (NetworkBench) APM agent (com.networkbench.agent), which no registry
 * here serves. Written from the app's callers only. It records nothing and sends nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTrace {

    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }
}
