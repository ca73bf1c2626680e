/*
 * View contract for the comparison car list, which ComparisionDetailCarListPresenter drives: the
 * view shows either a list of Comparision entries or an empty state.
 */
package com.dorrorel.gcp.ui.car.interactor.comparision;

import com.dorrorel.gcp.ui.car.data.comparision.Comparision;

import java.util.List;

public interface ComparisionDetailCarListInteractor {

    void showList(List<Comparision> list);

    void showEmpty();
}
