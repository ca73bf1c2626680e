/*
 * Full-screen car picture browser. open() packs the request into a Bundle and starts an activity
 * for this fragment, and onCreate hands those arguments to the presenter's init. The interactor
 * callback showCategories then builds one ViewPager page per category, with a SmartTabLayout on
 * top. Child picture pages report load start, success and taps through the LazyLoadImage
 * callbacks, and only reports from the selected page update the page-count title, the
 * download/share menu state and the description panel. Download, share and ask-price actions go
 * through the presenter, which answers through the snack, permission-dialog and count callbacks.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.LazyLoadImage;
import com.dorrorel.gcp.ui.Visible;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.car.adapter.images.CarImageDetailTabAdapter;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.interactor.images.CarImageDetailInteractor;
import com.dorrorel.gcp.ui.car.presenter.images.CarImageDetailPresenter;
import com.dorrorel.gcp.ui.share.ShareLayout;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.TitleBar;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * Nucleus creates the presenter named here. The fragment implements the interactor the presenter
 * reports through, plus back-press, child-image, share and visibility callbacks.
 */
@RequiresPresenter(CarImageDetailPresenter.class)
public class CarImageDetailFragment extends BaseFragment<CarImageDetailPresenter> implements CarImageDetailInteractor, BackPressedListener, LazyLoadImage, ShareLayout.ShareListener, Visible {
    /**
     * Public argument keys and the two request types; the private keys below hold the lists and
     * series data, which only open() writes.
     */
    public static final String KEY_COLOR_ID = "color_id";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_ID = "id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_TYPE = "type";
    public static final int TYPE_CAR_SERIES = 0x1;
    public static final int TYPE_CAR = 0x2;
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_SERIES_ID = "series_id";
    private static final String KEY_SERIES_NAME = "series_name";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.share_layout)
    ShareLayout mShareLayout;
    @BindView(R.id.layout_description)
    ViewGroup mLayoutDescription;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.btn_ask_price)
    Button mBtnAskPrice;

    private CarImageDetailTabAdapter mAdapter;
    private SnackUtil mSnackUtil;
    //If has no authority , used to calling mPermissionDeniedDialog.show ();
    private AlertDialog mPermissionDeniedDialog;

    /**
     * Both lists are copied into new ArrayLists because putParcelableArrayList takes an ArrayList,
     * so any List can be passed; a null list throws here. onCreate reads the bundle back key by
     * key, so a key added here must also be read there.
     */
    public static void open(ContextHelper helper, @Type int type, long id, long colorId, long cityId, long categoryId, int position,
                            List<Category> categories, List<Image> images, long seriesId, String seriesName) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putLong(KEY_ID, id);
        bundle.putLong(KEY_COLOR_ID, colorId);
        bundle.putLong(KEY_CITY_ID, cityId);
        bundle.putLong(KEY_CATEGORY_ID, categoryId);
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelableArrayList(KEY_CATEGORIES, new ArrayList<>(categories));
        bundle.putParcelableArrayList(KEY_IMAGES, new ArrayList<>(images));
        bundle.putLong(KEY_SERIES_ID, seriesId);
        bundle.putString(KEY_SERIES_NAME, seriesName);
        helper.startActivity(ActivityHelper.createSinaIntent(helper.getContext(), CarImageDetailFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getPresenter() is first used below.
        injectorPresenter();
        Bundle data = getArguments();
        ArrayList<Category> categories = data.getParcelableArrayList(KEY_CATEGORIES);
        ArrayList<Image> images = data.getParcelableArrayList(KEY_IMAGES);
        // Argument order must match the presenter's init signature; a missing key reads as 0 or
        // null from the Bundle.
        getPresenter().init(
                data.getInt(KEY_TYPE),
                data.getLong(KEY_ID),
                data.getLong(KEY_COLOR_ID),
                data.getLong(KEY_CITY_ID),
                data.getLong(KEY_CATEGORY_ID),
                data.getInt(KEY_POSITION),
                categories, images,
                data.getLong(KEY_SERIES_ID),
                data.getString(KEY_SERIES_NAME)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image_detail, inflater, container);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The snack helper is tied to this fragment and released in onDestroyView with
        // destroy(this).
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(), mLayoutSnack, R.layout.layout_snack);

        mTitleBar.setBackListener(new TitleBar.TitleBackListener() {
            @Override
            public void onBackClicked(int position, @NonNull View v) {
                finish();
            }
        });

        // Menu visibility follows mMenuEnable, which the image-load callbacks set before calling
        // invalidateMenus, so download and share stay hidden until the current picture has loaded.
        mTitleBar.setMenuPrepareListener(new TitleBar.TitleMenuPrepareListener() {
            @Override
            public void onMenuPrepare(@NonNull TitleBar.MenuItem menuItem) {
                menuItem.setVisible(mMenuEnable);
            }
        });

        mTitleBar.setMenuClickListener(new TitleBar.TitleMenuListener() {
            @Override
            public void onMenuClicked(@NonNull TitleBar.MenuItem menuItem) {
                if (menuItem.getId() == R.id.id_download) {
                    download();
                } else if (menuItem.getId() == R.id.id_share) {
                    share();
                }
            }
        });

        // Download and share items; their ids are what the click listener above switches on.
        createItems();

        // Selecting a tab asks that page to report its image again, which refreshes the title,
        // menu and description for the newly shown category.
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lazyLoad(position);
            }
        });
    }


    /**
     * False until the selected page reports a successful load; reset to false whenever a load
     * starts.
     */
    private boolean mMenuEnable = false;

    @Override
    public void onDestroyView() {
        // The dialog is cancelled and dropped so a later view builds a new one instead of reusing
        // one made for the old view.
        SnackHelper.getInstance().destroy(this);
        if (mPermissionDeniedDialog != null) {
            mPermissionDeniedDialog.cancel();
            mPermissionDeniedDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to close an open share panel; returning false lets the host
        // handle it.
        if (mShareLayout != null && mShareLayout.isShowing()) {
            mShareLayout.close();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_ask_price)
    public void askPrice() {
        // Ignores taps that Utils reports as coming too soon after the previous one.
        if (Utils.isFastDoubleClick()) return;
        // The analytics source label depends on the request type: TYPE_CAR gets one label, every
        // other type gets the series label.
        if (getPresenter().getReqType() == TYPE_CAR) {
            SensorEventReportTools.setIF("cardetail_picture");
        } else {
            SensorEventReportTools.setIF("serdetail_picture");
        }
        // The category of the visible tab decides which car id and name the ask-price screen
        // receives.
        Category category = mAdapter.getCategory(mVp.getCurrentItem());
        AskPriceFragment.open(this, getPresenter().getSeriesId(), getPresenter().getCarId(category),
                getPresenter().getName(category), getPresenter().getSeriesName(), null);
    }

    @Override
    public void showCategories(int type, long id, long colorId, long cityId, long categoryId, int position, List<Category> categories, List<Image> images) {
        // Builds a fresh adapter on each call, so repeated calls rebuild every page.
        mAdapter = new CarImageDetailTabAdapter(getChildFragmentManager());
        mAdapter.type(type).id(id).colorId(colorId).cityId(cityId).categoryId(categoryId).position(position).categories(categories).images(images);
        mVp.setAdapter(mAdapter);
        // The tab strip reads its tabs from the pager's adapter, so it is attached after
        // setAdapter.
        mTabLayout.setViewPager(mVp);
        // Opens on the tab whose category id matches categoryId; for example, ids [5, 9, 12] with
        // 9 select tab 1.
        int calPosition = calPosition(categoryId, categories);
        mVp.setCurrentItem(calPosition);
    }

    @Override
    public void onImageLoadStart(Object source, int position, Parcelable data) {
        // Only the page currently shown counts, because other created pages also report their
        // loads and would otherwise overwrite the title and the current image.
        Fragment fragment = mAdapter == null ? null : mAdapter.getPage(mVp.getCurrentItem());
        if (fragment != null && fragment == source) {
            // The menu is disabled while loading, and the presenter's current image switches now
            // so the description already shows the new image's data.
            mMenuEnable = false;
            getPresenter().setCurrentImage((Image) data);
            adjustTitle(position);
            mTitleBar.invalidateMenus();
            adjustDescription();
        }
    }

    @Override
    public void onImageLoadSuccess(Object source, int position, Parcelable data) {
        Fragment fragment = mAdapter == null ? null : mAdapter.getPage(mVp.getCurrentItem());
        if (fragment != null && fragment == source) {
            // Same refresh as on load start, except that download and share are enabled.
            mMenuEnable = true;
            getPresenter().setCurrentImage((Image) data);
            adjustTitle(position);
            mTitleBar.invalidateMenus();
            adjustDescription();
        }
    }

    @Override
    public void onImageLoadFailure() {

    }

    @Override
    public void onImageClicked(Object source, int position, Parcelable data) {
        // Passing the current visibility to setIVisible flips it: a tap on shown chrome hides it,
        // and a tap on hidden chrome shows it.
        boolean visible = isIVisible();
        setIVisible(visible);
    }

    @Override
    public void onDownloadSuccess(String message) {
        mSnackUtil.successBackground().show(message);
    }

    @Override
    public void onDownloadFailure(String message) {
        mSnackUtil.errorBackground().show(message);
    }

    @Override
    public void onAuthorityDenied(String message) {
        // Built once and reused for later denials until onDestroyView cancels and clears it.
        if (mPermissionDeniedDialog == null) {
            mPermissionDeniedDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.text_download_picture_failed)
                    .setMessage(R.string.text_please_authorize_write_permission)
                    .setPositiveButton(R.string.text_got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDeniedDialog.dismiss();
                        }
                    }).create();
        }

        mPermissionDeniedDialog.show();
    }

    @Override
    public void setIVisible(boolean visible) {
        // true hides the title bar, tabs and description, and false shows them; INVISIBLE keeps
        // their layout space.
        int visibility = visible ? View.INVISIBLE : View.VISIBLE;
        mTitleBar.setVisibility(visibility);
        mTabLayout.setVisibility(visibility);
        mLayoutDescription.setVisibility(visibility);
    }

    @Override
    public boolean isIVisible() {
        // The title bar stands for all three views, since setIVisible changes all three together.
        return mTitleBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onShareClicked(int type) {
        getPresenter().share(type);
        // The series id is sent as a decimal string; an unknown share type is reported as null.
        SensorEventReportTools.forShare(getShareType(type), "picture", getPresenter().getSeriesId() + "");
        mShareLayout.close();
    }

    @Override
    public void hideCount() {
        // Clearing the title removes the page count.
        mTitleBar.setTitle(null);
    }

    @Override
    public void showCount(int position) {
        adjustTitle(position);
    }

    @Override
    public void onAdjustCount(long categoryId, int count) {
        // Counts that arrive before showCategories has created the adapter are dropped.
        if (mAdapter != null) {
            mAdapter.adjustCount(categoryId, count);
        }
    }


    private void createItems() {
        mTitleBar.setMenuItems(
                new TitleBar.MenuItem(R.id.id_download, getString(R.string.text_download), R.drawable.ic_download_white),
                new TitleBar.MenuItem(R.id.id_share, getString(R.string.text_share), R.drawable.ic_share_white)
        );
    }

    /**
     * Linear scan that returns the first match, so a duplicated id picks its earliest tab; no
     * match, or an empty list, returns 0.
     */
    private int calPosition(long categoryId, List<Category> categories) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            if (categoryId == categories.get(i).getId()) {
                return i;
            }
        }
        return 0;
    }

    private void lazyLoad(int position) {
        // Pages that do not implement LazyLoad are skipped; the page passes itself as the source.
        Fragment page = mAdapter.getPage(position);
        if (page instanceof LazyLoad) {
            LazyLoad lazyLoad = (LazyLoad) page;
            lazyLoad.lazyLoad(page);
        }
    }

    private void adjustTitle(int position) {
        // The count comes from the visible tab's category, while position is the image index
        // within it: position 0 with a count of 12 formats with 1 and 12.
        int count = mAdapter.getCategory(mVp.getCurrentItem()).getCount();
        mTitleBar.setTitle(getString(R.string.text_page_mask, position + 1, count));
    }


    private void download() {
        getPresenter().download(getContext());
    }

    private void share() {
        // The listener is set on every open; onShareClicked closes the panel after a choice.
        mShareLayout.show();
        mShareLayout.setShareListener(this);
    }

    private void adjustDescription() {
        // When the presenter disables the panel it is GONE; otherwise every text is refreshed for
        // the visible category.
        if (getPresenter().isTitleAndDescriptionEnable()) {
            Category category = mAdapter.getCategory(mVp.getCurrentItem());
            mTvTitle.setText(getPresenter().getTitle(category));
            mTvDescription.setText(getPresenter().getDescription());
            mTvPrice.setText(getPresenter().getPrice());
            mTvTitle.setGravity(getPresenter().getTitleGravity(category));

            String cutPrice = getPresenter().getCutPrice();
            // An empty cut price removes the discount line entirely.
            if (TextUtil.isEmpty(cutPrice)) {
                mTvDiscountPrice.setVisibility(View.GONE);
            } else {
                mTvDiscountPrice.setText(cutPrice);
                mTvDiscountPrice.setVisibility(View.VISIBLE);
            }

            // A hidden description keeps its space (INVISIBLE), so the title and price do not
            // shift.
            if (getPresenter().isDescriptionEnable(category)) {
                mTvDescription.setVisibility(View.VISIBLE);
            } else {
                mTvDescription.setVisibility(View.INVISIBLE);
            }

            // The panel is shown again only when the chrome is showing, so an overlay hidden by a
            // tap stays hidden while images load.
            if (isIVisible()) {
                mLayoutDescription.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Maps share types 1 to 5 to analytics labels; any other value yields null.
     */
    private String getShareType(int type) {
        String shareType = null;
        switch (type) {
            case 1:
                shareType = "wechat";
                break;
            case 2:
                shareType = "moments";
                break;
            case 3:
                shareType = "webo";
                break;
            case 4:
                shareType = "qq";
                break;
            case 5:
                shareType = "qqzone";
                break;
        }
        return shareType;
    }

    @Override
    public void onImageReload(int position) {

    }

    /**
     * Source-only constraint: lint checks the type argument of open() against the two constants,
     * and nothing is checked at run time.
     */
    @IntDef({TYPE_CAR_SERIES, TYPE_CAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
