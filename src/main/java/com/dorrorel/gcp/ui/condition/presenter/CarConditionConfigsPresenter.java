/*
 * Keeps a copy of a condition list given through setConditions and reports whether a later list
 * differs from it. It never calls its view.
 */
package com.dorrorel.gcp.ui.condition.presenter;

import com.dorrorel.gcp.mvp.base.BaseInteractor;
import com.dorrorel.gcp.ui.condition.data.Condition;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class CarConditionConfigsPresenter extends Presenter<BaseInteractor> {

    private List<Condition> mConditions = new ArrayList<>();

    public void setConditions(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
    }

    public boolean checkModified(List<Condition> conditions) {
        // The check depends on order: List.equals needs the same size and equal elements at every
        // index.
        return !conditions.equals(mConditions);
    }
}
