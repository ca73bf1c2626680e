/*
 * Base fragment for the collection screens. It sends a delete request that removes one collected
 * car or series, and it checks a sale type before a detail screen is opened. Subclasses override
 * the hook methods, which do nothing here, to show loading, offline and result states.
 * DelCollectCallBack sends the server reply back into those hooks along with the row position and
 * series id captured when the request was built. Only one delete request is kept, and starting
 * another cancels an unfinished earlier one.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.UiUtils;

public class MyCollectBaseFragment extends BaseFragment {

    /**
     * Form field keys and action values shared by the collection requests; the list request sends
     * ACTION_VIEW and the delete request sends ACTION_DEL.
     */
    public static class CollectArg {
        public static final String ARG_UUID = "uuid";
        public static final String ARG_ACTION = "action";
        public static final String ACTION_VIEW = "view";
        public static final String ACTION_ADD = "add";
        public static final String ACTION_DEL = "del";
        public static final String ARG_SERIES_ID = "seriesId";
        public static final String ARG_CAR_ID = "carId";
        public static final String ARG_CITY_ID = "cityId";
    }

    /**
     * Last delete request sent, kept so the next delete can cancel it while it is still pending.
     */
    private PrivacyRequest mDelCollectRequest;

    /**
     * View state code written by a subclass's setLayoutVisible; the car fragment uses 11 content,
     * 12 empty, 13 error and 14 loading.
     */
    protected int mLoadState;
    /**
     * The hooks below are empty here, so in a subclass that overrides none of them a delete still
     * runs but shows nothing.
     */
    protected void showNoNet(){};
    protected void setLayoutVisible(int messageType){}
    protected void delError(VolleyError VolleyError) {}
    protected void delFailed(String msg) {}
    protected void delSucess(int position,String seriesId){}
    public void onSelected(boolean isSelected){}
    protected void httpDelCollect(String seriesId, String carId,int position,final String baseUrl, int uid) {

        // When offline, only showNoNet runs and no request is built, so the loading state is never
        // entered.
        if (!NetUtils.checkConnection(getActivity())) {
            showNoNet();
            return;
        }

        // 显示加载中
        setLayoutVisible(14);

        // Cancelling the unfinished earlier delete leaves only the newest one pending.
        if (mDelCollectRequest != null && !mDelCollectRequest.isCanceled()) {
            mDelCollectRequest.cancel();
        }
        mDelCollectRequest =
                new PrivacyRequest<BaseModel>(1,RequestPolicy.DEFAULT, baseUrl, BaseModel.class,
                        new DelCollectCallBack(position,seriesId));

        // A uid of -1 means no uid field is sent at all.
        if (uid != -1) {
            mDelCollectRequest.body("uid", String.valueOf(uid));
        }

        //开启自动添加cookie
        mDelCollectRequest.needCookie();
        mDelCollectRequest.body(CollectArg.ARG_ACTION, CollectArg.ACTION_DEL);
        mDelCollectRequest.body(CollectArg.ARG_SERIES_ID, seriesId);
        mDelCollectRequest.body(CollectArg.ARG_CAR_ID, carId);
        mDelCollectRequest.body(CollectArg.ARG_UUID, SystemUtil.getDeviceId(getActivity()));

        // 设置不缓存
        mDelCollectRequest.setShouldCache(false);


        executeRequest(mDelCollectRequest, this);
    }

    
    /**
     * Sale types 2, 4 and 5 each show their own toast and return false; any other value returns
     * true, e.g. 4 shows the no-sale toast and blocks the detail screen, while 1 lets it open.
     */
    protected boolean checkItemCanGoDetail(int saleType) {
        boolean isGo = false;
        switch (saleType) {
            case 2:
                UiUtils.toast(getActivity(), R.string.text_toast_no_detail);
                break;
            case 4:
                UiUtils.toast(getActivity(), R.string.text_toast_no_sale);
                break;
            case 5:
                UiUtils.toast(getActivity(), R.string.text_toast_stop_sale);
                break;
            default:
                isGo = true;
                break;

        }
        return isGo;
    }
    /**
     * Holds the position and series id from request time because the reply carries neither, and
     * delSucess needs them to drop the right row.
     */
    protected class DelCollectCallBack implements CallBack<BaseModel> {

        private int mPosition;
        private String mSeriesId;

        public DelCollectCallBack(int position,String seriesId){
            mPosition = position;
            mSeriesId = seriesId;
        }
        @Override
        public void onResponse(BaseModel response) {

            if (response != null) {
                // Only status 1 counts as success; any other status passes the server message to
                // delFailed, and a null reply calls no hook.
                if (response.getStatus() == 1) {

                    delSucess(mPosition,mSeriesId);
                } else {
                   delFailed(response.getMsg());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError VolleyError) {
            delError(VolleyError);
        }
    }

}
