/*
 * Represents a forum post and also serves as the entry point to the local post browse-history
 * table. A post is filled either from JSON through SerializedName or from a stored history row.
 * insertOrUpdate saves the post through the DAO from dao() and then trims the table to the 20
 * newest rows by timestamp. getAll and get read rows back and wrap each one in a new PostModel.
 * timestamp and index are not mapped from JSON: the caller sets timestamp before saving, and index
 * is copied from a stored row and passed back on the next save.
 */
package com.dorrorel.gcp.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.data.local.dao.PostBrowseHistoryInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.others.PostBrowseHistoryInDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostModel implements Serializable {
    /**
     * Values compared against type, which comes from the postType key.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ESSENCE = 1;

    @SerializedName("postId")
    private int id;
    @SerializedName("postTitle")
    private String title;
    @SerializedName("postLink")
    private String link;
    @SerializedName("author")
    private String author;
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("forumName")
    private String forumName;
    @SerializedName("replyCount")
    private int replyCount;
    @SerializedName("replyDate")
    private long replyDate;
    @SerializedName("viewCount")
    private int viewCount;
    @SerializedName("hasImage")
    private boolean hasImage;
    @SerializedName("postType")
    private int type;
    @SerializedName("webLink")
    private String webLink;

    /**
     * Not read from JSON. It is saved with the row, and getAll and removeRedundantItems sort by it
     * in descending order, so a post saved with the default 0 ranks as the oldest and is the first
     * to be pruned.
     */
    private long timestamp;
    /**
     * Boxed so it can be null; it stays null for a post built from JSON or setters and only holds
     * a value after being copied from a history row.
     */
    private Long index;

    /**
     * Copies only the columns the history row keeps, so createDate, replyCount, replyDate and
     * viewCount stay 0 here. The stored id is narrowed to int by the cast.
     */
    public PostModel(PostBrowseHistoryInDb item) {
        this.index = item.getIndex();
        this.id = (int) item.getId();
        this.title = item.getTitle();
        this.link = item.getLink();
        this.author = item.getAuthor();
        this.forumName = item.getForumName();
        this.hasImage = item.getHasImage();
        this.type = item.getType();
        this.webLink = item.getWebLink();
        this.timestamp = item.getTimestamp();
    }

    /**
     * Leaves every field at its default, with index null and timestamp 0, for parsing or for
     * filling through setters.
     */
    public PostModel() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPostId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getAuthor() {
        return author;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getForumName() {
        return forumName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getReplyDate() {
        return replyDate;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getType() {
        return type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyDate(long replyDate) {
        this.replyDate = replyDate;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * Saves first and prunes second, so the new row takes part in the ranking. After this call at
     * most 20 rows remain. The static overload saves without pruning.
     */
    public void insertOrUpdate() {
        insertOrUpdate(this);
        removeRedundantItems();
    }

    /**
     * Returns rows newest first by timestamp. The result is an empty list, never null, when the
     * table holds no rows.
     */
    public static List<PostModel> getAll() {
        List<PostBrowseHistoryInDb> listInDb = dao().queryBuilder()
                .orderDesc(PostBrowseHistoryInDbDao.Properties.Timestamp)
                .list();

        List<PostModel> pmList = new ArrayList<>();
        if (listInDb != null && listInDb.size() > 0) {
            for (PostBrowseHistoryInDb post : listInDb) {
                pmList.add(new PostModel(post));
            }
        }
        return pmList;
    }

    /**
     * Matches on the post id column with unique() and returns null when no row has that id.
     */
    @Nullable
    public static PostModel get(int postId) {
        PostBrowseHistoryInDb historyInDb = dao().queryBuilder()
                .where(PostBrowseHistoryInDbDao.Properties.Id.eq(postId))
                .unique();
        if (historyInDb != null) {
            return new PostModel(historyInDb);
        }
        return null;
    }

    /**
     * Builds a history row from only the fields the table keeps (index, id, title, link, author,
     * forum name, image flag, type, web link and timestamp) and hands it to save. No pruning
     * happens here.
     */
    public static void insertOrUpdate(PostModel model) {
        PostBrowseHistoryInDb item = new PostBrowseHistoryInDb(model.index, model.id, model.title,
                model.link, model.author, model.forumName, model.hasImage, model.type,
                model.webLink, model.timestamp);
        dao().save(item);
    }

    private void removeRedundantItems() {
        List<PostBrowseHistoryInDb> listAll = dao().queryBuilder()
                .orderDesc(PostBrowseHistoryInDbDao.Properties.Timestamp)
                .list();

        // Keep only the 20 most recent records
        List<PostBrowseHistoryInDb> listToDelete = new ArrayList<>();
        // Example: with 23 rows sorted newest first, positions 20, 21 and 22 are the three oldest
        // and are collected for deletion. With 20 rows or fewer, nothing is collected.
        if (listAll.size() > 20) {
            for (int i = 20; i < listAll.size(); i++) {
                listToDelete.add(listAll.get(i));
            }
        }

        // Skips the delete call entirely when nothing was collected.
        if (listToDelete.size() > 0) {
            dao().deleteInTx(listToDelete);
        }
    }

    /**
     * Looks up the session from the application context on every call instead of caching it in a
     * field.
     */
    public static PostBrowseHistoryInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext())
                .getPostBrowseHistoryInDbDao();
    }
}
