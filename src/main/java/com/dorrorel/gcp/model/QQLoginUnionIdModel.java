/*
 * Holds the unionid, client_id and openid strings with getters only; getClientId returns the field
 * spelled client_id.
 */
package com.dorrorel.gcp.model;

public class QQLoginUnionIdModel {
    private String unionid;
    private String client_id;
    private String openid;

    public String getClientId() {
        return client_id;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
