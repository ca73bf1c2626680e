/*
 * Base for ActiveAndroid rows that can also be read from JSON: it holds the status and message
 * fields Gson reads, default constants, and helpers that subclasses call from their analyse
 * overrides.
 */
package com.dorrorel.gcp.model;

import com.activeandroid.Model;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDbModel<T> extends Model implements Serializable, Cloneable {
    public static final int INTEGER_DEFAULT = -1;
    public static final String STR_DEFAULT = "";
    public static final double DOUBLE_DEFAULT = -1d;
    public static final long LONG_DEFAULT = -1;

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Returns null unless a subclass overrides it to fill the object from JSON.
     */
    public T analyse(Object data) throws JSONException {
        return null;
    }


    /**
     * A JSONObject is returned as is; anything else is turned into text with String.valueOf and
     * parsed through NBSJSONObjectInstrumentation.init.
     */
    protected JSONObject build(Object data) throws JSONException {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return NBSJSONObjectInstrumentation.init(String.valueOf(data));
    }

    protected int calculateArrayLength(JSONArray jsonArray) {
        // A null array counts as empty, so loops over it run zero times.
        return jsonArray == null ? 0 : jsonArray.length();
    }
}
