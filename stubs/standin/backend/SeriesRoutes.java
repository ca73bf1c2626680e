/*
 * Part of the backend stand-in: the series page: the series' summary for
 * a city (prices less the best discount of the city's dealers of its brand, cars by year and engine, competitors of
 * its level, whether the user keeps it as a favourite), its competitors, forum posts, videos and articles (paged by
 * offset and limit), the dealers of the city (or else of its province) that sell it, and the user's favourite series
 * (a signed-in user only: the user of the session cookie or of the uid param); and the pages those answers link to: a
 * forum thread's and the loans page of a series or a car. Every answer is computed from data.json and the favourites
 * kept while the server runs.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class SeriesRoutes {
    /** The article categories by type (CarSeriesNewsFragment's tabs; 0 asks for all of them). */
    private static final String[] NEWS_CATEGORIES = {"", "资讯", "行情", "评测", "导购"};
    /** Where a forum thread is read (the forum's own pages, not the app's backend). */
    private static final String THREAD_URL = "http://forum.motorportal.example/bbs/thread-%1$s-0.html";
    /** A thread's link as the app opens it: the page with its query (the app appends "&version=..."). */
    private static final String THREAD_LINK = THREAD_URL + "?tid=%1$s";
    private static final int SALE_TYPE_ON_SALE = 1;
    private static final int SALE_TYPE_STOPPED = 5;

    private SeriesRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        State state = server.state;
        // The favourite series of each user (uid), in the order they were added.
        Map<Integer, Set<Integer>> favourites = new HashMap<>();

        // The series page's summary for the city (CarSeriesSummary).
        server.route("gcps/series/seriesInfo", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            if (found == null) {
                return Reply.failure("没有这个车系");
            }
            JsonObject brand = found[0];
            JsonObject series = found[1];
            int seriesId = series.get("id").getAsInt();
            String cityId = request.get("cityId");
            int discount = bestDiscount(data, brand.get("id").getAsInt(), cityId);
            State.User user = state.userOf(request);
            boolean collected;
            synchronized (favourites) {
                collected = user != null && favourites.containsKey(user.uid) && favourites.get(user.uid).contains(seriesId);
            }

            JsonObject summary = new JsonObject();
            summary.addProperty("seriesId", seriesId);
            summary.addProperty("seriesName", series.get("name").getAsString());
            summary.addProperty("seriesImage", Images.url(server, "series-" + seriesId));
            summary.addProperty("shareImage", Images.url(server, "series-" + seriesId));
            int imageCount = 0;
            for (JsonObject picture : data.list("pictures")) {
                if (picture.get("seriesId").getAsInt() == seriesId) {
                    imageCount++;
                }
            }
            summary.addProperty("imageCount", imageCount);
            summary.addProperty("brandName", brand.get("name").getAsString());
            summary.addProperty("pbid", brand.get("id").getAsInt());
            summary.addProperty("guidePrice", BrandRoutes.priceRange(series, 1));
            summary.addProperty("localPrice", BrandRoutes.priceRange(series, 1 - discount / 100.0));
            summary.addProperty("level", stringOf(series, "level"));
            summary.addProperty("forumId", seriesId);
            summary.addProperty("saleType", saleType(series));
            summary.addProperty("webLink", server.baseUrl() + "m/series/" + seriesId);
            summary.addProperty("loansUrl", server.baseUrl() + "m/loans?seriesId=" + seriesId);
            summary.addProperty("isCollected", collected ? 1 : 0);
            summary.addProperty("isSecondHandCar", UsedCarRoutes.listingCount(data, seriesId, request.getInt("cityId", 0)) > 0 ? 1 : 0);
            summary.addProperty("displacement", String.join("/", engines(series)));

            JsonArray competitors = new JsonArray();
            for (JsonObject[] other : sameLevel(data, series)) {
                JsonObject item = new JsonObject();
                int otherId = other[1].get("id").getAsInt();
                item.addProperty("seriesId", otherId);
                item.addProperty("seriesName", other[1].get("name").getAsString());
                item.addProperty("seriesIcon", Images.url(server, "series-" + otherId));
                item.addProperty("localPrice", BrandRoutes.priceRange(other[1],
                        1 - bestDiscount(data, other[0].get("id").getAsInt(), cityId) / 100.0));
                item.addProperty("saleType", saleType(other[1]));
                competitors.add(item);
            }
            summary.add("competitorList", competitors);
            summary.add("categoryList", categories(server, series, discount));
            return Reply.model(summary);
        });

        // A forum thread's page (THREAD_URL, asked through the proxy): its title, author and date.
        server.route("bbs/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            String[] parts = name.split("-");
            for (JsonObject post : data.list("posts")) {
                if (parts.length > 1 && parts[1].equals(String.valueOf(post.get("id").getAsInt()))) {
                    return MarketRoutes.html(stringOf(post, "title"), stringOf(post, "author") + " · " + stringOf(post, "date"));
                }
            }
            return MarketRoutes.html("帖子不存在", "");
        });

        // The loans page of a series (seriesId) or a car (carId): from the lowest guide price, 30% down and the rest
        // over 36 months.
        server.route("m/loans", request -> {
            int carId = request.getInt("carId", 0);
            String name = null;
            double price = Double.MAX_VALUE;
            for (JsonObject brand : data.list("brands")) {
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                            if (carId != 0 ? car.get("id").getAsInt() == carId
                                    : series.get("id").getAsInt() == request.getInt("seriesId", 0)) {
                                // a car as its page names it: "2024款朗逸 1.5L 自动新逸版"
                                String year = intOf(car, "year", 0) + "款";
                                String carName = stringOf(car, "name");
                                name = carId == 0 ? series.get("name").getAsString() : year + series.get("name").getAsString() + " "
                                        + (carName.startsWith(year) ? carName.substring(year.length()).trim() : carName);
                                price = Math.min(price, car.get("guidePrice").getAsDouble());
                            }
                        }
                    }
                }
            }
            if (name == null) {
                return MarketRoutes.html("贷款购车", "没有这个车系或车型");
            }
            return MarketRoutes.html(name + " 贷款购车", String.format(Locale.US,
                    "指导价%.2f万%s，首付%.2f万，36期月供约%.0f元", price, carId == 0 ? "起" : "", price * 0.3,
                    price * 0.7 * 10000 / 36));
        });

        // The series of the same level (CarSeriesCompetitorModel).
        server.route("gcps/series/competitorList", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            if (found == null) {
                return Reply.failure("没有这个车系");
            }
            JsonArray list = new JsonArray();
            for (JsonObject[] other : sameLevel(data, found[1])) {
                JsonObject item = new JsonObject();
                int otherId = other[1].get("id").getAsInt();
                item.addProperty("seriesId", otherId);
                item.addProperty("seriesName", other[1].get("name").getAsString());
                item.addProperty("seriesImage", Images.url(server, "series-" + otherId));
                item.addProperty("seriesPrice", BrandRoutes.priceRange(other[1], 1));
                item.addProperty("type", saleType(other[1]));
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("seriesList", list);
            return Reply.model(payload);
        });

        // The series' forum threads, last reply first (CarSeriesForumModel).
        server.route("gcps/Forum/seriesPosts", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            if (found == null) {
                JsonObject none = new JsonObject();
                none.addProperty("hasClub", false);
                none.add("postList", new JsonArray());
                return Reply.model(none);
            }
            String forumName = found[1].get("name").getAsString() + "论坛";
            List<JsonObject> posts = newestFirst(ofSeries(data.list("posts"), found[1]));
            JsonArray list = new JsonArray();
            for (JsonObject post : page(posts, request)) {
                int id = post.get("id").getAsInt();
                long date = seconds(stringOf(post, "date"));
                JsonObject item = new JsonObject();
                item.addProperty("postId", id);
                item.addProperty("postTitle", stringOf(post, "title"));
                item.addProperty("postLink", String.format(THREAD_LINK, id));
                item.addProperty("webLink", String.format(THREAD_URL, id));
                item.addProperty("author", stringOf(post, "author"));
                item.addProperty("forumName", forumName);
                item.addProperty("createDate", date);
                item.addProperty("replyDate", date);
                item.addProperty("replyCount", intOf(post, "replies", 0));
                item.addProperty("viewCount", intOf(post, "views", 0));
                item.addProperty("hasImage", false);
                item.addProperty("postType", 0);
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasClub", true);
            payload.add("postList", list);
            return Reply.model(payload);
        });

        // The series' videos, newest first (CarSeriesVideoModel).
        server.route("gcps/Video/seriesVideos", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            List<JsonObject> videos = found == null ? new ArrayList<>() : newestFirst(ofSeries(data.list("videos"), found[1]));
            JsonArray list = new JsonArray();
            for (JsonObject video : page(videos, request)) {
                int id = video.get("id").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("tvId", String.valueOf(id));
                item.addProperty("middleTitle", stringOf(video, "title"));
                item.addProperty("longTitle", stringOf(video, "title"));
                item.addProperty("screenshotSmall", Images.url(server, "video-" + id));
                item.addProperty("screenshotBig", Images.url(server, "video-" + id));
                item.addProperty("publicTime", seconds(stringOf(video, "date")));
                item.addProperty("playCount", String.valueOf(intOf(video, "plays", 0)));
                item.addProperty("duration", stringOf(video, "duration"));
                item.addProperty("webLink", server.baseUrl() + "m/video/" + id);
                item.addProperty("tvLink", server.baseUrl() + "video/" + id + ".mp4");
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasMore", hasMore(videos, request) ? 1 : 0);
            payload.add("list", list);
            return Reply.model(payload);
        });

        // The series' articles of a category (0: all), newest first (CarSeriesNewsListModel).
        server.route("gcps/News/seriesNews", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            int type = request.getInt("type", 0);
            List<JsonObject> news = new ArrayList<>();
            if (found != null) {
                for (JsonObject article : ofSeries(data.list("news"), found[1])) {
                    if (type == 0 || intOf(article, "type", 0) == type) {
                        news.add(article);
                    }
                }
            }
            news = newestFirst(news);
            JsonArray list = new JsonArray();
            for (JsonObject article : page(news, request)) {
                int id = article.get("id").getAsInt();
                long date = seconds(stringOf(article, "date"));
                int category = intOf(article, "type", 0);
                JsonObject item = new JsonObject();
                item.addProperty("newsId", id);
                item.addProperty("newsTitle", stringOf(article, "title"));
                // the article's page (MarketRoutes serves it), with the id and time the article screen reads from it
                item.addProperty("newsLink", server.baseUrl() + "news/" + id + ".html?newsid=" + id + "&put_time=" + date);
                item.addProperty("newsWebLink", server.baseUrl() + "news/" + id + ".html");
                item.addProperty("newsCreateTime", date);
                item.addProperty("newsImage", Images.url(server, "news-" + id));
                item.addProperty("newsCategory", category > 0 && category < NEWS_CATEGORIES.length ? NEWS_CATEGORIES[category] : "");
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasMore", hasMore(news, request) ? 1 : 0);
            payload.add("newsList", list);
            return Reply.model(payload);
        });

        // The dealers of the city that sell the series' brand, else those of its province (DealersModel).
        server.route("gcps/Dealers/seriesDealers", request -> {
            JsonObject[] found = find(data, request.getInt("seriesId", 0));
            if (found == null) {
                return Reply.failure("没有这个车系");
            }
            int brandId = found[0].get("id").getAsInt();
            int cityId = request.getInt("cityId", 0);
            int provinceId = request.getInt("provinceId", provinceOf(data, cityId));
            List<JsonObject> local = new ArrayList<>();
            List<JsonObject> inProvince = new ArrayList<>();
            for (JsonObject dealer : data.list("dealers")) {
                if (!sells(dealer, brandId)) {
                    continue;
                }
                int dealerCity = dealer.get("cityId").getAsInt();
                if (dealerCity == cityId) {
                    local.add(dealer);
                } else if (provinceId != 0 && provinceOf(data, dealerCity) == provinceId) {
                    inProvince.add(dealer);
                }
            }
            boolean isLocal = !local.isEmpty();
            JsonArray list = new JsonArray();
            for (JsonObject dealer : isLocal ? local : inProvince) {
                int discount = intOf(dealer, "discountPercent", 0);
                JsonObject item = new JsonObject();
                item.addProperty("dealerId", dealer.get("id").getAsInt());
                item.addProperty("dealerName", stringOf(dealer, "name"));
                item.addProperty("dealerFullName", stringOf(dealer, "fullName"));
                item.addProperty("dealerPrice", wan(minPrice(found[1]) * (1 - discount / 100.0)) + "万");
                item.addProperty("dealerType", intOf(dealer, "type", 1));
                item.addProperty("type", intOf(dealer, "type", 1));
                item.addProperty("dealerAddress", stringOf(dealer, "address"));
                item.addProperty("longitude", dealer.get("lon").getAsDouble());
                item.addProperty("latitude", dealer.get("lat").getAsDouble());
                item.addProperty("dealerTel", stringOf(dealer, "telephone"));
                item.addProperty("telephone", stringOf(dealer, "telephone"));
                item.addProperty("isValid", true);
                item.addProperty("isRecommend", false);
                item.addProperty("ext", 0);
                item.addProperty("isHidden", DealerRoutes.hidden(dealer));
                item.addProperty("isCurrentCity", isLocal);
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("isCurrentCity", isLocal ? 1 : 0);
            payload.add("dealerList", list);
            return Reply.model(payload);
        });

        // The signed-in user's favourite series: action view (the list, last added first), add or del.
        server.route("gcps/series/seriesFavorite", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            String action = request.get("action", "view");
            synchronized (favourites) {
                Set<Integer> mine = favourites.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
                if ("view".equals(action)) {
                    List<Integer> ids = new ArrayList<>(mine);
                    Collections.reverse(ids);
                    JsonArray list = new JsonArray();
                    for (int id : ids) {
                        JsonObject[] found = find(data, id);
                        if (found == null) {
                            continue;
                        }
                        String guide = BrandRoutes.priceRange(found[1], 1);
                        JsonObject item = new JsonObject();
                        item.addProperty("seriesId", id);
                        item.addProperty("seriesName", found[1].get("name").getAsString());
                        item.addProperty("seriesImage", Images.url(server, "series-" + id));
                        item.addProperty("seriesPrice", guide);
                        item.addProperty("guidePrice", guide);
                        item.addProperty("price", guide);
                        item.addProperty("isSale", saleType(found[1]) == SALE_TYPE_ON_SALE);
                        item.addProperty("saleType", saleType(found[1]));
                        list.add(item);
                    }
                    JsonObject payload = new JsonObject();
                    payload.add("seriesList", list);
                    return Reply.model(payload);
                }
                int seriesId = request.getInt("seriesId", 0);
                if (find(data, seriesId) == null) {
                    return Reply.failure("没有这个车系");
                }
                if ("add".equals(action)) {
                    mine.remove(seriesId);
                    mine.add(seriesId);
                } else if ("del".equals(action)) {
                    mine.remove(seriesId);
                } else {
                    return Reply.failure("不支持的操作");
                }
            }
            return Reply.model(new JsonObject());
        });
    }

    // ------------------------------------------------------------------ series and cars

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

    /** The other series of the same level that are on sale, with their brands. */
    private static List<JsonObject[]> sameLevel(DataSet data, JsonObject series) {
        List<JsonObject[]> same = new ArrayList<>();
        int level = intOf(series, "levelId", -1);
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject other : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (other.get("id").getAsInt() != series.get("id").getAsInt()
                            && intOf(other, "levelId", -2) == level && saleType(other) == SALE_TYPE_ON_SALE) {
                        same.add(new JsonObject[]{brand, other});
                    }
                }
            }
        }
        return same;
    }

    /** A series is on sale unless the data set says otherwise ("onSale": false). */
    private static int saleType(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean() ? SALE_TYPE_ON_SALE : SALE_TYPE_STOPPED;
    }

    private static List<JsonObject> cars(JsonObject series) {
        return DataSet.objects(series.getAsJsonArray("cars"));
    }

    private static double minPrice(JsonObject series) {
        double min = Double.MAX_VALUE;
        for (JsonObject car : cars(series)) {
            min = Math.min(min, car.get("guidePrice").getAsDouble());
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** The engines' displacements ("2.0T"), each once, in the cars' order. */
    private static Set<String> engines(JsonObject series) {
        Set<String> engines = new LinkedHashSet<>();
        for (JsonObject car : cars(series)) {
            String engine = stringOf(car, "engine").trim();
            if (!engine.isEmpty()) {
                engines.add(engine.split("\\s+")[0]);
            }
        }
        return engines;
    }

    /**
     * The cars by model year, newest first ("2024款"), and within a year by engine, cheaper first; the prices of the
     * city are the guide prices less the discount.
     */
    private static JsonArray categories(BackendServer server, JsonObject series, int discount) {
        List<JsonObject> cars = cars(series);
        Collections.sort(cars, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byYear = Integer.compare(intOf(b, "year", 0), intOf(a, "year", 0));
                return byYear != 0 ? byYear
                        : Double.compare(a.get("guidePrice").getAsDouble(), b.get("guidePrice").getAsDouble());
            }
        });
        Map<Integer, Map<String, JsonArray>> byYear = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            byYear.computeIfAbsent(intOf(car, "year", 0), year -> new LinkedHashMap<>())
                    .computeIfAbsent(stringOf(car, "engine"), engine -> new JsonArray())
                    .add(carItem(server, series, car, discount));
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<Integer, Map<String, JsonArray>> year : byYear.entrySet()) {
            JsonArray sections = new JsonArray();
            for (Map.Entry<String, JsonArray> engine : year.getValue().entrySet()) {
                JsonObject section = new JsonObject();
                section.addProperty("sectionName", engine.getKey());
                section.add("carList", engine.getValue());
                sections.add(section);
            }
            JsonObject category = new JsonObject();
            category.addProperty("categoryName", year.getKey() + "款");
            category.add("subSeriesList", sections);
            categories.add(category);
        }
        return categories;
    }

    /** A car as CarModel reads it: its name without the model year, which comes apart as carYear. */
    private static JsonObject carItem(BackendServer server, JsonObject series, JsonObject car, int discount) {
        String year = intOf(car, "year", 0) + "款";
        String name = stringOf(car, "name");
        if (name.startsWith(year)) {
            name = name.substring(year.length()).trim();
        }
        double guide = car.get("guidePrice").getAsDouble();
        String local = wan(guide * (1 - discount / 100.0)) + "万";
        int seriesId = series.get("id").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("carId", car.get("id").getAsInt());
        item.addProperty("carName", name);
        item.addProperty("carYear", year);
        item.addProperty("seriesId", seriesId);
        item.addProperty("seriesName", series.get("name").getAsString());
        item.addProperty("subSeriesId", seriesId);
        item.addProperty("subSeriesName", series.get("name").getAsString());
        item.addProperty("guidePrice", wan(guide) + "万");
        item.addProperty("guideType", 1);
        item.addProperty("localPrice", local);
        item.addProperty("lowestPrice", local);
        item.addProperty("price", local);
        item.addProperty("priceType", 1);
        item.addProperty("saleType", saleType(series));
        item.addProperty("engine", stringOf(car, "engine"));
        item.addProperty("transmission", stringOf(car, "transmission"));
        item.addProperty("displacement", stringOf(car, "displacement"));
        item.addProperty("loansUrl", server.baseUrl() + "m/loans?carId=" + car.get("id").getAsInt());
        return item;
    }

    // ------------------------------------------------------------------ cities and dealers

    /** The best discount that a dealer of the city gives on the brand, in percent; 0 with none or no city. */
    private static int bestDiscount(DataSet data, int brandId, String cityId) {
        int best = 0;
        if (cityId == null || cityId.trim().isEmpty()) {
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

    /** The province of the city; 0 when the data set has no such city. */
    private static int provinceOf(DataSet data, int cityId) {
        for (JsonObject city : data.cities()) {
            if (city.get("id").getAsInt() == cityId) {
                return city.get("provinceId").getAsInt();
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ lists

    private static List<JsonObject> ofSeries(List<JsonObject> items, JsonObject series) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : items) {
            if (intOf(item, "seriesId", 0) == series.get("id").getAsInt()) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** By date ("date", newest first), then by id, higher first. */
    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = stringOf(b, "date").compareTo(stringOf(a, "date"));
                return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
            }
        });
        return sorted;
    }

    /** The items from the request's offset, at most its limit (20 when not given). */
    private static List<JsonObject> page(List<JsonObject> items, BackendServer.Request request) {
        int offset = Math.max(0, request.getInt("offset", 0));
        int limit = Math.max(1, request.getInt("limit", 20));
        return offset >= items.size() ? new ArrayList<>() : items.subList(offset, Math.min(items.size(), offset + limit));
    }

    private static boolean hasMore(List<JsonObject> items, BackendServer.Request request) {
        int offset = Math.max(0, request.getInt("offset", 0));
        int limit = Math.max(1, request.getInt("limit", 20));
        return offset + limit < items.size();
    }

    // ------------------------------------------------------------------ values

    /** A date of the data set ("2026-12-10", China time) in seconds since the epoch; 0 when there is none. */
    private static long seconds(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A price in 万 as the app shows it: two decimals at most ("31.22", "13"). */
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
