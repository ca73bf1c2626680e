/*
 * Holds a competing series' text fields, an integer discount and two flags. Each is a plain
 * get/set pair with no checks. The accessor names keep each field's lowercase prefix (getsId for
 * sId), so callers depend on exactly these names.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A competing series shown after an inquiry: id, name, price, picture, its section title and discount.
 */
public class CompeteMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sId;
    private String sName;
    private String sPrice;
    private String sImgUrl;
    private String sNavigationName;
    /**
     * An int, so it holds whole numbers only. It is 0 until set.
     */
    private int iDiscountPrice;
    /**
     * An int flag with default 0. Nothing in this class gives its values any meaning.
     */
    private int show;
    /**
     * False unless setFirstData(true) is called.
     */
    private boolean firstData;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsPrice() {
        return sPrice;
    }

    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public String getsImgUrl() {
        return sImgUrl;
    }

    public void setsImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    public String getsNavigationName() {
        return sNavigationName;
    }

    public void setsNavigationName(String sNavigationName) {
        this.sNavigationName = sNavigationName;
    }

    public int getiDiscountPrice() {
        return iDiscountPrice;
    }

    public void setiDiscountPrice(int iDiscountPrice) {
        this.iDiscountPrice = iDiscountPrice;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public boolean isFirstData() {
        return firstData;
    }

    public void setFirstData(boolean firstData) {
        this.firstData = firstData;
    }
}
