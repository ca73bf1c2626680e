/*
 * Part of the backend stand-in: what the compare and calculator screens ask beyond the spec tables
 * (CalculatorService): whether a car is imported (its maker is an importer, "进口"),
 * which picks the glass-insurance row of the calculator, and the insurance quote requests (name and phone checked as
 * the app checks them, the city one of the data set), kept while the server runs.
 * The comparison of several cars (gcps/carV440/carCompare, gcps/car/compareParams, gcps/car/compareSeries) and the
 * cars of a series for the calculator and the compare pickers (gcps/Car/seriesCars) are CarRoutes' routes.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class CompareRoutes {
    private CompareRoutes() {
    }

    /** CarStateResp.isState: 2 for an imported car, 1 for one made in the country. */
    private static final int STATE_IMPORTED = 2;
    private static final int STATE_LOCAL = 1;

    /** CarInsuranceFragment's checks: 1 to 10 Chinese characters; 11 digits starting with 1. */
    private static final Pattern NAME = Pattern.compile("^[\\u4E00-\\u9FA5]{1,10}$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** An insurance quote request as the server took it. */
    static final class QuoteRequest {
        final String name;
        final String tel;
        final int cityId;

        QuoteRequest(String name, String tel, int cityId) {
            this.name = name;
            this.tel = tel;
            this.cityId = cityId;
        }
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        List<QuoteRequest> quotes = new ArrayList<>();

        server.route("gcps/CarV478/getCarState", request -> {
            JsonObject subBrand = subBrandOfCar(data, request.getInt("carId", 0));
            if (subBrand == null) {
                return Reply.failure("没有这个车型");
            }
            JsonObject state = new JsonObject();
            state.addProperty("isState", subBrand.get("name").getAsString().contains("进口") ? STATE_IMPORTED : STATE_LOCAL);
            return Reply.result(state);
        });

        server.route("gcps/insurance/askPrice", request -> {
            String name = request.get("name", "").trim();
            String tel = request.get("tel", "").trim();
            int cityId = request.getInt("cityId", 0);
            if (!NAME.matcher(name).matches()) {
                return Reply.command(false, "请输入正确的姓名");
            }
            if (!PHONE.matcher(tel).matches()) {
                return Reply.command(false, "请输入正确的手机号");
            }
            if (!isCity(data, cityId)) {
                return Reply.command(false, "请选择城市");
            }
            synchronized (quotes) {
                quotes.add(new QuoteRequest(name, tel, cityId));
                BackendServer.log("insurance quote request #" + quotes.size() + " from " + name + " " + tel
                        + " in city " + cityId);
            }
            return Reply.command(true, "报价请求已提交");
        });
    }

    private static JsonObject subBrandOfCar(DataSet data, int carId) {
        for (JsonObject brand : data.list("brands")) {
            for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                    for (JsonObject car : DataSet.objects(series.getAsJsonArray("cars"))) {
                        if (car.get("id").getAsInt() == carId) {
                            return subBrand;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean isCity(DataSet data, int cityId) {
        for (JsonObject city : data.cities()) {
            if (city.get("id").getAsInt() == cityId) {
                return true;
            }
        }
        return false;
    }
}
