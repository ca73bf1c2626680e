/*
 * Contract the presenter calls to move the brand screen between its loading, error and
 * sectioned-list states.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public interface ConditionsBrandsInteractor {

    void showProgress();

    void showError(String message);

    void showList(List<SectionPosition> list);


}
