/*
 * Shows one list of newly launched cars, either as its own screen with a title bar (show type 1)
 * or as a page inside a pager that a main screen drives through the listener interfaces. The
 * request kind in mHttpType (1 latest, 2 by price, 3 by month), together with the selected year,
 * price and month, builds the request URL. httpNewCarMarketList cancels earlier requests and
 * fetches, and refreshView then renders either the list or an empty state. A pending-callback flag
 * makes refreshView, or a network failure, report a title and a finished flag to the main listener
 * once for each request that set it.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewCarMarketCarSeriesListModel;
import com.dorrorel.gcp.model.NewCarMarketCarSubSeriesModel;
import com.dorrorel.gcp.model.NewCarMarketListDataModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.brand.adapter.RecyclerViewNewCarMarketListAdapter;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketListListener;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketMainListener;
import com.dorrorel.gcp.ui.brand.model.SelectMonthNormalModel;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.AnalyticsUtil;

/**
 * Serves as the adapter's click listener, as a pager page through onSelected, and as the receiver
 * of year and month choices from the main screen.
 */
public class NewCarMarketListFragment extends BaseFragment implements RecyclerViewNewCarMarketListAdapter.NewCarMarketListener,
        PagerSelectedListener,NewCarMarketListListener {
    public static final String KEY_HTTP_TYPE = "http_type";
    public static final String KEY_SELECT_MONTH = "select_month";
    public static final String KEY_SELECT_PRICE = "select_price";
    public static final String KEY_SELECT_YEAR = "select_year";
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final int VALUE_SHOW_TYPE_HAVE_HEAD = 1;
    public static final int VALUE_SHOW_TYPE_NORMAL = 2;
    /**
     * Set before a request whose outcome the main listener must hear about, and cleared in
     * updateNewCarMainDate once that callback has been delivered.
     */
    private boolean isCallbackNewCarMain;
    /**
     * Blocks a second navigation from repeated taps until the fragment resumes again.
     */
    private boolean isClick;
    /**
     * Becomes true once refreshView has run, whether it showed data or the empty state; onSelected
     * reads it to avoid fetching again.
     */
    private boolean isGetHttpData;
    /**
     * Request kind sent in the URL: 1 reads the month list, while 2 (price) and 3 (month) read the
     * sub-series list.
     */
    private int mHttpType;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    /**
     * Year last pushed by the main screen through onSetYear; it is compared with mSelectYear when
     * this page is selected.
     */
    private int mMainSelectYear;
    /**
     * Data handed in before the view exists; it is rendered directly instead of fetching when the
     * request kind is 1.
     */
    private NewCarMarketListDataModel mNewCarMarketListDataModel;
    private NewCarMarketMainListener mNewCarMarketMainListener;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerViewNewCarMarketListAdapter mRecyclerViewNewCarMarketListAdapter;
    private int mSelectMonth;
    private int mSelectPrice;
    private int mSelectYear;
    private int mShowType;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_new_car_market_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        // A preset model is only used for request kind 1 (compared against the show-type constant,
        // which has the same value). A titled screen without a model fetches at once, while a
        // pager page waits for onSelected.
        if (mHttpType == VALUE_SHOW_TYPE_HAVE_HEAD && mNewCarMarketListDataModel != null) {
            refreshView(mNewCarMarketListDataModel);
        } else if (mShowType == VALUE_SHOW_TYPE_HAVE_HEAD) {
            httpNewCarMarketList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables navigation after returning from a screen opened by clickSeeAll or
        // clickNewCarMarketItem.
        isClick = false;
    }

    public void setNewCarMarketListDataModel(NewCarMarketListDataModel model) {
        this.mNewCarMarketListDataModel = model;
    }

    public void setNewCarMarketMainListener(NewCarMarketMainListener listener) {
        this.mNewCarMarketMainListener = listener;
    }


    private void initData() {
        // Defaults to 1 so a fragment created without arguments shows the latest list; when
        // arguments exist, a missing key yields 0 instead.
        mHttpType = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowType = bundle.getInt(KEY_SHOW_TYPE, VALUE_SHOW_TYPE_NORMAL);
            mHttpType = bundle.getInt(KEY_HTTP_TYPE);
            mSelectYear = bundle.getInt(KEY_SELECT_YEAR);
            mSelectPrice = bundle.getInt(KEY_SELECT_PRICE);
            mSelectMonth = bundle.getInt(KEY_SELECT_MONTH);
        }
    }

    private void initView() {
        if (mShowType == VALUE_SHOW_TYPE_HAVE_HEAD) {
            textTitle.setText(getString(R.string.text_car_new_month_title, "" + mSelectMonth));
        } else {
            mLayoutTitle.setVisibility(View.GONE);
        }
        mImageEmpty.setBackgroundResource(R.drawable.ic_blank_collect);
        mTextEmpty.setText(R.string.text_car_new_no_data);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        LayoutManager layoutManager = new LayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.layout_title_back})
    public void clickBack(View view) {
        getActivity().finish();
    }

    @Override
    public void clickSeeAll(NewCarMarketCarSeriesListModel model) {
        // The flag is set even when model is null, so a tap with no model still blocks further
        // taps until onResume.
        if (isClick) {
            return;
        }
        isClick = true;
        if (model != null) {
            Bundle args = new Bundle();
            // Opens another instance of this fragment as a titled month list: request kind 3, for
            // the current year and the tapped entry's month.
            args.putInt(KEY_SHOW_TYPE, VALUE_SHOW_TYPE_HAVE_HEAD);
            args.putInt(KEY_HTTP_TYPE, 3);
            args.putInt(KEY_SELECT_YEAR, mSelectYear);
            args.putInt(KEY_SELECT_MONTH, model.getMonth());
            startActivity(ActivityHelper.createIntent(getActivity(),
                    NewCarMarketListFragment.class.getName(), args), HORIZONTAL);
        }
    }

    @OnClick({R.id.button_click})
    public void clickRefresh(View view) {
        // Arms the main-screen callback so that a retry also updates the main title.
        isCallbackNewCarMain = true;
        httpNewCarMarketList();
    }


    @Override
    public void clickNewCarMarketItem(NewCarMarketCarSubSeriesModel model) {
        if (isClick) {
            return;
        }
        isClick = true;
        if (model != null) {
            AnalyticsUtil.logEvent(this,"chexiye","新车上市");
            Bundle args = new Bundle();
            args.putInt("series_id", model.getSeriesId());
            args.putString("series_name", model.getSeriesName());
            args.putInt("share_show_type", 1);
            args.putInt("share_from_type", 1);
            startActivity(ActivityHelper.createSinaIntent(getActivity(),
                    CarSeriesFragment.class.getName(), args), HORIZONTAL);
        }
    }

    /**
     * These three helpers switch which of the loading, failed, empty and list views is visible:
     * fadeGone(true, ...) reveals views and fadeGone(false, ...) hides them.
     */
    private void showLoading() {
        fadeGone(true, new View[]{this.mLayoutLoading});
        fadeGone(false, new View[]{this.mLayoutFailed, this.mLayoutEmpty, this.mRecyclerView});
    }

    private void showFailView() {
        fadeGone(false, new View[]{this.mRecyclerView, this.mLayoutLoading});
        fadeGone(true, new View[]{this.mLayoutFailed});
    }

    private void showNoDataView() {
        fadeGone(false, new View[]{this.mRecyclerView, this.mLayoutLoading});
        fadeGone(true, new View[]{this.mLayoutEmpty});
    }

    private void refreshView(NewCarMarketListDataModel model) {
        // Data counts as present only for kind 1 with a non-empty month list, or for kind 2 or 3
        // with a non-empty sub-series list. For example, kind 3 with an empty sub-series list
        // takes the empty branch, and so does a null model.
        if (model == null || ((this.mHttpType != VALUE_SHOW_TYPE_HAVE_HEAD || model.getMonthList() == null || model.getMonthList().size() <= 0)
                && (!(this.mHttpType == VALUE_SHOW_TYPE_NORMAL || this.mHttpType == 3) || model.getSubSeriesList() == null ||
                model.getSubSeriesList()
                        .size() <= 0))) {
            // An empty month result reports isFinish false to the main listener and shows the
            // month-specific empty text.
            if (this.mHttpType == 3) {
                updateNewCarMainDate(false);
                this.mTextEmpty.setText(R.string.text_car_new_no_data_of_month);
            } else {
                this.mTextEmpty.setText(R.string.text_car_new_no_data);
            }
            showNoDataView();
        } else {
            // Kind 3 reports isFinish false even when data exists, while kinds 1 and 2 report
            // true.
            updateNewCarMainDate(mHttpType != 3);
            // The adapter is created only once. Later results reuse it through update, and the
            // scroll back to the top is posted with a 50 ms delay rather than run at once.
            if (this.mRecyclerViewNewCarMarketListAdapter == null) {
                this.mRecyclerViewNewCarMarketListAdapter = new RecyclerViewNewCarMarketListAdapter(this
                        .mHttpType, model, this);
                this.mRecyclerView.setAdapter(this.mRecyclerViewNewCarMarketListAdapter);
            } else {
                this.mRecyclerViewNewCarMarketListAdapter.update(this.mHttpType, model);
                this.mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                }, 50L);
            }
            fadeGone(true, new View[]{this.mRecyclerView});
            fadeGone(false, new View[]{this.mLayoutLoading});
        }
        // Set on both the data path and the empty path, so an empty result still counts as loaded
        // for onSelected.
        this.isGetHttpData = true;
    }


    private void updateNewCarMainDate(boolean isFinish) {
        // Does nothing unless a callback is armed and a listener is set; if the listener is
        // missing, the flag stays set for a later call.
        if (isCallbackNewCarMain) {
            if (mNewCarMarketMainListener != null) {
                String title;
                // A month of 0 or less means a whole-year view: month 0 gives the year-only title,
                // and month 5 gives the year-and-month title.
                if (this.mSelectMonth <= 0) {
                    title = getString(R.string.text_car_new_select_year_value, "" + this.mSelectYear);
                } else {
                    title = getString(R.string.text_car_new_select_year_month_value, "" + this.mSelectYear,
                            "" + this.mSelectMonth);
                }
                this.mNewCarMarketMainListener.onGetHttpDataFinish(title, isFinish);
                isCallbackNewCarMain = false;
            }
        }
    }

    @Override
    public void onSelected(boolean isSelect) {
        if (isSelect) {
            // Fetches when this page becomes visible and either nothing has loaded yet or the main
            // screen's year differs. A year change also adopts that year and arms the callback.
            if (!isGetHttpData || mSelectYear != mMainSelectYear) {
                if (mSelectYear != mMainSelectYear) {
                    mSelectYear = mMainSelectYear;
                    isCallbackNewCarMain = true;
                }
                httpNewCarMarketList();
            }
        }

    }

    @Override
    public void onSelectMonthRefreshView(boolean isSelectYear, SelectMonthNormalModel selectMonthModel) {
        // Ignores a choice equal to the current year and month. Choosing a year switches to price
        // kind 2 and clears the month. Choosing month 5 switches to kind 3, and a month of 0 or
        // less switches back to kind 1.
        if (mSelectYear != selectMonthModel.getYearCode() || mSelectMonth != selectMonthModel.getMonthCode()) {
            isCallbackNewCarMain = true;
            mSelectYear = selectMonthModel.getYearCode();
            if (isSelectYear) {
                mHttpType = VALUE_SHOW_TYPE_NORMAL;
                mSelectMonth = 0;
                httpNewCarMarketList();
            } else {
                mSelectMonth = selectMonthModel.getMonthCode();
                if (mSelectMonth > 0) {
                    mHttpType = 3;
                } else {
                    mHttpType = 1;
                }
                httpNewCarMarketList();
            }
        }
    }

    @Override
    public void onSetYear(int year) {
        this.mMainSelectYear = year;
    }


    private String buildUrl() {
        // The format fills in the request kind, then the year. For example, kind 3 with month 5
        // appends KEY_MONTH, ending in &month=5, while kind 2 with price 0 appends nothing.
        String url = String.format(Apis.URL_GET_NEW_CAR_MARKET_LIST, mHttpType, mSelectYear);
        if (mHttpType == VALUE_SHOW_TYPE_NORMAL && mSelectPrice > 0) {
            url = url + NewCarMarketListArg.KEY_PRICE + mSelectPrice;
        } else if (mHttpType == 3 && mSelectMonth > 0) {
            url = url + NewCarMarketListArg.KEY_MONTH + mSelectMonth;
        }
        Log.e("TAG url",url);
        return url;
    }

    private PrivacyRequest<NewCarMarketListDataModel> buildNetRequest() {
        // Caching is turned off so every selection goes to the network; responses are routed to
        // loadSuccess or loadError.
        PrivacyRequest request = new PrivacyRequest<>(0, RequestPolicy.DEFAULT,
                buildUrl(), NewCarMarketListDataModel.class, new CallBack<NewCarMarketListDataModel>() {
            @Override
            public void onResponse(NewCarMarketListDataModel model) {
                loadSuccess(model);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadError(error);
            }
        });
        request.setShouldCache(false);
        return request;
    }

    private void httpNewCarMarketList() {
        // A null list view means the views are not bound yet or were already unbound, so nothing
        // is requested.
        if (this.mRecyclerView == null) {
            return;
        }
        showLoading();
        // When offline, the main listener still gets its pending callback (isFinish false) before
        // the failure view and the message appear.
        if (!NetUtils.checkConnection(getActivity())) {
            updateNewCarMainDate(false);
            showFailView();
            show(getString(R.string.text_net_connect_error));
            return;
        }
        // Cancels requests tagged with this fragment first, so a slower earlier response cannot
        // overwrite the newer selection.
        cancelAllRequests(this);
        executeRequest(buildNetRequest(), this);

    }

    private void loadSuccess(NewCarMarketListDataModel model) {
        // A null body is treated as a failure rather than as an empty list.
        if (model != null) {
            refreshView(model);
        } else {
            showFailView();
        }
    }

    private void loadError(VolleyError error) {
        showFailView();
        show(error);
    }

    /**
     * Holds the query fragments that buildUrl appends, and names for the request kinds 1, 2 and 3
     * that the fragment otherwise writes as literals.
     */
    public static class NewCarMarketListArg {
        public static final String KEY_MONTH = "&month=";
        public static final String KEY_PRICE = "&price=";
        public static final int VALUE_TYPE_LATEST = 1;
        public static final int VALUE_TYPE_MONTH = 3;
        public static final int VALUE_TYPE_PRICE = 2;
    }
}
