/*
 * Holds the baseline of checked conditions the drawer was opened with. It answers whether a new
 * selection differs from that baseline.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate;

import com.dorrorel.gcp.mvp.base.BaseInteractor;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class ConditionFiltratePresenter extends Presenter<BaseInteractor> {

    /**
     * Holds the presenter's own copy of the references, so the caller can change its list
     * afterwards without moving the baseline.
     */
    private List<Condition> mConditions = new ArrayList<>();

    public void setConditions(List<Condition> conditions) {
        // Clearing before adding replaces the baseline rather than adding to it, and an empty list
        // gives an empty baseline.
        mConditions.clear();
        mConditions.addAll(conditions);
    }

    /**
     * List.equals needs the same size and pairwise equal elements in the same order. The same
     * conditions in a different order therefore count as modified.
     */
    public boolean checkModified(List<Condition> conditions) {
        return !conditions.equals(mConditions);
    }
}
