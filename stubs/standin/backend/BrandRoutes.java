/*
 * Part of the backend stand-in: the Home tab's data: the brands grouped by
 * letter with the hot brands and recommended series, a brand's series by sub-brand (brand -2: the hot-series
 * ranking), the car search (type-ahead and paged keyword search, and the full catalogue of the older offline search),
 * and the message centre (unread count, list, mark read, delete), whose messages are the launches, the price cuts of
 * the dealers in the city the user's session registered, and the unhandled violations of the user's cars. Every
 * answer is computed from data.json and the state kept per session.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class BrandRoutes {
    /** The brand id the app asks for when the hot-brands row itself is opened: the hot-series ranking. */
    private static final int HOT_RANKING_BRAND_ID = -2;
    private static final int RANKING_SIZE = 10;
    private static final int ASSOCIATIVE_SIZE = 10;
    /** MessageListFragment's types: a series or a car on sale, a series' or a car's price cut, violations. */
    private static final int MSG_TYPE_SERIES_NEW = 1;
    private static final int MSG_TYPE_CAR_NEW = 2;
    private static final int MSG_TYPE_SERIES_CUT = 3;
    private static final int MSG_TYPE_CAR_CUT = 4;
    private static final int MSG_TYPE_VIOLATIONS = 5;

    private BrandRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        // The message boxes, by session (the Cookie the app sends once signed in).
        Map<String, Inbox> inboxes = new HashMap<>();

        // The A-Z brand list (all=1 also lists brands with no series on sale), hot brands, recommended series.
        server.route("gcps/Brand/getBrandsList", request -> {
            boolean all = "1".equals(request.get("all"));
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hot = new JsonArray();
            JsonArray recommend = new JsonArray();
            for (JsonObject brand : data.list("brands")) {
                if (!all && onSaleSeries(brand).isEmpty()) {
                    continue;
                }
                JsonObject item = brandItem(server, brand);
                byLetter.computeIfAbsent(brand.get("letter").getAsString(), letter -> new JsonArray()).add(item);
                if (intOf(brand, "hot", 0) == 1) {
                    hot.add(item);
                    List<JsonObject> series = onSaleSeries(brand);
                    if (!series.isEmpty()) {
                        recommend.add(recommendItem(server, cheapest(series)));
                    }
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> letter : byLetter.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("letter", letter.getKey());
                group.add("brands", letter.getValue());
                groups.add(group);
            }
            JsonObject payload = new JsonObject();
            payload.add("brandList", hot);
            payload.add("groups", groups);
            payload.add("recommend", recommend);
            return Reply.model(payload);
        });

        // A brand's series by sub-brand; brand -2 is the ranking of the hot brands' series.
        server.route("gcps/Brand/getBrandSeriesList", request -> {
            boolean all = "1".equals(request.get("all"));
            int brandId = request.getInt("brandId", 0);
            String cityId = request.get("cityId");
            JsonArray subBrands = new JsonArray();
            if (brandId == HOT_RANKING_BRAND_ID) {
                JsonObject ranking = new JsonObject();
                ranking.addProperty("subBrandId", HOT_RANKING_BRAND_ID);
                ranking.addProperty("subBrandName", "热门车系");
                JsonArray series = new JsonArray();
                for (JsonObject item : hotRanking(data)) {
                    series.add(seriesItem(server, data, item, cityId));
                }
                ranking.add("series", series);
                subBrands.add(ranking);
            } else {
                JsonObject brand = brand(data, brandId);
                if (brand == null) {
                    return Reply.failure("没有这个品牌");
                }
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    JsonArray series = new JsonArray();
                    for (JsonObject item : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        if (all || onSale(item)) {
                            series.add(seriesItem(server, data, item, cityId));
                        }
                    }
                    if (series.size() == 0) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("subBrandId", subBrand.get("id").getAsInt());
                    entry.addProperty("subBrandName", subBrand.get("name").getAsString());
                    entry.add("series", series);
                    subBrands.add(entry);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("subBrands", subBrands);
            return Reply.model(payload);
        });

        // The search screen's type-ahead: SearchResultByRealTimeMode{associatives}.
        server.route("gcps/Search/associative", request -> {
            JsonArray associatives = new JsonArray();
            List<JsonObject[]> matches = search(data, request.get("keyword"));
            int limit = Math.max(1, request.getInt("limit", ASSOCIATIVE_SIZE));
            for (int i = 0; i < matches.size() && i < limit; i++) {
                JsonObject series = matches.get(i)[2];
                JsonObject item = new JsonObject();
                item.addProperty("seriesId", series.get("id").getAsInt());
                item.addProperty("seriesName", series.get("name").getAsString());
                item.addProperty("seriesImage", Images.url(server, "series-" + series.get("id").getAsInt()));
                item.addProperty("localPrice", localPrice(data, matches.get(i)[0], series, request.get("cityId")));
                associatives.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("associatives", associatives);
            return Reply.model(payload);
        });

        // The search screen's result list, paged by offset and limit: SearchResult{seriesCount, hasMore, seriesList}.
        server.route("gcps/Search/seriesList", request -> {
            List<JsonObject[]> matches = search(data, request.get("keyword"));
            int offset = Math.max(0, request.getInt("offset", 0));
            int limit = Math.max(1, request.getInt("limit", 20));
            JsonArray list = new JsonArray();
            for (int i = offset; i < matches.size() && i < offset + limit; i++) {
                JsonObject series = matches.get(i)[2];
                JsonObject item = new JsonObject();
                item.addProperty("seriesId", series.get("id").getAsInt());
                item.addProperty("seriesName", series.get("name").getAsString());
                item.addProperty("seriesImage", Images.url(server, "series-" + series.get("id").getAsInt()));
                item.addProperty("level", stringOf(series, "level"));
                item.addProperty("localPrice", localPrice(data, matches.get(i)[0], series, request.get("cityId")));
                item.addProperty("seriesCount", cars(series).size());
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("seriesCount", matches.size());
            payload.addProperty("hasMore", offset + limit < matches.size() ? 1 : 0);
            payload.add("seriesList", list);
            return Reply.model(payload);
        });

        // The older offline search's catalogue (MainFragment, T2, parsed raw): every series on sale with its brand
        // and sub-brand, unless the app's stamp says it has this very catalogue already.
        server.route("interface/gcpapp/allCars.php", request -> {
            JsonArray brands = new JsonArray();
            JsonArray unSales = new JsonArray();
            for (JsonObject brand : data.list("brands")) {
                JsonArray subBrands = new JsonArray();
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    JsonArray series = new JsonArray();
                    for (JsonObject item : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        if (!onSale(item)) {
                            unSales.add(String.valueOf(item.get("id").getAsInt()));
                            continue;
                        }
                        JsonObject entry = new JsonObject();
                        entry.addProperty("seriesId", item.get("id").getAsInt());
                        entry.addProperty("seriesName", item.get("name").getAsString());
                        entry.addProperty("seriesAlias", stringOf(item, "alias"));
                        series.add(entry);
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("subBrandId", subBrand.get("id").getAsInt());
                    entry.addProperty("subBrandName", subBrand.get("name").getAsString());
                    entry.add("series", series);
                    subBrands.add(entry);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("brandId", brand.get("id").getAsInt());
                entry.addProperty("brandName", brand.get("name").getAsString());
                entry.addProperty("brandAlias", stringOf(brand, "alias"));
                entry.add("subBrands", subBrands);
                brands.add(entry);
            }
            String stamp = String.valueOf((brands.toString() + unSales).hashCode() & 0x7fffffff);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("msg", "");
            reply.addProperty("timestamp", stamp);
            reply.addProperty("unSaleCount", unSales.size());
            boolean current = stamp.equals(request.get("localTimestamp"))
                    && String.valueOf(unSales.size()).equals(request.get("unSaleCount"));
            reply.add("brands", current ? new JsonArray() : brands);
            reply.add("unSales", current ? new JsonArray() : unSales);
            return reply;
        });

        // The message centre of the session's user.
        server.route("gcps/Follow/upCityId", request -> {
            String session = session(request);
            int cityId = request.getInt("cityId", 0);
            if (session == null) {
                return Reply.command(false, "请先登录");
            }
            if (city(data, cityId) == null) {
                return Reply.command(false, "没有这个城市");
            }
            synchronized (inboxes) {
                inbox(inboxes, session).moveTo(data, cityId);
            }
            return Reply.command(true, "");
        });
        server.route("gcps/Follow/bubble", request -> {
            String session = session(request);
            int count = 0;
            synchronized (inboxes) {
                if (session != null) {
                    Inbox inbox = inbox(inboxes, session);
                    inbox.noteViolations(violationNotices(server, session));
                    count = inbox.unread();
                }
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("count", count);
            return Reply.result(resp);
        });
        // The list marks what it hands out as read; count is what was unread before.
        server.route("gcps/Follow/msgList", request -> {
            String session = session(request);
            if (session == null) {
                return Reply.failure("请先登录");
            }
            int offset = Math.max(0, request.getInt("offset", 0));
            int limit = Math.max(1, request.getInt("limit", 20));
            JsonObject resp = new JsonObject();
            synchronized (inboxes) {
                Inbox inbox = inbox(inboxes, session);
                inbox.noteViolations(violationNotices(server, session));
                resp.addProperty("count", inbox.unread());
                List<JsonObject> messages = inbox.visible();
                JsonArray list = new JsonArray();
                for (int i = offset; i < messages.size() && i < offset + limit; i++) {
                    list.add(messages.get(i).deepCopy());
                    inbox.read.add(messages.get(i).get("id").getAsInt());
                }
                resp.addProperty("hasMore", offset + limit < messages.size() ? 1 : 0);
                resp.add("list", list);
            }
            return Reply.result(resp);
        });
        // isAll 2: every message is read; otherwise those of the given type (the app's type less one).
        server.route("gcps/Follow/delBubble", request -> {
            String session = session(request);
            if (session == null) {
                return Reply.command(false, "请先登录");
            }
            boolean all = request.getInt("isAll", 0) == 2;
            int type = request.getInt("type", Integer.MIN_VALUE);
            synchronized (inboxes) {
                Inbox inbox = inbox(inboxes, session);
                for (JsonObject message : inbox.messages) {
                    if (all || message.get("type").getAsInt() - 1 == type) {
                        inbox.read.add(message.get("id").getAsInt());
                    }
                }
            }
            return Reply.command(true, "");
        });
        server.route("gcps/Follow/delMsg", request -> {
            String session = session(request);
            if (session == null) {
                return Reply.command(false, "请先登录");
            }
            int id = request.getInt("id", -1);
            synchronized (inboxes) {
                Inbox inbox = inbox(inboxes, session);
                for (JsonObject message : inbox.visible()) {
                    if (message.get("id").getAsInt() == id) {
                        inbox.deleted.add(id);
                        return Reply.command(true, "");
                    }
                }
            }
            return Reply.command(false, "没有这条消息");
        });
    }

    // ------------------------------------------------------------------ brands and series

    private static JsonObject brand(DataSet data, int brandId) {
        for (JsonObject brand : data.list("brands")) {
            if (brand.get("id").getAsInt() == brandId) {
                return brand;
            }
        }
        return null;
    }

    private static JsonObject city(DataSet data, int cityId) {
        for (JsonObject city : data.cities()) {
            if (city.get("id").getAsInt() == cityId) {
                return city;
            }
        }
        return null;
    }

    /** A series is on sale unless the data set says otherwise ("onSale": false). */
    private static boolean onSale(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    private static List<JsonObject> onSaleSeries(JsonObject brand) {
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
            for (JsonObject item : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                if (onSale(item)) {
                    series.add(item);
                }
            }
        }
        return series;
    }

    private static List<JsonObject> cars(JsonObject series) {
        return DataSet.objects(series.getAsJsonArray("cars"));
    }

    private static double minPrice(JsonObject series) {
        double min = Double.MAX_VALUE;
        for (JsonObject car : cars(series)) {
            min = Math.min(min, car.get("guidePrice").getAsDouble());
        }
        return min;
    }

    private static double maxPrice(JsonObject series) {
        double max = 0;
        for (JsonObject car : cars(series)) {
            max = Math.max(max, car.get("guidePrice").getAsDouble());
        }
        return max;
    }

    private static JsonObject cheapest(List<JsonObject> series) {
        JsonObject best = series.get(0);
        for (JsonObject item : series) {
            if (minPrice(item) < minPrice(best)) {
                best = item;
            }
        }
        return best;
    }

    /**
     * The series' guide prices times the factor, in 万 as the app shows them: "12.98万", "11.39-14.99万"; empty when
     * the series has no cars.
     */
    static String priceRange(JsonObject series, double factor) {
        if (cars(series).isEmpty()) {
            return "";
        }
        String min = wan(minPrice(series) * factor);
        String max = wan(maxPrice(series) * factor);
        return (min.equals(max) ? min : min + "-" + max) + "万";
    }

    private static String wan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The best discount that a dealer of the city gives on the brand, in percent; 0 with none or no city. */
    private static int bestDiscount(DataSet data, int brandId, String cityId) {
        int best = 0;
        if (cityId == null || cityId.isEmpty()) {
            return best;
        }
        for (JsonObject dealer : data.list("dealers")) {
            if (String.valueOf(dealer.get("cityId").getAsInt()).equals(cityId.trim()) && sells(dealer, brandId)) {
                best = Math.max(best, intOf(dealer, "discountPercent", 0));
            }
        }
        return best;
    }

    private static boolean sells(JsonObject dealer, int brandId) {
        for (JsonElement id : dealer.getAsJsonArray("brandIds")) {
            if (id.getAsInt() == brandId) {
                return true;
            }
        }
        return false;
    }

    private static int dealerCount(DataSet data, int brandId) {
        int count = 0;
        for (JsonObject dealer : data.list("dealers")) {
            if (sells(dealer, brandId)) {
                count++;
            }
        }
        return count;
    }

    /** The price range in the city: the guide prices less the best dealer discount there. */
    private static String localPrice(DataSet data, JsonObject brand, JsonObject series, String cityId) {
        return priceRange(series, 1 - bestDiscount(data, brand.get("id").getAsInt(), cityId) / 100.0);
    }

    private static JsonObject brandItem(BackendServer server, JsonObject brand) {
        JsonObject item = new JsonObject();
        item.addProperty("brandId", brand.get("id").getAsInt());
        item.addProperty("brandName", brand.get("name").getAsString());
        item.addProperty("brandIcon", Images.url(server, "brand-" + brand.get("id").getAsInt()));
        item.addProperty("letter", brand.get("letter").getAsString());
        return item;
    }

    private static JsonObject recommendItem(BackendServer server, JsonObject series) {
        JsonObject item = new JsonObject();
        item.addProperty("seriesId", series.get("id").getAsInt());
        item.addProperty("seriesName", series.get("name").getAsString());
        item.addProperty("seriesIcon", Images.url(server, "series-" + series.get("id").getAsInt()));
        item.addProperty("guidePrice", priceRange(series, 1));
        item.addProperty("saleType", "1");
        return item;
    }

    /** A series as CarSeriesModel reads it; the prices of the city when the request names one. */
    private static JsonObject seriesItem(BackendServer server, DataSet data, JsonObject series, String cityId) {
        JsonObject brand = brandOf(data, series.get("id").getAsInt());
        String guide = priceRange(series, 1);
        JsonObject item = new JsonObject();
        item.addProperty("seriesId", series.get("id").getAsInt());
        item.addProperty("seriesName", series.get("name").getAsString());
        item.addProperty("seriesImage", Images.url(server, "series-" + series.get("id").getAsInt()));
        item.addProperty("seriesPrice", guide);
        item.addProperty("guidePrice", guide);
        item.addProperty("price", brand == null ? guide : localPrice(data, brand, series, cityId));
        item.addProperty("isSale", onSale(series));
        item.addProperty("saleType", onSale(series) ? 1 : 5);
        return item;
    }

    private static JsonObject brandOf(DataSet data, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (series.get("id").getAsInt() == seriesId) {
                        return brand;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The hot brands' series on sale, the brands with the most dealers first, then the cheaper series; the first ten.
     */
    private static List<JsonObject> hotRanking(DataSet data) {
        final Map<JsonObject, Integer> dealers = new HashMap<>();
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject brand : data.list("brands")) {
            if (intOf(brand, "hot", 0) != 1) {
                continue;
            }
            int count = dealerCount(data, brand.get("id").getAsInt());
            for (JsonObject item : onSaleSeries(brand)) {
                dealers.put(item, count);
                series.add(item);
            }
        }
        Collections.sort(series, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDealers = Integer.compare(dealers.get(b), dealers.get(a));
                return byDealers != 0 ? byDealers : Double.compare(minPrice(a), minPrice(b));
            }
        });
        return series.size() > RANKING_SIZE ? series.subList(0, RANKING_SIZE) : series;
    }

    /**
     * The series on sale that match the keyword (ignoring case and spaces): those whose own name holds it first, then
     * those whose brand name holds it, then those whose sub-brand name holds it; when none does, those whose brand
     * name the keyword holds ("丰田新车" finds Toyota's series). Each match is {brand, sub-brand, series}. An empty
     * keyword matches none.
     */
    private static List<JsonObject[]> search(DataSet data, String keyword) {
        String key = normal(keyword);
        List<JsonObject[]> byName = new ArrayList<>();
        List<JsonObject[]> byBrand = new ArrayList<>();
        List<JsonObject[]> bySubBrand = new ArrayList<>();
        List<JsonObject[]> byBrandInKey = new ArrayList<>();
        if (key.isEmpty()) {
            return byName;
        }
        for (JsonObject brand : data.list("brands")) {
            String brandName = normal(stringOf(brand, "name"));
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                String subBrandName = normal(stringOf(subBrand, "name"));
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (!onSale(series)) {
                        continue;
                    }
                    JsonObject[] match = {brand, subBrand, series};
                    if (normal(stringOf(series, "name")).contains(key) || normal(stringOf(series, "alias")).contains(key)) {
                        byName.add(match);
                    } else if (brandName.contains(key) || normal(stringOf(brand, "alias")).contains(key)) {
                        byBrand.add(match);
                    } else if (subBrandName.contains(key)) {
                        bySubBrand.add(match);
                    } else if (!brandName.isEmpty() && key.contains(brandName)) {
                        byBrandInKey.add(match);
                    }
                }
            }
        }
        byName.addAll(byBrand);
        byName.addAll(bySubBrand);
        if (byName.isEmpty()) {
            byName.addAll(byBrandInKey);
        }
        return byName;
    }

    private static String normal(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(JsonObject object, String name, int otherwise) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }

    // ------------------------------------------------------------------ messages

    /** The series of the id; null when the data set has none. */
    private static JsonObject series(DataSet data, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject series : onSaleSeries(brand)) {
                if (series.get("id").getAsInt() == seriesId) {
                    return series;
                }
            }
        }
        return null;
    }

    /** The series' car of the newest year, the cheapest of that year; null when it has none. */
    private static JsonObject newestCheapest(JsonObject series) {
        JsonObject best = null;
        for (JsonObject car : cars(series)) {
            if (best == null || car.get("year").getAsInt() > best.get("year").getAsInt()
                    || (car.get("year").getAsInt() == best.get("year").getAsInt()
                    && car.get("guidePrice").getAsDouble() < best.get("guidePrice").getAsDouble())) {
                best = car;
            }
        }
        return best;
    }

    /** "2024款奥迪A4L 40 TFSI 时尚动感型", as the car page names a car. */
    private static String carName(JsonObject series, JsonObject car) {
        String year = car.get("year").getAsInt() + "款";
        String name = stringOf(car, "name");
        return year + stringOf(series, "name") + " " + (name.startsWith(year) ? name.substring(year.length()).trim() : name);
    }

    /** The session of a request: the Cookie the app sends once the user has signed in; null when none. */
    private static String session(BackendServer.Request request) {
        String cookie = request.cookie;
        return cookie == null || cookie.trim().isEmpty() ? null : cookie.trim();
    }

    /** The violation notices of the session's user (ToolRoutes); none when the session is no user's. */
    private static List<String> violationNotices(BackendServer server, String session) {
        State.User user = server.state.userOfCookie(session);
        return user == null ? new ArrayList<String>() : ToolRoutes.violationNotices(server, user.uid);
    }

    private static Inbox inbox(Map<String, Inbox> inboxes, String session) {
        Inbox inbox = inboxes.get(session);
        if (inbox == null) {
            inbox = new Inbox();
            inboxes.put(session, inbox);
        }
        return inbox;
    }

    /**
     * One user's messages, newest first: the launches of the data set (a series, and its newest car, on sale), made once;
     * a price-cut message for each series that a dealer of the user's city sells at a discount and for its cheapest car
     * there, made when the city is registered (again when it changes); and a message for each of the user's cars with
     * unhandled violations, made when the inbox is read and the violations have changed. Which of them are read or
     * deleted.
     */
    private static final class Inbox {
        int cityId;
        boolean launchesMade;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> read = new LinkedHashSet<>();
        final Set<Integer> deleted = new LinkedHashSet<>();
        int nextId = 1;

        void moveTo(DataSet data, int newCityId) {
            if (newCityId == cityId) {
                return;
            }
            cityId = newCityId;
            String now = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            List<JsonObject> made = new ArrayList<>();
            for (JsonObject dealer : data.list("dealers")) {
                int discount = intOf(dealer, "discountPercent", 0);
                if (dealer.get("cityId").getAsInt() != cityId || discount <= 0) {
                    continue;
                }
                for (JsonElement brandId : dealer.getAsJsonArray("brandIds")) {
                    JsonObject brand = brand(data, brandId.getAsInt());
                    if (brand == null) {
                        continue;
                    }
                    for (JsonObject series : onSaleSeries(brand)) {
                        made.add(message(MSG_TYPE_SERIES_CUT, series.get("id").getAsInt(), series.get("name").getAsString(),
                                stringOf(dealer, "name") + "：" + series.get("name").getAsString()
                                        + "降价" + discount + "%，" + priceRange(series, 1 - discount / 100.0), now));
                        JsonObject car = newestCheapest(series);
                        if (car != null) {
                            made.add(message(MSG_TYPE_CAR_CUT, car.get("id").getAsInt(), carName(series, car),
                                    stringOf(dealer, "name") + "：" + carName(series, car) + "降价" + discount + "%，现价"
                                            + wan(car.get("guidePrice").getAsDouble() * (1 - discount / 100.0)) + "万", now));
                        }
                    }
                }
            }
            if (!launchesMade) {
                launchesMade = true;
                for (JsonObject news : MarketRoutes.launches(data)) {
                    JsonObject series = series(data, news.get("seriesId").getAsInt());
                    if (series == null) {
                        continue;
                    }
                    made.add(message(MSG_TYPE_SERIES_NEW, series.get("id").getAsInt(), series.get("name").getAsString(),
                            stringOf(news, "title"), now));
                    JsonObject car = newestCheapest(series);
                    if (car != null) {
                        made.add(message(MSG_TYPE_CAR_NEW, car.get("id").getAsInt(), carName(series, car),
                                carName(series, car) + "上市，指导价" + wan(car.get("guidePrice").getAsDouble()) + "万", now));
                    }
                }
            }
            messages.addAll(0, made);
        }

        /** A message for each violation notice that the inbox doesn't hold yet. */
        void noteViolations(List<String> notices) {
            String now = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            for (String notice : notices) {
                boolean known = false;
                for (JsonObject message : messages) {
                    known |= message.get("type").getAsInt() == MSG_TYPE_VIOLATIONS
                            && message.get("content").getAsString().equals(notice);
                }
                if (!known) {
                    messages.add(0, message(MSG_TYPE_VIOLATIONS, 0, "违章查询", notice, now));
                }
            }
        }

        private JsonObject message(int type, int sid, String name, String content, String addTime) {
            JsonObject message = new JsonObject();
            message.addProperty("id", nextId++);
            message.addProperty("type", type);
            message.addProperty("sid", sid);
            message.addProperty("name", name);
            message.addProperty("content", content);
            message.addProperty("addTime", addTime);
            return message;
        }

        List<JsonObject> visible() {
            List<JsonObject> visible = new ArrayList<>();
            for (JsonObject message : messages) {
                if (!deleted.contains(message.get("id").getAsInt())) {
                    visible.add(message);
                }
            }
            return visible;
        }

        int unread() {
            int count = 0;
            for (JsonObject message : visible()) {
                if (!read.contains(message.get("id").getAsInt())) {
                    count++;
                }
            }
            return count;
        }
    }
}
