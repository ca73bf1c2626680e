/*
 * Declares two callbacks: a confirmation with no arguments, and one that receives a condition list
 * when conditions are opened.
 */
package com.dorrorel.gcp.ui.condition.view;

import com.dorrorel.gcp.ui.condition.data.Condition;

import java.util.List;

public interface ConditionConfirmListener {

    void onConditionsConfirmed();

    void onConditionsOpened(List<Condition> conditions);
}
