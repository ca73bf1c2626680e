/*
 * Part of the backend stand-in: the upkeep tab of a series (KeepCarService). The yearly
 * costs of a car of data.json: its insurance (the compulsory part and the commercial items at the rates of the app's
 * own calculator defaults, applied to the guide price), its fuel (a consumption figure derived from the displacement,
 * a yearly mileage and an oil price) and its maintenance by mileage; the range of the series' costs within the costs of
 * its level, and the series of the same level ranked by their costs. Whether the user keeps the series as a favourite
 * is asked of the series favourite route that SeriesRoutes serves (gcps/series/seriesFavorite, which KeepCarService
 * also uses to add and remove it), as the same user.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class KeepCarRoutes {
    /** Kilometres a year, and the oil price (92#, yuan a litre) the fuel costs are computed with. */
    static final int YEARLY_MILEAGE = 15000;
    static final double OIL_PRICE = 7.9;
    /** A maintenance every 10000 km; the cost per 10000 km is the mean over the first 60000 km. */
    static final int SERVICE_INTERVAL = 10000;
    static final int SCHEDULE_LENGTH = 60000;

    /** Vehicle and vessel tax by displacement (upper bound of each band in litres, yuan). */
    private static final double[] TAX_BANDS = {1.0, 1.6, 2.0, 2.5, 3.0, 4.0};
    private static final int[] TAX = {300, 420, 480, 900, 1920, 3480, 5280};
    /** Compulsory insurance of a family car with fewer than 6 seats. */
    private static final int COMPULSORY = 950;

    private KeepCarRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;

        // The upkeep of a car of the series (its first car, newest year and cheapest, when carId is 0).
        server.route("gcps/DealersV472/upkeep", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            if (found == null) {
                return Reply.failure("没有这个车系");
            }
            JsonObject series = found[1];
            List<JsonObject> cars = ordered(series);
            if (cars.isEmpty()) {
                return Reply.failure("该车系暂无车型");
            }
            int carId = request.getInt("carId", 0);
            JsonObject car = carId <= 0 ? cars.get(0) : null;
            for (JsonObject each : cars) {
                if (each.get("id").getAsInt() == carId) {
                    car = each;
                }
            }
            if (car == null) {
                return Reply.failure("没有这个车型");
            }
            int seriesId = series.get("id").getAsInt();

            JsonObject resp = new JsonObject();
            resp.addProperty("seriesName", series.get("name").getAsString());
            resp.addProperty("carName", stringOf(car, "name"));
            resp.addProperty("carLevel", stringOf(series, "level"));
            resp.add("cars", carGroups(series, cars));

            Costs costs = new Costs(car);
            resp.addProperty("sum", costs.total() + "元");
            resp.addProperty("fuelSum", costs.fuel + "元");
            resp.addProperty("fuelName", "油价按92号汽油" + OIL_PRICE + "元/升计算");
            resp.addProperty("fuelDepict", "油费=百公里油耗×年均行驶里程÷100×油价，百公里油耗按"
                    + costs.displacement + "L排量估算");
            JsonObject fuel = new JsonObject();
            fuel.addProperty("oilWear", costs.consumption + "L/100km");
            fuel.addProperty("mile", YEARLY_MILEAGE + "公里");
            fuel.addProperty("oilPrice", OIL_PRICE + "元/升");
            JsonArray fuelInfo = new JsonArray();
            fuelInfo.add(fuel);
            resp.add("fuelInfo", fuelInfo);

            resp.add("milecosts", costs.schedule);
            resp.addProperty("milecostSum", costs.perTenThousandKm + "元");
            resp.addProperty("milecostsDepict", "每" + SERVICE_INTERVAL + "公里保养一次，每万公里花费为前"
                    + SCHEDULE_LENGTH + "公里保养费用的平均值，年均行驶" + YEARLY_MILEAGE + "公里");

            resp.addProperty("insuranceSum", costs.insurance() + "元");
            resp.addProperty("vehiclesSum", costs.vehiclesSum + "元");
            resp.addProperty("commercialSum", costs.commercialSum + "元");
            resp.addProperty("insuranceDepict", "按家用6座以下车型首年保费估算：交强险和车船使用税为必缴费用，商业险按指导价"
                    + wan(costs.price) + "万计算");
            JsonObject insurance = new JsonObject();
            insurance.add("vehicles", costs.vehicles);
            insurance.add("commercial", costs.commercial);
            resp.add("insurance", insurance);

            // the range of the series' cars within the costs of its level (one point per thousand they reach)
            int min = Integer.MAX_VALUE;
            int max = 0;
            for (JsonObject each : cars) {
                int total = new Costs(each).total();
                min = Math.min(min, total);
                max = Math.max(max, total);
            }
            resp.addProperty("minCost", String.valueOf(min));
            resp.addProperty("maxCost", String.valueOf(max));
            List<JsonObject[]> level = sameLevel(data, series);
            TreeSet<Integer> points = new TreeSet<>();
            for (JsonObject each : cars) {
                points.add(thousands(new Costs(each).total()));
            }
            for (JsonObject[] other : level) {
                for (JsonObject each : DataSet.objects(other[1].getAsJsonArray("cars"))) {
                    points.add(thousands(new Costs(each).total()));
                }
            }
            JsonArray span = new JsonArray();
            for (int point : points) {
                JsonObject item = new JsonObject();
                item.addProperty("price", String.valueOf(point));
                span.add(item);
            }
            resp.add("span", span);

            // the other series of the level, the cheapest to keep first
            List<Object[]> ranked = new ArrayList<>();
            for (JsonObject[] other : level) {
                ranked.add(new Object[]{other[1], mean(other[1])});
            }
            Collections.sort(ranked, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    return Integer.compare((Integer) a[1], (Integer) b[1]);
                }
            });
            JsonArray competitors = new JsonArray();
            for (Object[] other : ranked) {
                JsonObject otherSeries = (JsonObject) other[0];
                int otherId = otherSeries.get("id").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("seriesId", otherId);
                item.addProperty("seriesName", otherSeries.get("name").getAsString());
                item.addProperty("seriesIcon", Images.url(server, "series-" + otherId));
                item.addProperty("upkeep", other[1] + "元");
                item.addProperty("guidePrice", BrandRoutes.priceRange(otherSeries, 1));
                competitors.add(item);
            }
            resp.add("competitorList", competitors);
            resp.addProperty("isCollected", favourite(server, request, seriesId) ? 1 : 0);
            return Reply.result(resp);
        });
    }

    /** The yearly costs of one car, in whole yuan. */
    static final class Costs {
        final double price;
        final double displacement;
        final double consumption;
        final int fuel;
        final JsonArray schedule = new JsonArray();
        final int perTenThousandKm;
        final int upkeep;
        final JsonArray vehicles = new JsonArray();
        final JsonArray commercial = new JsonArray();
        final int vehiclesSum;
        final int commercialSum;

        Costs(JsonObject car) {
            price = car.get("guidePrice").getAsDouble() * 10000;
            displacement = displacement(car);
            // litres per 100 km, from the displacement
            consumption = Math.round((3.5 + 2.5 * displacement) * 10) / 10.0;
            fuel = (int) Math.round(consumption * YEARLY_MILEAGE / 100 * OIL_PRICE);

            // maintenance: oil and its filter every time, filters every 20000 km, plugs and brake fluid at 40000,
            // gearbox oil at 60000; parts and labour cost more on dearer cars
            double factor = price < 200000 ? 1 : price < 400000 ? 1.5 : 2;
            int labour = price < 200000 ? 150 : price < 400000 ? 250 : 350;
            double oilLitres = Math.round((displacement * 2 + 1) * 10) / 10.0;
            int all = 0;
            for (int km = SERVICE_INTERVAL; km <= SCHEDULE_LENGTH; km += SERVICE_INTERVAL) {
                Map<String, Integer> parts = new LinkedHashMap<>();
                parts.put("机油" + oilLitres + "L", (int) Math.round(oilLitres * 60 * factor));
                parts.put("机油滤清器", (int) Math.round(50 * factor));
                if (km % 20000 == 0) {
                    parts.put("空气滤清器", (int) Math.round(80 * factor));
                    parts.put("空调滤清器", (int) Math.round(100 * factor));
                }
                if (km % 40000 == 0) {
                    parts.put("火花塞", (int) Math.round(240 * factor));
                    parts.put("刹车油", (int) Math.round(200 * factor));
                }
                if (km % 60000 == 0) {
                    parts.put("变速箱油", (int) Math.round(600 * factor));
                }
                List<String> suggest = new ArrayList<>();
                if (km % 20000 == 0) {
                    suggest.add("清洗节气门");
                }
                if (km % 30000 == 0) {
                    suggest.add("燃油滤清器");
                }
                int partsCost = 0;
                for (int cost : parts.values()) {
                    partsCost += cost;
                }
                JsonObject item = new JsonObject();
                item.addProperty("oilWear", km + "公里");
                item.addProperty("totalCost", partsCost + "元");
                item.addProperty("hoursFee", labour + "元");
                item.addProperty("sum", (partsCost + labour) + "元");
                item.addProperty("must", String.join("、", parts.keySet()));
                item.addProperty("suggest", String.join("、", suggest));
                schedule.add(item);
                all += partsCost + labour;
            }
            perTenThousandKm = (int) Math.round(all * 10000.0 / SCHEDULE_LENGTH);
            upkeep = (int) Math.round(perTenThousandKm * YEARLY_MILEAGE / 10000.0);

            // insurance: the compulsory part, then the commercial items (the app's calculator defaults)
            int tax = TAX[TAX.length - 1];
            for (int band = 0; band < TAX_BANDS.length; band++) {
                if (displacement <= TAX_BANDS[band]) {
                    tax = TAX[band];
                    break;
                }
            }
            vehiclesSum = add(vehicles, "交强险", COMPULSORY, "家用6座以下")
                    + add(vehicles, "车船使用税", tax, "排量" + displacement + "L");
            int thirdParty = 1026;
            int damage = (int) Math.round(price * 0.009 + 342);
            int sum = add(commercial, "第三者责任险", thirdParty, "赔付额度10万");
            sum += add(commercial, "车辆损失险", damage, "指导价×0.9%+342元");
            sum += add(commercial, "全车盗抢险", (int) Math.round(price * 0.0045 + 120), "指导价×0.45%+120元");
            sum += add(commercial, "玻璃单独破碎险", (int) Math.round(price * 0.0015), "国产玻璃，指导价×0.15%");
            sum += add(commercial, "自燃损失险", (int) Math.round(price * 0.0015), "指导价×0.15%");
            sum += add(commercial, "不计免赔特约险", (int) Math.round((thirdParty + damage) * 0.2),
                    "(第三者责任险+车辆损失险)×20%");
            sum += add(commercial, "车上人员责任险", 108 + 42, "司机、乘客座位赔付额度各1万");
            sum += add(commercial, "车身划痕险", price < 300000 ? 400 : price <= 500000 ? 585 : 850, "赔付额度2千");
            commercialSum = sum;
        }

        int insurance() {
            return vehiclesSum + commercialSum;
        }

        int total() {
            return fuel + upkeep + insurance();
        }

        private static int add(JsonArray into, String name, int cost, String basis) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            item.addProperty("note", cost + "元");
            item.addProperty("price", basis);
            into.add(item);
            return cost;
        }
    }

    /** The cars by model year, newest first ("2024款"), each year's cheaper first (as on the series page). */
    private static JsonArray carGroups(JsonObject series, List<JsonObject> cars) {
        Map<Integer, JsonArray> byYear = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            String year = intOf(car, "year", 0) + "款";
            String name = stringOf(car, "name");
            if (name.startsWith(year)) {
                name = name.substring(year.length()).trim();
            }
            JsonObject item = new JsonObject();
            item.addProperty("carId", String.valueOf(car.get("id").getAsInt()));
            item.addProperty("carName", name);
            item.addProperty("transmission", stringOf(car, "transmission"));
            item.addProperty("displacement", displacement(car) + "L");
            item.addProperty("guidePrice", wan(car.get("guidePrice").getAsDouble() * 10000) + "万");
            byYear.computeIfAbsent(intOf(car, "year", 0), key -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> year : byYear.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("subSeriesName", year.getKey() + "款");
            group.add("cars", year.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** The series' cars, newest year first, within a year cheaper first. */
    private static List<JsonObject> ordered(JsonObject series) {
        List<JsonObject> cars = DataSet.objects(series.getAsJsonArray("cars"));
        Collections.sort(cars, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byYear = Integer.compare(intOf(b, "year", 0), intOf(a, "year", 0));
                return byYear != 0 ? byYear
                        : Double.compare(a.get("guidePrice").getAsDouble(), b.get("guidePrice").getAsDouble());
            }
        });
        return cars;
    }

    /** The mean yearly cost of a series' cars. */
    private static int mean(JsonObject series) {
        List<JsonObject> cars = DataSet.objects(series.getAsJsonArray("cars"));
        if (cars.isEmpty()) {
            return 0;
        }
        long all = 0;
        for (JsonObject car : cars) {
            all += new Costs(car).total();
        }
        return (int) Math.round((double) all / cars.size());
    }

    private static int thousands(int cost) {
        return (int) Math.round(cost / 1000.0) * 1000;
    }

    /** The displacement in litres ("2.0"); the engine's ("1.5T ...") when the car has none. */
    private static double displacement(JsonObject car) {
        String text = stringOf(car, "displacement");
        if (text.isEmpty()) {
            text = stringOf(car, "engine").replaceAll("^([0-9.]+).*$", "$1");
        }
        try {
            return Double.parseDouble(text.replace("L", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the user of the request keeps the series as a favourite: the favourites the series favourite route
     * lists for the same user (its Cookie, or its uid param).
     */
    private static boolean favourite(BackendServer server, BackendServer.Request request, int seriesId) {
        String uid = request.get("uid", "");
        if (request.cookie == null && uid.isEmpty()) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "gcps/series/seriesFavorite")
                    .openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (request.cookie != null) {
                connection.setRequestProperty("Cookie", request.cookie);
            }
            String form = "action=view" + (uid.isEmpty() ? "" : "&uid=" + URLEncoder.encode(uid, "UTF-8"));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply;
            try (InputStream in = connection.getInputStream()) {
                reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (intOf(reply, "status", 0) != 1 || !reply.has("data") || !reply.get("data").isJsonObject()) {
                return false;
            }
            for (JsonObject item : DataSet.objects(reply.getAsJsonObject("data").getAsJsonArray("seriesList"))) {
                if (intOf(item, "seriesId", 0) == seriesId) {
                    return true;
                }
            }
            return false;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ series

    /** The brand and the series of the id; null when the data set has no such series. */
    private static JsonObject[] find(DataSet data, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (series.get("id").getAsInt() == seriesId) {
                        return new JsonObject[]{brand, series};
                    }
                }
            }
        }
        return null;
    }

    /** The other series of the same level that are on sale ("onSale": false is not), with their brands. */
    private static List<JsonObject[]> sameLevel(DataSet data, JsonObject series) {
        List<JsonObject[]> same = new ArrayList<>();
        int level = intOf(series, "levelId", -1);
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject other : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    JsonElement onSale = other.get("onSale");
                    boolean sold = onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
                    if (other.get("id").getAsInt() != series.get("id").getAsInt()
                            && intOf(other, "levelId", -2) == level && sold) {
                        same.add(new JsonObject[]{brand, other});
                    }
                }
            }
        }
        return same;
    }

    // ------------------------------------------------------------------ values

    /** Yuan in 万 with two decimals at most ("32.18"). */
    private static String wan(double yuan) {
        return java.math.BigDecimal.valueOf(yuan / 10000).setScale(2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(JsonObject object, String name, int otherwise) {
        JsonElement value = object.get(name);
        try {
            return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
