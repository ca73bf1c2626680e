/*
 * View contract that ComparisionDetailPresenter drives: a loading state, the first list, a rebuilt
 * list after a car is removed, failure messages, and whether the filter control is enabled. Each
 * list call passes the cars together with section positions for all rows and for the rows whose
 * values differ between cars.
 */
package com.dorrorel.gcp.ui.car.interactor.comparision;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionCar;

import java.util.List;

public interface ComparisionDetailInteractor {

    void showLoading();

    void showList(List<ComparisionCar> comparisionCars, List<SectionPosition> sectionPositions, List<SectionPosition> oddSectionPositions);

    void showFilterView(boolean enable);

    void showFailure(String message);

    void showRebuildList(List<ComparisionCar> comparisionCars, List<SectionPosition> sectionPositions, List<SectionPosition> oddSectionPositions);

    void showSection(int index);
}
