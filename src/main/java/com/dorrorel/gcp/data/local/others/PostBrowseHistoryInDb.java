/*
 * A greenDAO entity: each field becomes a column, and the boxed index is the primary key. The
 * other members are plain accessors plus the two constructors used to build a row either empty or
 * all at once.
 */
package com.dorrorel.gcp.data.local.others;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One read forum post (browse history, newest by timestamp). Stored in table
 * "POST_BROWSE_HISTORY_IN_DB" of gcp.db.
 */
@Entity
public class PostBrowseHistoryInDb {

    /**
     * Boxed so it can be null on a new row; greenDAO then lets the database assign the key on
     * insert and stores it back here.
     */
    @Id
    private Long index;
    /**
     * The post's own id, kept apart from the row key in index.
     */
    private long id;
    private String title;
    private String link;
    private String author;
    private String forumName;
    private boolean hasImage;
    private int type;
    private String webLink;
    private long timestamp;

    /**
     * Builds an empty row that the setters fill in field by field.
     */
    public PostBrowseHistoryInDb() {
    }

    /**
     * Takes every column in field order; pass null as index for a row not yet stored, so the
     * database picks the key.
     */
    public PostBrowseHistoryInDb(Long index, long id, String title, String link, String author,
                                 String forumName, boolean hasImage, int type, String webLink, long
                                 timestamp) {
        this.index = index;
        this.id = id;
        this.title = title;
        this.link = link;
        this.author = author;
        this.forumName = forumName;
        this.hasImage = hasImage;
        this.type = type;
        this.webLink = webLink;
        this.timestamp = timestamp;
    }

    public Long getIndex() {
        return index;
    }

    /**
     * A non-null index on an unsaved row makes the insert use that key instead of a generated one.
     */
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * The value the browse history is ordered by, newest first.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
