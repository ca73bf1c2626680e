/*
 * Searches the local car_search table for a keyword and posts the matches on the bus as a
 * SearchCarEvent carrying the keyword and the list. getDataFromDB tries three strategies, each
 * only when the one before it found nothing. The first is a LIKE match on series names, their
 * pinyin forms and the sub-brand name. The second matches aliases, then feeds the resulting series
 * names into a union of name matches. The third scans in memory for brand names contained in the
 * keyword. Raw queries use ActiveAndroid's database and are mapped to models by getListForCursor,
 * ordered by sub_brand_id and then series_id.
 */
package com.dorrorel.gcp.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dorrorel.gcp.model.SearchCarSeriesDbModel;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现搜索功能业务逻辑
 */
public class SearchCarJob extends BaseJob{

    /**
     * Inserted into LIKE patterns as is, so % and _ in the keyword act as wildcards, and an empty
     * keyword gives the pattern %%, which matches every non-null value.
     */
    private String mKeyWord;

    public SearchCarJob(String keyWord){
        mKeyWord = keyWord;
    }

    /**
     * The posted list is never null, because every strategy returns a new list; when nothing
     * matched it is empty.
     */
    @Override
    public void onRun() throws Throwable {
        List<SearchCarSeriesDbModel> mListSearch = getDataFromDB(mKeyWord);
        SearchCarEvent event = new SearchCarEvent();
        event.keyWord = mKeyWord;
        event.listSearch = mListSearch;
        BusProvider.getInstance().post(event);
    }

    /**
     * Fills only the series fields and the sub-brand name; brand fields stay unset on the returned
     * models, even for queries that select every column.
     */
    private List<SearchCarSeriesDbModel> getListForCursor(Cursor cursor){
        List<SearchCarSeriesDbModel> listData = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()){
                SearchCarSeriesDbModel carSeriesDbModel = new SearchCarSeriesDbModel();
                carSeriesDbModel.setSubBrandName(cursor.getString(cursor.getColumnIndex("sub_brand_name")));
                carSeriesDbModel.setSeriesId(cursor.getInt(cursor.getColumnIndex("series_id")));
                carSeriesDbModel.setSeriesName(cursor.getString(cursor.getColumnIndex("series_name")));
                carSeriesDbModel.setSeriesAlias(cursor.getString(cursor.getColumnIndex("series_alias")));
                carSeriesDbModel.setSeriesNameAll(cursor.getString(cursor.getColumnIndex("series_name_all")));
                carSeriesDbModel.setSeriesNameBreviary(cursor.getString(cursor.getColumnIndex("series_name_breviary")));
                listData.add(carSeriesDbModel);
            }
        }
        return listData;
    }
    /**
     * Collects only series_name values, which become the search terms for queryPrecisionForSeries.
     */
    private List<String> getListSeriesForCursor(Cursor cursor){
        List<String> listData = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()){
                listData.add(cursor.getString(cursor.getColumnIndex("series_name")));
            }
        }
        return listData;
    }

    /**
     * 查询精准搜索
     */
    private List<SearchCarSeriesDbModel> queryPrecision(String keyword){
        // distinct removes duplicate rows over the selected columns. All four placeholders get the
        // same %keyword% pattern, so keyword ab matches a series_name such as Xabc.
        String sql = "select distinct series_id, series_name, series_alias, series_name_all, series_name_breviary, sub_brand_name"
                + " from car_search"
                + " where series_name like ?"
                + " or series_name_all like ?"
                + " or series_name_breviary like ?"
                + " or sub_brand_name like ?"
                + " order by sub_brand_id , series_id asc";
        SQLiteDatabase mDataBase = ActiveAndroid.getDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(mDataBase, sql, 
                new String[]{"%" + keyword + "%", "%" + keyword + "%","%" + keyword + "%","%" + keyword + "%"});
        List<SearchCarSeriesDbModel> listData;
        try {
            listData = getListForCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listData;
    }

    /**
     * Builds one select per series name, joined by union, with four placeholders each. For
     * example, 3 names give 3 selects and 12 arguments, where argument i*4+j belongs to name i.
     * union also drops rows repeated across the selects, and getDataFromDB only calls this with a
     * non-empty list.
     */
    private List<SearchCarSeriesDbModel> queryPrecisionForSeries(List<String> listSeries){
        int LIKE_NUMBER = 4;
        String[] selectionArgs = new String[listSeries.size() * LIKE_NUMBER];
        for(int i = 0; i < listSeries.size(); i++){
            for(int j = 0; j < LIKE_NUMBER; j++){
                selectionArgs[i * LIKE_NUMBER + j] = "%" + listSeries.get(i) + "%";
            }
        }
        StringBuilder sql = new StringBuilder();
        for(int i = 0; i < listSeries.size(); i++){
            if (i != 0){
                sql.append(" union ");
            }
            sql.append("select distinct * from car_search");
            sql.append(" where ");
            sql.append("series_name like ? or series_name_all like ?"
                    + " or series_name_breviary like ? or sub_brand_name like ?");
        }
        // A single order by after the last select sorts the whole union.
        sql.append(" order by sub_brand_id , series_id asc");
        SQLiteDatabase mDataBase = ActiveAndroid.getDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(mDataBase, sql.toString(), selectionArgs);
        List<SearchCarSeriesDbModel> listData = getListForCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listData;
    }
    private List<String> querySeriesAndBrandAlias(String keyword){
        // Matches series or brand aliases and returns only their series names, which the caller
        // expands into full rows.
        String sql = "select distinct series_name from car_search"
                + " where series_alias like ?"
                + " or brand_alias like ?"
                +" order by sub_brand_id , series_id asc";
        SQLiteDatabase mDataBase = ActiveAndroid.getDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(mDataBase, sql, new String[]{"%" + keyword + "%", "%" + keyword + "%"});
        List<String> listData = getListSeriesForCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listData;
    }
    private List<SearchCarSeriesDbModel> queryContainsBrand(String keyword){
        // Loads every stored series and filters in Java, because the test is the reverse of LIKE:
        // the keyword must contain the brand name. For example, keyword xy 3 contains brand XY,
        // ignoring case.
        List<SearchCarSeriesDbModel> models = new Select().from(SearchCarSeriesDbModel.class).orderBy(
                "sub_brand_id , series_id asc").execute();
        List<SearchCarSeriesDbModel> listData = new ArrayList<>();
        if (models != null && models.size() > 0){
            for (SearchCarSeriesDbModel searchCarSeriesDbModel : models){
                // Rows with an empty brand name are skipped; an empty string is contained in every
                // keyword and would otherwise match everything.
                if (!TextUtils.isEmpty(searchCarSeriesDbModel.getBrandName()) && keyword.toLowerCase().contains(searchCarSeriesDbModel.getBrandName().toLowerCase())){
                    listData.add(searchCarSeriesDbModel);
                }
            }
        }
        return listData;
    }

    // Falls back from name matches to alias matches, then to brand names contained in the keyword.
    private List<SearchCarSeriesDbModel> getDataFromDB(String searchStr){
        // queryPrecision never returns null, so here only the empty check matters.
        List<SearchCarSeriesDbModel> listSearch = queryPrecision(searchStr);
        if (listSearch == null || listSearch.size() == 0){
            List<String> listData = querySeriesAndBrandAlias(searchStr);
            if (listData != null && listData.size() > 0){
                // The empty result is replaced only when some alias matched; otherwise the empty
                // list falls through to the brand scan.
                listSearch = queryPrecisionForSeries(listData);
            }
        }
        if (listSearch == null || listSearch.size() == 0){
            listSearch = queryContainsBrand(searchStr);
        }
        return listSearch;
    }

    /**
     * Both fields are public and set in onRun just before posting.
     */
    public class SearchCarEvent{
        public String keyWord;
        public List<SearchCarSeriesDbModel> listSearch;
    }

}
