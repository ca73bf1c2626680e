package com.dorrorel.gcp.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.utils.SharePreferenceUtil;

/**
 * The backend's request addresses. Every address is built on BASE_URL; those with %n$s slots are
 * filled in with String.format by their callers, in the order the slots are numbered.
 */
public class Apis {

    /**
     * Shows the host switcher (ChangeNetDialog) in the settings when true.
     */
    public static final boolean DEBUG = false;

    /**
     * The setting ChangeNetDialog writes: the host the app talks to after its next start.
     */
    private static final String KEY_BASE_URL = "KEY_BASE_URL";

    /**
     * Ends with "/" because every path below is appended without a leading slash.
     */
    private static final String RELEASE_BASE_URL = "https://m-api.portal.example/";

    /**
     * The chosen host if one was stored under KEY_BASE_URL, the release host otherwise. It is read
     * once, when this class is loaded, so a new choice takes effect after the process restarts.
     * Always ends with "/".
     */
    public static final String BASE_URL = readBaseUrl();

    // 启动、配置、城市
    public static final String URL_LAUNCH_INFO = BASE_URL + "gcps/Common/launchInfo";
    /**
     * Every address is a static final built at class load from BASE_URL, so it is fixed for the
     * life of the process. Static fields initialise in textual order: BASE_URL must stay above
     * these, or they are built on null ("nullgcps/..."). String.format fills a %n$s slot by its
     * number with the argument's string form, so 39.9 becomes "39.9" whatever the locale. Nothing
     * is URL-encoded, so callers must encode values that contain &, =, # or spaces.
     */
    public static final String URL_GET_SWITCH_BUTTON = BASE_URL + "gcps/Common/switchButton";
    /**
     * The os parameter is fixed in the address, so this one needs no formatting.
     */
    public static final String URL_GET_NEW_VERSION = BASE_URL + "gcps/Common/version?os=android";
    /** latitude, longitude */
    public static final String URL_CITY_INFO = BASE_URL + "gcps/Common/cityByGps?latitude=%1$s&longitude=%2$s";

    // 品牌、车系
    public static final String URL_GET_CAR_BRANDS = BASE_URL + "gcps/Brand/getBrandsList";
    public static final String URL_GET_ALL_CAR_BRANDS = BASE_URL + "gcps/Brand/getBrandsList?all=1";
    /** brandId */
    public static final String URL_GET_CAR_BRAND_SERIES = BASE_URL + "gcps/Brand/getBrandSeriesList?brandId=%1$s";
    /** brandId */
    public static final String URL_GET_ALL_CAR_BRAND_SERIES = BASE_URL + "gcps/Brand/getBrandSeriesList?all=1&brandId=%1$s";
    /** type, offset, limit */
    public static final String URL_GET_CAR_ATTENTION_LIST = BASE_URL + "gcps/Brand/followCarList?type=%1$s&offset=%2$s&limit=%3$s";
    /** page */
    public static final String URL_GET_NEW_CAR_MARKET = BASE_URL + "gcps/NewCar/marketNews?page=%1$s";
    /** type, year; then &price= or &month= */
    public static final String URL_GET_NEW_CAR_MARKET_LIST = BASE_URL + "gcps/NewCar/marketList?type=%1$s&year=%2$s";
    /** the filters go in the body */
    public static final String URL_GET_CAR_BY_CONDITION = BASE_URL + "gcps/Car/conditionalCarSelection";

    // 车系、车型
    /** seriesId, uid, provinceId, cityId */
    public static final String CAR_SERIES_INFO_URL = BASE_URL + "gcps/series/seriesInfo?seriesId=%1$s&uid=%2$s&provinceId=%3$s&cityId=%4$s";
    /** carId, uid, provinceId, cityId, longitude, latitude */
    public static final String CAR_INFO_URL = BASE_URL + "gcps/carV440/carInfo?carId=%1$s&uid=%2$s&provinceId=%3$s&cityId=%4$s&longitude=%5$s&latitude=%6$s";
    /** seriesId */
    public static final String URL_GET_COMPETITOR_LIST = BASE_URL + "gcps/series/competitorList?seriesId=%1$s";
    /** seriesId, offset, limit; the club id is appended */
    public static final String CAR_POST_URL = BASE_URL + "gcps/Forum/seriesPosts?seriesId=%1$s&offset=%2$s&limit=%3$s&clubId=";
    /** seriesId, offset, limit */
    public static final String URL_GET_SERIES_XTV_LIST = BASE_URL + "gcps/Video/seriesVideos?seriesId=%1$s&offset=%2$s&limit=%3$s";
    /** videoId, categoryId */
    public static final String URL_GET_SERIES_RELATIVE_LIST = BASE_URL + "gcps/Video/relativeVideos?id=%1$s&categoryId=%2$s";
    /** newsId, pubTime */
    public static final String URL_GET_NEWS_INFO = BASE_URL + "gcps/News/newsInfo?newsId=%1$s&pubTime=%2$s";
    /** seriesId; &dealerId= may be appended */
    public static final String URL_CARS_FOR_CALCULATOR = BASE_URL + "gcps/Car/seriesCars?seriesId=%1$s";
    /** seriesId; &dealerId= may be appended */
    public static final String URL_ALL_CARS_FOR_CALCULATOR = BASE_URL + "gcps/Car/seriesCars?all=1&seriesId=%1$s";
    /** seriesId */
    public static final String CAR_SERIES_PARAMETER_CAR_LIST_URL = BASE_URL + "gcps/carV440/seriesCarList?seriesId=%1$s";

    // 参数、对比
    /** seriesId, carId, cityId */
    public static final String CAR_PARAMETER_URL = BASE_URL + "gcps/carV440/carDeatil?seriesId=%1$s&carId=%2$s&cityId=%3$s";
    /** no slots: ?seriesId=...[&cityId=...] is appended */
    public static final String CAR_SERIES_PARAMETER_URL = BASE_URL + "gcps/carV440/seriesParameter";
    /** carIds joined by "_", uid, cityId */
    public static final String COMPARE_RESULT_URL = BASE_URL + "gcps/car/compareParams?carIds=%1$s&uid=%2$s&cityId=%3$s";
    /** carIds joined by "_", uid, cityId */
    public static final String COMPARE_RESULT_URL_NEW = BASE_URL + "gcps/carV440/carCompare?carId=%1$s&uid=%2$s&cityId=%3$s";
    /** uid, seriesId, cityId */
    public static final String URL_COMPARE_ALL_CAR = BASE_URL + "gcps/car/compareSeries?uid=%1$s&seriesId=%2$s&cityId=%3$s";

    // 图片
    /** imageType, type (1 series, 2 car), aboutId, cityId, colorId */
    public static final String CAR_IMAGE_URL = BASE_URL + "gcps/imgV479/getimageLIst?imageType=%1$s&type=%2$s&aboutId=%3$s&cityId=%4$s&colorId=%5$s";
    /** seriesId, offset, limit, carId, cityId */
    public static final String CAR_IMAGE_WHOLE_URL = BASE_URL + "gcps/imgV450/wholeCarImageList?seriesId=%1$s&offset=%2$s&limit=%3$s&carId=%4$s&cityId=%5$s";

    // 经销商、降价、询底价
    /** seriesId, type, provinceId, cityId, uid */
    public static final String CAR_DEALER_URL = BASE_URL + "gcps/Dealers/seriesDealers?seriesId=%1$s&type=%2$s&provinceId=%3$s&cityId=%4$s&uid=%5$s";
    /** dealerId, seriesId */
    public static final String CAR_INFO_DEALER_URL = BASE_URL + "gcps/Dealers/dealerSeriesCars?dealerId=%1$s&seriesId=%2$s";
    /** dealerId, limit, offset, seriesId */
    public static final String DEALER_INFO_URL = BASE_URL + "gcps/Dealers/dealerInfo?dealerId=%1$s&limit=%2$s&offset=%3$s&pSeriesId=%4$s";
    /** cityId, subBrandId, offset, limit */
    public static final String URL_DEALER_LIST = BASE_URL + "gcps/DealersV480/dealerList?cityId=%1$s&subBrandId=%2$s&offset=%3$s&limit=%4$s";
    /** dealerId; &subBrandId=&isHeaderData= are appended */
    public static final String URL_DEALER_DETAIL = BASE_URL + "gcps/DealersV480/dealerDetail?dealerId=%1$s";
    /** carId, dealerId */
    public static final String URL_CUT_PRICE = BASE_URL + "gcps/CutPrice/carDetail?carId=%1$s&dealerId=%2$s";
    /** cityId, seriesId, sortType; filters and paging are appended */
    public static final String URL_SERIES_CUT_PRICE_RAKING_LIST = BASE_URL + "gcps/CutPrice/rankingList?cityId=%1$s&seriesId=%2$s&sortType=%3$s";
    /** the parameters go in the body */
    public static final String URL_ASK_PRICE_GET_RECOMMEND_DEALERS = BASE_URL + "gcps/DealersV491/recommendDealers";
    /** the parameters go in the body */
    public static final String URL_ASK_BOTTOM_PRICE = BASE_URL + "gcps/DealersV470/askSalePrice";
    /** uid, deviceId, cityId, provinceId */
    public static final String URL_GET_MY_ASK_PRICE = BASE_URL + "gcps/Dealers/myAskPrice?uid=%1$s&deviceId=%2$s&cityId=%3$s&provinceId=%4$s";

    // 收藏
    public static final String URL_FAVORITE_SERIES = BASE_URL + "gcps/series/seriesFavorite";
    public static final String URL_FAVORITE_CAR = BASE_URL + "gcps/car/carFavorite";

    // 账号
    public static final String URL_GET_SALT = BASE_URL + "gcpt/Login/getSalt";
    /**
     * Account requests sit under gcpt/ and the rest under gcps/, both on BASE_URL.
     */
    public static final String URL_LOGIN = BASE_URL + "gcpt/Login/login";
    public static final String URL_THIRD_LOGIN = BASE_URL + "gcpt/Login/thirdLogin";
    /** uid, telephone, pin code */
    public static final String URL_BIND_TELEPHONE = BASE_URL + "gcpt/User/bindTelephone?uid=%1$s&telephone=%2$s&pincode=%3$s";
    /** user name */
    public static final String URL_FORGOT_PWD_GET_CODE = BASE_URL + "gcpt/Password/getCode?username=%1$s";
    /** user name, code */
    public static final String URL_FORGOT_PWD_VERIFICATION_CODE = BASE_URL + "gcpt/Password/checkCode?username=%1$s&code=%2$s";
    /** user name, new password, code */
    public static final String URL_FORGOT_PWD_INPUT_PWD = BASE_URL + "gcpt/Password/reset?username=%1$s&password=%2$s&code=%3$s";
    /** uid, uid of the user viewed */
    public static final String URL_GET_USER_INFO = BASE_URL + "gcpt/User/userInfo?uid=%1$s&viewUid=%2$s";
    public static final String URL_MODIFY_USER_INFO = BASE_URL + "gcpt/User/modifyUserInfo";
    /** uid */
    public static final String USER_HEADER_UPLOAD_URL = BASE_URL + "gcpt/User/uploadHeadImage?uid=%1$s";
    /** uid, action (1 query, 2 check in) */
    public static final String URL_GET_RICE_DIAILY = BASE_URL + "gcpt/User/dailyRice?uid=%1$s&action=%2$s";

    // 反馈、识车
    public static final String URL_PERSON_FEDBACK = BASE_URL + "gcps/Feedback/submit";
    public static final String URL_UPLOAD_FEEDBACK_PICTURE = BASE_URL + "gcps/Feedback/uploadImage";
    public static final String URL_COGNIZE_CAR = BASE_URL + "gcps/Recognition/picture";
    public static final String URL_COGNIZE_PIC = BASE_URL + "gcps/Recognition/photograph";

    // 摇号
    /** deviceId, city code, roll numbers joined by "_" */
    public static final String YAOHAO_URL = BASE_URL + "gcps/Lottery/rollStatus?deviceId=%1$s&cityId=%2$s&rollNumbers=%3$s";
    public static final String URL_MY_LOT_NUMBER = BASE_URL + "gcps/Lottery/myNumbers";
    /** uid, deviceId, cityId, page */
    public static final String URL_GET_GUESS_LIKE = BASE_URL + "gcps/Lottery/guessLike?uid=%1$s&deviceId=%2$s&cityId=%3$s&page=%4$s";

    /**
     * Runs during class initialisation, the first time any field of Apis is touched. If
     * AppUtils.getContext() is still null then, the release host stays for the rest of the
     * process.
     */
    private static String readBaseUrl() {
        Context context = AppUtils.getContext();
        if (context != null) {
            // Read whether or not DEBUG is set, so a host stored earlier still applies when the
            // switcher is hidden.
            String stored = SharePreferenceUtil.getStringValue(context, KEY_BASE_URL);
            if (!TextUtils.isEmpty(stored)) {
                return stored.endsWith("/") ? stored : stored + "/";
            }
        }
        // Also used when nothing is stored under KEY_BASE_URL.
        return RELEASE_BASE_URL;
    }
}
