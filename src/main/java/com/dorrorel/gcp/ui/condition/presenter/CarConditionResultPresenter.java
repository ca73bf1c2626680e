/*
 * Stores the current filter conditions and turns them into a request body map. onConditionsChanged
 * and onConditionsCleared update the stored list and ask an attached view to reload. buildBody
 * copies the list and runs a fixed chain of builders, one per type. Each builder removes the
 * conditions it used from the copy and writes one key, joining same-type values with underscores.
 */
package com.dorrorel.gcp.ui.condition.presenter;

import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.view.CarConditionResultInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nucleus5.presenter.Presenter;

public class CarConditionResultPresenter extends Presenter<CarConditionResultInteractor> {

    private static final String TAG = CarConditionResultPresenter.class.getSimpleName();

    /**
     * This list is replaced in full on each change, never merged, and buildBody reads it.
     */
    private List<Condition> mConditions = new ArrayList<>();

    public void onConditionsChanged(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
        if (getView() != null)
            getView().reload();
    }

    /**
     * Reloads only when something was cleared, so clearing an already empty list causes no
     * refresh.
     */
    public void onConditionsCleared() {
        if (!mConditions.isEmpty()) {
            mConditions.clear();
            if (getView() != null)
                getView().reload();
        }
    }

    /**
     * action is set to 2 every time, and with no conditions that is the whole body. The copy lets
     * the builders shrink their list while mConditions stays intact. Example: brand values 3 and
     * 7, price 10_20 and energy 1 give pbid 3_7, price 10_20, working as an empty string and
     * energy 1. No later keys are written because the list is empty by then.
     */
    public Map<String, Object> buildBody() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", 2);
        if (!mConditions.isEmpty()) {
            List<Condition> list = new ArrayList<>(mConditions);
            buildBrands(params, list);
            buildPrice(params, list);
            buildWorking(params, list);
            buildEnergy(params, list);
            buildLevel(params, list);
            buildDisplacement(params, list);
            buildFrame(params, list);
            buildTransition(params, list);
            buildNation(params, list);
            buildChair(params, list);
            buildDriver(params, list);
            buildConfigs(params, list);
        }
        return params;
    }

    private void buildBrands(Map<String, Object> body, List<Condition> list) {
        appendParams(1, "pbid", body, list);
    }

    /**
     * This is kept apart from appendParams because the key depends on how many price conditions
     * there are. With none, no key is written.
     */
    private void buildPrice(Map<String, Object> body, List<Condition> list) {
        if (list.isEmpty()) return;
        List<Condition> prices = new ArrayList<>();
        for (Condition c : list) {
            if (c.getType() == 2)
                prices.add(c);
        }
        list.removeAll(prices);
        int count = prices.size();
        if (count == 1) {
            String price = prices.get(0).getValue();
            // a range value ("min_max") goes to "price", a single option to "multipleChoice"
            if (price.contains("_"))
                body.put("price", price);
            else
                body.put("multipleChoice", price);
        } else if (count > 1) {
            // Several price choices are joined, so values 1 and 3 become multipleChoice 1_3.
            StringBuilder builder = new StringBuilder();
            for (Condition c : prices) {
                append(builder, c.getValue());
            }
            body.put("multipleChoice", builder.toString());
        }
    }

    private void buildWorking(Map<String, Object> body, List<Condition> list) {
        appendParams(3, "working", body, list);
    }

    private void buildEnergy(Map<String, Object> body, List<Condition> list) {
        appendParams(4, "energy", body, list);
    }

    private void buildLevel(Map<String, Object> body, List<Condition> list) {
        appendParams(5, "level", body, list);
    }

    private void buildDisplacement(Map<String, Object> body, List<Condition> list) {
        appendParams(6, "displacement", body, list);
    }

    private void buildFrame(Map<String, Object> body, List<Condition> list) {
        appendParams(7, "frame", body, list);
    }

    private void buildTransition(Map<String, Object> body, List<Condition> list) {
        appendParams(8, "transition", body, list);
    }

    private void buildNation(Map<String, Object> body, List<Condition> list) {
        appendParams(9, "nation", body, list);
    }

    private void buildChair(Map<String, Object> body, List<Condition> list) {
        appendParams(10, "chair", body, list);
    }

    private void buildDriver(Map<String, Object> body, List<Condition> list) {
        appendParams(11, "drivetype", body, list);
    }

    private void buildConfigs(Map<String, Object> body, List<Condition> list) {
        appendParams(12, "config", body, list);
    }

    /**
     * Scans the remaining list and joins every value of the given type in list order. Matching
     * entries are removed through the iterator, which avoids a ConcurrentModificationException.
     * The key is written as an empty string when nothing matched. Only an already empty list skips
     * it.
     */
    private void appendParams(@Condition.Type int type, String key, Map<String, Object> body, List<Condition> list) {
        if (list.isEmpty()) return;
        StringBuilder builder = new StringBuilder();
        for (Iterator<Condition> iterator = list.iterator(); iterator.hasNext(); ) {
            Condition condition = iterator.next();
            if (condition.getType() == type) {
                append(builder, condition.getValue());
                iterator.remove();
            }
        }
        body.put(key, builder.toString());
    }

    /**
     * Puts an underscore before every value except the first, giving a_b_c.
     */
    private void append(StringBuilder builder, String value) {
        if (builder.length() == 0)
            builder.append(value);
        else {
            builder.append("_");
            builder.append(value);
        }
    }
}
