/*
 * Carries one discounted car series, with its id, name, image, city and three price strings, or
 * acts as a wrapper whose resultList holds more of the same type. Every field is public and also
 * has a getter and setter, and each one starts null until it is set.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

/**
 * 特惠检索车型优惠信息mode
 */
public class NearSale {

    /**
     * Nests the same type, so one instance can hold a whole result list while each element carries
     * a single series.
     */
    public List<NearSale> resultList;

    public String seriesId;
    public String seriesName;
    public String image;

    public String currentCity;

    /**
     * Prices stay strings exactly as stored, and nothing here parses them as numbers.
     */
    public String cheapPrice;
    public String cheapRange;
    public String priceByVendor;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCheapPrice() {
        return cheapPrice;
    }

    public void setCheapPrice(String cheapPrice) {
        this.cheapPrice = cheapPrice;
    }

    public String getCheapRange() {
        return cheapRange;
    }

    public void setCheapRange(String cheapRange) {
        this.cheapRange = cheapRange;
    }

    public String getPriceByVendor() {
        return priceByVendor;
    }

    public void setPriceByVendor(String priceByVendor) {
        this.priceByVendor = priceByVendor;
    }

    public List<NearSale> getResultList() {
        return resultList;
    }

    public void setResultList(List<NearSale> resultList) {
        this.resultList = resultList;
    }
}
