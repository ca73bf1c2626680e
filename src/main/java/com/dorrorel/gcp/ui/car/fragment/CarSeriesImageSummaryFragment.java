/*
 * Shows the photos of a car series or of one car, fetched as JSON over HTTP, either as a sectioned
 * RecyclerView (show type 1) or as a paged grid with a load-more footer (show types 2 and 3). A
 * tab selection, a retry click or a load-more event sets mFlushState and calls httpImageList,
 * which builds the query with buildUrl and sends a GsonRequest. The response updates the ids and
 * price, is handed to fill or fillTypeGridView, and checkEmpty then switches between the empty
 * layout and the list. The car and image-type drawers report back through onCarSelect and
 * onItemChosen, which reset mOffset and reload. Tapping an image opens the gallery or a per-type
 * image screen.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tonicartos.superslim.LayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageCategoryModel;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FullScreenFragmentContainerActivity;
import com.dorrorel.gcp.ui.car.adapter.CarImageAdapter;
import com.dorrorel.gcp.ui.car.adapter.RecyclerViewCarImageSummaryAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.ChooseCarSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.tab.SnackUtilHelper;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshGridView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系图片基类，子类有车型图片，车系图片
 * <p/>
 * 在{@link BaseFragment#onViewCreated(android.view.View, android.os.Bundle)}中初始化视图
 * 在{@link BaseFragment#onDestroyView()}中做一些收尾工作
 */
public class CarSeriesImageSummaryFragment extends BaseFragment implements AskPriceSubCarFragment.OnCarSelectListener, SimpleDrawerFragment.Listener, DrawerLayoutHelperInjector, PagerSelectedListener, SnackUtilHelper, SwipeRefreshGridView.RefreshListener, RecyclerViewCarImageSummaryAdapter.CarImageOnItemListener {

    /**
     * Argument keys read in onCreate. The same keys are written again by jumpPicture when it
     * starts the per-type image screen.
     */
    public static final String EXTRA_SHOW_TYPE = "show_type";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_IMAGE_TYPE = "image_type";
    /**
     * Car id meaning "no car chosen". When the arguments carry it, the page loads by series id
     * instead of car id.
     */
    protected static final int DEFAULT_ID = -1;

    /**
     * Summary mode uses the sticky RecyclerView adapter. The two "for type" modes below use the
     * swipe-refresh grid, and only the head variant adds a grid header view and shows the top
     * header.
     */
    public static final int VALUE_SHOW_TYPE_IMAGE_SUMMARY = 1;
    public static final int VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD = 2;
    public static final int VALUE_SHOW_TYPE_IMAGE_FOR_TYPE = 3;
    protected static final int REQUEST_SERIES = 1;
    protected static final int REQUEST_CAR = 2;
    /**
     * Page size sent with offset for single-category lists. The all-images query sends no offset
     * or limit.
     */
    public static final int IMAGE_LIMIT = 60;
    /**
     * Page size for the whole-car query. It is also the minimum item count before the grid shows
     * its footer.
     */
    public static final int IMAGE_WHOLE_LIMIT = 30;
    @InjectView(R.id.divider)
    View mDivider;
    @InjectView(R.id.image_empty)
    ImageView mImageEmpty;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_loading)
    View mLayoutLoading;
    /**
     * Can change at runtime in onItemChosen, so fill and checkEmpty must read it on every response
     * rather than once.
     */
    protected int mShowType;
    protected int mSeriesId;
    /**
     * Keeps the series id from the arguments. mSeriesId can be overwritten by a response, but the
     * whole-car URL always uses this original value.
     */
    protected int mFinalSeriesId;
    protected int mSubSeriesId;
    protected int mCarId;
    protected String mCarName;
    protected int mImageType;
    protected String mSeriesName;
    protected String mPrice;
    private int mPriceType;
    /**
     * Id sent as aboutId. It holds the series id while mSeries is true and the car id otherwise,
     * and onCarSelect keeps the two in step.
     */
    protected int mLoadId;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh_grid_view)
    SwipeRefreshGridView mSwipeRefreshGridView;
    protected CarImageAdapter mSwipeRefreshAdapter;
    protected RecyclerViewCarImageSummaryAdapter mStickyAdapter;
    @InjectView(R.id.layout_header)
    View mLayoutHeader;
    @InjectView(R.id.text_car_type)
    TextView mTextCarType;
    @InjectView(R.id.text_picture_type)
    TextView mTextPictureType;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.frame_car_type)
    FrameLayout mFrameCarType;
    @InjectView(R.id.frame_picture_type)
    FrameLayout mFramePictureType;
    private SnackUtil mSnackUtil;
    private ChooseCarSlideCreator mChooseCarSlideCreator;
    private String mCityId;
    private DrawerLayoutHelper mDrawerLayoutHelper;
    private SimpleDrawerFragment mImageTypeFragment;
    protected ArrayList<SimpleDrawerFragment.SimplePair> mCategories;
    /**
     * mLoading is true while a request is in flight. mLoaded is true only after a response
     * arrived, so a failed load is retried the next time the page is selected.
     */
    private boolean mLoading;
    private boolean mLoaded;
    private boolean mSeries; // 车系?车型
    /**
     * Chooses how a response is merged: STATE_REFRESH_CLICK replaces the grid and drives the
     * full-page loading and failed views, while STATE_REFRESH_MORE_LOAD appends and only updates
     * the footer.
     */
    private int mFlushState;
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_MORE_LOAD = 2;
    /**
     * Number of images already paged in. It grows in fillTypeGridView and goes back to 0 whenever
     * the city, car or image type changes.
     */
    protected int mOffset;
    /**
     * Set when a new image type was chosen, so that the next replacing fill scrolls its list back
     * to the top once and then clears the flag.
     */
    private boolean isInitSwipeRefreshGridViewSelect;
    private boolean isInitStickyGridViewSelect;
    protected View mGridViewHeadView;
    /**
     * Fixed from the arguments in onCreate. Unlike mSeries, it is not changed by onCarSelect, so
     * the gallery analytics key follows how the page was opened.
     */
    private boolean pageIsSeries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // A missing car id leaves mCarId at DEFAULT_ID and puts the page in series mode. For
        // example, arguments with series_id 12 and no car_id give mSeries true and mLoadId 12.
        mShowType = arguments.getInt(EXTRA_SHOW_TYPE, VALUE_SHOW_TYPE_IMAGE_SUMMARY);
        mFinalSeriesId = mSeriesId = arguments.getInt(EXTRA_SERIES_ID);
        mCarId = arguments.getInt(EXTRA_CAR_ID, DEFAULT_ID);
        mImageType = arguments.getInt(EXTRA_IMAGE_TYPE);
        // The car name starts as the series name and is replaced only when a specific car is
        // chosen.
        mCarName = mSeriesName = arguments.getString("series_name", "");
        if (mCarId == DEFAULT_ID) {
            mSeries = true;
            pageIsSeries = true;
            mLoadId = mSeriesId;
        } else {
            mSeries = false;
            pageIsSeries = false;
            mLoadId = mCarId;
        }
        // Built here so the list already exists when the image-type drawer is first opened.
        buildCategories();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_summary, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The city at view creation is remembered so that onSelected can detect a later city
        // change and reload.
        mCityId = SelectCityPreferences.getInstance(getActivity()).getCityId();
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        // All status views start hidden. checkEmpty reveals the right one after the first
        // response.
        mLayoutHeader.setVisibility(View.GONE);

        if (mShowType == VALUE_SHOW_TYPE_IMAGE_SUMMARY || mShowType == VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD) {
            // The grid header is inflated only in these modes, so mGridViewHeadView stays null
            // when the page opens directly in per-type mode.
            initGridViewTitle();
        }
        mSwipeRefreshGridView.setRefreshListener(this);
        mSwipeRefreshGridView.setShowFooterMinCount(IMAGE_WHOLE_LIMIT);

        LayoutManager layoutManager = new LayoutManager(getActivity());
        // The sectioned adapter depends on this library LayoutManager to lay out its headers and
        // grid rows.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        // Cancels in-flight requests tagged with this fragment so a late callback does not touch
        // views that are gone.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        mDrawerLayoutHelper = helper;
    }

    @Override
    public void onSelected(boolean selected) {
        if (selected) {
            if (this instanceof CarImageSummaryFragment) {
                MobclickAgent.onEvent(getActivity(), "chexingtupian");
            } else {
                MobclickAgent.onEvent(getActivity(), "chexitupian");
            }
            // Compares the stored city with the current preference. If the stored city was empty,
            // no city-triggered reload happens here.
            String cityId = SelectCityPreferences.getInstance(getActivity()).getCityId();
            // 城市改变，刷新整个页面
            if (!TextUtils.isEmpty(mCityId) && !cityId.equals(mCityId)) {
                mCityId = cityId;
                mOffset = 0;
                // httpImageList sets mLoading synchronously, so the check below is false after
                // this call and the page is not loaded twice.
                load();
            }
        }
        // Loads on the first selection, and again after a failure, because mLoaded stays false
        // until a response succeeds.
        if (selected && !mLoading && !mLoaded) {
            load();
        }
    }

    @Override
    public void onItemClickImageView(int position) {
        if (!Utils.isFastDoubleClick()) {
            // 进入图片浏览模式
            Object model = mStickyAdapter.getItem(position);
            if (model instanceof CarImageModel)
                jumpPicture((CarImageModel) model);
        }
    }

    @Override
    public void onCategoryClicked(CarImageCategoryModel header) {
        // A category header tap is treated like choosing that type in the drawer, which switches
        // the page into per-type mode.
        onItemChosen(0, header.getCategoryId(), header.getCategoryName());
    }

    @OnItemClick(R.id.swipe_refresh_grid_view)
    void onItemClickSwipeRefresh(int position) {
        if (!Utils.isFastDoubleClick()) {
            CarImageModel image = mSwipeRefreshAdapter.getItem(position);
            jumpPicture(image);
        }
    }

    private Bundle buildArguments(CarImageModel model) {
        Bundle args = new Bundle();
        ArrayList<String> urls = new ArrayList<>();
        List<CarImageModel> images = null;
        // Takes the image list from whichever adapter the current mode shows. If that adapter has
        // not been filled yet, the list stays null and size becomes 0.
        switch (mShowType) {
            case VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                images = mStickyAdapter.getImages();
                break;
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD:
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
                images = mSwipeRefreshAdapter.getImages();
                break;
        }
        int size = images == null ? 0 : images.size();
        for (int i = 0; i < size; i++) {
            CarImageModel image = images.get(i);
            // Records the index of the tapped image so the gallery opens on it. If no id matches,
            // "position" is not put at all.
            if (image.getId() == model.getId())
                args.putInt("position", i);
            urls.add(image.getLargeUrl());
        }

        // Picks the analytics key by how the page was opened, not by the car currently chosen.
        if (pageIsSeries)
            args.putString("umeng_success", "chexi_tupian_wendijia");
        else
            args.putString("umeng_success", "chexing_tupian_wendijia");

        args.putStringArrayList("data", urls);
        args.putInt("series_id", mSeriesId);
        args.putInt("car_id", mCarId);
        args.putString("car_name", mCarName);
        args.putString("car_price", mPrice);
        args.putInt("car_price_type", mPriceType);
        // The whole model list is passed along with the URLs, so the gallery receives both the
        // image list and its large-image URLs.
        args.putParcelableArrayList("car_images", (ArrayList<? extends Parcelable>) images);
        return args;
    }

    @OnClick(R.id.text_description)
    void load() {
        // Marks this as a replacing load, so the response replaces the list and the loading
        // overlay is shown.
        mFlushState = STATE_REFRESH_CLICK;
        httpImageList();
    }

    private void initGridViewTitle() {
        mGridViewHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.car_image_pinner, mSwipeRefreshGridView, false);
        mSwipeRefreshGridView.addHeaderView(mGridViewHeadView);
    }

    private void jumpPicture(CarImageModel image) {
        if (image != null) {
            // An id of -1 marks a category tile rather than a real photo. Such a tile opens a
            // separate per-type image screen instead of the gallery.
            if (image.getId() == -1) {
                // 类别图片
                Bundle args = new Bundle();
                args.putInt("image_type", image.getCategoryId());
                args.putString(EXTRA_NAME, image.getCategoryName());
                args.putString("series_name", mCarName);
                args.putInt(EXTRA_SERIES_ID, mSeriesId);
                args.putInt(EXTRA_CAR_ID, mCarId);
                // The new screen starts directly in per-type mode, so it gets no grid header.
                args.putInt("show_type", CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE);
                args.putInt("sub_series_id", mSubSeriesId);
                Intent intent = ActivityHelper.createIntent(getActivity(), CarImageForTypeFragment.class.getName(), args);
                startActivity(intent, HORIZONTAL);
            } else {

                if (!mSeries)
                    onUmengEvent("chexingtupiandianji");
                else
                    onUmengEvent("chexitupiandianji");
                // 查看大图
                Intent intent = ActivityHelper.createIntent(getActivity(), FullScreenFragmentContainerActivity.class, ImageGalleryAskPriceFragment.class.getName(), buildArguments(image));
                startActivity(intent, HORIZONTAL);
            }
        }
    }

    protected void fill(CarImageListModel response) {
        // True only for the all-types query. It is passed to the sticky adapter on updates but not
        // when the adapter is first created.
        boolean stickyHeaderEnable = mImageType == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL;
        switch (mShowType) {
            case VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                if (mStickyAdapter == null) {
                    mStickyAdapter = new RecyclerViewCarImageSummaryAdapter(response.getImageList());
                    mStickyAdapter.setCarImageOnItemListener(this);
                    // Width taken up by the RecyclerView's side padding plus two fixed 6.67dp
                    // gaps. For example, 10px padding on each side with 6.67dp equal to 20px gives
                    // 10 + 10 + 40 = 60. The adapter uses this to size its cells.
                    int paddingAndSpacing = mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight() + UiUtils.dip2px(getActivity(), 6.67f) * 2;
                    mStickyAdapter.setPaddingAndSpacing(paddingAndSpacing);
                    mRecyclerView.setAdapter(mStickyAdapter);
                } else {
                    mStickyAdapter.setEnableMore(stickyHeaderEnable);
                    mStickyAdapter.update(response.getImageList());
                    if (isInitStickyGridViewSelect) {
                        // The scroll is posted 50 ms later so it runs after the adapter update has
                        // been laid out. The flag is cleared inside, so later refreshes keep their
                        // scroll position.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.scrollToPosition(0);
                                isInitStickyGridViewSelect = false;
                            }
                        }, 50);
                    }
                }
                break;
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD:
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
                fillTypeGridView(response);
                break;
        }
    }

    protected void fillTypeGridView(CarImageListModel response) {
        List<CarImageCategoryModel> listImage = response.getImageList();
        // The first response creates the adapter whatever mFlushState is. Later responses either
        // replace or append, depending on whether the load was a refresh or load-more.
        if (mSwipeRefreshAdapter == null) {
            mSwipeRefreshAdapter = new CarImageAdapter(listImage);
            int paddingAndSpacing = mSwipeRefreshGridView.getPaddingLeft() + mSwipeRefreshGridView.getPaddingRight() + UiUtils.dip2px(getActivity(), 6.67f) * 2;
            mSwipeRefreshAdapter.setPaddingAndSpacing(paddingAndSpacing);
            mSwipeRefreshGridView.setAdapter(mSwipeRefreshAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_CLICK) {
                mSwipeRefreshAdapter.update(listImage);
                if (isInitSwipeRefreshGridViewSelect) {
                    mSwipeRefreshGridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshGridView.setSelection(0);
                            isInitSwipeRefreshGridViewSelect = false;
                        }
                    }, 50);
                }
            } else if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mSwipeRefreshAdapter.addData(listImage);
            }
        }
        // An empty adapter hides the footer completely. Otherwise the footer shows "more",
        // "complete" or "nothing" depending on the server flag and the page size.
        if (mSwipeRefreshAdapter != null && mSwipeRefreshAdapter.getCount() > 0) {
            mSwipeRefreshGridView.checkSize();
            if (response.isHasMore()) {
                if (listImage != null && listImage.size() > 0 && listImage.get(0) != null && listImage.get(0).getImages() != null
                        && listImage.get(0).getImages().size() > 0) {
                    // Only the first category's image count moves the offset. For example, with
                    // mOffset 0, a response of 60 images and hasMore true, mOffset becomes 60 and
                    // the next request asks for offset 60.
                    mOffset += listImage.get(0).getImages().size();
                    mSwipeRefreshGridView.setLoadMoreComplete();
                } else {
                    // The server reported more, but this page had no images, so paging is stopped
                    // to avoid an endless loop of empty requests.
                    mSwipeRefreshGridView.setLoadMoreNothing();
                }

            } else {
                mSwipeRefreshGridView.setLoadMoreNothing();
            }
        } else {
            mSwipeRefreshGridView.setLoadMoreGone();
        }

    }

    protected String buildUrl() {

        // type is 1 for series and 2 for a single car, matching mSeries. mLoadId supplies the
        // matching id. For example, series 12 with image type 0 in city 5 gives
        // imageType=0&type=1&aboutId=12&cityId=5&subSeriesId=0.
        String url = String.format("http://api.example/interface/gcpapp/imageListNew.php?imageType=%1$s&type=%2$s&aboutId=%3$s&cityId=%4$s&subSeriesId=%5$s",
                String.valueOf(mImageType),
                String.valueOf(mSeries ? 1 : 2),
                String.valueOf(mLoadId),
                mCityId,
                mSubSeriesId);

        // Whole-car images use a different endpoint, keyed by mFinalSeriesId, that pages by
        // IMAGE_WHOLE_LIMIT. For example, at mOffset 30 it asks for offset=30&limit=30.
        if (mImageType == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_WHOLE) {
            url = String.format("http://api.example/interface/gcpapp/wholeCarImageList.php?seriesId=%1$s&offset=%2$s&limit=%3$s&subSeriesId=%4$s",
                    String.valueOf(mFinalSeriesId),
                    String.valueOf(mOffset),
                    String.valueOf(IMAGE_WHOLE_LIMIT),
                    String.valueOf(mSubSeriesId)
            );
        } else if (mImageType != CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL) {
            url += "&offset=" + mOffset + "&limit=" + IMAGE_LIMIT;
        }
        return url;
    }

    private void httpImageList() {
        mLoading = true;
        mLoaded = false;
        if (mFlushState == STATE_REFRESH_CLICK) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            // Only a replacing load shows the full-page loading overlay. A load-more keeps the
            // grid visible and relies on its footer instead.
            fadeGone(false, mLayoutEmpty, mLayoutFailed);
        }
        // Drops any earlier request so that, for example, an old type's response cannot arrive
        // after a newer one and overwrite the list.
        cancelAllRequests(this);
        final GsonRequest<CarImageListModel> request = new GsonRequest<>(buildUrl(), new RequestCallBack<CarImageListModel>() {
            @Override
            public void onResponse(CarImageListModel response) {
                if (mFlushState == STATE_REFRESH_CLICK) {
                    fadeGone(false, mLayoutLoading);
                }
                if (response != null) {
                    // Ids of 0 or less in the response are ignored, so the current series and car
                    // ids stay as they are.
                    if (response.getSeriesId() > 0) {
                        mSeriesId = response.getSeriesId();
                    }
                    if (response.getCarId() > 0) {
                        mCarId = response.getCarId();
                    }
                    // Price fields are stored for buildArguments, which passes them on to the
                    // gallery screen.
                    mPrice = response.getPrice();
                    mPriceType = response.getPriceType();
                    fill(response);
                }
                // Runs even for a null response, so the empty view still replaces the loading
                // overlay.
                checkEmpty();
                mLoading = false;
                mLoaded = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
                // A failed refresh swaps the loading overlay for the failed layout, whose retry
                // view is bound to load. A failed load-more only marks its footer as failed.
                switch (mFlushState) {
                    case STATE_REFRESH_CLICK:
                        fadeGone(false, mLayoutLoading);
                        fadeGone(true, mLayoutFailed);
                        break;
                    case STATE_REFRESH_MORE_LOAD:
                        mSwipeRefreshGridView.setLoadMoreFailed();
                        break;
                }
                mLoading = false;
                mLoaded = false;
            }
        });
        request.setAnalyst(new SimpleAnalyst<CarImageListModel>(new TypeToken<CarImageListModel>() {
        }.getType())).setShouldCache(false);
        executeRequest(request, this);
    }

    private void checkEmpty() {
        switch (mShowType) {
            case VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                // In summary mode the header is always shown and only the RecyclerView is checked
                // for items.
                fadeGone(true, mLayoutHeader);
                if (mStickyAdapter == null || mStickyAdapter.getItemCount() == 0) {
                    mImageEmpty.setBackgroundResource(R.drawable.ic_empty_picture);
                    mTextEmpty.setText(R.string.text_there_is_no_picture);
                    fadeGone(true, mLayoutEmpty);
                    fadeGone(false, mRecyclerView);
                } else {
                    fadeGone(false, mLayoutEmpty);
                    fadeGone(true, mRecyclerView);
                }
                break;
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD:
                // The head variant shows the header and then deliberately continues into the
                // shared grid check below, since it has no break.
                fadeGone(true, mLayoutHeader);
            case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
                if (mSwipeRefreshAdapter == null || mSwipeRefreshAdapter.getCount() == 0) {
                    mImageEmpty.setBackgroundResource(R.drawable.ic_empty_picture);
                    mTextEmpty.setText(R.string.text_there_is_no_picture);
                    fadeGone(true, mLayoutEmpty);
                    fadeGone(false, mSwipeRefreshGridView);
                } else {
                    fadeGone(false, mLayoutEmpty);
                    fadeGone(true, mSwipeRefreshGridView);
                }
                break;
        }
    }

    @OnClick(R.id.frame_car_type)
    void chooseCarType() {
        if (mDrawerLayoutHelper != null) {
            if (mChooseCarSlideCreator == null) {
                // 注意, 始终根据车系id加载车型
                mChooseCarSlideCreator = new ChooseCarSlideCreator(getActivity(), mSeriesId, mCarId, mDrawerLayoutHelper, this, 2);
            }
            mDrawerLayoutHelper.displayDrawerLayout(mChooseCarSlideCreator.createIfNecessary(), Gravity.END);
        }
    }

    @Override
    public void onCarSelect(CarModel carModel) {
        // Choosing the car that is already shown does nothing and does not reload.
        if (carModel.getCarId() == mCarId) return;
        // 整车详情
        if (carModel.getCarId() == -2) {
            // Car id -2 switches back to series mode, restoring the series name, DEFAULT_ID as car
            // id and a sub-series of 0.
            mLoadId = mSeriesId;
            mSeries = true;
            mCarId = -1;
            mCarName = mSeriesName;
            mSubSeriesId = 0;
        }
        // 车型
        else {
            mSubSeriesId = carModel.getSubSeriesId();
            mCarName = carModel.getFullName();
            mLoadId = mCarId = carModel.getCarId();
            mSeries = false;
        }
        mTextCarType.setText(carModel.getName());
        // Lists and header are hidden until the new response arrives. mOffset returns to 0 so
        // paging starts over for the new car.
        fadeGone(false, mLayoutHeader, mRecyclerView, mSwipeRefreshGridView);
        mSwipeRefreshGridView.setSelection(0);
        mOffset = 0;

        load();
    }

    @OnClick(R.id.frame_picture_type)
    public void choosePictureType() {
        if (this instanceof CarImageSummaryFragment) {
            MobclickAgent.onEvent(getActivity(), "chexingtupian_quanbuleixing");
        } else {
            MobclickAgent.onEvent(getActivity(), "chexitupian_quanbuleixing");
        }
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.displayDrawerLayout(createImageTypeFragmentIfNecessary(), Gravity.END);
        }
    }

    @Override
    public void onItemChosen(int type, int id, String name) {
        // The mode changes before the id comparison below, so the mode switches even if the chosen
        // type equals the current one. In that case no reload happens.
        if (id == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL) {
            mShowType = CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_SUMMARY;
        } else {
            mShowType = CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD;
            // Relies on the grid header that onViewCreated inflates in summary and head modes.
            mGridViewHeadView.setVisibility(View.VISIBLE);
        }
        // A reload happens only for a new type. For example, switching from type 0 to 3 sets head
        // mode, resets mOffset and loads page one with limit 60.
        if (mImageType != id) {
            mImageType = id;
            mTextPictureType.setText(name);
            mOffset = 0;

            switch (mShowType) {
                case VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                    fadeGone(false, mLayoutHeader, mRecyclerView, mSwipeRefreshGridView);
                    isInitStickyGridViewSelect = true;
                    break;
                case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD: {
                 ((TextView) mGridViewHeadView.findViewById(R.id.text_category)).setText(name);
                }
                case VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
                    fadeGone(false, mRecyclerView, mSwipeRefreshGridView);
                    isInitSwipeRefreshGridViewSelect = true;
                    break;
            }
            load();
        }
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    private SimpleDrawerFragment createImageTypeFragmentIfNecessary() {
        if (mImageTypeFragment == null) {
            Bundle args = new Bundle();
            args.putString("title", getString(R.string.text_choose_image_type));
            // Passes the current category list and the selected type id so the drawer can mark the
            // active entry.
            args.putParcelableArrayList("data", mCategories);
            args.putInt("id", mImageType);
            mImageTypeFragment = (SimpleDrawerFragment) Fragment.instantiate(getActivity(), SimpleDrawerFragment.class.getName(), args);
            mImageTypeFragment.setListener(this);
        } else {
            // On later opens, the existing fragment's argument bundle is updated in place and
            // reopen is called, instead of creating a new fragment.
            Bundle arguments = mImageTypeFragment.getArguments();
            arguments.putParcelableArrayList("data", mCategories);
            arguments.putInt("id", mImageType);
            mImageTypeFragment.reopen();
        }
        return mImageTypeFragment;
    }

    protected void buildCategories() {
        // Guarded so repeated calls keep a single list. The first pair, with id 0, is the
        // all-types entry that switches the page to summary mode.
        if (mCategories == null) {
            mCategories = new ArrayList<>();
            mCategories.add(new SimpleDrawerFragment.SimplePair(0, getString(R.string.text_all_picture_type)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_WHOLE, "全车详解"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_OVERALL, "整体外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_PARTICULARS, "细节外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_SEAT, "空间座椅"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_CONTROL, "中控区域"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_OTHER, "其它"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_IMPORTANT, "重要细节"));
        }
    }

    @Override
    public SnackUtil getSnackUtil() {
        return mSnackUtil;
    }

    @Override
    public void onLoadMore() {
        // Marks this as an append, so fillTypeGridView adds the page to the grid and a failure
        // only updates the footer.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpImageList();
    }


    public static class CarSeriesImageHttpArg {
        public static final int VALUE_IMAGE_TYPE_ALL = 0; // 所有图片
        public static final int VALUE_IMAGE_TYPE_WHOLE = 7; // 整车详解
        public static final int VALUE_IMAGE_TYPE_OVERALL = 1; // 外观
        public static final int VALUE_IMAGE_TYPE_PARTICULARS = 2; //细节外观
        public static final int VALUE_IMAGE_TYPE_SEAT = 3; //座椅
        public static final int VALUE_IMAGE_TYPE_CONTROL = 4; //中控
        public static final int VALUE_IMAGE_TYPE_OTHER = 5; //其他
        public static final int VALUE_IMAGE_TYPE_IMPORTANT = 6; //重要细节
    }

}
