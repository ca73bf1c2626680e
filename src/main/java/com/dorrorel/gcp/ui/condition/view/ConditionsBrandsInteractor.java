/*
 * View contract driven by ConditionsBrandsPresenter: a progress state, error text, or the
 * sectioned brand list.
 */
package com.dorrorel.gcp.ui.condition.view;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public interface ConditionsBrandsInteractor {

    void showProgress();

    void showError(String message);

    void showList(List<SectionPosition> items);
}
