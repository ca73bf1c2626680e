/*
 * Loads a car series through a JSON cache and passes the parsed result to a CarSeriesHandlerNew on
 * the main thread. The constructor takes the handler from the fragment and the cache from the
 * view. doInBackground fetches JSON for the URL in params[0] and parses it with analyze.
 * onPostExecute then sends either a success message carrying the SeriesInfo or an empty failure
 * message. This task reports through Handler messages rather than a listener. A cache entry that
 * fails to parse is deleted so the next run does not reuse it.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.ImgColor;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.view.CarsView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSeriesCarsTaskNew extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = CarSeriesCarsTaskNew.class.getSimpleName();

    // 主线程Handler
    private CarSeriesHandlerNew mHandler;

    private GCP_JsonCacheUtils mCacheUtils;

    // 抽象车系解析
    private SeriesInfo mSeriesInfo = new SeriesInfo();

    /**
     * Both arguments must be non-null and already hold their handler and cache, since each is read
     * only once, here.
     */
    public CarSeriesCarsTaskNew(CarsView carsView, CarSeriesFragment carSeriesActivity) {
        this.mHandler = carSeriesActivity.getHandler();
        this.mCacheUtils = carsView.getJsonCache();
    }

    /**
     * When the task is cancelled, AsyncTask calls this instead of onPostExecute, so the handler
     * receives neither message.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.i(TAG, "------任务被强行终止------");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        Logger.i(TAG, "车系URL：" + url);
        String json = mCacheUtils.getJson("comm",url,false);
        // A null from the cache falls through to return false, which becomes the failure message.
        if(json != null){
        try {
            mSeriesInfo = analyze(json);
            return true;
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (JSONException e) {
        	e.printStackTrace();
			Logger.i(TAG, "删除错误的缓存");
			mCacheUtils.deletJsonByName("comm", url);
        } catch (NumberFormatException e) {
        	e.printStackTrace();
			Logger.i(TAG, "删除错误的缓存");
			mCacheUtils.deletJsonByName("comm", url);
        }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Logger.i(TAG, "------任务执行成功------");
            Message msg = new Message();
            msg.what = CarSeriesHandlerNew.LOAD_CARS_SUCCESS;
            msg.obj = mSeriesInfo;
            mHandler.sendMessage(msg);
        } else {
            Logger.i(TAG, "------任务执行失败------");
            mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_CARS_FAILED);
        }
    }

    /**
     * Builds a SeriesInfo from the root object's fields, defaulting each absent or null scalar to
     * "" or 0, or SubSeriesId to null. A null json gives an empty SeriesInfo. Key names must match
     * as written, such as "bname", "serieId" and "SubSeriesId" with its capital S.
     */
    public static SeriesInfo analyze(String json) throws IOException, JSONException  {
        SeriesInfo seriesInfo = new SeriesInfo();
        if (json != null) {
            JSONObject rootObj = new JSONObject(json);
            List<SubSeries> subList = new ArrayList<SubSeries>();
            seriesInfo.setMsgId(!rootObj.isNull("msgId") ? rootObj.getString("msgId") : "");
            seriesInfo.setName(!rootObj.isNull("name") ? rootObj.getString("name") : "");
            seriesInfo.setBrandName(!rootObj.isNull("bname") ? rootObj.getString("bname") : "");
            seriesInfo.setLevelName(!rootObj.isNull("level_name") ? rootObj.getString("level_name") : "");
            seriesInfo.setClubId(!rootObj.isNull("clubid") ? rootObj.getString("clubid") : "");
            seriesInfo.setPrice(!rootObj.isNull("price") ? rootObj.getString("price") : "");
            seriesInfo.setImage(!rootObj.isNull("image") ? rootObj.getString("image") : "");
            seriesInfo.setImageNum(!rootObj.isNull("imageNum") ? rootObj.getInt("imageNum") : 0);
            seriesInfo.setBigImgUrl(rootObj.isNull("imageBigUrl") ? "" : rootObj.getString("imageBigUrl"));
            seriesInfo.setSubSeriesNum(!rootObj.isNull("subSeriesNum") ? rootObj.getInt("subSeriesNum") : 0);
            seriesInfo.setSubSeriesId(rootObj.isNull("SubSeriesId") ? null : rootObj.getString("SubSeriesId"));
            // Unlike the scalar fields, "subSeries" and each entry's "cars" are required:
            // getJSONArray throws JSONException when either is missing.
            for(int i=0;i<rootObj.getJSONArray("subSeries").length();i++){
            	JSONObject subSeriesJson = rootObj.getJSONArray("subSeries").getJSONObject(i);
            	SubSeries subSeries = new SubSeries();
            	List<Cars>carsList = new ArrayList<Cars>();
            	subSeries.setSeriesName(!subSeriesJson.isNull("seriesName") ? subSeriesJson.getString("seriesName") : "");
            	subSeries.setCarNum(!subSeriesJson.isNull("carNum") ? subSeriesJson.getInt("carNum") : 0);
            	subSeries.setSeriesId(!subSeriesJson.isNull("serieId") ? subSeriesJson.getString("serieId") : "");
            	for(int j=0;j<subSeriesJson.getJSONArray("cars").length();j++){
            		JSONObject carsJson = subSeriesJson.getJSONArray("cars").getJSONObject(j);
            		Cars car = new Cars();
            		car.setId(!carsJson.isNull("id") ? carsJson.getString("id") : "");
            		car.setName(!carsJson.isNull("name") ? carsJson.getString("name") : "");
            		car.setPrice(!carsJson.isNull("price") ? carsJson.getString("price") : "");
            		car.setGuidePrice(!carsJson.isNull("guidePrice") ? carsJson.getString("guidePrice") : "");
            		car.setImgUrl(!carsJson.isNull("imgUrl") ? carsJson.getString("imgUrl") : "");
            		car.setEngine(!carsJson.isNull("engine") ? carsJson.getString("engine") : "");
            		car.setTransmission(!carsJson.isNull("transmission") ? carsJson.getString("transmission") : "");
            		carsList.add(car);
            	}
            	subSeries.setCars(carsList);
            	subList.add(subSeries);
            }
            seriesInfo.setSubSeries(subList);

            //车系实拍图片
            JSONArray jsonTabArr = rootObj.isNull("imageColor") ? null : rootObj.getJSONArray("imageColor");
            List<ImgColor> list = new ArrayList<ImgColor>();
            for (int i = 0; jsonTabArr != null && i < jsonTabArr.length(); i++) {
                JSONObject imgColor = jsonTabArr.getJSONObject(i);
                String url = imgColor.isNull("imageColorUrl") ? "" : imgColor.getString("imageColorUrl");
                // Entries whose url is empty or the text "null" are skipped, so they count toward
                // neither the list nor the total.
                if (TextUtils.isEmpty(url) || "null".equals(url)) {
                    continue;
                }
                ImgColor item = new ImgColor();
                // Colour channels arrive as strings, so "255" becomes 255. A non-numeric value
                // throws NumberFormatException, which doInBackground handles by dropping the
                // cache.
                item.setRed(imgColor.isNull("red") ? 0 : Integer.parseInt(imgColor.getString("red")));
                item.setBlue(imgColor.isNull("blue") ? 0 : Integer.parseInt(imgColor.getString("blue")));
                item.setGreen(imgColor.isNull("green") ? 0 : Integer.parseInt(imgColor.getString("green")));
                item.setImgUrl(url);
                list.add(item);
            }
            seriesInfo.setColors(list);
            // Counts only kept entries: three colours with one empty url give 2.
            seriesInfo.setImgColorNum(list.size());
        }
        return seriesInfo;
    }

}
