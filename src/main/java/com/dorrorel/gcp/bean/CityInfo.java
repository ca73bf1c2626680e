package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A city of a province in the old city chooser.
 */
public class CityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public with no checks; both fields stay null until assigned.
     */
    public String strId;
    public String strName;
}
