package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.condition.adapter.ConditionOptionsAdapter;

/**
 * The used-car "more filters" drawer: the options of ConditionFiltrateHelper under their titles
 * (age, mileage, level, body, displacement, gearbox, colour, source, other), three to a row, each
 * title across the whole row. The checked list holds every chosen condition, newest first; only
 * this drawer's options are toggled or reset here, brand, series and price stay as they were.
 */
public class ConditionFiltrateAdapter extends ConditionOptionsAdapter<Condition> {

    public ConditionFiltrateAdapter() {
        // Rows keep the helper's order, so each title comes before its options. Anything that is
        // not a Condition is cast to String, so another type throws.
        for (Object row : ConditionFiltrateHelper.buildConditions()) {
            if (row instanceof Condition) {
                addOption((Condition) row);
            } else {
                addTitle((String) row);
            }
        }
    }
}
