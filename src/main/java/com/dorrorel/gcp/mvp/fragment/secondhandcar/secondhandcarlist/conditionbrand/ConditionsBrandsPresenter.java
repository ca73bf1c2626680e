/*
 * Loads the brand list for the second-hand car filter, reshapes it into a sectioned list with a
 * hot-brand block on top, and holds the user's chosen filter conditions. onCreate builds the
 * service, and onTakeView either replays the cached list or calls loadBrands. That call caches the
 * result in mItems and pushes it to the attached view; errors reach the view only while nothing is
 * cached. createCondition and reset edit the shared mConditions list, and isChange records whether
 * the last brand pick was new.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.exception.NetResultException;
import com.dorrorel.gcp.experimental.apiservice.ObservableListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.BrandsListResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.CarBrandItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.HotHeader;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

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

public class ConditionsBrandsPresenter extends
        Presenter<ConditionsBrandsInteractor> {

    /**
     * Starts true so the first view attach triggers a load, and stays true until a load succeeds,
     * so a failed load is retried on the next attach.
     */
    private boolean mForce = true;

    private SecondHandCarService mConditionsService;
    private List<SectionPosition> mItems;
    private Disposable mDisposable;
    private List<Condition> mConditions = new ArrayList<>();
    /**
     * Set by createCondition and cleared by setConditions; checkModified reports it.
     */
    private boolean isChange = false;

    public ConditionsBrandsPresenter() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mConditionsService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    }

    @Override
    protected void onTakeView(ConditionsBrandsInteractor interactor) {
        super.onTakeView(interactor);
        // A cached list is replayed, so a reattached view gets data without a new request.
        if (mItems != null) {
            interactor.showList(mItems);
        } else {
            if (mForce) loadBrands();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    /**
     * Copies the given entries into the presenter's own list, so later changes to the caller's
     * list do not reach it; an empty list clears all conditions.
     */
    public void setConditions(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
        isChange = false;
    }

    /**
     * Returns the live internal list, so edits by the caller change the presenter's state.
     */
    public List<Condition> getConditions() {
        return mConditions;
    }

    public boolean checkModified(){
        return isChange;
    }

    public void loadBrands() {
        // Cancels any earlier request first, so an older response cannot arrive later and replace
        // newer data.
        dispose();
        mConditionsService.getBrands().subscribeOn(Schedulers.io())
                .map(new Function<Result<BrandsListResp>, List<SectionPosition>>() {
                    @Override
                    public List<SectionPosition> apply(@io.reactivex.annotations.NonNull Result<BrandsListResp> result) throws Exception {
                        // Runs on the io thread; each throw here ends the stream and goes to
                        // onFailure instead of onSuccess.
                        if (!result.isSuccessful()) {
                            throw new NetResultException(result.getMessage());
                        }
                        BrandsListResp brandsListResp = result.getResult();
                        if (brandsListResp == null) {
                            throw new IOException("品牌列表为空");
                        }
                        List list = brandsListResp.getCarBrandLetterList();
                        if (list == null) {
                            throw new IOException("品牌数据量为空");
                        }
                        // The raw List type lets groupHotBrand insert a null and a HotHeader into
                        // the list of letter groups before it is built into section positions.
                        groupHotBrand(brandsListResp, list);
                        return AppUtil.build(list);
                    }
                }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObservableListener<List<SectionPosition>>() {
            @Override
            public void onFinish(@NotNull Disposable disposable) {

            }

            @Override
            public void onStart(@NonNull Disposable disposable) {
                // Kept so that dispose() can cancel this request.
                mDisposable = disposable;
                // The spinner appears only on the first load; a reload keeps showing the current
                // list.
                if (mItems == null && getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(List<SectionPosition> list) {
                mForce = false;
                mItems = list;
                final ConditionsBrandsInteractor view = getView();
                if (view != null) view.showList(list);
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                // With a cached list on screen, a failed reload is silent.
                if (mItems == null) {
                    if (getView() != null) getView().showError(AppUtil.convertMessage(e));
                }
            }
        });
    }

    // Puts the hot-brand section at the top of the list, preceded by a null placeholder entry
    private void groupHotBrand(BrandsListResp resp, List list) {
        // Example: groups [A, B] become [null, HotHeader, A, B], because both inserts go at index
        // 0 and the null is inserted last. The header has a single child wrapping the whole hot
        // list, even when that list is null.
        HotHeader.HotPosition hotPosition = new HotHeader.HotPosition();
        hotPosition.setItems(resp.getHotBrand());

        HotHeader hotHeader = new HotHeader();
        List<HotHeader.HotPosition> hotPositions = new ArrayList<>();
        hotPositions.add(hotPosition);
        hotHeader.setChildren(hotPositions);
        list.add(0, hotHeader);
        list.add(0, null);
    }

    private void dispose() {
        // After a dispose the field is nulled, so a second call does nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * A brand choice becomes a type 1 condition whose value is the brand id as text, e.g. id 12
     * gives "12".
     */
    public void createCondition(CarBrandItem item) {
        if (item == null) return;
        Condition condition = new Condition();
        condition.setType(1);
        condition.setName(item.getBrandName());
        condition.setValue(String.valueOf(item.getBrandId()));
        condition.setData(item);
        // Computed before reset removes the old type 1 and 2 entries, so it compares the new brand
        // with the previous selection.
        isChange=!mConditions.contains(condition);
        reset();
        // Index 0 keeps the brand condition ahead of any remaining conditions of other types.
        mConditions.add(0,condition);
    }

    public void reset(){
        // Removing through the iterator avoids a ConcurrentModificationException; entries of every
        // type other than 1 and 2 are kept.
        Iterator<Condition> it=mConditions.iterator();
        while (it.hasNext()){
            Condition condition=it.next();
            if(condition.getType()==1||condition.getType()==2){
                it.remove();
            }
        }
    }
}
