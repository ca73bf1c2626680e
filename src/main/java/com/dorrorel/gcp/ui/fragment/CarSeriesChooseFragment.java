/*
 * Lets the user tick entries from one of two lists passed in through the arguments, car series or
 * desires, and hands the ticked state back to the calling activity. ARG_TYPE picks the list:
 * initView reads the matching Serializable holder and gives its list to a CarSeriesAdapter.
 * Tapping a row flips that model's isChecked flag in place. clickConfirm puts the same holder into
 * the result Intent with RESULT_OK and finishes the activity, while clickBack finishes without
 * setting a result.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDiscountInfoModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class CarSeriesChooseFragment extends BaseFragment {

    /**
     * ARG_TYPE holds VALUE_TYPE_SERIES or VALUE_TYPE_DESIRES, and the holder for that type is
     * stored under ARG_CAR_SERIES_DATA or ARG_DESIRES_DATA. The same data keys carry the holder
     * back in the result Intent.
     */
    public static final String ARG_TYPE = "type";
    public static final String ARG_CAR_SERIES_DATA = "car_series_data";
    public static final String ARG_DESIRES_DATA = "desires_data";

    public static final int VALUE_TYPE_SERIES = 1;
    public static final int VALUE_TYPE_DESIRES = 2;

    private SeriesModelHolder mSeriesModelHolder;
    private DesiresModelHolder mDesiresModelHolder;

    /**
     * Read once in initView and then used by the inner adapter to pick which list to count and
     * bind.
     */
    private int mType;

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.text_right)
    TextView mTextConfirm;
    @InjectView(R.id.list_view)
    ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_choose, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        // getArguments must be non-null, and for type 1 or 2 the matching holder must be present,
        // since its data field is read without a null check. A null list inside the holder just
        // shows no rows.
        mType = getArguments().getInt(ARG_TYPE);
        // Any type other than 1 or 2 sets no adapter, leaving the list empty, though the confirm
        // text is still shown below.
        switch (mType){
            case VALUE_TYPE_SERIES:
                mTextTitle.setText(R.string.text_car_discount_choose_car_title);
                mSeriesModelHolder = (SeriesModelHolder) getArguments().getSerializable(ARG_CAR_SERIES_DATA);
                CarSeriesAdapter carSeriesAdapter = new CarSeriesAdapter();
                carSeriesAdapter.setListSeries(mSeriesModelHolder.data);
                mListView.setAdapter(carSeriesAdapter);
                break;
            case VALUE_TYPE_DESIRES:
                mTextTitle.setText(R.string.text_wishing_car_choose_desire_title);
                mDesiresModelHolder = (DesiresModelHolder) getArguments().getSerializable(ARG_DESIRES_DATA);
                CarSeriesAdapter carDesiresAdapter = new CarSeriesAdapter();
                carDesiresAdapter.setListDesires(mDesiresModelHolder.data);
                mListView.setAdapter(carDesiresAdapter);
                break;
        }
        mTextConfirm.setText(R.string.text_ok);
        mTextConfirm.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(){
        // Finishes without setResult, so the caller sees the activity's default canceled result
        // and no data.
        getActivity().finish();
    }

    @OnClick(R.id.text_right)
    public void clickConfirm(){
        // The holder returned is the one read in initView and carries whatever isChecked flags the
        // rows toggled. For a type other than 1 or 2 the result Bundle stays empty.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (mType){
            case VALUE_TYPE_SERIES:
                bundle.putSerializable(ARG_CAR_SERIES_DATA,mSeriesModelHolder);
                break;
            case VALUE_TYPE_DESIRES:
                bundle.putSerializable(ARG_DESIRES_DATA,mDesiresModelHolder);
                break;
        }

        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class CarSeriesAdapter extends BaseAdapter{

        private List<DesiresModel> mListDesiresModel;
        private List<CarDiscountInfoModel.SeriesModel> mListSeriesModel;

        public void setListSeries(List<CarDiscountInfoModel.SeriesModel> listSeriesModel){
            mListSeriesModel = listSeriesModel;
        }

        public void setListDesires(List<DesiresModel> listDesiresModel){
            mListDesiresModel = listDesiresModel;
        }

        /**
         * Counts by mType: the series list for type 1, the desires list for type 2, and the series
         * list for any other type. A null list counts as 0 rows.
         */
        @Override
        public int getCount() {

            int count = 0;

            if(mType == VALUE_TYPE_SERIES){
                if (mListSeriesModel != null){
                    count = mListSeriesModel.size();
                }
            }else if (mType == VALUE_TYPE_DESIRES){
                if (mListDesiresModel != null){
                    count = mListDesiresModel.size();
                }
            }else {
                if (mListSeriesModel != null){
                    count = mListSeriesModel.size();
                }
            }

            return count;
        }

        /**
         * Follows the same choice of list as getCount and returns null when the chosen list is
         * null.
         */
        @Override
        public Object getItem(int position) {

            Object object = null;

            if (mType == VALUE_TYPE_SERIES){
                if (mListSeriesModel != null){
                    object = mListSeriesModel.get(position);
                }
            }else if (mType == VALUE_TYPE_DESIRES){
                if (mListDesiresModel != null){
                    object = mListDesiresModel.get(position);
                }
            }else {
                if (mListSeriesModel != null){
                    object = mListSeriesModel.get(position);
                }
            }

            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when convertView is null; otherwise the stored holder is reused.
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_car_series_choose,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind rewrites the text, color, checkbox and click listener, because a recycled
            // row still shows the values of the position it last displayed.
            switch (mType){
                case VALUE_TYPE_SERIES:
                    final CarDiscountInfoModel.SeriesModel seriesModel = (CarDiscountInfoModel.SeriesModel) getItem(position);
                    holder.mTextName.setText(seriesModel.getSerName());
                    if (seriesModel.isChecked){
                        holder.mTextName.setTextColor(getResources().getColor(R.color.text_color_normal_black));
                    }else {
                        holder.mTextName.setTextColor(getResources().getColor(R.color.text_color_gray_black));
                    }
                    holder.mCheckbox.setChecked(seriesModel.isChecked);
                    // A new listener per bind captures this position's model and replaces the one
                    // left by the row's previous position. A tap flips the flag, and
                    // notifyDataSetChanged redraws the visible rows so color and checkbox follow.
                    // For example, tapping an unchecked row sets isChecked to true, and the row
                    // redraws in normal black with the box ticked.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            seriesModel.isChecked = !seriesModel.isChecked;
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case VALUE_TYPE_DESIRES:
                    final DesiresModel desiresModel = (DesiresModel) getItem(position);
                    holder.mTextName.setText(desiresModel.getDesiresName());
                    if (desiresModel.isChecked){
                        holder.mTextName.setTextColor(getResources().getColor(R.color.text_color_normal_black));
                    }else {
                        holder.mTextName.setTextColor(getResources().getColor(R.color.text_color_gray_black));
                    }
                    holder.mCheckbox.setChecked(desiresModel.isChecked);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            desiresModel.isChecked = !desiresModel.isChecked;
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }

            return convertView;
        }

        /**
         * Its mCheckbox and mTextName are the fields filled by the ViewHolder injector for this
         * adapter.
         */
        class ViewHolder extends BaseViewHolder{

            @InjectView(R.id.checkbox)
            CheckBox mCheckbox;
            @InjectView(R.id.text_name)
            TextView mTextName;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Wraps the series list in one Serializable object, so the list can travel under a single
     * Bundle key both into this fragment and back in the result.
     */
    public static class SeriesModelHolder implements Serializable {

        public List<CarDiscountInfoModel.SeriesModel> data;

        public SeriesModelHolder(List<CarDiscountInfoModel.SeriesModel> data) {
            this.data = data;
        }

    }

    public static class DesiresModelHolder implements Serializable {

        public List<DesiresModel> data;

        public DesiresModelHolder(List<DesiresModel> data) {
            this.data = data;
        }

    }

    /**
     * One selectable desire: the adapter reads the name through getDesiresName and reads and flips
     * the public isChecked field directly rather than through its accessors.
     */
    public static class DesiresModel implements Serializable{

        private String desiresName;
        public boolean isChecked;

        public String getDesiresName() {
            return desiresName;
        }

        public void setDesiresName(String desiresName) {
            this.desiresName = desiresName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
