package com.dorrorel.gcp.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A series searched for, in the search history table of the ActiveAndroid database; SearchCarChangeJob removes the
 * rows of series that are no longer on sale, by series_id.
 */
@Table(name = "car_search_history")
public class CarSearchHistoryDbModel extends BaseDbModel<CarSearchHistoryDbModel> {

    /**
     * The column name, not the field name, is what the table and the deletes by series_id use.
     */
    @Column(name = "series_id")
    private int seriesId;
}
