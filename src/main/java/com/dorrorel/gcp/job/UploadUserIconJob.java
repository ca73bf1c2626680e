/*
 * Uploads avatar image bytes for the logged-in user and posts the returned image URL on the app
 * bus in an UploadUserIconEvent. setBytes must be called before the job runs.
 */
package com.dorrorel.gcp.job;

import android.content.Context;

import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

public class UploadUserIconJob extends BaseJob {

    private Context mContext;

    private byte[] bytes;

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public UploadUserIconJob(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void onRun() throws Throwable {
        String imgUrl = realUpload(mContext, bytes);

        UploadUserIconEvent event = new UploadUserIconEvent();
        event.imgUrl = imgUrl;
        BusProvider.getInstance().post(event);
    }

    private String realUpload(Context context, byte[] imgData) {
        // The user id from LoginPreferences fills the format slot in the upload URL, and the
        // stored cookie is sent along with the bytes.
        return NetUtils.uploadUserIconByOkHttp(String.format(Apis.USER_HEADER_UPLOAD_URL, LoginPreferences.getInstance(context).getUid()), LoginPreferences.getInstance(context).getCookie(), imgData);
    }

    public static class UploadUserIconEvent {
        public String imgUrl;
    }
}
