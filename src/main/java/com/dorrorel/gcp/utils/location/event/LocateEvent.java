/*
 * Carries one locate state change from MyLocationProvider to EventBus subscribers: the caller's
 * tag, the state and, for SUCCESS, the resolved city. city stays null when the two-argument
 * constructor is used.
 */
package com.dorrorel.gcp.utils.location.event;

import com.dorrorel.gcp.model.CityModel;

public class LocateEvent {
    private Object tag;
    private LocateState state;
    private CityModel city;

    public LocateEvent(Object tag, LocateState state) {
        this.tag = tag;
        this.state = state;
    }

    public LocateEvent(Object tag, LocateState state, CityModel city) {
        this.tag = tag;
        this.state = state;
        this.city = city;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public LocateState getState() {
        return state;
    }

    public void setState(LocateState state) {
        this.state = state;
    }

    public CityModel getCity() {
        return city;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    /**
     * States of a single locate attempt.
     */
    public enum LocateState {
        START, SUCCESS, FAILED, WARNING_CANCELED
    }
}
