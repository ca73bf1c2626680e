/*
 * Part of the backend stand-in: the "Me" tab's routes: the user's profile
 * (with the rights and settings the profile screens read), name, gender and head picture changes, the head and
 * feedback picture uploads (kept while the server runs and served back), the daily sign-in coins (once a day: a
 * second sign-in the same day is refused), the user's price requests with dealers to compare, feedback (an empty
 * text is refused) and the push do-not-disturb setting. Favourite series and cars are kept by SeriesRoutes and
 * CarRoutes; the version check is StartRoutes'. Users and sessions are State's; what State does not keep (sign-in
 * days, do-not-disturb, price requests, feedback, uploads) is kept here, per server.
 *
 * Register it after AccountRoutes: it answers gcpt/User/userInfo in its place, with AccountRoutes' profile plus the
 * right to change the name (uPermission) and the do-not-disturb setting.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class PersonRoutes {
    /** The coins a day's sign-in brings (the app counts the same ten up: PersonalCenterFragment.SIGN_COIN_ADD_COUNT). */
    static final int SIGN_IN_COINS = 10;
    /** CoinDailyModel: isGetRiceSuccess 1 signed in now, 2 signed in already today. */
    private static final int SIGNED_NOW = 1;
    private static final int SIGNED_ALREADY = 2;
    /** PersonCenterService.setDisturb and LoginModel.disturb: 1 on, 2 off. */
    private static final int DISTURB_ON = 1;
    private static final int DISTURB_OFF = 2;

    /** What each server keeps for these routes. */
    private static final Map<BackendServer, Kept> KEPT = Collections.synchronizedMap(new WeakHashMap<>());

    private PersonRoutes() {
    }

    static void register(BackendServer server, State state) {
        DataSet data = server.data;
        Kept kept = kept(server);

        // the profile (viewUid; the caller's own uid when it is missing)
        server.route("gcpt/User/userInfo", request -> {
            State.User user = state.userByUid(request.getInt("viewUid", request.getInt("uid", 0)));
            if (user == null) {
                return Reply.failure("用户不存在");
            }
            JsonObject payload = AccountRoutes.userInfo(user, null);
            JsonObject info = payload.getAsJsonObject("userInfo");
            info.addProperty("uPermission", 1);
            synchronized (kept) {
                info.addProperty("disturb", kept.disturb.getOrDefault(user.uid, DISTURB_OFF));
            }
            return Reply.model(payload);
        });

        // changes one field of the signed-in user's profile: username (unique), gender (1 or 2) or headImageUrl
        server.route("gcpt/User/modifyUserInfo", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            String name = request.get("username");
            String gender = request.get("gender");
            String head = request.get("headImageUrl");
            if (name != null) {
                name = name.trim();
                if (name.isEmpty()) {
                    return Reply.failure("昵称不能为空");
                }
                synchronized (state) {
                    State.User holder = state.userByName(name);
                    if (holder != null && holder != user) {
                        return Reply.failure("该昵称已被使用");
                    }
                    user.name = name;
                }
            } else if (gender != null) {
                if (!"1".equals(gender) && !"2".equals(gender)) {
                    return Reply.failure("性别不正确");
                }
                user.gender = Integer.parseInt(gender);
            } else if (head != null && !head.isEmpty()) {
                user.headImage = head;
            } else {
                return Reply.failure("没有要修改的内容");
            }
            return Reply.model(new JsonObject());
        });

        // pictures: the head picture (the signed-in user's) and a feedback screenshot; both answer the picture's address
        server.route("gcpt/User/uploadHeadImage", request -> {
            if (state.userOf(request) == null) {
                return Reply.failure("请先登录");
            }
            return upload(server, kept, request, "head");
        });
        server.route("gcps/Feedback/uploadImage", request -> upload(server, kept, request, "feedback"));
        server.route("uploads/*", request -> {
            byte[] picture;
            synchronized (kept) {
                picture = kept.uploads.get(request.path.substring("uploads/".length()));
            }
            return picture == null ? Reply.failure("没有这张图片") : new Reply.Bytes("image/jpeg", picture);
        });

        // the day's sign-in: action 1 asks whether the user signed in today, action 2 signs in (once a day)
        server.route("gcpt/User/dailyRice", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            LocalDate today = LocalDate.now();
            JsonObject coins = new JsonObject();
            synchronized (kept) {
                boolean signed = today.equals(kept.signedIn.get(user.uid));
                if (request.getInt("action", 1) == 2) {
                    if (signed) {
                        coins.addProperty("isGetRiceSuccess", SIGNED_ALREADY);
                    } else {
                        kept.signedIn.put(user.uid, today);
                        user.coins += SIGN_IN_COINS;
                        signed = true;
                        coins.addProperty("isGetRiceSuccess", SIGNED_NOW);
                    }
                }
                coins.addProperty("getRiceAlready", signed ? 1 : 0);
                coins.addProperty("credits", user.coins);
            }
            return Reply.model(coins);
        });

        // the user's price requests (of the uid, or of the device), a car each with the dealers asked, last asked first,
        // and the city's other dealers of the same series to compare
        server.route("gcps/Dealers/myAskPrice", request -> {
            State.User user = state.userOf(request);
            int uid = user == null ? 0 : user.uid;
            String device = request.get("deviceId", "");
            int cityId = request.getInt("cityId", 0);
            List<Inquiry> mine = new ArrayList<>();
            synchronized (kept) {
                for (Inquiry inquiry : kept.inquiries) {
                    if ((uid != 0 && inquiry.uid == uid) || (!device.isEmpty() && device.equals(inquiry.deviceId))) {
                        mine.add(inquiry);
                    }
                }
            }
            Collections.reverse(mine);
            // one entry per car (per series when no car was chosen), its dealers in the order they were asked
            Map<String, Inquiry> byCar = new LinkedHashMap<>();
            Map<String, Set<Integer>> dealersByCar = new HashMap<>();
            for (Inquiry inquiry : mine) {
                String key = inquiry.carId != 0 ? "c" + inquiry.carId : "s" + inquiry.seriesId;
                byCar.putIfAbsent(key, inquiry);
                dealersByCar.computeIfAbsent(key, k -> new LinkedHashSet<>()).addAll(inquiry.dealerIds);
            }
            JsonArray carList = new JsonArray();
            Map<Integer, Set<Integer>> askedBySeries = new LinkedHashMap<>();
            for (Map.Entry<String, Inquiry> entry : byCar.entrySet()) {
                Inquiry inquiry = entry.getValue();
                JsonObject[] found = series(data, inquiry.seriesId);
                if (found == null) {
                    continue;
                }
                JsonObject car = car(found[1], inquiry.carId);
                JsonObject item = new JsonObject();
                item.addProperty("carId", car == null ? 0 : inquiry.carId);
                item.addProperty("carName", car == null ? "" : car.get("name").getAsString());
                item.addProperty("seriesId", inquiry.seriesId);
                item.addProperty("seriesName", found[1].get("name").getAsString());
                JsonArray dealers = new JsonArray();
                for (int dealerId : dealersByCar.get(entry.getKey())) {
                    JsonObject dealer = dealer(data, dealerId);
                    if (dealer != null) {
                        dealers.add(dealerModel(dealer, found[1], car, cityId, false));
                    }
                }
                item.add("dealerList", dealers);
                carList.add(item);
                askedBySeries.computeIfAbsent(inquiry.seriesId, id -> new LinkedHashSet<>())
                        .addAll(dealersByCar.get(entry.getKey()));
            }
            JsonArray compareList = new JsonArray();
            for (Map.Entry<Integer, Set<Integer>> asked : askedBySeries.entrySet()) {
                JsonObject[] found = series(data, asked.getKey());
                int brandId = found[0].get("id").getAsInt();
                for (JsonObject dealer : data.list("dealers")) {
                    int dealerId = dealer.get("id").getAsInt();
                    if (dealer.get("cityId").getAsInt() != cityId || !sells(dealer, brandId)
                            || asked.getValue().contains(dealerId)) {
                        continue;
                    }
                    JsonObject item = dealerModel(dealer, found[1], null, cityId, true);
                    item.addProperty("seriesId", asked.getKey());
                    item.addProperty("seriesName", found[1].get("name").getAsString());
                    item.addProperty("seriesImage", Images.url(server, "series-" + asked.getKey()));
                    compareList.add(item);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("carList", carList);
            payload.add("compareList", compareList);
            return Reply.model(payload);
        });

        // feedback: type 2 advice, 1 a fault; the text may not be empty
        server.route("gcps/Feedback/submit", request -> {
            String question = request.get("question", "").trim();
            if (question.isEmpty()) {
                return Reply.failure("请填写反馈内容");
            }
            int id;
            synchronized (kept) {
                kept.feedback.add(new LinkedHashMap<>(request.params));
                id = kept.feedback.size();
            }
            BackendServer.log("feedback " + id + " (type " + request.get("type", "-") + "): " + question);
            JsonObject submission = new JsonObject();
            submission.addProperty("submissionId", id);
            return Reply.model(submission);
        });

        // push do-not-disturb of the signed-in user: isOpen 1 on, 2 off, for timeQuantum ("2200-0900")
        server.route("gcps/Follow/disturb", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.command(false, "请先登录");
            }
            int open = request.getInt("isOpen", 0);
            if (open != DISTURB_ON && open != DISTURB_OFF) {
                return Reply.command(false, "参数错误");
            }
            synchronized (kept) {
                kept.disturb.put(user.uid, open);
            }
            return Reply.command(true, open == DISTURB_ON ? "已开启免打扰" : "已关闭免打扰");
        });
    }

    /**
     * Records a price request, for "my price requests": the ask-price routes call it with the request they answer
     * (its session, uid or uId, and deviceId name the asker), the series, the car (0 when none was chosen) and the
     * dealers asked.
     */
    static void recordInquiry(BackendServer server, State state, BackendServer.Request request, int seriesId, int carId,
                              List<Integer> dealerIds) {
        State.User user = state.userOf(request);
        if (user == null) {
            user = state.userByUid(request.getInt("uId", 0));
        }
        Inquiry inquiry = new Inquiry(user == null ? 0 : user.uid, request.get("deviceId", ""), seriesId, carId,
                new ArrayList<>(dealerIds));
        Kept kept = kept(server);
        synchronized (kept) {
            kept.inquiries.add(inquiry);
        }
    }

    private static Kept kept(BackendServer server) {
        synchronized (KEPT) {
            return KEPT.computeIfAbsent(server, s -> new Kept());
        }
    }

    private static Object upload(BackendServer server, Kept kept, BackendServer.Request request, String kind) {
        if (request.upload == null || request.upload.length == 0) {
            return Reply.failure("没有收到图片");
        }
        String name;
        synchronized (kept) {
            name = kind + "-" + (kept.uploads.size() + 1) + ".jpg";
            kept.uploads.put(name, request.upload);
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("imageUrl", server.baseUrl() + "uploads/" + name);
        return Reply.model(picture);
    }

    /** A dealer as DealerModel reads it, with the price of the car (or the lowest of the series) after its discount. */
    private static JsonObject dealerModel(JsonObject dealer, JsonObject series, JsonObject car, int cityId,
                                          boolean recommended) {
        double factor = 1 - dealer.get("discountPercent").getAsInt() / 100.0;
        String price;
        if (car != null) {
            price = BigDecimal.valueOf(car.get("guidePrice").getAsDouble() * factor).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString() + "万";
        } else {
            String range = BrandRoutes.priceRange(series, factor);
            price = range.contains("-") ? range.substring(0, range.indexOf('-')) + "万起" : range;
        }
        JsonObject item = new JsonObject();
        item.addProperty("dealerId", dealer.get("id").getAsInt());
        item.addProperty("dealerName", dealer.get("name").getAsString());
        item.addProperty("dealerFullName", dealer.get("fullName").getAsString());
        item.addProperty("dealerPrice", price);
        item.addProperty("dealerType", dealer.get("type").getAsInt());
        item.addProperty("type", dealer.get("type").getAsInt());
        item.addProperty("dealerAddress", dealer.get("address").getAsString());
        item.addProperty("dealerTel", dealer.get("telephone").getAsString());
        item.addProperty("telephone", dealer.get("telephone").getAsString());
        item.addProperty("longitude", dealer.get("lon").getAsDouble());
        item.addProperty("latitude", dealer.get("lat").getAsDouble());
        item.addProperty("isValid", true);
        item.addProperty("isRecommend", recommended);
        item.addProperty("ext", 0);
        item.addProperty("isHidden", DealerRoutes.hidden(dealer));
        item.addProperty("isCurrentCity", dealer.get("cityId").getAsInt() == cityId);
        return item;
    }

    /** The brand and the series of the id; null when the data set has no such series. */
    private static JsonObject[] series(DataSet data, int seriesId) {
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

    private static JsonObject car(JsonObject series, int carId) {
        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
            if (car.get("id").getAsInt() == carId) {
                return car;
            }
        }
        return null;
    }

    private static JsonObject dealer(DataSet data, int dealerId) {
        for (JsonObject dealer : data.list("dealers")) {
            if (dealer.get("id").getAsInt() == dealerId) {
                return dealer;
            }
        }
        return null;
    }

    private static boolean sells(JsonObject dealer, int brandId) {
        for (int i = 0; i < dealer.getAsJsonArray("brandIds").size(); i++) {
            if (dealer.getAsJsonArray("brandIds").get(i).getAsInt() == brandId) {
                return true;
            }
        }
        return false;
    }

    /** One price request. */
    private static final class Inquiry {
        final int uid;
        final String deviceId;
        final int seriesId;
        final int carId;
        final List<Integer> dealerIds;

        Inquiry(int uid, String deviceId, int seriesId, int carId, List<Integer> dealerIds) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.seriesId = seriesId;
            this.carId = carId;
            this.dealerIds = dealerIds;
        }
    }

    /** What one server keeps for these routes; guarded by itself. */
    private static final class Kept {
        /** The day of each user's last sign-in. */
        final Map<Integer, LocalDate> signedIn = new HashMap<>();
        final Map<Integer, Integer> disturb = new HashMap<>();
        final List<Inquiry> inquiries = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final Map<String, byte[]> uploads = new HashMap<>();
    }
}
