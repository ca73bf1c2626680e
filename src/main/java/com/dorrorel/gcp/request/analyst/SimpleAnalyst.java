/*
 * Parses with either a Class or a reflective Type; each constructor sets only one, and
 * analyseToModel uses clazz first when it is set.
 */
package com.dorrorel.gcp.request.analyst;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SimpleAnalyst<T> implements Analyst<T> {
    private Class<T> clazz;
    private Type type;

    public SimpleAnalyst(Class<T> clazz) {
        this.clazz = clazz;
    }

    public SimpleAnalyst(Type type) {
        this.type = type;
    }

    @Override
    public T analyseToModel(Gson gson, String json) {
        T t;
        if(clazz != null) {
            t = gson.fromJson(json, clazz);
        }else if(type != null) {
            t = gson.fromJson(json, type);
        }else {
            throw new NullPointerException("Class或者Type其中必须有有一个");
        }
        return t;
    }
}
