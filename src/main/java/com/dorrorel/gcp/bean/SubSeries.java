/*
 * Serializable holder for one sub-series: its id, its name, a car count and its list of Cars. The
 * count is stored as given and never checked against the list, which stays null until setCars is
 * called.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group (sub-series, e.g. by engine) of a series' cars.
 */
public class SubSeries implements Serializable {
    /**
     * Java serialization succeeds only if the list set into cars and each Cars element in it are
     * serializable too.
     */
    private static final long serialVersionUID = 1L;

    private String seriesId;
    private String seriesName;
    private int carNum;
    private List<Cars> cars;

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

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public List<Cars> getCars() {
        return cars;
    }

    public void setCars(List<Cars> cars) {
        this.cars = cars;
    }
}
