package com.dorrorel.gcp.bean;

/**
 * Request addresses shared by the old series pages.
 */
public class CommonBean {

    /**
     * News of a series, to which "&offset=&limit=&cityId=&pserid=&type=" are appended.
     */
    public static final String GET_NEWS_DATA_BY_SERIES_ID = "http://data.motorportal.example/interface/gcp/GetNewsBySeriesId.php?devtype=2";

    /**
     * News of a series: series id, city id, offset, limit, news type.
     */
    public static final String NEWS_CAR_SERIES_URL = "http://data.motorportal.example/interface/gcp/GetNewsBySeriesId.php?devtype=2"
            + "&pserid=%1$s&cityId=%2$s&offset=%3$s&limit=%4$s&type=%5$s";

    /**
     * Private because the class only holds constants and cannot be instantiated from outside.
     */
    private CommonBean() {
    }
}
