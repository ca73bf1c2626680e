/*
 * Keeps its own copy of a list of Condition entries so a caller can later test whether another
 * list differs from the stored one.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice;

import com.dorrorel.gcp.mvp.base.BaseInteractor;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class ConditionPricePresenter extends Presenter<BaseInteractor> {

    private List<Condition> mConditions = new ArrayList<>();

    public void setConditions(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
    }

    public List<Condition> getConditions() {
        return mConditions;
    }

    /**
     * Returns true when the given list differs in size, order or any element, using List.equals
     * and therefore Condition's own equals.
     */
    public boolean checkModified(List<Condition> conditions) {
        return !conditions.equals(mConditions);
    }


}
