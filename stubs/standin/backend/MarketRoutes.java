/*
 * Part of the backend stand-in: the Home menu's pages: the new-car launches
 * paged by page, the attention (sales) ranking of a car type paged by offset and limit, the news articles (their
 * share info and the article pages themselves), and the car-tools banner with its event pages. Every answer is
 * computed from data.json: a launch is a news article of type 3 about its series, the ranking orders a type's series
 * on sale by their monthly sales, and the banner's pages are the data set's tool adverts.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class MarketRoutes {
    /** The news type of a new-car launch article. */
    private static final int NEWS_TYPE_LAUNCH = 3;
    /** How many launches a page of the new-car list holds. */
    private static final int LAUNCH_PAGE_SIZE = 10;

    /** Ranking types (the app's tabs, from 2 on): 1 all, 2 SUV, 8 luxury brands; the others are a level. */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_SUV = 2;
    private static final int TYPE_MPV = 6;
    private static final int TYPE_LUXURY = 8;
    private static final String[] TYPE_LEVELS = {null, null, null, "紧凑型车", "中型车", "中大型车", null, "小型车",
            null, "微型车", "跑车"};

    private MarketRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        server.route("gcps/NewCar/marketNews", request -> {
            List<JsonObject> launches = launches(data);
            int page = Math.max(request.getInt("page", 1), 1);
            int from = Math.min((page - 1) * LAUNCH_PAGE_SIZE, launches.size());
            int to = Math.min(from + LAUNCH_PAGE_SIZE, launches.size());
            JsonArray list = new JsonArray();
            for (JsonObject news : launches.subList(from, to)) {
                JsonObject series = series(data, news.get("seriesId").getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("newsId", news.get("id").getAsInt());
                item.addProperty("title", news.get("title").getAsString());
                item.addProperty("imageColor", Images.url(server, "news-" + news.get("id").getAsInt()));
                item.addProperty("opentime", news.get("date").getAsString());
                item.addProperty("seriesId", series.get("id").getAsInt());
                item.addProperty("seriesName", series.get("name").getAsString());
                item.addProperty("guidePrice", BrandRoutes.priceRange(series, 1));
                item.addProperty("newsUrl", articleUrl(server, news));
                item.addProperty("oldNewsUrl", articleUrl(server, news));
                item.addProperty("webLink", shareUrl(server, news));
                list.add(item);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("hasMore", to < launches.size() ? 1 : 0);
            resp.add("list", list);
            return Reply.model(resp);
        });
        server.route("gcps/Brand/followCarList", request -> {
            List<JsonObject> ranking = ranking(data, request.getInt("type", TYPE_ALL));
            int offset = Math.min(Math.max(request.getInt("offset", 0), 0), ranking.size());
            int limit = Math.max(request.getInt("limit", 20), 1);
            int to = Math.min(offset + limit, ranking.size());
            JsonArray seriesList = new JsonArray();
            for (int i = offset; i < to; i++) {
                JsonObject series = ranking.get(i);
                String guide = BrandRoutes.priceRange(series, 1);
                JsonObject item = new JsonObject();
                item.addProperty("seriesId", series.get("id").getAsInt());
                item.addProperty("seriesName", series.get("name").getAsString());
                item.addProperty("seriesImage", Images.url(server, "series-" + series.get("id").getAsInt()));
                item.addProperty("seriesPrice", guide);
                item.addProperty("guidePrice", guide);
                item.addProperty("isSale", true);
                item.addProperty("saleType", 1);
                item.addProperty("sorNumber", i + 1);
                item.add("exposureUrl", new JsonArray());
                item.add("clickExposureUrl", new JsonArray());
                seriesList.add(item);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("hasMore", to < ranking.size() ? 1 : 0);
            resp.add("seriesList", seriesList);
            return Reply.model(resp);
        });
        server.route("gcps/News/newsInfo", request -> {
            JsonObject news = news(data, request.getInt("newsId", 0));
            if (news == null) {
                return Reply.failure("文章不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("newsTitle", news.get("title").getAsString());
            info.addProperty("newsImage", Images.url(server, "news-" + news.get("id").getAsInt()));
            info.addProperty("webLink", shareUrl(server, news));
            return Reply.model(info);
        });
        server.route("news/*", request -> {
            JsonObject news = news(data, idOf(request.path));
            if (news == null) {
                return html("文章不存在", "");
            }
            JsonObject series = series(data, news.get("seriesId").getAsInt());
            return html(news.get("title").getAsString(), news.get("date").getAsString()
                    + (series == null ? "" : " · " + series.get("name").getAsString()));
        });
        server.route("gcps/Tool/advertisements", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject advert : adverts(data)) {
                int id = advert.get("id").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("type", advert.get("type").getAsInt());
                item.addProperty("title", advert.get("title").getAsString());
                item.addProperty("url", eventUrl(server, id));
                item.addProperty("imageUrl", Images.url(server, "tool-advert-" + id));
                item.addProperty("webLink", eventUrl(server, id));
                item.addProperty("statisticsUrl", "");
                item.addProperty("isAd", intOf(advert, "isAd", 0));
                item.add("exposureUrl", new JsonArray());
                item.add("clickExposureUrl", new JsonArray());
                list.add(item);
            }
            JsonObject resp = new JsonObject();
            resp.add("list", list);
            return Reply.result(resp);
        });
        server.route("activity/*", request -> {
            int id = idOf(request.path);
            for (JsonObject advert : adverts(data)) {
                if (advert.get("id").getAsInt() == id) {
                    return html(advert.get("title").getAsString(), "");
                }
            }
            return html("活动不存在", "");
        });
    }

    /** The launch articles, the latest first (then by id, the latest first). */
    static List<JsonObject> launches(DataSet data) {
        List<JsonObject> launches = new ArrayList<>();
        for (JsonObject news : data.list("news")) {
            if (intOf(news, "type", 0) == NEWS_TYPE_LAUNCH && series(data, news.get("seriesId").getAsInt()) != null) {
                launches.add(news);
            }
        }
        Collections.sort(launches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = b.get("date").getAsString().compareTo(a.get("date").getAsString());
                return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
            }
        });
        return launches;
    }

    /** The series on sale of the ranking type, the best-selling first (then by id). */
    static List<JsonObject> ranking(DataSet data, int type) {
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject brand : data.list("brands")) {
            boolean luxury = brand.has("luxury") && brand.get("luxury").getAsBoolean();
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (onSale(series) && ofType(series, luxury, type)) {
                        ranking.add(series);
                    }
                }
            }
        }
        Collections.sort(ranking, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int bySales = Integer.compare(intOf(b, "sales", 0), intOf(a, "sales", 0));
                return bySales != 0 ? bySales : Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
            }
        });
        return ranking;
    }

    private static boolean ofType(JsonObject series, boolean luxury, int type) {
        String level = series.has("level") ? series.get("level").getAsString() : "";
        switch (type) {
            case TYPE_ALL:
                return true;
            case TYPE_SUV:
                return level.endsWith("SUV");
            case TYPE_MPV:
                return level.endsWith("MPV");
            case TYPE_LUXURY:
                return luxury;
            default:
                return type > 0 && type < TYPE_LEVELS.length && level.equals(TYPE_LEVELS[type]);
        }
    }

    /** A series is on sale unless the data set says otherwise ("onSale": false). */
    private static boolean onSale(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    private static JsonObject series(DataSet data, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (series.get("id").getAsInt() == seriesId) {
                        return series;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject news(DataSet data, int newsId) {
        for (JsonObject news : data.list("news")) {
            if (news.get("id").getAsInt() == newsId) {
                return news;
            }
        }
        return null;
    }

    private static List<JsonObject> adverts(DataSet data) {
        return data.root.has("toolAdverts") ? data.list("toolAdverts") : new ArrayList<JsonObject>();
    }

    /** The article's page, with the id and publication time (seconds) the article screen reads from it. */
    private static String articleUrl(BackendServer server, JsonObject news) {
        return shareUrl(server, news) + "?newsid=" + news.get("id").getAsInt() + "&put_time=" + pubTime(news);
    }

    /** The article's address as it is shared. */
    private static String shareUrl(BackendServer server, JsonObject news) {
        return server.baseUrl() + "news/" + news.get("id").getAsInt() + ".html";
    }

    private static String eventUrl(BackendServer server, int advertId) {
        return server.baseUrl() + "activity/" + advertId + ".html";
    }

    /** The article's date (yyyy-MM-dd, Beijing time) in seconds since 1970. */
    private static long pubTime(JsonObject news) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(news.get("date").getAsString()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The id in a page's path: "news/70101.html" gives 70101; 0 when there is none. */
    private static int idOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        try {
            return Integer.parseInt(dot < 0 ? name : name.substring(0, dot));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(JsonObject object, String name, int otherwise) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }

    static Reply.Bytes html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        return new Reply.Bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
