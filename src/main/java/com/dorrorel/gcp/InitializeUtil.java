package com.dorrorel.gcp;

import android.content.Context;
import android.text.TextUtils;

import com.dorrorel.gcp.job.CityInitJob;
import com.dorrorel.gcp.job.ReadOldApplyDataJob;
import com.dorrorel.gcp.job.util.UnConcernedJobUtil;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.network.TokenInterceptor;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.util.PrivacyUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * What the application sets up once, in its main process, after AppUtils.init: the two network
 * stacks (Retrofit on Apis.BASE_URL, and the Volley requests' session cookie), push (JPush, with
 * the stored tags sent again), then the background jobs of a start: the city data (bundled, then
 * the server's newer versions) and the move of the ask-price contact saved by old versions.
 */
public class InitializeUtil {

    private static final String RETROFIT_CACHE_DIR = "retrofit";
    private static final long RETROFIT_CACHE_SIZE = 10 * 1024 * 1024;

    private static boolean sInitialized;

    private InitializeUtil() {
    }

    public static synchronized void initialize() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        final Context context = AppUtils.getContext();

        initNetwork(context);
        JPushManager.init(context);

        UnConcernedJobUtil jobs = UnConcernedJobUtil.getInstance();
        jobs.addJobInBackground(new CityInitJob());
        if (CarDiscountPreferences.getInstance(context).getVersion() != AppUtils.getVersionCode()) {
            jobs.addJobInBackground(new ReadOldApplyDataJob());
        }
    }

    private static void initNetwork(final Context context) {
        PrivacyRequest.setCookieProvider(new PrivacyRequest.CookieProvider() {
            @Override
            public String getCookie() {
                return sessionCookie(context);
            }
        });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(Apis.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        RetrofitManager.INSTANCE.init(Apis.BASE_URL,
                new Cache(new File(context.getCacheDir(), RETROFIT_CACHE_DIR), RETROFIT_CACHE_SIZE),
                logging,
                new CacheControlInterceptor(),
                new AppTokenInterceptor(context));
    }

    /**
     * The signed-in user's session cookie, null when nobody is signed in.
     */
    private static String sessionCookie(Context context) {
        LoginPreferences preferences = LoginPreferences.getInstance(context);
        if (!preferences.checkLogin()) {
            return null;
        }
        String cookie = preferences.getCookie();
        return TextUtils.isEmpty(cookie) ? null : cookie;
    }

    /**
     * Signs each Retrofit request the way the Volley requests are signed, and sends the session
     * cookie of the signed-in user.
     */
    private static class AppTokenInterceptor extends TokenInterceptor {
        private final Context mContext;

        AppTokenInterceptor(Context context) {
            mContext = context;
        }

        @Override
        public String token(String source) {
            return PrivacyUtil.sign(source);
        }

        @Override
        public Map<String, Object> headers() {
            String cookie = sessionCookie(mContext);
            if (cookie == null) {
                return null;
            }
            return Collections.<String, Object>singletonMap("Cookie", cookie);
        }
    }

    /**
     * Lets a service ask for its answers to be cached (@Headers("Cache-Control: ...")): the request's
     * Cache-Control is put on the response, so that the HTTP cache keeps it that long.
     */
    private static class CacheControlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            String cacheControl = request.header("Cache-Control");
            if ("GET".equals(request.method()) && !TextUtils.isEmpty(cacheControl)) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl)
                        .build();
            }
            return response;
        }
    }
}
