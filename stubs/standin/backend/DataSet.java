/*
 * Part of the backend stand-in: the small data set it computes its answers from (data.json beside this file, read from the project's folder:
 * provinces and cities, brands with their sub-brands, series and cars, dealers, news, forum posts, videos).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class DataSet {
    final JsonObject root;

    private DataSet(JsonObject root) {
        this.root = root;
    }

    static DataSet load() throws IOException {
        File file = new File("stubs/standin/backend/data.json");
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new DataSet(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    JsonObject object(String name) {
        JsonElement value = root.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsJsonObject();
    }

    List<JsonObject> list(String name) {
        return objects(root.getAsJsonArray(name));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    /** Every city, each with its province's id and name added. */
    List<JsonObject> cities() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject province : list("provinces")) {
            for (JsonObject city : objects(province.getAsJsonArray("cities"))) {
                JsonObject copy = city.deepCopy();
                copy.addProperty("provinceId", province.get("id").getAsInt());
                copy.addProperty("provinceName", province.get("name").getAsString());
                cities.add(copy);
            }
        }
        return cities;
    }
}
