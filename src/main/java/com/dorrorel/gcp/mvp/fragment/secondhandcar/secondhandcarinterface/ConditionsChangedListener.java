/*
 * Single callback that delivers the list of Condition values after they change.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.List;

public interface ConditionsChangedListener {

	void onConditionsChanged(List<Condition> conditions);

}
