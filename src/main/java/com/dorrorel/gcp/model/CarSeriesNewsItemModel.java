/*
 * News browsing history kept in table news_browse_history through ActiveAndroid, with the same
 * fields also read by Gson from the server. Callers set timestamp before saving; getAll returns
 * the 20 newest rows by that time, get finds one row by news id, and deleteRedundancyData trims
 * the table so only the 20 newest rows remain.
 */
package com.dorrorel.gcp.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "news_browse_history")
public class CarSeriesNewsItemModel extends BaseDbModel<CarSeriesNewsItemModel> {

    @Column(name = "news_id")
    @SerializedName(value = "newsId")
    private int newsId;// 文章ID
    @Column(name = "news_title")
    @SerializedName(value = "newsTitle")
    private String newsTitle;// 文章标题
    @Column(name = "news_link")
    @SerializedName(value = "newsLink")
    private String newsLink;// 视频地址
    @Column(name = "news_create_time")
    @SerializedName(value = "newsCreateTime")
    private int newsCreateTime;// 文章更新时间
    @Column(name = "news_image")
    @SerializedName(value = "newsImage")
    private String newsImage;// 文章图片
    @Column(name = "news_web_link")
    @SerializedName(value = "newsWebLink")
    private String newsWebLink;// 文章内容链接
    @Column(name = "news_category")
    @SerializedName(value = "newsCategory")
    private String newsCategory;// 文章分类
    /**
     * Not read from JSON; set through setTimestamp and used as the sort key in getAll and
     * deleteRedundancyData, so a row left at 0 sorts as the oldest and is trimmed first.
     */
    @Column(index = true, name = "timestamp")
    private long timestamp;//数据库操作时间

    public int getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public int getNewsCreateTime() {
        return newsCreateTime;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsWebLink() {
        return newsWebLink;
    }

    public String getNewsCategory() {
        return newsCategory;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public void setNewsCreateTime(int newsCreateTime) {
        this.newsCreateTime = newsCreateTime;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public void setNewsWebLink(String newsWebLink) {
        this.newsWebLink = newsWebLink;
    }

    public void setNewsCategory(String newsCategory) {
        this.newsCategory = newsCategory;
    }

    /**
     * The limit of 20 equals REVISION in deleteRedundancyData, so this list has as many rows as
     * trimming keeps.
     */
    public static List<CarSeriesNewsItemModel> getAll() {
        return new Select()
                .from(CarSeriesNewsItemModel.class)
                .orderBy("timestamp DESC")
                .limit(20)
                .execute();
    }

    /**
     * If several rows share a news id, executeSingle returns just one of them, and null when none
     * match.
     */
    public static CarSeriesNewsItemModel get(int id) {
        return new Select()
                .from(CarSeriesNewsItemModel.class)
                .where("news_id = ?", id)
                .executeSingle();
    }

    /**
     * 执行删除数据库冗余数据，只保留最新的20条
     */
    public static List<CarSeriesNewsItemModel> deleteRedundancyData() {
        // These names go straight into the SQL text, so they must match the Table and Column names
        // above; a mismatch fails only when the query runs.
        String ID_COLUMN_NAME = "news_id";
        String TABLE_NAME = "news_browse_history";
        String TIME_COLUMN_NAME = "timestamp";
        // Appended as text into the query, so it reads offset 20.
        byte REVISION = 20;
        StringBuilder idWhere = new StringBuilder();
        // Skips the 20 newest rows and deletes the rest; the limit is the row count, so nothing
        // beyond the table is missed. With 25 rows, the 5 oldest rows are deleted.
        idWhere.append("rowid in (")
                .append("select rowid from ").append(TABLE_NAME).append(" order by ").append(TIME_COLUMN_NAME).append(" desc limit ")
                .append("(select count(").append(ID_COLUMN_NAME).append(") from ").append(TABLE_NAME).append(")").append(" offset ").append(REVISION)
                .append(")");
        // Rows are matched by rowid, so a kept row is never removed because an older row shares
        // its news_id.
        return new Delete().from(CarSeriesNewsItemModel.class).where(idWhere.toString()).execute();
    }
}
