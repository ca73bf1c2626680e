package com.dorrorel.gcp.bean;

/**
 * A favourite car or series (isSeries "1") kept by CollectionData; isSelected marks it in the edit list.
 */
public class CollectCarInfo {
    public String seriesId;
    public String carId;
    public String carTitle;
    public String carImgUrl;
    public String carPriceVendor;
    /**
     * Kept as text: "1" marks a series entry rather than a single car.
     */
    public String isSeries;
    public boolean isSelected;
}
