/*
 * Declares a row of the car_search table whose fields carry both ActiveAndroid column names and,
 * on the three series fields only, Gson names, so one object can be parsed from the catalogue and
 * then saved. Brand, sub-brand and pinyin values come in through the setters before the row is
 * saved.
 */
package com.dorrorel.gcp.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * A series of the local search catalogue, one row of the car_search table, with its brand and sub-brand and the
 * full and initial pinyin spellings of the three names that the offline search matches (SearchCarJob). Gson fills
 * the series fields from the catalogue (SearchCarSubBrandModel.series); the rest is set by the jobs.
 */
@Table(name = "car_search")
public class SearchCarSeriesDbModel extends BaseDbModel<SearchCarSeriesDbModel> {

    /**
     * The brand fields are copied onto every series row of that brand, so a search hit on a series
     * can show its brand without a join.
     */
    @Column(name = "brand_id")
    private int brandId;

    @Column(name = "brand_name")
    private String brandName;

    @Column(name = "brand_alias")
    private String brandAlias;

    //品牌全拼
    @Column(name = "brand_name_all")
    private String brandNameAll;

    //品牌拼音首字母
    @Column(name = "brand_name_breviary")
    private String brandNameBreviary;

    /**
     * The sub-brand fields are also repeated on each series row of the sub-brand, and stored next
     * to their own pinyin columns.
     */
    @Column(name = "sub_brand_id")
    private int subBrandId;

    @Column(name = "sub_brand_name")
    private String subBrandName;

    @Column(name = "sub_brand_name_all")
    private String subBrandNameAll;

    @Column(name = "sub_brand_name_breviary")
    private String subBrandNameBreviary;

    /**
     * The series fields carry both annotations: Gson reads seriesId, seriesName and seriesAlias
     * from the catalogue JSON, and ActiveAndroid writes the same values to their columns.
     */
    @Column(name = "series_id")
    @SerializedName("seriesId")
    private int seriesId;

    @Column(name = "series_name")
    @SerializedName("seriesName")
    private String seriesName;

    @Column(name = "series_alias")
    @SerializedName("seriesAlias")
    private String seriesAlias;

    /**
     * The series pinyin columns have no JSON name; they hold what setSeriesNameAll and
     * setSeriesNameBreviary were given.
     */
    @Column(name = "series_name_all")
    private String seriesNameAll;

    @Column(name = "series_name_breviary")
    private String seriesNameBreviary;

    /**
     * This class has getters only for brandName, subBrandName and the three series fields; the
     * pinyin values are only set here.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandAlias(String brandAlias) {
        this.brandAlias = brandAlias;
    }

    public void setBrandNameAll(String brandNameAll) {
        this.brandNameAll = brandNameAll;
    }

    public void setBrandNameBreviary(String brandNameBreviary) {
        this.brandNameBreviary = brandNameBreviary;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandId(int subBrandId) {
        this.subBrandId = subBrandId;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public void setSubBrandNameAll(String subBrandNameAll) {
        this.subBrandNameAll = subBrandNameAll;
    }

    public void setSubBrandNameBreviary(String subBrandNameBreviary) {
        this.subBrandNameBreviary = subBrandNameBreviary;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesAlias() {
        return seriesAlias;
    }

    public void setSeriesAlias(String seriesAlias) {
        this.seriesAlias = seriesAlias;
    }

    public void setSeriesNameAll(String seriesNameAll) {
        this.seriesNameAll = seriesNameAll;
    }

    public void setSeriesNameBreviary(String seriesNameBreviary) {
        this.seriesNameBreviary = seriesNameBreviary;
    }
}
