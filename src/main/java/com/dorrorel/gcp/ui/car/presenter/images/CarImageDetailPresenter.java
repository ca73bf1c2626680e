/*
 * Holds the image-browsing state passed to init, hands it to the view once on the first attach,
 * and then answers the view's questions about whichever image it has marked as current. Category
 * id 7 gets its own title, name, gravity and car id rules. Sharing goes through the inherited
 * share method. Downloading checks the write permission, then has Picasso load the large image
 * into this presenter as its Target; onBitmapLoaded saves the bitmap to the gallery on the io
 * scheduler and reports the result on the main thread. init must run before the first onTakeView,
 * and setCurrentImage before the getters, since most of them dereference mCurrentImage without a
 * null check.
 */
package com.dorrorel.gcp.ui.car.presenter.images;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.presenter.SharePresenter;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.interactor.images.CarImageDetailInteractor;
import com.dorrorel.gcp.utils.PictureUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class CarImageDetailPresenter extends SharePresenter<CarImageDetailInteractor>
        implements Target {

    /**
     * Category whose images get a start-aligned title, their own title and description, and a car
     * id of 0.
     */
    private static final long WHOLE_CAR_EXPLANATION_CATEGORY_ID = 7;

    /**
     * The values from mType through mImages are stored by init and used only for the one
     * showCategories call; mType is also returned by getReqType.
     */
    private int mType;
    private long mId;
    private long mColorId;
    private long mCityId;
    private long mCategoryId;
    private int mPosition;
    private List<Category> mCategories;
    private List<Image> mImages;
    private long mSeriesId;

    private Image mCurrentImage;
    private String mSeriesName;

    /**
     * Makes the initial showCategories call happen once per presenter instance; attaching a view
     * again does not replay it.
     */
    private boolean mFirstLoad = true;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void init(int type, long id, long colorId, long cityId, long categoryId, int position,
                     List<Category> categories, List<Image> images, long seriesId, String seriesName) {
        mType = type;
        mId = id;
        mColorId = colorId;
        mCityId = cityId;
        mCategoryId = categoryId;
        mPosition = position;
        mCategories = categories;
        mImages = images;

        mSeriesId = seriesId;
        mSeriesName = seriesName;
    }

    @Override
    protected void onTakeView(CarImageDetailInteractor interactor) {
        super.onTakeView(interactor);

        if (mFirstLoad) {
            interactor.showCategories(mType, mId, mColorId, mCityId, mCategoryId, mPosition, mCategories, mImages);

            mFirstLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing cancels any gallery save still running, so its callbacks don't reach the view.
        mDisposables.dispose();
    }

    public void setCurrentImage(Image image) {
        mCurrentImage = image;
    }

    public Image getCurrentImage() {
        return mCurrentImage;
    }

    public boolean isTitleAndDescriptionEnable() {
        return mCurrentImage != null;
    }

    public boolean isDescriptionEnable(Category category) {
        return category.getId() == WHOLE_CAR_EXPLANATION_CATEGORY_ID;
    }

    /**
     * Category 7 titles are start-aligned and every other category is centred.
     */
    public int getTitleGravity(Category category) {
        // 汽车赏析
        if (category.getId() == WHOLE_CAR_EXPLANATION_CATEGORY_ID) {
            return Gravity.START;
        } else {
            return Gravity.CENTER;
        }
    }

    /**
     * Category 7 uses the image's own title. Other categories format the year, series name and car
     * name through a string resource mask.
     */
    public String getTitle(Category category) {
        if ((category.getId() == WHOLE_CAR_EXPLANATION_CATEGORY_ID)) {
            return mCurrentImage.getTitle();
        } else {
            return AppUtils.getContext().getString(R.string.text_car_image_detail_description_mask,
                    mCurrentImage.getYear(), mCurrentImage.getSeriesName(), mCurrentImage.getCarName());
        }
    }

    /**
     * Matches getTitle except that category 7 returns the series name instead of the image title.
     */
    public String getName(Category category) {
        if (category.getId() == WHOLE_CAR_EXPLANATION_CATEGORY_ID) {
            return mCurrentImage.getSeriesName();
        } else {
            return AppUtils.getContext().getString(R.string.text_car_image_detail_description_mask,
                    mCurrentImage.getYear(), mCurrentImage.getSeriesName(), mCurrentImage.getCarName());
        }
    }

    public String getDescription() {
        return mCurrentImage.getDesc();
    }

    public String getPrice() {
        return mCurrentImage.getLowestPrice();
    }

    public String getCutPrice() {
        return mCurrentImage.getCutPrice();
    }

    public long getSeriesId() {
        return mSeriesId;
    }

    /**
     * Category 7 returns 0 instead of the image's car id.
     */
    public long getCarId(Category category) {
        if (category.getId() == WHOLE_CAR_EXPLANATION_CATEGORY_ID) {
            return 0;
        } else {
            return mCurrentImage.getCarId();
        }
    }

    public int getReqType() {
        return mType;
    }

    /**
     * Type 3 passes the formatted share text and the large URL. Type 5 also passes the series name
     * second and the large URL in both of the last two slots. Any other type passes only the large
     * URL.
     */
    public void share(int type) {
        if (type == 3) {
            share(type, null, AppUtils.getContext().getString(R.string.text_car_image_detail_share_mask,
                    mCurrentImage.getSeriesName()), null, mCurrentImage.getLargeUrl());
        } else if (type == 5) {
            share(type, mCurrentImage.getSeriesName(),
                    AppUtils.getContext().getString(R.string.text_car_image_detail_share_mask, mCurrentImage.getSeriesName()),
                    mCurrentImage.getLargeUrl(), mCurrentImage.getLargeUrl());
        } else {
            share(type, null, null, null, mCurrentImage.getLargeUrl());
        }
    }

    /**
     * Returns silently when no image is current. If the write permission is missing it only
     * reports through onAuthorityDenied and does not request it.
     */
    public void download(Context context) {
        if (mCurrentImage == null) {
            return;
        }

        final Context appContext = context.getApplicationContext();

        int permission = ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // The presenter is the Picasso target, so the result arrives in onBitmapLoaded or
            // onBitmapFailed.
            Picasso
                    .with(appContext)
                    .load(getCurrentImage().getLargeUrl())
                    .into(CarImageDetailPresenter.this);
        } else if (getView() != null) {
            getView().onAuthorityDenied(appContext.getString(R.string.text_there_no_permission_to_write_external_storage));
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    /**
     * Picasso calls back on the main thread, so the gallery insert is moved to the io scheduler.
     * An empty path is turned into an IOException so it reaches onError with the failure text.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        final Observable<String> downloadObservable = Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        String path = PictureUtil.insertToGallery(AppUtils.getContext(), bitmap);

                        if (TextUtil.isEmpty(path)) {
                            throw new IOException(AppUtils.getContext().getString(R.string.text_download_picture_failed));
                        }

                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                });

        downloadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription lets onDestroy cancel a save that is still
                        // in progress.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (getView() != null) {
                            getView().onDownloadSuccess(AppUtils.getContext().getString(R.string.text_download_picture_success));
                        }
                    }

                    // A SecurityException from the insert is reported as a permission problem with
                    // its own message; any other error is reported as a download failure.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (getView() != null) {
                            if (e instanceof SecurityException) {
                                getView().onAuthorityDenied(e.getMessage());
                            } else {
                                getView().onDownloadFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A failed Picasso load reports the generic download-failure text.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (getView() != null) {
            getView().onDownloadFailure(AppUtils.getContext().getString(R.string.text_download_picture_failed));
        }
    }

    public String getSeriesName() {
        return mSeriesName;
    }

}
