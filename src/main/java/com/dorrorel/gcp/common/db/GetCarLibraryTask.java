/*
 * Fills the car_gcp table through DatabaseHelper on a background thread. A SharedPreferences flag
 * named per app version code chooses the source. Before the flag is set, the bundled
 * car_library.txt asset is read; after that, the table is cleared and the JSON comes from
 * GCP_JsonCacheUtils. analyzJson walks letters, brands, sub-brands and series, inserting one row
 * per series, and sets the flag once the walk ends. onPostExecute then stops the owning
 * DatabaseService and clears its task field.
 */
package com.dorrorel.gcp.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Pair;

import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.bean.CarBrand;
import com.dorrorel.gcp.bean.CarLetter;
import com.dorrorel.gcp.bean.CarSeries;
import com.dorrorel.gcp.bean.CarSubBrand;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCarLibraryTask extends AsyncTask<Object, Object, Object> {
	private GCP_JsonCacheUtils mJsonCache;
	SharedPreferences dbInfoData;
	Context context;
	DatabaseService service;
	DatabaseHelper databaseHelper;

	public GetCarLibraryTask(Context context, DatabaseService service) {
		this.context = context;
		this.service = service;
		mJsonCache = new GCP_JsonCacheUtils(context);
		databaseHelper = DatabaseHelper.getInstance(context, "gcp", null);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// If the package lookup fails, ver stays 0, so the preference files used are db_data0 and
		// db_data-1.
		int ver = 0;
		try {
			ver = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The file name carries the version code, so with version 5 the flag is read from
		// db_data5, and each new version starts with the flag unset.
		dbInfoData = context.getSharedPreferences("com.dorrorel.gcp.db_data" + ver,
				Context.MODE_PRIVATE);
		if (!dbInfoData.getBoolean("hasCreated", false)) {
			// Clears only the previous version's flags, for example db_data4 for version 5; older
			// files are left as they are.
			SharedPreferences oldDbInfoData = context
					.getSharedPreferences("com.dorrorel.gcp.db_data" + (ver - 1), Context.MODE_PRIVATE);
			SharedPreferences.Editor oldEditor = oldDbInfoData.edit();
			oldEditor.clear();
			oldEditor.commit();
			AssetManager assets = context.getAssets();
			try {
				InputStream inputStream;
				// This path does not clear the table before inserting.
				inputStream = assets.open("car_library.txt");
				if (inputStream != null) {
					String json = JsonParseUtils.getJsonString(inputStream);
					if (json != null) {
						analyzJson(json);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The table is emptied before the fetch, so if getJson returns null it stays empty
			// until a later run.
			databaseHelper.clearData();
			String json = mJsonCache.getJson("comm",
					"http://mi.carlib.example/interface/gcp/GetQueryBrandsNew.php", false);
			if (json != null) {
				analyzJson(json);
			}
			
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Stopping the service and nulling service.task lets the next start launch a fresh task.
		service.stopSelf();
		cancel(true);
		service.task = null;
	}

	private void analyzJson(String json) {
		List<Pair<String, List<CarBrand>>> result = new ArrayList<Pair<String, List<CarBrand>>>();
		try {
			JSONObject jObject = new JSONObject(json);
			JSONArray jArray;

			// isNull is true for a missing or null key; in that case nothing is inserted and the
			// flag stays unset.
			if (jObject.isNull("letters")) {
				jArray = null;
			} else {
				jArray = jObject.getJSONArray("letters");
			}
			if (jArray != null) {
				// 字母循环
				for (int i = 1; i < jArray.length(); i++) {
					JSONObject jLetter = jArray.getJSONObject(i);

					CarLetter carLetter = new CarLetter();
					carLetter.iBrandNum = jLetter.getInt("brandNum");
					carLetter.letter = jLetter.getString("letter");
					List<CarBrand> brands = new ArrayList<CarBrand>();
					carLetter.lstBrands = brands;
					Pair<String, List<CarBrand>> pair_letter = new Pair<String, List<CarBrand>>(
							jLetter.getString("letter").toUpperCase(
									Locale.getDefault()), brands);

					result.add(pair_letter);
					JSONArray jBrand = jLetter.getJSONArray("brands");
					for (int j = 0; j < jBrand.length(); j++) {
						JSONObject jObject_brand = jBrand.getJSONObject(j);
						CarBrand carBrand = new CarBrand();
						brands.add(carBrand);
						carBrand.sId = jObject_brand.getString("id");
						carBrand.iSubBrandNum = jObject_brand
								.getInt("subBrandNum");
						carBrand.sIcon = jObject_brand.getString("icon");
						carBrand.sKeyword = jObject_brand.getString("keyword");
						carBrand.sName = jObject_brand.getString("name");
						List<CarSubBrand> subBrands = new ArrayList<CarSubBrand>();
						carBrand.lstSubBrands = subBrands;

						// Brands without subBrands, and sub-brands without series, add no rows.
						if (!jObject_brand.isNull("subBrands")) {
							JSONArray jArraySubBrand = jObject_brand
									.getJSONArray("subBrands");
							for (int h = 0; h < jArraySubBrand.length(); h++) {
								JSONObject jObject_subBrand = jArraySubBrand
										.getJSONObject(h);
								CarSubBrand carSubBrand = new CarSubBrand();
								subBrands.add(carSubBrand);
								carSubBrand.iSeriesNum = jObject_subBrand
										.getInt("seriesNum");
								carSubBrand.sSubBrandId = jObject_subBrand
										.getString("subBrandId");
								carSubBrand.sSubBrandName = jObject_subBrand
										.getString("subBrandName");
								List<CarSeries> carSeries = new ArrayList<CarSeries>();
								carSubBrand.lstCarSeries = carSeries;

								if (!jObject_subBrand.isNull("series")) {
									JSONArray jArrayCar = jObject_subBrand
											.getJSONArray("series");
									for (int g = 0; g < jArrayCar.length(); g++) {
										JSONObject jObject_car = jArrayCar
												.getJSONObject(g);
										CarSeries car = new CarSeries();
										carSeries.add(car);
										car.iId = jObject_car.getInt("id");
										car.sName = jObject_car
												.getString("name");
										car.sIcon = jObject_car
												.getString("icon");
										car.sPrice = jObject_car
												.getString("price");
										// pname falls back to "" when subBrandName is null or
										// missing; bName takes the enclosing brand's name and is
										// stored as bname.
										car.pName = jObject_subBrand.isNull("subBrandName")? "" : jObject_subBrand
												.getString("subBrandName");
										car.bName = jObject_brand
												.getString("name");
										// Each series is inserted by its own call, so rows written
										// before a parse error stay in the table.
										databaseHelper.insert(car);
									}
								}
							}
						}
					}
				}
				// Reached only when the whole walk finishes without a JSONException, and this is
				// what marks the database as built for this version.
				SharedPreferences.Editor editor = dbInfoData.edit();
				editor.putBoolean("hasCreated", true);
				editor.commit();
				System.out.println("数据库插入完成~");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			result.clear();
			// The cached response is deleted, so the next fetch does not reuse JSON that failed to
			// parse.
			mJsonCache.deletJsonByName("comm",
					"http://mi.carlib.example/interface/gcp/GetQueryBrandsNew.php");
		}

	}
}
