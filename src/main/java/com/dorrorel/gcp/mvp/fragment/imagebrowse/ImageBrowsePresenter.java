package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.CarImageCategoryModel;
import com.dorrorel.gcp.model.CarImageColor;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.fragment.imagebrowse.remote.APIService;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.base.presenter.SharePresenter;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PictureUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the full-screen image browser. The pager holds every picture of every category in
 * the order of the categories, one page per picture: the pictures handed over by the opening screen
 * and those loaded since are real, the others are stand-ins that only know their place in their
 * category. Reaching a stand-in loads the page of its category that holds it. A change of car or
 * colour reloads the categories and their counts. It is also the Picasso Target of a download.
 */
public class ImageBrowsePresenter extends SharePresenter<ImageBrowseInteractor> implements Target {

    /**
     * Pictures per request; a stand-in at place n of its category loads the page starting at
     * n / LIMIT * LIMIT.
     */
    private static final int LIMIT = 60;
    /**
     * The car id of "all cars of the series" (CarSeriesImageSummaryFragment.DEFAULT_ID).
     */
    private static final int ALL_CARS = -2;

    private APIService mService;

    private int mType;
    private long mId;
    private long mColorId;
    private String mColorName;
    private String mColorRgb;
    private long mCityId;
    private long mCategoryId;
    private int mShowPosition;
    private int mCarId;
    private String mCarName;
    private int mSeriesId;
    private String mSeriesName;
    private CarImageListModel mModel;

    private List<Image> mHandedImages;
    private int mHandedPosition;
    private final List<Category> mCategories = new ArrayList<>();
    private final List<Image> mImages = new ArrayList<>();
    private Image mCurrentImage;

    private boolean mClick;
    private boolean mFirstLoad = true;
    /**
     * Set when a new fragment took this presenter over (init runs again), so the next view taken
     * gets the categories and pictures it has not seen.
     */
    private boolean mNeedShow;
    /**
     * Counts the reloads of everything (another car or colour): an answer asked for before the
     * last one belongs to pictures no longer shown and is dropped.
     */
    private int mGeneration;
    /**
     * The pages on their way ("generation/categoryId/offset"), so one page is not asked for twice
     * at once.
     */
    private final Set<String> mLoading = new HashSet<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Takes what the opening screen passed. Only the first call counts: a fragment made again over
     * a kept presenter passes the opening values again, but the presenter's own state (another car,
     * colour or position chosen since) wins.
     */
    public void init(int type, long id, long colorId, String colorName, String colorRgb, long cityId,
                     long categoryId, int position, List<Category> categories, List<Image> images,
                     long carId, String carName, long seriesId, String seriesName,
                     CarImageListModel model) {
        if (!mFirstLoad) {
            mNeedShow = true;
            return;
        }
        mType = type;
        mId = id;
        mColorId = colorId;
        mColorName = colorName;
        mColorRgb = colorRgb;
        mCityId = cityId;
        mCategoryId = categoryId;
        mHandedPosition = position;
        mHandedImages = images;
        mCategories.clear();
        if (categories != null) {
            mCategories.addAll(categories);
        }
        mCarId = (int) carId;
        mCarName = carName;
        mSeriesId = (int) seriesId;
        mSeriesName = seriesName;
        mModel = model;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(APIService.class);
    }

    @Override
    protected void onTakeView(ImageBrowseInteractor view) {
        super.onTakeView(view);
        if (mFirstLoad) {
            mFirstLoad = false;
            view.showInitData(mCarName, colorName(), mColorId == 0, mColorRgb);
            arrange();
            placeHanded();
            if (mImages.isEmpty()) {
                loadImage(true, 0);
            } else {
                view.showCategories(mCategories);
                view.showImages(mShowPosition, mImages);
                // The pictures handed over lack what only the server gives (the loan link, the
                // city's prices): the page on screen is asked for again.
                loadPage(false, mShowPosition);
            }
        } else if (mNeedShow) {
            mNeedShow = false;
            view.showInitData(mCarName, colorName(), mColorId == 0, mColorRgb);
            if (mImages.isEmpty()) {
                view.showEmpty();
            } else {
                view.showCategories(mCategories);
                view.showImages(mShowPosition, mImages);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.dispose();
    }

    /**
     * One stand-in per picture of each category that has any, in the order of the categories.
     */
    private void arrange() {
        mImages.clear();
        List<Category> kept = new ArrayList<>();
        for (Category category : mCategories) {
            if (category == null || category.getCount() <= 0) continue;
            kept.add(category);
            for (int i = 0; i < category.getCount(); i++) {
                mImages.add(new Image(i, category.getCount(), (int) category.getId()));
            }
        }
        mCategories.clear();
        mCategories.addAll(kept);
    }

    /**
     * The pictures handed over are the first ones of the opening category, in order; the one
     * opened becomes the page shown.
     */
    private void placeHanded() {
        int start = startOf(mCategoryId);
        if (start < 0) {
            mShowPosition = 0;
            mCurrentImage = getImageForPosition(0);
            return;
        }
        int count = mImages.get(start).getTypeSum();
        if (mHandedImages != null) {
            for (int i = 0; i < mHandedImages.size() && i < count; i++) {
                mImages.set(start + i, placed(mHandedImages.get(i), i, count, mCategoryId));
            }
        }
        mShowPosition = start + Math.max(0, Math.min(mHandedPosition, count - 1));
        mCurrentImage = getImageForPosition(mShowPosition);
        mHandedImages = null;
    }

    /**
     * The pager position of a category's first picture, or -1 when the category has none.
     */
    private int startOf(long categoryId) {
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i).getCategoryId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    private static Image placed(Image image, int position, int sum, long categoryId) {
        return new Image(image.getId(), image.getTitle(), image.getDesc(), image.getSmallUrl(),
                image.getMiddleUrl(), image.getLargeUrl(), image.getCarId(), image.getYear(),
                image.getSeriesName(), image.getLowestPrice(), image.getCutPrice(), image.getCarName(),
                position, sum, (int) categoryId, image.getLoansUrl());
    }

    private static Image placed(CarImageModel model, int position, int sum, long categoryId) {
        return new Image(model.getId(), model.getImageTitle(), model.getDescription(),
                model.getSmallUrl(), model.getMiddleUrl(), model.getLargeUrl(), model.getCarId(),
                model.getYear(), model.getSeriesName(), model.getLowestPrice(), model.getCutPrice(),
                model.getCarName(), position, sum, (int) categoryId, model.getLoansUrl());
    }

    /**
     * A stand-in knows only its place: it has no picture yet.
     */
    private static boolean isStandIn(Image image) {
        return image != null && image.getId() == 0 && TextUtil.isEmpty(image.getLargeUrl());
    }

    public Image getImageForPosition(int position) {
        if (position >= 0 && position < mImages.size()) {
            return mImages.get(position);
        }
        return null;
    }

    public void setShowPosition(int position) {
        mShowPosition = position;
        Image image = getImageForPosition(position);
        if (image != null) {
            mCategoryId = image.getCategoryId();
        }
    }

    public int getShowPosition() {
        return mShowPosition;
    }

    public void setCurrentImage(int position) {
        mCurrentImage = getImageForPosition(position);
    }

    public Image getCurrentImage() {
        return mCurrentImage;
    }

    /**
     * Loads the page of the picture at the position when it is still a stand-in; true when a load
     * was started.
     */
    public boolean isLoadMore(int position, ImageBrowseInteractor view) {
        if (isStandIn(getImageForPosition(position))) {
            loadPage(false, position);
            return true;
        }
        return false;
    }

    /**
     * A tab: shows the category's first picture, loading it if it is a stand-in.
     */
    public void setCategoryId(long categoryId) {
        int start = startOf(categoryId);
        if (start < 0) return;
        mCategoryId = categoryId;
        mShowPosition = start;
        mCurrentImage = getImageForPosition(start);
        if (getView() != null) {
            getView().showImages(start, mImages);
        }
        if (isStandIn(mCurrentImage)) {
            loadPage(false, start);
        }
    }

    /**
     * Loads the picture at the position again. The first flag reloads everything (categories and
     * counts as well), with the whole screen waiting and a failure taking its place.
     */
    public void loadImage(boolean all, int position) {
        if (all) {
            mGeneration++;
            request(true, mCategoryId, 0);
        } else {
            loadPage(false, position);
        }
    }

    private void loadPage(boolean all, int position) {
        Image image = getImageForPosition(position);
        if (image == null) {
            request(true, mCategoryId, 0);
            return;
        }
        int offset = image.getTypePosition() / LIMIT * LIMIT;
        request(all, image.getCategoryId(), offset);
    }

    private void request(final boolean all, final long categoryId, final int offset) {
        final int generation = mGeneration;
        final String key = generation + "/" + categoryId + "/" + offset;
        if (!mLoading.add(key)) return;
        RxProcessorKt.process(mService.loadImages(categoryId, mType, mId, mColorId, mCityId, LIMIT, offset),
                new NetworkCallBack<Result<CarImageListModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                        if (all) {
                            if (getView() != null) getView().showLoading();
                        } else {
                            BusProvider.getInstance().post(new ImageBrowseEvent(ImageBrowseEvent.ACTION_LOADING));
                        }
                    }

                    @Override
                    public void onFinish(Disposable d) {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(Result<CarImageListModel> result) {
                        mLoading.remove(key);
                        if (generation != mGeneration) return;
                        if (!result.isSuccessful() || result.getResult() == null) {
                            onFailure(new IOException(result.getMessage()));
                            return;
                        }
                        CarImageListModel model = result.getResult();
                        mModel = model;
                        if (all) {
                            rebuild(model, categoryId);
                        }
                        place(model, categoryId, offset);
                        mCurrentImage = getImageForPosition(mShowPosition);
                        if (!all) {
                            BusProvider.getInstance().post(new ImageBrowseEvent(ImageBrowseEvent.ACTION_SUCCESS));
                        }
                        ImageBrowseInteractor view = getView();
                        if (view == null) {
                            mNeedShow = true;
                            return;
                        }
                        if (mImages.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        if (all) {
                            view.showCategories(mCategories);
                        }
                        view.showImages(mShowPosition, mImages);
                        if (all && isStandIn(mCurrentImage)) {
                            loadPage(false, mShowPosition);
                        }
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        mLoading.remove(key);
                        if (generation != mGeneration) return;
                        if (!all) {
                            BusProvider.getInstance().post(new ImageBrowseEvent(ImageBrowseEvent.ACTION_FAILURE));
                        }
                        if (getView() != null) {
                            getView().showFailure(all, mImages.isEmpty(), AppUtil.convertMessage(failure));
                        }
                    }
                });
    }

    /**
     * New categories and counts (another car or colour): every picture becomes a stand-in again
     * and the page shown is the first of the category asked for, or of the first category when
     * that one has no pictures now.
     */
    private void rebuild(CarImageListModel model, long categoryId) {
        mCategories.clear();
        if (model.getCategories() != null) {
            mCategories.addAll(model.getCategories());
        }
        arrange();
        int start = startOf(categoryId);
        mShowPosition = Math.max(start, 0);
        Image first = getImageForPosition(mShowPosition);
        mCategoryId = first == null ? categoryId : first.getCategoryId();
    }

    /**
     * Puts the pictures of the category's page in their places.
     */
    private void place(CarImageListModel model, long categoryId, int offset) {
        int start = startOf(categoryId);
        if (start < 0 || model.getImageList() == null) return;
        int count = mImages.get(start).getTypeSum();
        for (CarImageCategoryModel group : model.getImageList()) {
            if (group == null || group.getCategoryId() != categoryId || group.getImages() == null) {
                continue;
            }
            List<CarImageModel> images = group.getImages();
            for (int i = 0; i < images.size() && offset + i < count; i++) {
                mImages.set(start + offset + i, placed(images.get(i), offset + i, count, categoryId));
            }
        }
    }

    public void setTitleClick(boolean click) {
        mClick = click;
    }

    public boolean isClick() {
        return mClick;
    }

    /**
     * Another car of the series, or the whole series again (the "all" row): the colour filter is
     * dropped, since the colours differ between cars, and everything is loaded again.
     */
    public void setCarSelect(CarModel car, ImageBrowseInteractor view) {
        if (car.getCarId() == ALL_CARS) {
            mType = ImageBrowseFragment.TYPE_CAR_SERIES;
            mId = mSeriesId;
            mCarId = ALL_CARS;
            mCarName = mSeriesName;
        } else {
            mType = ImageBrowseFragment.TYPE_CAR;
            mCarId = car.getCarId();
            mId = mCarId;
            mCarName = car.getFullName();
        }
        mColorId = 0;
        mColorName = null;
        mColorRgb = null;
        view.showCarType(mCarName);
        view.showInitData(mCarName, colorName(), true, null);
        loadImage(true, mShowPosition);
    }

    public void setColorId(long colorId, String colorName, ImageBrowseInteractor view) {
        mColorId = colorId;
        mColorName = colorName;
        mColorRgb = null;
        if (mModel != null && mModel.getColors() != null) {
            for (CarImageColor color : mModel.getColors()) {
                if (color.getId() == colorId) mColorRgb = color.getRgb();
            }
        }
        loadImage(true, mShowPosition);
    }

    private String colorName() {
        return TextUtil.isEmpty(mColorName) || mColorId == 0
                ? AppUtils.getContext().getString(R.string.text_colors_all) : mColorName;
    }

    public List<CarImageColor> getCarImageColor() {
        return mModel == null ? null : mModel.getColors();
    }

    public long getColorId() {
        return mColorId;
    }

    /**
     * The car chosen in the car drawer; ALL_CARS while the whole series is shown.
     */
    public int getCarId() {
        return mCarId;
    }

    /**
     * The car of the picture on screen, the one a price inquiry is about; 0 when it is not known.
     */
    public long getImageCarId() {
        if (mCurrentImage != null && mCurrentImage.getCarId() > 0) {
            return mCurrentImage.getCarId();
        }
        return mCarId > 0 ? mCarId : 0;
    }

    /**
     * The name of the car of the picture on screen, or of the chosen car (the series for all).
     */
    public String getName() {
        if (mCurrentImage != null && !TextUtil.isEmpty(mCurrentImage.getCarName())) {
            return mCurrentImage.getCarName();
        }
        return mCarName;
    }

    public int getSeriesId() {
        return mSeriesId;
    }

    public String getSeriesName() {
        return mSeriesName;
    }

    /**
     * Share types as SharePresenter takes them; Weibo and Qzone get a line of text as well, Qzone a
     * title and a link too, the others only the picture.
     */
    public void share(int type) {
        if (mCurrentImage == null) return;
        String series = TextUtil.isEmpty(mCurrentImage.getSeriesName()) ? mSeriesName : mCurrentImage.getSeriesName();
        String text = AppUtils.getContext().getString(R.string.text_car_image_detail_share_mask, series);
        if (type == 3) {
            share(type, null, text, null, mCurrentImage.getLargeUrl());
        } else if (type == 5) {
            share(type, series, text, mCurrentImage.getLargeUrl(), mCurrentImage.getLargeUrl());
        } else {
            share(type, null, null, null, mCurrentImage.getLargeUrl());
        }
    }

    /**
     * Saves the picture on screen to the gallery; without the storage permission the user is told
     * and nothing is fetched.
     */
    public void download(Context context) {
        if (mCurrentImage == null || TextUtil.isEmpty(mCurrentImage.getLargeUrl())) return;
        Context appContext = context.getApplicationContext();
        int permission = ContextCompat.checkSelfPermission(appContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Picasso.with(appContext).load(mCurrentImage.getLargeUrl()).into(this);
        } else if (getView() != null) {
            getView().onAuthorityDenied(appContext.getString(R.string.text_there_no_permission_to_write_external_storage));
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String path = PictureUtil.insertToGallery(AppUtils.getContext(), bitmap);
                if (TextUtil.isEmpty(path)) {
                    throw new IOException(AppUtils.getContext().getString(R.string.text_download_picture_failed));
                }
                emitter.onNext(path);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(String path) {
                        if (getView() != null) {
                            getView().onDownloadSuccess(AppUtils.getContext().getString(R.string.text_download_picture_success));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        if (e instanceof SecurityException) {
                            getView().onAuthorityDenied(e.getMessage());
                        } else {
                            getView().onDownloadFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (getView() != null) {
            getView().onDownloadFailure(AppUtils.getContext().getString(R.string.text_download_picture_failed));
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
