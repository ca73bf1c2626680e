package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A news item of a series (news id, title, link, creation time in seconds, type id).
 */
public class CollectNewsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String newsId;
    public String newsTitle;
    public String newsLink;
    /**
     * Seconds as text, not milliseconds; multiply by 1000 before building a Date.
     */
    public String createDate;
    public String typeid;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCreateDate() {
        return createDate;
    }
}
