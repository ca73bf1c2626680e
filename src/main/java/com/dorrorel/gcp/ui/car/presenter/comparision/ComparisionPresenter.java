/*
 * Loads the stored comparison entries on a background thread each time the view attaches, then
 * shows either the list or the empty state. The view (ComparisionInteractor) owns the candidate
 * list and the delete selection, and the presenter reads them through getView() on every query, so
 * counts and flags fall back to zero, false or empty lists while no view is attached. Saves,
 * single updates and deletions go to the static Comparision persistence methods on the io
 * scheduler. The edit-mode flag is kept here and pushed to the view through setEditMode.
 */
package com.dorrorel.gcp.ui.car.presenter.comparision;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionInteractor;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class ComparisionPresenter extends Presenter<ComparisionInteractor> {

    /**
     * Holds the load subscription so onDestroy can cancel a pending load callback; the save,
     * update and delete streams are not added here.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Changes only through setEditMode, which also pushes the value to the view; a finished delete
     * resets it to false.
     */
    private boolean mEditMode = false;

    /**
     * Reloads from storage on every attach, so a reattached view gets the current stored entries
     * rather than a cached list.
     */
    @Override
    protected void onTakeView(ComparisionInteractor comparisionInteractor) {
        super.onTakeView(comparisionInteractor);

        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mDisposables.dispose();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Takes the interactor explicitly because delete's callback passes the current getView()
     * result, which it has already checked for null.
     */
    public void setEditMode(boolean editMode, ComparisionInteractor interactor) {
        mEditMode = editMode;

        interactor.setEditMode(editMode);
    }

    public boolean isEmpty() {
        return getView() == null || getView().getCandidates() == null || getView().getCandidates().isEmpty();
    }

    /**
     * Check-all stays enabled while fewer candidates are marked for deletion than exist: 3
     * candidates with 3 marked gives false, and with no view both counts are 0 so it is also
     * false.
     */
    public boolean isCheckAllEnable() {
        return getDeleteCandidatesCount() < getCandidatesCount();
    }

    /**
     * A row can be toggled while the checked count is under the maximum, or, once the maximum is
     * reached, only if that row is already checked, so it can be unchecked. With 10 checked, an
     * unchecked row returns false. An out-of-range position returns false.
     */
    public boolean isAddOrRemoveCheckedCandidatesEnable(int position) {
        if (isAddCheckedCandidatesEnable()) {
            return true;
        }

        if (getView() != null) {
            List<Comparision> candidates = getView().getCandidates();
            if (candidates != null && position >= 0 && position < candidates.size()) {
                return candidates.get(position).isChecked();
            }
        }

        return false;
    }

    /**
     * For example, 9 checked against a maximum of 10 gives true, and 10 checked gives false.
     */
    public boolean isAddCheckedCandidatesEnable() {
        return getCheckedCandidatesCount() < getMaxComparisionCount();
    }

    public int getDeleteCandidatesCount() {
        List<Comparision> candidates = getDeleteCandidates();
        return candidates == null ? 0 : candidates.size();
    }

    /**
     * Always returns a new list holding the view's current selection, empty when there is no view
     * or no selection, so delete works on a snapshot taken before it leaves the calling thread.
     */
    @Nullable
    public List<Comparision> getDeleteCandidates() {
        List<Comparision> candidates = new ArrayList<>();
        if (getView() != null && getView().getDeleteCandidates() != null)
            candidates.addAll(getView().getDeleteCandidates());
        return candidates;
    }

    /**
     * Filters the view's candidates by isChecked and keeps their order; the result is a new list,
     * empty without a view.
     */
    @NonNull
    public List<Comparision> getCheckedCandidates() {
        List<Comparision> candidates = new ArrayList<>();
        if (getView() != null) {
            List<Comparision> checkedData = getView().getCandidates();
            if (checkedData != null) {
                for (Comparision data :
                        checkedData) {
                    if (data.isChecked()) {
                        candidates.add(data);
                    }
                }
            }
        }
        return candidates;
    }

    public int getCheckedCandidatesCount() {
        return getCheckedCandidates().size();
    }

    /**
     * Reads the saved city from preferences and parses its id; returns 0 when nothing is saved,
     * and a non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    public long getCityId() {
        final SelectCityPreferences prefs = SelectCityPreferences.getInstance(AppUtils.getContext());
        final CityModel model = prefs.loadPreferences();
        return model != null
                ? Long.parseLong(model.getCityId())
                : 0;
    }

    /**
     * Collects the id of every candidate in view order, checked or not, and casts each long id to
     * int, so only the low 32 bits are kept.
     */
    @NonNull
    public List<Integer> getCheckedIds() {
        List<Integer> ids = new ArrayList<>();

        List<Comparision> candidates = getCandidates();
        if (candidates != null) {
            for (Comparision candidate :
                    candidates) {
                ids.add((int) candidate.getId());
            }
        }

        return ids;
    }

    public boolean isDeleteEnable() {
        return getDeleteCandidatesCount() > 0;
    }

    @Nullable
    public List<Comparision> getCandidates() {
        return getView() != null ? getView().getCandidates() : null;
    }

    public int getCandidatesCount() {
        List<Comparision> candidates = getCandidates();
        return candidates == null ? 0 : candidates.size();
    }

    /**
     * Reads the candidates from the given interactor on the calling thread, then writes them in
     * one transaction on the io scheduler. Nothing observes completion, so the view gets no
     * callback.
     */
    public void save(ComparisionInteractor comparisionInteractor) {
        final List<Comparision> candidates = comparisionInteractor.getCandidates();
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                        if (candidates != null) {
                            Comparision.insertOrReplaceInTx(candidates);
                        }
                        // Emits a placeholder only so the stream completes normally; a null
                        // candidate list skips the write but still reaches this point.
                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Persists one entry on the io scheduler, without a callback.
     */
    public void update(final Comparision data) {
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                        data.update();

                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Deletes the snapshot from getDeleteCandidates on the io scheduler, then on the main thread
     * leaves edit mode. It shows the empty state when isEmpty is true; isEmpty reads the view's
     * candidate list, which this method does not change.
     */
    public void delete() {
        final List<Comparision> deleteCandidates = getDeleteCandidates();
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                        // An empty selection skips the database, but the emission still runs the
                        // callback, so edit mode is still turned off.
                        if (deleteCandidates != null && !deleteCandidates.isEmpty()) {
                            Comparision.deleteInTx(deleteCandidates);
                        }
                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null) {
                            setEditMode(false, getView());

                            if (isEmpty()) {
                                getView().showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches all stored entries on the io scheduler and delivers them on the main thread. An
     * empty result calls showEmpty and anything else calls showList; the result is dropped if the
     * view has detached.
     */
    private void load() {
        Disposable disposable = Observable
                .create(new ObservableOnSubscribe<List<Comparision>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<Comparision>> emitter) throws Exception {
                        final List<Comparision> all = Comparision.getAll();
                        emitter.onNext(all);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Comparision>>() {
                    @Override
                    public void accept(List<Comparision> comparisionList) throws Exception {
                        ComparisionInteractor view = getView();
                        if (view != null) {
                            if (comparisionList.isEmpty()) {
                                view.showEmpty();
                            } else {
                                view.showList(comparisionList);
                            }
                        }
                    }
                });

        mDisposables.add(disposable);
    }

    /**
     * Upper bound on checked candidates, used by isAddCheckedCandidatesEnable and through it by
     * the row toggle check.
     */
    public int getMaxComparisionCount() {
        return 10;
    }

    public int getMaxDisplayCount() {
        return 20;
    }
}
