/*
 * Part of the backend stand-in: the car model page and the spec tables: a car's guide price and the lowest price of the
 * dealers of the city (the province's dealers when the city has none), those dealers with their coordinates and
 * distance from the position given; the car favourites of a user (or of a device); the parameter tables of one car, of
 * a series, of chosen cars and of all the cars of a series, computed from the cars' data (year, engine, transmission,
 * displacement, prices); the cars of a series grouped by engine. Every answer is computed from data.json, the request
 * and the favourites kept while the server runs.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CarRoutes {
    private CarRoutes() {
    }

    /** Sale types as the app reads them (Config): 1 on sale, 5 no longer sold. */
    private static final int SALE_ON = 1;
    private static final int SALE_STOPPED = 5;
    private static final String NONE = "-";
    private static final String NO_QUOTE = "暂无报价";

    private static final Pattern HORSEPOWER = Pattern.compile("(\\d+)马力");
    private static final Pattern GEARS = Pattern.compile("(\\d+)挡");
    private static final Pattern CYLINDERS = Pattern.compile("\\b([LVHW])(\\d+)\\b");
    private static final Pattern ELECTRIC_RANGE = Pattern.compile("(\\d+)KM", Pattern.CASE_INSENSITIVE);

    static void register(BackendServer server, State state) {
        DataSet data = server.data;
        // The favourite cars, by owner: "u<uid>" for a signed-in user, "d<device id>" otherwise; newest last.
        Map<String, Set<Integer>> favourites = new HashMap<>();

        // A car's page: its prices in the city, the dealers there, and whether the user keeps it.
        server.route("gcps/carV440/carInfo", request -> {
            Car car = Car.find(data, request.getInt("carId", 0));
            if (car == null) {
                return Reply.failure("没有这个车型");
            }
            String cityId = request.get("cityId", "");
            List<JsonObject> dealers = dealersFor(data, car, cityId, request.get("provinceId", ""));
            double longitude = number(request.get("longitude"));
            double latitude = number(request.get("latitude"));
            JsonArray dealerList = new JsonArray();
            for (JsonObject dealer : byDistance(dealers, longitude, latitude)) {
                dealerList.add(dealerItem(car, dealer, cityId, longitude, latitude));
            }
            JsonObject info = new JsonObject();
            info.addProperty("seriesId", car.seriesId());
            info.addProperty("seriesName", car.seriesName());
            info.addProperty("image", Images.url(server, "car-" + car.id()));
            info.addProperty("imageCount", imageCount(data, car));
            info.addProperty("guidePrice", wan(car.guidePrice()));
            info.addProperty("webLink", server.baseUrl() + "m/car/" + car.id() + ".html");
            info.addProperty("carYear", car.yearText());
            info.addProperty("guideType", 0);
            info.addProperty("lowestPrice", lowestPrice(car, dealers));
            info.addProperty("carName", car.shortName());
            info.addProperty("saleType", car.saleType());
            info.addProperty("loansUrl", server.baseUrl() + "m/loans?carId=" + car.id());
            synchronized (favourites) {
                info.addProperty("favorite", kept(favourites, owner(state, request)).contains(car.id()));
            }
            JsonObject resp = new JsonObject();
            resp.add("carInfo", info);
            resp.add("dealerList", dealerList);
            return Reply.model(resp);
        });

        // The car page's favourite: action add, del or view, for the user (uid / session) or the device (uuid).
        server.route("gcps/car/carFavorite", request -> {
            String owner = owner(state, request);
            if (owner == null) {
                return Reply.failure("请先登录");
            }
            String action = request.get("action", "view");
            synchronized (favourites) {
                Set<Integer> kept = kept(favourites, owner);
                if ("view".equals(action)) {
                    List<Integer> ids = new ArrayList<>(kept);
                    Collections.reverse(ids);
                    JsonArray list = new JsonArray();
                    for (int id : ids) {
                        Car car = Car.find(data, id);
                        if (car != null) {
                            list.add(collectItem(server, data, car, request.get("cityId", "")));
                        }
                    }
                    JsonObject resp = new JsonObject();
                    resp.add("carList", list);
                    return Reply.model(resp);
                }
                Car car = Car.find(data, request.getInt("carId", 0));
                if (car == null) {
                    return Reply.failure("没有这个车型");
                }
                if ("add".equals(action)) {
                    kept.remove(car.id());
                    kept.add(car.id());
                    return Reply.model(new JsonObject());
                }
                if ("del".equals(action)) {
                    kept.remove(car.id());
                    return Reply.model(new JsonObject());
                }
            }
            return Reply.failure("未知操作：" + action);
        });

        // The spec sheet of one car; without a car id, of the series' first car.
        server.route("gcps/carV440/carDeatil", request -> {
            Car car = Car.find(data, request.getInt("carId", 0));
            if (car == null) {
                List<Car> cars = Car.ofSeries(data, request.getInt("seriesId", 0), true);
                car = cars.isEmpty() ? null : cars.get(0);
            }
            if (car == null) {
                return Reply.failure("没有这个车型");
            }
            return Reply.model(compareResult(server, data, Collections.singletonList(car), request.get("cityId", "")));
        });
        // The spec table of every car of a series on sale.
        server.route("gcps/carV440/seriesParameter", request -> {
            List<Car> cars = Car.ofSeries(data, request.getInt("seriesId", 0), false);
            return Reply.model(compareResult(server, data, cars, request.get("cityId", "")));
        });
        // The cars chosen, side by side, in the order given ("_"-joined ids; the Retrofit form sends them too).
        // The comparison (ComparisionDetail) shows each car as "<year>款 <series> <name>", so the year goes bare.
        server.route("gcps/carV440/carCompare", request -> {
            List<Car> cars = Car.listed(data, request.get("carId", ""));
            JsonObject result = compareResult(server, data, cars, request.get("cityId", ""));
            for (int i = 0; i < cars.size(); i++) {
                result.getAsJsonArray("cars").get(i).getAsJsonObject().addProperty("carYear", String.valueOf(cars.get(i).year()));
            }
            return Reply.model(result);
        });
        // The older table: one parameter list per car, with the user's favourite mark.
        server.route("gcps/car/compareParams", request -> {
            List<Car> cars = Car.listed(data, request.get("carIds", ""));
            synchronized (favourites) {
                return Reply.model(paramsModel(data, cars, request.get("cityId", ""),
                        kept(favourites, owner(state, request))));
            }
        });
        server.route("gcps/car/compareSeries", request -> {
            List<Car> cars = Car.ofSeries(data, request.getInt("seriesId", 0), false);
            synchronized (favourites) {
                return Reply.model(paramsModel(data, cars, request.get("cityId", ""),
                        kept(favourites, owner(state, request))));
            }
        });

        // The car filter of the series spec page: the series' cars by engine.
        server.route("gcps/carV440/seriesCarList", request -> {
            JsonArray categories = new JsonArray();
            for (Map.Entry<String, List<Car>> group : byEngine(Car.ofSeries(data, request.getInt("seriesId", 0), false))
                    .entrySet()) {
                JsonArray carList = new JsonArray();
                for (Car car : group.getValue()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("seriesId", car.seriesId());
                    item.addProperty("seriesName", car.seriesName());
                    item.addProperty("carId", car.id());
                    item.addProperty("guideType", 0);
                    item.addProperty("carName", car.shortName());
                    item.addProperty("carYear", car.yearText());
                    item.addProperty("guidePrice", wan(car.guidePrice()));
                    item.addProperty("powerType", car.energy() ? 2 : 1);
                    item.addProperty("drive", car.drive());
                    item.addProperty("transmission", car.string("transmission"));
                    item.addProperty("displacement", car.string("displacement"));
                    item.addProperty("chairCount", 5);
                    carList.add(item);
                }
                JsonObject category = new JsonObject();
                category.addProperty("sectionName", group.getKey());
                category.add("carList", carList);
                categories.add(category);
            }
            JsonObject resp = new JsonObject();
            resp.add("categoryList", categories);
            return Reply.model(resp);
        });
        // The car picker of a series (calculators, ask price, the spec page's car drawer): the cars by engine;
        // all=1 also lists cars no longer sold; dealerId: only if that dealer sells the brand, at its price.
        server.route("gcps/Car/seriesCars", request -> {
            boolean all = request.getInt("all", 0) == 1;
            JsonObject dealer = dealer(data, request.getInt("dealerId", 0));
            List<Car> cars = Car.ofSeries(data, request.getInt("seriesId", 0), all);
            JsonArray list = new JsonArray();
            int groupId = 0;
            for (Map.Entry<String, List<Car>> group : byEngine(cars).entrySet()) {
                groupId++;
                JsonArray items = new JsonArray();
                for (Car car : group.getValue()) {
                    if (dealer != null && !sells(dealer, car.brandId())) {
                        continue;
                    }
                    String price = dealer != null ? wan(car.guidePrice() * (1 - discount(dealer) / 100.0))
                            : wan(car.guidePrice());
                    JsonObject item = new JsonObject();
                    item.addProperty("carId", car.id());
                    item.addProperty("carName", car.nameInGroup());
                    item.addProperty("carYear", car.yearText());
                    item.addProperty("fullName", car.yearText() + car.seriesName() + " " + car.shortName());
                    item.addProperty("seriesId", car.seriesId());
                    item.addProperty("seriesName", car.seriesName());
                    item.addProperty("subSeriesId", car.seriesId() * 100 + groupId);
                    item.addProperty("subSeriesName", group.getKey());
                    item.addProperty("guidePrice", wan(car.guidePrice()));
                    item.addProperty("price", price);
                    item.addProperty("displacement", car.string("displacement"));
                    item.addProperty("engine", car.string("engine"));
                    item.addProperty("transmission", car.string("transmission"));
                    item.addProperty("drive", car.drive());
                    item.addProperty("driver", car.drive());
                    item.addProperty("chairCount", 5);
                    item.addProperty("saleType", car.saleType());
                    item.addProperty("powerType", car.energy() ? 2 : 1);
                    items.add(item);
                }
                if (items.size() > 0) {
                    JsonObject subSeries = new JsonObject();
                    subSeries.addProperty("subSeriesId", cars.get(0).seriesId() * 100 + groupId);
                    subSeries.addProperty("subSeriesName", group.getKey());
                    subSeries.add("cars", items);
                    list.add(subSeries);
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("list", list);
            return Reply.model(resp);
        });
    }

    // ------------------------------------------------------------------ cars

    /** A car of the data set with the series, sub-brand and brand it belongs to. */
    private static final class Car {
        final JsonObject car;
        final JsonObject series;
        final JsonObject subBrand;
        final JsonObject brand;

        private Car(JsonObject car, JsonObject series, JsonObject subBrand, JsonObject brand) {
            this.car = car;
            this.series = series;
            this.subBrand = subBrand;
            this.brand = brand;
        }

        static List<Car> all(DataSet data) {
            List<Car> cars = new ArrayList<>();
            for (JsonObject brand : data.list("brands")) {
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                            cars.add(new Car(car, series, subBrand, brand));
                        }
                    }
                }
            }
            return cars;
        }

        static Car find(DataSet data, int carId) {
            for (Car car : all(data)) {
                if (car.id() == carId) {
                    return car;
                }
            }
            return null;
        }

        /** The series' cars, newest year first, then by guide price; only those on sale unless all. */
        static List<Car> ofSeries(DataSet data, int seriesId, boolean all) {
            List<Car> cars = new ArrayList<>();
            for (Car car : all(data)) {
                if (car.seriesId() == seriesId && (all || car.saleType() == SALE_ON)) {
                    cars.add(car);
                }
            }
            Collections.sort(cars, new Comparator<Car>() {
                @Override
                public int compare(Car a, Car b) {
                    int byYear = Integer.compare(b.year(), a.year());
                    return byYear != 0 ? byYear : Double.compare(a.guidePrice(), b.guidePrice());
                }
            });
            return cars;
        }

        /** The cars of ids joined by "_" (or ","), in that order; unknown ids are left out. */
        static List<Car> listed(DataSet data, String ids) {
            List<Car> cars = new ArrayList<>();
            for (String id : ids.split("[_,]")) {
                try {
                    Car car = find(data, Integer.parseInt(id.trim()));
                    if (car != null && !cars.contains(car)) {
                        cars.add(car);
                    }
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
            return cars;
        }

        int id() {
            return car.get("id").getAsInt();
        }

        int seriesId() {
            return series.get("id").getAsInt();
        }

        String seriesName() {
            return series.get("name").getAsString();
        }

        int brandId() {
            return brand.get("id").getAsInt();
        }

        int year() {
            return car.get("year").getAsInt();
        }

        /** "2024款", as the app puts it before the series name. */
        String yearText() {
            return year() + "款";
        }

        /** The name without its year: "40 TFSI 时尚动感型" of "2024款 40 TFSI 时尚动感型". */
        String shortName() {
            String name = car.get("name").getAsString();
            String prefix = yearText();
            return name.startsWith(prefix) ? name.substring(prefix.length()).trim() : name;
        }

        /**
         * The name as a list grouped by engine shows it under the group, which the pickers put before it: without the
         * group it starts with ("自动新逸版" of "1.5L 自动新逸版" in the group "1.5L").
         */
        String nameInGroup() {
            String name = shortName();
            return name.startsWith(engineGroup() + " ") ? name.substring(engineGroup().length()).trim() : name;
        }

        double guidePrice() {
            return car.get("guidePrice").getAsDouble();
        }

        String string(String field) {
            JsonElement value = car.get(field);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        /** A series is on sale unless the data set says otherwise ("onSale": false), and a car likewise. */
        int saleType() {
            return onSale(series) && onSale(car) ? SALE_ON : SALE_STOPPED;
        }

        boolean energy() {
            JsonElement energy = series.get("energy");
            return energy != null && !energy.isJsonNull() && energy.getAsInt() == 1;
        }

        /** Four-wheel drive when the name says so (quattro, xDrive, 四驱), else the usual front-wheel drive. */
        String drive() {
            String name = car.get("name").getAsString().toLowerCase();
            return name.contains("quattro") || name.contains("xdrive") || name.contains("四驱") ? "四驱" : "前驱";
        }

        /** "2.0T" of the engine "2.0T 190马力 L4": the group the car pickers show it under. */
        String engineGroup() {
            String engine = string("engine").trim();
            int space = engine.indexOf(' ');
            return space > 0 ? engine.substring(0, space) : engine;
        }

        private static boolean onSale(JsonObject item) {
            JsonElement onSale = item.get("onSale");
            return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
        }
    }

    private static Map<String, List<Car>> byEngine(List<Car> cars) {
        Map<String, List<Car>> groups = new LinkedHashMap<>();
        for (Car car : cars) {
            List<Car> group = groups.get(car.engineGroup());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(car.engineGroup(), group);
            }
            group.add(car);
        }
        return groups;
    }

    private static int imageCount(DataSet data, Car car) {
        JsonElement images = data.root.get("pictures");
        if (images == null || !images.isJsonArray()) {
            return 0;
        }
        int count = 0;
        for (JsonObject image : DataSet.objects(images.getAsJsonArray())) {
            JsonElement carId = image.get("carId");
            JsonElement seriesId = image.get("seriesId");
            if (carId != null && !carId.isJsonNull() ? carId.getAsInt() == car.id()
                    : seriesId != null && !seriesId.isJsonNull() && seriesId.getAsInt() == car.seriesId()) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ dealers and prices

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

    private static int discount(JsonObject dealer) {
        JsonElement value = dealer.get("discountPercent");
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static double dealerPrice(Car car, JsonObject dealer) {
        return car.guidePrice() * (1 - discount(dealer) / 100.0);
    }

    /**
     * The dealers that sell the car's brand in the city; when the city has none, those of its province (the request's
     * province, else the city's). None for a car no longer sold.
     */
    private static List<JsonObject> dealersFor(DataSet data, Car car, String cityId, String provinceId) {
        List<JsonObject> dealers = new ArrayList<>();
        if (car.saleType() != SALE_ON) {
            return dealers;
        }
        for (JsonObject dealer : data.list("dealers")) {
            if (sells(dealer, car.brandId()) && String.valueOf(dealer.get("cityId").getAsInt()).equals(cityId.trim())) {
                dealers.add(dealer);
            }
        }
        if (!dealers.isEmpty()) {
            return dealers;
        }
        String province = provinceId.trim();
        Set<Integer> provinceCities = new LinkedHashSet<>();
        for (JsonObject city : data.cities()) {
            if (String.valueOf(city.get("id").getAsInt()).equals(cityId.trim())) {
                province = String.valueOf(city.get("provinceId").getAsInt());
            }
        }
        for (JsonObject city : data.cities()) {
            if (String.valueOf(city.get("provinceId").getAsInt()).equals(province)) {
                provinceCities.add(city.get("id").getAsInt());
            }
        }
        for (JsonObject dealer : data.list("dealers")) {
            if (sells(dealer, car.brandId()) && provinceCities.contains(dealer.get("cityId").getAsInt())) {
                dealers.add(dealer);
            }
        }
        return dealers;
    }

    /** The lowest of the dealers' prices; empty when there is no dealer, which the app shows as no quote. */
    private static String lowestPrice(Car car, List<JsonObject> dealers) {
        double lowest = Double.MAX_VALUE;
        for (JsonObject dealer : dealers) {
            lowest = Math.min(lowest, dealerPrice(car, dealer));
        }
        return dealers.isEmpty() ? "" : wan(lowest);
    }

    /** Nearest first when a position is given (0 or -1 is none), otherwise the lowest price first. */
    private static List<JsonObject> byDistance(List<JsonObject> dealers, final double longitude, final double latitude) {
        List<JsonObject> sorted = new ArrayList<>(dealers);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (hasPosition(longitude, latitude)) {
                    return Double.compare(km(a, longitude, latitude), km(b, longitude, latitude));
                }
                return Integer.compare(discount(b), discount(a));
            }
        });
        return sorted;
    }

    private static boolean hasPosition(double longitude, double latitude) {
        return longitude > 0 && latitude > 0;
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

    /** A dealer as DealerModel reads it, with its price for the car. */
    private static JsonObject dealerItem(Car car, JsonObject dealer, String cityId, double longitude, double latitude) {
        JsonObject item = new JsonObject();
        item.addProperty("dealerId", dealer.get("id").getAsInt());
        item.addProperty("dealerName", dealer.get("name").getAsString());
        item.addProperty("dealerFullName", dealer.get("fullName").getAsString());
        item.addProperty("dealerPrice", wan(dealerPrice(car, dealer)));
        item.addProperty("dealerType", dealer.get("type").getAsInt());
        item.addProperty("type", dealer.get("type").getAsInt());
        item.addProperty("dealerAddress", dealer.get("address").getAsString());
        item.addProperty("longitude", dealer.get("lon").getAsDouble());
        item.addProperty("latitude", dealer.get("lat").getAsDouble());
        item.addProperty("dealerTel", dealer.get("telephone").getAsString());
        item.addProperty("telephone", dealer.get("telephone").getAsString());
        item.addProperty("isValid", true);
        item.addProperty("isRecommend", discount(dealer) > 0);
        item.addProperty("ext", 0);
        item.addProperty("isHidden", DealerRoutes.hidden(dealer));
        item.addProperty("isCurrentCity", String.valueOf(dealer.get("cityId").getAsInt()).equals(cityId.trim()));
        if (hasPosition(longitude, latitude)) {
            item.addProperty("distance", BigDecimal.valueOf(km(dealer, longitude, latitude))
                    .setScale(1, RoundingMode.HALF_UP).toPlainString());
        }
        return item;
    }

    private static JsonObject collectItem(BackendServer server, DataSet data, Car car, String cityId) {
        List<JsonObject> dealers = dealersFor(data, car, cityId, "");
        String lowest = lowestPrice(car, dealers);
        JsonObject item = new JsonObject();
        item.addProperty("carId", car.id());
        item.addProperty("carName", car.yearText() + car.seriesName() + " " + car.shortName());
        item.addProperty("carImage", Images.url(server, "car-" + car.id()));
        item.addProperty("carPrice", lowest.isEmpty() ? wan(car.guidePrice()) : lowest);
        item.addProperty("seriesId", car.seriesId());
        item.addProperty("saleType", car.saleType());
        return item;
    }

    /** "32.18万"; two decimals at most. */
    private static String wan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    // ------------------------------------------------------------------ parameter tables

    /** One row of the spec table: its name and how a car's value is read. */
    private interface Param {
        String value(DataSet data, Car car, String cityId);
    }

    /** The groups of rows, in order; a group marked new energy shows only for new-energy cars. */
    private static Map<String, Map<String, Param>> groups() {
        Map<String, Map<String, Param>> groups = new LinkedHashMap<>();
        Map<String, Param> basic = new LinkedHashMap<>();
        basic.put("厂商指导价", (data, car, cityId) -> wan(car.guidePrice()));
        basic.put("本地最低价", (data, car, cityId) -> {
            String lowest = lowestPrice(car, dealersFor(data, car, cityId, ""));
            return lowest.isEmpty() ? NO_QUOTE : lowest;
        });
        basic.put("厂商", (data, car, cityId) -> car.subBrand.get("name").getAsString());
        basic.put("级别", (data, car, cityId) -> car.series.get("level").getAsString());
        basic.put("年款", (data, car, cityId) -> car.yearText());
        basic.put("能源类型", (data, car, cityId) -> energyType(car));
        basic.put("发动机", (data, car, cityId) -> orNone(car.string("engine")));
        basic.put("变速箱", (data, car, cityId) -> orNone(car.string("transmission")));
        basic.put("驱动方式", (data, car, cityId) -> car.drive());
        groups.put("基本参数", basic);

        Map<String, Param> engine = new LinkedHashMap<>();
        engine.put("排量(L)", (data, car, cityId) -> orNone(car.string("displacement")));
        engine.put("进气形式", (data, car, cityId) -> car.engineGroup().endsWith("T") ? "涡轮增压" : "自然吸气");
        engine.put("最大马力(Ps)", (data, car, cityId) -> first(HORSEPOWER, car.string("engine")));
        engine.put("气缸排列形式", (data, car, cityId) -> {
            Matcher m = CYLINDERS.matcher(car.string("engine"));
            return m.find() ? layout(m.group(1)) : NONE;
        });
        engine.put("气缸数(个)", (data, car, cityId) -> {
            Matcher m = CYLINDERS.matcher(car.string("engine"));
            return m.find() ? m.group(2) : NONE;
        });
        groups.put("发动机", engine);

        Map<String, Param> gearbox = new LinkedHashMap<>();
        gearbox.put("简称", (data, car, cityId) -> orNone(car.string("transmission")));
        gearbox.put("挡位个数", (data, car, cityId) -> {
            String gears = first(GEARS, car.string("transmission"));
            return NONE.equals(gears) && car.string("transmission").contains("无级") ? "无级" : gears;
        });
        gearbox.put("变速箱类型", (data, car, cityId) -> gearboxType(car.string("transmission")));
        groups.put("变速箱", gearbox);

        Map<String, Param> electric = new LinkedHashMap<>();
        electric.put("纯电续航里程(km)", (data, car, cityId) -> first(ELECTRIC_RANGE, car.car.get("name").getAsString()));
        groups.put(NEW_ENERGY_GROUP, electric);
        return groups;
    }

    private static final String NEW_ENERGY_GROUP = "电池/电动机";

    private static String energyType(Car car) {
        String engine = car.string("engine");
        if (engine.contains("插电")) {
            return "插电式混合动力";
        }
        if (car.car.get("name").getAsString().contains("双擎") || car.string("transmission").startsWith("E-CVT")) {
            return "油电混合";
        }
        return car.energy() ? "新能源" : "汽油";
    }

    private static String gearboxType(String transmission) {
        if (transmission.contains("双离合")) {
            return "双离合变速箱(DCT)";
        }
        if (transmission.contains("手自一体")) {
            return "自动变速箱(AT)";
        }
        if (transmission.contains("无级")) {
            return transmission.startsWith("E-") ? "电子无级变速箱(E-CVT)" : "无级变速箱(CVT)";
        }
        if (transmission.contains("手动")) {
            return "手动变速箱(MT)";
        }
        return orNone(transmission);
    }

    /** The cylinder layout of its letter in the engine text: L4 is in line, V6 a V. */
    private static String layout(String letter) {
        switch (letter) {
            case "L":
                return "直列";
            case "V":
                return "V型";
            case "H":
                return "水平对置";
            default:
                return "W型";
        }
    }

    private static String first(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : NONE;
    }

    private static String orNone(String text) {
        return text == null || text.isEmpty() ? NONE : text;
    }

    /** CompareResultModel: the cars' columns and, per group, each row's values in the cars' order. */
    private static JsonObject compareResult(BackendServer server, DataSet data, List<Car> cars, String cityId) {
        JsonArray carList = new JsonArray();
        boolean anyEnergy = false;
        for (Car car : cars) {
            String lowest = lowestPrice(car, dealersFor(data, car, cityId, ""));
            JsonObject item = new JsonObject();
            item.addProperty("carId", car.id());
            item.addProperty("carName", car.shortName());
            item.addProperty("carYear", car.yearText());
            item.addProperty("seriesId", car.seriesId());
            item.addProperty("seriesName", car.seriesName());
            item.addProperty("image", Images.url(server, "car-" + car.id()));
            item.addProperty("guidePrice", wan(car.guidePrice()));
            item.addProperty("localPrice", lowest.isEmpty() ? NO_QUOTE : lowest);
            item.addProperty("isNewEnergy", car.energy() ? 1 : 0);
            item.addProperty("saleType", car.saleType());
            carList.add(item);
            anyEnergy |= car.energy();
        }
        JsonArray config = new JsonArray();
        if (!cars.isEmpty()) {
            for (Map.Entry<String, Map<String, Param>> group : groups().entrySet()) {
                boolean newEnergy = NEW_ENERGY_GROUP.equals(group.getKey());
                if (newEnergy && !anyEnergy) {
                    continue;
                }
                JsonArray configs = new JsonArray();
                for (Map.Entry<String, Param> row : group.getValue().entrySet()) {
                    JsonArray values = new JsonArray();
                    for (Car car : cars) {
                        values.add(newEnergy && !car.energy() ? NONE : row.getValue().value(data, car, cityId));
                    }
                    JsonObject value = new JsonObject();
                    value.addProperty("name", row.getKey());
                    value.add("value", values);
                    configs.add(value);
                }
                JsonObject item = new JsonObject();
                item.addProperty("groupName", group.getKey());
                item.addProperty("isNewEnergy", newEnergy ? 1 : 0);
                item.add("configs", configs);
                config.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("cars", carList);
        resp.add("config", config);
        return resp;
    }

    /** ParamsModel: one CarParameterModel per car; the list both at top level and under data. */
    private static JsonObject paramsModel(DataSet data, List<Car> cars, String cityId, Set<Integer> kept) {
        boolean anyEnergy = false;
        for (Car car : cars) {
            anyEnergy |= car.energy();
        }
        JsonArray carList = new JsonArray();
        for (Car car : cars) {
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, Map<String, Param>> group : groups().entrySet()) {
                boolean newEnergy = NEW_ENERGY_GROUP.equals(group.getKey());
                if (newEnergy && !anyEnergy) {
                    continue;
                }
                JsonArray configs = new JsonArray();
                for (Map.Entry<String, Param> row : group.getValue().entrySet()) {
                    JsonObject value = new JsonObject();
                    value.addProperty("name", row.getKey());
                    value.addProperty("value", newEnergy && !car.energy() ? NONE : row.getValue().value(data, car, cityId));
                    configs.add(value);
                }
                JsonObject item = new JsonObject();
                item.addProperty("groupName", group.getKey());
                item.addProperty("isNewEnergy", newEnergy ? 1 : 0);
                item.add("configs", configs);
                groups.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("carId", car.id());
            item.addProperty("carName", car.shortName());
            item.addProperty("carYear", car.yearText());
            item.addProperty("seriesId", car.seriesId());
            item.addProperty("seriesName", car.seriesName());
            item.addProperty("saleType", car.saleType());
            item.addProperty("isNewEnergy", car.energy() ? 1 : 0);
            item.addProperty("isCollected", kept.contains(car.id()) ? 1 : 0);
            item.add("configDetail", groups);
            carList.add(item);
        }
        JsonObject inner = new JsonObject();
        inner.add("carList", carList);
        JsonObject resp = new JsonObject();
        resp.add("carList", carList);
        resp.add("data", inner);
        return resp;
    }

    // ------------------------------------------------------------------ favourites

    /** Whose favourites a request is about: the signed-in user (session or uid), else the device; null for neither. */
    private static String owner(State state, BackendServer.Request request) {
        State.User user = state.userOf(request);
        if (user != null) {
            return "u" + user.uid;
        }
        String device = request.get("uuid", request.get("deviceId", ""));
        return device.isEmpty() ? null : "d" + device;
    }

    private static Set<Integer> kept(Map<String, Set<Integer>> favourites, String owner) {
        if (owner == null) {
            return new LinkedHashSet<>();
        }
        Set<Integer> kept = favourites.get(owner);
        if (kept == null) {
            kept = new LinkedHashSet<>();
            favourites.put(owner, kept);
        }
        return kept;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
