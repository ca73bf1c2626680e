/*
 * Pages through one category's images from the network, 60 per request, keeping the accumulated
 * list, the current position, the next offset and whether the last page has arrived. Images passed
 * to init or restored in onCreate are shown on attach without a request; otherwise lazyLoad starts
 * the first fetch. load chooses between two APIService.loadImages overloads by category and runs
 * the call through RxProcessorKt.process. Its callback either replaces the list (refresh) or
 * appends to it (load more) and updates the view. Only one request is live at a time, because each
 * load disposes the previous one through mDisposable.
 */
package com.dorrorel.gcp.ui.car.presenter.images;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.car.data.CategoryList;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.data.ImageList;
import com.dorrorel.gcp.ui.car.data.remote.APIService;
import com.dorrorel.gcp.ui.car.interactor.images.CarImageDetailSingleInteractor;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

import org.jetbrains.annotations.NotNull;

public class CarImageDetailSinglePresenter extends Presenter<CarImageDetailSingleInteractor>
        implements LazyLoad<CarImageDetailSingleInteractor> {

    private static final String KEY_POSITION = "position";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_FINAL = "final";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_FIRST_LOAD = "first_load";

    /**
     * Page size for every request, and the end test in onSuccess: a page shorter than this marks
     * the list as final.
     */
    private static final int LIMIT = 60;
    /**
     * 汽车赏析 外观细节 分类ID
     */
    private static final long WHOLE_CAR_EXPLANATION_CATEGORY_ID = 7;

    /**
     * Created in onCreate, so load relies on onCreate having run first.
     */
    private APIService mService;
    private int mType;
    private long mId;
    private long mColorId;
    private long mCityId;
    private long mCategoryId;

    private int mPosition;
    private boolean mFirstLoad = true;
    private int mOffset;
    private boolean isFinal;

    private List<Image> mImages;
    private boolean isRestored;
    private Disposable mDisposable;

    /**
     * The type, ids and category are always overwritten. Position and images come from the
     * arguments only when nothing was restored. A non-empty passed list counts as the first page:
     * it turns off first load and advances the offset by its size, so 20 images give mOffset 20.
     * Here a list shorter than 6 marks the end, so 4 images set isFinal true and 20 set it false.
     */
    public void init(int type, long id, long colorId, long cityId, long categoryId, int position, List<Image> images) {
        mType = type;
        mId = id;
        mColorId = colorId;
        mCityId = cityId;
        mCategoryId = categoryId;
        if (!isRestored) {
            mPosition = position;
            mImages = images;
            if (mImages != null && mImages.size() != 0) {
                mFirstLoad = false;
                mOffset += mImages.size();
            }
        }

        if (mImages != null) {
            isFinal = mImages.size() < 6;
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Returns "" when there is no list or the position is out of range, and getImageForPosition
     * returns null in the same cases.
     */
    public String getUrlForPosition(int position) {
        if (mImages != null && position >= 0 && position < mImages.size()) {
            return mImages.get(position).getLargeUrl();
        } else {
            return "";
        }
    }

    public Image getImageForPosition(int position) {
        if (mImages != null && position >= 0 && position < mImages.size()) {
            return mImages.get(position);
        } else {
            return null;
        }
    }

    /**
     * Restored state wins over later init arguments for position and images, because isRestored
     * makes init skip them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        mService = RetrofitManager.INSTANCE.getRetrofit().create(APIService.class);
        if (savedState != null) {
            mFirstLoad = savedState.getBoolean(KEY_FIRST_LOAD);
            mPosition = savedState.getInt(KEY_POSITION);
            mOffset = savedState.getInt(KEY_OFFSET);
            isFinal = savedState.getBoolean(KEY_FINAL);
            mImages = savedState.getParcelableArrayList(KEY_IMAGES);
            isRestored = true;
        }
    }

    /**
     * Writes fixed values instead of the live fields and puts no image list, so a restored
     * presenter starts at position 0 and offset 0, with first load done and not final.
     */
    @Override
    protected void onSave(Bundle state) {
        state.putBoolean(KEY_FIRST_LOAD, false);
        state.putInt(KEY_POSITION, 0);
        state.putInt(KEY_OFFSET, 0);
        state.putBoolean(KEY_FINAL, false);
    }

    /**
     * When images exist, restores the view's list and flags on every attach and asks it to
     * consider loading more from the current position.
     */
    @Override
    protected void onTakeView(CarImageDetailSingleInteractor interactor) {
        super.onTakeView(interactor);
        if (mImages != null) {
            interactor.setFinal(isFinal);
            interactor.showImages(mImages);
            interactor.hideLoading();
            interactor.tryLoadMore(mPosition);
        }
    }

    /**
     * The first call shows existing images without a request, or fetches if there are none. Any
     * later call resets the position to 0 and refreshes from offset 0.
     */
    @Override
    public void lazyLoad(CarImageDetailSingleInteractor data) {
        if (mFirstLoad) {
            if (mImages != null) {
                data.setFinal(isFinal);
                data.showImages(mImages);
                data.hideLoading();
                mFirstLoad = false;
            } else {
                load(true, false);
            }
        } else {
            mPosition = 0;
            load(true, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dispose();
    }

    /**
     * A call that is neither a refresh nor a load-more only goes ahead before the first successful
     * load; for example, load(false, false) after a success returns at once.
     */
    public void load(final boolean isRefresh, final boolean isLoadMore) {
        if (!isRefresh && !isLoadMore && !mFirstLoad) {
            return;
        }
        // Cancels the previous request so a late response can't mix with this one.
        dispose();
        // Category 7 uses the overload with only id, city, limit and offset; other categories also
        // send category, type and colour. A refresh always requests offset 0 and a load-more uses
        // mOffset.
        RxProcessorKt.process(mCategoryId == WHOLE_CAR_EXPLANATION_CATEGORY_ID
                ? mService.loadImages(mId,
                        mCityId,
                        LIMIT,
                        isLoadMore ? mOffset : 0)
                : mService.loadImages(mCategoryId,
                        mType,
                        mId,
                        mColorId,
                        mCityId,
                        LIMIT,
                        isLoadMore ? mOffset : 0), new NetworkCallBack<Result<CategoryList>>() {

            // Keeps the disposable for dispose(). The loading indicator and count are only toggled
            // on a refresh, so paging keeps the current list on screen.
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposable = d;
                if (!isLoadMore && getView() != null) {
                    getView().showLoading();
                    getView().hideCount();
                }
            }

            @Override
            public void onFinish(@NotNull Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showCount(getPosition());
                }
            }

            // Merges the images of every ImageList into one page. categoryCount comes from the
            // entry whose category id matches mCategoryId, the last match winning, and stays 0 if
            // none matches.
            @Override
            public void onSuccess(Result<CategoryList> result) {
                if (result.isSuccessful() && result.getResult() != null) {
                    CategoryList list = result.getResult();
                    List<Image> images = new ArrayList<>();
                    if (mImages == null) mImages = new ArrayList<>();

                    // A refresh clears the accumulated list, so the appended page replaces it.
                    if (!isLoadMore)
                        mImages.clear();

                    int categoryCount = 0;
                    List<ImageList> imageLists = list.getImageLists();
                    if (imageLists != null && imageLists.size() != 0) {
                        for (ImageList entity :
                                imageLists) {
                            List<Image> entityImages = entity.getImages();
                            if (entityImages != null)
                                images.addAll(entityImages);

                            if (mCategoryId == entity.getCategoryId()) {
                                categoryCount = entity.getCount();
                            }
                        }
                    }

                    mImages.addAll(images);

                    // For example, 45 images is under 60 and ends paging, while exactly 60 leaves
                    // it open for another request.
                    isFinal = images.size() < LIMIT;

                    if (getView() != null) {
                        getView().setFinal(isFinal);
                        // The view receives only the new page while the presenter keeps the full
                        // list; a refresh also sends the category's total count.
                        if (!isLoadMore) {
                            getView().showImages(images);
                            getView().onAdjustCount(mCategoryId, categoryCount);
                        } else {
                            getView().showMoreImages(images);
                        }
                    }

                    // The offset grows by LIMIT, not by the number of images received: a refresh
                    // sets it to 60 and each later load-more adds another 60, giving 120, 180, and
                    // so on.
                    if (!isLoadMore) {
                        mOffset = 0;
                    }

                    mOffset += LIMIT;

                    mFirstLoad = false;
                } else {
                    // A result that is unsuccessful or has no payload goes through onFailure with
                    // the result's message.
                    onFailure(new IOException(result.getMessage()));
                }
            }

            // A refresh failure uses showFailure and a load-more failure uses showMoreFailure,
            // both with text from AppUtil.convertMessage.
            @Override
            public void onFailure(@NonNull Throwable e) {
                if (getView() != null) {
                    if (!isLoadMore) {
                        getView().showFailure(AppUtil.convertMessage(e));
                    } else {
                        getView().showMoreFailure(AppUtil.convertMessage(e));
                    }
                }
            }
        });
    }

    /**
     * Clears the field only after disposing a live request; an already-disposed disposable stays
     * in the field until the next onStart replaces it.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
