package com.dorrorel.gcp.request.volley;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.utils.SystemUtil;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;

/**
 * Adds a series or a car to the user's favourites, or takes it out: a POST to the favourites
 * address of the type, for the signed-in user (uid, with the session cookie) or else for this device
 * (uuid).
 */
public class FavoriteRequest extends PrivacyRequest<BaseModel> {

    public enum Type {
        SERIES, CAR
    }

    public enum Action {
        ADD("add"), DELETE("del");

        private final String value;

        Action(String value) {
            this.value = value;
        }
    }

    /**
     * @param uid the signed-in user, or 0 / -1 for none
     * @param ids SERIES: the series id; CAR: the car id, then optionally its series id
     */
    public FavoriteRequest(CallBack<BaseModel> callBack, Type type, Action action, int uid, int... ids) {
        // Any type other than SERIES posts to the car address.
        super(Request.Method.POST, RequestPolicy.DEFAULT,
                type == Type.SERIES ? Apis.URL_FAVORITE_SERIES : Apis.URL_FAVORITE_CAR,
                BaseModel.class, callBack);
        body("action", action.value);
        // A uid of 0 or below is left out, so the request counts for this device only.
        if (uid > 0) {
            body("uid", String.valueOf(uid));
        }
        // The uuid is always sent, even together with a uid.
        body("uuid", SystemUtil.getDeviceId(AppUtils.getContext()));
        // With no ids, no id goes into the body. SERIES uses only the first id; CAR uses at most
        // two.
        if (ids != null && ids.length > 0) {
            if (type == Type.SERIES) {
                body("seriesId", String.valueOf(ids[0]));
            } else {
                body("carId", String.valueOf(ids[0]));
                if (ids.length > 1) {
                    body("seriesId", String.valueOf(ids[1]));
                }
            }
        }
        // The session cookie goes along with the request, and the reply is never cached, so each
        // toggle reaches the server.
        needCookie();
        setShouldCache(false);
    }
}
