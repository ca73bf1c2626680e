/*
 * Gets the device's position from the AMap location client, sends the coordinates to a city-info
 * URL over Volley, and turns the returned city id into a CityModel. start() creates the client and
 * sets a 15000 ms timeout on a main-thread handler. A fix with no location, the timeout, a failed
 * request or an unknown city each end in locationFailed(). A resolved city ends in
 * locationSuccess(). Each state change goes out twice: as a synchronous local broadcast with
 * action TAG and ARG_ACTION/ARG_DATA extras, and as a LocateEvent on a private EventBus. All state
 * lives in the single shared instance, so a second start() replaces the first.
 */
package com.dorrorel.gcp.utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.DefaultRetryPolicy;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.LocationModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.location.event.LocateEvent.LocateState;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyLocationProvider implements AMapLocationListener, Runnable {
    public static final String TAG = "MyLocationProvider";

    public static final String ARG_ACTION = "_location_action";

    public static final String ARG_DATA = "_location_data";

    /**
     * Action codes 1, 2 and 3 carried under ARG_ACTION, for start, success and failure.
     */
    public static final int ACTION_START = 1;

    public static final int ACTION_SUCCESS = ACTION_START + 1;

    public static final int ACTION_FAILED = ACTION_SUCCESS + 1;

    /**
     * REQUEST_TIME_DELAY is the 5000 ms update interval given to the client. REQUEST_TIME_FAILED,
     * 3 × 5000 = 15000 ms, is both the overall locate timeout and the HTTP request timeout.
     */
    public static final int REQUEST_TIME_DELAY = 5 * 1000;
    public static final int REQUEST_TIME_FAILED = 3 * REQUEST_TIME_DELAY;

    /**
     * Bound to the main looper, so the timeout Runnable (this instance) runs locationFailed on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(AppUtils.getContext().getMainLooper());


    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {

        public static final MyLocationProvider INSTANCE = new MyLocationProvider();
    }

    public static MyLocationProvider getInstance() {
        // init runs on every call and re-reads the application context and preferences, so the
        // returned instance has been initialised at least once.
        return Holder.INSTANCE.init(AppUtils.getContext());
    }


    private Context mContext;

    /**
     * A static EventBus of its own rather than the default one, so only objects passed to
     * register() receive LocateEvents.
     */
    private static final EventBus mBus = new EventBus();
    /**
     * Tag from the caller of start(), copied into every LocateEvent so subscribers can tell whose
     * request an event answers.
     */
    private Object mFromTag;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private PrivacyRequest<LocationModel> mLocationRequest;
    private SelectCityPreferences mLocationPreferences;

    /**
     * Last resolved city. Set in LocationCallback just before locationSuccess and cleared by
     * clear().
     */
    public CityModel mData;

    private boolean mLocateFailed;
    private String address; // 当前详细地址

    private MyLocationProvider() {

    }

    private MyLocationProvider init(Context context) {
        mContext = context;
        if (mContext == null) {
            mContext = AppUtils.getContext();
        }
        mLocationPreferences = SelectCityPreferences.getInstance(mContext);
        return this;
    }

    public MyLocationProvider start(Object fromTag) {
        mFromTag = fromTag;
        // Tears down any earlier client and pending timeout, so repeated starts do not leave two
        // clients or two timeouts running.
        stop();
        mLocateFailed = false;
        Intent intent = new Intent(TAG);
        intent.putExtra(ARG_ACTION, ACTION_START);
        // sendBroadcastSync delivers to local receivers before it returns, so they see START
        // before the client is created.
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
        post(produceEvent(mFromTag, LocateEvent.LocateState.START));

        // With no network connection no client is created, and onLocationChanged(null) reports
        // failure at once.
        if (NetUtils.checkConnection(mContext)) {
            locationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(REQUEST_TIME_DELAY);
            // 设置是否优先返回GPS定位结果
            locationOption.setGpsFirst(isGpsEnabled(mContext));

            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();

            // If nothing removes this callback within 15000 ms, run() reports failure.
            mHandler.postDelayed(this, REQUEST_TIME_FAILED);
        } else {
            onLocationChanged(null);
        }
        return this;
    }

    /**
     * With no client it only removes the pending timeout.
     */
    public MyLocationProvider stop() {
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();//销毁定位客户端。
            locationClient = null;
            locationOption = null;
        }
        mHandler.removeCallbacks(this);
        return this;
    }

    public void locationFailed() {
        mLocateFailed = true;
        // Drops the timeout so run() does not report the same attempt as failed a second time.
        mHandler.removeCallbacks(this);
        Intent intent = new Intent(TAG);
        intent.putExtra(ARG_ACTION, ACTION_FAILED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
        post(produceEvent(mFromTag, LocateState.FAILED));
    }

    /**
     * Broadcasts ACTION_SUCCESS with mData under ARG_DATA and posts a SUCCESS event carrying the
     * same city.
     */
    public void locationSuccess() {
        mLocateFailed = false;
        stop();
        mHandler.removeCallbacks(this);
        Intent intent = new Intent(TAG);
        intent.putExtra(ARG_ACTION, ACTION_SUCCESS);
        intent.putExtra(ARG_DATA, mData);
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
        post(produceEvent(mFromTag, LocateState.SUCCESS, mData));
    }

    public void destroy() {
        stop();
        // Also cancels Volley requests still in flight, which executeRequest tags with this
        // instance.
        cancelAllRequests(this);
    }

    /**
     * Forgets the located city and the failure flag without stopping the client or any request.
     */
    public void clear() {
        mData = null;
        mLocateFailed = false;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The coordinates become decimal strings through String.valueOf and are used both in the
        // URL and later on the CityModel.
        if (amapLocation != null) {
            String strLatitude = String.valueOf(amapLocation.getLatitude());
            String strLongitude = String.valueOf(amapLocation.getLongitude());
            address = amapLocation.getAddress();

            httpLocation(strLatitude, strLongitude);
        } else {
            locationFailed();
        }
        // Stops after this callback, so only one fix is used per start(); the HTTP request started
        // above continues on its own.
        stop();
    }

    public boolean isLocateFailed() {
        return mLocateFailed;
    }

    /**
     * Volley callback tied to the coordinates of one request, so the resolved city gets the same
     * latitude and longitude that were sent.
     */
    class LocationCallback implements CallBack<LocationModel> {
        private String mStrLatitude;
        private String mStrLongitude;

        public LocationCallback(String strLatitude, String strLongitude) {
            mStrLatitude = strLatitude;
            mStrLongitude = strLongitude;
        }

        @Override
        public void onResponse(final LocationModel locationModel) {

            if (locationModel != null) {
                // A cityId of zero or below counts as no city and reports failure.
                if (locationModel.getCityId() > 0) {
                    // getById runs in doInBackground, off the main thread; onPostExecute returns
                    // to the main thread to update state.
                    new AsyncTask<Void, Void, CityModel>() {
                        @Override
                        protected CityModel doInBackground(Void... params) {
                            return CityModel.getById(String.valueOf(locationModel.getCityId()));
                        }

                        @Override
                        protected void onPostExecute(CityModel cityModel) {
                            if (isCancelled()) return;
                            if (cityModel != null) {
                                cityModel.setLatitude(mStrLatitude);
                                cityModel.setLongitude(mStrLongitude);
                                mData = cityModel;
                                // address is read from the provider field at this point, so it
                                // holds the address of the most recent fix.
                                mData.setAddress(address);
                                locationSuccess();
                            } else {
                                locationFailed();
                            }
                        }
                    }.execute();
                } else {
                    locationFailed();
                }
            } else {
                locationFailed();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            locationFailed();
        }

    }

    public void saveLocationPreferences(CityModel cityModel) {
        mLocationPreferences.savePreferences(cityModel);
    }

    public CityModel getLocatedCity() {
        return mData;
    }

    /**
     * Timeout Runnable posted by start(); it runs only if 15000 ms pass without the callback being
     * removed.
     */
    @Override
    public void run() {
        locationFailed();
    }

    /**
     * Any exception thrown while querying the LocationManager leaves the result false.
     */
    public static boolean isGpsEnabled(Context context) {
        boolean enabled = false;
        try {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return enabled;
    }

    public MyLocationProvider register(Object object) {
        // An object that is already registered is left alone, because EventBus rejects a second
        // registration of the same subscriber.
        if (!mBus.isRegistered(object))
            mBus.register(object);
        return this;
    }

    public MyLocationProvider unregister(Object object) {
        if (mBus.isRegistered(object)) {
            mBus.unregister(object);
        }
        return this;
    }

    public void post(Object event) {
        mBus.post(event);
    }

    private LocateEvent produceEvent(Object tag, LocateState state) {
        return new LocateEvent(tag, state);
    }

    private LocateEvent produceEvent(Object tag, LocateState state, CityModel city) {
        return new LocateEvent(tag, state, city);
    }

    protected void executeRequest(Request<?> request) {
        // Volley retry policy of a 15000 ms timeout, one retry and a backoff multiplier of 1.0, so
        // the retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_FAILED, 1, 1.0F));
        // Tagged with this instance so that destroy() can cancel it.
        RequestManager.addRequest(request, this);
    }

    protected void cancelAllRequests(Object tag) {
        RequestManager.cancelAll(tag);
    }


    private String buildAllCarsUrl(String strLatitude, String strLongitude) {
        // Latitude and longitude are passed, in that order, as the format arguments to
        // URL_CITY_INFO.
        return String.format(Apis.URL_CITY_INFO, strLatitude, strLongitude);
    }

    private void httpLocation(String strLatitude, String strLongitude) {
        // Cancels an earlier request still in flight, so only the newest coordinates produce a
        // result.
        if (mLocationRequest != null && !mLocationRequest.isCanceled()) {
            mLocationRequest.cancel();
        }
        mLocationRequest = new PrivacyRequest<>(buildAllCarsUrl(strLatitude, strLongitude),
                LocationModel.class,
                new LocationCallback(strLatitude, strLongitude));

        // Caching is off, so each location is resolved by a fresh request.
        mLocationRequest.setShouldCache(false);
        executeRequest(mLocationRequest);
    }

}
