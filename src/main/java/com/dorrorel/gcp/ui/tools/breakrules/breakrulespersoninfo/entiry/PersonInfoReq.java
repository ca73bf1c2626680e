/*
 * Plain holder of the owner form fields, named like the request map keys.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry;

public class PersonInfoReq{

    public String userName;
    public String cellphone;
    public String drivingLicence;
    public String images;
    public String fileNumber;
    public String certificate;
    public String plateNumber;
}
