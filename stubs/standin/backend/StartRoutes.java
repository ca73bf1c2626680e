/*
 * Part of the backend stand-in: what the app asks at start-up (launch advert, feature switches, new version, city by
 * location) and the city data.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        server.route("gcps/Common/launchInfo", request -> {
            JsonObject launch = new JsonObject();
            JsonObject advert = data.object("advertisement");
            if (advert == null) {
                return Reply.failure("no advertisement");
            }
            advert = advert.deepCopy();
            // the advert's event page, as the tool adverts link theirs (MarketRoutes)
            String link = server.baseUrl() + "activity/" + advert.get("id").getAsInt() + ".html";
            advert.addProperty("url", link);
            advert.addProperty("webLink", link);
            advert.addProperty("imageUrl", Images.url(server, "advert-" + advert.get("id").getAsInt()));
            advert.addProperty("statisticsUrl", "");
            advert.add("exposureUrl", new JsonArray());
            advert.add("clickExposureUrl", new JsonArray());
            launch.add("advertisement", advert);
            return Reply.model(launch);
        });
        server.route("gcps/Common/switchButton", request -> Reply.model(data.object("switches")));
        server.route("gcps/Common/version", request -> {
            JsonObject version = data.object("appVersion").deepCopy();
            version.addProperty("url", server.baseUrl() + version.get("url").getAsString());
            return version;
        });
        server.route("gcps/Common/cityByGps", request -> {
            double latitude = number(request.get("latitude"));
            double longitude = number(request.get("longitude"));
            JsonObject nearest = null;
            double best = NEAR_KM;
            for (JsonObject city : data.cities()) {
                double km = distanceKm(latitude, longitude, city.get("lat").getAsDouble(), city.get("lon").getAsDouble());
                if (km < best) {
                    best = km;
                    nearest = city;
                }
            }
            if (nearest == null) {
                // far from every city of the data set (as 0,0 when there is no fix): no city, cityId 0
                return Reply.failure("no city near this position");
            }
            JsonObject location = new JsonObject();
            location.addProperty("cityId", nearest.get("id").getAsInt());
            location.addProperty("cityName", nearest.get("name").getAsString());
            return Reply.model(location);
        });
        server.route("appinterface/GcpCommon/getAppstartInfo", request -> Reply.result(data.object("versions")));
        server.route("appinterface/GcpCommon/getLocationInfo", request -> {
            Map<String, JsonArray> byLetter = new java.util.TreeMap<>();
            for (JsonObject province : data.list("provinces")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", province.get("id").getAsInt());
                entry.addProperty("name", province.get("name").getAsString());
                JsonArray cities = new JsonArray();
                for (JsonObject city : data.cities()) {
                    if (city.get("provinceId").getAsInt() == province.get("id").getAsInt()) {
                        cities.add(cityResp(city));
                    }
                }
                entry.add("cities", cities);
                byLetter.computeIfAbsent(province.get("letter").getAsString(), letter -> new JsonArray()).add(entry);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> letter : byLetter.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("letter", letter.getKey());
                group.add("provinces", letter.getValue());
                list.add(group);
            }
            JsonObject resp = new JsonObject();
            resp.add("list", list);
            return Reply.result(resp);
        });
        server.route("appinterface/GcpCommon/getHotCityInfo", request -> {
            JsonArray cities = new JsonArray();
            for (JsonObject city : data.cities()) {
                if (city.get("hot").getAsInt() == 1) {
                    cities.add(cityResp(city));
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("cities", cities);
            return Reply.result(resp);
        });
    }

    /** How far from a city's centre a position still counts as in that city. */
    private static final double NEAR_KM = 150;

    /** The great-circle distance between two positions, in km. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A city as CityResp carries it. */
    static JsonObject cityResp(JsonObject city) {
        JsonObject resp = new JsonObject();
        for (String field : new String[]{"id", "name", "fullName", "simplifiedName", "provinceId"}) {
            resp.add(field, city.get(field));
        }
        return resp;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
