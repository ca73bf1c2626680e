/*
 * Part of the backend stand-in: finding cars by conditions and the price cuts.
 * The find-car search filters the series on sale and their cars by every condition the app sends (the codes of
 * ui/condition: its drawers' lists, res/values/arrays.xml for the price buckets and the "more" options), sorts and
 * pages them; its brand filter lists the brands by letter. The price cuts are the dealers' discounts (discountPercent)
 * on the guide prices of the cars of the brands they sell, per city: the ranking (filtered by series, price and level,
 * sorted as asked, paged) and one car's offer at one dealer. Every answer is computed from data.json and the request.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConditionRoutes {
    /** CarConditionLevelsAdapter's level codes, by the level names of the data set. */
    private static final Map<String, String> SEARCH_LEVELS = new HashMap<>();
    /** CutPriceConditionFragment's level codes (texts_car_cut_price_condition_car_code); 8 is every SUV. */
    private static final Map<String, String> CUT_PRICE_LEVELS = new HashMap<>();
    /** The price buckets of CarConditionPriceAdapter (texts_car_condition_price_id), in 万: {from, below}. */
    private static final double[][] PRICE_BUCKETS = {{0, 5}, {5, 8}, {8, 12}, {12, 18}, {18, 25}, {25, 35},
            {35, 50}, {50, 70}, {70, Double.MAX_VALUE}};
    /** The countries of texts_car_condition_country_value by the data set's makers' origin; 8 is any other. */
    private static final Map<String, String> NATIONS = new HashMap<>();
    private static final int DEFAULT_LIMIT = 20;
    private static final Pattern DISPLACEMENT = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*([LT])");

    static {
        String[][] levels = {{"9", "微型车"}, {"1", "小型车"}, {"2", "紧凑型车"}, {"3", "中型车"}, {"4", "中大型车"},
                {"5", "豪华车"}, {"15", "小型SUV"}, {"16", "紧凑型SUV"}, {"17", "中型SUV"}, {"18", "中大型SUV"},
                {"19", "全尺寸SUV"}, {"6", "MPV"}, {"8", "跑车"}, {"13", "皮卡"}, {"14", "微卡"}, {"11", "微面"},
                {"12", "轻客"}};
        for (String[] level : levels) {
            SEARCH_LEVELS.put(level[0], level[1]);
        }
        String[] cutLevels = {"微型车", "小型车", "紧凑型车", "中型车", "中大型车", "豪华车", "MPV", "SUV", "跑车"};
        for (int i = 0; i < cutLevels.length; i++) {
            CUT_PRICE_LEVELS.put(String.valueOf(i + 1), cutLevels[i]);
        }
        String[][] nations = {{"自主", "1"}, {"中国", "1"}, {"德系", "2"}, {"日系", "3"}, {"美系", "4"}, {"韩系", "5"},
                {"法系", "6"}, {"英系", "7"}};
        for (String[] nation : nations) {
            NATIONS.put(nation[0], nation[1]);
        }
    }

    private ConditionRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;

        // The find-car search. GetCarConditionModel{seriesNum, seriesList}; seriesNum counts every match.
        server.route("gcps/Car/conditionalCarSelection", request -> {
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject brand : data.list("brands")) {
                if (!in(request.get("pbid"), String.valueOf(brand.get("id").getAsInt()))) {
                    continue;
                }
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        if (!onSale(series) || !seriesMatches(request, series)) {
                            continue;
                        }
                        List<JsonObject> cars = new ArrayList<>();
                        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                            if (carMatches(request, series, car)) {
                                cars.add(car);
                            }
                        }
                        if (!cars.isEmpty()) {
                            matches.add(searchItem(server, data, brand, subBrand, series, cars));
                        }
                    }
                }
            }
            sortSearch(matches, request.get("sortType", "1"));
            JsonArray page = new JsonArray();
            for (JsonObject item : page(matches, request)) {
                item.remove("_low");
                item.remove("_high");
                item.remove("_hot");
                page.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("seriesNum", matches.size());
            payload.add("seriesList", page);
            return Reply.model(payload);
        });

        // The brand filter of the search: CarBrands{groups:[{groupName, brands:[{id, name, icon}]}]}.
        server.route("gcps/Car/conditionBrands", request -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject brand : data.list("brands")) {
                if (!hasSeriesOnSale(brand)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", brand.get("id").getAsInt());
                item.addProperty("name", brand.get("name").getAsString());
                item.addProperty("icon", Images.url(server, "brand-" + brand.get("id").getAsInt()));
                byLetter.computeIfAbsent(brand.get("letter").getAsString(), letter -> new JsonArray()).add(item);
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> letter : byLetter.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("groupName", letter.getKey());
                group.add("brands", letter.getValue());
                groups.add(group);
            }
            JsonObject payload = new JsonObject();
            payload.add("groups", groups);
            return Reply.result(payload);
        });

        // The price cuts of a city (of one series when seriesId is not 0), filtered by price ("min" or
        // "min_max" in 万, on the price after the cut) and level, sorted: 1 the biggest cut first, 2 the lowest
        // price first, 3 the biggest discount first. CutPriceRakingList{hasMore, list, cutPriceList}.
        server.route("gcps/CutPrice/rankingList", request -> {
            int cityId = request.getInt("cityId", 0);
            int seriesId = request.getInt("seriesId", 0);
            double[] price = priceRange(request.get("price"));
            List<JsonObject> offers = new ArrayList<>();
            for (JsonObject dealer : data.list("dealers")) {
                if (dealer.get("cityId").getAsInt() != cityId || intOf(dealer, "discountPercent", 0) <= 0) {
                    continue;
                }
                for (JsonElement brandId : dealer.getAsJsonArray("brandIds")) {
                    JsonObject brand = brand(data, brandId.getAsInt());
                    if (brand == null) {
                        continue;
                    }
                    for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                        for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                            if (!onSale(series) || (seriesId != 0 && series.get("id").getAsInt() != seriesId)
                                    || !cutPriceLevelMatches(request.get("level"), series)) {
                                continue;
                            }
                            for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                                JsonObject offer = offer(server, dealer, series, car);
                                double current = offer.get("_current").getAsDouble();
                                if (current >= price[0] && current <= price[1]) {
                                    offers.add(offer);
                                }
                            }
                        }
                    }
                }
            }
            sortOffers(offers, request.getInt("sortType", 1));
            List<JsonObject> page = page(offers, request);
            JsonArray list = new JsonArray();
            for (JsonObject offer : page) {
                offer.remove("_current");
                offer.remove("_cut");
                offer.remove("_percent");
                list.add(offer);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasMore", offset(request) + page.size() < offers.size() ? 1 : 0);
            payload.add("list", list);
            payload.add("cutPriceList", new JsonArray());
            return Reply.model(payload);
        });

        // One car's offer at one dealer: CutPriceDetailModel with the dealer as dealerInf.
        server.route("gcps/CutPrice/carDetail", request -> {
            int carId = request.getInt("carId", 0);
            JsonObject dealer = null;
            for (JsonObject item : data.list("dealers")) {
                if (item.get("id").getAsInt() == request.getInt("dealerId", 0)) {
                    dealer = item;
                }
            }
            if (dealer == null) {
                return Reply.failure("没有这个经销商");
            }
            for (JsonElement brandId : dealer.getAsJsonArray("brandIds")) {
                JsonObject brand = brand(data, brandId.getAsInt());
                if (brand == null) {
                    continue;
                }
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                            if (car.get("id").getAsInt() != carId) {
                                continue;
                            }
                            JsonObject offer = offer(server, dealer, series, car);
                            JsonObject detail = new JsonObject();
                            for (String field : new String[]{"carId", "currentPrice", "cutPrice", "percentage",
                                    "guidePrice", "saleType", "carName", "seriesName", "seriesId", "carYear",
                                    "colorImage"}) {
                                detail.add(field, offer.get(field));
                            }
                            detail.addProperty("imageUrl", Images.url(server, "car-" + carId));
                            JsonObject inf = new JsonObject();
                            for (String field : new String[]{"dealerId", "fullName", "shortName", "address",
                                    "longitude", "latitude", "telephone", "type", "ext", "isHidden"}) {
                                inf.add(field, offer.get(field));
                            }
                            inf.addProperty("isAuthed", 1);
                            detail.add("dealerInf", inf);
                            return Reply.model(detail);
                        }
                    }
                }
            }
            return Reply.failure("该经销商没有这款车");
        });
    }

    // ------------------------------------------------------------------ the find-car search

    /** The series-wide conditions: level and country. */
    private static boolean seriesMatches(BackendServer.Request request, JsonObject series) {
        String level = stringOf(series, "level");
        boolean levelMatches = none(request.get("level"));
        for (String code : codes(request.get("level"))) {
            levelMatches |= level.equals(SEARCH_LEVELS.get(code));
        }
        String nation = NATIONS.containsKey(stringOf(series, "country")) ? NATIONS.get(stringOf(series, "country")) : "8";
        return levelMatches && in(request.get("nation"), nation);
    }

    /**
     * The car-wide conditions: price (a "min_max" range in 万, or bucket ids), intake, energy, displacement, gearbox,
     * and what the data set holds only when it says so (body "frame", "seats", "drive", equipment "configs", on the
     * car or its series): a car the data set says nothing of for a chosen one of these does not match.
     */
    private static boolean carMatches(BackendServer.Request request, JsonObject series, JsonObject car) {
        double price = car.get("guidePrice").getAsDouble();
        if (!none(request.get("price"))) {
            double[] range = priceRange(request.get("price"));
            if (price < range[0] || price > range[1]) {
                return false;
            }
        }
        if (!none(request.get("multipleChoice"))) {
            boolean inBucket = false;
            for (String code : codes(request.get("multipleChoice"))) {
                int index = parseInt(code) - 1;
                if (index >= 0 && index < PRICE_BUCKETS.length) {
                    inBucket |= price >= PRICE_BUCKETS[index][0] && price < PRICE_BUCKETS[index][1];
                }
            }
            if (!inBucket) {
                return false;
            }
        }
        String engine = stringOf(car, "engine");
        return in(request.get("working"), working(engine))
                && in(request.get("energy"), energy(engine))
                && in(request.get("displacement"), displacement(car))
                && transitionMatches(request.get("transition"), stringOf(car, "transmission"))
                && listed(request.get("frame"), series, car, "frame")
                && listed(request.get("chair"), series, car, "seats")
                && listed(request.get("drivetype"), series, car, "drive")
                && allListed(request.get("config"), series, car, "configs");
    }

    /** Intake: 1 naturally aspirated, 2 turbo ("2.0T"), 3 supercharged. */
    private static String working(String engine) {
        if (engine.contains("机械增压")) {
            return "3";
        }
        Matcher matcher = DISPLACEMENT.matcher(engine);
        return matcher.find() && "T".equals(matcher.group(2)) ? "2" : "1";
    }

    /** Energy (texts_car_condition_energy_code): 1 petrol, 2 diesel, 3 hybrid, 4 plug-in hybrid, 5 electric. */
    private static String energy(String engine) {
        if (engine.contains("纯电")) {
            return "5";
        }
        if (engine.contains("插电")) {
            return "4";
        }
        if (engine.contains("混合") || engine.contains("油电")) {
            return "3";
        }
        return engine.contains("柴油") ? "2" : "1";
    }

    /** Displacement (texts_car_condition_power_code): 1 up to 1.0L, 2 to 1.6L, 3 to 2.0L, ... 7 above 4.0L. */
    private static String displacement(JsonObject car) {
        double litres;
        try {
            litres = Double.parseDouble(stringOf(car, "displacement"));
        } catch (NumberFormatException e) {
            Matcher matcher = DISPLACEMENT.matcher(stringOf(car, "engine"));
            litres = matcher.find() ? Double.parseDouble(matcher.group(1)) : 0;
        }
        double[] tops = {1.0, 1.6, 2.0, 2.5, 3.0, 4.0};
        for (int i = 0; i < tops.length; i++) {
            if (litres <= tops[i] + 1e-9) {
                return String.valueOf(i + 1);
            }
        }
        return "7";
    }

    /** Gearbox (texts_car_condition_transmission_code): 1 manual, 2 any automatic, 3 AMT, 4 dual clutch, 5 CVT. */
    private static boolean transitionMatches(String codes, String transmission) {
        if (none(codes)) {
            return true;
        }
        boolean manual = transmission.contains("手动") && !transmission.contains("手自一体");
        for (String code : codes(codes)) {
            if (("1".equals(code) && manual)
                    || ("2".equals(code) && !manual)
                    || ("3".equals(code) && transmission.contains("手自一体"))
                    || ("4".equals(code) && transmission.contains("双离合"))
                    || ("5".equals(code) && (transmission.contains("无级") || transmission.contains("CVT")))) {
                return true;
            }
        }
        return false;
    }

    /** A condition on a code the data set may hold on the car or its series (one value or a list). */
    private static boolean listed(String codes, JsonObject series, JsonObject car, String field) {
        if (none(codes)) {
            return true;
        }
        for (String value : values(series, car, field)) {
            if (in(codes, value)) {
                return true;
            }
        }
        return false;
    }

    /** Every chosen equipment code must be among the car's (or its series'). */
    private static boolean allListed(String codes, JsonObject series, JsonObject car, String field) {
        List<String> values = values(series, car, field);
        for (String code : codes(codes)) {
            if (!values.contains(code)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> values(JsonObject series, JsonObject car, String field) {
        JsonElement value = car.has(field) ? car.get(field) : series.get(field);
        List<String> values = new ArrayList<>();
        if (value == null || value.isJsonNull()) {
            return values;
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                values.add(item.getAsString());
            }
        } else {
            values.add(value.getAsString());
        }
        return values;
    }

    /** A result row as GetCarConditionModel.CarSeriesModel reads it, from the series' matching cars by year. */
    private static JsonObject searchItem(BackendServer server, DataSet data, JsonObject brand, JsonObject subBrand,
                                         JsonObject series, List<JsonObject> cars) {
        double low = Double.MAX_VALUE;
        double high = 0;
        Map<Integer, JsonArray> byYear = new TreeMap<>(Collections.<Integer>reverseOrder());
        for (JsonObject car : cars) {
            double price = car.get("guidePrice").getAsDouble();
            low = Math.min(low, price);
            high = Math.max(high, price);
            JsonObject item = new JsonObject();
            item.addProperty("carId", car.get("id").getAsInt());
            // listed under its year ("2024款" and the series), so the name goes without the year it starts with
            String name = stringOf(car, "name");
            String yearText = car.get("year").getAsInt() + "款";
            item.addProperty("carName", name.startsWith(yearText) ? name.substring(yearText.length()).trim() : name);
            item.addProperty("carPrice", wan(price) + "万");
            item.addProperty("typeYear", car.get("year").getAsInt() + "款");
            item.addProperty("engine", stringOf(car, "engine"));
            item.addProperty("transmission", stringOf(car, "transmission"));
            byYear.computeIfAbsent(car.get("year").getAsInt(), year -> new JsonArray()).add(item);
        }
        JsonArray subSeries = new JsonArray();
        for (Map.Entry<Integer, JsonArray> year : byYear.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("subSeriesId", series.get("id").getAsInt() * 10000 + year.getKey());
            entry.addProperty("subSeriesName", "");
            entry.addProperty("typeyear", year.getKey() + "款");
            entry.addProperty("seriesName", stringOf(series, "name"));
            entry.add("carList", year.getValue());
            subSeries.add(entry);
        }
        JsonObject item = new JsonObject();
        item.addProperty("seriesId", series.get("id").getAsInt());
        item.addProperty("seriesName", stringOf(series, "name"));
        item.addProperty("seriesImg", Images.url(server, "series-" + series.get("id").getAsInt()));
        item.addProperty("seriesPriceLow", wan(low));
        item.addProperty("seriesPriceHigh", wan(high));
        item.addProperty("carNum", cars.size());
        item.addProperty("subBrandName", stringOf(subBrand, "name"));
        item.add("subSeriesList", subSeries);
        item.addProperty("loansUrl", server.baseUrl() + "m/loans?seriesId=" + series.get("id").getAsInt());
        item.addProperty("_low", low);
        item.addProperty("_high", high);
        item.addProperty("_hot", (intOf(brand, "hot", 0) == 1 ? 1000 : 0) + dealerCount(data, brand.get("id").getAsInt()));
        return item;
    }

    /**
     * sortType 1: the most followed first (hot brands, then the brands with the most dealers), then the cheaper;
     * 2: the lowest price first; 3: the highest price first.
     */
    private static void sortSearch(List<JsonObject> items, final String sortType) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order;
                if ("3".equals(sortType)) {
                    order = Double.compare(b.get("_high").getAsDouble(), a.get("_high").getAsDouble());
                } else if ("2".equals(sortType)) {
                    order = Double.compare(a.get("_low").getAsDouble(), b.get("_low").getAsDouble());
                } else {
                    order = Integer.compare(b.get("_hot").getAsInt(), a.get("_hot").getAsInt());
                    if (order == 0) {
                        order = Double.compare(a.get("_low").getAsDouble(), b.get("_low").getAsDouble());
                    }
                }
                return order != 0 ? order : Integer.compare(a.get("seriesId").getAsInt(), b.get("seriesId").getAsInt());
            }
        });
    }

    // ------------------------------------------------------------------ price cuts

    /** A car at a dealer as SeriesCutPriceRakingModel reads it; _current, _cut, _percent hold the numbers to sort on. */
    private static JsonObject offer(BackendServer server, JsonObject dealer, JsonObject series, JsonObject car) {
        int percent = intOf(dealer, "discountPercent", 0);
        double guide = car.get("guidePrice").getAsDouble();
        double cut = new BigDecimal(guide * percent / 100.0).setScale(2, RoundingMode.HALF_UP).doubleValue();
        double current = new BigDecimal(guide - cut).setScale(2, RoundingMode.HALF_UP).doubleValue();
        JsonObject offer = new JsonObject();
        offer.addProperty("dealerId", dealer.get("id").getAsInt());
        offer.addProperty("shortName", stringOf(dealer, "name"));
        offer.addProperty("fullName", stringOf(dealer, "fullName"));
        offer.addProperty("address", stringOf(dealer, "address"));
        offer.addProperty("telephone", stringOf(dealer, "telephone"));
        offer.addProperty("ext", 0);
        offer.addProperty("longitude", dealer.get("lon").getAsDouble());
        offer.addProperty("latitude", dealer.get("lat").getAsDouble());
        offer.addProperty("type", intOf(dealer, "type", 1));
        offer.addProperty("isValid", 1);
        offer.addProperty("isRecommend", 0);
        offer.addProperty("isHidden", DealerRoutes.hidden(dealer));
        offer.addProperty("carId", car.get("id").getAsInt());
        // The screens put the year before the name, so the name goes without the year it starts with.
        String year = car.get("year").getAsInt() + "款";
        String name = stringOf(car, "name");
        offer.addProperty("carName", name.startsWith(year) ? name.substring(year.length()).trim() : name);
        offer.addProperty("carYear", year);
        offer.addProperty("seriesId", series.get("id").getAsInt());
        offer.addProperty("seriesName", stringOf(series, "name"));
        offer.addProperty("currentPrice", wan(current) + "万");
        offer.addProperty("cutPrice", wan(cut) + "万");
        offer.addProperty("percentage", percent + "%");
        offer.addProperty("guidePrice", wan(guide) + "万");
        offer.addProperty("saleType", 1);
        offer.addProperty("colorImage", Images.url(server, "car-" + car.get("id").getAsInt()));
        offer.addProperty("_current", current);
        offer.addProperty("_cut", cut);
        offer.addProperty("_percent", percent);
        return offer;
    }

    private static void sortOffers(List<JsonObject> offers, final int sortType) {
        Collections.sort(offers, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order;
                if (sortType == 2) {
                    order = Double.compare(a.get("_current").getAsDouble(), b.get("_current").getAsDouble());
                } else if (sortType == 3) {
                    order = Integer.compare(b.get("_percent").getAsInt(), a.get("_percent").getAsInt());
                } else {
                    order = 0;
                }
                if (order == 0) {
                    order = Double.compare(b.get("_cut").getAsDouble(), a.get("_cut").getAsDouble());
                }
                if (order == 0) {
                    order = Integer.compare(a.get("carId").getAsInt(), b.get("carId").getAsInt());
                }
                return order != 0 ? order : Integer.compare(a.get("dealerId").getAsInt(), b.get("dealerId").getAsInt());
            }
        });
    }

    /** CutPriceConditionFragment's levels; "SUV" takes every SUV size. */
    private static boolean cutPriceLevelMatches(String codes, JsonObject series) {
        if (none(codes)) {
            return true;
        }
        String level = stringOf(series, "level");
        for (String code : codes(codes)) {
            String name = CUT_PRICE_LEVELS.get(code);
            if (name != null && ("SUV".equals(name) ? level.endsWith("SUV") : level.equals(name))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ shared

    /** "min_max" or a lone "min" in 万; a negative or missing bound is open. */
    private static double[] priceRange(String text) {
        double[] range = {0, Double.MAX_VALUE};
        if (none(text)) {
            return range;
        }
        String[] parts = text.split("_");
        try {
            double min = Double.parseDouble(parts[0]);
            range[0] = Math.max(0, min);
            if (parts.length > 1) {
                double max = Double.parseDouble(parts[parts.length - 1]);
                range[1] = max < 0 ? Double.MAX_VALUE : max;
            }
        } catch (NumberFormatException e) {
            return range;
        }
        if (range[0] > range[1]) {
            double low = range[1];
            range[1] = range[0];
            range[0] = low;
        }
        return range;
    }

    private static List<JsonObject> page(List<JsonObject> items, BackendServer.Request request) {
        int offset = Math.min(offset(request), items.size());
        int limit = request.getInt("limit", DEFAULT_LIMIT);
        return new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + Math.max(limit, 0))));
    }

    private static int offset(BackendServer.Request request) {
        return Math.max(request.getInt("offset", 0), 0);
    }

    /** No value sent (the app sends an empty one for a condition type it has none of). */
    private static boolean none(String codes) {
        return codes == null || codes.trim().isEmpty();
    }

    private static List<String> codes(String codes) {
        List<String> list = new ArrayList<>();
        if (!none(codes)) {
            for (String code : codes.split("[_,]")) {
                if (!code.trim().isEmpty()) {
                    list.add(code.trim());
                }
            }
        }
        return list;
    }

    /** True when nothing is chosen, or the value is among the chosen codes. */
    private static boolean in(String codes, String value) {
        return none(codes) || codes(codes).contains(value);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject brand(DataSet data, int brandId) {
        for (JsonObject brand : data.list("brands")) {
            if (brand.get("id").getAsInt() == brandId) {
                return brand;
            }
        }
        return null;
    }

    private static boolean onSale(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    private static boolean hasSeriesOnSale(JsonObject brand) {
        for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
            for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                if (onSale(series)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int dealerCount(DataSet data, int brandId) {
        int count = 0;
        for (JsonObject dealer : data.list("dealers")) {
            for (JsonElement id : dealer.getAsJsonArray("brandIds")) {
                if (id.getAsInt() == brandId) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String wan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(JsonObject object, String name, int otherwise) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }
}
