/*
 * Single callback that passes a new list of conditions to its listener.
 */
package com.dorrorel.gcp.ui.condition.view;

import com.dorrorel.gcp.ui.condition.data.Condition;

import java.util.List;

public interface ConditionsChangedListener {

    void onConditionsChanged(List<Condition> conditions);
}
