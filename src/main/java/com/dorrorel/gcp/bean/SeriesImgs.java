/*
 * Groups a series' images under a message id, a name and a count.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class SeriesImgs {
    public String strMsgId = "";
    public String strName = "";
    public int iImageNum = 0;
    public List<SeriesImgInfo> seriesImgInfos;
}
