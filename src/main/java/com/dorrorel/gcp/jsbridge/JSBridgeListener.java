package com.dorrorel.gcp.jsbridge;

import com.dorrorel.gcp.model.ShareModel;

/**
 * getContext must return a BaseActivity or BaseFragment for JSBridge to open screens; any other
 * object is ignored.
 */
public interface JSBridgeListener {

    /**
     * 分享
     * @param unique
     * @param model
     */
    void onShare(String unique, ShareModel model);

    /**
     * 获取分享内容
     * @param unique
     * @param model
     */
    void onLoadShareInfo(String unique, ShareModel model);


    /**
     * 获取Context
     * @return
     */
    Object getContext();
}
