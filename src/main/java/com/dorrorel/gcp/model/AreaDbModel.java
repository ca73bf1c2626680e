/*
 * ActiveAndroid row in table area_letter for one letter group of cities, filled from a JSON object
 * by analyse. analyse reads the letter, builds a CityDbModel for each entry of the city array and
 * links each city back to this group and its letter. The city list has no Column annotation, so it
 * lives only in memory.
 */
package com.dorrorel.gcp.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "area_letter")
public class AreaDbModel extends BaseDbModel<AreaDbModel> {
    public static final String KEY_LETTER = "Letter";
    public static final String KEY_CITYS = "Citys";

    @Column(name = "letter")
    private String letter;

    private ArrayList<CityDbModel> alCityDbModel;

    public String getLetter() {
        return letter;
    }

    public ArrayList<CityDbModel> getAlCityDbModel() {
        return alCityDbModel;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setAlCityDbModel(ArrayList<CityDbModel> alCityDbModel) {
        this.alCityDbModel = alCityDbModel;
    }

    public static List<AreaDbModel> getAll() {
        return new Select().all().from(AreaDbModel.class).execute();
    }

    @Override
    public AreaDbModel analyse(Object data) throws JSONException {
        AreaDbModel mode = null;
        // A null input leaves this object unchanged and returns null.
        if (data == null) {

        } else {
            mode = this;
            // The list is created once and then appended to, so calling analyse twice on one
            // object keeps the cities from both calls.
            if (null == alCityDbModel) {
                alCityDbModel = new ArrayList<>();
            }
            // data must already be a JSONObject; a string is not parsed here, unlike build in the
            // base class.
            JSONObject jsonObj = (JSONObject) data;
            letter = jsonObj.optString(KEY_LETTER);
            JSONArray jsonArray = jsonObj.optJSONArray(KEY_CITYS);
            // A missing Citys array gives length 0, so no cities are added.
            int cityLength = calculateArrayLength(jsonArray);
            for (int i = 0; i < cityLength; i++) {
                CityDbModel model = new CityDbModel();
                CityDbModel dataModel = model.analyse(jsonArray.optJSONObject(i));
                dataModel.setAreaDbModel(this);// 设置外键,将城市与字母分区关联
                dataModel.setLetter(letter);
                alCityDbModel.add(dataModel);
            }
        }
        return mode;
    }
}
