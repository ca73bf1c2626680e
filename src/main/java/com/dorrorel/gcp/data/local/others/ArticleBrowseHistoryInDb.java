/*
 * Holds one article browse-history row as a plain greenDAO entity without logic; the index key is
 * separate from the article id, so the same article can be stored more than once unless the caller
 * prevents it.
 */
package com.dorrorel.gcp.data.local.others;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One read news article (browse history, newest by timestamp). Stored in table
 * "ARTICLE_BROWSE_HISTORY_IN_DB" of gcp.db.
 */
@Entity
public class ArticleBrowseHistoryInDb {

    /**
     * A null index, as the no-arg constructor leaves it, lets the database assign the key on
     * insert.
     */
    @Id
    private Long index;
    private long id;
    private String title;
    /**
     * link and webLink are two separate strings; setting one leaves the other untouched.
     */
    private String link;
    /**
     * createTime and timestamp are independent longs; sorting history by one ignores the other.
     */
    private long createTime;
    private String imageUrl;
    private String webLink;
    private String category;
    private long timestamp;

    public ArticleBrowseHistoryInDb() {
    }

    /**
     * Takes the nine fields in declaration order; since several neighbours share a type, swapping
     * link and webLink, or createTime and timestamp, compiles but stores wrong values.
     */
    public ArticleBrowseHistoryInDb(Long index, long id, String title, String link, long createTime,
                                    String imageUrl, String webLink, String category, long timestamp) {
        this.index = index;
        this.id = id;
        this.title = title;
        this.link = link;
        this.createTime = createTime;
        this.imageUrl = imageUrl;
        this.webLink = webLink;
        this.category = category;
        this.timestamp = timestamp;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
