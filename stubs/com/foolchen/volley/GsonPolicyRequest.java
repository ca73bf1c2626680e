/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley;

import com.foolchen.volley.custom.RequestPolicy;
import com.foolchen.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A policy request whose answer is JSON parsed with Gson into the caller's type. Without a method it goes as
 * {@link Request.Method#DEPRECATED_GET_OR_POST}, without a policy as {@link RequestPolicy#DEFAULT}.
 * <p>
 * The parse goes through a {@link ResultFactory}: by default {@link DefaultResultFactory}, which reads an answer
 * {status, msg, data:{...}} with data's members next to status and msg (the models read the payload at top level).
 * {@link #resultFactoryTry} puts a factory in front of the default one, {@link #resultFactoryInterrupt} puts one in
 * its place.
 */
public class GsonPolicyRequest<T> extends PolicyRequest<T> {

    /**
     * Turns the answer text into the model of the given type.
     */
    public interface ResultFactory {
        <T> T parse(Type type, String json);
    }

    /**
     * The default parse: Gson into the type, after copying the members of an object "data" to the top level where
     * the top level has no member of that name ("data" itself stays, for models that read it).
     */
    public static class DefaultResultFactory implements ResultFactory {
        private static final Gson GSON = new Gson();

        @Override
        public <T> T parse(Type type, String json) {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                JsonElement data = object.get("data");
                if (data != null && data.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> member : data.getAsJsonObject().entrySet()) {
                        if (!object.has(member.getKey())) {
                            object.add(member.getKey(), member.getValue());
                        }
                    }
                }
            }
            return GSON.fromJson(element, type);
        }
    }

    private static final ResultFactory DEFAULT_FACTORY = new DefaultResultFactory();

    private final Type mTypeOfT;
    private ResultFactory mTryFactory;
    private ResultFactory mInterruptFactory;

    public GsonPolicyRequest(String url, Type typeOfT, CallBack<T> callBack) {
        this(RequestPolicy.DEFAULT, Method.DEPRECATED_GET_OR_POST, url, typeOfT, callBack, null);
    }

    public GsonPolicyRequest(String url, Type typeOfT, CallBack<T> callBack, CacheCallBack<T> cacheCallBack) {
        this(RequestPolicy.DEFAULT, Method.DEPRECATED_GET_OR_POST, url, typeOfT, callBack, cacheCallBack);
    }

    public GsonPolicyRequest(RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack) {
        this(policy, Method.DEPRECATED_GET_OR_POST, url, typeOfT, callBack, null);
    }

    public GsonPolicyRequest(RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack,
                             CacheCallBack<T> cacheCallBack) {
        this(policy, Method.DEPRECATED_GET_OR_POST, url, typeOfT, callBack, cacheCallBack);
    }

    public GsonPolicyRequest(RequestPolicy policy, int method, String url, Type typeOfT, CallBack<T> callBack) {
        this(policy, method, url, typeOfT, callBack, null);
    }

    public GsonPolicyRequest(RequestPolicy policy, int method, String url, Type typeOfT, CallBack<T> callBack,
                             CacheCallBack<T> cacheCallBack) {
        super(policy, method, url, callBack, cacheCallBack);
        mTypeOfT = typeOfT;
    }

    public Type getType() {
        return mTypeOfT;
    }

    /**
     * Parses with the given factory first; when it throws or gives null, the default parse is used.
     */
    public GsonPolicyRequest<T> resultFactoryTry(ResultFactory factory) {
        mTryFactory = factory;
        return this;
    }

    /**
     * Parses with the given factory only; what it gives is the result.
     */
    public GsonPolicyRequest<T> resultFactoryInterrupt(ResultFactory factory) {
        mInterruptFactory = factory;
        return this;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = parse(json);
            Cache.Entry entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.serverDate = System.currentTimeMillis();
            return Response.success(result, entry);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    private T parse(String json) {
        if (mInterruptFactory != null) {
            return mInterruptFactory.parse(mTypeOfT, json);
        }
        if (mTryFactory != null) {
            T result = null;
            try {
                result = mTryFactory.parse(mTypeOfT, json);
            } catch (RuntimeException ignored) {
                // falls back to the default parse below
            }
            if (result != null) {
                return result;
            }
        }
        return DEFAULT_FACTORY.parse(mTypeOfT, json);
    }
}
