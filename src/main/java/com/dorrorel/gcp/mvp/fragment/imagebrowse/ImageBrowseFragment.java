/*
 * Hosts an image browser for a car series or a single car. onCreate hands the launch arguments to
 * the presenter, and the presenter then drives the view through the interactor callbacks
 * (showImages, showFailure, showEmpty, showCategories). A ViewPager shows one child fragment per
 * image; each page selection is forwarded to the presenter and triggers a lazy load of that page,
 * and the page's load callbacks update the price bar and title and enable the download and share
 * menu. A right-side drawer holds either a car picker or a color picker as child fragments. The
 * drawer stays locked closed except while it is opened from the header or through
 * displayDrawerLayout.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.LazyLoadImage;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeAHeaderAllFragment;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.car.fragment.images.CarSeriesImageColorsFragment;
import com.dorrorel.gcp.ui.car.interactor.images.ColorsSetupListener;
import com.dorrorel.gcp.ui.share.ShareLayout;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;
import com.dorrorel.gcp.widget.vp.PlaceHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * Screen controller that binds the views, relays user actions to the presenter and applies
 * presenter results to the views, while also acting as load listener, back handler, share, car and
 * color listener, and drawer helper for its child fragments.
 */
@RequiresPresenter(ImageBrowsePresenter.class)
public class ImageBrowseFragment extends BaseFragment<ImageBrowsePresenter> implements
        ImageBrowseInteractor, LazyLoadImage, BackPressedListener, ImageBrowseTabAdapter
        .AdapterClickListener, ShareLayout.ShareListener, AskPriceSubCarFragment
        .OnCarSelectListener, CarSeriesImageColorsFragment.ColorChangedListener,
        DrawerLayoutHelper {

    /**
     * Values stored under KEY_TYPE and passed unchanged to the presenter's init in onCreate.
     */
    public static final int TYPE_CAR_SERIES = 1;
    public static final int TYPE_CAR = 2;
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_COLOR_ID = "color_id";
    public static final String KEY_COLOR_NAME = "color_name";
    public static final String KEY_COLOR_RGB = "color_rgb";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_POSITION = "position";
    /**
     * Private keys are written only by open(); onDestroyView later overwrites the images entry.
     */
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_CAR_ID = "car_id";
    private static final String KEY_CAR_NAME = "car_name";
    private static final String KEY_SERIES_ID = "series_id";
    private static final String KEY_SERIES_NAME = "series_name";
    private static final String KEY_CAR_IMAGE_LIST_RESP = "car_image_list_resp";

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.view_color_lump)
    View mViewColorLump;
    @BindView(R.id.tv_color_name)
    TextView mTvColorName;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.vp)
    ImageBrowseViewPager mVp;
    @BindView(R.id.share_layout)
    ShareLayout mShareLayout;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.tv_price_title)
    TextView mTvPriceTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.ll_price_info)
    LinearLayout mLlPriceInfo;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.drawer_right_image)
    RelativeLayout mDrawerRight;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.fl_color_bg)
    FrameLayout mFlColorBg;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.btn_loans)
    TextView mBtnLoans;
    /**
     * Built on the first permission denial and reused for later ones; cancelled and dropped in
     * onDestroyView so it does not outlive the view.
     */
    private AlertDialog mPermissionDeniedDialog;
    private ImageBrowseTabAdapter mTabAdapter;
    /**
     * Kept in a field so onDestroyView can remove the same instance it added.
     */
    private ViewPager.SimpleOnPageChangeListener mOnPageChangeListener;
    private SnackUtil mSnackUtil;
    /**
     * Read by the menu prepare listener to decide whether the menu items show; only
     * onImageLoadSuccess sets it, to true.
     */
    private boolean mMenuEnable = false;
    /**
     * Parent fragment that gets load-start notifications, set only when the parent implements
     * LazyLoadImage; cleared in onDetach.
     */
    private LazyLoadImage mLazyLoadImage;
    /**
     * Created on the first showImages call and updated in place on later calls; stays null until
     * then, which lazyLoadImage handles.
     */
    private ImageDetailPictureAdapter mAdapter;
    /**
     * Drawer child fragment currently shown, used by changeFragment to hide it or to skip the
     * transaction.
     */
    private Fragment mCurrentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bundle written by open(); missing long or int keys come back as 0 and missing
        // strings as null.
        final Bundle arguments = getArguments();
        final ArrayList<Category> categoryList = arguments.getParcelableArrayList(KEY_CATEGORIES);
        final ArrayList<Image> images = arguments.getParcelableArrayList(KEY_IMAGES);
        final CarImageListModel carImageListModel = arguments.getParcelable
                (KEY_CAR_IMAGE_LIST_RESP);
        // Argument order must match the presenter's init signature, since many neighbouring
        // parameters share a type (several longs and several Strings).
        getPresenter().init(arguments.getInt(KEY_TYPE), arguments.getLong(KEY_ID), arguments.getLong
                (KEY_COLOR_ID), arguments.getString(KEY_COLOR_NAME), arguments.getString
                (KEY_COLOR_RGB), arguments.getLong(KEY_CITY_ID), arguments.getLong(KEY_CATEGORY_ID), arguments
                .getInt(KEY_POSITION), categoryList, images, arguments.getLong(KEY_CAR_ID), arguments
                .getString(KEY_CAR_NAME), arguments.getLong(KEY_SERIES_ID), arguments.getString
                (KEY_SERIES_NAME), carImageListModel);
    }

    /**
     * Packs every argument into a bundle and starts the hosting activity. The
     * lists are copied into new ArrayLists because the bundle takes only ArrayList; categories and
     * images must not be null, or the copy throws.
     */
    public static void open(ContextHelper helper, @Type int type, long id, long colorId, String colorName,
                            String colorRgb, long cityId, long categoryId, int
                                    position, @NonNull List<Category> categories, @NonNull List<Image> images,
                            long carId, String carName, long seriesId, String seriesName, CarImageListModel model) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putLong(KEY_ID, id);
        bundle.putLong(KEY_COLOR_ID, colorId);
        bundle.putString(KEY_COLOR_NAME, colorName);
        bundle.putString(KEY_COLOR_RGB, colorRgb);
        bundle.putLong(KEY_CITY_ID, cityId);
        bundle.putLong(KEY_CATEGORY_ID, categoryId);
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelableArrayList(KEY_CATEGORIES, new ArrayList<>(categories));
        bundle.putParcelableArrayList(KEY_IMAGES, new ArrayList<>(images));
        bundle.putLong(KEY_CAR_ID, carId);
        bundle.putString(KEY_CAR_NAME, carName);
        bundle.putLong(KEY_SERIES_ID, seriesId);
        bundle.putString(KEY_SERIES_NAME, seriesName);
        bundle.putParcelable(KEY_CAR_IMAGE_LIST_RESP, model);
        // Builds the intent from this class's name and the packed bundle, and starts it with the
        // horizontal transition.
        helper.startActivity(ActivityHelper.createSinaIntent(helper.getContext(),
                ImageBrowseFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    /**
     * mTabAdapter is created in initTabRecyclerView, so this must not be called before
     * onViewCreated.
     */
    @Override
    public void showCategories(List<Category> categories) {
        mTabAdapter.replaceAll(categories);
    }

    private void init() {

    }

    /**
     * In gat mode the whole color bar is hidden. Otherwise the swatch is painted only when
     * colorValue is non-empty, so an empty value leaves the earlier color. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    @Override
    public void showInitData(String carName, String colorName, boolean isGatMode, String
            colorValue) {
        mTvCarName.setText(carName);
        mTvColorName.setText(colorName);
        if (isGatMode) {
            mFlColorBg.setVisibility(View.GONE);
        } else {
            mFlColorBg.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(colorValue)) {
                mViewColorLump.setBackgroundColor(Color.parseColor(colorValue));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_image_browse, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // All init steps use views bound by setContentView. The snack helper is created first
        // because the presenter's failure and download callbacks show messages through it.
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(), mLayoutSnack, R
                .layout.layout_snack);
        initDrawerLayout();
        initTitleBar();
        initTabRecyclerView();
        initViewPage();
        loanOpenStatus();
    }

    private void loanOpenStatus() {
        // The loans button is shown only when the "loanOpen" flag in the "gcp_sp_data" preferences
        // is true.
        final boolean loanOpen = getBooleanFromSP("loanOpen");
        mBtnLoans.setVisibility(loanOpen ? View.VISIBLE : View.GONE);
    }

    private boolean getBooleanFromSP(String key) {
        return SPManager.getInstance().getBooleanFromPreferences(getActivity(), "gcp_sp_data", key);
    }

    /**
     * Drawer setup: the right drawer is as wide as the screen, and the drawer starts locked closed
     * so a swipe cannot open it.
     */
    private void initDrawerLayout() {
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                lock();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Locking closed again on every close means the drawer can be reopened only by the
                // header taps or displayDrawerLayout, which unlock it first.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                unlock();
            }
        });

        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        // A view may not have layout params yet; MATCH_PARENT ones are created so the width can
        // still be set.
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        init();
    }

    @Override
    public void onDestroyView() {
        // Detaches the page listener and snack registration tied to this view before the view goes
        // away.
        mVp.removeOnPageChangeListener(mOnPageChangeListener);
        SnackHelper.getInstance().destroy(this);
        // Resets the stored position to 0 and the stored image list to null, so if onCreate reads
        // these arguments again the presenter gets position 0 and no preloaded images.
        getArguments().putInt(KEY_POSITION, 0);
        getArguments().putParcelableArrayList(KEY_IMAGES, null);
        if (null != mPermissionDeniedDialog) {
            mPermissionDeniedDialog.cancel();
            mPermissionDeniedDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the fragment sits directly in an activity there is no parent fragment, and
        // mLazyLoadImage stays null.
        Fragment fragment = getParentFragment();
        if (fragment instanceof LazyLoadImage) {
            mLazyLoadImage = (LazyLoadImage) fragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLazyLoadImage = null;
    }

    private void initViewPage() {
        // Selections are ignored unless the state view shows content, so paging during loading,
        // error or empty states leaves the presenter untouched. setShowPosition runs first because
        // onImageLoadStart, reached through lazyLoadImage, compares against getShowPosition before
        // updating the price and title.
        mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMsv.getState() == MultiStateView.VIEW_STATE_CONTENT) {
                    getPresenter().setShowPosition(position);
                    getPresenter().setCurrentImage(position);
                    getPresenter().isLoadMore(position, ImageBrowseFragment.this);
                    lazyLoadImage(position);
                }
            }
        };
        mVp.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * 触发指定位置页面的加载；页面未就绪时直接用该位置的图片信息更新界面
     */
    private void lazyLoadImage(int position) {
        // With no adapter yet, or with a placeholder page, the image from the presenter goes
        // straight to onImageLoadStart so the header still updates. A page that is neither
        // LazyLoad nor PlaceHolder, including null, gets no action.
        if (mAdapter != null) {
            Fragment tempFragment = mAdapter.getPage(position);
            if (tempFragment instanceof LazyLoad) {
                ((LazyLoad) tempFragment).lazyLoad(tempFragment);
            } else if (tempFragment instanceof PlaceHolder) {//占位
                onImageLoadStart(ImageBrowseFragment.this, position, getPresenter()
                        .getImageForPosition(position));
            }
        } else {
            onImageLoadStart(ImageBrowseFragment.this, position, getPresenter()
                    .getImageForPosition(position));
        }
    }

    private void initTabRecyclerView() {
        mTabAdapter = new ImageBrowseTabAdapter();
        mTabAdapter.setAdapterClickListener(this);
        // Five tabs per row; for example, 7 categories fill one row of 5 and a second row of 2.
        mRvTab.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRvTab.setAdapter(mTabAdapter);
    }

    @Override
    public void OnTabItemClickListener(long categoryId) {
        // Only records the new category on the presenter; the view changes when the presenter
        // calls back.
        getPresenter().setCategoryId(categoryId);
    }

    private void initTitleBar() {
        mTitleBar.setBackListener(new TitleBar.TitleBackListener() {
            @Override
            public void onBackClicked(int iconId, @NonNull View view) {
                finish();
            }
        });
        mTitleBar.setMenuPrepareListener(new TitleBar.TitleMenuPrepareListener() {
            @Override
            public void onMenuPrepare(@NonNull TitleBar.MenuItem item) {
                // Runs whenever the menus are prepared, so items stay hidden until mMenuEnable
                // becomes true and invalidateMenus re-runs this.
                item.setVisible(mMenuEnable);
            }
        });
        mTitleBar.setMenuClickListener(new TitleBar.TitleMenuListener() {
            @Override
            public void onMenuClicked(@NonNull TitleBar.MenuItem item) {
                // Clicks are dropped while the presenter reports false; this class calls
                // setTitleClick(true) after the shown image loads and setTitleClick(false) when a
                // load fails.
                if (!getPresenter().isClick()) return;
                if (item.getId() == R.id.id_download) {
                    download();
                } else if (item.getId() == R.id.id_share) {
                    share();
                }
            }
        });
        createItems();
    }

    private void share() {
        // Shown before the listener is set; onShareClicked and onBackPressed both close it.
        mShareLayout.show();
        mShareLayout.setShareListener(this);
    }

    private void download() {
        getPresenter().download(getContext());
    }

    private void createItems() {
        mTitleBar.setMenuItems(
                new TitleBar.MenuItem(R.id.id_download, getString(R.string.text_download),
                        R.drawable.ic_download_white),
                new TitleBar.MenuItem(R.id.id_share, getString(R.string.text_share),
                        R.drawable.ic_share_white));
    }

    @Override
    public void onAuthorityDenied(String permission) {
        // Created only once; its button dismisses the same instance so it can be shown again on a
        // later denial.
        if (null == mPermissionDeniedDialog) {
            mPermissionDeniedDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.text_download_picture_failed)
                    .setMessage(R.string.text_please_authorize_write_permission)
                    .setPositiveButton(R.string.text_got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDeniedDialog.dismiss();
                        }
                    })
                    .create();
        }
        mPermissionDeniedDialog.show();
    }

    @Override
    public void onDownloadSuccess(String msg) {
        mSnackUtil.successBackground().show(msg);
    }

    @Override
    public void onDownloadFailure(String msg) {
        mSnackUtil.successBackground().show(msg);
    }

    @Override
    public void showCarType(String carType) {
        mTvCarName.setText(carType);
    }

    @Override
    public void showLoading() {
        mMsv.setState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showFailure(boolean isMultiStateType, boolean isNoImageId, String msg) {
        // The message is shown in both branches.
        mSnackUtil.successBackground().show(msg);
        // The multi-state branch replaces the pager with the error view, hides the bottom bar and
        // blanks the title, or formats it with 0 and 0. The other branch keeps the content visible
        // and shows only the message.
        if (isMultiStateType) {
            if (isNoImageId) {
                mTitleBar.setTitle("");
            } else {
                mTitleBar.setTitle(getString(R.string.text_page_mask, 0, 0));
            }
            mLlBottom.setVisibility(View.GONE);
            mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            mLlPriceInfo.setVisibility(View.VISIBLE);
            mRvTab.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void showEmpty() {
        // Header and bottom bar stay visible so the car and color pickers in the header can still
        // be reached. Tabs and price use INVISIBLE, which keeps their layout space.
        mTitleBar.setTitle(getString(R.string.text_page_mask, 0, 0));
        mLlHeader.setVisibility(View.VISIBLE);
        mMsv.setState(MultiStateView.VIEW_STATE_EMPTY);
        mLlBottom.setVisibility(View.VISIBLE);
        mRvTab.setVisibility(View.INVISIBLE);
        mLlPriceInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showImages(int showPosition, List<Image> images) {
        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
        mLlBottom.setVisibility(View.VISIBLE);
        mLlPriceInfo.setVisibility(View.VISIBLE);
        mRvTab.setVisibility(View.VISIBLE);
        mLlHeader.setVisibility(View.VISIBLE);
        // The adapter is built once on the child fragment manager, so the page fragments are
        // nested in this fragment; later results reuse it through update.
        if (null == mAdapter) {
            mAdapter = new ImageDetailPictureAdapter(getChildFragmentManager(), images);
            mVp.setAdapter(mAdapter);
        } else {
            mAdapter.update(images);
        }
        // Jumps without animation. lazyLoadImage is then called directly because ViewPager does
        // not report a selection when the item is already current, as on a first load at position
        // 0.
        mVp.setCurrentItem(showPosition, false);
        lazyLoadImage(showPosition);
    }

    @Override
    public void onImageLoadStart(Object requestor, int position, Parcelable data) {
        // The parent is told only about the current page, so neighbour pages preloaded by the
        // ViewPager are not forwarded.
        if ((position == mVp.getCurrentItem()) && null != mLazyLoadImage) {
            mLazyLoadImage.onImageLoadStart(ImageBrowseFragment.this, position, data);
        }
        // data must be an Image for this cast, and non-null because updateUi reads its fields.
        if (position == getPresenter().getShowPosition()) {
            updateUi((Image) data);
        }
    }

    @Override
    public void onImageLoadSuccess(Object requestor, int position, Parcelable data) {
        // Callbacks from any fragment other than the current page, such as preloaded neighbours,
        // are ignored.
        Fragment fragment = null == mAdapter ? null : mAdapter.getPage(mVp.getCurrentItem());
        if (null == fragment || fragment != requestor) return;
        // The menu is enabled even when the position differs from the show position;
        // invalidateMenus then runs only when it matches, and that call makes the prepare listener
        // show the items.
        mMenuEnable = true;
        if (position == getPresenter().getShowPosition()) {
            updateUi((Image) data);
            mTitleBar.invalidateMenus();
            getPresenter().setTitleClick(true);
        }
    }

    @Override
    public void onImageLoadFailure() {
        // Blocks download and share clicks after a failed load.
        getPresenter().setTitleClick(false);
    }

    @Override
    public void onImageClicked(Object requestor, int position, Parcelable data) {
        // Passing the current visibility flips the chrome. For example, when the title bar is
        // visible, isIVisible() is true and setIVisible(true) hides the bars.
        setIVisible(isIVisible());
    }

    public boolean isIVisible() {
        return mTitleBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The flag is inverted: true sets the title bar, header and bottom bar INVISIBLE, and false
     * shows them.
     */
    public void setIVisible(boolean visible) {
        int visibility = visible ? View.INVISIBLE : View.VISIBLE;
        mTitleBar.setVisibility(visibility);
        mLlHeader.setVisibility(visibility);
        mLlBottom.setVisibility(visibility);
    }

    @Override
    public void onImageReload(int position) {
        // Asks the presenter to reload the page at this position; the false flag is passed through
        // unchanged.
        getPresenter().loadImage(false, position);
    }

    /**
     * position is zero-based; for example, typePosition 2 with typeSum 10 formats the page mask
     * with 3 and 10.
     */
    private void adjustTitle(int position, int size) {
        mTitleBar.setTitle(getString(R.string.text_page_mask, position + 1, size));
    }

    /**
     * A missing lowest price hides its label and value with INVISIBLE, keeping their space. A
     * missing cut price uses GONE, which collapses the view. The title always comes from the
     * image's position within its type.
     */
    private void updateUi(Image image) {
        if (TextUtil.isEmpty(image.getLowestPrice())) {
            mTvPriceTitle.setVisibility(View.INVISIBLE);
            mTvPrice.setVisibility(View.INVISIBLE);
        } else {
            mTvPriceTitle.setVisibility(View.VISIBLE);
            mTvPrice.setVisibility(View.VISIBLE);
            mTvPrice.setText(image.getLowestPrice());
        }
        String cutPrice = image.getCutPrice();
        if (TextUtil.isEmpty(cutPrice)) {
            mTvDiscountPrice.setVisibility(View.GONE);
        } else {
            mTvDiscountPrice.setText(cutPrice);
            mTvDiscountPrice.setVisibility(View.VISIBLE);
        }
        adjustTitle(image.getTypePosition(), image.getTypeSum());
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close an open share panel; otherwise false lets the host handle
        // it.
        if (null != mShareLayout && mShareLayout.isShowing()) {
            mShareLayout.close();
            return true;
        }
        return false;
    }

    @Override
    public void onShareClicked(int type) {
        getPresenter().share(type);
        // Reports the mapped share name, the "picture" scene and the series id as a string, then
        // closes the panel.
        SensorEventReportTools.forShare(getShareType(type),
                "picture", "" + getPresenter().getSeriesId());
        mShareLayout.close();
    }

    private String getShareType(int type) {
        // Any type not listed below maps to null, which is what the report call then receives.
        String shareType = null;
        switch (type) {
            case ShareLayout.WECHAT:
                shareType = "wechat";
                break;
            case ShareLayout.TIMELINE:
                shareType = "moments";
                break;
            case ShareLayout.WEIBO:
                shareType = "webo";
                break;
            case ShareLayout.QQ:
                shareType = "qq";
                break;
            case ShareLayout.QZONE:
                shareType = "qqzone";
                break;
        }
        return shareType;
    }

    @OnClick(R.id.tv_car_name)
    public void onSelectCarType() {
        // Swaps the drawer content to the car picker, then unlocks and opens the drawer from the
        // end side; closing locks it again through the drawer listener.
        changeFragment(SubCarTypeAHeaderAllFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @OnClick(R.id.tv_color_name)
    public void onSelectColor() {
        // Same flow as onSelectCarType, but with the color picker as the drawer content.
        changeFragment(CarSeriesImageColorsFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @OnClick(R.id.btn_loans)
    public void onLoansClick() {
        // Does nothing until the presenter has a current image, that is, until a page has been
        // selected or set.
        if (null != getPresenter().getCurrentImage()) {
            toLoansPage(getPresenter().getCurrentImage().getLoansUrl());
        }
    }

    private void toLoansPage(String loansUrl) {
        // Opens the web page fragment with the image's loans URL, the loans title and sharing
        // turned off.
        final Bundle args = new Bundle();
        args.putString("url", loansUrl);
        args.putString("title", getString(R.string.text_loans_title));
        args.putBoolean("show_share", false);
        startActivity(ActivityHelper.createSinaIntent(getContext(),
                SimpleWebViewFragment.class.getName(), args), BaseFragment.HORIZONTAL);
    }

    @OnClick(R.id.ask_price)
    public void onAskPrice() {
        // Sends the series, the image's car and the names held by the presenter; the final
        // argument is passed as null.
        AskPriceFragment.open(this, getPresenter().getSeriesId(), getPresenter()
                .getImageCarId(), getPresenter().getName(), getPresenter().getSeriesName(), null);
    }

    @OnClick(R.id.tv_retry)
    public void onRetryClick() {
        // Retries at the presenter's show position, which still holds the page last recorded
        // before the failure.
        getPresenter().loadImage(false, getPresenter().getShowPosition());
    }

    @Override
    public void onCarSelect(CarModel car) {
        // Picking the car already shown only closes the drawer. A different car goes to the
        // presenter with this fragment as its callback target, and the drawer is not closed here.
        if (car.getCarId() != getPresenter().getCarId()) {
            getPresenter().setCarSelect(car, ImageBrowseFragment.this);
        } else {
            closeDrawer();
        }
    }

    public void closeDrawer() {
        // Closes only when the end drawer is open, so calling it twice is harmless.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onColorChanged(long colorId, String colorName, String colorValue) {
        // The presenter is told first, then the header is updated. A color id of 0 hides the color
        // bar. Any other id parses colorValue, which throws if the string cannot be parsed. The
        // drawer closes in both cases.
        getPresenter().setColorId(colorId, colorName, ImageBrowseFragment.this);
        mTvColorName.setText(colorName);

        if (colorId == Long.valueOf(0)) {
            mFlColorBg.setVisibility(View.GONE);
        } else {
            mFlColorBg.setVisibility(View.VISIBLE);
            mViewColorLump.setBackgroundColor(Color.parseColor(colorValue));
        }
        closeDrawer();
    }

    @Override
    public void displayDrawerLayout(Fragment frame, int animType) {
        // The frame and animType arguments are not used; this always opens the end drawer and
        // unlocks it.
        mDrawerLayout.openDrawer(GravityCompat.END);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void closeDrawerLayout(int gravity) {
        // The gravity argument is ignored; this always closes the end drawer.
        mDrawerLayout.closeDrawer(GravityCompat.END);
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
     * Shows one drawer child and hides the previous one. Asking for the child already shown skips
     * the transaction and only re-opens it or pushes fresh colors. For example, tapping car then
     * color adds the car picker, then hides it and adds the color picker; a later car tap hides
     * the colors and shows the existing car picker again.
     */
    private void changeFragment(String tag, Bundle args) {
        Fragment toFragment = pickFragment(tag, args);
        if (null == toFragment) {
            // Fails fast instead of committing a transaction with no fragment.
            throw new NullPointerException("要显示的Fragment不能为空");
        }
        if (mCurrentFragment == toFragment) {
            if (mCurrentFragment instanceof SimpleDrawerFragment) {
                ((SimpleDrawerFragment) mCurrentFragment).reopen();
            }
            if (mCurrentFragment instanceof ColorsSetupListener) {
                ((ColorsSetupListener) mCurrentFragment).onColorsSetup(getPresenter()
                        .getCarImageColor(), getPresenter().getColorId());
            }
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // A child that was already added is only shown again, and color children get the
        // presenter's current colors because they may be stale. A new child is added into the
        // drawer container under its tag so pickFragment can find it later.
        if (toFragment.isAdded()) {
            transaction.show(toFragment);
            if (toFragment instanceof ColorsSetupListener) {
                ((ColorsSetupListener) toFragment).onColorsSetup(getPresenter().getCarImageColor
                        (), getPresenter().getColorId());
            }
        } else {
            transaction.add(R.id.drawer_right_image, toFragment, tag);
        }
        // commit() runs asynchronously, but mCurrentFragment is set at once, so a quick second
        // call compares against the new child.
        transaction.commit();
        mCurrentFragment = toFragment;
    }

    private Fragment pickFragment(String tag, Bundle arguments) {
        // Looks up the child by tag in the child fragment manager before creating one, so a child
        // already added, for example after recreation, is reused.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (null == fragment) {
            fragment = createFragment(tag, arguments);
        }
        return fragment;
    }

    /**
     * Any tag other than the car picker's simple name yields the color picker.
     */
    private Fragment createFragment(String tag, Bundle arguments) {
        Fragment fragment = null;
        if (tag.equals(SubCarTypeAHeaderAllFragment.class.getSimpleName())) {
            fragment = SubCarTypeAHeaderAllFragment.newInstance(getPresenter().getSeriesId(),
                    getPresenter().getCarId(), true);
            SubCarTypeAHeaderAllFragment subCarTypeA = (SubCarTypeAHeaderAllFragment) fragment;
            // The car picker is given the drawer and this fragment as its selection listener.
            subCarTypeA.setFrameDrawer(mDrawerLayout, mDrawerRight);
            subCarTypeA.setOnCarSelectListener(ImageBrowseFragment.this);
        } else {
            fragment = CarSeriesImageColorsFragment.newInstance(getPresenter().getCarImageColor(), getPresenter().getColorId());
        }
        // Non-null arguments would replace those set by newInstance; both calls in this class pass
        // null.
        if (fragment != null && arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * Source-only marker put on the type parameter of open(); it is dropped after compilation and
     * lists no allowed values here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
