/*
 * Reads device, network, carrier and cell-tower details from Android system services and packs
 * them into a string-keyed map through getUserData, which calls most of the other static helpers
 * and adds a field only when its helper returns a usable value. Most helpers check runtime
 * permissions before touching TelephonyManager or ConnectivityManager, and fall back to -1, null,
 * an empty string or an enum constant. The two enums double as wire codes because getUserData
 * sends their ordinals. No state is kept between calls; openGPSSetView separately opens the system
 * location settings.
 */
package com.dorrorel.gcp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.preferences.UuidPreferences;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SystemUtil {
    @SuppressWarnings("deprecation")
    public static Map<String, Object> getUserData(Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", "4.9.7");
        int net = getNetType(context).ordinal();
        // Only ordinals 1 to 4 (WIFI, G2, G3, G4) pass through; UNKNOWN (0), NO_DEAL (5), NO_NET
        // (6) and AIR_MODE (7) are all sent as 9. A 4G connection, for example, has ordinal 4 and
        // is sent as "4".
        data.put("network", String.valueOf((net >= 1 && net <= 4) ? net : 9));
        String deviceModel = getDeviceBrand() + " " + getDeviceName();
        if (!TextUtil.isEmpty(deviceModel)) {
            data.put("deviceModel", deviceModel);
        }
        data.put("osType", "1");
        // Only the interface named wlan0 is asked for; no such interface, no hardware address or
        // any failure gives an empty string, so macAddress is then omitted.
        String mac = getMACAddress("wlan0");
        if (!TextUtil.isEmpty(mac)) {
            data.put("macAddress", mac);
        }
        String imsi = getIMSI(context);
        if (!TextUtil.isEmpty(imsi)) {
            data.put("imsiCode", imsi);
        }
        String imei = getDeviceId(context);
        if (!TextUtil.isEmpty(imei)) {
            data.put("imeiCode", imei);
        }
        data.put("from", "1");
        // Any exception from the location provider is swallowed, so a missing fix never stops the
        // map from being returned; when a city is known, String.valueOf turns a null coordinate
        // into the text "null" instead of skipping it.
        try {
            CityModel cityModel = MyLocationProvider.getInstance().getLocatedCity();
            if (cityModel != null) {
                String longitude = cityModel.getLongitude();
                String latitude = cityModel.getLatitude();
                data.put("latitude", String.valueOf(latitude));
                data.put("longitude", String.valueOf(longitude));
            }
        } catch (Exception e) {
        }
        // The operators field is the MNCType ordinal: 0 for OTHER, 1 for CMCC, 2 for CUCC, 3 for
        // CTCC.
        MNCType mobileType = getMobileType(context);
        if (mobileType != null) {
            data.put("operators", String.valueOf(mobileType.ordinal()));
        }
        // -1 is the sentinel getCID and getLAC return when a permission, the telephony service or
        // a GSM or CDMA cell location is missing.
        int cid = getCID(context);
        if (cid != -1) {
            data.put("baseStation", String.valueOf(cid));
        }
        int lac = getLAC(context);
        if (lac != -1) {
            data.put("positionCode", String.valueOf(lac));
        }
        return data;
    }

    /**
     * enum of Mobile Network Operator(MNC)
     */
    public enum MNCType {
        /**
         * Declaration order is the operator code getUserData sends, so inserting or reordering
         * constants changes the codes.
         */
        OTHER("其他"),                                   //其他运营商
        CMCC("中国移动"),                               //中国移动
        CUCC("中国联通"),                              //中国联通
        CTCC("中国电信");                              //中国电信

        MNCType(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Uses the first interface whose name matches interfaceName ignoring case, or the very first
     * interface when interfaceName is null. Each byte becomes two upper-case hex digits and a
     * colon, and the last colon is dropped: bytes 0x0A and -1 give "0A:FF", since %X prints a
     * negative byte as its unsigned value.
     */
    public static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            StringBuilder builder;
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // Returns at once instead of trying later interfaces, so a matching interface
                // without an address yields an empty string.
                if (mac == null) return "";
                builder = new StringBuilder();
                for (byte b : mac) {
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0)
                    builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static int getLAC(Context context) {
        int lac = -1;
        if (context == null) return lac;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return lac;
        }
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return lac;
        }
        CellLocation cl = telephonyManager.getCellLocation();
        if (cl instanceof GsmCellLocation) {
            GsmCellLocation location = (GsmCellLocation) cl;
            lac = location.getLac();
        } else if (cl instanceof CdmaCellLocation) {
            CdmaCellLocation location = (CdmaCellLocation) cl;
            lac = location.getNetworkId();
        }
        return lac;
    }

    @SuppressWarnings("deprecation")
    public static int getCID(Context context) {
        int cid = -1;
        if (context == null) return cid;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return cid;
        }

        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return cid;
        }
        CellLocation cl = telephonyManager.getCellLocation();
        if (cl instanceof GsmCellLocation) {
            GsmCellLocation location = (GsmCellLocation) cl;
            cid = location.getCid();
        } else if (cl instanceof CdmaCellLocation) {
            CdmaCellLocation location = (CdmaCellLocation) cl;
            cid = location.getBaseStationId();
        }
        return cid;
    }

    /**
     * Gives the subscriber id only with READ_PHONE_STATE granted and a telephony service present,
     * otherwise null.
     */
    public static String getIMSI(Context context) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr == null) {
                return null;
            }
            String imsi = mTelephonyMgr.getSubscriberId();
            return imsi;
        }
        return null;
    }

    /**
     * The ANDROID_ID hash fills the high 64 bits; the device-id hash shifted left 32 bits and
     * OR-ed with the SIM-serial hash fills the low 64 bits. The "" prefix turns a null value into
     * the text "null", so nulls still hash to a fixed number.
     */
    public static String getDeviceUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    // 记录手机的IMEI号
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mImei = null;
        try {
            mImei = tm.getDeviceId();
        } catch (SecurityException e) {
            // not allowed to read the device id: the android id below stands in for it
        }
        // A null device id, including one left null by SecurityException, is replaced by
        // ANDROID_ID.
        if (mImei == null) {
            mImei = "" + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        // Parsing only detects an id whose value is the integer zero; text with letters, or a
        // 15-digit number that overflows int, throws, leaves imei at -1 and keeps the id as read.
        int imei = -1;
        try {
            imei = Integer.parseInt(mImei);
        } catch (Exception e) {

        }
        // A zero id is replaced by a random UUID kept in UuidPreferences, so later calls return
        // the same substitute rather than a new one.
        if (imei == 0) {
            mImei = UuidPreferences.getInstance(context).getUuid();
            if (TextUtils.isEmpty(mImei)) {
                mImei = UUID.randomUUID().toString();
                UuidPreferences.getInstance(context).setUuid(mImei);
            }
        }
        return mImei;
    }

    /**
     * If no activity handles the location-source settings action, the same intent is retried with
     * the general settings action; a null activity is ignored and a second failure is only
     * printed.
     */
    public static void openGPSSetView(Activity ctx) {
        if (ctx != null) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                try {
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * check is active network available ,WIFI or MOBILE network
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // Without ACCESS_NETWORK_STATE the state cannot be read and the method reports true; with
        // it granted, the result depends on the active network being connected or connecting. A
        // null context gives false.
        boolean isNetAvaliable = false;

        if (context == null) return isNetAvaliable;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
                isNetAvaliable = true;
            }
        } else {
            isNetAvaliable = true;
        }
        return isNetAvaliable;
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifi(Context context) {
        // True only when permission is granted and the active network's type is TYPE_WIFI.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }

        return false;
    }

    /**
     * Classifies the carrier by the digits after the first three characters of the network
     * operator: for "46001" the tail "01" parses to 1 and gives CUCC. Tails 0 and 2 give CMCC, 3
     * and 11 give CTCC; any other tail, an operator of three characters or fewer, any exception or
     * a missing permission gives OTHER.
     */
    public static MNCType getMobileType(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getNetworkOperator();
            try {
                if (operator.length() > 3) {
                    int extra = Integer.parseInt(operator.substring(3));
                    if (extra == 11) {
                        return MNCType.CTCC;
                    }
                    switch (extra) {
                        case 0:
                            return MNCType.CMCC;
                        case 1:
                            return MNCType.CUCC;
                        case 2:
                            return MNCType.CMCC;
                        case 3:
                            return MNCType.CTCC;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return MNCType.OTHER;
    }

    public enum NetType {
        /**
         * Order matters: getUserData sends ordinals 1 to 4 for WIFI through G4 and maps every
         * other constant to 9.
         */
        UNKNOWN("未知"),              //errorNetType
        WIFI("WIFI"),                //Wifi连接
        G2("2G"),                   //2G连接
        G3("3G"),                  //3G连接
        G4("4G"),                 //4G连接
        NO_DEAL("未处理的类型"),      //还未处理的网络类型(3G还是4G说不定)
        NO_NET("无网络"),          //无网络连接
        AIR_MODE("飞行模式");      //飞行模式

        NetType(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Checks run in order: no ACCESS_NETWORK_STATE gives UNKNOWN, an active Wi-Fi network gives
     * WIFI, no connected network gives NO_NET, and only then is the mobile network type mapped to
     * a generation.
     */
    public static NetType getNetType(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (isWifi(context)) {
                return NetType.WIFI;
            }
            if (!isNetworkAvailable(context)) {
                return NetType.NO_NET;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = tm.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NetType.UNKNOWN;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return NetType.G2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return NetType.G3;
                default:
                    // Types listed in neither switch, such as HSDPA or 1xRTT, fall to NO_DEAL.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return NetType.G3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return NetType.G4;
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return NetType.G2;
                        default:
                            return NetType.NO_DEAL;
                    }
            }
        }
        return NetType.UNKNOWN;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
