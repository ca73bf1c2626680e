/*
 * Holds the details of one news article: its title and links, page and comment counts kept as
 * strings, and image data as both name and value rows and a string array.
 */
package com.dorrorel.gcp.bean;

import java.util.ArrayList;

public class NewsInfoById {
    public String title = "";
    public String imgURL = "";
    public String commentLink = "";
    public String webLink = "";
    /**
     * Counts start as "1" page and "0" comments, so they read as usable values before any setter
     * runs.
     */
    public String pageCount = "1";
    public  String commentCount = "0";

    public String commentPageCount = "1";
    private String picCount = "";

    public ArrayList<SectionListViewComposer> getList_bigImage() {
        return list_bigImage;
    }

    public void setList_bigImage(ArrayList<SectionListViewComposer> list_bigImage) {
        this.list_bigImage = list_bigImage;
    }

    /**
     * Stays null until setList_bigImage stores the caller's list reference.
     */
    private ArrayList<SectionListViewComposer> list_bigImage;

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    private String[] picList;

    public String[] getPicList() {
        return picList;
    }

    public void setPicList(String[] picList) {
        this.picList = picList;
    }
}
