/*
 * Part of the backend stand-in: the used cars (SecondHandCarService). The data set
 * holds new cars only, so the listings are derived from it, the same on every run: in every city, two to four cars of
 * each series, each one of the series' cars first registered 0 to 9 years before the data set's newest model year,
 * with a mileage that grows with its age, a colour of its series, sold by one of the city's dealers of its brand or by
 * a private owner, and asking a price below the car's guide price by its age and mileage. The list filters them by
 * city and by every condition the app sends (its drawers' codes: SecondHandCarListHelper, ConditionPriceAdapter,
 * ConditionFiltrateHelper), sorts them as ConditionSortAdapter names the sorts and pages them; then one listing's
 * detail, the brands and series that have listings, and the inquiry, which takes the SMS code State sent to the phone
 * (gcpt/User/pinCode, AccountRoutes). The spec sheet (gcps/carV440/carDeatil) is CarRoutes'.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

final class UsedCarRoutes {
    private static final int DEFAULT_LIMIT = 20;
    private static final int IMAGES_PER_CAR = 5;
    private static final int RECOMMENDED = 4;
    /** The detail's seller type: 1 is a dealer (SecondHandCarDetailAdapter shows its company then), 2 an owner. */
    private static final int SELLER_DEALER = 1;
    private static final int SELLER_OWNER = 2;
    /** The list filter's seller codes (ConditionFiltrateHelper "来源"): 1 private, 2 dealer. */
    private static final String SOURCE_PRIVATE = "1";
    private static final String SOURCE_DEALER = "2";
    /** Days on sale under which a car is "新上车源" (the list's "new" badge). */
    private static final int NEW_DAYS = 3;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** The level codes of ConditionFiltrateHelper by the data set's level names; any SUV is 7. */
    private static final String[] LEVELS = {"", "微型车", "小型车", "紧凑型车", "中型车", "中大型车", "豪华车", "SUV", "MPV", "跑车"};
    /** The colour codes of ConditionFiltrateHelper by a word of the colour's name; 14 is any other. */
    private static final String[][] COLOURS = {{"深灰", "4"}, {"黑", "1"}, {"白", "2"}, {"银", "3"}, {"灰", "3"},
            {"香槟", "5"}, {"红", "6"}, {"蓝", "7"}, {"绿", "8"}, {"黄", "9"}, {"橙", "10"}, {"咖啡", "11"}, {"棕", "11"},
            {"紫", "12"}};

    private UsedCarRoutes() {
    }

    /** One car on sale. */
    static final class Listing {
        int xid;
        JsonObject city;
        JsonObject brand;
        JsonObject subBrand;
        JsonObject series;
        JsonObject car;
        int year;
        int age;
        /** In 万公里. */
        double mileage;
        /** In 万: the asking price and the market's price for its age. */
        double price;
        double evaluated;
        String colour;
        String colourCode;
        /** Null for a private owner. */
        JsonObject dealer;
        int daysOnSale;

        int cityId() {
            return city.get("id").getAsInt();
        }

        int seriesId() {
            return series.get("id").getAsInt();
        }

        double guidePrice() {
            return car.get("guidePrice").getAsDouble();
        }
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        State state = server.state;
        Map<Integer, Listing> listings = listings(data);

        // The search: the city's cars (every city's when cityid is 0) that meet every condition, sorted and paged.
        server.route("gcps/SecondHandCar/conditionalCarSelection", request -> {
            int cityId = request.getInt("cityid", 0);
            List<Listing> found = new ArrayList<>();
            for (Listing listing : listings.values()) {
                if ((cityId <= 0 || listing.cityId() == cityId) && matches(listing, request)) {
                    found.add(listing);
                }
            }
            sort(found, request.getInt("sortType", 1));
            int offset = Math.max(0, request.getInt("offset", 0));
            int limit = Math.max(1, request.getInt("limit", DEFAULT_LIMIT));
            JsonObject resp = new JsonObject();
            resp.addProperty("hasMore", offset + limit < found.size() ? 1 : 0);
            if (!found.isEmpty()) {
                JsonArray list = new JsonArray();
                for (int i = offset; i < found.size() && i < offset + limit; i++) {
                    list.add(item(server, found.get(i)));
                }
                resp.add("list", list);
            }
            return Reply.result(resp);
        });

        // One car's page: pictures, prices, the car, where to see it and who sells it.
        server.route("gcps/SecondHandCar/carDetail", request -> {
            Listing listing = listings.get(request.getInt("xid", 0));
            if (listing == null) {
                return Reply.failure("该车源不存在");
            }
            return Reply.result(detail(server, listings, listing));
        });

        // The brands that have cars on sale, by letter, the hot ones first.
        server.route("gcps/SecondHandCar/getBrandsList", request -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hot = new JsonArray();
            for (JsonObject brand : data.list("brands")) {
                if (!hasListings(listings, brand.get("id").getAsInt(), 0)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("brandId", brand.get("id").getAsInt());
                item.addProperty("brandName", brand.get("name").getAsString());
                item.addProperty("brandIcon", Images.url(server, "brand-" + brand.get("id").getAsInt()));
                byLetter.computeIfAbsent(brand.get("letter").getAsString(), letter -> new JsonArray()).add(item);
                if (intOf(brand, "hot") == 1) {
                    hot.add(item);
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> letter : byLetter.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("groupName", letter.getKey());
                group.add("brands", letter.getValue());
                groups.add(group);
            }
            JsonObject resp = new JsonObject();
            resp.add("brandList", hot);
            resp.add("groups", groups);
            return Reply.result(resp);
        });

        // A brand's series that have cars on sale, by sub-brand, each with the range of their asking prices.
        server.route("gcps/SecondHandCar/getBrandSeriesList", request -> {
            int brandId = request.getInt("brandId", 0);
            JsonObject brand = null;
            for (JsonObject item : data.list("brands")) {
                if (item.get("id").getAsInt() == brandId) {
                    brand = item;
                }
            }
            if (brand == null) {
                return Reply.failure("没有这个品牌");
            }
            JsonArray subBrands = new JsonArray();
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                JsonArray series = new JsonArray();
                for (JsonObject item : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    double low = Double.MAX_VALUE;
                    double high = 0;
                    for (Listing listing : listings.values()) {
                        if (listing.series == item) {
                            low = Math.min(low, listing.price);
                            high = Math.max(high, listing.price);
                        }
                    }
                    if (high == 0) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("seriesId", item.get("id").getAsInt());
                    entry.addProperty("seriesName", item.get("name").getAsString());
                    entry.addProperty("seriesImage", Images.url(server, "series-" + item.get("id").getAsInt()));
                    entry.addProperty("seriesPrice", wan(low) + "-" + wan(high) + "万");
                    JsonElement onSale = item.get("onSale");
                    entry.addProperty("isSale", onSale == null || onSale.isJsonNull() || onSale.getAsBoolean());
                    series.add(entry);
                }
                if (series.size() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("subBrandId", subBrand.get("id").getAsInt());
                    entry.addProperty("subBrandName", subBrand.get("name").getAsString());
                    entry.add("series", series);
                    subBrands.add(entry);
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("subBrands", subBrands);
            return Reply.result(resp);
        });

        // An inquiry to a car's seller: a name, a mobile number and the code last sent to it; the answer recommends
        // other cars of the car's series, then of its brand, then of its level, in its city.
        server.route("gcps/SecondHandCar/askPrice", request -> {
            Listing listing = listings.get(request.getInt("xid", 0));
            String name = request.get("name", "").trim();
            String phone = request.get("telephone", "").trim();
            if (listing == null) {
                return Reply.command(false, "该车源不存在");
            }
            if (name.isEmpty()) {
                return Reply.command(false, "请输入姓名");
            }
            if (!MOBILE.matcher(phone).matches()) {
                return Reply.command(false, "请输入正确的手机号");
            }
            if (!state.checkCode(phone, request.get("verificationCode"))) {
                return Reply.command(false, "验证码错误");
            }
            state.useCode(phone);
            // the seller gets the inquiry (the log stands for the message it is sent)
            BackendServer.log("inquiry about used car " + listing.xid + " from " + name + " " + phone + " to "
                    + (listing.dealer == null ? "its owner" : listing.dealer.get("name").getAsString()));
            JsonArray lists = new JsonArray();
            for (Listing other : recommended(listings, listing)) {
                lists.add(item(server, other));
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("errorCode", 1);
            resp.addProperty("errorMsg", "");
            resp.add("lists", lists);
            return Reply.result(resp);
        });
    }

    /** How many cars of the series are on sale in the city (every city's for 0): the series page's entry shows when any. */
    static int listingCount(DataSet data, int seriesId, int cityId) {
        int count = 0;
        for (Listing listing : listings(data).values()) {
            if (listing.seriesId() == seriesId && (cityId <= 0 || listing.cityId() == cityId)) {
                count++;
            }
        }
        return count;
    }

    /** Every listing by its id (city id * 100000 + series id * 10 + its number in the city's series). */
    static Map<Integer, Listing> listings(DataSet data) {
        int newestYear = 0;
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                        newestYear = Math.max(newestYear, car.get("year").getAsInt());
                    }
                }
            }
        }
        Map<Integer, Listing> listings = new LinkedHashMap<>();
        for (JsonObject city : data.cities()) {
            int cityId = city.get("id").getAsInt();
            for (JsonObject brand : data.list("brands")) {
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        List<JsonObject> cars = DataSet.objects(series.getAsJsonArray("cars"));
                        if (cars.isEmpty()) {
                            continue;
                        }
                        int seriesId = series.get("id").getAsInt();
                        int count = 2 + mix(cityId * 100000L + seriesId * 10L, 0) % 3;
                        for (int k = 0; k < count; k++) {
                            Listing listing = new Listing();
                            listing.xid = cityId * 100000 + seriesId * 10 + k;
                            listing.city = city;
                            listing.brand = brand;
                            listing.subBrand = subBrand;
                            listing.series = series;
                            listing.car = cars.get(mix(listing.xid, 1) % cars.size());
                            derive(data, listing, newestYear);
                            listings.put(listing.xid, listing);
                        }
                    }
                }
            }
        }
        return listings;
    }

    private static void derive(DataSet data, Listing listing, int newestYear) {
        int xid = listing.xid;
        listing.age = mix(xid, 2) % 10;
        listing.year = newestYear - listing.age;
        listing.mileage = round(listing.age == 0 ? 0.1 + mix(xid, 3) % 9 / 10.0
                : listing.age * (0.8 + mix(xid, 3) % 13 / 10.0), 1);
        // the market's price: 10% off when registered, 12% less each year; the owner asks up to 3% either side of it,
        // less 1% for every 10000 km
        listing.evaluated = round(listing.guidePrice() * 0.9 * Math.pow(0.88, listing.age), 2);
        double asked = listing.evaluated * (0.97 + mix(xid, 4) % 7 / 100.0) * (1 - listing.mileage / 100.0);
        listing.price = round(Math.max(asked, listing.guidePrice() * 0.15), 2);

        List<JsonObject> colours = new ArrayList<>();
        for (JsonObject colour : data.list("colors")) {
            if (colour.get("seriesId").getAsInt() == listing.seriesId()) {
                colours.add(colour);
            }
        }
        listing.colour = colours.isEmpty() ? "其他" : colours.get(mix(xid, 5) % colours.size()).get("name").getAsString();
        listing.colourCode = "14";
        for (String[] colour : COLOURS) {
            if (listing.colour.contains(colour[0])) {
                listing.colourCode = colour[1];
                break;
            }
        }

        // two cars in three are sold by one of the city's dealers of the brand, where it has any
        List<JsonObject> dealers = new ArrayList<>();
        for (JsonObject dealer : data.list("dealers")) {
            if (dealer.get("cityId").getAsInt() == listing.cityId() && sells(dealer, listing.brand.get("id").getAsInt())) {
                dealers.add(dealer);
            }
        }
        if (!dealers.isEmpty() && mix(xid, 6) % 3 != 0) {
            listing.dealer = dealers.get(mix(xid, 7) % dealers.size());
        }
        listing.daysOnSale = mix(xid, 8) % 30;
    }

    /** Whether the car meets every condition sent; the values of one condition are alternatives ("3_7"). */
    private static boolean matches(Listing listing, BackendServer.Request request) {
        return anyOf(request.get("pbid"), String.valueOf(listing.brand.get("id").getAsInt()))
                && anyOf(request.get("seriesId"), String.valueOf(listing.seriesId()))
                && inPrice(request.get("price"), listing.price)
                && anyAge(request.get("coty"), listing.age)
                && anyMileage(request.get("mileage"), listing.mileage)
                && anyOf(request.get("level"), level(listing))
                && anyOf(request.get("frame"), frame(listing))
                && anyOf(request.get("displacement"), displacement(listing))
                && anyOf(request.get("transition"), transmission(listing))
                && anyOf(request.get("color"), listing.colourCode)
                && anyOther(request.get("other"), listing)
                && anyOf(request.get("type"), listing.dealer == null ? SOURCE_PRIVATE : SOURCE_DEALER);
    }

    private static boolean anyOf(String values, String value) {
        if (values == null || values.trim().isEmpty()) {
            return true;
        }
        for (String one : values.split("_")) {
            if (one.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Price ranges in 万 as ConditionPriceAdapter and SecondHandCarListHelper send them: "min_max" pairs (from min, below
     * max; a custom range's open end is 99999), and a lone last number is "from there up" ("50").
     */
    private static boolean inPrice(String values, double price) {
        if (values == null || values.trim().isEmpty()) {
            return true;
        }
        String[] bounds = values.split("_");
        try {
            for (int i = 0; i < bounds.length; i += 2) {
                double from = Double.parseDouble(bounds[i].trim());
                double below = i + 1 < bounds.length ? Double.parseDouble(bounds[i + 1].trim()) : Double.MAX_VALUE;
                if (price >= from && price < below) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /** The car-age codes: 21, 22, 23 up to 1, 2, 3 years; 5 over 3 up to 5; 8 over 5 up to 8; 11 over 8. */
    private static boolean anyAge(String values, int age) {
        if (values == null || values.trim().isEmpty()) {
            return true;
        }
        for (String code : values.split("_")) {
            switch (code.trim()) {
                case "21":
                    if (age <= 1) return true;
                    break;
                case "22":
                    if (age <= 2) return true;
                    break;
                case "23":
                    if (age <= 3) return true;
                    break;
                case "5":
                    if (age > 3 && age <= 5) return true;
                    break;
                case "8":
                    if (age > 5 && age <= 8) return true;
                    break;
                case "11":
                    if (age > 8) return true;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /** The mileage codes: within 1, 3, 6 or 10 万公里. */
    private static boolean anyMileage(String values, double mileage) {
        if (values == null || values.trim().isEmpty()) {
            return true;
        }
        double[] within = {0, 1, 3, 6, 10};
        for (String code : values.split("_")) {
            try {
                int index = Integer.parseInt(code.trim());
                if (index >= 1 && index < within.length && mileage <= within[index]) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // not a code
            }
        }
        return false;
    }

    /** The "other" codes: 1 newly on sale, 2 nearly new (at most a year old and 10000 km). */
    private static boolean anyOther(String values, Listing listing) {
        if (values == null || values.trim().isEmpty()) {
            return true;
        }
        for (String code : values.split("_")) {
            if ("1".equals(code.trim()) && listing.daysOnSale < NEW_DAYS) {
                return true;
            }
            if ("2".equals(code.trim()) && listing.age <= 1 && listing.mileage <= 1) {
                return true;
            }
        }
        return false;
    }

    private static String level(Listing listing) {
        String name = stringOf(listing.series, "level");
        if (name.contains("SUV")) {
            return "7";
        }
        for (int i = 1; i < LEVELS.length; i++) {
            if (LEVELS[i].equals(name)) {
                return String.valueOf(i);
            }
        }
        return "";
    }

    /** The body codes: 1 hatchback, 2 saloon; the data set's cars other than SUVs and MPVs are saloons. */
    private static String frame(Listing listing) {
        String level = stringOf(listing.series, "level");
        return level.contains("SUV") || level.contains("MPV") ? "" : "2";
    }

    /** The displacement codes: 1 up to 1.0 L, 2 1.1-1.6, 3 1.7-2.0, 4 2.1-2.5, 5 2.6-3.0, 6 3.1-4.0, 7 over 4.0. */
    private static String displacement(Listing listing) {
        double litres;
        try {
            litres = Double.parseDouble(stringOf(listing.car, "displacement"));
        } catch (NumberFormatException e) {
            return "";
        }
        double[] upTo = {1.0, 1.6, 2.0, 2.5, 3.0, 4.0};
        for (int i = 0; i < upTo.length; i++) {
            if (litres <= upTo[i] + 1e-9) {
                return String.valueOf(i + 1);
            }
        }
        return "7";
    }

    /** The gearbox codes: 1 manual, 2 automatic. */
    private static String transmission(Listing listing) {
        String gearbox = stringOf(listing.car, "transmission");
        return gearbox.contains("手动") && !gearbox.contains("手自一体") ? "1" : "2";
    }

    /**
     * ConditionSortAdapter's sorts: 1 recommended (the best price for the market first, then the newest on sale),
     * 2 cheapest, 3 dearest, 4 youngest, 5 least driven, 6 newest on sale.
     */
    private static void sort(List<Listing> listings, int sortType) {
        Comparator<Listing> order;
        switch (sortType) {
            case 2:
                order = Comparator.comparingDouble(listing -> listing.price);
                break;
            case 3:
                order = Comparator.comparingDouble((Listing listing) -> listing.price).reversed();
                break;
            case 4:
                order = Comparator.comparingInt((Listing listing) -> listing.age)
                        .thenComparingDouble(listing -> listing.mileage);
                break;
            case 5:
                order = Comparator.comparingDouble(listing -> listing.mileage);
                break;
            case 6:
                order = Comparator.comparingInt(listing -> listing.daysOnSale);
                break;
            default:
                order = Comparator.comparingDouble((Listing listing) -> listing.price / listing.evaluated)
                        .thenComparingInt(listing -> listing.daysOnSale);
                break;
        }
        Collections.sort(listings, order.thenComparingInt(listing -> listing.xid));
    }

    private static List<Listing> recommended(Map<Integer, Listing> listings, Listing asked) {
        List<Listing> picked = new ArrayList<>();
        for (int round = 0; round < 3 && picked.size() < RECOMMENDED; round++) {
            List<Listing> candidates = new ArrayList<>();
            for (Listing other : listings.values()) {
                if (other == asked || other.cityId() != asked.cityId() || picked.contains(other)) {
                    continue;
                }
                boolean near = round == 0 ? other.series == asked.series
                        : round == 1 ? other.brand == asked.brand
                        : level(other).equals(level(asked));
                if (near) {
                    candidates.add(other);
                }
            }
            sort(candidates, 1);
            for (Listing candidate : candidates) {
                if (picked.size() < RECOMMENDED) {
                    picked.add(candidate);
                }
            }
        }
        return picked;
    }

    private static boolean hasListings(Map<Integer, Listing> listings, int brandId, int cityId) {
        for (Listing listing : listings.values()) {
            if (listing.brand.get("id").getAsInt() == brandId && (cityId <= 0 || listing.cityId() == cityId)) {
                return true;
            }
        }
        return false;
    }

    /** A row of the list (SecondHandCarItem) and of the recommendations (RecommendItem). */
    private static JsonObject item(BackendServer server, Listing listing) {
        JsonObject item = new JsonObject();
        item.addProperty("xid", listing.xid);
        item.addProperty("cityId", listing.cityId());
        item.addProperty("cityName", listing.city.get("name").getAsString());
        item.addProperty("seriesName", listing.series.get("name").getAsString());
        item.addProperty("image", Images.url(server, "used-" + listing.xid + "-1"));
        item.addProperty("year", listing.year);
        item.addProperty("mileage", mileage(listing));
        item.addProperty("price", wan(listing.price) + "万");
        item.addProperty("isNew", listing.daysOnSale < NEW_DAYS ? 1 : 0);
        return item;
    }

    /** SecondHandCarDetailsResp. */
    private static JsonObject detail(BackendServer server, Map<Integer, Listing> listings, Listing listing) {
        String seriesName = listing.series.get("name").getAsString();
        String model = Math.min(listing.year, listing.car.get("year").getAsInt()) + "款 "
                + listing.car.get("name").getAsString().replaceFirst("^\\d{4}款\\s*", "");
        String cityName = listing.city.get("name").getAsString();
        String engine = stringOf(listing.car, "engine");
        String gearbox = stringOf(listing.car, "transmission");
        String displacement = stringOf(listing.car, "displacement");

        JsonObject resp = new JsonObject();
        resp.addProperty("carId", listing.car.get("id").getAsInt());
        resp.addProperty("pbid", listing.brand.get("id").getAsInt());
        resp.addProperty("brandName", listing.brand.get("name").getAsString());
        resp.addProperty("seriesId", listing.seriesId());
        resp.addProperty("seriesName", seriesName);
        resp.addProperty("type", listing.dealer == null ? SELLER_OWNER : SELLER_DEALER);
        resp.addProperty("price", wan(listing.price) + "万");
        resp.addProperty("evaluteprice", wan(listing.evaluated) + "万");
        resp.addProperty("newCarprice", wan(listing.guidePrice()) + "万");
        JsonArray images = new JsonArray();
        for (int i = 1; i <= IMAGES_PER_CAR; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("imageDir", Images.url(server, "used-" + listing.xid + "-" + i));
            images.add(image);
        }
        resp.add("image", images);

        JsonArray carInfo = new JsonArray();
        carInfo.add(pair("上牌时间", listing.year + "年"));
        carInfo.add(pair("表显里程", mileage(listing)));
        carInfo.add(pair("排量", displacement.isEmpty() ? "" : displacement + "L"));
        carInfo.add(pair("变速箱", gearbox));
        carInfo.add(pair("车身颜色", listing.colour));
        carInfo.add(pair("所在城市", cityName));
        resp.add("carInfo", carInfo);

        JsonArray basicInfo = new JsonArray();
        basicInfo.add(pair("品牌", listing.brand.get("name").getAsString()));
        basicInfo.add(pair("车系", seriesName));
        basicInfo.add(pair("车型", model));
        basicInfo.add(pair("级别", stringOf(listing.series, "level")));
        basicInfo.add(pair("上牌时间", listing.year + "年"));
        basicInfo.add(pair("表显里程", mileage(listing)));
        basicInfo.add(pair("发动机", engine));
        basicInfo.add(pair("变速箱", gearbox));
        basicInfo.add(pair("车身颜色", listing.colour));
        basicInfo.add(pair("所在城市", cityName));
        basicInfo.add(pair("车源", listing.dealer == null ? "个人车源" : "商家车源"));
        resp.add("basicInfo", basicInfo);

        resp.addProperty("introduction", listing.year + "年上牌" + seriesName + " " + model + "，" + engine + "，" + gearbox
                + "，表显里程" + mileage(listing) + "，" + listing.colour + "。"
                + (listing.dealer == null ? "车主自售。" : "商家车源，可到店看车。"));
        resp.addProperty("saleAddr", listing.dealer == null ? cityName + "二手车交易市场"
                : listing.dealer.get("address").getAsString());

        JsonObject seller = new JsonObject();
        if (listing.dealer == null) {
            seller.addProperty("companyName", "个人车主");
            seller.addProperty("saleCarNum", 1);
            seller.addProperty("soldCarNum", 0);
        } else {
            int dealerId = listing.dealer.get("id").getAsInt();
            int onSale = 0;
            for (Listing other : listings.values()) {
                if (other.dealer != null && other.dealer.get("id").getAsInt() == dealerId) {
                    onSale++;
                }
            }
            seller.addProperty("companyName", listing.dealer.get("fullName").getAsString());
            seller.addProperty("saleCarNum", onSale);
            // the data set records no sales: a dealer's record is derived from its id
            seller.addProperty("soldCarNum", 20 + mix(dealerId, 9) % 180);
        }
        resp.add("seller", seller);
        return resp;
    }

    private static JsonObject pair(String name, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("value", value);
        return pair;
    }

    private static String mileage(Listing listing) {
        return BigDecimal.valueOf(listing.mileage).setScale(1, RoundingMode.HALF_UP).toPlainString() + "万公里";
    }

    private static boolean sells(JsonObject dealer, int brandId) {
        for (JsonElement id : dealer.getAsJsonArray("brandIds")) {
            if (id.getAsInt() == brandId) {
                return true;
            }
        }
        return false;
    }

    /** A fixed, well spread non-negative number for a key and a purpose (the same on every run). */
    private static int mix(long key, int purpose) {
        long v = key * 31 + purpose * 0x9E3779B97F4A7C15L;
        v ^= v >>> 33;
        v *= 0xff51afd7ed558ccdL;
        v ^= v >>> 33;
        v *= 0xc4ceb9fe1a85ec53L;
        v ^= v >>> 33;
        return (int) (v & 0x7fffffff);
    }

    private static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static String wan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
