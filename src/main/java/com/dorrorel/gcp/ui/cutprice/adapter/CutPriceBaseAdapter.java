/*
 * Abstract list adapter contract: subclasses take a sort order and a replacement list of cut-price
 * models through update.
 */
package com.dorrorel.gcp.ui.cutprice.adapter;

import android.widget.BaseAdapter;

import com.dorrorel.gcp.model.CutPriceRakingModel;

import java.util.List;

public abstract class CutPriceBaseAdapter extends BaseAdapter {
    /**
     * 更新数据.
     *
     * @param order      排序规则
     * @param modelLists model
     */
    public abstract void update(int order, List<CutPriceRakingModel> modelLists);
}
