/*
 * Static helpers for the dealer detail screen. setCarSeriesSelect picks which car series item is
 * expanded and records its index in a static field. convertListDealerModel wraps a DealerInfo into
 * a list of dealer list models. The static position fields are shared by every caller.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.SeriesItem;

import java.util.ArrayList;
import java.util.List;

public class DealerDetailHelper {



    /**
     * Static, so the value is shared across screens; seriesPosition is written only by
     * setCarSeriesSelect.
     */
    public static int brandPosition,seriesPosition;

    /**
     * Expands the first series by default. If a series has seriesId, for example the third item,
     * the first is collapsed, the third expanded and seriesPosition set to 2. With no match,
     * seriesPosition keeps its previous value.
     */
    public static List<SeriesItem> setCarSeriesSelect(List<SeriesItem> seriesList, int seriesId) {

        if (seriesList != null &&seriesList.size() > 0) {
            seriesList.get(0).isSpread=true;
            for (int i = 0; i < seriesList.size(); i++) {
                if (seriesId == seriesList.get(i).getSeriesId()) {
                    seriesList.get(0).isSpread=false;
                    seriesPosition=i;;
                    seriesList.get(i).isSpread = true;
                    break;
                }
            }
        }
        return seriesList;

    }
    private static int parseId(String str) {

        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }



    /**
     * Returns an empty list for null dealerInfo, and otherwise a single model carrying the
     * caller's dealerId.
     */
    public static List<DealerHomeListItemModel> convertListDealerModel(DealerInfo dealerInfo, int dealerId){
        List<DealerHomeListItemModel> models=new ArrayList<>();
        if(dealerInfo!=null){
            DealerHomeListItemModel homeListItemModel=new DealerHomeListItemModel();
            homeListItemModel.setExt(dealerInfo.getExt());
            homeListItemModel.setType(dealerInfo.getType());
            homeListItemModel.setAddress(dealerInfo.getAddress());
            homeListItemModel.setFullName(dealerInfo.getFullName());
            homeListItemModel.setShortName(dealerInfo.getShortName());
            homeListItemModel.setTelephone(dealerInfo.getTelephone());
            homeListItemModel.setLongitude(dealerInfo.getLongitude());
            homeListItemModel.setLatitude(dealerInfo.getLatitude());
            homeListItemModel.setDealerId(dealerId);
            models.add(homeListItemModel);
        }
        return models;
    }
}
