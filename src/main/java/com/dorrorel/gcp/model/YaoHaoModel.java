/*
 * Wraps a stored YaoHaoInDb entity (number, city code, name, time and result) and manages its rows
 * in the local database. Instance accessors read and write the wrapped entity, and static methods
 * query, save and delete through dao(). The AsyncTask helpers run a query or an insert on a
 * background thread, then pass the result to a callback. Saves and deletes act on the wrapped
 * entity, so changes made through setters reach the database only after insertOrUpdate.
 */
package com.dorrorel.gcp.model;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dorrorel.data.local.dao.YaoHaoInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.push.YaoHaoInDb;

import java.util.ArrayList;
import java.util.List;

public class YaoHaoModel {

    /**
     * Cap on saved entries per city; InsertTask refuses an insert when that city's count is
     * exactly 20.
     */
    public static final int MAX_COUNT = 20;

    /**
     * The wrapped entity: setters write into it directly, and insertOrUpdate and deleteMe pass
     * this same object to the DAO.
     */
    private YaoHaoInDb source;

    public YaoHaoModel() {
        this.source = new YaoHaoInDb();
    }

    /**
     * Builds an unsaved entity from the given values, filling the other constructor slots with
     * null and -1L.
     */
    public YaoHaoModel(String number, String presetName, String cityCode, int result) {
        this.source = new YaoHaoInDb(null, number, -1L, cityCode, presetName, result);
    }

    public YaoHaoModel(YaoHaoInDb source) {
        this.source = source;
    }

    public String getNumber() {
        return source.getNumber();
    }

    public void setNumber(String number) {
        source.setNumber(number);
    }

    public long getTime() {
        return source.getTime();
    }

    public void setTime(long time) {
        source.setTime(time);
    }

    public String getName() {
        return source.getName();
    }

    public void setName(String name) {
        source.setName(name);
    }

    public String getCityCode() {
        return source.getCityCode();
    }

    public void setCityCode(String cityCode) {
        source.setCityCode(cityCode);
    }

    public int getResult() {
        return source.getResult();
    }

    public void setResult(int result) {
        source.setResult(result);
    }

    @NonNull
    public static List<YaoHaoModel> getAll() {
        // Newest first by the Index property; the result is never null and is an empty list when
        // nothing is stored.
        List<YaoHaoInDb> list = dao().queryBuilder().orderDesc(YaoHaoInDbDao.Properties.Index).list();
        List<YaoHaoModel> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (YaoHaoInDb each : list) {
                result.add(new YaoHaoModel(each));
            }
        }
        return result;
    }

    /**
     * Starts a background query where id -1 loads every entry and any other id loads that city's
     * entries. It returns the task so the caller can cancel it, and a cancelled task does not call
     * the callback.
     */
    public static AsyncTask getAllFromDatabase(int id, QueryResultCallback callback){
        QueryTask task = new QueryTask(callback);
        task.execute(id);
        return task;
    }

    public static AsyncTask getAllFromDatabase(QueryResultCallback callback){
        QueryTaskNoCity task = new QueryTaskNoCity(callback);
        task.execute();
        return task;
    }

    /**
     * Runs InsertTask's checks and save in the background for this model; the callback receives OK
     * or the reason the insert was refused.
     */
    public AsyncTask insert(InsertResultCallback callback){
            InsertTask task = new InsertTask(callback);
            task.execute();
            return task;
    }

    @NonNull
    public static List<YaoHaoModel> getAllByCityId(long cityId) {
        List<YaoHaoInDb> list =
                dao().queryBuilder()
                .where(YaoHaoInDbDao.Properties.CityCode.eq(cityId))
                .orderDesc(YaoHaoInDbDao.Properties.Index).list();
        List<YaoHaoModel> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (YaoHaoInDb each : list) {
                result.add(new YaoHaoModel(each));
            }
        }
        return result;
    }

    /**
     * True when at least one row matches both the city code and the number.
     */
    public static boolean isNumberHasInserted(String number, String cityCode){
        List<YaoHaoInDb> list =
                dao().queryBuilder()
                .where(YaoHaoInDbDao.Properties.CityCode.eq(cityCode))
                .where(YaoHaoInDbDao.Properties.Number.eq(number)).list();
        return list!=null && list.size()>0;
    }

    public void insertOrUpdate() {
        YaoHaoModel.insertOrUpdate(this);
    }

    /**
     * Passes the wrapped entity to the DAO's save, the same path for new and existing rows.
     */
    public static void insertOrUpdate(YaoHaoModel model) {
        YaoHaoInDb source = model.source;
        dao().save(source);
    }

    /**
     * Collects the wrapped entities and saves them in one transaction; a null or empty list does
     * nothing.
     */
    public static void insertOrUpdateInTx(List<YaoHaoModel> modelList) {
        List<YaoHaoInDb> list = new ArrayList<>();
        if (modelList != null && modelList.size() > 0) {
            for (YaoHaoModel m : modelList) {
                list.add(m.source);
            }
        }
        if (list.size()>0) {
            dao().saveInTx(list);
        }
    }

    /**
     * Deletes rows matching both the city code and the number; the one-argument overload below
     * deletes that number in every city.
     */
    public static void deleteByCode(String cityCode, String yaohaoCode) {
        dao().queryBuilder().where(YaoHaoInDbDao.Properties.CityCode.eq(cityCode))
                .where(YaoHaoInDbDao.Properties.Number.eq(yaohaoCode)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static void deleteByCode(String number){
        dao().queryBuilder().where(YaoHaoInDbDao.Properties.Number.eq(number)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteMe() {
        dao().delete(source);
    }

    /**
     * Looks up the DAO from the session on every call, so these methods depend on
     * AppUtils.getContext() being available.
     */
    public static YaoHaoInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getYaoHaoInDbDao();
    }

    private static class QueryTask extends AsyncTask<Integer,Integer,List<YaoHaoModel>>{

        QueryResultCallback callback;

        public QueryTask(QueryResultCallback callback){
            this.callback = callback;
        }

        @Override
        protected List<YaoHaoModel> doInBackground(Integer... params) {
            // -1 selects all cities, so getAllFromDatabase(-1, cb) returns the same rows as the
            // overload without a city.
            int cityId = params[0];
            if(-1 == cityId){
                return getAll();
            } else {
                return getAllByCityId(cityId);
            }
        }

        @Override
        protected void onPostExecute(List<YaoHaoModel> yaoHaoModel) {
            super.onPostExecute(yaoHaoModel);
            // The callback is skipped once the task has been cancelled.
            if(isCancelled()) return;
            if(callback!=null){
                callback.result(yaoHaoModel);
            }
        }
    }

    private class InsertTask extends AsyncTask<Integer,Integer,InsertResultCallback.RESULT>{

        InsertResultCallback callback;

        public InsertTask(InsertResultCallback callback){
            this.callback = callback;
        }

        @Override
        protected InsertResultCallback.RESULT doInBackground(Integer... params) {

            // The stored city code is text, and a value Long.parseLong rejects, such as null or
            // letters, leaves cityCode at -1, so the limit check then counts rows for -1.
            String cityCodeStr = source.getCityCode();
            long cityCode = -1;
            try{
                cityCode = Long.parseLong(cityCodeStr);
            } catch (Exception e){
                //ignore
            }

            // The count limit is checked before the number, so a full city reports
            // FAIL_LOCALCOUNT_MAX even when the number is empty. With 20 rows stored for the city
            // the insert stops here, and with 19 it goes on.
            if(YaoHaoModel.getAllByCityId(cityCode).size()==MAX_COUNT){
                return InsertResultCallback.RESULT.FAIL_LOCALCOUNT_MAX;
            }

            if((source.getNumber()==null)||(source.getNumber().length()==0)){
                return InsertResultCallback.RESULT.FAIL_DATA_WRONG;
            }

            // Saves through the enclosing model, which is why InsertTask is not static: it reads
            // that instance's source.
            insertOrUpdate();
            return InsertResultCallback.RESULT.OK;
        }

        @Override
        protected void onPostExecute(InsertResultCallback.RESULT result) {
            super.onPostExecute(result);
            if(isCancelled()) return;
            if(callback!=null){
                callback.result(result);
            }
        }

    }

    private static class QueryTaskNoCity extends AsyncTask<Integer,Integer,List<YaoHaoModel>>{

        QueryResultCallback callback;

        public QueryTaskNoCity(QueryResultCallback callback){
            this.callback = callback;
        }

        @Override
        protected List<YaoHaoModel> doInBackground(Integer... params) {
            // Ignores params and always loads every entry, newest first.
            return getAll();
        }

        @Override
        protected void onPostExecute(List<YaoHaoModel> yaoHaoModel) {
            super.onPostExecute(yaoHaoModel);
            if(isCancelled()) return;
            if(callback!=null){
                callback.result(yaoHaoModel);
            }
        }
    }

    public interface QueryResultCallback{
        void result(List<YaoHaoModel> data);
    }

    public interface InsertResultCallback{

        /**
         * OK when saved, FAIL_LOCALCOUNT_MAX when the city already holds MAX_COUNT entries,
         * FAIL_DATA_WRONG when the number is null or empty.
         */
        enum RESULT{
            OK,
            FAIL_LOCALCOUNT_MAX,
            FAIL_DATA_WRONG,
        }

        void result(RESULT result);
    }
}
