/*
 * Loads the brand list over the network, caches it and passes it to the attached view. It also
 * keeps a snapshot of the chosen conditions for change checks. The service is created in onCreate,
 * so loadBrands needs onCreate to have run. onTakeView shows the cached list or starts a load, and
 * onDestroy cancels the request in flight. Each load disposes the previous subscription before it
 * starts.
 */
package com.dorrorel.gcp.ui.condition.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.exception.NetResultException;
import com.dorrorel.gcp.experimental.apiservice.ObservableListener;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.request.CarService;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.condition.data.CarBrands;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.view.ConditionsBrandsInteractor;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

import org.jetbrains.annotations.NotNull;

public class ConditionsBrandsPresenter extends Presenter<ConditionsBrandsInteractor> {

    /**
     * Starts true so the first attached view triggers a load. It is cleared after a successful
     * load.
     */
    private boolean mForce = true;
    private CarService mConditionsService;
    /**
     * Cached sectioned list, null until the first success. Whether it exists decides if progress
     * and error states are shown.
     */
    private List<SectionPosition> mItems;
    private List<Condition> mConditions = new ArrayList<>();
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mConditionsService =
                RetrofitManager.INSTANCE.getRetrofit().create(CarService.class);
    }

    @Override
    protected void onTakeView(ConditionsBrandsInteractor view) {
        super.onTakeView(view);
        if (mItems != null)
            view.showList(mItems);
        else if (mForce)
            loadBrands();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    public void setConditions(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
    }

    /**
     * Returns the backing list itself, so changes made by the caller alter the snapshot that
     * checkModified compares against.
     */
    public List<Condition> getConditions() {
        return mConditions;
    }

    public boolean checkModified(List<Condition> conditions) {
        return !conditions.equals(mConditions);
    }

    /**
     * The map step runs on the io scheduler. It turns an unsuccessful result into
     * NetResultException and a missing body or item list into IOException, so these cases reach
     * onFailure. Results arrive on the Android main thread.
     */
    public void loadBrands() {
        dispose();
        mConditionsService.getBrands()
                .subscribeOn(Schedulers.io())
                .map(new Function<Result<CarBrands>, List<SectionPosition>>() {

                    @Override
                    public List<SectionPosition> apply(@io.reactivex.annotations.NonNull Result<CarBrands> result) throws Exception {
                        if (!result.isSuccessful())
                            throw new NetResultException(result.getMessage());
                        CarBrands carBrands = result.getResult();
                        if (carBrands == null) throw new IOException("品牌列表为空");
                        List items = carBrands.getItems();
                        if (items == null) throw new IOException("品牌数据量为空");
                        return AppUtil.build(items);
                    }
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObservableListener<List<SectionPosition>>() {

                    @Override
                    public void onStart(@NonNull Disposable disposable) {
                        mDisposable = disposable;
                        // Progress is shown only on a first load, so a reload over a cached list
                        // shows no progress.
                        if (mItems == null && getView() != null)
                            getView().showProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e) {
                        // When a list is already cached, a failed refresh leaves it on screen
                        // instead of showing an error.
                        if (mItems == null && getView() != null)
                            getView().showError(AppUtil.convertMessage(e));
                    }

                    @Override
                    public void onFinish(@NotNull Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<SectionPosition> list) {
                        // Caching the list lets a view attached later get it straight from
                        // onTakeView, with no new request.
                        mForce = false;
                        mItems = list;
                        if (getView() != null)
                            getView().showList(list);
                    }
                });
    }

    /**
     * Does nothing when no subscription is held or the one held is already disposed.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
