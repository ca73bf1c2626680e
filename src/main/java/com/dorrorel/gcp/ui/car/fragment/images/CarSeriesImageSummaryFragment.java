/*
 * Shows the car image gallery for a whole series or for one car model. Images are loaded over HTTP
 * and shown either as a sectioned summary in mRecyclerView (type "all") or as a paged grid in
 * mSwipeRefreshGridView (one image type). onCreate reads the arguments and picks the load id and
 * the series or car mode. onViewCreated wires up the views and then calls init, which reaches
 * httpImageList through load. A response updates the ids, price, colors and categories, then fill
 * and checkEmpty refresh the adapters and the empty state. A right-side drawer hosts one of three
 * child pickers (type, car, color), swapped by changeFragment; their callbacks change the filter
 * state and reload, and mFlushState, mOffset and mClearColors decide whether a response replaces
 * or appends and whether the colors are taken.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageCategoryModel;
import com.dorrorel.gcp.model.CarImageColor;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.imagebrowse.ImageBrowseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeAHeaderAllFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.car.adapter.CarImageAdapter;
import com.dorrorel.gcp.ui.car.adapter.RecyclerViewCarImageSummaryAdapter;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.car.interactor.images.ColorsSetupListener;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.TitleBar;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshGridView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesImageSummaryFragment extends BaseFragment
        implements AskPriceSubCarFragment.OnCarSelectListener,
        SimpleDrawerFragment.Listener,
        SwipeRefreshGridView.RefreshListener,
        RecyclerViewCarImageSummaryAdapter.CarImageOnItemListener,
        BackPressedListener,
        TitleBar.TitleMenuListener,
        CarSeriesImageColorsFragment.ColorChangedListener,
        DrawerLayoutHelper {
    /**
     * Argument key for the display mode; onCreate falls back to VALUE_SHOW_TYPE_IMAGE_SUMMARY when
     * it is absent.
     */
    public static final String EXTRA_SHOW_TYPE = "show_type";

    /**
     * 车系ID
     */
    public static final String EXTRA_SERIES_ID = "series_id";

    public static final String EXTRA_NAME = "name";

    /**
     * Sentinel for "no car chosen": onCreate treats a missing car id as series mode, and
     * onCarSelect treats a car with this id as a return to the whole series.
     */
    protected static final int DEFAULT_ID = -2;

    /**
     * REQUEST_SERIES is the request code used both by open and when starting the per-category
     * page.
     */
    protected static final int REQUEST_SERIES = 1;
    protected static final int REQUEST_CAR = 2;

    public static final String EXTRA_IMAGE_TYPE = "image_type";

    /**
     * Page size appended to single-type queries in buildUrl; IMAGE_WHOLE_LIMIT is the page size
     * used by the whole-car URL instead.
     */
    public static final int IMAGE_LIMIT = 60;
    public static final int IMAGE_WHOLE_LIMIT = 30;

    @BindView(R.id.layout_header)
    View mLayoutHeader;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.swipe_refresh_grid_view)
    SwipeRefreshGridView mSwipeRefreshGridView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.frame_picture_type)
    FrameLayout mFramePictureType;

    @BindView(R.id.text_picture_type)
    TextView mTextPictureType;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.frame_color_type)
    FrameLayout mFrameColorType;

    @BindView(R.id.text_color_type)
    TextView mTextColorType;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_right_image)
    RelativeLayout mDrawerRight;

    @BindView(R.id.layout_loading)
    View mLayoutLoading;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    @BindView(R.id.text_empty)
    TextView mTextEmpty;

    @BindView(R.id.image_empty)
    ImageView mImageEmpty;

    /**
     * Choices shown in the type drawer, built once by buildCategories; each pair's id is a
     * CarSeriesImageHttpArg image type code.
     */
    protected ArrayList<SimpleDrawerFragment.SimplePair> mCategories;

    /**
     * Equals DEFAULT_ID while the page shows the whole series; a response carrying a positive car
     * id overwrites it.
     */
    protected int mCarId;
    protected String mCarName;
    protected String mSeriesName;
    protected String mCityId;

    /**
     * mSeriesId may be replaced by the series id in a response, while mFinalSeriesId keeps the id
     * from the arguments and feeds only the whole-car URL.
     */
    protected int mSeriesId;
    protected int mFinalSeriesId;

    protected RecyclerViewCarImageSummaryAdapter mStickyAdapter;
    protected CarImageAdapter mSwipeRefreshAdapter;

    /**
     * Paging offset for typed lists. It is reset to 0 on every type, color or car change and
     * advanced in fillTypeGridView by the number of images in the first returned category.
     */
    protected int mOffset;

    /**
     * One of the CarSeriesImageHttpArg codes; VALUE_IMAGE_TYPE_ALL selects summary mode and turns
     * paging off in buildUrl.
     */
    protected int mImageType;
    protected int mShowType;
    protected View mGridViewHeadView;
    private List<Category> mCategoryList;

    protected String mPrice;
    private int mPriceType;

    private SnackUtil mSnackUtil;

    private List<CarImageColor> mColors;

    private Fragment mCurrentFragment;
    /**
     * One-shot flags set in onItemChosen so that the next fill scrolls the matching list back to
     * the top and then clears the flag.
     */
    private boolean isInitStickyGridViewSelect;
    private boolean isInitSwipeRefreshGridViewSelect;

    static class CarSeriesImageHttpArg {
        /**
         *image_type=6重要图,5 其他图，4 操控图 3 座椅图 2 细节图 1整体图0全部 7 整车图
         */
        static final int VALUE_IMAGE_TYPE_ALL = 0;
        static final int VALUE_IMAGE_TYPE_OVERALL = 1;
        static final int VALUE_IMAGE_TYPE_PARTICULARS = 2;
        static final int VALUE_IMAGE_TYPE_SEAT = 3;
        static final int VALUE_IMAGE_TYPE_CONTROL = 4;
        static final int VALUE_IMAGE_TYPE_OTHER = 5;
        static final int VALUE_IMAGE_TYPE_IMPORTANT = 6;
        static final int VALUE_IMAGE_TYPE_WHOLE = 7;
    }

    /**
     * 是否为车系需要的主要操作就是选取请求的接口。
     */
    private boolean mSeries;

    /**
     * SUMMARY uses mRecyclerView with mStickyAdapter; the two typed modes use
     * mSwipeRefreshGridView with mSwipeRefreshAdapter, and the _HEAD mode also shows mLayoutHeader
     * and the grid header view.
     */
    public static final int VALUE_SHOW_TYPE_IMAGE_SUMMARY = 0x1;//分为图片摘要图
    public static final int VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD = 0x2;//图片图片分类图带头部（车型页）
    public static final int VALUE_SHOW_TYPE_IMAGE_FOR_TYPE = 0x3;//图片分类图不带头部（车系页）

    /**
     * Set before every httpImageList call and read again when the response arrives:
     * STATE_REFRESH_CLICK replaces the content behind the loading overlay, while
     * STATE_REFRESH_MORE_LOAD appends a page and reports through the grid footer.
     */
    private int mFlushState;
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_MORE_LOAD = 2;

    public CarSeriesImageSummaryFragment() {
    }

    /**
     * Puts only the series id (narrowed from long to int) and the name into the arguments, so the
     * new page has no car_id and onCreate starts it in series mode.
     */
    public static void open(ContextHelper contextHelper, long carId, String name) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SERIES_ID, (int) carId);
        args.putString("series_name", name);
        Intent intent = ActivityHelper.createIntent(contextHelper.getContext(),
                FragmentContainerActivity.class,
                CarSeriesImageSummaryFragment.class.getName(), args);
        contextHelper.startActivity(intent, REQUEST_SERIES);
    }

    /**
     * Picks what to load. Example: series_id=12 with no car_id gives mCarId=-2, mLoadId=12 and
     * series mode; adding car_id=34 gives mLoadId=34 and car mode. In both cases mCarName starts
     * as the series name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mShowType = arguments.getInt(EXTRA_SHOW_TYPE, VALUE_SHOW_TYPE_IMAGE_SUMMARY);
        mSeriesId = arguments.getInt(EXTRA_SERIES_ID);

        mFinalSeriesId = mSeriesId;
        mCarId = arguments.getInt(EXTRA_CAR_ID, DEFAULT_ID);
        mImageType = arguments.getInt(EXTRA_IMAGE_TYPE);
        mSeriesName = arguments.getString("series_name", "");
        mCarName = mSeriesName;
        if (mCarId == DEFAULT_ID) {
            mLoadId = mSeriesId;
            pageIsSeries = true;
            mSeries = true;
        } else {
            mLoadId = mCarId;
            pageIsSeries = false;
            mSeries = false;
        }
        buildCategories();
    }

    private boolean pageIsSeries;
    public static final String EXTRA_CAR_ID = "car_id";
    /**
     * Id placed in the main image URL: mSeriesId in series mode, mCarId in car mode, and kept in
     * step by onCarSelect.
     */
    protected int mLoadId;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_summary, inflater, container);
    }

    /**
     * Every bound view must be set up before init runs, because init starts the first request
     * whose callbacks touch the adapters, the grid and the drawer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.setTitle(getString(R.string.text_title_of_car_image));
        mTitleBar.setMenuClickListener(this);
        mTitleBar.setBackListener(new TitleBar.TitleBackListener() {
            @Override
            public void onBackClicked(int titleId, @NonNull View v) {
                finish();
            }
        });
        mCityId = SelectCityPreferences.getInstance(getActivity()).getCityId();

        /*SnackHelper*/
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this,
                getActivity(), mLayoutSnack, R.layout.layout_snack);

        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutHeader.setVisibility(View.GONE);
        // The grid header view exists only for these two modes, and onItemChosen later writes the
        // chosen category name into it.
        if (mShowType == VALUE_SHOW_TYPE_IMAGE_SUMMARY
                || mShowType == VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD) {
            initGridViewTitle();
        }

        mSwipeRefreshGridView.setRefreshListener(this);
        mSwipeRefreshGridView.setShowFooterMinCount(30);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Items of adapter view type 1 fill the full row of three columns; every other item takes
        // one cell. The lookup reads mStickyAdapter, which fill sets before it attaches the
        // adapter, so no lookup runs while it is null.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mStickyAdapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        // Once closed, the drawer is locked closed again, so edge swipes can't open it; only the
        // explicit open paths unlock it.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                lock();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                unlock();
            }
        });
        // Sizes the drawer panel to the full screen width, creating params when the view has none
        // yet.
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        init();

    }

    /**
     * Cancels the requests tagged with this fragment so that no callback can touch views after
     * they are destroyed.
     */
    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // An open drawer absorbs the back press: it is closed and true is returned so the host
        // does not also finish the page.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClicked(TitleBar.MenuItem menuItem) {
        if (menuItem.getId() == R.id.menu_choose_car) {
            chooseCarType();
        }
    }

    /**
     * * 在 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 之后
     * 对外统一提供一个该方法进行初始化.务必在{@link #onViewCreated(View, Bundle)}已经执行完毕
     */
    public void init() {
        // Branches on whether this instance is the CarImageSummaryFragment subclass to choose the
        // string pair passed, then starts the first full load.
        if (this instanceof CarImageSummaryFragment) {
            U.o(this, "chexingtupianye", "车型页tab");
        } else {
            U.o(this, "chexitupianye", "车系页tab");
        }
        load();
    }

    /**
     * 图片摘要定位有图
     *
     * @param position
     */
    @Override
    public void onItemClickImageView(int position) {
        // Drops a second tap that comes too soon after the first, so one image is not opened
        // twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Only CarImageModel items open the image browser; other item kinds at a position are
        // ignored.
        Object item = mStickyAdapter.getItem(position);
        if (item instanceof CarImageModel) {
            CarImageModel model = (CarImageModel) item;
            jumpPicture(model);
        }
    }

    /**
     * 打开该分类的图片列表
     *
     * @param carImageCategoryModel
     */
    @Override
    public void onCategoryClicked(CarImageCategoryModel carImageCategoryModel) {
        if (!mSeries) {
            U.o(this, "gengduotupian", "车型图片页");
        } else {
            U.o(this, "gengduotupian", "车系图片页");
        }

        // Passes the current car, series and color filter so the category page opens with the same
        // selection this page shows.
        Bundle bundle = new CarImageForTypeFragment.ArgsBuilder()
                .categoryId(carImageCategoryModel.getCategoryId())
                .categoryName(carImageCategoryModel.getCategoryName())
                .title(mCarName)
                .seriesId(mSeriesId)
                .carId(mCarId)
                .colorId(mColorId)
                .colorName(mColorName)
                .colorRgb(mColorRgb)
                .build();
        Intent intent = ActivityHelper.createIntent(getActivity(), CarImageForTypeFragment.class.getName(), bundle);
        startActivity(intent, REQUEST_SERIES);
    }

    /**
     * 在图片不定位时,进入大图模式
     *
     * @param position
     */
    @OnItemClick(R.id.swipe_refresh_grid_view)
    void onItemClickSwipeRefresh(int position) {
        // Same double-tap guard as the summary list.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        jumpPicture(mSwipeRefreshAdapter.getItem(position));
    }

    /**
     * Also bound to the empty-state text, so tapping the "no pictures" message retries a full
     * reload.
     */
    @OnClick(R.id.text_empty)
    void load() {
        mFlushState = STATE_REFRESH_CLICK;
        httpImageList();
    }

    /**
     * 左侧滑出右侧菜单
     */

    @Override
    public void displayDrawerLayout(Fragment fragment, int viewId) {
        // Unlocks after opening so the user can swipe the drawer shut; the close listener locks it
        // again.
        mDrawerLayout.openDrawer(Gravity.END);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void closeDrawerLayout(int viewId) {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public View getDrawer() {
        return mDrawerRight;
    }

    /**
     * initGridView的Title
     */
    private void initGridViewTitle() {
        // Inflates with the grid as parent only to get layout params (attach is false), then
        // registers the view as the grid's header.
        mGridViewHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.car_image_pinner, mSwipeRefreshGridView, false);
        mSwipeRefreshGridView.addHeaderView(mGridViewHeadView);
    }

    /**
     * A null model is ignored. The mode argument is 1 for series and 2 for car, matching buildUrl.
     * An empty city id becomes 0, and a non-numeric one makes Long.parseLong throw. The adapter
     * used for the image pair follows mShowType, and the last response is passed along.
     */
    private void jumpPicture(CarImageModel model) {
        if (model != null) {
            if (!mSeries) {
                U.o(this, "danzhangtupian", "车型图片页");
            } else {
                U.o(this, "danzhangtupian", "车系图片页");
            }
            long cityIdLong = TextUtil.isEmpty(mCityId) ? 0 : Long.parseLong(mCityId);
            if (mShowType == VALUE_SHOW_TYPE_IMAGE_SUMMARY) {
                Pair<List<Image>, Integer> pair = mStickyAdapter.getImagesForCategory(model);
                ImageBrowseFragment.open(this,
                        mSeries ? 1 : 2,
                        mLoadId,
                        mColorId,
                        mColorName,
                        mColorRgb,
                        cityIdLong,
                        model.getCategoryId(),
                        pair.second,
                        mCategoryList,
                        pair.first,
                        mCarId,
                        mCarName,
                        mSeriesId,
                        mSeriesName,
                        carImageListResp);
            } else {
                Pair<List<Image>, Integer> pair = mSwipeRefreshAdapter.getImagesForCategory(model);
                ImageBrowseFragment.open(this,
                        mSeries ? 1 : 2,
                        mLoadId,
                        mColorId,
                        mColorName,
                        mColorRgb,
                        cityIdLong,
                        model.getCategoryId(),
                        pair.second,
                        mCategoryList,
                        pair.first,
                        mCarId,
                        mCarName,
                        mSeriesId,
                        mSeriesName,
                        carImageListResp);
            }
        }
    }

    /**
     * Paging in the summary adapter is enabled only for type ALL. The first response creates and
     * attaches the adapter; later responses update it in place.
     */
    protected void fill(CarImageListModel response) {
        boolean enableMore = mImageType == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL;
        switch (mShowType) {
            case VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                if (mStickyAdapter == null) {
                    mStickyAdapter = new RecyclerViewCarImageSummaryAdapter(response.getImageList());
                    mStickyAdapter.setCarImageOnItemListener(this);
                    // The spacing is the list's horizontal padding plus two 6.67 dp margins, about
                    // 20 px each at density 3, so the adapter gets 40 px plus the paddings to
                    // subtract when sizing cells.
                    int horizontalMargin = UiUtils.dip2px(getActivity(), 6.67f);
                    int paddingAndSpacing = mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight() + 2 * horizontalMargin;
                    mStickyAdapter.setPaddingAndSpacing(paddingAndSpacing);
                    mRecyclerView.setAdapter(mStickyAdapter);
                } else {
                    mStickyAdapter.setEnableMore(enableMore);
                    mStickyAdapter.update(response.getImageList());
                    if (isInitStickyGridViewSelect) {
                        // The 50 ms delay lets the updated data lay out before the jump to the
                        // top, after which the one-shot flag is cleared.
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

    /**
     * Replaces the data on a click refresh and appends it on load-more, then sets the footer.
     * Example: with offset 0, a response whose first category holds 60 images and whose hasMore is
     * true moves mOffset to 60 and marks the load complete; hasMore false, or an empty first
     * category, shows "nothing more".
     */
    protected void fillTypeGridView(CarImageListModel response) {
        List<CarImageCategoryModel> images = response.getImageList();
        if (mSwipeRefreshAdapter == null) {
            mSwipeRefreshAdapter = new CarImageAdapter(images);
            int horizontalMargin = UiUtils.dip2px(getActivity(), 6.67f);
            int paddingAndSpacing = mSwipeRefreshGridView.getPaddingLeft() + mSwipeRefreshGridView.getPaddingRight() + 2 * horizontalMargin;
            mSwipeRefreshAdapter.setPaddingAndSpacing(paddingAndSpacing);
            mSwipeRefreshGridView.setAdapter(mSwipeRefreshAdapter);
        } else if (mFlushState == STATE_REFRESH_CLICK) {
            mSwipeRefreshAdapter.update(images);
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
            mSwipeRefreshAdapter.addData(images);
        }

        if (mSwipeRefreshAdapter != null && mSwipeRefreshAdapter.getCount() > 0) {
            mSwipeRefreshGridView.checkSize();
            if (response.isHasMore()) {
                if (images != null && images.size() > 0 && images.get(0) != null && images.get(0).getImages() != null
                        && images.get(0).getImages().size() > 0) {
                    mOffset += images.get(0).getImages().size();
                    mSwipeRefreshGridView.setLoadMoreComplete();
                } else {
                    mSwipeRefreshGridView.setLoadMoreNothing();
                }
            } else {
                mSwipeRefreshGridView.setLoadMoreNothing();
            }
        } else {
            // An empty grid hides the footer altogether rather than showing a load-more state.
            mSwipeRefreshGridView.setLoadMoreGone();
        }
    }

    /**
     * The main URL takes the image type, 1 or 2 for series or car, the load id, the city and the
     * color. Type 7 discards it for the whole-car URL built from mFinalSeriesId, mOffset, a limit
     * of 30, the car id and the city. Other non-zero types get paging: type 3 at offset 60 ends
     * with "&offset=60&limit=60", while type 0 is sent unpaged.
     */
    protected String buildUrl() {
        String url = String.format(Apis.CAR_IMAGE_URL, String.valueOf(mImageType)
                , String.valueOf(mSeries ? 1 : 2), String.valueOf(mLoadId), mCityId, String.valueOf(mColorId));
        if (mImageType == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_WHOLE) {
            url = String.format(Apis.CAR_IMAGE_WHOLE_URL, String.valueOf(mFinalSeriesId), String.valueOf(mOffset), String.valueOf(IMAGE_WHOLE_LIMIT), String.valueOf(mCarId), mCityId);
        } else if (mImageType != CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL) {
            url += "&offset=" + mOffset + "&limit=" + CarSeriesImageSummaryFragment.IMAGE_LIMIT;
        }

        return url;
    }

    /**
     * The last non-null response, handed to the image browser together with the chosen image.
     */
    private CarImageListModel carImageListResp;

    private void httpImageList() {

        // Only a full reload shows the loading overlay; load-more relies on the grid footer.
        if (mFlushState == STATE_REFRESH_CLICK) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            fadeGone(false, mLayoutEmpty, mLayoutFailed);
        }
        // Cancels any request still in flight, so an older response cannot arrive after this one
        // and overwrite it.
        cancelAllRequests(this);
        PrivacyRequest<CarImageListModel> request = new PrivacyRequest<>(buildUrl(),
                CarImageListModel.class, new CallBack<CarImageListModel>() {

            @Override
            public void onResponse(CarImageListModel response) {
                if (mFlushState == STATE_REFRESH_CLICK) {
                    fadeGone(false, mLayoutLoading);
                    mRecyclerView.scrollToPosition(0);
                }
                if (response != null) {
                    carImageListResp = response;
                    // Ids from the response replace the local ones only when positive, so a
                    // missing id keeps the current value.
                    mCategoryList = createCategories(response.getCategories(), response.getImageList());
                    if (response.getSeriesId() > 0) {
                        mSeriesId = response.getSeriesId();
                    }
                    if (response.getCarId() > 0) {
                        mCarId = response.getCarId();
                    }
                    mPrice = response.getPrice();
                    mPriceType = response.getPriceType();
                    // The color list is taken only after a car change or the first load; type,
                    // color and load-more reloads keep the list the drawer already shows.
                    if (mClearColors) {
                        mColors = response.getColors();
                        mClearColors = false;
                    }
                    fill(response);
                }
                // Runs even for a null response, which then falls to the empty state when no
                // adapter holds data.
                checkEmpty();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
                // A failed full reload swaps the loading overlay for the failure layout; a failed
                // page keeps the content and marks only the footer as failed.
                switch (mFlushState) {
                    case STATE_REFRESH_CLICK:
                        fadeGone(false, mLayoutLoading);
                        fadeGone(true, mLayoutFailed);
                        fadeGone(false, mRecyclerView);
                        break;
                    case STATE_REFRESH_MORE_LOAD:
                        mSwipeRefreshGridView.setLoadMoreFailed();
                        break;
                }
            }
        });
        // Turns off response caching for this request, so each reload goes back to the server.
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    /**
     * Copies each matching model's count onto the category with the same id, mutating and
     * returning the same list. A category with no match keeps its old count, and if several models
     * match, the last one wins.
     */
    private List<Category> createCategories(List<Category> categories, List<CarImageCategoryModel> categoryModels) {
        for (Category category : categories) {
            long categoryId = category.getId();
            for (CarImageCategoryModel categoryModel : categoryModels) {
                if (categoryId == categoryModel.getCategoryId()) {
                    category.setCount(categoryModel.getCount());
                }
            }
        }
        return categories;
    }

    private void checkEmpty() {
        switch (mShowType) {
            case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_SUMMARY:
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
            // Falls through on purpose: the header mode shows the header and then shares the
            // grid's empty check with the header-less mode.
            case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD:
                fadeGone(true, mLayoutHeader);
            case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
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

    /////////////////////////////////////////////////////////////////////////

    private boolean mClearColors = true;

    /**
     * "选择车型"的点击事件
     */
    void chooseCarType() {
        // Shows the car picker in the drawer, unlocking the drawer before opening it.
        U.o(this, "xuanchexing", "车系图片页");
        changeFragment(SubCarTypeAHeaderAllFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onCarSelect(CarModel car) {
        // Choosing the car already shown only closes the drawer. Otherwise DEFAULT_ID returns to
        // series mode and any other id switches to that car.
        if (car.getCarId() != mCarId) {
            U.o(this, "chexing", "车系图片页选车型抽屉");
            if (car.getCarId() == DEFAULT_ID) {
                mLoadId = mSeriesId;
                mSeries = true;
                mCarId = DEFAULT_ID;
                mCarName = mSeriesName;
            } else {
                mCarName = car.getFullName();
                mCarId = car.getCarId();
                mLoadId = mCarId;
                mSeries = false;
            }
            // Hides the old content, rewinds the grid and the offset, and sets mClearColors so
            // that the new car's color list is taken. It also resets the color filter before
            // reloading, because a color id from the old car may not apply.
            fadeGone(false, mLayoutHeader, mRecyclerView, mSwipeRefreshGridView);
            mSwipeRefreshGridView.setSelection(0);
            mOffset = 0;
            mClearColors = true;
            resetCheckedColor();
            load();
        } else {
            closeDrawer();
        }
    }


    @OnClick(R.id.frame_picture_type)
    public void choosePictureType() {
        if (this instanceof CarImageSummaryFragment) {
            U.o(this, "xuanleixing", "车型图片页");
        } else {
            U.o(this, "xuanleixing", "车系图片页");
        }
        // Shows the type picker in the drawer, unlocking the drawer before opening it.
        changeFragment(SimpleDrawerFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    /**
     * 图片类型改变时,改变准备请求接口的参数，已经各种页面的改变和接口的重新请求
     *
     * @param id
     * @param imageType
     * @param name
     */
    @Override
    public void onItemChosen(int id, int imageType, String name) {
        if (this instanceof CarImageSummaryFragment) {
            U.o(this, "leixing", "车型图片页选类型抽屉");
        } else {
            U.o(this, "leixing", "车系图片页选类型抽屉");
        }
        // Type 0 selects the summary list; any other type selects the grid with the header, made
        // visible here.
        if (imageType == CarSeriesImageHttpArg.VALUE_IMAGE_TYPE_ALL) {
            mShowType = VALUE_SHOW_TYPE_IMAGE_SUMMARY;
        } else {
            mShowType = VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD;
            mGridViewHeadView.setVisibility(View.VISIBLE);
        }

        // Reloading happens only when the type really changes; choosing the current type just
        // closes the drawer.
        if (mImageType != imageType) {
            mImageType = imageType;
            mTextPictureType.setText(name);
            mOffset = 0;
            switch (mShowType) {
                case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_SUMMARY:
                    fadeGone(false, mLayoutHeader, mRecyclerView, mSwipeRefreshGridView);
                    isInitStickyGridViewSelect = true;
                    break;
                case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE_HEAD:
                    // Puts the type name into the grid header and falls through to share the hide
                    // and scroll-reset steps with the header-less mode.
                    TextView textCategory = (TextView) mGridViewHeadView.findViewById(R.id.text_category);
                    textCategory.setText(name);
                case CarSeriesImageSummaryFragment.VALUE_SHOW_TYPE_IMAGE_FOR_TYPE:
                    fadeGone(false, mRecyclerView, mSwipeRefreshGridView);
                    isInitSwipeRefreshGridViewSelect = true;
                    break;
            }
            // Keeps the current color list, since changing the type does not change which colors
            // exist.
            mClearColors = false;
            load();
        }
        closeDrawer();
    }

    /**
     * 选择颜色
     */
    @OnClick(R.id.frame_color_type)
    public void chooseColor() {
        // If the color picker already exists, changeFragment pushes the current colors and the
        // selected id to it instead of creating it again.
        changeFragment(CarSeriesImageColorsFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    protected long mColorId;
    protected String mColorName;

    protected String mColorRgb;

    @Override
    public void onColorChanged(long id, String name, String rgb) {
        // Restarts from offset 0 as a full reload with the new color, keeping the color list so
        // that the drawer can still offer every color.
        mColorId = id;
        mColorName = name;
        mColorRgb = rgb;
        mTextColorType.setText(name);
        mClearColors = false;
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
        httpImageList();
        closeDrawer();
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Built only once; the ids 0 to 5 run from VALUE_IMAGE_TYPE_ALL to VALUE_IMAGE_TYPE_OTHER, so
     * the picker offers no id 6 or 7 here.
     */
    protected void buildCategories() {
        if (mCategories == null) {
            mCategories = new ArrayList<>();
            mCategories.add(new SimpleDrawerFragment.SimplePair(0, getString(R.string.text_all_picture_type)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(1, getString(R.string.text_all_picture_type1)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(2, getString(R.string.text_all_picture_type2)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(3, getString(R.string.text_all_picture_type3)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(4, getString(R.string.text_all_picture_type4)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(5, getString(R.string.text_all_picture_type5)));
        }
    }

    @Override
    public void onLoadMore() {
        // Appends the next page at the current mOffset and keeps the current color list.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        mClearColors = false;
        /**
         * 请求接口
         */
        httpImageList();
    }

    /**
     * Reuses a child found by tag or creates it. Picking the fragment already shown reopens it or
     * refreshes its colors with no transaction; otherwise the current one is hidden and the next
     * one is shown or added. Adding it with the name as tag lets pickFragment find it next time.
     */
    private void changeFragment(String name, Bundle bundle) {
        Fragment next = pickFragment(name, bundle);
        if (next == null) {
            throw new NullPointerException("要显示的Fragment不能为空");
        }
        if (mCurrentFragment == next) {
            if (mCurrentFragment instanceof SimpleDrawerFragment) {
                SimpleDrawerFragment fragment = (SimpleDrawerFragment) mCurrentFragment;
                fragment.reopen();
            }

            if (mCurrentFragment instanceof ColorsSetupListener) {
                ((ColorsSetupListener) mCurrentFragment).onColorsSetup(mColors, mColorId);
            }
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (next.isAdded()) {
            transaction.show(next);
            if (next instanceof ColorsSetupListener) {
                ((ColorsSetupListener) next).onColorsSetup(mColors, mColorId);
            }
        } else {
            transaction.add(R.id.drawer_right_image, next, name);
        }
        transaction.commit();
        mCurrentFragment = next;
    }

    private Fragment pickFragment(String name, Bundle args) {
        FragmentManager manager = getChildFragmentManager();
        // The tag lookup keeps a single instance of each picker across drawer openings; a new one
        // is created only when none has been added yet.
        Fragment fragment = manager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = createFragment(name, args);
        }
        if (fragment == null) {
            return null;
        } else {
            return fragment;
        }
    }

    /**
     * Chooses by simple class name, and any name other than the first two yields the color picker
     * built from the current mColors. The type picker starts with the current mImageType checked,
     * and non-null args replace the new fragment's arguments.
     */
    private Fragment createFragment(String name, Bundle args) {
        Fragment fragment;
        if (name.equals(SimpleDrawerFragment.class.getSimpleName())) {
            fragment = SimpleDrawerFragment.newInstance(getString(R.string.text_choose_image_type),
                    mCategories, mImageType, "车系图片页选类型抽屉");
            SimpleDrawerFragment simpleDrawerFragment = (SimpleDrawerFragment) fragment;
            simpleDrawerFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
            simpleDrawerFragment.setListener(this);
        } else if (name.equals(SubCarTypeAHeaderAllFragment.class.getSimpleName())) {
            fragment = SubCarTypeAHeaderAllFragment.newInstance(mSeriesId, mCarId, true);
            SubCarTypeAHeaderAllFragment subCarTypeAHeaderAllFragment = (SubCarTypeAHeaderAllFragment) fragment;
            subCarTypeAHeaderAllFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
            subCarTypeAHeaderAllFragment.setOnCarSelectListener(this);
        } else {
            fragment = CarSeriesImageColorsFragment.newInstance(mColors);
        }
        if (fragment != null && args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Resets the color filter id to 0 and the label to the all-colors string; onCarSelect calls
     * this before loading a different car.
     */
    private void resetCheckedColor() {
        mColorId = 0;
        mTextColorType.setText(R.string.text_colors_all);
    }
}
