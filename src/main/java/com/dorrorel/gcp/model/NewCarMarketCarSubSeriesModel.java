/*
 * Holds one sub-series entry of the new-car market list. The fields marked with SerializedName are
 * filled from JSON keys of the same names and have only getters. The footer text, the two footer
 * flags and the section position have no JSON mapping, so they keep their defaults (null, false,
 * 0) until a caller sets them. The section position is stored and read back through the
 * SectionPosition interface.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class NewCarMarketCarSubSeriesModel implements SectionPosition {
    /**
     * The annotated fields below have no setters, so their values stay as parsed; an int such as
     * seriesId or carCount stays 0 when its key is absent.
     */
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("subSeriesName")
    private String subSeriesName;
    @SerializedName("subSeriesImage")
    private String subSeriesImage;
    @SerializedName("timeToMarket")
    private String timeToMarket;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("carCount")
    private int carCount;
    //footer显示内容
    private String bottomPrompt;
    //footer下划线偏移类型
    private boolean isFullBottomLine;
    //是否显示底部分隔
    private boolean isShowBottomSegmentation;

    //Section position
    private int sectionPosition;

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSubSeriesName() {
        return subSeriesName;
    }

    public String getSubSeriesImage() {
        return subSeriesImage;
    }

    public String getTimeToMarket() {
        return timeToMarket;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getCarCount() {
        return carCount;
    }

    /**
     * Keeps whatever position is passed in without checking it; getSectionPosition returns 0 until
     * this has been called.
     */
    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    public String getBottomPrompt() {
        return bottomPrompt;
    }

    public void setBottomPrompt(String bottomPrompt) {
        this.bottomPrompt = bottomPrompt;
    }

    public boolean isFullBottomLine() {
        return isFullBottomLine;
    }

    /**
     * The setter keeps the lowercase "is" in its name (setisFullBottomLine, not
     * setFullBottomLine), so callers must use this exact spelling; the same holds for
     * setisShowBottomSegmentation.
     */
    public void setisFullBottomLine(boolean isFullBottomLine) {
        this.isFullBottomLine = isFullBottomLine;
    }

    public boolean isShowBottomSegmentation() {
        return isShowBottomSegmentation;
    }

    public void setisShowBottomSegmentation(boolean isShowBottomSegmentation) {
        this.isShowBottomSegmentation = isShowBottomSegmentation;
    }
}
