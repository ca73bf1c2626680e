/*
 * Data flows in a loop between this fragment and its presenter. onCreate reads the series id and
 * hands it to the presenter before any load, and onSelected starts the first load. The presenter
 * then calls the interactor methods to fill the header view and the competitor rows, and to switch
 * between progress, list and failure layouts. Header taps either go back to the presenter
 * (collect, car choice via the drawer creator and onItemSelectedCar) or open detail screens with
 * parcelables the presenter builds. Those taps do nothing until the presenter has cars.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.carlist.CarListFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderCarInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderMilecostsInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderPriceSpan;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.MilecostsItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.competitorItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.FuelInfoFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo.InsuranceInfoFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * The series page's upkeep tab: the yearly costs of the chosen car (fuel, maintenance, insurance)
 * and where the series' costs sit among those of its level, with the series of the same level
 * ranked by their costs below. The car is chosen in the series page's drawer; the fuel and
 * insurance rows open their detail pages, the maintenance row its schedule. It loads when the tab
 * is first selected.
 */
@RequiresPresenter(CarSeriesKeepCarPresenter.class)
public class CarSeriesKeepCarFragment extends BaseFragment<CarSeriesKeepCarPresenter>
        implements CarSeriesKeepCarInteractor, PagerSelectedListener, DrawerLayoutHelperInjector,
        KeepCarHeaderView.HeaderClickListener, CarListFragment.OnItemSelectedListener {

    /** The series, as CarSeriesTabProvider hands it to this tab. */
    public static final String ARG_CAR_SERIES_ID = "_car_series_id";

    private RecyclerView mRvList;
    private View mProgressBar;
    private View mLayoutFailed;
    private KeepCarHeaderView mHeaderView;
    private CompetitorAdapter mAdapter;
    private HeaderAndFooterWrapper mWrapper;
    private SnackUtil mSnackUtil;
    private AlertDialog mUpKeepDialog;

    /**
     * Given by the host through setDrawerLayoutHelper; while it is null the car drawer cannot
     * open.
     */
    private DrawerLayoutHelper mDrawerLayoutHelper;
    /**
     * Built on the first open of the drawer and reused afterwards, with the car list and car id
     * taken at that moment.
     */
    private UpKeepSelectCarSlideCreator mSelectCarCreator;
    private int mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The tab's own key wins; without it the series page's extra is read, and 0 results when
        // neither is present. getArguments() must not be null here.
        mSeriesId = args.getInt(ARG_CAR_SERIES_ID, args.getInt(CarSeriesFragment.EXTRA_SERIES_ID));
        // The presenter gets the series before any load can start, since loading waits for
        // onSelected.
        getPresenter().initParam(mSeriesId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_keep_car, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvList = (RecyclerView) view.findViewById(R.id.rv_list);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mLayoutFailed = view.findViewById(R.id.layout_failed);
        // Bound to this fragment and released in onDestroyView through destroy(this).
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(),
                (FrameLayout) view.findViewById(R.id.layout_snack), R.layout.layout_snack);

        // The header is built in code, not inflated into the list, so it needs RecyclerView layout
        // params of its own to span the width.
        mHeaderView = new KeepCarHeaderView(getActivity());
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setHeaderClickListener(this);
        mAdapter = new CompetitorAdapter();
        // The RecyclerView holds the wrapper, which shows the header view before the competitor
        // rows of the inner adapter.
        mWrapper = new HeaderAndFooterWrapper(mAdapter);
        mWrapper.addHeaderView(mHeaderView);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(mWrapper);

        mLayoutFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry passes false, while the first selection in onSelected passes true.
                getPresenter().getData(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A schedule dialog still open is dismissed so it does not outlive the view it belongs to.
        if (mUpKeepDialog != null) {
            mUpKeepDialog.dismiss();
        }
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mDrawerLayoutHelper = drawerLayoutHelper;
    }

    /**
     * The first selection loads (the cache pass first); a failed load loads again.
     */
    @Override
    public void onSelected(boolean isSelected) {
        // The loading check keeps a quick reselect from starting a second request while one is
        // running. The loaded check makes every later selection do nothing.
        if (isSelected && !getPresenter().getLoadingStatus() && !getPresenter().getLoadedStatus()) {
            getPresenter().getData(true);
        }
    }

    // ------------------------------------------------------------------ CarSeriesKeepCarInteractor

    /**
     * Before the first data the progress stands in for the page; afterwards the page stays while
     * another car loads.
     */
    @Override
    public void showLoading() {
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mProgressBar);
    }

    @Override
    public void hideLoading() {
        // The list is made visible whether or not data arrived; progress and failure are both
        // hidden.
        fadeGone(false, mProgressBar, mLayoutFailed);
        fadeGone(true, mRvList);
    }

    @Override
    public void showFailure(String message, boolean showErrorView) {
        fadeGone(false, mProgressBar);
        // Only when asked does the failure layout replace the list; the snack bar with the message
        // is shown in both cases.
        if (showErrorView) {
            fadeGone(false, mRvList);
            fadeGone(true, mLayoutFailed);
        }
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(message);
    }

    @Override
    public void showCollect(boolean isCollected) {
        mHeaderView.renderCollect(isCollected);
        // Besides the collect state, the list is made visible.
        fadeGone(true, mRvList);
    }

    @Override
    public void renderCompetitorListData(List<competitorItem> data) {
        mAdapter.replaceAll(data);
        // The inner adapter notifies only itself; the wrapper attached to the RecyclerView must be
        // notified as well, or the rows would not change on screen.
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void renderHeader(String carLevel, HeaderPriceSpan priceSpan, HeaderCarInfo carInfo, String fuelSum,
                             String milecostsSum, String insuranceSum, boolean showRakingTitle) {
        mHeaderView.renderCarLevel(carLevel);
        mHeaderView.renderPriceSpan(priceSpan);
        mHeaderView.renderCarInfo(carInfo);
        mHeaderView.renderFuelInfo(fuelSum);
        mHeaderView.renderMilecostsInfo(milecostsSum);
        mHeaderView.renderInsuranceInfo(insuranceSum);
        mHeaderView.renderShowRankingTitle(showRakingTitle);
    }

    @Override
    public void renderCollectHeader(boolean isCollected) {
        mHeaderView.renderCollect(isCollected);
    }

    @Override
    public void showCollectFailure(String message, boolean isCollected) {
        // The header goes back to the collect state passed in before the error is shown.
        mHeaderView.showHeaderCollectStatus(isCollected);
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(message);
    }

    @Override
    public void showCollectStatus(boolean isCollected) {
        mHeaderView.showHeaderCollectStatus(isCollected);
    }

    @Override
    public void showCollectLoading(boolean isCollected) {
        mHeaderView.showHeaderCollectLoading(isCollected);
    }

    // ------------------------------------------------------------------ header clicks

    /**
     * A user who is not logged in is sent to the login first.
     */
    @Override
    public void OnCollectClick() {
        // Without a login the header is put in its not-logged-in state and the login screen opens;
        // the presenter is not called.
        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
            mHeaderView.setNotLogin();
            startActivity(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName()), BaseFragment.HORIZONTAL);
            return;
        }
        getPresenter().initCollectParams(false);
    }

    /**
     * Opens the car list in the series page's drawer, the current car marked.
     */
    @Override
    public void OnSelectCarClick() {
        List<SeriesItem> cars = getPresenter().getCars();
        // Before the presenter has its car list, or before the host gave a drawer helper, the tap
        // does nothing.
        if (cars == null || mDrawerLayoutHelper == null) {
            return;
        }
        if (mSelectCarCreator == null) {
            mSelectCarCreator = new UpKeepSelectCarSlideCreator(mSeriesId, getPresenter().getCarId(), cars,
                    mDrawerLayoutHelper, this);
        }
        // The drawer opens on its end edge with the creator's content, made only if it does not
        // exist yet.
        mDrawerLayoutHelper.displayDrawerLayout(mSelectCarCreator.createIfNecessary(), GravityCompat.END);
    }

    @Override
    public void onItemSelectedCar(CarItem item) {
        getPresenter().selectedCar(item);
    }

    @Override
    public void OnFuelInfoClick() {
        // Until the car list has loaded, the fuel details are not opened.
        if (getPresenter().getCars() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(FuelInfoFragment.ARG_FUEL_INFO, getPresenter().getFuelInfo());
        // The literal key must match the one the detail screen reads. The same key is used for the
        // insurance details.
        bundle.putParcelable("ask_price_params", getPresenter().getAskPriceParams());
        startActivity(ActivityHelper.createIntent(getActivity(), FuelInfoFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    @Override
    public void OnInsuranceInfoClick() {
        // Same guard as the fuel row: nothing opens before the cars are loaded.
        if (getPresenter().getCars() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(InsuranceInfoFragment.ARG_INSURANCE_INFO, getPresenter().getInsuranceInfo());
        bundle.putParcelable("ask_price_params", getPresenter().getAskPriceParams());
        startActivity(ActivityHelper.createIntent(getActivity(), InsuranceInfoFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    /**
     * The maintenance schedule: what each service at its mileage must and may replace, and what it
     * costs.
     */
    @Override
    public void OnkeepCarInfoClick() {
        if (getPresenter().getCars() == null) {
            return;
        }
        // The dialog text starts with the cost per ten thousand km. Then comes one block per
        // service, each after a blank line. A service with a mileage label and sum, a must-change
        // part and no suggestion yields three lines: label and sum, the must-change line, then
        // parts and labour cost. The description text, if any, closes the message.
        HeaderMilecostsInfo info = getPresenter().getUpKeepInfo();
        StringBuilder message = new StringBuilder();
        message.append("每万公里花费：").append(info.milecostSum);
        if (info.milecosts != null) {
            for (MilecostsItem item : info.milecosts) {
                message.append("\n\n").append(item.getOilWear()).append("  ").append(item.getSum());
                // Empty must-change or suggested parts leave their line out rather than printing
                // an empty label.
                if (!TextUtils.isEmpty(item.getMust())) {
                    message.append("\n必换：").append(item.getMust());
                }
                if (!TextUtils.isEmpty(item.getSuggest())) {
                    message.append("\n建议：").append(item.getSuggest());
                }
                message.append("\n配件").append(item.getTotalCost()).append("，工时").append(item.getHoursFee());
            }
        }
        if (!TextUtils.isEmpty(info.milecostsDepict)) {
            message.append("\n\n").append(info.milecostsDepict);
        }
        // Kept in the field so onDestroyView can dismiss it. Each tap builds a new dialog and
        // replaces the reference.
        mUpKeepDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getPresenter().getSeriesName() + " 保养费用")
                .setMessage(message)
                .setPositiveButton(getString(R.string.car_condition_ok), null)
                .create();
        mUpKeepDialog.show();
    }

    /**
     * The series of the same level, each with its guide price and yearly upkeep; a row opens its
     * series page.
     */
    private static class CompetitorAdapter extends RecyclerView.Adapter<CompetitorAdapter.Holder> {
        private List<competitorItem> mData = new ArrayList<>();

        void replaceAll(List<competitorItem> data) {
            // The caller's list itself is kept, not a copy; null becomes an empty list so
            // getItemCount and binding never see null.
            mData = data != null ? data : new ArrayList<competitorItem>();
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keep_car_competitor, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final competitorItem item = mData.get(position);
            final Context context = holder.itemView.getContext();
            holder.mName.setText(item.getSeriesName());
            holder.mPrice.setText(context.getString(R.string.text_car_info_guide_price, item.getGuidePrice()));
            holder.mUpkeep.setText(context.getString(R.string.text_car_cost_cost, item.getUpkeep()));
            // Without an icon the placeholder is loaded as the picture. With one, the placeholder
            // shows while loading and again if loading fails.
            if (TextUtils.isEmpty(item.getSeriesIcon())) {
                Picasso.with(context).load(R.drawable.ic_place_holder_4_3_default).fit().centerCrop().into(holder.mImage);
            } else {
                Picasso.with(context).load(item.getSeriesIcon()).placeholder(R.drawable.ic_place_holder_4_3_default)
                        .error(R.drawable.ic_place_holder_4_3_default).fit().centerCrop().into(holder.mImage);
            }
            // The listener is set on every bind, since holders are reused, so a tap always opens
            // the series of the item last bound to the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt(CarSeriesFragment.EXTRA_SERIES_ID, item.getSeriesId());
                    args.putString(CarSeriesFragment.EXTRA_SERIES_NAME, item.getSeriesName());
                    // The row's own context starts the series page, with its id and name in the
                    // same extras the series page is opened with elsewhere.
                    context.startActivity(ActivityHelper.createSinaIntent(context, CarSeriesFragment.class.getName(), args));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView mImage;
            final TextView mName;
            final TextView mPrice;
            final TextView mUpkeep;

            Holder(View itemView) {
                super(itemView);
                mImage = (ImageView) itemView.findViewById(R.id.image);
                mName = (TextView) itemView.findViewById(R.id.name);
                mPrice = (TextView) itemView.findViewById(R.id.price);
                // The view with the id content shows the upkeep text.
                mUpkeep = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }
}
