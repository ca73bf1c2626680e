/*
 * Paging and sort fields for a list request. limit defaults to REQ_LIMIT (20), sortType to 1, and
 * offset starts at 0.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity;

import java.util.Map;

public class SecondHandCarListReq {
    public int cityid;
    public int sortType = 1;
    public int action = 2;
    public int limit = REQ_LIMIT;
    public int offset;
    public Map<String, Object> map;

    public static final int REQ_LIMIT = 20;
}
