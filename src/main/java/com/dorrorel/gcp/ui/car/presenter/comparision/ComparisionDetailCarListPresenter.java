/*
 * Nucleus presenter that loads every stored Comparision off the main thread each time a view
 * attaches. It keeps the full list for counting and id lookup, and sends the view only the
 * unchecked entries, or the empty state when none are unchecked. add() puts an entry both into the
 * cached list and into CompareUtil, while update() goes only to CompareUtil. Every load
 * subscription is collected in one CompositeDisposable, which is disposed when the presenter is
 * destroyed.
 */
package com.dorrorel.gcp.ui.car.presenter.comparision;

import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailCarListInteractor;
import com.dorrorel.gcp.utils.CompareUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class ComparisionDetailCarListPresenter extends Presenter<ComparisionDetailCarListInteractor> {

    /**
     * Collects the load subscriptions so that onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposable;
    /**
     * Full list from the last load, holding checked and unchecked entries; it stays null until the
     * first load delivers or add() is called.
     */
    private List<Comparision> mComparisions;

    public ComparisionDetailCarListPresenter() {
        mDisposable = new CompositeDisposable();
    }

    @Override
    protected void onTakeView(ComparisionDetailCarListInteractor comparisionDetailCarListInteractor) {
        super.onTakeView(comparisionDetailCarListInteractor);
        // Reloads on every attach, so a reattached view sees the current stored data; each load
        // adds another subscription to the composite.
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    /**
     * Counts every cached entry, checked ones included, and returns 0 before the first load.
     */
    public int getCandidatesCount() {
        return mComparisions == null ? 0 : mComparisions.size();
    }

    public List<Integer> getIds() {
        List<Integer> ids = new ArrayList<>();
        if (mComparisions != null && !mComparisions.isEmpty()) {
            for (Comparision comparision : mComparisions) {
                // Each long id is narrowed to int by a cast.
                ids.add((int) comparision.getId());
            }
        }
        return ids;
    }

    public void add(Comparision comparision) {
        // Creates the cache lazily, so an add before any load has finished still works.
        if (mComparisions == null) {
            mComparisions = new ArrayList<>();
        }
        mComparisions.add(comparision);
        CompareUtil.getInstance().add(comparision);
    }

    public void update(Comparision comparision) {
        CompareUtil.getInstance().update(comparision);
    }

    private void load() {
        mDisposable.add(
                Observable.create(new ObservableOnSubscribe<ComparisionTransition>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ComparisionTransition> emitter) throws Exception {
                        ComparisionTransition transition = new ComparisionTransition();
                        List<Comparision> comparisions = Comparision.getAll();

                        transition.comparisions = comparisions;

                        List<Comparision> notCheckedComparisions = new ArrayList<>();
                        // Example: with three stored entries, one of them checked, transition
                        // keeps all three and notCheckedComparisions keeps two.
                        for (Comparision comparision : comparisions) {
                            if (!comparision.isChecked()) {
                                notCheckedComparisions.add(comparision);
                            }
                        }
                        transition.notCheckedComparisions = notCheckedComparisions;

                        emitter.onNext(transition);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ComparisionTransition>() {
                            @Override
                            public void accept(ComparisionTransition transition) throws Exception {
                                // The cache is replaced even when no view is attached, so
                                // getCandidatesCount and getIds reflect the latest load.
                                mComparisions = transition.comparisions;

                                List<Comparision> comparisions = transition.notCheckedComparisions;
                                // Without a view the result is not displayed; the next attach runs
                                // a fresh load.
                                if (getView() != null) {
                                    if (comparisions.isEmpty()) {
                                        getView().showEmpty();
                                    } else {
                                        getView().showList(comparisions);
                                    }
                                }
                            }
                        })
        );
    }


    /**
     * Carries both the full list and its unchecked subset from the io thread to the main thread in
     * one emission.
     */
    private static class ComparisionTransition {
        List<Comparision> comparisions;
        List<Comparision> notCheckedComparisions;
    }
}
