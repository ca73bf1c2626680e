/*
 * Registers one restartable request in onCreate. Its factory fetches the advertisements on the io
 * scheduler, turns the Result into a plain list and delivers it on the main thread.
 * restartableLatestCache keeps the last list and hands it to each view that attaches; the success
 * consumer then copies it into mAds for isAdvertisement and shows the banner and its indicator.
 * The request is started only on a fresh create, and nucleus brings it back from a saved state.
 */
package com.dorrorel.gcp.ui.tools.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.data.Advertisements;
import com.dorrorel.gcp.ui.tools.data.remote.APIService;
import com.dorrorel.gcp.ui.tools.interactor.CarToolInteractor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Factory;
import nucleus5.presenter.RxPresenter;

/**
 * Loads the banner of the car-tools page once and hands it to the screen, again to a re-created
 * screen. A banner without pages, or a failed load, leaves the banner hidden.
 */
public class CarToolPresenter extends RxPresenter<CarToolInteractor> {

    private static final int REQUEST_ADVERTISEMENTS = 1;

    private final List<Advertisements.Advertisement> mAds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        final APIService service = RetrofitManager.INSTANCE.getRetrofit().create(APIService.class);
        // Keyed by REQUEST_ADVERTISEMENTS; the latest cached value is delivered again on each view
        // attach, so the success consumer may run several times with the same list.
        restartableLatestCache(REQUEST_ADVERTISEMENTS,
                new Factory<Observable<List<Advertisements.Advertisement>>>() {
                    @Override
                    public Observable<List<Advertisements.Advertisement>> create() {
                        return service.loadAdvertisements()
                                .subscribeOn(Schedulers.io())
                                .map(new Function<Result<Advertisements>, List<Advertisements.Advertisement>>() {
                                    @Override
                                    public List<Advertisements.Advertisement> apply(Result<Advertisements> result) {
                                        // An unsuccessful answer, or one without a body, becomes
                                        // an empty list, so the view sees no pages instead of
                                        // reaching the error consumer.
                                        if (!result.isSuccessful() || result.getResult() == null) {
                                            return new ArrayList<>();
                                        }
                                        return result.getResult().getList();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                },
                new BiConsumer<CarToolInteractor, List<Advertisements.Advertisement>>() {
                    @Override
                    public void accept(CarToolInteractor view, List<Advertisements.Advertisement> ads) {
                        // mAds is replaced before the empty check, so an empty load also clears
                        // earlier pages and isAdvertisement then returns false for every position.
                        mAds.clear();
                        mAds.addAll(ads);
                        if (ads.isEmpty()) {
                            return;
                        }
                        view.showAdvertisements(ads);
                        // Example: two pages show the indicator and one page hides it; zero pages
                        // returned earlier and touched neither.
                        if (ads.size() > 1) {
                            view.showVpi();
                        } else {
                            view.hideVpi();
                        }
                    }
                },
                new BiConsumer<CarToolInteractor, Throwable>() {
                    @Override
                    public void accept(CarToolInteractor view, Throwable throwable) {
                        // The banner stays hidden; the tools work without it.
                    }
                });
        // With a saved state, the request was started in an earlier life of the presenter and
        // nucleus restores it, so it is started here only on a first create.
        if (savedState == null) {
            start(REQUEST_ADVERTISEMENTS);
        }
    }

    /**
     * Whether the banner page at this position (as the pager reports it) is a paid advertisement.
     */
    public boolean isAdvertisement(int position) {
        // Any position outside the loaded list, including any position asked before the first
        // load, gives false.
        return position >= 0 && position < mAds.size() && mAds.get(position).isAd();
    }
}
