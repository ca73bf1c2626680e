/*
 * Loads the province list bundled in the app assets as plate.json and turns it into AreaModel
 * objects. getAreaData chains the two steps: loadData reads the whole asset as UTF-8 text, and
 * analyseData parses that text as a JSON array, keeping each entry's Province and ProvinceId
 * strings in array order.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AreaModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaUitl {

    public static String loadData() throws IOException {
        InputStream is =  AppUtils.getContext().getAssets().open("plate.json");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
        String line;
        StringBuilder builder = new StringBuilder();
        // Lines are joined without their line breaks, which leaves valid JSON unchanged because
        // line breaks only separate tokens.
        while((line = reader.readLine()) != null) {
            builder.append(line);
        }
        String data = builder.toString();
        reader.close();
        is.close();
        return data;
    }

    public static ArrayList<AreaModel> analyseData(String provinceJsonStr) throws JSONException {
        ArrayList<AreaModel> result = new ArrayList<>();
        JSONArray provinceJsonArray = new JSONArray(provinceJsonStr);
        for (int i = 0; i < provinceJsonArray.length(); i++) {
            // getJSONObject and getString throw JSONException when an entry is not an object or
            // lacks either key, so one bad entry fails the whole parse; an empty array yields an
            // empty list.
            JSONObject provinceJsonObj = provinceJsonArray.getJSONObject(i);
            AreaModel model = new AreaModel();
            model.Province = provinceJsonObj.getString("Province");
            model.ProvinceId = provinceJsonObj.getString("ProvinceId");
            result.add(model);
        }
        return result;
    }

    public static List<AreaModel> getAreaData() throws IOException,JSONException{
        return analyseData(loadData());
    }

}
