/*
 * Part of the backend stand-in: the pictures of a series or of one of its cars by category and body colour, with the
 * prices of the city the request names, and the videos related to a video (URL_GET_SERIES_RELATIVE_LIST, asked for by
 * the video page only). Every answer is computed from data.json ("pictureCategories", "colors", "pictures", "videos",
 * the brands' series and cars, the dealers' discounts); the picture addresses are the stand-in's own placeholder
 * pictures (Images).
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

final class ImageRoutes {
    /** imageType 0: every category, the first pictures of each (the series page's picture summary). */
    private static final int ALL_CATEGORIES = 0;
    /** How many pictures of each category the summary holds; the app offers "more" above this many. */
    private static final int SUMMARY_SIZE = 6;
    /** The page size when the request gives none. */
    private static final int DEFAULT_LIMIT = 60;
    /** The category of the "whole car" pictures (wholeCarImageList). */
    private static final int WHOLE_CAR_CATEGORY = 7;
    /** type: the aboutId is a series (1) or a car (2). */
    private static final int TYPE_CAR = 2;
    private static final int SALE_TYPE_ON_SALE = 1;
    private static final int SALE_TYPE_STOPPED = 5;

    private ImageRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;

        // The pictures of a series (type 1) or a car (type 2), of one category or of all (imageType 0), of one
        // colour or of all (colorId 0), paged by offset and limit.
        server.route("gcps/imgV479/getimageLIst", request -> {
            int imageType = request.getInt("imageType", ALL_CATEGORIES);
            long aboutId = request.getInt("aboutId", 0);
            JsonObject[] scope = request.getInt("type", 1) == TYPE_CAR ? ofCar(data, aboutId) : ofSeries(data, aboutId);
            if (scope == null) {
                return Reply.failure("没有这个车系或车型");
            }
            boolean paged = request.get("limit") != null;
            int offset = Math.max(0, request.getInt("offset", 0));
            int limit = Math.max(1, request.getInt("limit", imageType == ALL_CATEGORIES ? SUMMARY_SIZE : DEFAULT_LIMIT));
            if (imageType == ALL_CATEGORIES && !paged) {
                offset = 0;
            }
            return Reply.model(answer(server, data, scope, imageType, request.getInt("colorId", 0),
                    request.get("cityId"), offset, limit));
        });

        // The "whole car" pictures of a series, or of one of its cars when carId names one.
        server.route("gcps/imgV450/wholeCarImageList", request -> {
            JsonObject[] scope = ofSeries(data, request.getInt("seriesId", 0));
            int carId = request.getInt("carId", 0);
            if (scope != null && carId > 0) {
                JsonObject[] car = ofCar(data, carId);
                scope = car != null && car[1] == scope[1] ? car : null;
            }
            if (scope == null) {
                return Reply.failure("没有这个车系或车型");
            }
            return Reply.model(answer(server, data, scope, WHOLE_CAR_CATEGORY, 0, request.get("cityId"),
                    Math.max(0, request.getInt("offset", 0)), Math.max(1, request.getInt("limit", DEFAULT_LIMIT))));
        });

        // The videos related to a video: the others of its category (the data set's categoryId, 0 when it has
        // none), those of the same series first, then the newest (CarSeriesVideoModel).
        server.route("gcps/Video/relativeVideos", request -> {
            int id = request.getInt("id", 0);
            int categoryId = request.getInt("categoryId", 0);
            JsonObject video = null;
            for (JsonObject item : data.list("videos")) {
                if (item.get("id").getAsInt() == id) {
                    video = item;
                }
            }
            if (video == null) {
                return Reply.failure("没有这个视频");
            }
            int seriesId = intOf(video, "seriesId", 0);
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject item : data.list("videos")) {
                if (item.get("id").getAsInt() != id && intOf(item, "categoryId", 0) == categoryId) {
                    related.add(item);
                }
            }
            related.sort((a, b) -> {
                int series = Boolean.compare(intOf(b, "seriesId", 0) == seriesId, intOf(a, "seriesId", 0) == seriesId);
                return series != 0 ? series : stringOf(b, "date").compareTo(stringOf(a, "date"));
            });
            JsonArray list = new JsonArray();
            for (JsonObject item : related) {
                list.add(videoItem(server, item));
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasMore", 0);
            payload.add("list", list);
            return Reply.model(payload);
        });
    }

    /**
     * CarImageListModel: the categories that have pictures in the scope and colour with their counts, the colours
     * of the scope, and the pictures of the category asked for (or the first ones of each) from offset on.
     */
    private static JsonObject answer(BackendServer server, DataSet data, JsonObject[] scope, int imageType,
                                     long colorId, String cityId, int offset, int limit) {
        JsonObject brand = scope[0];
        JsonObject series = scope[1];
        JsonObject car = scope[2];
        List<JsonObject> pictures = new ArrayList<>();
        Set<Integer> colorIds = new LinkedHashSet<>();
        for (JsonObject picture : data.list("pictures")) {
            if (intOf(picture, "seriesId", 0) != series.get("id").getAsInt()) continue;
            if (car != null && intOf(picture, "carId", 0) != car.get("id").getAsInt()) continue;
            colorIds.add(intOf(picture, "colorId", 0));
            if (colorId > 0 && intOf(picture, "colorId", 0) != colorId) continue;
            pictures.add(picture);
        }
        int discount = bestDiscount(data, brand.get("id").getAsInt(), cityId);

        JsonArray categories = new JsonArray();
        JsonArray imageList = new JsonArray();
        boolean hasMore = false;
        for (JsonObject category : data.list("pictureCategories")) {
            int categoryId = category.get("id").getAsInt();
            List<JsonObject> inCategory = new ArrayList<>();
            for (JsonObject picture : pictures) {
                if (intOf(picture, "categoryId", 0) == categoryId) {
                    inCategory.add(picture);
                }
            }
            if (inCategory.isEmpty()) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", categoryId);
            entry.addProperty("brief", stringOf(category, "brief"));
            entry.addProperty("count", inCategory.size());
            categories.add(entry);
            if (imageType != ALL_CATEGORIES && imageType != categoryId) continue;
            JsonArray images = new JsonArray();
            for (int i = offset; i < inCategory.size() && i < offset + limit; i++) {
                images.add(image(server, data, inCategory.get(i), category, discount));
            }
            hasMore |= offset + limit < inCategory.size();
            JsonObject group = new JsonObject();
            group.addProperty("imageCategory", stringOf(category, "name"));
            group.addProperty("imageType", categoryId);
            group.addProperty("imageCount", inCategory.size());
            group.add("imagesList", images);
            imageList.add(group);
        }

        JsonArray colors = new JsonArray();
        for (JsonObject color : data.list("colors")) {
            if (colorIds.contains(color.get("id").getAsInt())) {
                JsonObject entry = new JsonObject();
                entry.addProperty("colorId", color.get("id").getAsInt());
                entry.addProperty("colorName", stringOf(color, "name"));
                entry.addProperty("rgb", stringOf(color, "rgb"));
                colors.add(entry);
            }
        }

        JsonObject payload = new JsonObject();
        payload.addProperty("hasMore", hasMore ? 1 : 0);
        payload.addProperty("seriesId", series.get("id").getAsInt());
        payload.addProperty("carId", car == null ? 0 : car.get("id").getAsInt());
        payload.addProperty("price", car == null ? priceRange(series, discount) : lowest(car, discount));
        payload.addProperty("priceType", onSale(series) ? SALE_TYPE_ON_SALE : SALE_TYPE_STOPPED);
        payload.addProperty("saleType", onSale(series) ? SALE_TYPE_ON_SALE : SALE_TYPE_STOPPED);
        payload.add("imageList", imageList);
        payload.add("colorList", colors);
        payload.add("categoryList", categories);
        return payload;
    }

    /** A picture as CarImageModel and Image read it, with its car's prices in the city. */
    private static JsonObject image(BackendServer server, DataSet data, JsonObject picture, JsonObject category,
                                    int discount) {
        int id = picture.get("id").getAsInt();
        JsonObject[] owner = ofCar(data, intOf(picture, "carId", 0));
        String name = Images.url(server, "picture-" + id);
        JsonObject image = new JsonObject();
        image.addProperty("imageId", id);
        image.addProperty("imageTitle", stringOf(picture, "title"));
        image.addProperty("imageDesc", stringOf(picture, "desc"));
        image.addProperty("imageUrl", name + "?w=320&h=240");
        image.addProperty("imageSmall", name + "?w=160&h=120");
        image.addProperty("imageMiddle", name + "?w=320&h=240");
        image.addProperty("imageBig", name + "?w=800&h=600");
        image.addProperty("categoryId", category.get("id").getAsInt());
        image.addProperty("category", stringOf(category, "name"));
        if (owner != null) {
            JsonObject car = owner[2];
            double cut = car.get("guidePrice").getAsDouble() * discount / 100.0;
            image.addProperty("carId", car.get("id").getAsInt());
            image.addProperty("carYear", stringOf(car, "year"));
            image.addProperty("carName", stringOf(car, "name"));
            image.addProperty("seriesName", stringOf(owner[1], "name"));
            image.addProperty("lowestPrice", lowest(car, discount));
            image.addProperty("cutPrice", cut > 0 ? wan(cut) + "万" : "");
            image.addProperty("loansUrl", server.baseUrl() + "m/loans?carId=" + car.get("id").getAsInt());
        }
        return image;
    }

    /** A video as CarSeriesVideoModel's items read it (as SeriesRoutes lists them), with its category. */
    private static JsonObject videoItem(BackendServer server, JsonObject video) {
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
        item.addProperty("categoryId", intOf(video, "categoryId", 0));
        item.addProperty("categoryName", stringOf(video, "categoryName"));
        item.addProperty("duration", stringOf(video, "duration"));
        item.addProperty("webLink", server.baseUrl() + "m/video/" + id);
        item.addProperty("tvLink", server.baseUrl() + "video/" + id + ".mp4");
        return item;
    }

    /** {brand, series, null} for a series id, or null. */
    private static JsonObject[] ofSeries(DataSet data, long seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (series.get("id").getAsInt() == seriesId) {
                        return new JsonObject[]{brand, series, null};
                    }
                }
            }
        }
        return null;
    }

    /** {brand, series, car} for a car id, or null. */
    private static JsonObject[] ofCar(DataSet data, long carId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                        if (car.get("id").getAsInt() == carId) {
                            return new JsonObject[]{brand, series, car};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The best discount (percent) a dealer of the city gives on the brand; 0 with none or no city. */
    private static int bestDiscount(DataSet data, int brandId, String cityId) {
        int best = 0;
        if (cityId == null || cityId.trim().isEmpty()) {
            return best;
        }
        for (JsonObject dealer : data.list("dealers")) {
            if (!String.valueOf(intOf(dealer, "cityId", 0)).equals(cityId.trim())) continue;
            for (JsonElement id : dealer.getAsJsonArray("brandIds")) {
                if (id.getAsInt() == brandId) {
                    best = Math.max(best, intOf(dealer, "discountPercent", 0));
                }
            }
        }
        return best;
    }

    private static boolean onSale(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    /** The car's guide price less the discount, in 万 as the app shows it: "31.22万". */
    private static String lowest(JsonObject car, int discount) {
        return wan(car.get("guidePrice").getAsDouble() * (1 - discount / 100.0)) + "万";
    }

    private static String priceRange(JsonObject series, int discount) {
        return BrandRoutes.priceRange(series, 1 - discount / 100.0);
    }

    private static String wan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A "yyyy-MM-dd" date as seconds since 1970 (China time), 0 when there is none. */
    private static long seconds(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return format.parse(date).getTime() / 1000L;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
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
