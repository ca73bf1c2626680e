/*
 * Loads a brand's car-series list from SecondHandCarService and keeps the filter conditions that
 * series choices edit. initData stores the brand id and starts requestData, which runs the request
 * on the io scheduler, checks the Result, turns the sub-brands into SectionPosition rows through
 * AppUtil.build and delivers them to the view on the main thread. createCondition and reset edit
 * mConditions, which setConditions may share with the caller. onCreate must run before any
 * initData, because it creates mService.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.exception.NetResultException;
import com.dorrorel.gcp.experimental.apiservice.ObservableListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.CarSeriesItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.CarSeriesListResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.SubBrandItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nucleus5.presenter.Presenter;

import org.jetbrains.annotations.NotNull;

public class ConditionsCarSeriesPresenter extends Presenter<ConditionsCarSeriesInteractor> {
    private SecondHandCarService mService;

    /**
     * Stays 0 until initData(int) runs; initData() reuses whatever value was stored last.
     */
    private int mBrandId;
    /**
     * Once setConditions replaces this list, edits here also change the caller's list.
     */
    private List<Condition> mConditions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    }

    /**
     * 重新加载数据
     */
    public void initData() {
        requestData();
    }

    public void initData(int brandId) {
        mBrandId = brandId;
        requestData();
    }


    /**
     * 请求数据，异常考虑到了
     */
    private void requestData() {
        Observable<Result<CarSeriesListResp>> resultObservable = mService.getCarSeries(mBrandId);
        // An exception thrown inside map ends the stream with an error instead of a list.
        resultObservable.subscribeOn(Schedulers.io())
                .map(new Function<Result<CarSeriesListResp>, List<SectionPosition>>() {
                    @Override
                    public List<SectionPosition> apply(@io.reactivex.annotations.NonNull Result<CarSeriesListResp> CarSeriesItemInfoListResp) throws Exception {
                        // An unsuccessful Result, a null body or a null sub-brand list each raise
                        // an exception, carrying either the server message or a fixed text, so
                        // none of them yields an empty list.
                        if (CarSeriesItemInfoListResp.isSuccessful()) {
                            CarSeriesListResp resp = CarSeriesItemInfoListResp.getResult();
                            if (resp != null) {
                                List<SubBrandItem> list = resp.getSubBrands();
                                if (null != list) {
                                    // If getSubBrands returns the same list object each time,
                                    // build receives one more entry than the server sent; for
                                    // example, three sub-brands become four entries with a null
                                    // first.
                                    addListTitle(list);
                                    return AppUtil.build(resp.getSubBrands());
                                } else {
                                    throw new IOException("车系数量为空");
                                }
                            } else {
                                throw new IOException("车系列表为空");
                            }
                        } else {
                            throw new NetResultException(CarSeriesItemInfoListResp.getMessage());
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObservableListener<List<SectionPosition>>() {
                    @Override
                    public void onFailure(@android.support.annotation.NonNull Throwable e) {
                        // Each callback checks getView because the view may be detached while the
                        // request is still running.
                        if (getView() != null) {
                            getView().showFailure(AppUtil.convertMessage(e));
                        }
                    }

                    @Override
                    public void onSuccess(List<SectionPosition> result) {
                        if (getView() != null) {
                            getView().showList(result);
                        }
                    }

                    @Override
                    public void onFinish(@NotNull Disposable mDisposable) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onStart(@android.support.annotation.NonNull Disposable mDisposable) {
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }
                });
    }

    private void addListTitle(List mSubBrands) {
        // Inserts a null placeholder at index 0; the list must accept add, or
        // UnsupportedOperationException is thrown on the io thread.
        mSubBrands.add(0, null);//添加一个占位符
    }

    public void setConditions(List<Condition> conditions) {
        mConditions = conditions;
    }

    public List<Condition> getConditions() {
        return mConditions;
    }

    /**
     * 创建condition类型的数据
     */
    public void createCondition(CarSeriesItem itemsEntity) {
        // Clearing first leaves at most one type-2 condition: with [A (type 2), X], a click on
        // series B leaves [B, X].
        reset();
        Condition condition = new Condition();
        condition.setType(2);
        condition.setName(itemsEntity.getSeriesName());
        // The series id is stored as text, so 42 becomes "42", and the whole item is kept as data.
        condition.setValue(String.valueOf(itemsEntity.getSeriesId()));
        condition.setData(itemsEntity);
        mConditions.add(0, condition);
    }

    //删除item
    public void reset() {
        // Removal goes through the iterator, because removing inside a for-each loop would throw
        // ConcurrentModificationException; a null mConditions fails here.
        Iterator<Condition> iterator = mConditions.iterator();
        while (iterator.hasNext()) {
            Condition condition = iterator.next();
            if (condition.getType() == 2) {
                iterator.remove();
            }
        }
    }
}
