/*
 * Gson model for a series' forum summary: whether the series has a club, whether the user has
 * favorited it, and its posts.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSeriesForumModel extends BaseModel {

    @SerializedName("hasClub")
    private boolean hasClub;

    @SerializedName("favorite")
    private boolean favorite;

    /**
     * Read from the "postList" key; null when the key is missing.
     */
    @SerializedName("postList")
    private List<PostModel> posts;

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHasClub() {
        return hasClub;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

}
