/*
 * Gson target for a response that holds a category list under categoryList and image groups under
 * imageList; a missing key leaves its field null.
 */
package com.dorrorel.gcp.ui.car.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {

    @SerializedName("categoryList")
    private List<Category> categories;
    @SerializedName("imageList")
    private List<ImageList> imageLists;

    public List<Category> getCategories() {
        return categories;
    }

    public List<ImageList> getImageLists() {
        return imageLists;
    }
}
