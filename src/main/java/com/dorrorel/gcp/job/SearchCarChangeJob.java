/*
 * Applies an update of the car series search data, held in a SearchCarListModel, to the local
 * database. onRun runs deleteCarSeries and then insertCarSeries inside one ActiveAndroid
 * transaction, so removals and inserts commit together. deleteCarSeries drops each listed series
 * id from both the series table and the search history table. insertCarSeries walks brands,
 * sub-brands and series, upserting each series by series_id and filling in the brand fields, the
 * sub-brand fields and their pinyin spellings. After both steps it stores the model's timestamp
 * and unsold count in SearchCarPreferences.
 */
package com.dorrorel.gcp.job;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.model.CarSearchHistoryDbModel;
import com.dorrorel.gcp.model.SearchCarBrandModel;
import com.dorrorel.gcp.model.SearchCarListModel;
import com.dorrorel.gcp.model.SearchCarSeriesDbModel;
import com.dorrorel.gcp.model.SearchCarSubBrandModel;
import com.dorrorel.gcp.utils.PinYinUtils;
import com.dorrorel.gcp.utils.preferences.SearchCarPreferences;

import java.util.List;

/**
 * 更新数据库
 */
public class SearchCarChangeJob extends BaseJob {
    public final static String TAG = SearchCarChangeJob.class.getSimpleName();
    /**
     * Update payload; when it is null, onRun does nothing.
     */
    private SearchCarListModel mSearchCarListModel;

    public SearchCarChangeJob(SearchCarListModel searchCarListModel) {
        mSearchCarListModel = searchCarListModel;
    }

    @Override
    public void onRun() throws Throwable {
        if (null != mSearchCarListModel) {
            try {
                ActiveAndroid.beginTransaction();
                deleteCarSeries();
                insertCarSeries();
                // Success is marked before the preference writes. The timestamp is stored only
                // when both database steps finished without throwing, and an exception during the
                // preference writes would still let endTransaction commit the data.
                ActiveAndroid.setTransactionSuccessful();
                SearchCarPreferences searchCarPreferences = SearchCarPreferences.getInstance(MyApplication.getContext());
                searchCarPreferences.setTimeStamp(mSearchCarListModel.getTimestamp());
                searchCarPreferences.setUnSaleCount(mSearchCarListModel.getUnSaleCount());
            } catch (Exception e) {
                // An exception from the delete or insert step skips setTransactionSuccessful, so
                // endTransaction rolls everything back and the stored timestamp keeps its old
                // value.
                e.printStackTrace();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Each id in the unsold list removes matching rows from both tables; for example, a list of 3
     * ids issues 6 delete statements, all inside the caller's transaction.
     */
    private void deleteCarSeries() {
        if (mSearchCarListModel.getListUnSales() != null && mSearchCarListModel.getListUnSales().size() > 0) {
            List<String> listUnSales = mSearchCarListModel.getListUnSales();
            for (int i = 0; i < listUnSales.size(); i++) {
                new Delete().from(SearchCarSeriesDbModel.class).where("series_id=?", listUnSales.get(i)).execute();
                new Delete().from(CarSearchHistoryDbModel.class).where("series_id=?", listUnSales.get(i)).execute();
            }
        }
    }

    private void insertCarSeries() {
        // With no brands there is nothing to insert, and any deletions already done still commit.
        if (mSearchCarListModel.getListBrand() == null || mSearchCarListModel.getListBrand().size() <= 0) {
            return;
        }
        List<SearchCarBrandModel> listBrand = mSearchCarListModel.getListBrand();
        for (int i = 0; i < listBrand.size(); i++) {
            SearchCarBrandModel carBrandModel = listBrand.get(i);
            String brandName = carBrandModel.getBrandName();
            if (carBrandModel.getListSubBrand() != null && carBrandModel.getListSubBrand().size() > 0) {
                List<SearchCarSubBrandModel> listSubBrand = carBrandModel.getListSubBrand();
                for (int j = 0; j < listSubBrand.size(); j++) {
                    SearchCarSubBrandModel carSubBrandModel = listSubBrand.get(j);
                    String subBrandName = carSubBrandModel.getSubBrandName();
                    if (carSubBrandModel.getListSeries() != null && carSubBrandModel.getListSeries().size() > 0) {
                        List<SearchCarSeriesDbModel> listSeries = carSubBrandModel.getListSeries();
                        for (int x = 0; x < listSeries.size(); x++) {
                            // Looks up the stored row by series_id, so a series already present is
                            // updated in place instead of being inserted again. A new series is
                            // saved from the incoming model object itself.
                            SearchCarSeriesDbModel carSeriesDbModel = new Select().from(SearchCarSeriesDbModel.class)
                                    .where("series_id = ?",
                                            listSeries.get(x).getSeriesId()).executeSingle();
                            if (carSeriesDbModel == null) {
                                carSeriesDbModel = listSeries.get(x);
                            } else {
                                // Only id, name and alias are copied from the incoming series; the
                                // brand and sub-brand fields are set below on both paths.
                                SearchCarSeriesDbModel temCarSeriesDbModel = listSeries.get(x);
                                carSeriesDbModel.setSeriesId(temCarSeriesDbModel.getSeriesId());
                                carSeriesDbModel.setSeriesName(temCarSeriesDbModel.getSeriesName());
                                carSeriesDbModel.setSeriesAlias(temCarSeriesDbModel.getSeriesAlias());
                            }
                            carSeriesDbModel.setBrandId(carBrandModel.getBrandId());
                            carSeriesDbModel.setBrandName(carBrandModel.getBrandName());
                            carSeriesDbModel.setBrandAlias(carBrandModel.getBrandAlias());
                            // Pinyin columns are written only for a non-empty name. An existing
                            // row whose incoming brand name is empty keeps its earlier pinyin
                            // values.
                            if (!TextUtils.isEmpty(brandName)) {
                                carSeriesDbModel.setBrandNameAll(PinYinUtils.getFullSpell(brandName));
                                carSeriesDbModel.setBrandNameBreviary(PinYinUtils.getFirstSpell(brandName));
                            }
                            carSeriesDbModel.setSubBrandId(carSubBrandModel.getSubBrandId());
                            carSeriesDbModel.setSubBrandName(carSubBrandModel.getSubBrandName());
                            if (!TextUtils.isEmpty(subBrandName)) {
                                carSeriesDbModel.setSubBrandNameAll(PinYinUtils.getFullSpell(subBrandName));
                                carSeriesDbModel.setSubBrandNameBreviary(PinYinUtils.getFirstSpell(subBrandName));
                            }
                            // Read back after the merge, so an updated row gets pinyin for its new
                            // series name.
                            String seriesName = carSeriesDbModel.getSeriesName();
                            if (!TextUtils.isEmpty(seriesName)) {
                                carSeriesDbModel.setSeriesNameAll(PinYinUtils.getFullSpell(seriesName));
                                carSeriesDbModel.setSeriesNameBreviary(PinYinUtils.getFirstSpell(seriesName));
                            }
                            carSeriesDbModel.save();
                        }
                    }
                }
            }
        }
    }

}
