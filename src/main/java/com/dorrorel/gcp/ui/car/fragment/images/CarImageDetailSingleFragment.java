/*
 * Shows one category of car images as a swipeable pager, backed by a CarImageDetailSinglePresenter
 * that loads the list and further pages. onCreate passes the type, ids, start position and an
 * optional initial image list from the arguments to the presenter. The presenter calls back
 * through the interactor methods to switch the MultiStateView, fill or extend the adapter and
 * report counts. Page changes store the position in the presenter and start that page's lazy load.
 * Image start, success and click events go up to the parent fragment only for the page currently
 * shown.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.LazyLoadImage;
import com.dorrorel.gcp.ui.car.adapter.images.CarImageDetailPictureAdapter;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.interactor.images.CarImageDetailCountInteractor;
import com.dorrorel.gcp.ui.car.interactor.images.CarImageDetailSingleInteractor;
import com.dorrorel.gcp.ui.car.presenter.images.CarImageDetailSinglePresenter;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;
import com.dorrorel.gcp.widget.vp.AddableListener;
import com.dorrorel.gcp.widget.vp.AddableViewPager;
import com.dorrorel.gcp.widget.vp.PlaceHolder;
import com.dorrorel.gcp.widget.vp.Retry;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * 汽车图库单类型详情
 */

@RequiresPresenter(CarImageDetailSinglePresenter.class)
public class CarImageDetailSingleFragment extends BaseFragment<CarImageDetailSinglePresenter> implements CarImageDetailSingleInteractor, LazyLoadImage, Retry {
    /**
     * Only the seven-argument newInstance stores a list under this key, and onDestroyView clears
     * it again.
     */
    private static final String KEY_IMAGES = "images";

    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_COLOR_ID = "color_id";
    public static final String KEY_POSITION = "position";

    @BindView(R.id.vp)
    AddableViewPager mVp;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    private CarImageDetailPictureAdapter mAdapter;
    private SnackUtil mSnackUtil;

    private LazyLoadImage mLazyLoadImage;
    private CarImageDetailCountInteractor mCountInteractor;

    private ViewPager.SimpleOnPageChangeListener mOnPageChangeListener;

    /**
     * The Bundle is used as given. A missing int or long key reads back as 0 in onCreate, and a
     * missing image list as null.
     */
    public static CarImageDetailSingleFragment newInstance(Bundle args) {
        CarImageDetailSingleFragment carImageDetailSingleFragment = new CarImageDetailSingleFragment();
        carImageDetailSingleFragment.setArguments(args);
        return carImageDetailSingleFragment;
    }


    public static CarImageDetailSingleFragment newInstance(int type, long id, long colorId, long cityId, long categoryId, int position, List<Image> images) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putLong(KEY_ID, id);
        args.putLong(KEY_COLOR_ID, colorId);
        args.putLong(KEY_CITY_ID, cityId);
        args.putLong(KEY_CATEGORY_ID, categoryId);
        args.putInt(KEY_POSITION, position);
        if (images != null) {
            // Copied into an ArrayList because the Bundle needs one; with null images the key is
            // left out and onCreate reads null.
            args.putParcelableArrayList(KEY_IMAGES, new ArrayList<>(images));
        }
        CarImageDetailSingleFragment carImageDetailSingleFragment = new CarImageDetailSingleFragment();
        carImageDetailSingleFragment.setArguments(args);
        return carImageDetailSingleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before the getPresenter() call below, which needs the presenter to exist.
        injectorPresenter();

        Bundle arguments = getArguments();
        // Null when no list was passed, or when onDestroyView has already cleared it.
        ArrayList<Image> images = arguments.getParcelableArrayList(KEY_IMAGES);
        getPresenter().init(arguments.getInt(KEY_TYPE),
                arguments.getLong(KEY_ID),
                arguments.getLong(KEY_COLOR_ID),
                arguments.getLong(KEY_CITY_ID),
                arguments.getLong(KEY_CATEGORY_ID),
                arguments.getInt(KEY_POSITION),
                images);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_detail_single, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The snack bar is registered against this fragment and released in onDestroyView through
        // SnackHelper.destroy(this).
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(), mLayoutSnack, R.layout.layout_snack);

        mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // only react while the content state is shown
                if (mMsv.getState() == MultiStateView.VIEW_STATE_CONTENT) {
                    // Saving the position lets showImages and lazyLoad return to this page later.
                    getPresenter().setPosition(position);
                    lazyLoadImage(position);
                }
            }
        };
        // The listener is kept in a field so onDestroyView removes this same instance.
        mVp.addOnPageChangeListener(mOnPageChangeListener);
        mVp.setAddable(true);
        // The pager calls this when the user reaches its load-more slot; the footer shows loading
        // while the presenter fetches the next batch.
        mVp.setAddableListener(new AddableListener() {
            @Override
            public void onLoadMore() {
                mVp.setLoading();
                getPresenter().load(false, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        mVp.removeOnPageChangeListener(mOnPageChangeListener);
        SnackHelper.getInstance().destroy(this);
        // Resets the stored position to 0 and drops the passed list, so a later onCreate from
        // these arguments starts at the first image with a null list.
        getArguments().putInt(KEY_POSITION, 0);
        getArguments().putParcelableArrayList(KEY_IMAGES, null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // The parent may implement either interface, both or neither; each link left unset stays
        // null and is checked before use.
        if (fragment instanceof LazyLoadImage) {
            mLazyLoadImage = (LazyLoadImage) fragment;
        }
        if (fragment instanceof CarImageDetailCountInteractor) {
            mCountInteractor = (CarImageDetailCountInteractor) fragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLazyLoadImage = null;
        mCountInteractor = null;
    }

    @OnClick(R.id.button_click)
    public void reload() {
        // Reuses lazyLoad, whose argument is not read.
        lazyLoad(this);
    }

    @Override
    public void retry() {
        // Makes the same presenter call as the pager's load-more path, so a retry from the
        // placeholder page fetches the next batch again.
        getPresenter().load(false, true);
        mVp.setLoading();
    }

    @Override
    public void lazyLoad(Object object) {
        // The current page is started first, or the parent is told a load began, and then the
        // presenter loads for this view.
        lazyLoadImage(getPresenter().getPosition());
        getPresenter().lazyLoad(this);
    }

    @Override
    public void showLoading() {
        mMsv.setState(MultiStateView.VIEW_STATE_LOADING, false);
        // Reports a start for position 0 with no data. It reaches the parent only while the
        // pager's current item is 0; for example, with the current item at 3 nothing is forwarded.
        onImageLoadStart(this, 0, null);
    }

    @Override
    public void hideLoading() {
        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showFailure(String promptMessage) {
        mSnackUtil.errorBackground().show(promptMessage);
        mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showMoreFailure(String promptMessage) {
        // Assumes showImages has already created mAdapter. The snack only appears when the user is
        // on the last slot. For example, with a count of 10 the snack shows at item 9; at item 4
        // only the footer switches to failure.
        if (mVp.isAddable() && mVp.getCurrentItem() == mAdapter.getCount() - 1) {
            mSnackUtil.errorBackground().show(promptMessage);
        }
        mVp.setFailure();
    }

    @Override
    public void showImages(List<Image> images) {
        // The first call builds the adapter on the child fragment manager. Later calls reuse it
        // and attach it again if the pager no longer holds it.
        if (mAdapter == null) {
            mAdapter = new CarImageDetailPictureAdapter(getChildFragmentManager(), images);
            mVp.setAdapter(mAdapter);
        } else {
            mAdapter.update(images);
            if (mVp.getAdapter() != mAdapter) {
                mVp.setAdapter(mAdapter);
            }
        }
        // Jumps to the presenter's saved position without animation. The lazy load is then started
        // directly, because the page listener skips it unless the content state is already shown.
        mVp.setCurrentItem(getPresenter().getPosition(), false);
        lazyLoadImage(getPresenter().getPosition());
    }

    @Override
    public void showMoreImages(List<Image> images) {
        // Appends the new batch and returns the pager's load-more footer to its finished state.
        mAdapter.addAll(images);
        mVp.setComplete();
    }

    @Override
    public void hideCount() {
        if (mCountInteractor != null) {
            mCountInteractor.hideCount();
        }
    }

    @Override
    public void showCount(int totalCount) {
        if (mCountInteractor != null) {
            mCountInteractor.showCount(totalCount);
        }
    }

    @Override
    public void onAdjustCount(long id, int position) {
        if (mCountInteractor != null) {
            mCountInteractor.onAdjustCount(id, position);
        }
    }

    @Override
    public void setFinal(boolean isFinal) {
        mVp.setFinal(isFinal);
    }

    @Override
    public void tryLoadMore(int item) {
        mVp.tryLoadManually(item);
    }

    @Override
    public void onImageReload(int position) {
    }

    @Override
    public void onImageLoadStart(Object object, int position, Parcelable data) {
        // Events from pages that are not on screen are dropped, so the parent only hears about the
        // image the user is looking at.
        if (position == mVp.getCurrentItem() && mLazyLoadImage != null) {
            mLazyLoadImage.onImageLoadStart(this, position, data);
        }
    }

    @Override
    public void onImageLoadSuccess(Object object, int position, Parcelable data) {
        if (position == mVp.getCurrentItem() && mLazyLoadImage != null) {
            mLazyLoadImage.onImageLoadSuccess(this, position, data);
        }
    }

    @Override
    public void onImageLoadFailure() {
    }

    @Override
    public void onImageClicked(Object object, int position, Parcelable data) {
        if (position == mVp.getCurrentItem() && mLazyLoadImage != null) {
            mLazyLoadImage.onImageClicked(this, position, data);
        }
    }

    /**
     * An image page that supports LazyLoad loads itself. For a placeholder page, or before any
     * adapter exists, the parent is told a load started, with the presenter's image for that
     * position.
     */
    private void lazyLoadImage(int currentPosition) {
        if (mAdapter != null) {
            Fragment page = mAdapter.getPage(currentPosition);
            if (page instanceof LazyLoad) {
                LazyLoad load = (LazyLoad) page;
                load.lazyLoad(page);
            } else if (page instanceof PlaceHolder) {
                onImageLoadStart(this, currentPosition, getPresenter().getImageForPosition(currentPosition));
            }
        } else {
            onImageLoadStart(this, currentPosition, getPresenter().getImageForPosition(currentPosition));
        }
    }
}
