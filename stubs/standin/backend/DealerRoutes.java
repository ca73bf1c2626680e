/*
 * Part of the backend stand-in: dealers and asking them for the lowest price: the
 * dealers of a city (by brand, nearest to the city's centre or to a position sent), a dealer's page with its cars at
 * its prices (the guide price less the dealer's discountPercent) and its offers, the dealers that quote a car in a
 * city, the car an inquiry for a series starts with, and the inquiry itself: checked as the app checks a name and a
 * phone, sent to the dealers chosen (or else the city's three cheapest), and kept per user (uid) or device while the
 * server runs, for "my inquiries" (inquiries(uid, deviceId)).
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
import java.util.regex.Pattern;

final class DealerRoutes {
    /** The app's own checks (RegexUtil.regNameOk, CommonUtil.checkPhoneStr). */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z]{1,4}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** How many dealers an inquiry goes to when the app names none. */
    private static final int DEFAULT_DEALERS = 3;
    /** CarSeriesRecommendListModel.RIGHT_ERROR_ID: the inquiry was taken. */
    private static final int TAKEN = 9;
    private static final int RECOMMENDED = 4;

    /** One inquiry as the app sent it, with the car and the dealers it went to. */
    static final class Inquiry {
        /** The app's uniqueId (its time stamp). */
        public final long id;
        /** 0 when nobody was signed in. */
        public final int uid;
        public final String deviceId;
        public final String name;
        public final String phone;
        public final int cityId;
        public final int provinceId;
        public final int seriesId;
        public final String seriesName;
        /** 0 for an inquiry about the whole series. */
        public final int carId;
        public final String carName;
        public final List<Integer> dealerIds;
        /** Milliseconds since the epoch. */
        public final long time;

        Inquiry(long id, int uid, String deviceId, String name, String phone, int cityId, int provinceId, int seriesId,
                String seriesName, int carId, String carName, List<Integer> dealerIds, long time) {
            this.id = id;
            this.uid = uid;
            this.deviceId = deviceId;
            this.name = name;
            this.phone = phone;
            this.cityId = cityId;
            this.provinceId = provinceId;
            this.seriesId = seriesId;
            this.seriesName = seriesName;
            this.carId = carId;
            this.carName = carName;
            this.dealerIds = Collections.unmodifiableList(new ArrayList<>(dealerIds));
            this.time = time;
        }
    }

    private static final List<Inquiry> INQUIRIES = new ArrayList<>();

    private DealerRoutes() {
    }

    /**
     * The inquiries of a user (uid > 0) or, for inquiries made signed out, of a device; newest first. Either may be
     * 0 or empty.
     */
    static List<Inquiry> inquiries(int uid, String deviceId) {
        List<Inquiry> found = new ArrayList<>();
        synchronized (INQUIRIES) {
            for (Inquiry inquiry : INQUIRIES) {
                boolean mine = uid > 0 ? inquiry.uid == uid
                        : inquiry.uid == 0 && deviceId != null && !deviceId.isEmpty() && deviceId.equals(inquiry.deviceId);
                if (mine) {
                    found.add(inquiry);
                }
            }
        }
        Collections.reverse(found);
        return found;
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        State state = server.state;
        final long started = System.currentTimeMillis() / 1000;

        // The "find dealer" list (HomeDealerListDataModel): the city's dealers, or its province's when the city has
        // none, of the brand (subBrandId: a brand or sub-brand id, 0 for all), nearest first, paged.
        server.route("gcps/DealersV480/dealerList", request -> {
            int cityId = request.getInt("cityId", 0);
            JsonObject city = city(data, cityId);
            if (city == null) {
                return Reply.failure("没有这个城市");
            }
            int brandFilter = request.getInt("subBrandId", 0);
            List<JsonObject> local = new ArrayList<>();
            List<JsonObject> inProvince = new ArrayList<>();
            for (JsonObject dealer : data.list("dealers")) {
                if (brandFilter != 0 && !sellsBrandOrSubBrand(data, dealer, brandFilter)) {
                    continue;
                }
                int dealerCity = dealer.get("cityId").getAsInt();
                if (dealerCity == cityId) {
                    local.add(dealer);
                } else if (provinceOf(data, dealerCity) == city.get("provinceId").getAsInt()) {
                    inProvince.add(dealer);
                }
            }
            boolean isLocal = !local.isEmpty();
            double longitude = number(request.get("longitude"), city.get("lon").getAsDouble());
            double latitude = number(request.get("latitude"), city.get("lat").getAsDouble());
            List<JsonObject> dealers = nearestFirst(isLocal ? local : inProvince, longitude, latitude);
            int offset = Math.max(request.getInt("offset", 0), 0);
            int limit = request.getInt("limit", 20);
            limit = limit <= 0 ? 20 : limit;
            JsonArray list = new JsonArray();
            for (int i = offset; i < dealers.size() && i < offset + limit; i++) {
                list.add(dealerItem(server, data, dealers.get(i)));
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("hasMore", offset + limit < dealers.size() ? 1 : 0);
            payload.addProperty("isCurrentCity", isLocal ? 1 : 0);
            payload.add("dealerList", list);
            return Reply.model(payload);
        });

        // A dealer's page (DealerDetailResp): the dealer, its makers (sub-brands), and the series of the maker asked
        // for (subBrandId; else the maker of seriesId; else its first) with their cars at the dealer's price.
        server.route("gcps/DealersV480/info", request -> {
            JsonObject dealer = dealer(data, request.getInt("dealerId", 0));
            if (dealer == null) {
                return Reply.failure("没有这个经销商");
            }
            List<JsonObject[]> subBrands = subBrandsOf(data, dealer);
            if (subBrands.isEmpty()) {
                return Reply.failure("该经销商暂无在售车型");
            }
            JsonObject[] current = subBrands.get(0);
            int subBrandId = request.getInt("subBrandId", 0);
            int seriesId = request.getInt("seriesId", 0);
            for (JsonObject[] subBrand : subBrands) {
                if (subBrandId != 0 ? subBrand[1].get("id").getAsInt() == subBrandId : hasSeries(subBrand[1], seriesId)) {
                    current = subBrand;
                    break;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("subBrandId", current[1].get("id").getAsInt());
            info.addProperty("isHidden", hidden(dealer));
            info.addProperty("type", intOf(dealer, "type", 1));
            info.addProperty("ext", 0);
            info.addProperty("fullName", stringOf(dealer, "fullName"));
            info.addProperty("shortName", stringOf(dealer, "name"));
            info.addProperty("address", stringOf(dealer, "address"));
            info.addProperty("telephone", stringOf(dealer, "telephone"));
            info.addProperty("longitude", dealer.get("lon").getAsDouble());
            info.addProperty("latitude", dealer.get("lat").getAsDouble());
            JsonArray brandList = new JsonArray();
            for (JsonObject[] subBrand : subBrands) {
                JsonObject item = new JsonObject();
                item.addProperty("subBrandId", String.valueOf(subBrand[1].get("id").getAsInt()));
                item.addProperty("subBrandName", stringOf(subBrand[1], "name"));
                brandList.add(item);
            }
            info.add("brandList", brandList);
            int discount = discount(dealer);
            JsonArray series = new JsonArray();
            for (JsonObject item : DataSet.objects(current[1].getAsJsonArray("series"))) {
                List<JsonObject> cars = carsOnSale(item);
                if (!onSale(item) || cars.isEmpty()) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("seriesId", item.get("id").getAsInt());
                row.addProperty("seriesName", stringOf(item, "name"));
                row.addProperty("localPrice", priceRange(cars, discount));
                row.addProperty("seriesImage", Images.url(server, "series-" + item.get("id").getAsInt()));
                JsonArray carInfo = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> group : byEngine(cars).entrySet()) {
                    JsonArray carItems = new JsonArray();
                    for (JsonObject car : group.getValue()) {
                        double guide = car.get("guidePrice").getAsDouble();
                        JsonObject carItem = new JsonObject();
                        carItem.addProperty("engine", stringOf(car, "engine"));
                        carItem.addProperty("carYear", year(car) + "款");
                        carItem.addProperty("carId", car.get("id").getAsInt());
                        carItem.addProperty("carName", shortName(car));
                        carItem.addProperty("guidePrice", wan(guide));
                        carItem.addProperty("carPrice", wan(price(guide, discount)));
                        carItem.addProperty("percentage", discount == 0 ? "0" : discount + "%");
                        carItems.add(carItem);
                    }
                    JsonObject engine = new JsonObject();
                    engine.addProperty("engine", group.getKey());
                    engine.add("cars", carItems);
                    carInfo.add(engine);
                }
                row.add("carInfo", carInfo);
                series.add(row);
            }
            JsonObject payload = new JsonObject();
            payload.add("dealerInfo", info);
            payload.add("series", series);
            return Reply.result(payload);
        });

        // The dealer card of the ask-price form (DealerInfoModel): the dealer and its offers, one for each series it
        // sells at a discount (pSeriesId: that series only).
        server.route("gcps/Dealers/dealerInfo", request -> {
            JsonObject dealer = dealer(data, request.getInt("dealerId", 0));
            if (dealer == null) {
                return Reply.failure("没有这个经销商");
            }
            JsonObject info = new JsonObject();
            info.addProperty("shortName", stringOf(dealer, "name"));
            info.addProperty("fullName", stringOf(dealer, "fullName"));
            info.addProperty("type", intOf(dealer, "type", 1));
            info.addProperty("longitude", dealer.get("lon").getAsDouble());
            info.addProperty("latitude", dealer.get("lat").getAsDouble());
            info.addProperty("address", stringOf(dealer, "address"));
            info.addProperty("telephone", stringOf(dealer, "telephone"));
            info.addProperty("valid", 1);
            info.addProperty("ext", 0);
            info.addProperty("isRecommend", discount(dealer) > 0);
            int onlySeries = request.getInt("pSeriesId", 0);
            int discount = discount(dealer);
            JsonArray promotions = new JsonArray();
            for (JsonObject[] subBrand : subBrandsOf(data, dealer)) {
                for (JsonObject series : DataSet.objects(subBrand[1].getAsJsonArray("series"))) {
                    List<JsonObject> cars = carsOnSale(series);
                    int id = series.get("id").getAsInt();
                    if (discount == 0 || cars.isEmpty() || !onSale(series) || (onlySeries > 0 && id != onlySeries)) {
                        continue;
                    }
                    double most = 0;
                    for (JsonObject car : cars) {
                        most = Math.max(most, car.get("guidePrice").getAsDouble() * discount / 100.0);
                    }
                    JsonObject promotion = new JsonObject();
                    promotion.addProperty("p_id", dealer.get("id").getAsInt() * 10000 + id);
                    promotion.addProperty("title", stringOf(series, "name") + "限时优惠" + discount + "%，最高直降" + wan(most));
                    promotion.addProperty("link", "");
                    promotion.addProperty("createTime", started);
                    promotion.addProperty("residualTime", "");
                    promotion.addProperty("webLink", "");
                    promotions.add(promotion);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("dealerInfo", info);
            payload.add("promotionalList", promotions);
            return Reply.model(payload);
        });

        // The car an inquiry about a series starts with (AskCarInfo): its newest, cheapest car on sale.
        server.route("gcps/DealersV473/askCarInfo", request -> {
            JsonObject[] found = series(data, request.getInt("seriesId", 0));
            if (found == null) {
                return Reply.failure("没有这个车系");
            }
            JsonObject info = new JsonObject();
            info.addProperty("seriesId", found[2].get("id").getAsInt());
            info.addProperty("seriesName", stringOf(found[2], "name"));
            List<JsonObject> cars = onSale(found[2]) ? carsOnSale(found[2]) : new ArrayList<JsonObject>();
            if (!cars.isEmpty()) {
                JsonObject car = cars.get(0);
                info.addProperty("carId", car.get("id").getAsInt());
                info.addProperty("carName", carName(found[2], car));
            } else {
                info.addProperty("carId", 0);
                info.addProperty("carName", "");
            }
            return Reply.result(info);
        });

        // The dealers that quote a car (carId) or a series (seriesId) in a city (AskBottonPriceDealerListModel):
        // those of the city, cheapest first, and in otherdealerList those of the rest of its province; dealerId,
        // the dealer the form was opened for, is left out.
        server.route("gcps/DealersV491/recommendDealers", request -> {
            Target target = target(data, request.getInt("carId", 0), request.getInt("seriesId", 0));
            if (target == null) {
                return Reply.failure("没有这个车型");
            }
            int cityId = request.getInt("cityId", 0);
            int provinceId = request.getInt("provinceId", provinceOf(data, cityId));
            int except = request.getInt("dealerId", 0);
            List<JsonObject> local = new ArrayList<>();
            List<JsonObject> inProvince = new ArrayList<>();
            for (JsonObject dealer : target.dealers(data)) {
                if (dealer.get("id").getAsInt() == except) {
                    continue;
                }
                int dealerCity = dealer.get("cityId").getAsInt();
                if (dealerCity == cityId) {
                    local.add(dealer);
                } else if (provinceId != 0 && provinceOf(data, dealerCity) == provinceId) {
                    inProvince.add(dealer);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("dealerList", quotes(target, cheapestFirst(local), true));
            payload.add("otherdealerList", quotes(target, cheapestFirst(inProvince), false));
            return Reply.model(payload);
        });

        // The inquiry (CarSeriesRecommendListModel): refused, with the app's words, for a bad name or phone, no car,
        // or no dealer; otherwise kept for the user or device, and answered with series to ask about as well.
        server.route("gcps/DealersV470/askSalePrice", request -> {
            String name = request.get("username", "").trim();
            String phone = request.get("phone", "").trim();
            if (name.isEmpty()) {
                return Reply.failure("请输入用户名");
            }
            if (!NAME.matcher(name).matches()) {
                return Reply.failure("用户名格式不正确");
            }
            if (phone.isEmpty()) {
                return Reply.failure("请输入手机号");
            }
            if (!MOBILE.matcher(phone).matches()) {
                JsonObject refusal = Reply.failure("请输入正确的手机号");
                refusal.addProperty("phoneError", 1);
                return refusal;
            }
            Target target = target(data, request.getInt("carId", 0), request.getInt("pSeriesId", 0));
            if (target == null) {
                return Reply.failure("请选择车型");
            }
            int cityId = request.getInt("cityId", 0);
            int provinceId = request.getInt("provinceId", provinceOf(data, cityId));
            List<JsonObject> sellers = target.dealers(data);
            List<Integer> dealerIds = new ArrayList<>();
            for (String id : (request.get("did_all", "") + "," + request.get("dealerId", "")).split(",")) {
                int dealerId = parse(id);
                for (JsonObject dealer : sellers) {
                    if (dealer.get("id").getAsInt() == dealerId && !dealerIds.contains(dealerId)) {
                        dealerIds.add(dealerId);
                    }
                }
            }
            if (dealerIds.isEmpty()) {
                for (JsonObject dealer : cheapestFirst(sellers)) {
                    if (dealer.get("cityId").getAsInt() == cityId && dealerIds.size() < DEFAULT_DEALERS) {
                        dealerIds.add(dealer.get("id").getAsInt());
                    }
                }
            }
            if (dealerIds.isEmpty()) {
                return Reply.failure("当前城市暂无经销商");
            }
            State.User user = state.userOf(request);
            int uid = user != null ? user.uid : Math.max(request.getInt("uId", 0), 0);
            long uniqueId = parseLong(request.get("uniqueId"), System.currentTimeMillis());
            Inquiry inquiry = new Inquiry(uniqueId, uid, request.get("deviceId", ""), name, phone, cityId, provinceId,
                    target.series.get("id").getAsInt(), stringOf(target.series, "name"),
                    target.car == null ? 0 : target.car.get("id").getAsInt(),
                    target.car == null ? stringOf(target.series, "name") : carName(target.series, target.car),
                    dealerIds, System.currentTimeMillis());
            synchronized (INQUIRIES) {
                boolean resent = false;
                for (Inquiry earlier : INQUIRIES) {
                    resent |= earlier.id == inquiry.id && earlier.phone.equals(inquiry.phone);
                }
                if (!resent) {
                    INQUIRIES.add(inquiry);
                    PersonRoutes.recordInquiry(server, state, request, inquiry.seriesId, inquiry.carId, dealerIds);
                }
            }
            BackendServer.log("inquiry " + inquiry.id + " from " + name + " " + phone + " about " + inquiry.carName
                    + " to dealers " + dealerIds);
            JsonObject payload = new JsonObject();
            payload.addProperty("errorid", TAKEN);
            payload.addProperty("phoneError", 0);
            payload.addProperty("isShow", 0);
            payload.addProperty("carSeries", target.car == null);
            if (request.getInt("showRecommend", 0) == 1) {
                payload.add("sameBrand", recommend(server, data, target, uid, inquiry.deviceId, "brand"));
                payload.add("sameLevel", recommend(server, data, target, uid, inquiry.deviceId, "levelId"));
                payload.add("sameStyle", recommend(server, data, target, uid, inquiry.deviceId, "country"));
            }
            return Reply.model(payload);
        });
    }

    // ------------------------------------------------------------------ what an inquiry is about

    /** A car, or a whole series (car null), with the series and brand it belongs to. */
    private static final class Target {
        final JsonObject brand;
        final JsonObject series;
        final JsonObject car;

        Target(JsonObject brand, JsonObject series, JsonObject car) {
            this.brand = brand;
            this.series = series;
            this.car = car;
        }

        /** The dealers that sell it: those of its brand, none for what is no longer sold. */
        List<JsonObject> dealers(DataSet data) {
            List<JsonObject> dealers = new ArrayList<>();
            boolean sold = onSale(series) && (car == null ? !carsOnSale(series).isEmpty() : onSale(car));
            if (!sold) {
                return dealers;
            }
            for (JsonObject dealer : data.list("dealers")) {
                if (sells(dealer, brand.get("id").getAsInt())) {
                    dealers.add(dealer);
                }
            }
            return dealers;
        }

        /** The guide price it is quoted from: the car's, or the series' lowest. */
        double guidePrice() {
            if (car != null) {
                return car.get("guidePrice").getAsDouble();
            }
            double lowest = Double.MAX_VALUE;
            for (JsonObject item : carsOnSale(series)) {
                lowest = Math.min(lowest, item.get("guidePrice").getAsDouble());
            }
            return lowest;
        }
    }

    /** The car when one is given (carId > 0), else the series; null when neither is known. */
    private static Target target(DataSet data, int carId, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (carId <= 0 && series.get("id").getAsInt() == seriesId) {
                        return new Target(brand, series, null);
                    }
                    for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                        if (carId > 0 && car.get("id").getAsInt() == carId) {
                            return new Target(brand, series, car);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Dealers as AskBottonPriceDealerListModel.Dealer reads them, at their price; the first local one is marked. */
    private static JsonArray quotes(Target target, List<JsonObject> dealers, boolean local) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < dealers.size(); i++) {
            JsonObject dealer = dealers.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("dealerId", dealer.get("id").getAsInt());
            item.addProperty("dealerName", stringOf(dealer, "name"));
            item.addProperty("dealerFullName", stringOf(dealer, "fullName"));
            item.addProperty("telephone", stringOf(dealer, "telephone"));
            item.addProperty("dealerPrice", wan(price(target.guidePrice(), discount(dealer))) + (target.car == null ? "起" : ""));
            item.addProperty("dealerType", intOf(dealer, "type", 1));
            item.addProperty("dealerAddress", stringOf(dealer, "address"));
            item.addProperty("isRecommend", local && i == 0 && discount(dealer) > 0);
            item.addProperty("isHidden", hidden(dealer));
            item.addProperty("isVip", 0);
            item.addProperty("isSales", discount(dealer) > 0 ? 1 : 0);
            item.addProperty("ext", 0);
            item.addProperty("isCurrentCity", local ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /**
     * Series to ask about as well: other series on sale sharing the brand, the level (levelId) or the style (the
     * country), other brands' for the last two; ask_status 2 for those the user or device asked about already.
     */
    private static JsonArray recommend(BackendServer server, DataSet data, Target target, int uid, String deviceId,
                                       String by) {
        List<Inquiry> asked = inquiries(uid, deviceId);
        JsonArray list = new JsonArray();
        for (JsonObject brand : data.list("brands")) {
            boolean sameBrand = brand.get("id").getAsInt() == target.brand.get("id").getAsInt();
            if ("brand".equals(by) != sameBrand) {
                continue;
            }
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    int id = series.get("id").getAsInt();
                    List<JsonObject> cars = carsOnSale(series);
                    if (id == target.series.get("id").getAsInt() || !onSale(series) || cars.isEmpty()
                            || list.size() >= RECOMMENDED) {
                        continue;
                    }
                    if (!"brand".equals(by) && !stringOf(series, by).equals(stringOf(target.series, by))) {
                        continue;
                    }
                    boolean askedBefore = false;
                    for (Inquiry inquiry : asked) {
                        askedBefore |= inquiry.seriesId == id;
                    }
                    JsonObject car = cars.get(0);
                    JsonObject item = new JsonObject();
                    item.addProperty("seriesId", id);
                    item.addProperty("carId", car.get("id").getAsInt());
                    item.addProperty("name", stringOf(series, "name"));
                    item.addProperty("carName", carName(series, car));
                    item.addProperty("price", wan(car.get("guidePrice").getAsDouble()));
                    item.addProperty("imgUrl", Images.url(server, "series-" + id));
                    item.addProperty("ask_status", askedBefore ? 2 : 0);
                    list.add(item);
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ dealers

    /** A dealer as DealerHomeListItemModel reads it, with the makers of its brands. */
    private static JsonObject dealerItem(BackendServer server, DataSet data, JsonObject dealer) {
        JsonObject item = new JsonObject();
        item.addProperty("dealerId", dealer.get("id").getAsInt());
        item.addProperty("shortName", stringOf(dealer, "name"));
        item.addProperty("fullName", stringOf(dealer, "fullName"));
        item.addProperty("address", stringOf(dealer, "address"));
        item.addProperty("telephone", stringOf(dealer, "telephone"));
        item.addProperty("longitude", dealer.get("lon").getAsDouble());
        item.addProperty("latitude", dealer.get("lat").getAsDouble());
        item.addProperty("type", intOf(dealer, "type", 1));
        item.addProperty("ext", 0);
        item.addProperty("isHidden", hidden(dealer));
        item.addProperty("imageUrl", Images.url(server, "dealer-" + dealer.get("id").getAsInt()));
        JsonArray brandList = new JsonArray();
        for (JsonObject brand : data.list("brands")) {
            if (!sells(dealer, brand.get("id").getAsInt())) {
                continue;
            }
            JsonArray subBrandList = new JsonArray();
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                JsonObject sub = new JsonObject();
                sub.addProperty("subBrandId", subBrand.get("id").getAsInt());
                sub.addProperty("subBrandName", stringOf(subBrand, "name"));
                subBrandList.add(sub);
            }
            JsonObject brandItem = new JsonObject();
            brandItem.addProperty("brandName", stringOf(brand, "name"));
            brandItem.add("subBrandList", subBrandList);
            brandList.add(brandItem);
        }
        item.add("brandList", brandList);
        return item;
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
        for (JsonElement id : dealer.getAsJsonArray("brandIds")) {
            if (id.getAsInt() == brandId) {
                return true;
            }
        }
        return false;
    }

    /** Whether the dealer sells the brand of that id, or the brand whose maker (sub-brand) has that id. */
    private static boolean sellsBrandOrSubBrand(DataSet data, JsonObject dealer, int id) {
        for (JsonObject brand : data.list("brands")) {
            boolean match = brand.get("id").getAsInt() == id;
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                match |= subBrand.get("id").getAsInt() == id;
            }
            if (match && sells(dealer, brand.get("id").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** The makers (brand, sub-brand) of the brands the dealer sells, in the data set's order. */
    private static List<JsonObject[]> subBrandsOf(DataSet data, JsonObject dealer) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject brand : data.list("brands")) {
            if (sells(dealer, brand.get("id").getAsInt())) {
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    found.add(new JsonObject[]{brand, subBrand});
                }
            }
        }
        return found;
    }

    private static boolean hasSeries(JsonObject subBrand, int seriesId) {
        for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
            if (series.get("id").getAsInt() == seriesId) {
                return true;
            }
        }
        return false;
    }

    private static int discount(JsonObject dealer) {
        return intOf(dealer, "discountPercent", 0);
    }

    /** The biggest discount first; equal ones in the data set's order. */
    private static List<JsonObject> cheapestFirst(List<JsonObject> dealers) {
        List<JsonObject> sorted = new ArrayList<>(dealers);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(discount(b), discount(a));
            }
        });
        return sorted;
    }

    private static List<JsonObject> nearestFirst(List<JsonObject> dealers, final double longitude, final double latitude) {
        List<JsonObject> sorted = new ArrayList<>(dealers);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km(a, longitude, latitude), km(b, longitude, latitude));
            }
        });
        return sorted;
    }

    /** The great-circle distance in km from the position to the dealer. */
    private static double km(JsonObject dealer, double longitude, double latitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(dealer.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(dealer.get("lon").getAsDouble() - longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ------------------------------------------------------------------ places

    private static JsonObject city(DataSet data, int cityId) {
        for (JsonObject city : data.cities()) {
            if (city.get("id").getAsInt() == cityId) {
                return city;
            }
        }
        return null;
    }

    private static int provinceOf(DataSet data, int cityId) {
        JsonObject city = city(data, cityId);
        return city == null ? 0 : city.get("provinceId").getAsInt();
    }

    // ------------------------------------------------------------------ series and cars

    /** The brand, sub-brand and series of a series id; null when unknown. */
    private static JsonObject[] series(DataSet data, int seriesId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    if (series.get("id").getAsInt() == seriesId) {
                        return new JsonObject[]{brand, subBrand, series};
                    }
                }
            }
        }
        return null;
    }

    /** A series or car is on sale unless the data set says otherwise ("onSale": false). */
    private static boolean onSale(JsonObject item) {
        JsonElement onSale = item.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    /** The series' cars on sale, newest year first, then the cheapest. */
    private static List<JsonObject> carsOnSale(JsonObject series) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
            if (onSale(car)) {
                cars.add(car);
            }
        }
        Collections.sort(cars, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byYear = Integer.compare(year(b), year(a));
                return byYear != 0 ? byYear
                        : Double.compare(a.get("guidePrice").getAsDouble(), b.get("guidePrice").getAsDouble());
            }
        });
        return cars;
    }

    /** The cars by the first word of their engine ("2.0T"), in order. */
    private static Map<String, List<JsonObject>> byEngine(List<JsonObject> cars) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            String engine = stringOf(car, "engine").trim();
            int space = engine.indexOf(' ');
            String key = space > 0 ? engine.substring(0, space) : engine;
            List<JsonObject> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(car);
        }
        return groups;
    }

    private static int year(JsonObject car) {
        return intOf(car, "year", 0);
    }

    /** "40 TFSI 时尚动感型" of "2024款 40 TFSI 时尚动感型". */
    private static String shortName(JsonObject car) {
        String name = stringOf(car, "name");
        String prefix = year(car) + "款";
        return name.startsWith(prefix) ? name.substring(prefix.length()).trim() : name;
    }

    /** "2024款奥迪A4L 40 TFSI 时尚动感型", as the series page names a car it asks about. */
    private static String carName(JsonObject series, JsonObject car) {
        return year(car) + "款" + stringOf(series, "name") + " " + shortName(car);
    }

    /** The dealer's range for the cars: "31.21-38.49万", or one price. */
    private static String priceRange(List<JsonObject> cars, int discount) {
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JsonObject car : cars) {
            double value = price(car.get("guidePrice").getAsDouble(), discount);
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        return low == high ? wan(low) : number(low) + "-" + wan(high);
    }

    private static double price(double guide, int discount) {
        return guide * (1 - discount / 100.0);
    }

    /** "32.18万"; two decimals at most. */
    private static String wan(double value) {
        return number(value) + "万";
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ------------------------------------------------------------------ fields and params

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** 1 for a dealer whose phone the data set hides ("hidden": 1), which the app calls only after the user agrees. */
    static int hidden(JsonObject dealer) {
        return intOf(dealer, "hidden", 0);
    }

    private static int intOf(JsonObject object, String name, int otherwise) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }

    private static double number(String text, double otherwise) {
        try {
            double value = Double.parseDouble(text.trim());
            return value > 0 ? value : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
