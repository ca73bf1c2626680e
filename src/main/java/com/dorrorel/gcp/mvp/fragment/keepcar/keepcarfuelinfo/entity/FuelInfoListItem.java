package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.entity;

/**
 * One row of the fuel info list: a label ("油耗:") and its value.
 */
public class FuelInfoListItem {

    /**
     * title is the label and name the value shown beside it.
     */
    public String title;
    public String name;
}
