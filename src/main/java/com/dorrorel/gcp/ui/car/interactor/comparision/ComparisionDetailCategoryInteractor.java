/*
 * Single-method contract that opens a view over the comparison groups, starting at the given group
 * index.
 */
package com.dorrorel.gcp.ui.car.interactor.comparision;

import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;

import java.util.List;

public interface ComparisionDetailCategoryInteractor {

    void open(List<ComparisionGroup> comparisionGroups, int index);
}
