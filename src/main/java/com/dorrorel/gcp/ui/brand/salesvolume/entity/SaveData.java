/*
 * Plain Serializable holder for one list's state: a series list, two int positions, a page number
 * and four flags. Each is reached through a getter and setter that do no checks and have no side
 * effects.
 */
package com.dorrorel.gcp.ui.brand.salesvolume.entity;

import com.dorrorel.gcp.model.CarSeriesModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveData implements Serializable {

    /**
     * Java serialization of this object also writes each CarSeriesModel in the list, so those
     * elements must be serializable at write time or writing throws NotSerializableException. The
     * field is null until set.
     */
    private ArrayList<CarSeriesModel> seriesList;
    private int position;
    /**
     * Ints start at 0 and flags at false until set, and no setter checks ranges.
     */
    private int viewtop;
    private int page;
    private boolean isCache;
    private boolean init;
    private boolean isLoadMoreFinal;
    private boolean isLoadMoreFailed;


    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<CarSeriesModel> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<CarSeriesModel> seriesList) {
        this.seriesList = seriesList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewtop() {
        return viewtop;
    }

    public void setViewtop(int viewtop) {
        this.viewtop = viewtop;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isLoadMoreFinal() {
        return isLoadMoreFinal;
    }

    public void setLoadMoreFinal(boolean loadMoreFinal) {
        isLoadMoreFinal = loadMoreFinal;
    }

    public boolean isLoadMoreFailed() {
        return isLoadMoreFailed;
    }

    public void setLoadMoreFailed(boolean loadMoreFailed) {
        isLoadMoreFailed = loadMoreFailed;
    }
}
