/*
 * One page of the picture pager. It reads a position, URL and data item from its arguments, loads
 * the URL with Picasso into an ImageView fitted to a 4:3 frame, and shows loading, content, empty
 * and error states in a MultiStateView. A parent that implements LazyLoadImage is told when a load
 * starts, succeeds or fails and when the picture is tapped. After a success, a PhotoViewAttacher
 * supplies zoom and tap handling. Loading runs when the view is created and again when the parent
 * calls lazyLoad, and an event-bus subscription lets ImageBrowseEvent switch the displayed state.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.imagebrowse.ImageBrowseEvent;
import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.LazyLoadImage;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.MultiStateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CarImageDetailPictureFragment<T extends Parcelable> extends BaseFragment implements PhotoViewAttacher.OnViewTapListener, LazyLoad, Callback {
    /**
     * Prefix of the Picasso request tag; combined with the URL, it lets onDestroyView cancel only
     * this page's request.
     */
    private static final String TAG = "CarImageDetailPictureFragment";
    private static final String KEY_URL = "url";
    private static final String KEY_POSITION = "position";
    private static final String KEY_DATA = "data";

    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.iv)
    ImageView mImageView;

    private LazyLoadImage mLazyLoadImage;
    private PhotoViewAttacher mAttacher;
    /**
     * True once a load has finished with the view present; onDestroyView resets it so a recreated
     * view loads again.
     */
    private boolean mSuccess;
    private int mPosition;
    private String mUrl;
    private T mData;

    /**
     * The data item travels as a Parcelable argument, and onCreate reads it back as T.
     */
    public static CarImageDetailPictureFragment newInstance(int position, String url, Parcelable data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelable(KEY_DATA, data);

        CarImageDetailPictureFragment f = new CarImageDetailPictureFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        mPosition = data.getInt(KEY_POSITION);
        mUrl = data.getString(KEY_URL);
        mData = data.getParcelable(KEY_DATA);
        BusProvider.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_detail_picture, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent becomes the listener only if it implements LazyLoadImage; otherwise
        // mLazyLoadImage stays null and the null-checked reports are skipped.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof LazyLoadImage) {
            mLazyLoadImage = (LazyLoadImage) parentFragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached page stops calling its former parent.
        mLazyLoadImage = null;
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        // Cancels any running request carrying the tag built in lazyLoad, so its callback does not
        // arrive for a destroyed view.
        Picasso.with(getContext()).cancelTag(TAG + mUrl);

        mImageView.setImageBitmap(null);
        if (mAttacher != null) mAttacher.cleanup();
        mAttacher = null;
        mSuccess = false;
        super.onDestroyView();
    }

    @Override
    public void lazyLoad(Object source) {
        // Already loaded: only the success report is repeated, so the parent refreshes its title
        // and menu for this page without a second download.
        if (mSuccess) {
            if (mLazyLoadImage != null) mLazyLoadImage.onImageLoadSuccess(this, mPosition, mData);
            return;
        }
        mMsv.setState(MultiStateView.VIEW_STATE_LOADING);

        if (mLazyLoadImage != null) mLazyLoadImage.onImageLoadStart(this, mPosition, mData);

        Picasso picasso = Picasso.with(getContext());
        // With an empty URL, no success or failure report follows the start report, so the parent
        // keeps the menu off.
        if (TextUtil.isEmpty(mUrl)) {
            mMsv.setState(MultiStateView.VIEW_STATE_EMPTY);

        } else {
            RequestCreator requestCreator = picasso.load(mUrl)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default);
            // Portrait 1080x1920 gives h = 1080 / 4 * 3 = 810, so 1080x810; landscape 1920x1080
            // gives w = 1080 / 3 * 4 = 1440, so 1440x1080.
            int w = UiUtils.getScreenWidth(getContext());
            int h = UiUtils.getScreenHeight(getContext());
            // Fit a 4:3 frame into the screen
            if (w > h) {
                w = (int) (h / 3f * 4f);
            } else {
                h = (int) (w / 4f * 3f);
            }
            // This fragment is the Picasso Callback, so onSuccess or onError runs when the request
            // ends.
            requestCreator.resize(w, h).tag(TAG + mUrl).into(mImageView, this);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (mLazyLoadImage != null) {
            // Reads the position from the arguments, which hold the same value as mPosition.
            mLazyLoadImage.onImageClicked(this, getArguments().getInt(KEY_POSITION), mData);
        }
    }

    @OnClick(R.id.tv_reload)
    public void reload() {
        // Without a URL there is nothing to retry, so the parent is asked to handle the reload;
        // otherwise the load runs again.
        if (TextUtil.isEmpty(mUrl)) {
            mLazyLoadImage.onImageReload(mPosition);
        } else {
            lazyLoad(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageBrowseEvent event) {
        // No view is bound, so there is nothing to update.
        if (mMsv == null) return;
        // Actions 1, 2 and 3 select the loading, content and error states; other values are
        // ignored.
        switch (event.getAction()) {
            case 1:
                mMsv.setState(MultiStateView.VIEW_STATE_LOADING);
                break;
            case 2:
                mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
                break;
            case 3:
                mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    @Override
    public void onSuccess() {
        if (mImageView != null) {
            // One attacher per view; later successes only call update, so the attacher picks up
            // the new drawable.
            if (mAttacher == null) {
                mAttacher = new PhotoViewAttacher(mImageView);
                mAttacher.setOnViewTapListener(this);
            }
            if (mAttacher != null && mImageView != null) mAttacher.update();
            if (mLazyLoadImage != null) mLazyLoadImage.onImageLoadSuccess(CarImageDetailPictureFragment.this, mPosition, mData);
            if (mMsv != null) {
                // An Image with no large URL ends in the error state even though a picture was loaded.
                if (mData instanceof Image) {
                    if (TextUtil.isEmpty(((Image)mData).getLargeUrl())) {
                        mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
                    } else {
                        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } else {
                    mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }
            // Set inside the image-view check, so a success that arrives without an image view
            // does not mark the page loaded.
            mSuccess = true;
        }
    }

    @Override
    public void onError() {
        if (mMsv != null) {
            // Both the error state and the failure report are skipped when no state view is bound.
            mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
            mLazyLoadImage.onImageLoadFailure();
        }
    }
}
