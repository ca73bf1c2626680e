/*
 * Gson model of one car's detail: name, images, prices, fuel or electric data and a web link.
 * Prices and most specs stay as the server's text, while priceType and notInSaleType are codes
 * that match the constant groups at the top. A few getters turn raw ints into flags, so callers
 * should use isInSale and isEnergy rather than comparing the codes again.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CarInfoModel extends BaseModel {
    /**
     * Values of priceType; only PRICE_TYPE_PRE_SALE changes the answer of isInSale.
     */
    public static final int PRICE_TYPE_LOCAL = 1; // 当地报价
    public static final int PRICE_TYPE_COUNTRY = 2; // 全国报价
    public static final int PRICE_TYPE_GUIDE = 3; // 厂商指导
    public static final int PRICE_TYPE_PRE_SALE = 4; // 即将上市

    /**
     * Values of notInSaleType, a separate code from priceType, so the same number means different
     * things in the two groups; here 3 is coming soon while in priceType it is 4.
     */
    public static final int NOT_IN_SALE_TYPE_LOCAL = 1; // 暂无当地经销商
    public static final int NOT_IN_SALE_TYPE_COUNTRY = 2; // 全国暂无
    public static final int NOT_IN_SALE_TYPE_PRE_SALE = 3; // 即将上市

    @SerializedName(value = "carName")
    private String name;// 车型名称
    @SerializedName(value = "image")
    private String imageUrl;// 图片地址
    /**
     * Prices are kept as text, so any number formatting comes from the server or the caller.
     */
    @SerializedName(value = "guidePrice")
    private String guidePrice;// 厂商指导价格
    @SerializedName(value = "lowestPrice")
    private String lowestPrice;// 最低价格
    @SerializedName(value = "favorite")
    private boolean favorite;// 是否已收藏
    @SerializedName(value = "imageCount")
    private int imageCount;// 图片数量
    @SerializedName(value = "seriesName")
    private String seriesName;// 车系名称
    @SerializedName(value = "seriesId")
    private int seriesId;// 车系ID信息
    @SerializedName(value = "priceType")
    private int priceType;// 报价类型 : 1->当地报价,2->全国报价,3->厂商指导,4->即将上市
    /**
     * The JSON key is notSaleType while the field is named notInSaleType.
     */
    @SerializedName(value = "notSaleType")
    private int notInSaleType;
    // 未出售类型 : 1->暂无当地经销商报价; 2->全国暂无经销商报价; 3->即将上市
    @SerializedName(value = "oilConsumption")
    private String oilConsumption;// 综合油耗
    @SerializedName(value = "fuelType")
    private String fuelType;// 燃油形式
    @SerializedName(value = "tankVolume")
    private String tankVolume;// 油箱容量
    @SerializedName(value = "power")
    private String power;// 发动机功率
    @SerializedName(value = "warrantyPolicy")
    private String warrantyPolicy;// 质保政策
    @SerializedName(value = "carCharge")
    private String carCharge;// 车辆充电
    @SerializedName(value = "chargingTime")
    private String chargingTime;// 充电时间
    @SerializedName(value = "isEnergy")
    private int isEnergy;// 1->当前车为电动车|能源车
    /**
     * Kept as a raw int; no constants in this class give its values a meaning.
     */
    @SerializedName(value = "energyType")
    private int energyType;

    @SerializedName(value = "mileage")
    private String mileage;

    @SerializedName(value = "webLink")
    private String link;//跳转链接

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getLink() {
        return link;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getNotInSaleType() {
        return notInSaleType;
    }

    /**
     * Anything but 4 counts as on sale, including 0 when priceType is missing from the JSON; so 1,
     * 2 and 3 all give true.
     */
    public boolean isInSale() {
        return priceType != PRICE_TYPE_PRE_SALE;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Only exactly 1 counts; 0, 2 or a missing key give false.
     */
    public boolean isEnergy() {
        return isEnergy == 1;
    }

    public int getEnergyType() {
        return energyType;
    }

    public String getMileage() {
        return mileage;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public String getCarCharge() {
        return carCharge;
    }

    public String getWarrantyPolicy() {
        return warrantyPolicy;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public String getPower() {
        return power;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getTankVolume() {
        return tankVolume;
    }
}
