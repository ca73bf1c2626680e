package com.dorrorel.gcp.utils.sinaweibo;

/**
 * The outcome of a Weibo share.
 */
public interface ShareCallBack {

    /**
     * SinaWeiboUtil maps Weibo's response codes onto these values: 0 to success, 1 to cancel,
     * anything else to failure.
     */
    int RESULT_SUCCESS = 1;
    int RESULT_FAIL = 2;
    int RESULT_CANCEL = 3;

    /**
     * @param result {@link #RESULT_SUCCESS}, {@link #RESULT_FAIL} or {@link #RESULT_CANCEL}
     * @param values the Weibo response, when there is one
     */
    void shareSinaCallBack(int result, Object values);
}
