/*
 * Plain holder for a string key, a string payload and an int date.
 */
package com.dorrorel.gcp.bean;

public class CarCalcutorHistoryMode {
    public String key;
    public String data;
    public int date;
}
