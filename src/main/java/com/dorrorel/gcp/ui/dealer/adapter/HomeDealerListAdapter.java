/*
 * Shows a list of dealers, one row per DealerHomeListItemModel, built from the dealer list inside
 * a HomeDealerListDataModel. The constructor and update fill the adapter's own list from a data
 * model and can sort it with HomeDealerHelper, while addData appends a further model's dealers
 * after the existing rows. getView fills each recycled row with an image when the type is 1, a
 * name format chosen by type, the distance text and a shortened sub-brand list whose length
 * depends on the type.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerListBrandModel;
import com.dorrorel.gcp.model.DealerListSubBrandModel;
import com.dorrorel.gcp.model.HomeDealerListDataModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.util.HomeDealerHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeDealerListAdapter extends BaseAdapter {

    /**
     * Last data model passed in; rows are read only from mListDealerModel.
     */
    private HomeDealerListDataModel mHomeDealerListDataModel;
    /**
     * The rows shown, owned by the adapter; never null.
     */
    private List<DealerHomeListItemModel> mListDealerModel;

    public HomeDealerListAdapter(HomeDealerListDataModel homeDealerListDataModel, boolean isDistanceSort) {
        mListDealerModel = new ArrayList<>();
        if (homeDealerListDataModel != null) {
            mHomeDealerListDataModel = homeDealerListDataModel;
            // A null or empty dealer list leaves the adapter empty without failing.
            if (mHomeDealerListDataModel.getDealerList() != null && mHomeDealerListDataModel.getDealerList().size() > 0) {
                mListDealerModel.addAll(mHomeDealerListDataModel.getDealerList());
            }
            if (isDistanceSort) {
                HomeDealerHelper.sort(mListDealerModel,1);
            }
        }
    }

    public void update(HomeDealerListDataModel homeDealerListDataModel, boolean isDistanceSort) {
        // Drops the previous model and rows first, so a null argument leaves an empty list and
        // still redraws.
        if (mHomeDealerListDataModel != null) {
            mHomeDealerListDataModel = null;
        }
        if (mListDealerModel.size() > 0) {
            mListDealerModel.clear();
        }
        if (homeDealerListDataModel != null) {
            mHomeDealerListDataModel = homeDealerListDataModel;
            if (mHomeDealerListDataModel.getDealerList() != null && mHomeDealerListDataModel.getDealerList().size() > 0) {
                mListDealerModel.addAll(mHomeDealerListDataModel.getDealerList());
            }
            if (isDistanceSort) {
                HomeDealerHelper.sort(mListDealerModel,1);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(HomeDealerListDataModel homeDealerListDataModel, boolean isDistanceSort) {
        if (homeDealerListDataModel != null) {
            mHomeDealerListDataModel = homeDealerListDataModel;
            if (mHomeDealerListDataModel.getDealerList() != null && mHomeDealerListDataModel.getDealerList().size() > 0) {
                // Only the incoming page is sorted, in place in the model's own list, before it is
                // appended; rows already shown keep their positions.
                if (isDistanceSort) {
                    HomeDealerHelper.sort(mHomeDealerListDataModel.getDealerList(),1);
                }

                mListDealerModel.addAll(mHomeDealerListDataModel.getDealerList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListDealerModel.size();
    }

    @Override
    public DealerHomeListItemModel getItem(int position) {
        // Positions outside the list give null, and getView then leaves the recycled row
        // unchanged.
        if (position >= 0 && position < mListDealerModel.size()) {
            return mListDealerModel.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_listview_home_dealer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DealerHomeListItemModel model = getItem(position);
        if (model != null) {
            if (model.getType() == 1) {
                // Type 1 rows load the model's image and fall back to the default brand drawable
                // when the URL is empty or the load fails.
                Picasso picasso = Picasso.with(parent.getContext());
                RequestCreator requestCreator;
                if (TextUtils.isEmpty(model.getImageUrl())) {
                    requestCreator = picasso.load(R.drawable.ic_brand_default);
                } else {
                    requestCreator = picasso.load(model.getImageUrl()).placeholder(R.drawable.ic_brand_default).
                            error(R.drawable.ic_brand_default);
                }
                // centerCrop with fit scales the image to the ImageView's measured size and crops
                // the overflow; the context is used as the Picasso request tag.
                requestCreator.centerCrop().fit().tag(parent.getContext()).into(holder.mImage);
                holder.mImage.setVisibility(View.VISIBLE);
            } else {
                holder.mImage.setVisibility(View.GONE);
            }
            // The name view is hidden with INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            if (!TextUtils.isEmpty(model.getShortName())) {
                if (model.getType() == 1) {
                    holder.mTvDealerName.setText(holder.getContext().getString(R.string.text_dealer_list_mark_4s, model.getShortName()));
                } else {
                    holder.mTvDealerName.setText(holder.getContext().getString(R.string.text_dealer_list_mark_complex, model.getShortName()));
                }
                holder.mTvDealerName.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDealerName.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(model.getDistanceStr())) {
                holder.mTvDealerDistance.setText(model.getDistanceStr());
                holder.mTvDealerDistance.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDealerDistance.setVisibility(View.GONE);
            }
            // Type 1 rows list at most 3 sub-brand names and other rows at most 4; brandNumber
            // counts all sub-brands so the text can show whether more exist.
            if (model.getBrandList() != null && model.getBrandList().size() > 0) {
                int brandNumber = getBrandNumber(model);
                int mark = model.getType() == 1 ? 3 : 4;
                StringBuilder brandStr = getBrandText(model, brandNumber, mark);
                // An empty result, when every name is null or empty, hides the brand view.
                if (brandStr.length() > 0) {
                    holder.mTvCarBrand.setText(brandStr);
                    holder.mTvCarBrand.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvCarBrand.setVisibility(View.GONE);
                }
            } else {
                holder.mTvCarBrand.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Joins non-empty sub-brand names across all brands with a full-width comma and stops after
     * mark names. Example: names A, B, C, D with mark 3 and brandNumber 4 give "A，B，C..." because
     * the third name reaches mark while 3 < 4; names A, B with brandNumber 2 give "A，B" with no
     * comma after the last name.
     */
    private StringBuilder getBrandText(DealerHomeListItemModel model, int brandNumber, int mark) {
        StringBuilder brandStr = new StringBuilder();
        int count = 0;
        for (DealerListBrandModel dealerListBrandModel : model.getBrandList()) {
            if (dealerListBrandModel != null) {
                if (dealerListBrandModel.getSubBrandList() != null && dealerListBrandModel.getSubBrandList().size() > 0) {
                    for (DealerListSubBrandModel dealerListSubBrandModel : dealerListBrandModel.getSubBrandList()) {
                        if (dealerListSubBrandModel != null && !TextUtils.isEmpty(dealerListSubBrandModel.getSubBrandName())) {
                            brandStr.append(dealerListSubBrandModel.getSubBrandName());
                            count++;
                            if (count == mark) {
                                if(count < brandNumber) {
                                    brandStr.append("...");
                                }
                                return brandStr;
                            }
                            if (count < brandNumber) {
                                brandStr.append("，");
                            }
                        }
                    }
                }
            }
        }
        return brandStr;
    }

    /**
     * Total number of sub-brand entries across all brands, including entries that getBrandText
     * skips for a null or empty name.
     */
    private int getBrandNumber(DealerHomeListItemModel model) {
        int brandNumber = 0;
        for (DealerListBrandModel dealerListBrandModel : model.getBrandList()) {
            if (dealerListBrandModel != null) {
                if (dealerListBrandModel.getSubBrandList() != null && dealerListBrandModel.getSubBrandList().size() > 0) {
                    brandNumber += dealerListBrandModel.getSubBrandList().size();
                }
            }
        }
        return brandNumber;
    }

    /**
     * Row views for item_listview_home_dealer; HomeDealerListAdapter$ViewHolder_ViewBinding
     * assigns the fields directly.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_dealer_name)
        TextView mTvDealerName;
        @BindView(R.id.text_dealer_distance)
        TextView mTvDealerDistance;
        @BindView(R.id.text_car_brand)
        TextView mTvCarBrand;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
