/*
 * Callbacks for confirming conditions, which passes nothing, and for opening them, which passes a
 * Condition list.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.List;

public interface ConditionConfirmListener {

	void onConditionsConfirmed();

	void onConditionsOpened(List<Condition> conditions);
}
