/*
 * Holds one row of two texts, a name shown as the title and its values.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * 一行内容包含两个文本（一个为title，名称，一个为内容）
 */
public class SectionListViewComposer implements Serializable {
    private static final long serialVersionUID = 2L;

    public static final String TAG = SectionListViewComposer.class
            .getSimpleName();

    public String name;

    public String values;

    public SectionListViewComposer(String name, String values) {
        // A null name or the literal text "null" is stored as a single space, while values is
        // stored as given, null included.
        if (name == null || "null".equals(name)) {
            this.name = " ";
        } else {
            this.name = name;
        }
        this.values = values;
    }

}
