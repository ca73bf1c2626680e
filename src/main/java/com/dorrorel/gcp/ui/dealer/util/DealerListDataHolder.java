/*
 * Holds one shared, process-wide list of dealer list items behind an eagerly created singleton.
 * Callers replace its contents with setListDealerModel, read the same live list through
 * getListDealerModel, and empty it with destroyData.
 */
package com.dorrorel.gcp.ui.dealer.util;

import com.dorrorel.gcp.model.DealerHomeListItemModel;

import java.util.ArrayList;
import java.util.List;

public class DealerListDataHolder {
    private DealerListDataHolder() {
    }

    /**
     * Created during class initialization; the constructor still runs the instance field
     * initializer, so the list below is non-null even though it is declared later.
     */
    private static final DealerListDataHolder mDataInstance = new DealerListDataHolder();

    public static DealerListDataHolder getDataInstance() {
        return mDataInstance;
    }

    /**
     * Returns the internal list itself, so later set or destroy calls change what earlier callers
     * hold.
     */
    public List<DealerHomeListItemModel> getListDealerModel() {
        return mListDealerModel;
    }

    /**
     * Replaces rather than appends: holding 5 items and passing 3 leaves 3; passing null or an
     * empty list leaves the holder empty.
     */
    public void setListDealerModel(List<DealerHomeListItemModel> list) {

        destroyData();
        if (list != null && list.size() > 0)
            mListDealerModel.addAll(list);
    }

    private List<DealerHomeListItemModel> mListDealerModel = new ArrayList<DealerHomeListItemModel>();

    public void destroyData() {

        if (mListDealerModel.size() > 0) {
            mListDealerModel.clear();
        }
    }
}
