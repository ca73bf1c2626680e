/*
 * Lists the cars of every sub-series of a car series in a sectioned AmazingListView, with a pinned
 * header showing the current sub-series name. newInstance stores the SubSeries list in the
 * arguments, and onCreateView reads it back and builds CarParamsSeriesAdapter over it. The adapter
 * keeps sections as (name, cars) pairs and maps flat list positions to a section and an offset by
 * adding up section sizes. A tap asks the host GCP_CarParametActivity to hide this fragment, set
 * the title and load the parameters of the tapped car.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.AmazingListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车系界面参数Fragment
 */
public class GCP_CarParamsFragmentForCarSeries extends BaseFragment {
    public static final String TAG = "GCP_CarParamsFragmentForCarSeries";

    /**
     * The list must also implement Serializable, as ArrayList does; otherwise this cast throws
     * ClassCastException.
     */
    public static GCP_CarParamsFragmentForCarSeries newInstance(List<SubSeries> subSeries) {
        final GCP_CarParamsFragmentForCarSeries instance = new GCP_CarParamsFragmentForCarSeries();
        final Bundle data_baundle = new Bundle();
        data_baundle.putSerializable("data", (Serializable) subSeries);
        instance.setArguments(data_baundle);
        return instance;
    }

    @Override
    public void onReLoad(Intent intent) {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root.
        final View view = inflater.inflate(R.layout.fragment_carparamsforcarseries, null);

        // Reads back the list that newInstance stored under "data".
        List<SubSeries> subSeries = (List<SubSeries>) getArguments().getSerializable("data");
        final CarParamsSeriesAdapter adapter = new CarParamsSeriesAdapter(subSeries);

        final AmazingListView listview = (AmazingListView) view.findViewById(R.id.carparams_carseries_list);

        // The same header layout serves as the pinned header, with its compare label hidden.
        View sectionView = LayoutInflater.from(this.getActivity()).inflate(R.layout.gcp_carseries_item_child_header, listview, false);

        sectionView.findViewById(R.id.tv_carseries_item_child_header_duibi).setVisibility(View.GONE);

        listview.setPinnedHeaderView(sectionView);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The host must be a GCP_CarParametActivity, or this cast throws.
                GCP_CarParametActivity parent_activity = (GCP_CarParametActivity) getActivity();
                parent_activity.hideFragment(TAG);
                // getItem maps the flat position across sections to the tapped car, whose name
                // becomes the title and whose id selects the parameters to load.
                parent_activity.setTitleText(adapter.getItem(position).getName());
                parent_activity.loadCarParams(adapter.getItem(position).getId());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class CarParamsSeriesAdapter extends AmazingAdapter {

        /**
         * One (sub-series name, cars) pair per section, in input order; it stays null when the
         * constructor receives null.
         */
        private List<Pair<String, List<Cars>>> data;

        public CarParamsSeriesAdapter(List<SubSeries> subSeries) {
            // With a null list, data stays null, so the methods below need a non-null list.
            if (subSeries != null) {
                data = new ArrayList<Pair<String, List<Cars>>>();
                for (SubSeries aList_data : subSeries) {
                    data.add(new Pair<String, List<Cars>>(aList_data.getSeriesName(), aList_data.getCars()));
                }
            }
        }

        @Override
        public int getCount() {
            // Total rows across all sections; for section sizes 3 and 2 this returns 5.
            int res = 0;
            for (Pair<String, List<Cars>> aData : data) {
                res += aData.second.size();
            }
            return res;
        }

        @Override
        public Cars getItem(int position) {
            int c = 0;
            for (Pair<String, List<Cars>> aData : data) {
                // With section sizes 3 and 2, position 4 misses 0..2, then falls in 3..4 and
                // returns the second section's car at index 1. Positions past the end return null.
                if (position >= c && position < c + aData.second.size()) {
                    return aData.second.get(position - c);
                }
                c += aData.second.size();
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected void onNextPageRequested(int page) {
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            // The first row of a section shows the header with its title, and every other row
            // shows only a divider.
            if (displaySectionHeader) {
                view.findViewById(R.id.gcp_carseries_divider_section).setVisibility(View.GONE);
                view.findViewById(R.id.section_car_series_cars_item_new).setVisibility(View.VISIBLE);
                final TextView lSectionTitle = (TextView) view.findViewById(R.id.tv_carseries_item_child_header_title);
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
                if (isAdded()) {
                    lSectionTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.common_size_15), 0, 0, 0);
                }
            } else {
                view.findViewById(R.id.section_car_series_cars_item_new).setVisibility(View.GONE);
                view.findViewById(R.id.gcp_carseries_divider_section).setVisibility(View.VISIBLE);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            Cars car = getItem(position);
            View res = convertView;
            if (res == null) {
                // Unused controls are hidden only on first inflate; recycled rows keep them
                // hidden.
                res = LayoutInflater.from(getActivity()).inflate(R.layout.car_series_cars_item_new, null);
                res.findViewById(R.id.tv_carseries_item_child_header_duibi).setVisibility(View.GONE);
                res.findViewById(R.id.plusBtn).setVisibility(View.GONE);
                res.findViewById(R.id.iviviv).setVisibility(View.GONE);
                res.findViewById(R.id.gcp_carseries_divider).setVisibility(View.GONE);
            }
            //车名：
            TextView name = (TextView) res.findViewById(R.id.seriesDataName);
            //排量、变速箱
            TextView level = (TextView) res.findViewById(R.id.tv_carlevel_cars_item);
            //指导价：
            TextView price = (TextView) res.findViewById(R.id.priceByFirm);
            name.setText(car.getName());
            // Engine and transmission share one coloured line, separated by a space.
            level.setText(Html.fromHtml("<font color='#00aead'>" + car.getEngine() + " " + car.getTransmission() + "</font>"));
            // A price ending in "万" drops its last character, so "12.58万" shows "12.58" in the
            // accent colour followed by a grey 万. Any other price is shown whole in dark grey.
            if (car.getGuidePrice().contains("万")) {
                price.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_darkgray) + "'>指导价：</FONT>" +
                        "<font color='" + getResources().getColor(R.color.color_00aead) + "'>" + car.getGuidePrice().substring(0, car.getGuidePrice().length() - 1) + "</FONT>" +
                        "<font color='" + getResources().getColor(R.color.color_gray) + "'> 万" + "</FONT>"));
            } else {
                price.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_darkgray) + "'>指导价：</FONT>" +
                        "<font color='" + getResources().getColor(R.color.color_darkgray) + "'>" + car.getGuidePrice() + "</FONT>"));
            }
            return res;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            final TextView lSectionHeader = (TextView) header.findViewById(R.id.tv_carseries_item_child_header_title);
            // Keeps the pinned header's title in step with the section of the top visible
            // position.
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
            if (isAdded()) {
                lSectionHeader.setPadding(getResources().getDimensionPixelSize(R.dimen.common_size_15), 0, 0, 0);
            }
        }

        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections are clamped: with sizes 3 and 2, section 5 becomes 1 and
            // returns 3, and section -1 becomes 0 and returns 0.
            if (section < 0) section = 0;
            if (section >= data.size()) section = data.size() - 1;
            int c = 0;
            for (int i = 0; i < data.size(); i++) {
                if (section == i) {
                    return c;
                }
                c += data.get(i).second.size();
            }
            // Reached only when data is empty, because the clamp then sets section to -1.
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            int c = 0;
            for (int i = 0; i < data.size(); i++) {
                // Returns the section index, or -1 for a position past the end, such as 5 when the
                // sizes are 3 and 2.
                if (position >= c && position < c + data.get(i).second.size()) {
                    return i;
                }
                c += data.get(i).second.size();
            }
            return -1;
        }

        @Override
        public String[] getSections() {
            // Section names in the same order as the indices that getSectionForPosition returns.
            String[] res = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                res[i] = data.get(i).first;
            }
            return res;
        }
    }
}
