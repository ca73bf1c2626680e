package com.dorrorel.gcp.ui.voice.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写结果解析
 * <br>One dictation result of the speech recognizer is JSON: "ws" holds the words in order, each
 * with its candidates in "cw", the best first, its text in "w". The text is the best candidate of
 * every word joined, e.g. {"sn":1,"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"}]}]} gives "今天天气".
 */
public class JsonParser {

    /**
     * Words that can't be read are skipped; text that is no JSON object gives "".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        // Null text gives "".
        if (json == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONObject word = words.optJSONObject(i);
                JSONArray candidates = word == null ? null : word.optJSONArray("cw");
                // Only the first candidate, the best one, is taken for each word.
                JSONObject best = candidates == null ? null : candidates.optJSONObject(0);
                if (best != null) {
                    text.append(best.optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
