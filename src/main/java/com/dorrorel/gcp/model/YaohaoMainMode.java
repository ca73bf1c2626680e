/*
 * Maps a result object from the server: a city id, date, totals, an obtained count and a rate,
 * plus entries read from the myLottory key, each with a number, date and outcome flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YaohaoMainMode extends BaseModel {

    public class ResultE {
        public String lotteryNumber;
        public double obtainDate;
        public boolean result;
    }

    public class Result {
        public int cityId;
        public double date;
        public int obtain;
        public String rate;
        public int total;
        @SerializedName("myLottory")
        public List<ResultE> resultEliment;
    }

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}
