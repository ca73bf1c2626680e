/*
 * Holds one news article as mapped from JSON by Gson and mirrors it into a browse-history table.
 * insertOrUpdate saves the article as a history row and then prunes the table to its 20 most
 * recent rows by timestamp. getAll and get read rows back and rebuild Article objects from them,
 * with getAll returning the newest first. Callers should set the timestamp before saving, because
 * it alone decides both the order and which rows get pruned.
 */
package com.dorrorel.gcp.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.data.local.dao.ArticleBrowseHistoryInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.others.ArticleBrowseHistoryInDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Article implements Serializable
{
    @SerializedName("newsId")
    private int newsId;
    @SerializedName("newsTitle")
    private String newsTitle;
    @SerializedName("newsLink")
    private String newsLink;
    @SerializedName("newsCreateTime")
    private int newsCreateTime;
    @SerializedName("newsImage")
    private String newsImage;
    @SerializedName("newsWebLink")
    private String newsWebLink;
    @SerializedName("newsCategory")
    private String newsCategory;

    /**
     * Primary key of the history row; it stays null for articles built from JSON, so saving them
     * creates a new row.
     */
    private Long index;
    /**
     * Visit time used to order history and to choose which rows to prune; it defaults to 0, which
     * sorts as the oldest entry.
     */
    private long timestamp;

    public Article()
    {
    }

    /**
     * Rebuilds an article from a history row, narrowing the stored id and creation time to int.
     */
    public Article(ArticleBrowseHistoryInDb dataBase)
    {
        this.index = dataBase.getIndex();
        this.newsId = (int) dataBase.getId();
        this.newsTitle = dataBase.getTitle();
        this.newsLink = dataBase.getLink();
        this.newsCreateTime = (int) dataBase.getCreateTime();
        this.newsImage = dataBase.getImageUrl();
        this.newsWebLink = dataBase.getWebLink();
        this.newsCategory = dataBase.getCategory();
        this.timestamp = dataBase.getTimestamp();
    }

    public int getNewsId()
    {
        return newsId;
    }

    public String getNewsTitle()
    {
        return newsTitle;
    }

    public String getNewsLink()
    {
        return newsLink;
    }

    public int getNewsCreateTime()
    {
        return newsCreateTime;
    }

    public String getNewsImage()
    {
        return newsImage;
    }

    public String getNewsWebLink()
    {
        return newsWebLink;
    }

    public String getNewsCategory()
    {
        return newsCategory;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setNewsId(int newsId)
    {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle)
    {
        this.newsTitle = newsTitle;
    }

    public void setNewsLink(String newsLink)
    {
        this.newsLink = newsLink;
    }

    public void setNewsCreateTime(int newsCreateTime)
    {
        this.newsCreateTime = newsCreateTime;
    }

    public void setNewsImage(String newsImage)
    {
        this.newsImage = newsImage;
    }

    public void setNewsWebLink(String newsWebLink)
    {
        this.newsWebLink = newsWebLink;
    }

    public void setNewsCategory(String newsCategory)
    {
        this.newsCategory = newsCategory;
    }

    /**
     * Saves first and then prunes, so the freshly saved row counts toward the 20-row limit.
     */
    public void insertOrUpdate()
    {
        insertOrUpdate(this);
        removeRedundantItems();
    }

    @NonNull
    public static List<Article> getAll()
    {
        List<ArticleBrowseHistoryInDb> alArticle = dao().queryBuilder()
                .orderDesc(ArticleBrowseHistoryInDbDao.Properties.Timestamp).list();
        List<Article> alNews = new ArrayList<>();
        if (alArticle != null && alArticle.size() > 0)
        {
            for (ArticleBrowseHistoryInDb history : alArticle)
            {
                alNews.add(new Article(history));
            }
        }
        return alNews;
    }

    /**
     * Looks up the history row whose id equals the article id, returning null when no such row
     * exists.
     */
    @Nullable
    public static Article get(int articleId)
    {
        ArticleBrowseHistoryInDb article = dao().queryBuilder()
                .where(ArticleBrowseHistoryInDbDao.Properties.Id.eq(articleId)).unique();
        if (article != null)
        {
            return new Article(article);
        }
        return null;
    }

    public static void insertOrUpdate(Article article)
    {
        ArticleBrowseHistoryInDb articleDB = new ArticleBrowseHistoryInDb(
                article.index,
                article.newsId,
                article.newsTitle,
                article.newsLink,
                article.newsCreateTime,
                article.newsImage,
                article.newsWebLink,
                article.newsCategory,
                article.timestamp);
        dao().save(articleDB);
    }

    /**
     * Reads all rows newest first and deletes every row after the first 20 in one transaction. For
     * example, with 23 rows the rows at positions 20, 21 and 22 are removed; with 20 or fewer
     * nothing is deleted.
     */
    private void removeRedundantItems()
    {
        List<ArticleBrowseHistoryInDb> grayList = dao().queryBuilder()
                .orderDesc(ArticleBrowseHistoryInDbDao.Properties.Timestamp).list();
        List<ArticleBrowseHistoryInDb> greatestList = new ArrayList<>();
        if (grayList.size() > 20)
        {
            for (int i = 20; i < grayList.size(); i++)
            {
                greatestList.add(grayList.get(i));
            }
        }
        if (greatestList.size() > 0)
            dao().deleteInTx(greatestList);
    }

    public static ArticleBrowseHistoryInDbDao dao()
    {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getArticleBrowseHistoryInDbDao();
    }
}
