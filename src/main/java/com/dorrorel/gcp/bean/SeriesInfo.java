/*
 * Holds one car series as loaded for display: descriptive strings, counts, its sub-series, its
 * colours and its dealers, all filled through setters. getDealers hands out a sorted copy of the
 * dealer list, with the order chosen by one of the sort constants. Distance order applies only
 * after setbDisCalcuted(true) marks distances as known. priceOf turns a dealer's price text into a
 * number the price order can compare.
 */
package com.dorrorel.gcp.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A series with its cars (grouped in sub-series), colours and dealers, as the old series page loads it.
 */
public class SeriesInfo {
    /** Dealer orders of the series page: by distance, as the server ranks them (popularity), by price. */
    public static final int SORT_DISTANCE = 21;
    public static final int SORT_HOT = 22;
    public static final int SORT_PRICE = 23;

    private String subSeriesId;
    private String name;
    private String brandName;
    private String levelName;
    private String price;
    private String image;
    private String bigImgUrl;
    private String clubId;
    private String msgId;
    private int imageNum;
    /**
     * These counts are kept apart from the lists they describe. Nothing here keeps subSeriesNum,
     * imgColorNum or dealerNum equal to the list sizes.
     */
    private int subSeriesNum;
    private List<SubSeries> subSeries;
    private int imgColorNum;
    private List<ImgColor> colors;
    private int dealerNum;
    private int currentCity;
    private String areaName;
    /**
     * Set only through setbDisCalcuted. While it is false, getDealers ignores SORT_DISTANCE and
     * keeps the server order, so unset distances never drive a sort.
     */
    private boolean bDisCalcuted;
    /**
     * Stays in the order it was set in. getDealers sorts copies only, so every later sort starts
     * from this order.
     */
    private List<Dealer> dealers;

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(String subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public int getSubSeriesNum() {
        return subSeriesNum;
    }

    public void setSubSeriesNum(int subSeriesNum) {
        this.subSeriesNum = subSeriesNum;
    }

    public List<SubSeries> getSubSeries() {
        return subSeries;
    }

    public void setSubSeries(List<SubSeries> subSeries) {
        this.subSeries = subSeries;
    }

    public int getImgColorNum() {
        return imgColorNum;
    }

    public void setImgColorNum(int imgColorNum) {
        this.imgColorNum = imgColorNum;
    }

    public List<ImgColor> getColors() {
        return colors;
    }

    public void setColors(List<ImgColor> colors) {
        this.colors = colors;
    }

    public int getDealerNum() {
        return dealerNum;
    }

    public void setDealerNum(int dealerNum) {
        this.dealerNum = dealerNum;
    }

    public int getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(int currentCity) {
        this.currentCity = currentCity;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setbDisCalcuted(boolean bDisCalcuted) {
        this.bDisCalcuted = bDisCalcuted;
    }

    public void setDealers(List<Dealer> dealers) {
        this.dealers = dealers;
    }

    /**
     * Whether the dealers' distances from the user were worked out (the user's position is known).
     */
    public boolean isDisCalcuted() {
        return bDisCalcuted;
    }

    /**
     * The dealers in the given order ({@link #SORT_DISTANCE} nearest first, {@link #SORT_PRICE} cheapest first,
     * otherwise as the server ranks them); null before they are loaded.
     */
    public List<Dealer> getDealers(int sortType) {
        if (dealers == null) {
            return null;
        }
        // Sorting a copy never reorders the stored list, and callers may change the result freely.
        // Collections.sort is stable, so dealers with equal keys keep their server order.
        List<Dealer> sorted = new ArrayList<Dealer>(dealers);
        // Distance order needs computed distances. Without them, as with SORT_HOT or any unknown
        // value, the copy comes back in server order.
        if (sortType == SORT_DISTANCE && bDisCalcuted) {
            Collections.sort(sorted, new Comparator<Dealer>() {
                @Override
                public int compare(Dealer a, Dealer b) {
                    return Float.compare(a.getfDistance(), b.getfDistance());
                }
            });
        } else if (sortType == SORT_PRICE) {
            Collections.sort(sorted, new Comparator<Dealer>() {
                @Override
                public int compare(Dealer a, Dealer b) {
                    // Prices that cannot be read all map to Double.MAX_VALUE and compare as equal,
                    // so they gather at the end in server order.
                    return Double.compare(priceOf(a.getPriceByDealer()), priceOf(b.getPriceByDealer()));
                }
            });
        }
        return sorted;
    }

    /**
     * The number a price text starts with ("12.58万" gives 12.58); no price sorts last.
     */
    private static double priceOf(String price) {
        // A dealer with no price text sorts after every priced one.
        if (price == null) {
            return Double.MAX_VALUE;
        }
        // Scans the leading run of digits and dots. For "12.58万" it stops at index 5, so
        // substring(0, 5) parses to 12.58.
        int end = 0;
        while (end < price.length() && (Character.isDigit(price.charAt(end)) || price.charAt(end) == '.')) {
            end++;
        }
        try {
            // When there is no leading number (end is 0), the price sorts last. A run such as
            // "1.2.3" or "." makes parseDouble throw, and the catch below also sorts it last.
            return end == 0 ? Double.MAX_VALUE : Double.parseDouble(price.substring(0, end));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
