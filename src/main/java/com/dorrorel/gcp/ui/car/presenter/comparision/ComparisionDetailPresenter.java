/*
 * Nucleus presenter for the side-by-side comparison screen. init() records the car ids and the
 * city, and the first view attach runs load(). load() requests the detail by underscore-joined
 * ids, builds a ComparisionTransition with section positions for all rows and for rows whose
 * values differ, and pushes it to the view. deleteWithRebuild() removes one car locally by cutting
 * its column out of the cached source instead of refetching. The flags mLoaded and mRebuilded
 * record whether a view actually received each result, so onTakeView knows to reload or replay.
 */
package com.dorrorel.gcp.ui.car.presenter.comparision;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.exception.NetResultException;
import com.dorrorel.gcp.experimental.apiservice.ObservableListener;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionCar;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionDetail;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionTransition;
import com.dorrorel.gcp.ui.car.data.remote.APIService;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailInteractor;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CompareUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class ComparisionDetailPresenter extends Presenter<ComparisionDetailInteractor> {

    /**
     * City id sent with each detail request; set by init().
     */
    private long mCityId;
    /**
     * Created in onCreate, so load() depends on onCreate having run first.
     */
    private APIService mService;
    /**
     * Non-null while a load is running; onTakeView checks it to avoid starting a second request.
     */
    private Disposable mLoadingDisposable;
    /**
     * Car ids in request order. The field stays null until init() gets a non-null list, and it
     * must be set before setReloadWithId or deleteWithRebuild is called.
     */
    private List<Long> mIds;
    /**
     * True only after a loaded result has reached a view.
     */
    private boolean mLoaded = false;
    /**
     * Latest built result; deleteWithRebuild changes its source in place and reads it back.
     */
    private ComparisionTransition mComparisionTransition;
    private Disposable mRebuildDisposable;
    /**
     * False while a rebuild has not yet been shown by a view; it starts true because there is
     * nothing to replay.
     */
    private boolean mRebuilded = true;
    /**
     * Whether storage holds unchecked Comparision entries, refreshed asynchronously by
     * checkUncheckedCandidates; deleteWithRebuild sets it true at once because the removed car
     * becomes unchecked.
     */
    private boolean mHasUncheckedCandidates = false;
    private Disposable mCheckDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(APIService.class);
    }

    @Override
    protected void onTakeView(ComparisionDetailInteractor comparisionDetailInteractor) {
        super.onTakeView(comparisionDetailInteractor);
        // Starts a load only when no result has reached a view and no request is running, so a
        // reattach during a load reuses that request.
        if (!mLoaded && mLoadingDisposable == null) {
            load();
        }

        // If the last rebuild was never shown, the view gets the current transition as a rebuilt
        // list when it attaches.
        if (!mRebuilded && mComparisionTransition != null) {
            comparisionDetailInteractor.showFilterView(isFilterEnable());
            comparisionDetailInteractor.showRebuildList(mComparisionTransition.getCarList(),
                    mComparisionTransition.getItems(),
                    mComparisionTransition.getOddItems());
        }

        //看用户是否有外部添加的车型
        checkUncheckedCandidates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels load, rebuild and check together, so no callback touches the presenter after it
        // is destroyed.
        disposeLoading();
        disposeBuild();
        disposeCheck();
    }

    /**
     * Must run before the first view attach, since onTakeView calls load(), which reads mIds and
     * mCityId. A null sources leaves mIds unchanged.
     */
    public void init(List<Comparision> sources, long cityId) {
        if (sources != null) {
            mIds = new ArrayList<>();
            for (Comparision comparision : sources) {
                mIds.add(comparision.getId());
            }
        }

        mCityId = cityId;
    }

    /**
     * Appends the id and clears mLoaded along with any running load. It does not fetch by itself:
     * the next attach, or an explicit load(), requests all ids again.
     */
    public void setReloadWithId(long id) {
        mIds.add(id);
        mLoaded = false;
        disposeLoading();
        checkUncheckedCandidates();
    }

    public List<Integer> getCheckedIds() {
        // Same order as mIds, with each id narrowed to int; empty when init() never received
        // sources.
        List<Integer> checkedIds = new ArrayList<>(mIds == null ? 0 : mIds.size());
        if (mIds != null) {
            for (Long id : mIds) {
                checkedIds.add(id.intValue());
            }
        }
        return checkedIds;
    }

    /**
     * Stores the car in CompareUtil as a checked Comparision; it neither changes mIds nor triggers
     * a reload.
     */
    public void setChosen(CarModel carModel) {
        Comparision comparision = new Comparision(carModel);
        comparision.setChecked(true);
        CompareUtil.getInstance().add(comparision);
    }

    public boolean hasUncheckedCandidates() {
        return mHasUncheckedCandidates;
    }

    public boolean isFilterEnable() {
        // Filtering needs at least two cars: a car list of size 1 gives false, and so does a null
        // one.
        return mComparisionTransition != null && mComparisionTransition.getCarList() != null && mComparisionTransition.getCarList().size() > 1;
    }

    public void load() {
        // Cancels any earlier request so that only the latest result reaches the view.
        disposeLoading();

        Observable<Result<ComparisionDetail>> observable = mService
                .loadComparisionDetail(buildIds(), mCityId);
        observable.subscribeOn(Schedulers.io())
                .map(new Function<Result<ComparisionDetail>, ComparisionTransition>() {
                    @Override
                    public ComparisionTransition apply(@NonNull Result<ComparisionDetail> result) throws Exception {
                        // Runs on the io thread; an unsuccessful Result becomes a
                        // NetResultException, which ObservableListener delivers to onFailure.
                        if (result.isSuccessful()) {
                            return build(result.getResult());
                        } else {
                            throw new NetResultException(result.getMessage());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObservableListener<ComparisionTransition>() {
                    @Override
                    public void onFailure(@NonNull Throwable e) {
                        // A failure leaves mLoaded false, so the next attach tries again.
                        ComparisionDetailInteractor interactor = getView();
                        if (interactor != null) {
                            interactor.showFailure(AppUtil.convertMessage(e));
                        }
                    }

                    @Override
                    public void onSuccess(ComparisionTransition transition) {
                        // Cached even when no view is attached, because isFilterEnable and
                        // deleteWithRebuild read it.
                        mComparisionTransition = transition;
                        if (getView() != null) {
                            getView().showList(transition.getCarList(),
                                    transition.getItems(), transition.getOddItems());
                            getView().showFilterView(isFilterEnable());
                            // Only set when a view received the result, so reattaching reloads
                            // otherwise.
                            mLoaded = true;
                        }
                    }

                    @Override
                    public void onFinish(@NonNull Disposable disposable) {
                        // Clearing the handle lets onTakeView start another load later.
                        mLoadingDisposable = null;
                    }

                    @Override
                    public void onStart(@NonNull Disposable disposable) {
                        // Recording the handle here lets disposeLoading cancel this request.
                        mLoadingDisposable = disposable;
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }
                });
    }

    /**
     * Removes one car without a network call, and does nothing when its id is not in mIds. A
     * loaded mComparisionTransition is required, since the rebuild reads its source.
     */
    public void deleteWithRebuild(ComparisionCar car) {
        final long id = car.getId();

        if (mIds.contains(id)) {
            mHasUncheckedCandidates = true;
            mRebuilded = false;
            // id is a primitive long, so this call resolves to remove(Object) after boxing and
            // deletes by value, not by index.
            mIds.remove(id);
            // Cancels any earlier rebuild before starting this one.
            disposeBuild();


            mRebuildDisposable = Observable.create(new ObservableOnSubscribe<ComparisionTransition>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ComparisionTransition> emitter) throws Exception {
                    // Works on the cached source itself rather than a copy.
                    ComparisionDetail source = mComparisionTransition.getSource();
                    List<ComparisionCar> carList = source.getCarList();

                    // Column of the removed car; it stays -1 when the id is not in the car list,
                    // and then no values are removed.
                    int index = -1;
                    for (int i = 0; i < carList.size(); i++) {
                        ComparisionCar car = carList.get(i);
                        if (car.getId() == id) {
                            index = i;
                            // Removing inside the loop is fine because the loop breaks right
                            // after.
                            carList.remove(car);
                            // Marks the car unchecked in storage; a stored Comparision must exist
                            // for this id.
                            Comparision comparision = Comparision.getById(id);
                            comparision.setChecked(false);
                            comparision.update();
                            break;
                        }
                    }

                    //进行数据的重构，而不做整体性的网络请求


                    for (ComparisionGroup comparisionGroup : source.getGroups()) {
                        for (ComparisionConfig comparisionConfig : comparisionGroup.getChildren()) {
                            final List<String> values = comparisionConfig.getValues();
                            // Each row holds one value per car in car-list order, so dropping the
                            // same index keeps the columns aligned. For example, with cars A, B, C
                            // and B removed, index is 1 and values [x, y, z] become [x, z].
                            if (index >= 0 && index < values.size()) {
                                values.remove(index);
                            }
                        }
                    }

                    // build() recomputes the longest values, the odd flags and the sections from
                    // the trimmed source.
                    emitter.onNext(build(source));
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ComparisionTransition>() {
                        @Override
                        public void accept(ComparisionTransition transition) throws Exception {
                            mComparisionTransition = transition;
                            if (getView() != null) {
                                getView().showRebuildList(transition.getCarList(),
                                        transition.getItems(), transition.getOddItems());
                                getView().showFilterView(isFilterEnable());
                                // Set only when a view received the list; otherwise onTakeView
                                // replays it on the next attach.
                                mRebuilded = true;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (getView() != null) {
                                getView().showFailure(AppUtil.convertMessage(e));
                            }
                        }
                    });
        }
    }

    private String buildIds() {
        // Example: ids [12, 34, 56] give "12_34_56", and a single id gives just that id.
        if (mIds == null || mIds.isEmpty()) {
            throw new IllegalArgumentException("对比的车型数量不能为0");
        }

        int size = mIds.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            Long id = mIds.get(i);
            if (i < size - 1) {
                builder.append(id);
                builder.append("_");
            } else {
                builder.append(id);
            }
        }
        return builder.toString();
    }

    /**
     * Bundles the source, its car list, section positions for every group, and section positions
     * for only the rows whose values differ between cars.
     */
    private ComparisionTransition build(ComparisionDetail source) {
        ComparisionTransition transition = new ComparisionTransition();
        transition.setSource(source);
        transition.setCarList(source.getCarList());

        List<ComparisionGroup> sourceGroups = source.getGroups();
        List<ComparisionGroup> comparisionGroups = new ArrayList<>(sourceGroups.size());
        // The flags are computed on the copies returned by group.create(), and calOddGroups reads
        // them from those copies.
        copyGroups(comparisionGroups, sourceGroups);
        buildMaxValuesAndOdd(comparisionGroups);
        List<SectionPosition> items = AppUtil.build(comparisionGroups);

        List<ComparisionGroup> oddGroups = new ArrayList<>();
        calOddGroups(oddGroups, comparisionGroups);
        List<SectionPosition> oddItems = AppUtil.build(oddGroups);

        transition.setItems(items);
        transition.setOddItems(oddItems);

        return transition;
    }

    private void copyGroups(List<ComparisionGroup> comparisionGroups, List<ComparisionGroup> sourceGroups) {
        for (ComparisionGroup group : sourceGroups) {
            comparisionGroups.add(group.create());
        }
    }

    /**
     * The first argument is the output and the second the input. For each input group with at
     * least one differing row, a group holding copies of only those rows is appended; groups with
     * none are left out.
     */
    private void calOddGroups(List<ComparisionGroup> comparisionGroups, List<ComparisionGroup> sourceGroups) {
        for (ComparisionGroup group : sourceGroups) {
            List<ComparisionConfig> configs = new ArrayList<>();
            for (ComparisionConfig config : group.getChildren()) {
                if (config.isHasOdd()) {
                    ComparisionConfig cfg = new ComparisionConfig(config);
                    // maxValue and hasOdd are set on the copy explicitly after the copy
                    // constructor runs.
                    cfg.setMaxValue(config.getMaxValue());
                    cfg.setHasOdd(true);
                    configs.add(cfg);
                }
            }

            if (!configs.isEmpty()) {
                ComparisionGroup cg = new ComparisionGroup(group.getName(), configs);
                comparisionGroups.add(cg);
            }
        }
    }

    /**
     * For each row, maxValue is the longest string (the first one wins on ties, and it is "" when
     * there are no values). hasOdd becomes true once any value differs from the first. Example:
     * for ["1.5T", "2.0T", "1.5T"], maxValue is "1.5T" and hasOdd is true. Every value must be
     * non-null, since length() is read from each one.
     */
    private void buildMaxValuesAndOdd(List<ComparisionGroup> groups) {
        for (ComparisionGroup group : groups) {
            for (ComparisionConfig config : group.getChildren()) {
                final List<String> values = config.getValues();
                String maxValue = "";
                String firstValue = null;
                boolean hasOdd = false;

                for (String value : values) {
                    if (value.length() > maxValue.length()) {
                        maxValue = value;
                    }

                    // Once a difference is found the equality test stops, but the length scan goes
                    // on to the end.
                    if (!hasOdd) {
                        if (firstValue == null) {
                            firstValue = value;
                        } else {
                            if (!firstValue.equals(value)) {
                                hasOdd = true;
                            }
                        }
                    }
                }

                config.setMaxValue(maxValue);
                config.setHasOdd(hasOdd);
            }
        }
    }

    private void disposeLoading() {
        // Only an active subscription is cancelled and nulled; a handle that is already disposed
        // stays set.
        if (mLoadingDisposable != null && !mLoadingDisposable.isDisposed()) {
            mLoadingDisposable.dispose();
            mLoadingDisposable = null;
        }
    }

    private void disposeBuild() {
        if (mRebuildDisposable != null && !mRebuildDisposable.isDisposed()) {
            mRebuildDisposable.dispose();
            mRebuildDisposable = null;
        }
    }

    private void disposeCheck() {
        if (mCheckDisposable != null && !mCheckDisposable.isDisposed()) {
            mCheckDisposable.dispose();
            mCheckDisposable = null;
        }
    }

    /**
     * Queries the unchecked count on the io thread and stores whether it is non-zero. A new query
     * cancels the previous one, and the flag keeps its old value until the result arrives on the
     * main thread.
     */
    private void checkUncheckedCandidates() {
        disposeCheck();
        mCheckDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(Comparision.getUncheckedCount() != 0);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasOthers) throws Exception {
                        mHasUncheckedCandidates = hasOthers;
                    }
                });
    }
}
