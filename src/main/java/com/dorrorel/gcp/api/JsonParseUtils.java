/*
 * Reads a byte stream into a string and turns JSON text into the app's bean objects: series info
 * with nested sub-series and cars, areas with their cities, a city name and id pair, series
 * images, and series cover images grouped by type. getJsonString, through readInputStream,
 * produces the text that the parse methods take. The parse methods share no state and can be
 * called in any order. parseSeriesInfoJSON lets JSONException reach its caller, while the other
 * four parsers catch it, print the trace and return null. Some methods fall back to "", 0 or -1
 * for a missing key, while others treat any missing key as an error.
 */
package com.dorrorel.gcp.api;

import com.dorrorel.gcp.bean.Area;
import com.dorrorel.gcp.bean.CarSeriesCoverImages;
import com.dorrorel.gcp.bean.CarSeriesCoverTypeImages;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.CityInfo;
import com.dorrorel.gcp.bean.SeriesImgInfo;
import com.dorrorel.gcp.bean.SeriesImgs;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.bean.SubSeries;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

	/**
	 * Returns the whole stream decoded with the platform default charset, or null if reading
	 * throws IOException; a null stream gives "", because readInputStream returns an empty array
	 * for it.
	 */
	public static String getJsonString(InputStream succedInputStream)
	{
		String json = null;
		try
		{
			json = new String(readInputStream(succedInputStream));

		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes both
	 * streams; a null stream is skipped and yields an empty array. Example: 2500 bytes read in
	 * full chunks arrive as 1024, 1024 and 452.
	 */
	public static byte[] readInputStream(InputStream instream) throws IOException {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		if (instream != null) {
			while ((len = instream.read(buffer)) != -1) {
				// Only the len bytes actually read are written, because the last chunk need not
				// fill the buffer.
				outstream.write(buffer, 0, len);
			}
			outstream.close();
			instream.close();
		}
		return outstream.toByteArray();
	}

	/**
	 * 该方法用来解析出车型信息的js数据
	 * @param json
	 * @throws IOException
	 * @throws JSONException
	 */
	static public SeriesInfo parseSeriesInfoJSON(String json)
			throws IOException, JSONException {
		// A null json returns this SeriesInfo with its fields unset rather than returning null.
		SeriesInfo seriesInfo = new SeriesInfo();

		if (json != null) {
			JSONObject seriesInfoObject = new JSONObject(json);

			List<SubSeries> subSeries = new ArrayList<SubSeries>();
			// Each scalar falls back to "" (0 for imageNum and subSeriesNum) when the key is
			// absent or JSON null, since isNull is true in both cases.
			seriesInfo.setMsgId(!seriesInfoObject.isNull("msgId") ? seriesInfoObject
					.getString("msgId") : "");
			seriesInfo.setName(!seriesInfoObject.isNull("name") ? seriesInfoObject
					.getString("name") : "");
			seriesInfo
					.setBrandName(!seriesInfoObject.isNull("bname") ? seriesInfoObject
							.getString("bname") : "");
			seriesInfo
					.setLevelName(!seriesInfoObject.isNull("level_name") ? seriesInfoObject
							.getString("level_name") : "");
			seriesInfo.setClubId(!seriesInfoObject.isNull("clubid") ? seriesInfoObject
					.getString("clubid") : "");
			seriesInfo.setPrice(!seriesInfoObject.isNull("price") ? seriesInfoObject
					.getString("price") : "");
			seriesInfo.setImage(!seriesInfoObject.isNull("image") ? seriesInfoObject
					.getString("image") : "");
			seriesInfo
					.setImageNum(!seriesInfoObject.isNull("imageNum") ? seriesInfoObject
							.getInt("imageNum") : 0);
			seriesInfo
					.setSubSeriesNum(!seriesInfoObject.isNull("subSeriesNum") ? seriesInfoObject
							.getInt("subSeriesNum") : 0);

			// 子车系的实体类

			for (int i = 0; i < seriesInfoObject.getJSONArray("subSeries")
					.length(); i++) {
				// "subSeries" is required: getJSONArray throws JSONException when it is missing,
				// and the exception reaches the caller. Each entry becomes a SubSeries with its
				// own car list, kept in array order.
				JSONObject subSeriesObject = seriesInfoObject.getJSONArray(
						"subSeries").getJSONObject(i);
				SubSeries subSeriesItem = new SubSeries();
				List<Cars> cars = new ArrayList<Cars>();
				subSeriesItem
						.setSeriesName(!subSeriesObject.isNull("seriesName") ? subSeriesObject
								.getString("seriesName") : "");
				subSeriesItem
						.setCarNum(!subSeriesObject.isNull("carNum") ? subSeriesObject
								.getInt("carNum") : 0);
				subSeriesItem
						.setSeriesId(!subSeriesObject.isNull("serieId") ?  subSeriesObject.getString("serieId") : "");

				// Every sub-series must carry a "cars" array, even an empty one, or the whole
				// parse throws; an empty array gives zero cars.
				for (int j = 0; j < subSeriesObject.getJSONArray("cars")
						.length(); j++) {
					JSONObject carsObject = subSeriesObject.getJSONArray("cars")
							.getJSONObject(j);
					Cars carsItem = new Cars();
					carsItem.setId(!carsObject.isNull("id") ? carsObject
							.getString("id") : "");
					carsItem.setName(!carsObject.isNull("name") ? carsObject
							.getString("name") : "");
					carsItem.setPrice(!carsObject.isNull("price") ? carsObject
							.getString("price") : "");
					carsItem.setGuidePrice(!carsObject.isNull("guidePrice") ? carsObject
							.getString("guidePrice") : "");
					carsItem.setImgUrl(!carsObject.isNull("imgUrl") ? carsObject
							.getString("imgUrl") : "");
					carsItem.setEngine(!carsObject.isNull("engine") ? carsObject
							.getString("engine") : "");
					carsItem.setTransmission(!carsObject.isNull("transmission") ? carsObject
							.getString("transmission") : "");
					cars.add(carsItem);
				}

				subSeriesItem.setCars(cars);
				subSeries.add(subSeriesItem);
			}

			seriesInfo.setSubSeries(subSeries);
		}

		return seriesInfo;

	}

	/**
	 * Builds one Area per "area" entry, each with a CityInfo list from its "cities" array, in
	 * array order. A null json returns null. Any JSON error also returns null and drops the partly
	 * filled list, including a missing areaId, name, cities, cityId or cityName.
	 */
	static public List<Area> parseJsonForArea(String json) {
		if (json == null) {
			return null;
		}
		JSONObject carInfoObject;
		List<Area> listRet = new ArrayList<Area>();
		try {
			carInfoObject = new JSONObject(json);
			JSONArray ja_area = carInfoObject.getJSONArray("area");
			for (int i = 0; i < ja_area.length(); i++) {
				// carInfoObject is reused for the root, then each area, then each city, so past
				// this point it no longer refers to the root.
				carInfoObject = ja_area.getJSONObject(i);
				Area area = new Area();
				// The Area is added before its fields are filled; the same reference is then
				// filled in place.
				listRet.add(area);
				area.strId = carInfoObject.getString("areaId");
				area.strName = carInfoObject.getString("name");
				area.listCityInfos = new ArrayList<CityInfo>();
				JSONArray ja_cityInfo = carInfoObject.getJSONArray("cities");
				for (int j = 0; j < ja_cityInfo.length(); j++) {
					CityInfo city = new CityInfo();
					area.listCityInfos.add(city);
					carInfoObject = ja_cityInfo.getJSONObject(j);
					city.strId = carInfoObject.getString("cityId");
					city.strName = carInfoObject.getString("cityName");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}		
		return listRet;
	}

	/**
	 * Returns a two-element array with cityName at index 0 and cityId at index 1, or null if
	 * either key is missing or the text is not a JSON object.
	 */
	static public String[] parseJsonForCity(String json) {
		String city[] = new String[2];
		JSONObject jObject;
		try {
			jObject = new JSONObject(json);
			city[0] = jObject.getString("cityName");
			city[1] = jObject.getString("cityId");

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}	
		return city;
	}

	/**
	 * Parses the car series images JSON.
	 * @param json
	 * @return
	 */
	static public SeriesImgs parseJsonForCarSeriesImages(String json)
	{
		// Every key is required: a missing imageNum, msgId, name or images array, or a missing
		// field in any image entry, returns null. Example: an "images" array of three objects
		// yields three SeriesImgInfo in the same order, and iImageNum is copied as given without
		// being checked against that count.
		SeriesImgs seriesImgs;
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(json);
			seriesImgs = new SeriesImgs();
			seriesImgs.seriesImgInfos = new ArrayList<SeriesImgInfo>();
			seriesImgs.iImageNum = jsonObject.getInt("imageNum");
			seriesImgs.strMsgId = jsonObject.getString("msgId");
			seriesImgs.strName = jsonObject.getString("name");
			for (int i = 0; i < jsonObject.getJSONArray("images").length(); i++)
			{
				JSONObject seriesImgInfosObject = jsonObject.getJSONArray("images").getJSONObject(i);
				SeriesImgInfo seriesImgInfosItem = new SeriesImgInfo();
				seriesImgInfosItem.strDigImag = seriesImgInfosObject.getString("imageBig");
				seriesImgInfosItem.strDescription = seriesImgInfosObject.getString("imageDesc");
				seriesImgInfosItem.strSmaillImg = seriesImgInfosObject.getString("imageSmall");
				seriesImgInfosItem.strWebUrl = seriesImgInfosObject.getString("imageUrl");
				seriesImgs.seriesImgInfos.add(seriesImgInfosItem);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
		return seriesImgs;
	}
	
	/**
	 * Parses the car series cover images JSON.
	 * @param json
	 * @return
	 */
	static public CarSeriesCoverImages pareJsonForCarSeriesCoverImages(String json)
	{
		// Returns null when the text cannot be read as a JSON object, when any read throws
		// JSONException, or when "typeinfo" is absent or JSON null, even though name and series
		// were already parsed. Other missing keys fall back to "" or -1.
		CarSeriesCoverImages data;
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray json_array;
			
			data = new  CarSeriesCoverImages();
			data.strName = !jsonObject.isNull("name")?(jsonObject.getString("name")):"";
			data.strSeries = !jsonObject.isNull("series")?(jsonObject.getString("series")):"";
			json_array = (!jsonObject.isNull("typeinfo"))?(jsonObject.getJSONArray("typeinfo")):null;
			if(json_array!=null)
			{
				data.list_typeImage = new ArrayList<CarSeriesCoverTypeImages>();
				for(int i=0;i<json_array.length();i++)
				{
					CarSeriesCoverTypeImages typeImages = new CarSeriesCoverTypeImages();
					data.list_typeImage.add(typeImages);
					
					JSONObject tempObject = json_array.getJSONObject(i);
					typeImages.strType = (!tempObject.isNull("type"))?(tempObject.getString("type")):"";
					typeImages.strImagenum = !tempObject.isNull("imagenum")?tempObject.getString("imagenum"):"";
					// -1 marks a missing typeid; imagenum is kept as a string.
					typeImages.iTypeId = (!tempObject.isNull("typeid"))?(tempObject.getInt("typeid")):(-1);
					// Without imagesList, typeImages.list stays null rather than empty, and
					// strSmallImg stays "".
					JSONArray infoArray = (!tempObject.isNull("imagesList"))?(tempObject.getJSONArray("imagesList")):null;
					if(infoArray!=null)
					{
						typeImages.list = new ArrayList<SeriesImgInfo>();
						for(int index=0;index<infoArray.length();index++)
						{
							SeriesImgInfo item = new SeriesImgInfo();
							typeImages.list.add(item);
							
							JSONObject infoObject = infoArray.getJSONObject(index);
							item.strDescription = !infoObject.isNull("imageDesc")?infoObject.getString("imageDesc"):"";
							item.strDigImag = !infoObject.isNull("imageBig")?infoObject.getString("imageBig"):"";
							item.strSmaillImg = !infoObject.isNull("imageSmall")?infoObject.getString("imageSmall"):"";
							// strSmallImg starts as "" and takes the first non-empty imageSmall in
							// the group; once it is set, later items skip the assignment. Example:
							// small images "", "a", "b" leave "a".
							item.strWebUrl = !infoObject.isNull("imageUrl")?infoObject.getString("imageUrl"):"";
							//获取第一张小图
							if("".equals(typeImages.strSmallImg))
								typeImages.strSmallImg = item.strSmaillImg;
						}
					}
				}
			}
			else {
				data = null;
			}
			
		} catch (JSONException e)
		{
			e.printStackTrace();
			data = null;
		}
		return data;
		
	}

}
