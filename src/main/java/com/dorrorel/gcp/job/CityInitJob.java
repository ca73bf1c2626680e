/*
 * Keeps the local city and area tables in step with the bundled city file and the server, and
 * posts the resulting area list as a CityInitEvent on BusProvider. onRun first seeds the tables
 * from the bundled file when the stored city_version is below 2, then asks the server for its city
 * and hot-city versions. Each server version that is newer than the stored one starts its own
 * request, which rewrites the tables, saves that version and posts the areas again. The three
 * request subscriptions are kept in fields so that a repeat request or onCancel can dispose them.
 */
package com.dorrorel.gcp.job;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.db.CityDbUtil;
import com.dorrorel.gcp.db.net.CityDataResp;
import com.dorrorel.gcp.db.net.CityResp;
import com.dorrorel.gcp.db.net.HotCityDataResp;
import com.dorrorel.gcp.db.net.LetterResp;
import com.dorrorel.gcp.db.net.ProvinceResp;
import com.dorrorel.gcp.db.net.StartInfoResp;
import com.dorrorel.gcp.db.net.service.CityService;
import com.dorrorel.gcp.model.AreaModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.BusProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * <p/>
 * 思路:
 * 1.先获取缓存的城市信息和城市版本号(local_version)
 * 2.获取网络返回信息(start:network_version)
 * 3.先判断城市是否有更新
 * 3.1若更新,则解析新的数据,并通知观察者更新 && 更新缓存信息(city_version:network_version)
 * 3.2若不更新,则不做操作
 * 4.判断热门城市是否有更新:
 * 4.1若更新,则更新数据并通知观察者更新 && 更新缓存信息(hot_city_version:hot_city_version)
 * 4.2判断城市是否更新：需要联动把热门城市数据拼接到新数据中并更新缓存(end)
 */

public class CityInitJob extends BaseJob {
    public static final String TAG = "CityInitJob";
    /**
     * Subscriptions for the version, full-city and hot-city requests; each is disposed before it
     * is replaced, and again in onCancel.
     */
    private Disposable mVersionDis;
    private Disposable mCityDis;
    private Disposable mHotCityDis;
    private CityService mService;

    public CityInitJob() {
        // The Retrofit-backed service is created once per job, when the job is constructed.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(CityService.class);
    }

    /**
     * The local step runs first and synchronously, so on a first launch it stores city_version 2
     * before the server versions are compared against it.
     */
    @Override
    public void onRun() throws Throwable {
        //先获取本地城市数据
        getLocalCityData();
        //获取网络上的城市版本信息,热门城市版本信息及其他配置信息
        getCityDataVersion();
    }

    /**
     * 获取本地城市信息:触发条件: 本地城市版本低于内置数据的版本
     */
    private void getLocalCityData() throws Throwable {
        //如果国家表不需要更新,直接不处理
        if (!checkUpdate("city_version", 2)) return;

        //先设置为未初始化完成!
        CityDbUtil.getInstance(AppUtils.getContext()).setAlreadyInit(false);

        // alreadyInit, cleared just above, stays false if reading or parsing throws, because it is
        // only set back to true after both tables are rewritten; such an exception ends onRun
        // before the server check, and BaseJob keeps the job from being rerun.
        String data = loadData();
        //清除所有城市表的城市信息
        CityModel.deleteAll();
        AreaModel.deleteAll();
        // analyseData builds one AreaModel per element of the JSON array, each carrying its own
        // city list filled by AreaModel.analyse.
        ArrayList<AreaModel> areas = analyseData(data);
        //插入AreaModel
        AreaModel.insertInTx(areas);
        //拼接所有城市,插入CityModel数据
        List<CityModel> cities = new ArrayList<>();
        // Areas are inserted before this loop; each city is then pointed at its area, and all
        // cities are inserted in one transaction.
        if (areas != null && areas.size() > 0) {
            for (AreaModel area : areas) {
                List<CityModel> alCityDbModel = area.getAlCityDbModel();
                if (alCityDbModel != null && alCityDbModel.size() > 0) {
                    for (CityModel city : alCityDbModel) {
                        city.setArea(area);
                    }
                    // Groups labelled 热门 (hot) keep the file's order; every other letter group is
                    // sorted by CityModel's natural ordering.
                    if (!area.getLetter().contains("热门")) {
                        //过滤掉热门城市,需要对组内数据进行排序
                        Collections.sort(alCityDbModel);
                    }
                    cities.addAll(alCityDbModel);
                }
            }
        }
        // Skipped when no area has cities, so an empty seed leaves the city table empty.
        if (cities.size() > 0) {
            CityModel.insertInTx(cities);
        }

        // Both versions are recorded as 2, the bundled data's version, so the server step
        // refetches either list only when the server reports a version above 2.
        CityDbUtil.getInstance(AppUtils.getContext()).setAlreadyInit(true);
        CityDbUtil.getInstance(AppUtils.getContext()).setVersion("city_version", 2);
        CityDbUtil.getInstance(AppUtils.getContext()).setVersion("hot_city_version", 2);

        // Observers get the parsed areas, hot group included, without waiting for the network.
        notifyCityData(areas);
    }

    /**
     * Wraps the area list in a CityInitEvent; every path that rewrites the tables ends here.
     */
    private void notifyCityData(List<AreaModel> alAreaDBModel) {
        CityInitEvent event = new CityInitEvent();
        event.alAreaDBModel = alAreaDBModel;
        BusProvider.getInstance().post(event);
    }

    /**
     * 获取城市更新版本信息,获取后更新本地数据
     */
    private void getCityDataVersion() {
        // A previous version request is disposed first, so only the newest subscription delivers a
        // result.
        dispose(mVersionDis);
        mVersionDis = mService.getAppstartInfo()
                .subscribe(new Consumer<Result<StartInfoResp>>() {
                    @Override
                    public void accept(Result<StartInfoResp> result) throws Exception {
                        // A failed or empty result, and any error passed to the second consumer,
                        // leave the tables and the stored versions untouched.
                        if (result != null && result.isSuccessful()) {
                            StartInfoResp resp = result.getResult();
                            if (resp == null) {
                                return;
                            }
                            int city_version = resp.getLocationVersion();
                            int hot_city_version = resp.getHotCityVersion();
                            // The two checks are independent: for example, stored 2/2 with server
                            // 3/2 refetches only the full list, while server 3/3 starts both
                            // requests, which may then run at the same time.
                            if (checkUpdate("city_version", city_version)) {
                                getCityData(city_version);
                            }
                            if (checkUpdate("hot_city_version", hot_city_version)) {
                                getHotCityData(hot_city_version);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 获取国家信息并更新本地数据
     *
     * @param cityVersion
     */
    private void getCityData(final int cityVersion) {
        dispose(mCityDis);
        mCityDis = mService.getLocationInfo()
                .subscribe(new Consumer<Result<CityDataResp>>() {
                    @Override
                    public void accept(Result<CityDataResp> result) throws Exception {
                        if (result != null && result.isSuccessful()) {
                            CityDataResp resp = result.getResult();
                            // convertData regroups the server's letter groups, so the area labels
                            // and their order come from the city names rather than from the
                            // response.
                            List<LetterResp> alLetter = resp.getList();
                            ArrayList<AreaModel> areas = convertData(alLetter);
                            // The hot cities currently stored are read before the tables are
                            // cleared and then placed as the first area, so the 热门 group survives
                            // the rewrite and stays ahead of the sorted letter groups.
                            List<CityModel> hotCities = CityModel.getHotCities();
                            AreaModel hot = new AreaModel();
                            hot.setLetter("热门");
                            hot.setAlCityDbModel(hotCities);
                            areas.add(0, hot);
                            //重新插入城市数据
                            CityModel.deleteAll();
                            AreaModel.deleteAll();
                            AreaModel.insertInTx(areas);
                            // Same linking pass as the seed, but the letter groups were already
                            // sorted by convertData.
                            List<CityModel> cities = new ArrayList<>();
                            if (areas.size() > 0) {
                                for (AreaModel area : areas) {
                                    List<CityModel> alCityDbModel = area.getAlCityDbModel();
                                    if (alCityDbModel != null && alCityDbModel.size() > 0) {
                                        for (CityModel city : alCityDbModel) {
                                            city.setArea(area);
                                        }
                                        cities.addAll(alCityDbModel);
                                    }
                                }
                            }
                            // city_version is saved only after this insert, so if anything throws
                            // earlier the old version stays and a later run of the job fetches
                            // again; hot_city_version is not changed here.
                            if (cities.size() > 0) {
                                CityModel.insertInTx(cities);
                            }
                            //更新本地城市版本
                            CityDbUtil.getInstance(AppUtils.getContext())
                                    .setVersion("city_version", cityVersion);
                            notifyCityData(areas);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 获取热门城市信息并且更新数据库
     *
     * @param hotCityVersion
     */
    private void getHotCityData(final int hotCityVersion) {
        dispose(mHotCityDis);
        mHotCityDis = mService.getHotCityInfo()
                .subscribe(new Consumer<Result<HotCityDataResp>>() {
                    @Override
                    public void accept(Result<HotCityDataResp> result) throws Exception {
                        if (result != null && result.isSuccessful()) {
                            HotCityDataResp resp = result.getResult();
                            if (resp == null) return;
                            List<CityResp> resps = resp.getCities();
                            if (resps == null) return;
                            // The existing hot area's id is looked up so the new hot cities attach
                            // to it; only the hot city rows are replaced, and the other areas'
                            // cities are kept.
                            long groupId = AreaModel.getHotId();
                            //清空CityModel中的热门城市并重新插入热门城市表
                            CityModel.deleteHotCities();
                            CityModel.insertOrUpdate(resps, groupId);
                            //更新本地版本信息
                            CityDbUtil.getInstance(AppUtils.getContext())
                                    .setVersion("hot_city_version", hotCityVersion);
                            // After the version is saved, every area's city list is reloaded from
                            // the tables, so the posted event matches what was stored.
                            List<AreaModel> areas = AreaModel.getAll();
                            int size = areas.size();
                            for (int i = 0; i < size; i++) {
                                AreaModel area = areas.get(i);
                                List<CityModel> cityDbModels = CityModel.getAll(area);
                                area.setAlCityDbModel(new ArrayList<>(cityDbModels));
                            }
                            //通知更新缓存信息
                            notifyCityData(areas);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 判断缓存是否需要更新
     *
     * @param key     要判断版本号的key
     * @param girlSid 最新版本号
     * @return true:需要更新, false:无需更新
     */
    private boolean checkUpdate(String key, int girlSid) {
        // Returns true only when the stored version is strictly lower: a stored 2 with latest 3
        // gives true, and with latest 2 or 1 gives false.
        int version = CityDbUtil.getInstance(AppUtils.getContext()).getVersion(key);
        return version < girlSid;
    }

    /**
     * 装载数据
     *
     * @return json 字符串
     * @throws IOException 装载数据异常
     */
    private String loadData() throws IOException {

        // 获取文件
        InputStream fis = AppUtils.getContext().getAssets().open("city.json");
        // The asset is decoded as UTF-8.
        BufferedReader bis = new BufferedReader(new InputStreamReader(fis, "utf-8"));
        StringBuilder buffer = new StringBuilder();
        String s;
        // readLine strips line breaks and the lines are joined without them; JSON needs none of
        // them between its tokens.
        while ((s = bis.readLine()) != null)
            buffer.append(s);
        String result = buffer.toString();
        bis.close();
        fis.close();
        // 返回读取到的文件内容
        return result;
    }

    /**
     * 解析数据库中原始的城市数据
     *
     * @param json
     * @return
     * @throws JSONException
     */
    private ArrayList<AreaModel> analyseData(String json) throws JSONException {
        ArrayList<AreaModel> areas = new ArrayList<>();
        // The file's top level must be a JSON array; each element becomes one area through
        // AreaModel.analyse, in file order.
        JSONArray jArea = new JSONArray(json);
        for (int i = 0; i < jArea.length(); i++) {
            JSONObject jsonObject = jArea.optJSONObject(i);
            AreaModel area = new AreaModel();
            areas.add(area.analyse(jsonObject));
        }
        return areas;
    }

    /**
     * 根据网络模型获取首字母及其对应的城市信息
     *
     * @param alLetter 网络获取的城市连接数组
     * @return
     */
    private ArrayList<AreaModel> convertData(List<LetterResp> alLetter) {
        ArrayList<AreaModel> models = new ArrayList<>();
        Map<String, List<CityModel>> map = new HashMap<>();
        // A null or empty letter list yields an empty result, to which getCityData still adds the
        // hot area.
        boolean isLetterListUsable = checkListUsable(alLetter);
        if (isLetterListUsable) {
            //遍历字母数组
            for (LetterResp letterResp : alLetter) {
                String letter = letterResp.getLetter();
                List<ProvinceResp> provinces = letterResp.getProvinces();
                if (checkListUsable(provinces)) {
                    //省份数组是否可用
                    for (ProvinceResp province : provinces) {
                        String provinceId = province.getId();
                        String provinceName = province.getName();
                        List<CityResp> cities = province.getCities();
                        if (checkListUsable(cities)) {
                            //城市数组是否可用
                            for (CityResp city : cities) {
                                //使用城市简称首字母来判断是否属于一个组,网络返回数据的首字母可以忽略
                                String fulPinYin = city.getSimplifiedName();
                                String thisLetter;
                                // Server groups whose letter contains 热门 keep that label; for any
                                // other group the key is the uppercased first character of the
                                // simplified name, so "shanghai" goes to "S" whatever letter the
                                // server sent.
                                if (letter.contains("热门")) {
                                    //网络返回的数据,热门城市不属于首字母
                                    thisLetter = letter;
                                } else {
                                    thisLetter = fulPinYin.substring(0, 1).toUpperCase();
                                }

                                CityModel model = new CityModel();
                                model.setCityId(city.getId());
                                model.setCityName(city.getName());
                                model.setProvinceId(provinceId);
                                model.setProvince(provinceName);
                                model.setCityNameFull(city.getFullName());
                                model.setCityNameSimplified(city.getSimplifiedName());
                                model.setLetter(thisLetter);
                                // Cities sharing a key collect in one list, in response order,
                                // across all provinces and server letter groups.
                                if (map.containsKey(thisLetter)) {
                                    List<CityModel> temp = map.get(thisLetter);
                                    temp.add(model);
                                } else {
                                    List<CityModel> temp = new ArrayList<>();
                                    temp.add(model);
                                    map.put(thisLetter, temp);
                                }
                            }
                        }
                    }
                }
            }
        }
        //对集合进行排序
        Set<String> strings = map.keySet();
        // HashMap iteration order is arbitrary, but the finished areas are sorted by AreaModel's
        // ordering before they are returned, so the final order does not depend on it.
        for (String key : strings) {
            List<CityModel> alCity = map.get(key);
            //排序
            if (!key.contains("热门"))//若是热门城市,不需要排序
                Collections.sort(alCity);
            AreaModel model = new AreaModel();
            model.setAlCityDbModel(alCity);
            model.setLetter(key);
            models.add(model);
        }
        Collections.sort(models);
        return models;
    }

    /**
     * 判断集合是否可用
     *
     * @param list
     * @return
     */
    private boolean checkListUsable(List list) {
        // Null and empty lists both count as unusable.
        return list != null && list.size() > 0;
    }


    /**
     * Cancelling disposes all three request subscriptions, so a late response no longer rewrites
     * the tables.
     */
    @Override
    protected void onCancel() {
        super.onCancel();
        dispose(mVersionDis);
        dispose(mCityDis);
        dispose(mHotCityDis);
    }

    private void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Event posted on BusProvider; alAreaDBModel is the full area list, with each area's cities
     * attached.
     */
    public static class CityInitEvent {
        public List<AreaModel> alAreaDBModel;
    }
}
