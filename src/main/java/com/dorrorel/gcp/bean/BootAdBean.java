/*
 * Carries the launch advert's fields next to the status inherited from BaseBean. The setters store
 * values without any check, and the getters return them unchanged.
 */
package com.dorrorel.gcp.bean;

/**
 * The launch advert: its picture, arrow picture, link, title, type and id (status "1" when there is one).
 */
public class BootAdBean extends BaseBean {
    private String imgLogoUrl;
    private String imgArrowsUrl;
    /**
     * type and id are kept as the text the server sent. Nothing in this class interprets or
     * validates them.
     */
    private String type;
    private String id;
    private String linkUrl;
    private String title;

    public String getImgLogoUrl() {
        return imgLogoUrl;
    }

    public void setImgLogoUrl(String imgLogoUrl) {
        this.imgLogoUrl = imgLogoUrl;
    }

    public String getImgArrowsUrl() {
        return imgArrowsUrl;
    }

    public void setImgArrowsUrl(String imgArrowsUrl) {
        this.imgArrowsUrl = imgArrowsUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
