/*
 * Inflates a grid of car brands and reports which brand was tapped. bindView wraps the given list,
 * which is stored without a copy, in an adapter that shows each brand's name and loads its icon
 * with Picasso. A default drawable is used when the icon URL is empty or the load fails. Taps are
 * passed to OnItemClickListener with the position and the CarBrandModel at that position. The
 * caller adds getView() to the view hierarchy and calls bindView with the data.
 */
package com.dorrorel.gcp.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandModel;

import java.util.List;

/***
 *  热门品牌汽车选择界面
 */

public class CarHotBrandViewHolder {

    @SuppressWarnings("FieldCanBeLocal")
    private final GridView gridView;
    private final View rootView;

    private OnItemClickListener onItemClickListener;

    public CarHotBrandViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.layout_main_hot_car_brand);

    }

    public interface OnItemClickListener {

        void onHotBrandClick(int position, CarBrandModel brand);
    }

    public CarHotBrandViewHolder(ViewGroup viewGroup, int resource) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the view itself.
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(resource,
                viewGroup, false);
        // Any layout passed in must contain a GridView with id grid_car_brand, because bindView
        // uses gridView without a check.
        gridView = (GridView) rootView.findViewById(R.id.grid_car_brand);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public View getView() {
        return rootView;
    }

    public void bindView(Context context, List<CarBrandModel> brandList) {
        // Each call replaces the adapter and listener, so passing a new list means calling
        // bindView again.
        gridView.setAdapter(new HotCarBrandAdapter(context, brandList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // getItemAtPosition returns the adapter's getItem, so the cast yields the same
                    // CarBrandModel that the cell shows.
                    onItemClickListener.onHotBrandClick(position, (CarBrandModel) gridView.getItemAtPosition(position));
                }
            }
        });
    }

    class HotCarBrandAdapter extends BaseAdapter {

        private Context mContext;

        private List<CarBrandModel> mListData;

        HotCarBrandAdapter(Context mContext, List<CarBrandModel> listData) {
            this.mContext = mContext;
            mListData = listData;
        }

        @Override
        public int getCount() {
            // A null list yields zero cells, so getView is never called and the null case in
            // getItem is not reached from there.
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData == null ? null : mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating against the parent without attaching it keeps the item's layout params
                // from the grid.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_hot_car_brand, parent,
                        false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // List entries must be non-null, because getBrandIcon is called on the entry without a
            // check.
            final CarBrandModel brandModel = (CarBrandModel) getItem(position);
            String brandIcon = brandModel.getBrandIcon();
            // TextUtils.isEmpty is true for both null and "", so both cases skip the network load
            // and show the bundled default icon.
            if (TextUtils.isEmpty(brandIcon)) {
                Picasso.with(parent.getContext())
                        .load(R.drawable.ic_brand_default)
                        .centerInside()
                        .fit()
                        .tag(parent.getContext())
                        .into(viewHolder.mImageIcon);
            } else {
                // The placeholder shows while the URL loads, and the error drawable replaces it if
                // the load fails, so a cell never stays blank.
                Picasso.with(parent.getContext())
                        .load(brandIcon)
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .centerInside()
                        .fit()
                        .tag(parent.getContext())
                        .into(viewHolder.mImageIcon);
            }

            // The name is set on every call, because a recycled cell still holds its previous
            // brand's name.
            viewHolder.mTextName.setText(brandModel.getBrandName());
            return convertView;
        }

        public class ViewHolder {
            @BindView(R.id.image_icon)
            public ImageView mImageIcon;
            @BindView(R.id.text_name)
            public TextView mTextName;

            ViewHolder(View view) {
                // This fills both fields from the item view, and it throws if either id is
                // missing.
                ButterKnife.bind(this, view);
            }
        }
    }
}
