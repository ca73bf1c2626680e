/*
 * Turns a JSON string into a T using the Gson passed in.
 */
package com.dorrorel.gcp.request.analyst;

import com.google.gson.Gson;

/**
 * Describe: 数据解析器
 */
public interface Analyst<T> {
    T analyseToModel(Gson gson, String json);
}
