/*
 * Stand-in for the Tingyun (NetworkBench) APM agent (com.networkbench.agent), which no registry
 * here serves. Written from the app's callers only: the measured call is made as is, unmeasured.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
