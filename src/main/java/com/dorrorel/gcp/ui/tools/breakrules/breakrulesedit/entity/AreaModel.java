/*
 * Plain holder for a province name and its id, both public fields.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity;

public class AreaModel {
    public String Province;
    public String ProvinceId;
}
