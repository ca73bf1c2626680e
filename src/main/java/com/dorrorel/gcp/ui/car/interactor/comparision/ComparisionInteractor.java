/*
 * View contract for the comparison list screen: it shows a non-null list or an empty state, and
 * switches edit mode. It also hands back its current candidates and the ones marked for deletion,
 * and either of these may be null.
 */
package com.dorrorel.gcp.ui.car.interactor.comparision;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.ui.car.data.comparision.Comparision;

import java.util.List;

public interface ComparisionInteractor {

    void showList(@NonNull List<Comparision> comparisions);

    void showEmpty();

    @Nullable List<Comparision> getDeleteCandidates();

    @Nullable List<Comparision> getCandidates();

    void setEditMode(boolean isEditMode);
}
