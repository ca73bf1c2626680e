/*
 * Builds a tools screen: a grid of tool entries and an ad banner, with a presenter feeding the
 * banner through the CarToolInteractor callbacks. onViewCreated pairs each name from the
 * texts_car_tool_name array with an icon by index, and it sizes the banner. Grid taps go through
 * one switch keyed by position, which logs an analytics event and opens a screen. The isClick flag
 * blocks repeat taps until onResume. Results from the login and camera screens come back through
 * onActivityResult. The presenter calls showAdvertisements, showVpi and hideVpi. Ad exposure URLs
 * are reported only on the first delivery.
 */
package com.dorrorel.gcp.ui.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.HomeMenuModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.ui.activity.YaoHaoMainActivity;
import com.dorrorel.gcp.ui.base.CommWebViewFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionFragment;
import com.dorrorel.gcp.ui.recognitioncar.ArticleCameraFragment;
import com.dorrorel.gcp.ui.tools.adapter.CarToolAdapter;
import com.dorrorel.gcp.ui.tools.adapter.CarToolAdvertisementAdapter;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.tools.data.Advertisements;
import com.dorrorel.gcp.ui.tools.interactor.CarToolInteractor;
import com.dorrorel.gcp.ui.tools.presenter.CarToolPresenter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.ExposeUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.vp.LoopViewPager;
import com.dorrorel.gcp.widget.vp.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

/**
 * The nucleus presenter factory reads this annotation to create the CarToolPresenter that
 * getPresenter() returns.
 */
@RequiresPresenter(CarToolPresenter.class)
public class CarToolFragment extends BaseFragment<CarToolPresenter> implements CarToolInteractor {

    @BindView(R.id.text_title)
    TextView mTvTitle;

    @BindView(R.id.car_tool_grid)
    GridView mGridView;

    @BindView(R.id.vp_ads)
    LoopViewPager mVpAds;
    @BindView(R.id.vpi)
    ViewPagerIndicator mVpi;
    @BindView(R.id.tv_ads_hint)
    TextView mTvAdsHint;
    @BindView(R.id.layout_ads)
    View mLayoutAds;
    /**
     * Set on the first grid tap and cleared in onResume, or at once when the tap opens no screen,
     * so a second tap is ignored until this screen comes back to the foreground.
     */
    private boolean isClick;
    /**
     * Keeps the last permission dialog shown, so that onDestroyView can dismiss it.
     */
    private AlertDialog mCameraPermissionDenied;
    /**
     * Indexed by grid position, in the same order as the TOOL_ constants and the names array.
     * onViewCreated reads ICONS_ARRAY[i] for each name, so the names array may hold at most these
     * nine entries.
     */
    private final int[] ICONS_ARRAY = new int[]{R.drawable.ic_tools_compare, R.drawable.ic_tools_photo, R.drawable.ic_tools_price, R.drawable.ic_tools_ioan,
            R.drawable.ic_tools_insurance, R.drawable.ic_tools_illegal_query, R.drawable.ic_tools_yaohao, R.drawable.ic_tools_maintain,
            R.drawable.ic_tools_nianjian};

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGING = 1006;
    public static final int REQUEST_PERMISSIO_SATATUS = 1008;

    /**
     * Grid positions handled by the click switch; each value is an index into ICONS_ARRAY and the
     * names array.
     */
    private static final int TOOL_CAR_COMPARE = 0;
    private static final int TOOL_CAR_PHOTO = 1;
    private static final int TOOL_CAR_PRICE = 2;
    private static final int TOOL_CAR_IOAN = 3;
    private static final int TOOL_CAR_INSURANCE = 4;
    private static final int TOOL_CAR_ILLEGAL_QUERY = 5;
    private static final int TOOL_CAR_YAOHAO = 6;
    private static final int TOOL_CAR_MAINTAIN = 7;
    private static final int TOOL_CAR_NIANJIAN = 8;

    /**
     * The same list instance is handed to each CarToolAdvertisementAdapter, and showAdvertisements
     * refills it in place; exposeAds also reads it.
     */
    List<Advertisements.Advertisement> mData = new ArrayList<>();

    /**
     * Cleared by the first showAdvertisements call, so exposure URLs are sent once per fragment
     * instance even if ads are delivered again.
     */
    private boolean mExposeAble = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExposeAble = true;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout goes through BaseFragment.setContentView, whose return value becomes
        // this fragment's root view.
        return setContentView(inflater.inflate(R.layout.fragment_car_tool, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle.setText(getResources().getString(R.string.text_car_tool));
        String[] names = getResources().getStringArray(R.array.texts_car_tool_name);

        List<HomeMenuModel> data = new ArrayList<>();
        // Builds one HomeMenuModel per name, so the grid shows as many items as the string array
        // has entries.
        for (int i = 0; i < names.length; i++) {
            HomeMenuModel model = new HomeMenuModel();
            model.setImgId(ICONS_ARRAY[i]);
            model.setName(names[i]);
            data.add(model);
        }

        CarToolAdapter adapter = new CarToolAdapter(data);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks a second tap while the screen opened by the first is still coming up.
                if (isClick)
                    return;
                isClick = true;
                switch (position) {
                    case TOOL_CAR_COMPARE:
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-chexingduibi");
                        ComparisionFragment.open(CarToolFragment.this);
                        break;
                    case TOOL_CAR_PHOTO:
                        // Without the camera permission no screen opens and onResume will not
                        // run, so isClick is cleared here.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            toCameraFragment();
                        } else {
                            isClick = false;
                            showCameraPermissionDeniedDialog();
                        }
                        break;
                    // The TOOL_CAR_PRICE, TOOL_CAR_IOAN and TOOL_CAR_INSURANCE cases all open
                    // CalculatorFragment inside FragmentContainerActivity, named by the
                    // "class_name" extra. Only the "tab" extra differs: 0 for price, 1 here and 2
                    // for insurance.
                    case TOOL_CAR_IOAN:
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-daikuanjisuan");
                        Bundle dbundle = new Bundle();
                        dbundle.putInt("tab", 1);
                        dbundle.putInt("open_type", 1);
                        Intent cifilegalQuery = new Intent();
                        cifilegalQuery.setClass(getActivity(), FragmentContainerActivity.class);
                        cifilegalQuery.putExtra("class_name", CalculatorFragment.class.getName());
                        cifilegalQuery.putExtras(dbundle);
                        startActivity(cifilegalQuery, HORIZONTAL);
                        break;
                    case TOOL_CAR_PRICE:
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-gouchejisuan");
                        Bundle bundle = new Bundle();
                        bundle.putInt("tab", 0);
                        bundle.putInt("open_type", 1);
                        Intent ipriceCalculator = new Intent();
                        ipriceCalculator.setClass(getActivity(), FragmentContainerActivity.class);
                        ipriceCalculator.putExtra("class_name", CalculatorFragment.class.getName());
                        ipriceCalculator.putExtras(bundle);
                        startActivity(ipriceCalculator, HORIZONTAL);
                        break;
                    case TOOL_CAR_INSURANCE:
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-chexianjisuan");
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("tab", 2);
                        bundle2.putInt("open_type", 1);
                        Intent icarInsuranceCalculator = new Intent();
                        icarInsuranceCalculator.setClass(getActivity(), FragmentContainerActivity.class);
                        icarInsuranceCalculator.putExtra("class_name", CalculatorFragment.class.getName());
                        icarInsuranceCalculator.putExtras(bundle2);
                        startActivity(icarInsuranceCalculator, HORIZONTAL);
                        break;
                    case TOOL_CAR_ILLEGAL_QUERY:
                        // Without a login, the login screen opens for a result, and
                        // onActivityResult continues to the rules list once the login succeeds.
                        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
                            toLoginFragment();
                        } else {
                            toBreakRulesListFragment();
                        }
                        break;
                    case TOOL_CAR_YAOHAO:
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-yaohaochaxun");

                        // The cast requires the host activity to be a BaseActivity; any other host
                        // throws ClassCastException.
                        YaoHaoMainActivity.open((BaseActivity) getActivity());
                        break;
                    // The braces give each web case its own scope, so both cases can declare a
                    // local named intent.
                    case TOOL_CAR_MAINTAIN: {
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-baoyangchaxun");
                        Intent intent = CommWebViewFragment.createIntent(getActivity(),
                                "https://a.dorrorel.com.cn/tool/baoyang/?zoneclick=102034&fromType=app",
                                getString(R.string.text_car_tool_maintain));
                        startActivity(intent, HORIZONTAL);
                    }
                    break;
                    case TOOL_CAR_NIANJIAN: {
                        AnalyticsUtil.logEvent(CarToolFragment.this, "gongju-mianjianchaxun");
                        Intent intent = CommWebViewFragment.createIntent(getActivity(),
                                "https://a.dorrorel.com.cn/tool/check/?zoneclick=101905&fromType=app",
                                getString(R.string.text_car_tool_nianjian));
                        startActivity(intent, HORIZONTAL);
                    }
                    break;
                }
            }
        });

        // Shows the ad hint only on pages the presenter reports as advertisements; INVISIBLE keeps
        // the hint's space in the layout.
        mVpAds.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTvAdsHint.setVisibility(getPresenter().isAdvertisement(position) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Ad banner keeps a 640:120 aspect ratio across the full screen width
        int screenWidth = UiUtils.getScreenWidth(getContext().getApplicationContext());
        // The float division keeps the fraction: a 1080 px screen gives 1080 / 640 * 120 = 202.5,
        // truncated to 202. Integer division would give 1080 / 640 = 1, and so a height of 120.
        int height = (int) (screenWidth / (float) 640 * 120);
        ViewGroup.LayoutParams layoutParams = mLayoutAds.getLayoutParams();
        // A view with no layout params yet gets a new set of params; otherwise the existing params
        // are resized in place.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(screenWidth, height);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = height;
        }
        mLayoutAds.setLayoutParams(layoutParams);

    }

    @OnClick(R.id.layout_title_back)
    public void goBack() {
        // Finishes the whole host activity rather than popping this fragment.
        AnalyticsUtil.logEvent(this, "gongju-fanhui");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog so that its window does not outlive the destroyed view and leak the
        // activity window.
        if (mCameraPermissionDenied != null) {
            mCameraPermissionDenied.dismiss();
        }
    }

    private void showCameraPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.text_camera_jurisdiction_hint));
        // The listener is empty; the click only closes the dialog, as AlertDialog buttons do by
        // default.
        builder.setPositiveButton(getString(R.string.car_condition_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // Each call builds a new dialog and overwrites the reference, so onDestroyView dismisses
        // only the latest one.
        mCameraPermissionDenied = builder.create();
        mCameraPermissionDenied.show();
    }

    private void toCameraFragment() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", ArticleCameraFragment.class.getName());
        // When this request returns RESULT_OK, onActivityResult shows the permission dialog.
        startActivityForResult(intent, REQUEST_PERMISSIO_SATATUS, HORIZONTAL);
    }

    private void toLoginFragment() {
        // Started for a result, so that onActivityResult can check the login state once the login
        // screen closes.
        startActivityForResult(
                ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName()),
                REQUEST_CODE_LOGING,
                HORIZONTAL
        );
    }

    private void toBreakRulesListFragment() {
        startActivity(
                ActivityHelper.createIntent(getActivity(), BreakRulesListFragment.class.getName()),
                HORIZONTAL
        );
    }

    @Override
    public void showAdvertisements(List<Advertisements.Advertisement> ads) {
        // Refills the shared list in place, then sets a fresh adapter over it on every delivery.
        this.mData.clear();

        mData.addAll(ads);

        mVpAds.setAdapter(new CarToolAdvertisementAdapter(getChildFragmentManager(), mData));
        mVpi.setViewPager(mVpAds);
        mLayoutAds.setVisibility(View.VISIBLE);
        // The page listener reacts only to page changes, so the hint for the first page is set
        // here. When the first page is not an ad, the hint keeps its previous visibility.
        if (ads != null && ads.size() > 0 && ads.get(0).isAd()) {
            mTvAdsHint.setVisibility(View.VISIBLE);
        }
        if (mExposeAble) {
            mExposeAble = false;
            exposeAds();
        }
    }

    /**
     * Sends the exposure URLs of every ad in mData, skipping null entries and ads that have no
     * exposure URL.
     */
    private void exposeAds() {
        for (int i = 0; i < mData.size(); i++) {
            Advertisements.Advertisement adBean = mData.get(i);
            if (adBean != null && adBean.getExposureUrl() != null) {
                ExposeUtil.INSTANCE.exposeUrls(adBean.getExposureUrl());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored here; the login preference alone decides whether the rules
        // list opens. Backing out without logging in opens nothing.
        if (requestCode == REQUEST_CODE_LOGING) {
            if (LoginPreferences.getInstance(getActivity()).checkLogin()) {
                toBreakRulesListFragment();
            }
        } else if (requestCode == REQUEST_PERMISSIO_SATATUS && resultCode == FragmentContainerActivity.RESULT_OK) {
            showCameraPermissionDeniedDialog();
        }
    }

    @Override
    public void showVpi() {
        mVpi.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVpi() {
        mVpi.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground re-enables grid taps after any screen opened from the grid.
        isClick = false;
    }
}
