package com.dorrorel.gcp.request.volley;

import com.foolchen.volley.GsonPolicyRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Parses the app's usual reply {"status":..,"msg":..,"data":{...}} into a model whose fields sit
 * beside status and msg: the members of "data" are lifted to the top level (a top-level member of
 * the same name wins), then Gson fills the model. An empty reply gives null.
 */
public class CommResultFactory implements GsonPolicyRequest.ResultFactory {

    private static final String KEY_DATA = "data";

    private final Gson mGson = new Gson();

    @Override
    public <T> T parse(Type type, String json) {
        // A blank reply and unparseable JSON both give null instead of throwing.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JsonElement root;
        try {
            root = new JsonParser().parse(json);
        } catch (JsonParseException e) {
            return null;
        }
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            JsonElement data = object.get(KEY_DATA);
            if (data != null && data.isJsonObject()) {
                for (Map.Entry<String, JsonElement> member : data.getAsJsonObject().entrySet()) {
                    // The top-level member wins. Example:
                    // {"status":1,"data":{"status":2,"name":"x"}} fills status 1 and name "x".
                    if (!object.has(member.getKey())) {
                        object.add(member.getKey(), member.getValue());
                    }
                }
            }
        }
        // "data" itself stays in the object. A root that is not an object goes to Gson unchanged.
        return mGson.fromJson(root, type);
    }
}
