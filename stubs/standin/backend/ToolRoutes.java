/*
 * Part of the backend stand-in: the car tools' routes.
 *
 * Traffic violations (BreakRulesService): the signed-in user's cars (at most five), each car's violations, the car
 * owners' licence data and photos, and the payment orders. A car's violations are worked out from its plate alone
 * (the same plate always has the same records): how many, which offences of the table below (points and fine), when,
 * and where (addresses of the data set in the plate's province). A violation is unhandled until an order for it is
 * settled. The payment itself is a third party's service that is not rebuilt: an order stays unpaid (status 0) unless
 * a caller of settle() says otherwise.
 *
 * Plate lottery: every number a device reports for a city is an application there; each city draws on the 26th of
 * every month (10:00, Beijing time), and a number is drawn or not by a hash of the city, the number and the draw's
 * date. The "guess you like" series are the data set's series on sale, those sold in the user's city first.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class ToolRoutes {
    /** An order's states, as BreakRulesListDetailFragment shows them. */
    public static final int ORDER_UNPAID = 0;
    public static final int ORDER_PAID = 1;
    public static final int ORDER_PROCESSING = 2;
    public static final int ORDER_DONE = 3;
    public static final int ORDER_FAILED = 4;

    private static final int MAX_CARS = 5;
    private static final Pattern PLATE = Pattern.compile("^[A-Z][A-Z0-9]{5,6}$");
    private static final Pattern ENGINE_OR_FRAME = Pattern.compile("^[A-Z0-9-]{6,17}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final TimeZone BEIJING = TimeZone.getTimeZone("Asia/Shanghai");

    /** Plate province characters and the province each stands for. */
    private static final String[][] PROVINCES = {
            {"京", "北京"}, {"津", "天津"}, {"沪", "上海"}, {"渝", "重庆"}, {"冀", "河北"}, {"晋", "山西"},
            {"蒙", "内蒙古"}, {"辽", "辽宁"}, {"吉", "吉林"}, {"黑", "黑龙江"}, {"苏", "江苏"}, {"浙", "浙江"},
            {"皖", "安徽"}, {"闽", "福建"}, {"赣", "江西"}, {"鲁", "山东"}, {"豫", "河南"}, {"鄂", "湖北"},
            {"湘", "湖南"}, {"粤", "广东"}, {"桂", "广西"}, {"琼", "海南"}, {"川", "四川"}, {"贵", "贵州"},
            {"云", "云南"}, {"藏", "西藏"}, {"陕", "陕西"}, {"甘", "甘肃"}, {"青", "青海"}, {"宁", "宁夏"},
            {"新", "新疆"}};

    /** Offences: what was done, points, fine in yuan. */
    private static final Object[][] OFFENCES = {
            {"驾驶机动车违反道路交通信号灯通行的", 6, 200},
            {"机动车违反禁止标线指示的", 3, 200},
            {"机动车违反规定停放、临时停车且驾驶人不在现场，妨碍其他车辆、行人通行的", 0, 200},
            {"驾驶机动车行驶超过规定时速百分之二十以上未达到百分之五十的", 6, 200},
            {"驾驶机动车不按导向车道行驶的", 2, 100},
            {"驾驶机动车在高速公路或者城市快速路以外的道路上不按规定车道行驶的", 1, 100},
            {"驾驶人未按规定使用安全带的", 1, 50},
            {"驾驶机动车有拨打、接听手持电话等妨碍安全驾驶的行为的", 3, 200}};

    private static final String[] VIOLATION_STATE = {"", "未处理", "处理中", "已处理"};

    private static final int LOTTERY_DRAW_DAY = 26;
    private static final int LOTTERY_DRAW_HOUR = 10;
    /** One number in this many is drawn. */
    private static final int LOTTERY_ODDS = 5;
    private static final int GUESS_LIKE_PAGE = 4;

    private static final Map<BackendServer, ToolRoutes> BY_SERVER = new WeakHashMap<>();

    private final BackendServer server;
    private final DataSet data;
    private final State state;

    private final Map<Integer, List<Car>> carsByUid = new HashMap<>();
    private final Map<Integer, Map<String, JsonObject>> ownersByUid = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> licences = new HashMap<>();
    private final Map<Integer, Set<String>> applications = new HashMap<>();
    private int nextCarId = 1;
    private int nextOwnerId = 1;
    private int nextOrder = 1;

    private ToolRoutes(BackendServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
    }

    static void register(BackendServer server) {
        ToolRoutes routes = new ToolRoutes(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, routes);
        }
        routes.registerViolations();
        routes.registerLottery();
    }

    /**
     * What the payment service would report for an order (its orderId or payId): the new state (ORDER_*) and, for a
     * failure, its reason. The stand-in has no payment service, so only its caller settles orders.
     */
    public static boolean settle(BackendServer server, String orderId, int status, String reason) {
        ToolRoutes routes;
        synchronized (BY_SERVER) {
            routes = BY_SERVER.get(server);
        }
        if (routes == null) {
            return false;
        }
        synchronized (routes) {
            for (Order order : routes.orders) {
                if (order.orderId.equals(orderId) || order.payId.equals(orderId)) {
                    order.status = status;
                    order.reason = status == ORDER_FAILED ? reason : "";
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * What the message centre tells the user about violations: for each of the user's cars that has unhandled ones, its
     * plate with their count, points and fines.
     */
    static List<String> violationNotices(BackendServer server, int uid) {
        ToolRoutes routes;
        synchronized (BY_SERVER) {
            routes = BY_SERVER.get(server);
        }
        List<String> notices = new ArrayList<>();
        if (routes == null) {
            return notices;
        }
        synchronized (routes) {
            for (Car car : routes.cars(uid)) {
                JsonObject item = routes.carItem(car);
                if (item.get("tvNum").getAsInt() > 0) {
                    notices.add(car.abbreviation + car.plateNumber + "有" + item.get("tvNum").getAsInt() + "条违章未处理，共扣"
                            + item.get("penaltyPoints").getAsString() + "分，罚款" + item.get("amerce").getAsString() + "元");
                }
            }
        }
        return notices;
    }

    // ------------------------------------------------------------------ traffic violations

    /** A registered car. */
    private static final class Car {
        final int id;
        final int uid;
        int mid;
        String abbreviation;
        String plateNumber;
        int bigOrSmall;
        String motor;
        String vin;
        int isOpen;
        String cellphone;

        Car(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    /** A payment order for one violation. */
    private static final class Order {
        String orderId;
        String payId;
        int uid;
        String plateNumber;
        JsonObject violation;
        int status = ORDER_UNPAID;
        String addTime;
        String reason = "";
    }

    private void registerViolations() {
        server.route("gcps/TrafficViolations/carList", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Car car : cars(user.uid)) {
                    list.add(carItem(car));
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("list", list);
            return Reply.result(resp);
        });
        server.route("gcps/TrafficViolations/addCar", request -> saveCar(request, false));
        server.route("gcps/TrafficViolations/editCar", request -> saveCar(request, true));
        server.route("gcps/TrafficViolations/delCar", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.command(false, "请先登录");
            }
            synchronized (this) {
                Car car = car(user.uid, request.getInt("id", -1));
                if (car == null) {
                    return Reply.command(false, "车辆不存在");
                }
                cars(user.uid).remove(car);
            }
            return Reply.command(true, "删除成功");
        });
        // the older, unpaged details, and the current one with its tab (2 unhandled, 3 handled, else all)
        server.route("gcps/TrafficViolations/getCarInfo", request -> details(request, 0));
        server.route("gcps/TrafficViolationsV485/getCarInfo", request -> details(request, request.getInt("type", 1)));
        server.route("gcps/TrafficViolations/setNotice", request -> {
            State.User user = state.userOf(request);
            JsonObject resp = new JsonObject();
            synchronized (this) {
                Car car = user == null ? null : car(user.uid, request.getInt("tvid", -1));
                if (car == null) {
                    resp.addProperty("verifyStatus", 0);
                    resp.addProperty("verifyMsg", user == null ? "请先登录" : "车辆不存在");
                } else {
                    car.isOpen = request.getInt("isOpen", 2) == 1 ? 1 : 2;
                    resp.addProperty("verifyStatus", 1);
                    resp.addProperty("verifyMsg", car.isOpen == 1 ? "已开启违章提醒" : "已关闭违章提醒");
                }
            }
            return Reply.result(resp);
        });

        // car owners and their licence photos
        server.route("gcps/TrafficViolationsV485/getCarOwner", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            JsonObject resp = new JsonObject();
            synchronized (this) {
                JsonObject owner = owner(user.uid, request.get("plateNumber", ""));
                resp.add("carOwner", owner == null ? null : owner.deepCopy());
            }
            return Reply.result(resp);
        });
        server.route("gcps/TrafficViolationsV485/addCarOwner", request -> saveOwner(request, false));
        server.route("gcps/TrafficViolationsV485/upCarOwner", request -> saveOwner(request, true));
        server.route("gcps/TrafficViolationsV485/upImage", request -> {
            if (state.userOf(request) == null) {
                return Reply.failure("请先登录");
            }
            if (request.upload == null || request.upload.length == 0) {
                return Reply.failure("请选择要上传的图片");
            }
            String name;
            synchronized (this) {
                name = (licences.size() + 1) + "-" + Long.toHexString(crc(request.upload)) + ".jpg";
                licences.put(name, request.upload);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("imageUrl", server.baseUrl() + "gcps/TrafficViolationsV485/licence/" + name);
            return Reply.result(resp);
        });
        server.route("gcps/TrafficViolationsV485/licence/*", request -> {
            byte[] picture;
            synchronized (this) {
                picture = licences.get(request.path.substring(request.path.lastIndexOf('/') + 1));
            }
            return picture == null ? Reply.failure("图片不存在") : new Reply.Bytes("image/jpeg", picture);
        });

        // paying: the confirmation, the order, its cancelling, the lists and the detail
        server.route("gcps/TrafficViolationsV485/isPay", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            synchronized (this) {
                Car car = carByPlate(user.uid, request.get("plateNumber", ""));
                JsonObject violation = car == null ? null : violation(car, request.get("id", ""));
                if (violation == null) {
                    return Reply.failure("违章信息不存在");
                }
                JsonObject owner = owner(user.uid, car.plateNumber);
                JsonObject resp = new JsonObject();
                resp.add("carOwner", owner == null ? null : owner.deepCopy());
                JsonArray list = new JsonArray();
                list.add(violation);
                resp.add("list", list);
                return Reply.result(resp);
            }
        });
        server.route("gcps/TrafficViolationsV485/addPay", request -> {
            State.User user = state.userOf(request);
            JsonObject resp = new JsonObject();
            synchronized (this) {
                Car car = user == null ? null : carByPlate(user.uid, request.get("plateNumber", ""));
                JsonObject violation = car == null ? null : violation(car, request.get("id", ""));
                String refusal = null;
                if (user == null) {
                    refusal = "请先登录";
                } else if (violation == null) {
                    refusal = "违章信息不存在";
                } else if (violation.get("type").getAsInt() != 1) {
                    refusal = "该违章已在办理中，请勿重复提交";
                } else if (owner(user.uid, car.plateNumber) == null) {
                    refusal = "请先填写车主信息";
                }
                if (refusal != null) {
                    resp.addProperty("errorCode", 0);
                    resp.addProperty("errorMsg", refusal);
                    return Reply.result(resp);
                }
                Order order = new Order();
                int seq = nextOrder++;
                order.orderId = "WZ" + format("yyyyMMdd", new Date()) + String.format(Locale.US, "%05d", seq);
                order.payId = String.valueOf(100000 + seq);
                order.uid = user.uid;
                order.plateNumber = car.plateNumber;
                order.violation = violation;
                order.addTime = format("yyyy-MM-dd HH:mm", new Date());
                orders.add(order);
                resp.addProperty("orderId", order.orderId);
                resp.addProperty("errorCode", 1);
                resp.addProperty("errorMsg", "订单已生成");
            }
            return Reply.result(resp);
        });
        // the app sends the violation's id (OrderItem.infoId); an order id serves as well
        server.route("gcps/TrafficViolationsV485/cancelPay", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.command(false, "请先登录");
            }
            String id = request.get("id", "");
            synchronized (this) {
                for (Order order : orders) {
                    if (order.uid == user.uid && order.status == ORDER_UNPAID
                            && (id.equals(order.violation.get("id").getAsString()) || id.equals(order.orderId)
                            || id.equals(order.payId))) {
                        orders.remove(order);
                        return Reply.command(true, "订单已取消");
                    }
                }
            }
            return Reply.command(false, "没有可以取消的订单");
        });
        // tabs: 1 unpaid, 2 done (paid, processing, finished), 3 failed; newest first
        server.route("gcps/TrafficViolationsV485/payList", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            String plate = bare(request.get("plateNumber", ""));
            int tab = request.getInt("type", 1);
            List<JsonObject> items = new ArrayList<>();
            synchronized (this) {
                for (Order order : orders) {
                    if (order.uid == user.uid && (plate.isEmpty() || order.plateNumber.equals(plate))
                            && tabOf(order.status) == tab) {
                        items.add(orderItem(order));
                    }
                }
            }
            Collections.reverse(items);
            JsonObject resp = new JsonObject();
            resp.add("list", array(page(items, request)));
            resp.addProperty("hasMore", hasMore(items, request) ? 1 : 0);
            return Reply.result(resp);
        });
        server.route("gcps/TrafficViolationsV485/payDetails", request -> {
            State.User user = state.userOf(request);
            if (user == null) {
                return Reply.failure("请先登录");
            }
            String id = request.get("payId", "");
            synchronized (this) {
                for (Order order : orders) {
                    if (order.uid == user.uid && (id.equals(order.orderId) || id.equals(order.payId))) {
                        JsonObject resp = new JsonObject();
                        resp.add("payInfo", orderItem(order));
                        return Reply.result(resp);
                    }
                }
            }
            return Reply.failure("订单不存在");
        });
    }

    private Object saveCar(BackendServer.Request request, boolean edit) {
        State.User user = state.userOf(request);
        if (user == null) {
            return Reply.command(false, "请先登录");
        }
        String abbreviation = request.get("abbreviation", "").trim();
        String plate = request.get("plateNumber", "").trim().toUpperCase(Locale.US);
        String motor = request.get("motor", "").trim().toUpperCase(Locale.US);
        String vin = request.get("vin", "").trim().toUpperCase(Locale.US);
        boolean notice = request.getInt("isOpen", 2) == 1;
        String cellphone = request.get("cellphone", "").trim();
        if (province(abbreviation) == null) {
            return Reply.command(false, "请选择车牌所在省份");
        }
        if (!PLATE.matcher(plate).matches()) {
            return Reply.command(false, "请输入正确的车牌号");
        }
        if (!ENGINE_OR_FRAME.matcher(motor).matches()) {
            return Reply.command(false, "请输入正确的发动机号");
        }
        if (!ENGINE_OR_FRAME.matcher(vin).matches()) {
            return Reply.command(false, "请输入正确的车架号");
        }
        synchronized (this) {
            List<Car> cars = cars(user.uid);
            Car car = edit ? car(user.uid, request.getInt("id", -1)) : null;
            if (edit && car == null) {
                return Reply.command(false, "车辆不存在");
            }
            if (!edit && cars.size() >= MAX_CARS) {
                return Reply.command(false, "最多只能添加" + MAX_CARS + "辆车");
            }
            for (Car other : cars) {
                if (other != car && other.abbreviation.equals(abbreviation) && other.plateNumber.equals(plate)) {
                    return Reply.command(false, "该车辆已添加");
                }
            }
            // violation alerts go to a phone: the account's own, the car's current one, or one proved by an SMS code
            if (notice) {
                if (!MOBILE.matcher(cellphone).matches()) {
                    return Reply.command(false, "请输入正确的手机号");
                }
                boolean known = cellphone.equals(user.phone) || (car != null && cellphone.equals(car.cellphone));
                if (!known) {
                    if (!state.checkCode(cellphone, request.get("pincode"))) {
                        return Reply.command(false, "验证码错误");
                    }
                    state.useCode(cellphone);
                }
            }
            if (car == null) {
                car = new Car(nextCarId++, user.uid);
                cars.add(car);
            }
            car.mid = request.getInt("mid", 0);
            car.abbreviation = abbreviation;
            car.plateNumber = plate;
            car.bigOrSmall = request.getInt("bigOrSmall", 1) == 2 ? 2 : 1;
            car.motor = motor;
            car.vin = vin;
            car.isOpen = notice ? 1 : 2;
            if (notice) {
                car.cellphone = cellphone;
            }
        }
        return Reply.command(true, edit ? "修改成功" : "添加成功");
    }

    private Object details(BackendServer.Request request, int tab) {
        State.User user = state.userOf(request);
        if (user == null) {
            return Reply.failure("请先登录");
        }
        JsonObject resp = new JsonObject();
        List<JsonObject> items = new ArrayList<>();
        synchronized (this) {
            Car car = car(user.uid, request.getInt("id", -1));
            if (car == null) {
                return Reply.failure("车辆不存在");
            }
            int unhandled = 0;
            int points = 0;
            int fine = 0;
            for (JsonObject violation : violations(car)) {
                boolean handled = violation.get("type").getAsInt() == 3;
                if (!handled) {
                    unhandled++;
                    points += violation.get("penaltyPoints").getAsInt();
                    fine += violation.get("amerce").getAsInt();
                }
                if (tab == 2 && handled || tab == 3 && !handled) {
                    continue;
                }
                items.add(violation);
            }
            resp.addProperty("unhandled", unhandled);
            resp.addProperty("penaltyPoints", String.valueOf(points));
            resp.addProperty("amerce", String.valueOf(fine));
            resp.addProperty("isOpen", car.isOpen);
        }
        resp.add("list", array(page(items, request)));
        resp.addProperty("hasMore", hasMore(items, request) ? 1 : 0);
        return Reply.result(resp);
    }

    private Object saveOwner(BackendServer.Request request, boolean update) {
        State.User user = state.userOf(request);
        JsonObject resp = new JsonObject();
        String refusal = null;
        String plate = bare(request.get("plateNumber", ""));
        String name = request.get("userName", "").trim();
        String cellphone = request.get("cellphone", "").trim();
        String licence = request.get("drivingLicence", "").trim();
        String fileNumber = request.get("fileNumber", "").trim();
        String certificate = request.get("certificate", "").trim();
        if (user == null) {
            refusal = "请先登录";
        } else if (name.isEmpty()) {
            refusal = "请输入车主姓名";
        } else if (!MOBILE.matcher(cellphone).matches()) {
            refusal = "请输入正确的手机号";
        } else if (licence.length() < 18) {
            refusal = "请输入正确的驾驶证号";
        } else if (fileNumber.length() < 12) {
            refusal = "请输入正确的驾驶证档案编号";
        } else if (certificate.length() < 13) {
            refusal = "请输入正确的行驶证证芯编号";
        }
        synchronized (this) {
            if (refusal == null && carByPlate(user.uid, plate) == null) {
                refusal = "车辆不存在";
            }
            JsonObject owner = refusal == null ? owner(user.uid, plate) : null;
            if (refusal == null && update
                    && (owner == null || !owner.get("id").getAsString().equals(request.get("id", "")))) {
                refusal = "车主信息不存在";
            }
            if (refusal != null) {
                resp.addProperty("errorCode", 0);
                resp.addProperty("errorMsg", refusal);
                return Reply.result(resp);
            }
            if (owner == null) {
                owner = new JsonObject();
                owner.addProperty("id", String.valueOf(nextOwnerId++));
                owner.addProperty("uid", String.valueOf(user.uid));
                owner.addProperty("plateNumber", plate);
                ownersByUid.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>()).put(plate, owner);
            }
            owner.addProperty("userName", name);
            owner.addProperty("cellphone", cellphone);
            owner.addProperty("drivingLicence", licence);
            owner.addProperty("images", request.get("images", ""));
            owner.addProperty("fileNumber", fileNumber);
            owner.addProperty("certificate", certificate);
            resp.addProperty("id", owner.get("id").getAsString());
        }
        resp.addProperty("errorCode", 1);
        resp.addProperty("errorMsg", update ? "修改成功" : "添加成功");
        return Reply.result(resp);
    }

    private List<Car> cars(int uid) {
        return carsByUid.computeIfAbsent(uid, id -> new ArrayList<>());
    }

    private Car car(int uid, int id) {
        for (Car car : cars(uid)) {
            if (car.id == id) {
                return car;
            }
        }
        return null;
    }

    /** The user's car of the plate, given with or without its province character. */
    private Car carByPlate(int uid, String plateNumber) {
        String plate = bare(plateNumber);
        for (Car car : cars(uid)) {
            if (car.plateNumber.equals(plate)) {
                return car;
            }
        }
        return null;
    }

    private JsonObject owner(int uid, String plateNumber) {
        Map<String, JsonObject> owners = ownersByUid.get(uid);
        return owners == null ? null : owners.get(bare(plateNumber));
    }

    /** A plate without its province character, upper case. */
    private static String bare(String plateNumber) {
        String plate = plateNumber == null ? "" : plateNumber.trim().toUpperCase(Locale.US);
        if (!plate.isEmpty() && province(plate.substring(0, 1)) != null) {
            plate = plate.substring(1);
        }
        return plate;
    }

    private static String province(String abbreviation) {
        for (String[] province : PROVINCES) {
            if (province[0].equals(abbreviation)) {
                return province[1];
            }
        }
        return null;
    }

    /** A car as CarItem reads it, with the count, points and fines of its unhandled violations. */
    private JsonObject carItem(Car car) {
        int count = 0;
        int points = 0;
        int fine = 0;
        for (JsonObject violation : violations(car)) {
            if (violation.get("type").getAsInt() != 3) {
                count++;
                points += violation.get("penaltyPoints").getAsInt();
                fine += violation.get("amerce").getAsInt();
            }
        }
        boolean hasOrders = false;
        for (Order order : orders) {
            hasOrders |= order.uid == car.uid && order.plateNumber.equals(car.plateNumber);
        }
        JsonObject[] model = model(car.mid);
        JsonObject item = new JsonObject();
        item.addProperty("id", car.id);
        item.addProperty("mid", car.mid);
        item.addProperty("carName", model == null ? ""
                : model[0].get("name").getAsString() + " " + model[1].get("name").getAsString());
        item.addProperty("images", model == null ? "" : Images.url(server, "series-" + model[0].get("id").getAsInt()));
        item.addProperty("abbreviation", car.abbreviation);
        item.addProperty("plateNumber", car.plateNumber);
        item.addProperty("bigOrSmall", car.bigOrSmall);
        item.addProperty("motor", car.motor);
        item.addProperty("vin", car.vin);
        item.addProperty("isOpen", car.isOpen);
        item.addProperty("cellphone", car.cellphone == null ? "" : car.cellphone);
        item.addProperty("tvNum", count);
        item.addProperty("penaltyPoints", String.valueOf(points));
        item.addProperty("amerce", String.valueOf(fine));
        item.addProperty("isPay", hasOrders ? 1 : 0);
        return item;
    }

    /** The series and the car of a car id of the data set; null when there is none. */
    private JsonObject[] model(int carId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                        if (car.get("id").getAsInt() == carId) {
                            return new JsonObject[]{series, car};
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The car's violations, newest first: their number (0 to 4), offences, days and places follow from the plate; their
     * state from the user's orders.
     */
    private List<JsonObject> violations(Car car) {
        String plate = car.abbreviation + car.plateNumber;
        long seed = crc(plate.getBytes(StandardCharsets.UTF_8));
        Random random = new Random(seed);
        List<String> places = places(province(car.abbreviation));
        Calendar today = Calendar.getInstance(BEIJING, Locale.CHINA);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int count = random.nextInt(5);
        List<Object[]> made = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Object[] offence = OFFENCES[random.nextInt(OFFENCES.length)];
            Calendar when = (Calendar) today.clone();
            when.add(Calendar.DAY_OF_MONTH, -(2 + random.nextInt(180)));
            when.set(Calendar.HOUR_OF_DAY, 7 + random.nextInt(16));
            when.set(Calendar.MINUTE, random.nextInt(60));
            String place = places.get(random.nextInt(places.size()));
            made.add(new Object[]{when.getTime(), offence, place, seed + "" + (i + 1)});
        }
        made.sort((a, b) -> ((Date) b[0]).compareTo((Date) a[0]));
        List<JsonObject> violations = new ArrayList<>();
        for (Object[] one : made) {
            Object[] offence = (Object[]) one[1];
            int points = (Integer) offence[1];
            int fine = (Integer) offence[2];
            String id = (String) one[3];
            int type = 1;
            for (Order order : orders) {
                if (order.uid == car.uid && order.violation.get("id").getAsString().equals(id)) {
                    type = order.status == ORDER_DONE ? 3 : order.status == ORDER_FAILED ? 1 : 2;
                }
            }
            JsonObject violation = new JsonObject();
            violation.addProperty("id", id);
            violation.addProperty("address", one[2] + "附近");
            violation.addProperty("time", format("yyyy-MM-dd HH:mm", (Date) one[0]));
            violation.addProperty("addTime", format("yyyy-MM-dd HH:mm", (Date) one[0]));
            violation.addProperty("violation", (String) offence[0]);
            violation.addProperty("penaltyPoints", String.valueOf(points));
            violation.addProperty("amerce", String.valueOf(fine));
            violation.addProperty("serviceCharge", String.valueOf(Math.max(5, fine / 10)));
            violation.addProperty("type", type);
            violation.addProperty("state", type);
            violation.addProperty("stateName", VIOLATION_STATE[type]);
            violations.add(violation);
        }
        return violations;
    }

    private JsonObject violation(Car car, String id) {
        for (JsonObject violation : violations(car)) {
            if (violation.get("id").getAsString().equals(id)) {
                return violation;
            }
        }
        return null;
    }

    /** Places in the province: the data set's addresses of its cities, else its name alone. */
    private List<String> places(String province) {
        Set<Integer> cities = new LinkedHashSet<>();
        for (JsonObject city : data.cities()) {
            if (city.get("provinceName").getAsString().equals(province)) {
                cities.add(city.get("id").getAsInt());
            }
        }
        List<String> places = new ArrayList<>();
        for (JsonObject dealer : data.list("dealers")) {
            JsonElement address = dealer.get("address");
            if (cities.contains(dealer.get("cityId").getAsInt()) && address != null && !address.isJsonNull()) {
                places.add(address.getAsString());
            }
        }
        if (places.isEmpty()) {
            places.add(province == null ? "市区道路" : province + "境内道路");
        }
        return places;
    }

    private static int tabOf(int status) {
        return status == ORDER_UNPAID ? 1 : status == ORDER_FAILED ? 3 : 2;
    }

    private static JsonObject orderItem(Order order) {
        JsonObject violation = order.violation;
        JsonObject item = new JsonObject();
        item.addProperty("orderId", order.orderId);
        item.addProperty("payId", order.payId);
        item.addProperty("addTime", order.addTime);
        item.addProperty("status", order.status);
        item.addProperty("type", violation.get("type").getAsString());
        item.addProperty("reason", order.reason);
        item.addProperty("address", violation.get("address").getAsString());
        item.addProperty("violation", violation.get("violation").getAsString());
        item.addProperty("penaltyPoints", violation.get("penaltyPoints").getAsString());
        item.addProperty("amerce", violation.get("amerce").getAsString());
        item.addProperty("serviceCharge", violation.get("serviceCharge").getAsString());
        item.addProperty("infoId", violation.get("id").getAsString());
        return item;
    }

    // ------------------------------------------------------------------ plate lottery

    private void registerLottery() {
        // one city: the latest draw, its applicants and winners, and the device's numbers in it
        server.route("gcps/Lottery/rollStatus", request -> {
            int cityId = request.getInt("cityId", 0);
            List<String> numbers = numbers(request.get("rollNumbers", ""));
            long draw = latestDraw();
            JsonObject result = new JsonObject();
            JsonArray mine = new JsonArray();
            synchronized (this) {
                Set<String> applied = applications.computeIfAbsent(cityId, id -> new LinkedHashSet<>());
                applied.addAll(numbers);
                int winners = 0;
                for (String number : applied) {
                    winners += drawn(cityId, number, draw) ? 1 : 0;
                }
                result.addProperty("cityId", cityId);
                result.addProperty("date", draw / 1000);
                result.addProperty("total", applied.size());
                result.addProperty("obtain", winners);
                result.addProperty("rate", applied.isEmpty() ? "0%"
                        : String.format(Locale.US, "%.2f%%", winners * 100.0 / applied.size()));
            }
            for (String number : numbers) {
                mine.add(roll(cityId, number, draw));
            }
            result.add("myLottory", mine);
            JsonObject payload = new JsonObject();
            payload.add("result", result);
            return Reply.model(payload);
        });
        // all the device's numbers, grouped by city (myRolls: {"myRolls":[{"cityId":..,"rollNumbers":..}]})
        server.route("gcps/Lottery/myNumbers", request -> {
            long draw = latestDraw();
            Map<Integer, JsonArray> byCity = new LinkedHashMap<>();
            for (JsonObject roll : rolls(request.get("myRolls", ""))) {
                int cityId = intOf(roll.get("cityId"));
                JsonElement number = roll.get("rollNumbers");
                if (cityId <= 0 || number == null || number.isJsonNull() || number.getAsString().trim().isEmpty()) {
                    continue;
                }
                String text = number.getAsString().trim();
                synchronized (this) {
                    applications.computeIfAbsent(cityId, id -> new LinkedHashSet<>()).add(text);
                }
                byCity.computeIfAbsent(cityId, id -> new JsonArray()).add(roll(cityId, text, draw));
            }
            JsonArray result = new JsonArray();
            for (Map.Entry<Integer, JsonArray> city : byCity.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("cityId", city.getKey());
                group.addProperty("cityName", cityName(city.getKey()));
                group.add("rollList", city.getValue());
                result.add(group);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("timestamp", System.currentTimeMillis() / 1000);
            payload.add("result", result);
            return Reply.model(payload);
        });
        server.route("gcps/Lottery/guessLike", request -> {
            String cityId = request.get("cityId", "");
            List<JsonObject> sold = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject brand : data.list("brands")) {
                int discount = bestDiscount(brand.get("id").getAsInt(), cityId);
                boolean soldHere = soldIn(brand.get("id").getAsInt(), cityId);
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        if (!onSale(series) || DataSet.objects(series.getAsJsonArray("cars")).isEmpty()) {
                            continue;
                        }
                        (soldHere ? sold : others).add(likeItem(series, soldHere, discount));
                    }
                }
            }
            // the same user (or device) is offered the same order, the city's series first; each page the next few
            String who = request.getInt("uid", 0) > 0 ? request.get("uid") : request.get("deviceId", "");
            long turn = crc(who.getBytes(StandardCharsets.UTF_8));
            List<JsonObject> all = new ArrayList<>();
            for (List<JsonObject> group : Arrays.asList(sold, others)) {
                for (int i = 0; i < group.size(); i++) {
                    all.add(group.get((int) ((turn + i) % group.size())));
                }
            }
            int page = Math.min(Math.max(request.getInt("page", 1), 1), 3);
            JsonArray likeList = new JsonArray();
            for (int i = 0; i < Math.min(GUESS_LIKE_PAGE, all.size()); i++) {
                likeList.add(all.get(((page - 1) * GUESS_LIKE_PAGE + i) % all.size()));
            }
            JsonObject payload = new JsonObject();
            payload.add("likeList", likeList);
            return Reply.model(payload);
        });
    }

    /** One number's result in the draw. */
    private static JsonObject roll(int cityId, String number, long draw) {
        JsonObject roll = new JsonObject();
        roll.addProperty("lotteryNumber", number);
        roll.addProperty("obtainDate", draw / 1000);
        roll.addProperty("result", drawn(cityId, number, draw));
        return roll;
    }

    /** Whether the number is drawn in the city's draw of that time. */
    private static boolean drawn(int cityId, String number, long draw) {
        String key = cityId + "|" + number.trim() + "|" + format("yyyyMMdd", new Date(draw));
        return crc(key.getBytes(StandardCharsets.UTF_8)) % LOTTERY_ODDS == 0;
    }

    /** The time of the latest draw: the 26th, 10:00 in Beijing, of this month or else of the one before. */
    private static long latestDraw() {
        Calendar draw = Calendar.getInstance(BEIJING, Locale.CHINA);
        long now = draw.getTimeInMillis();
        draw.set(Calendar.DAY_OF_MONTH, LOTTERY_DRAW_DAY);
        draw.set(Calendar.HOUR_OF_DAY, LOTTERY_DRAW_HOUR);
        draw.set(Calendar.MINUTE, 0);
        draw.set(Calendar.SECOND, 0);
        draw.set(Calendar.MILLISECOND, 0);
        if (draw.getTimeInMillis() > now) {
            draw.add(Calendar.MONTH, -1);
        }
        return draw.getTimeInMillis();
    }

    private static List<String> numbers(String joined) {
        List<String> numbers = new ArrayList<>();
        for (String number : joined.split("_")) {
            if (!number.trim().isEmpty() && !numbers.contains(number.trim())) {
                numbers.add(number.trim());
            }
        }
        return numbers;
    }

    private static List<JsonObject> rolls(String myRolls) {
        try {
            JsonElement parsed = JsonParser.parseString(myRolls);
            if (parsed.isJsonObject() && parsed.getAsJsonObject().get("myRolls") instanceof JsonArray) {
                return DataSet.objects(parsed.getAsJsonObject().getAsJsonArray("myRolls"));
            }
        } catch (RuntimeException e) {
            BackendServer.log("unreadable myRolls: " + myRolls);
        }
        return new ArrayList<>();
    }

    private String cityName(int cityId) {
        for (JsonObject city : data.cities()) {
            if (city.get("id").getAsInt() == cityId) {
                return city.get("name").getAsString();
            }
        }
        return "";
    }

    /** A "guess you like" series as CarSeriesModel reads it, with the city's lowest price where its dealers sell it. */
    private JsonObject likeItem(JsonObject series, boolean soldHere, int discount) {
        JsonObject item = new JsonObject();
        item.addProperty("seriesId", series.get("id").getAsInt());
        item.addProperty("seriesName", series.get("name").getAsString());
        item.addProperty("seriesImage", Images.url(server, "series-" + series.get("id").getAsInt()));
        item.addProperty("isSale", true);
        item.addProperty("saleType", 1);
        String guide = BrandRoutes.priceRange(series, 1);
        item.addProperty("seriesPrice", guide);
        item.addProperty("guidePrice", guide);
        item.addProperty("guidePriceType", 1);
        if (soldHere) {
            String lowest = BrandRoutes.priceRange(series, 1 - discount / 100.0);
            item.addProperty("price", lowest);
            item.addProperty("lowestPrice",
                    lowest.contains("-") ? lowest.substring(0, lowest.indexOf('-')) + "万" : lowest);
            item.addProperty("priceType", 1);
        } else {
            item.addProperty("price", guide);
            item.addProperty("priceType", 0);
        }
        return item;
    }

    private boolean soldIn(int brandId, String cityId) {
        for (JsonObject dealer : data.list("dealers")) {
            if (String.valueOf(dealer.get("cityId").getAsInt()).equals(cityId.trim()) && sells(dealer, brandId)) {
                return true;
            }
        }
        return false;
    }

    private int bestDiscount(int brandId, String cityId) {
        int best = 0;
        for (JsonObject dealer : data.list("dealers")) {
            if (String.valueOf(dealer.get("cityId").getAsInt()).equals(cityId.trim()) && sells(dealer, brandId)) {
                best = Math.max(best, intOf(dealer.get("discountPercent")));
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

    private static boolean onSale(JsonObject series) {
        JsonElement onSale = series.get("onSale");
        return onSale == null || onSale.isJsonNull() || onSale.getAsBoolean();
    }

    // ------------------------------------------------------------------ helpers

    private static int intOf(JsonElement value) {
        try {
            return value == null || value.isJsonNull() ? 0 : Integer.parseInt(value.getAsString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(BEIJING);
        return format.format(date);
    }

    /** The items from the request's offset, at most its limit (20 when not given). */
    private static List<JsonObject> page(List<JsonObject> items, BackendServer.Request request) {
        int offset = Math.max(0, request.getInt("offset", 0));
        int limit = Math.max(1, request.getInt("limit", 20));
        return offset >= items.size() ? new ArrayList<>()
                : items.subList(offset, Math.min(items.size(), offset + limit));
    }

    private static boolean hasMore(List<JsonObject> items, BackendServer.Request request) {
        int offset = Math.max(0, request.getInt("offset", 0));
        int limit = Math.max(1, request.getInt("limit", 20));
        return offset + limit < items.size();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
