/*
 * Shows the cars of one series in a drawer, grouped under pinned sub-series headers, and lets the
 * user pick cars for comparison. The series id comes from the arguments, and initData calls load,
 * which sends a cache-then-network request. Both the cached and the network responses call fill,
 * which builds a new DisplacementAdapter. The picked ids are shared with a ChooseListener through
 * chosenIds: onItemClick appends to that list, and the adapter's isEnabled checks it to mark rows.
 * open(seriesId) reloads for a new series; otherwise open and update only refresh the marks.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskPriceSubSeriesModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.SlidCarListGroupByDisplacementModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.util.AmazingAdapterHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlideCarListGroupByDisplacementFragment extends AskPriceSubCarFragment implements DrawerLayoutHelperInjector {
    /**
     * Read from the "car_series_id" argument in onCreate; it stays 0 when there are no arguments.
     */
    protected int mSeriesId;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    private DrawerLayoutHelper mParentHelper;
    private CloseListener mCloseListener;
    private ChooseListener mChooseListener;
    private DisplacementAdapter mDisplacementAdapter;
    /**
     * This is the list returned by ChooseListener.getChosenIds, not a copy made here, so additions
     * in onItemClick go into whatever list the listener handed out. It is null until fetched, or
     * when no listener is set.
     */
    private List<Integer> chosenIds;
    /**
     * Set only by the cache callbacks. When cached data was shown, it keeps a later network error
     * from replacing the list with the error layout.
     */
    private boolean isHavaCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSeriesId = args.getInt("car_series_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three layouts start hidden, and load, reached through initData, then reveals the
        // loading layout.
        mLayoutLoading.setVisibility(View.GONE);
        mAmazingListView.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mImageBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        load();
    }

    @OnClick(R.id.button_click)
    void load() {
        // Only the loading layout stays visible while the request is in flight. The same method is
        // the retry button's handler.
        fadeGone(true, mLayoutLoading);
        fadeGone(false, mAmazingListView, mLayoutError);
        executeRequest(buildCarListRequest(), this);
    }

    protected String buildCarListUrl() {
        // The series id is formatted as a string into the calculator cars URL, so changing
        // mSeriesId before load targets another series.
        return String.format(Apis.URL_CARS_FOR_CALCULATOR, String.valueOf(mSeriesId));
    }

    /**
     * With CACHE_THEN_NET, a cached copy can fill the list through the CacheCallBack, and the
     * network response then fills it again through the CallBack. Each fill builds a fresh adapter,
     * so the network data replaces the cached rows.
     */
    @SuppressWarnings("unchecked")
    protected PrivacyRequest<SlidCarListGroupByDisplacementModel> buildCarListRequest() {
        // method 0 is a GET request
        PrivacyRequest<SlidCarListGroupByDisplacementModel> request = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildCarListUrl(), SlidCarListGroupByDisplacementModel.class, new CallBack<SlidCarListGroupByDisplacementModel>() {
            @Override
            public void onResponse(SlidCarListGroupByDisplacementModel response) {
                // A null network response changes nothing, so the loading layout stays up unless a
                // cached copy already replaced it.
                if (response != null) {
                    fadeGone(true, mAmazingListView);
                    fadeGone(false, mLayoutError, mLayoutLoading);
                    fill(response.getList());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error layout and snack message appear only when no cached list is on screen;
                // otherwise a failed refresh leaves the cached rows in place.
                if (!isHavaCache) {
                    fadeGone(true, mLayoutError);
                    fadeGone(false, mLayoutLoading, mAmazingListView);
                    mSnackUtil.show(error);
                }
            }
        }, new CacheCallBack<SlidCarListGroupByDisplacementModel>() {
            @Override
            public void onCacheResponse(SlidCarListGroupByDisplacementModel response) {
                if (response != null) {
                    isHavaCache = true;
                    fadeGone(false, mLayoutLoading, mLayoutError);
                    fadeGone(true, mAmazingListView);
                    fill(response.getList());
                } else {
                    // An empty cache read counts as no cache, so a following network error still
                    // shows the error layout.
                    isHavaCache = false;
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
            }
        });

        // Caching is turned on so that a successful network response can be served to the cache
        // step of the next request.
        request.setShouldCache(true);
        return request;
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mParentHelper = drawerLayoutHelper;
    }

    @OnClick({R.id.layout_car_list, R.id.image_close})
    void close() {
        if (mCloseListener != null) mCloseListener.onClose();
    }

    /**
     * Closes the END drawer of the helper passed to setDrawerLayoutHelper. When
     * SlideCarSubBrandFragment creates this fragment, that helper is its own inner drawer, so back
     * returns to the series list.
     */
    @OnClick(R.id.image_back)
    void back() {
        if (mParentHelper != null) mParentHelper.closeDrawerLayout(Gravity.END);
    }

    public void setCloseListener(CloseListener listener) {
        mCloseListener = listener;
    }

    public void setChooseListener(ChooseListener listener) {
        mChooseListener = listener;
    }

    /**
     * The limit check runs before the clicked item is looked at. With 19 ids chosen, a click adds
     * the 20th, and every later click only shows the limit message. If chosenIds is still null,
     * the check is skipped and the list is fetched below.
     */
    @Override
    public void onItemClick(int position) {
        // at most 20 cars can be chosen
        if (chosenIds != null && chosenIds.size() >= 20) {
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(getString(R.string.text_comparision_max_count_mask, 20));
            return;
        }
        Object object = mAmazingListView.getItemAtPosition(position);
        // Rows for cars already in chosenIds report isEnabled false, and ListView does not deliver
        // clicks for disabled rows, so a car is not added twice through here.
        if (object instanceof CarModel && mChooseListener != null) {
            CarModel item = (CarModel) object;
            if (chosenIds == null) {
                chosenIds = mChooseListener.getChosenIds();
            }
            mChooseListener.onChoose((CarModel) object);
            if (chosenIds != null) {
                // Appending here makes the notify below redraw the row as chosen right away,
                // without waiting for the listener to be asked again.
                chosenIds.add(item.getCarId());
            }
            if (mDisplacementAdapter != null) {
                mDisplacementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For a different series, the old list and error are hidden and a new request is sent. For the
     * same series, only the chosen ids are fetched again, so marks reflect picks made elsewhere.
     */
    @Override
    public void open(int seriesId) {
        if (seriesId != mSeriesId) {
            mSeriesId = seriesId;
            mAmazingListView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
            load();
        } else {
            chosenIds = (mChooseListener == null ? null : mChooseListener.getChosenIds());
            if (mDisplacementAdapter != null) {
                mDisplacementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refreshes the row marks from the listener without reloading. It does nothing when no
     * ChooseListener is set.
     */
    public void update() {
        if (mChooseListener != null) {
            chosenIds = mChooseListener.getChosenIds();
            if (mDisplacementAdapter != null) {
                mDisplacementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called on every cache or network response. It swaps in a new adapter, whose constructor also
     * refetches chosenIds. The pinned header is inflated against the list for its layout params
     * but not attached to it, which the false argument ensures.
     */
    protected void fill(List<AskPriceSubSeriesModel> items) {
        mDisplacementAdapter = new DisplacementAdapter(items);
        mAmazingListView.setAdapter(mDisplacementAdapter);

        View pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_pinner_gray, mAmazingListView, false);
        mAmazingListView.setPinnedHeaderView(pinnedHeaderView);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * getChosenIds supplies the list the fragment both reads and appends to, and onChoose receives
     * each car the user picks.
     */
    public interface ChooseListener {
        List<Integer> getChosenIds();
        void onChoose(CarModel model);
    }

    /**
     * Holds one pair per sub-series, its name with its cars, in the order received. Row counts,
     * items and the section-to-position mapping all come from AmazingAdapterHelper working over
     * that same data list.
     */
    class DisplacementAdapter extends AmazingAdapter {
        private final List<CustomPair<String, List<CarModel>>> data = new ArrayList<>();

        public DisplacementAdapter(List<AskPriceSubSeriesModel> askPriceSubSeriesModels) {

            buildCustomPairs(askPriceSubSeriesModels, data);
            // Building an adapter also resyncs the fragment's chosenIds, so each fill shows the
            // current picks.
            chosenIds = (mChooseListener == null ? null : mChooseListener.getChosenIds());
        }

        /**
         * Rebuilds the existing data list in place instead of creating a new adapter, then
         * redraws.
         */
        public void update(List<AskPriceSubSeriesModel> askPriceSubSeriesModels) {
            buildCustomPairs(askPriceSubSeriesModels, data);
            notifyDataSetChanged();
        }

        private List<CustomPair<String, List<CarModel>>> buildCustomPairs(List<AskPriceSubSeriesModel> askPriceSubSeriesModels, List<CustomPair<String, List<CarModel>>> data) {
            // The list is cleared first because update reuses it. Without this, sections would be
            // appended after the old ones.
            if (data.size() != 0) {
                data.clear();
            }

            // A null model list leaves data empty, so the adapter shows no rows.
            if (askPriceSubSeriesModels != null) {
                for (AskPriceSubSeriesModel model : askPriceSubSeriesModels) {

                    String key = model.getSubSeriesName();
                    ArrayList<CarModel> models = model.getCarModels();
                    CustomPair<String, List<CarModel>> customPair = new CustomPair<>(key, models);
                    data.add(customPair);
                }
            }
            return data;
        }

        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            View layout = view.findViewById(R.id.pinner_grey_layout);
            if (layout != null) {
                if (displaySectionHeader) {
                    layout.setVisibility(View.VISIBLE);
                    final TextView textView = (TextView) layout.findViewById(R.id.pinner_grey_text);
                    // The header text is the name of the section that the row at this position
                    // belongs to.
                    textView.setText(getSections()[getSectionForPosition(position)]);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            SlideBViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_car_sub_slide_b, parent, false);
                holder = new SlideBViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SlideBViewHolder) convertView.getTag();
            }

            CarModel model = getItem(position);
            holder.mTextCar.setText(model.getName());
            holder.mTextCarType.setText(getActivity().getResources().getString(
                    R.string.text_condition_result_list_item_car_type, model.getEngine(), model.getTransmission()));
            holder.mTextPrice.setText(model.getPrice());
            // isEnabled is false for a chosen car, so the select view is shown selected exactly
            // for cars already in chosenIds. For example, if id 7 is chosen, its row shows
            // selected and ignores clicks.
            boolean selected = isEnabled(position);
            holder.mViewSelect.setSelected(!selected);

            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            CarModel item = getItem(position);
            int count = chosenIds == null ? 0 : chosenIds.size();
            for (int index = 0; index < count; index++) {
                if (item.getCarId() == chosenIds.get(index)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onNextPageRequested(int page) {

        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
            // The floating header gets the section name for the topmost position; the alpha
            // argument is not used.
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
        }

        @Override
        public int getPositionForSection(int section) {
            return AmazingAdapterHelper.getPositionForSection(data, section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return AmazingAdapterHelper.getSectionForPosition(data, position);
        }

        @Override
        public String[] getSections() {
            return AmazingAdapterHelper.getSections(data);
        }

        @Override
        public int getCount() {
            return AmazingAdapterHelper.getCount(data);
        }

        @Override
        public CarModel getItem(int position) {
            return AmazingAdapterHelper.getItem(data, position);
        }

        @Override
        public long getItemId(int position) {
            // The flat position doubles as the id, so ids change whenever sections are rebuilt.
            return position;
        }
    }

    /**
     * Created once per inflated row and kept in the row's tag, so recycled rows skip the view
     * lookups.
     */
    static class SlideBViewHolder {
        @BindView(R.id.text_car)
        TextView mTextCar;
        @BindView(R.id.text_car_type)
        TextView mTextCarType;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.view_select)
        View mViewSelect;

        SlideBViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
