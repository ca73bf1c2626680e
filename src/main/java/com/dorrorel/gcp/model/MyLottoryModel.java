/*
 * Holds lottery results grouped by city, along with a timestamp, a success flag and a liked-series
 * list. Each city entry carries its own roll list, and isExistCityLot answers whether a given city
 * has any roll entries.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyLottoryModel extends BaseModel {

    @SerializedName("timestamp")
    private double timestamp;

    @SerializedName("result")
    private List<LottoryResultModel> resultModel;

    private boolean isLotSuccess;

    private ArrayList<CarSeriesModel> likeList;

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public List<LottoryResultModel> getResultModel() {
        return resultModel;
    }

    public void setResultModel(List<LottoryResultModel> resultModel) {
        this.resultModel = resultModel;
    }

    public boolean isLotSuccess() {
        return isLotSuccess;
    }

    public void setIsLotSuccess(boolean isLotSuccess) {
        this.isLotSuccess = isLotSuccess;
    }

    public ArrayList<CarSeriesModel> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<CarSeriesModel> likeList) {
        this.likeList = likeList;
    }

    /**
     * Static nested, so entries can be created without an enclosing MyLottoryModel.
     */
    public static class LottoryResultModel {
        @SerializedName("cityId")
        private int cityId;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("rollList")
        private ArrayList<LottoryRollModel> rollList;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public ArrayList<LottoryRollModel> getRollList() {
            return rollList;
        }

        public void setRollList(ArrayList<LottoryRollModel> rollList) {
            this.rollList = rollList;
        }
    }

    public static class LottoryRollModel extends BaseModel {

        @SerializedName("lotteryNumber")
        private String lotteryNumber;

        @SerializedName("result")
        private boolean result;

        @SerializedName("obtainDate")
        private double obtainDate;

        public String getLotteryNumber() {
            return lotteryNumber;
        }

        public void setLotteryNumber(String lotteryNumber) {
            this.lotteryNumber = lotteryNumber;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public double getObtainDate() {
            return obtainDate;
        }

        public void setObtainDate(double obtainDate) {
            this.obtainDate = obtainDate;
        }
    }

    /**
     * Scans resultModel for the first entry whose cityId matches and answers from that entry
     * alone: true only when its roll list is non-null and non-empty. A null or empty resultModel,
     * or no matching city, gives false. For example, an entry for city 5 with no rolls followed by
     * another city 5 entry with two rolls gives false, because the loop returns at the first
     * match.
     */
    public boolean isExistCityLot(int cityId) {
        if (resultModel != null && resultModel.size() > 0) {
            for (LottoryResultModel model : resultModel) {
                if (cityId == model.getCityId()) {
                    return model.getRollList() != null && model.getRollList().size() > 0;
                }
            }
        }

        return false;
    }
}
