/*
 * Event on the cache bus carrying a tag plus either a list or a single object. Which getter
 * returns non-null depends on the constructor used; the others return null.
 */
package com.dorrorel.gcp.job.cache;

import java.util.List;

public class CacheEvent<T> {

    private Object tag;

    private Object data;

    private List<T> list;

    public CacheEvent(final Object tag) {
        this.tag = tag;
    }

    public CacheEvent(final Object tag, final List<T> list) {
        this.tag = tag;
        this.list = list;
    }

    public CacheEvent(final Object tag, final Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }
}
