/*
 * Inflates a grid of fixed car-condition labels and reports taps by position. The constructor
 * inflates the layout without attaching it to the parent and finds the grid. bindView then
 * installs an adapter over the six string resources in conditions and a click listener that passes
 * the tapped index to OnItemClickListener, if one is set. The caller must add getView() to the
 * view hierarchy and call bindView before any items appear.
 */
package com.dorrorel.gcp.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

/**
 * 车型条件选择
 */
public class CarConditionChooseBrandViewHolder {

    @SuppressWarnings("FieldCanBeLocal")
    private final GridView gridView;
    private final View rootView;
    /**
     * These are string resource ids, not text. getItem returns an id as an Integer, and getView
     * passes it to setText(int), which resolves it.
     */
    private int[] conditions = {R.string.home_condition_car_china,
            R.string.home_condition_car_suv,
            R.string.home_condition_car_ten,
            R.string.home_condition_car_seven_seats,
            R.string.home_condition_car_tin,
            R.string.home_condition_car_middle};

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onChooseConditionClick(int position);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the caller must add the
     * view itself.
     */
    public CarConditionChooseBrandViewHolder(ViewGroup viewGroup, int layout_main_choose_condition_brand) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(layout_main_choose_condition_brand,
                viewGroup, false);
        // The layout passed in must contain a GridView with id grid, because bindView uses
        // gridView without a null check.
        gridView = (GridView) rootView.findViewById(R.id.grid);
    }

    public CarConditionChooseBrandViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.layout_main_choose_condition_brand);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public View getView() {
        return rootView;
    }

    public void bindView(Context context) {
        // Each call installs a new adapter and a new listener, replacing the previous ones.
        gridView.setAdapter(new ChooseConditionAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so setOnItemClickListener works whether it
                // is called before or after bindView.
                if (onItemClickListener != null) {
                    // The position indexes conditions, so 1 means home_condition_car_suv.
                    onItemClickListener.onChooseConditionClick(position);
                }
            }
        });
    }

    // 车型选择
    class ChooseConditionAdapter extends BaseAdapter {

        private Context mContext;

        ChooseConditionAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // The count is fixed at the array length of six, so getItem and getView only see
            // indexes 0 through 5.
            return conditions.length;
        }

        @Override
        public Object getItem(int position) {
            return conditions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConditionViewHolder conditionViewHolder = null;
            // A recycled view already carries the holder set as its tag when it was created, so no
            // view lookup happens on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_car_condition, null);
                conditionViewHolder = new ConditionViewHolder(convertView);
                convertView.setTag(conditionViewHolder);
            } else {
                conditionViewHolder = (ConditionViewHolder) convertView.getTag();
            }
            // The text is set on every call, because a reused view still shows the label from its
            // previous position.
            conditionViewHolder.mTextView.setText(conditions[position]);
            return convertView;
        }

        /**
         * The annotated field must stay non-private so the binding class can assign it.
         */
        public class ConditionViewHolder {

            @BindView(R.id.textview)
            public TextView mTextView;

            ConditionViewHolder(View view) {
                // This fills mTextView from the item view, and it throws if R.id.textview is
                // missing.
                ButterKnife.bind(this, view);
            }


        }

    }
}
