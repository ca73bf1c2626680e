/*
 * Moves records kept in four legacy SharedPreferences files into YaoHaoModel rows, once:
 * migrateOldYaohaoData returns early when a flag in a separate preferences file is set, and
 * otherwise starts an AsyncTask. The task parses each stored entry, keeps the newest 20 per file,
 * hands them to YaoHaoModel.insertOrUpdateInTx, adds JPush tags for files that held data, and sets
 * the flag so later calls return early.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.utils.jpush.JPushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class YaoHaoDataMigrateFromOldversion {

    private static final String DATA_BEIJING = "yaohao_beijing"; //北京保存的历史数据
    private static final String DATA_GUANGZHOU = "yaohao_guangzhou"; //广州保存的历史数据
    private static final String DATA_TIANJIN = "yaohao_tianjin"; //天津保存的历史数据
    private static final String DATA_HANGZHOU = "yaohao_hangzhou"; //杭州保存的历史数据

    private static final String DATA_MIGRATED_SP = "YaoHaoDataMigrateFromOldversion",
            DATA_MIGRATED_SP_KEY = "key";

    /**
     * The flag is written only at the end of the task, so a call made before it finishes starts
     * another task.
     */
    public static void migrateOldYaohaoData(Context context){
        SharedPreferences sp = context.getSharedPreferences(DATA_MIGRATED_SP, Context.MODE_PRIVATE);
        if (sp.getBoolean(DATA_MIGRATED_SP_KEY, false)){
            return ;
        }
        new WorkTask(context).execute();
    }

    private static class WorkTask extends AsyncTask<Void, Void, Void> {
        private Context context;

        protected WorkTask(Context context) {
            // Keeps the application context so the running task does not hold the caller's
            // Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<YaoHaoModel> yaoHaoModelList = new ArrayList<>();
            List<YaoHaoModel> sonList = new ArrayList<>();
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < DATA_YAOHAO.length; i++) {
                sonList.clear();
                // Index i selects both the file DATA_YAOHAO[i] and its city code, so the two must
                // stay in the same order.
                String cityCode = "";
                if (i == 0){
                    cityCode = "475";
                }else if (i == 1){
                    cityCode = "347";
                }else if (i == 2){
                    cityCode = "484";
                }else if (i == 3){
                    cityCode = "153";
                }
                SharedPreferences sp = context.getSharedPreferences(DATA_YAOHAO[i], Context.MODE_PRIVATE);
                Map<String, ?> data = sp.getAll();
                for (Map.Entry<String, ?> entry :
                        data.entrySet()) {
                    // entry.toString() yields the "key=value" form, so the stored key and value
                    // are parsed as one string.
                    YaoHaoModel model = converOldToNew(entry.toString(), cityCode);
                    if (model != null){
                        sonList.add(model);
                    }
                }
                sortYaoHaoBean(sonList);
                // After the ascending sort the last 20 are the newest: 25 entries keep indexes 5
                // to 24.
                if (sonList.size() > 20){
                    sonList = sonList.subList(sonList.size() - 20, sonList.size());
                }
                // The tag depends only on the file holding entries, even if none of them parsed.
                if (data.size() > 0){
                    tags.add("yh" + cityCode);
                }
                // addAll copies the models, so clearing sonList on the next pass leaves
                // yaoHaoModelList intact.
                yaoHaoModelList.addAll(sonList);
            }
            // With nothing to save the flag is still set, so empty legacy files are not scanned
            // again.
            if (yaoHaoModelList.size() == 0){
                SharedPreferences sp = context.getSharedPreferences(DATA_MIGRATED_SP, Context.MODE_PRIVATE);
                sp.edit()
                        .putBoolean(DATA_MIGRATED_SP_KEY, true)
                        .commit();
                return null;
            }
            YaoHaoModel.insertOrUpdateInTx(yaoHaoModelList);
            if (tags.size() > 0){
                JPushManager.addTags(context, tags.toArray(new String[tags.size()]));
            }
            SharedPreferences sp = context.getSharedPreferences(DATA_MIGRATED_SP, Context.MODE_PRIVATE);
            sp.edit()
                    .putBoolean(DATA_MIGRATED_SP_KEY, true)
                    .commit();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private static class TimeAddCompare implements Comparator<YaoHaoModel> {

        @Override
        public int compare(YaoHaoModel o1, YaoHaoModel o2) {
            return Long.compare(o1.getTime(), o2.getTime());
        }
    }

    private static final String UNDERSCORE_SEPARATOR = "_";
    /**
     * split() takes a regular expression; this one matches a single slash.
     */
    private static final String SLASH_SEPARATOR = "\\/";
    private static final String EQUALS_SEPARATOR = "=";

    private static final String[] DATA_YAOHAO = new String[]{DATA_BEIJING, DATA_GUANGZHOU, DATA_TIANJIN, DATA_HANGZHOU};


    /**
     * "Li=a_123/1500" splits on the slash into "Li=a_123" and "1500", then on underscores into
     * "Li=a" and "123"; the name is the text before the first equals sign, giving name "Li",
     * number "123" and time 1500. Input that does not split into exactly two slash parts and at
     * least two underscore parts returns null, and a non-numeric time skips setTime.
     */
    private static YaoHaoModel converOldToNew(String origin, String cityCode){
        if (origin == null || origin.length() == 0){
            return null;
        }
        String[] keyAndTime = origin.split(SLASH_SEPARATOR);
        if (keyAndTime.length != 2){
            return null;
        }
        String key = keyAndTime[0];
        String time = keyAndTime[1];
        String[] valueArr = key.split(UNDERSCORE_SEPARATOR);
        String name = "";
        String number = "";
        if (valueArr.length >= 2){
            String[] fakeName = valueArr[0].split(EQUALS_SEPARATOR);
            if (fakeName.length > 0){
                name = fakeName[0];
            }else{
                return null;
            }
            number = valueArr[1];
        }else{
            return null;
        }
        YaoHaoModel yaoHaoModel = new YaoHaoModel(name, number, cityCode, 0);
        try{
            yaoHaoModel.setTime(Long.parseLong(time));
        }catch (NumberFormatException e){}

        return yaoHaoModel;
    }

    private static void sortYaoHaoBean(List<YaoHaoModel> yaoHaoModelList) {
        // 排序
        Collections.sort(yaoHaoModelList, new TimeAddCompare());
    }
}
