/*
 * Feeds a RecyclerView that uses SuperSLIM to lay out a dealer's detail page as two switchable
 * lists: sell series and promotions. buildData turns a DealerDetailModel into two display lists.
 * Each starts with a header row and a tag-bar row, followed by the real items or by one
 * placeholder row whose status id picks the no-data, refresh or loading view. mSelectTagType
 * chooses which list getItemCount, getItem and getItemViewType read, so switching tabs through
 * update(int) swaps the whole visible list and redraws it. Each status id doubles as the view
 * type: it picks a holder in onCreateViewHolder and a fill method in onBindViewHolder, and every
 * bound row gets SuperSLIM layout params from setParams. Taps are passed out through
 * DealerDetailListener, which may be null.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerDetailModel;
import com.dorrorel.gcp.model.DealerDetailStatusModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerListBrandModel;
import com.dorrorel.gcp.model.DealerListSubBrandModel;
import com.dorrorel.gcp.model.DealerPromotionItemModel;
import com.dorrorel.gcp.model.DealerSellSeriesItemModel;
import com.dorrorel.gcp.ui.util.CutPriceHelper;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class RecyclerViewDealerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Dealer summary shown by the header row, set apart from the constructor's model; when it is
     * null, fillHeadView leaves the header views as they were and promotion rows skip the phone
     * button setup.
     */
    private DealerHomeListItemModel mDealerHomeListItemModel;

    /**
     * Which list is visible, TAG_TYPE_SELL or TAG_TYPE_PROMOTION. It starts at 0, and with any
     * other value getItemCount returns 0, so setSelectTagType or update(int) must store 1 or 2
     * before rows appear.
     */
    private int mSelectTagType;
    /**
     * Tab that was selected before the last update(int); fillPinnerTagView uses it to clear that
     * tab's highlight before marking the current one.
     */
    private int mLastSelectTagType;
    /**
     * When true the tag bar's brand selector is enabled and forwards taps to clickTagBrand; when
     * false it is disabled and its arrow image is hidden.
     */
    private boolean isOpenBrandList;
    /**
     * Sub-brand name shown in the tag bar; a null or empty value falls back to the default brand
     * label string.
     */
    private String mSelectSubBrandName;

    /**
     * Display list for the sell tab: header (1), tag bar (2), then series rows (3) or a single
     * placeholder row; update(DealerDetailModel, int) clears and refills it in place.
     */
    private List<DealerSellSeriesItemModel> mListSellSeriesShowModel = new ArrayList<>();
    /**
     * Display list for the promotion tab, with the same shape but status 4 for promotion rows.
     */
    private List<DealerPromotionItemModel> mListPromotionShowModel = new ArrayList<>();


    private DealerDetailListener mDealerDetailListener;
    /**
     * Copied from isHaveCurrentBrand in buildData and left unchanged when the model is null; when
     * false, the promotion row at position 2 shows the brand no-data prompt.
     */
    private boolean isFromCurrentCity;

    /**
     * Tab ids, compared with mSelectTagType and passed to update(int) and updateTagView.
     */
    public static final int TAG_TYPE_SELL = 1;
    public static final int TAG_TYPE_PROMOTION = 2;

    /**
     * The second argument is used here only as the status id of the placeholder row added when a
     * list is empty; mSelectTagType itself stays 0 until it is set.
     */
    public RecyclerViewDealerDetailAdapter(DealerDetailModel dealerDetailModel, int selectTagType) {
        buildData(dealerDetailModel, selectTagType);
    }

    /**
     * Only stores the reference and does not notify, so the header shows the new data only after
     * its row is bound again.
     */
    public void setHomeDealerListItemModel(DealerHomeListItemModel dealerHomeListItemModel) {
        mDealerHomeListItemModel = dealerHomeListItemModel;
    }

    /**
     * Changes the visible list without updating mLastSelectTagType and without notifying;
     * getItemCount reads this field directly.
     */
    public void setSelectTagType(int selectTagType) {
        mSelectTagType = selectTagType;
    }

    public void setIsOpenBrandList(boolean isOpenBrandList) {
        this.isOpenBrandList = isOpenBrandList;
    }

    public void setSelectSubBrandName(String selectSubBrandName) {
        mSelectSubBrandName = selectSubBrandName;
    }

    public void setDealerDetailListener(DealerDetailListener dealerDetailListener) {
        mDealerDetailListener = dealerDetailListener;
    }

    // Status ids: 1 header, 2 tag bar, 3 sell item, 4 promotion item, 5 no data, 6 refresh, other loading
    private void buildData(DealerDetailModel dealerDetailModel, int selectedStatusId) {
        // A null model keeps the previous isFromCurrentCity value and yields lists holding only
        // the header, tag bar and placeholder rows.
        if (dealerDetailModel != null)
            isFromCurrentCity = dealerDetailModel.isHaveCurrentBrand();

        // initial Sell
        DealerSellSeriesItemModel sellSeriesItemModelHeader = new DealerSellSeriesItemModel();
        // Header and tag-bar rows are fresh models carrying only a status id, so positions 0 and 1
        // are the same in both lists; updateTag relies on position 1 being the tag bar.
        sellSeriesItemModelHeader.setStatusId(1);
        mListSellSeriesShowModel.add(sellSeriesItemModelHeader);
        DealerSellSeriesItemModel sellSeriesItemModelSell = new DealerSellSeriesItemModel();
        sellSeriesItemModelSell.setStatusId(2);
        mListSellSeriesShowModel.add(sellSeriesItemModelSell);
        // Only a non-null, non-empty series list counts as data; null or empty falls through to
        // the single placeholder row.
        if (dealerDetailModel != null && dealerDetailModel.getSeriesList() != null && dealerDetailModel.getSeriesList().size() > 0) {
            List<DealerSellSeriesItemModel> listSellSeriesItemModel = dealerDetailModel.getSeriesList();
            for (DealerSellSeriesItemModel sellModel : listSellSeriesItemModel) {
                // Null entries are skipped when tagging but still added, so getItem returns null
                // for them and getItemViewType maps them to 3, which binds nothing but layout
                // params.
                if (sellModel != null)
                    sellModel.setStatusId(3);
            }
            // The model's own list elements are added and their status ids are overwritten to 3 on
            // every build.
            mListSellSeriesShowModel.addAll(listSellSeriesItemModel);
        } else {
            // The placeholder's status id comes from the caller: 5 gives the no-data view, 6 the
            // refresh button, and any id outside 1 to 6 the loading view.
            DealerSellSeriesItemModel sellSeriesItemModelData = new DealerSellSeriesItemModel();
            sellSeriesItemModelData.setStatusId(selectedStatusId);
            mListSellSeriesShowModel.add(sellSeriesItemModelData);
        }
        // initial Promotion
        DealerPromotionItemModel promotionItemModelHeader = new DealerPromotionItemModel();
        promotionItemModelHeader.setStatusId(1);
        mListPromotionShowModel.add(promotionItemModelHeader);
        DealerPromotionItemModel promotionItemModelTag = new DealerPromotionItemModel();
        promotionItemModelTag.setStatusId(2);
        mListPromotionShowModel.add(promotionItemModelTag);
        if (dealerDetailModel != null && dealerDetailModel.getPromotionalList() != null && dealerDetailModel.getPromotionalList().size() > 0) {
            List<DealerPromotionItemModel> listPromotionItemModel = dealerDetailModel.getPromotionalList();
            for (DealerPromotionItemModel promotionModel : listPromotionItemModel) {
                // Null promotion entries stay unmarked and are added as they are; getItemViewType
                // gives them 3, so they get a ChildSellHolder whose fill step finds no model and
                // skips them.
                if (promotionModel != null)
                    promotionModel.setStatusId(4);
            }
            mListPromotionShowModel.addAll(listPromotionItemModel);
        } else {
            DealerPromotionItemModel promotionItemNoData = new DealerPromotionItemModel();
            promotionItemNoData.setStatusId(selectedStatusId);
            mListPromotionShowModel.add(promotionItemNoData);
        }

    }

    /**
     * Switches tabs: records the old tab, stores the new one, then redraws everything because item
     * count and types change with the list. Example: going from sell to promotion sets
     * mLastSelectTagType to 1 and mSelectTagType to 2.
     */
    public void update(int statusId) {
        ChangeTagStatus(statusId);
        notifyDataSetChanged();
    }

    /**
     * Clearing first is needed because buildData only appends; without it a second header, tag bar
     * and item set would follow the old ones.
     */
    public void update(DealerDetailModel dealerDetailModel, int selectedStatusId) {
        if (mListSellSeriesShowModel.size() > 0) {
            mListSellSeriesShowModel.clear();
        }
        if (mListPromotionShowModel.size() > 0) {
            mListPromotionShowModel.clear();
        }
        buildData(dealerDetailModel, selectedStatusId);
        notifyDataSetChanged();
    }

    /**
     * Refreshes only position 1, which is the tag bar in both lists, so the header and item rows
     * are not rebound.
     */
    public void updateTag(String selectSubBrandName) {
        mSelectSubBrandName = selectSubBrandName;
        notifyItemChanged(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the row's status id, and any id not matched here gets the loading
        // layout; these branches must stay in step with onBindViewHolder and buildData.
        if (viewType == 1) {
            return new HeaderHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_dealer_detail_head, parent, false));
        } else if (viewType == 2) {
            return new TagHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_dealer_detail_pinner, parent, false));
        } else if (viewType == 3) {
            return new ChildSellHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_dealer_detail_sell, parent, false));
        } else if (viewType == 4) {
            return new ChildPromotionHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_cut_price, parent, false));
        } else if (viewType == 5) {
            return new ChildNoDataHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_dealer_detail_no_data, parent, false));
        } else if (viewType == 6) {
            return new ChildRefreshHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_dealer_detail_refresh_click, parent, false));
        } else {
            return new ChildLoadingHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_dealer_detail_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The status is read again from the item so that the fill method matches the holder
        // created for that view type; no-data and loading rows need only layout params.
        int status = getItemViewType(position);
        if (status == 1) {
            fillHeadView(holder);
        } else if (status == 2) {
            fillPinnerTagView(holder);
        } else if (status == 3) {
            fillChildSellView(holder, position);
        } else if (status == 4) {
            fillChildPromotionView(holder, position);
        } else if (status == 5) {
            setParams(holder.itemView, false, false);
        } else if (status == 6) {
            fillChildRefreshView(holder);
        } else {
            setParams(holder.itemView, false, false);
        }
    }

    private void fillHeadView(RecyclerView.ViewHolder holder) {

        // The cast holds because view type 1 is only ever created as a HeaderHolder.
        final HeaderHolder headerHolder = (HeaderHolder) holder;

        if (mDealerHomeListItemModel != null) {

            // dealer name
            if (!TextUtils.isEmpty(mDealerHomeListItemModel.getFullName())) {
                // Type 1 formats the name with the 4S mark string; every other type uses the
                // complex-dealer string.
                if (mDealerHomeListItemModel.getType() == 1) {
                    headerHolder.mTextDealerName.setText(
                            headerHolder.mContext.getString(R.string.text_dealer_list_mark_4s, mDealerHomeListItemModel.getFullName()));
                } else {
                    headerHolder.mTextDealerName.setText(
                            headerHolder.mContext.getString(R.string.text_dealer_list_mark_complex, mDealerHomeListItemModel.getFullName()));
                }
                headerHolder.mTextDealerName.setVisibility(View.VISIBLE);

                // Listeners are attached again on every bind, replacing any left from an earlier
                // bind of this recycled holder.
                headerHolder.mLayoutDealerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy callback fires only while the name is not selected, and the tap
                        // marks it selected; nothing in this adapter clears that state, so repeat
                        // taps are ignored until something else deselects it.
                        if (!headerHolder.mTextDealerName.isSelected()) {
                            headerHolder.mTextDealerName.setSelected(true);
                            if (mDealerDetailListener != null) {
                                mDealerDetailListener.clickHeadCopy(1, headerHolder);
                            }
                        }
                    }
                });


            } else {
                headerHolder.mTextDealerName.setVisibility(View.GONE);
            }

            // dealer address
            if (!TextUtils.isEmpty(mDealerHomeListItemModel.getAddress())) {
                headerHolder.mTextDealerAddress.setText(mDealerHomeListItemModel.getAddress());
                headerHolder.mLayoutDealerAddress.setVisibility(View.VISIBLE);

                // Address copy follows the same one-shot rule as the name, passes type 2, and
                // listens on the text view rather than its layout.
                headerHolder.mTextDealerAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!headerHolder.mTextDealerAddress.isSelected()) {
                            headerHolder.mTextDealerAddress.setSelected(true);
                            if (mDealerDetailListener != null) {
                                mDealerDetailListener.clickHeadCopy(2, headerHolder);
                            }
                        }
                    }
                });

            } else {
                headerHolder.mLayoutDealerAddress.setVisibility(View.GONE);
            }

            // dealer phone
            if (!TextUtils.isEmpty(mDealerHomeListItemModel.getTelephone())) {
                headerHolder.mTextDealerPhone.setText(mDealerHomeListItemModel.getTelephone());
                headerHolder.mLayoutDealerPhone.setVisibility(View.VISIBLE);

                // Phone taps have no selected-state guard, so each tap reaches clickHeadPhone.
                headerHolder.mTextDealerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDealerDetailListener != null) {
                            mDealerDetailListener.clickHeadPhone();
                        }
                    }
                });

            } else {
                headerHolder.mLayoutDealerPhone.setVisibility(View.GONE);
            }

            // dealer car brands
            if (mDealerHomeListItemModel.getBrandList() != null && mDealerHomeListItemModel.getBrandList().size() > 0) {
                // Counts non-empty sub-brand names across all brands; the total decides below
                // whether the brand text becomes clickable.
                int count = 0;
                StringBuilder sbCarBrand = new StringBuilder();
                for (DealerListBrandModel dealerListBrandModel : mDealerHomeListItemModel.getBrandList()) {
                    if (dealerListBrandModel != null && dealerListBrandModel.getSubBrandList() != null && dealerListBrandModel.getSubBrandList().size() > 0) {
                        for (DealerListSubBrandModel dealerListSubBrandModel : dealerListBrandModel.getSubBrandList()) {
                            if (dealerListSubBrandModel != null) {
                                if (!TextUtils.isEmpty(dealerListSubBrandModel.getSubBrandName())) {
                                    // Names are joined with a full-width comma and the trailing
                                    // one is cut off afterwards. Example: sub-brands A, B and C
                                    // build "A，B，C，", display "A，B，C" and leave count at 3.
                                    sbCarBrand.append(dealerListSubBrandModel.getSubBrandName()).append("，");
                                    count++;
                                }
                            }
                        }

                    }
                }
                if (sbCarBrand.length() > 0) {
                    // Deleting one character is enough because the separator is a single
                    // character.
                    sbCarBrand.delete(sbCarBrand.length() - 1, sbCarBrand.length());
                    headerHolder.mTextDealerCarBrand.setText(sbCarBrand);
                    headerHolder.mTextDealerCarBrand.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.mTextDealerCarBrand.setVisibility(View.GONE);
                }

                // With more than two names, a tap on the text opens the brand chooser through
                // clickTagBrand; with two or fewer, this bind sets no listener.
                if (count > 2) {
                    headerHolder.mTextDealerCarBrand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDealerDetailListener != null)
                                mDealerDetailListener.clickTagBrand();
                        }
                    });
                }


            } else {
                headerHolder.mTextDealerCarBrand.setVisibility(View.GONE);
            }

        }

        // firstPosition 0 makes the header row a section of its own at the top, ahead of the tag
        // bar.
        setParams(holder.itemView, false, true);
    }

    private void fillPinnerTagView(RecyclerView.ViewHolder holder) {

        TagHolder tagHolder = (TagHolder) holder;
        // The previous tab is cleared before the current one is marked. When both are the same
        // tab, the second call selects it again, so this order must stay. Example: with last 1 and
        // current 2, the sell underline is hidden and the promotion one shown.
        updateTagView(tagHolder, mLastSelectTagType, false);
        updateTagView(tagHolder, mSelectTagType, true);

        // sell
        tagHolder.mLayoutSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown is ignored and no callback is sent.
                if (mSelectTagType != TAG_TYPE_SELL) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickTagSell();
                }
            }
        });

        // promotion
        tagHolder.mLayoutPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectTagType != TAG_TYPE_PROMOTION) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickTagPromotion();
                }
            }
        });

        // sub brand name
        if (!TextUtils.isEmpty(mSelectSubBrandName)) {
            tagHolder.mTextTagBrand.setText(mSelectSubBrandName);
        } else {
            tagHolder.mTextTagBrand.setText(R.string.text_dealer_detail_tag_brand);
        }

        // brand selector
        if (isOpenBrandList) {
            tagHolder.mLayoutBrand.setEnabled(true);
            tagHolder.mLayoutBrand.setBackgroundResource(R.drawable.bg_btn_white);
            tagHolder.mLayoutBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickTagBrand();
                }
            });
            tagHolder.mImageTagBrand.setVisibility(View.VISIBLE);
        } else {
            tagHolder.mLayoutBrand.setEnabled(false);
            tagHolder.mLayoutBrand.setBackgroundResource(R.color.color_ffffff);
            tagHolder.mLayoutBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tagHolder.mImageTagBrand.setVisibility(View.GONE);
        }


        // The tag bar is the sticky header. firstPosition 1 ties it to the section that every item
        // row below also names.
        setParams(holder.itemView, true, false);
    }


    private void fillChildSellView(RecyclerView.ViewHolder holder, int position) {
        final ChildSellHolder childHolder = (ChildSellHolder) holder;

        // getItem may return null or another type; in that case only layout params are set, and
        // the holder keeps its previous content.
        Object object = getItem(position);
        if (object instanceof DealerSellSeriesItemModel) {
            final DealerSellSeriesItemModel model = (DealerSellSeriesItemModel) object;

            RequestCreator requestCreator = null;
            // Empty image URLs load the default drawable directly; otherwise the same drawable is
            // the placeholder while loading and the fallback on error. Tagging by context lets
            // Picasso pause or cancel these requests as a group.
            if (TextUtils.isEmpty(model.getSeriesImage())) {
                requestCreator = Picasso.with(childHolder.mContext).load(R.drawable.ic_brand_default);
            } else {
                requestCreator = Picasso.with(childHolder.mContext).load(model.getSeriesImage()).placeholder(R.drawable.ic_brand_default).error(R.drawable.ic_brand_default);
            }
            requestCreator.centerCrop().fit().tag(childHolder.mContext).into(childHolder.mImageView);

            if (!TextUtils.isEmpty(model.getSeriesName())) {
                childHolder.mTextCarSeriesName.setText(model.getSeriesName());
                childHolder.mTextCarSeriesName.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the name's space in the row layout.
                childHolder.mTextCarSeriesName.setVisibility(View.INVISIBLE);
            }

            // The sell row's ask-price tap passes the series name and id, using the String/int
            // overload of clickItemAskPrice.
            childHolder.mButtonAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickItemAskPrice(model.getSeriesName(), model.getSeriesId());
                }
            });


            if (!TextUtils.isEmpty(model.getGuidePrice())) {
                childHolder.mTextPrice.setText(model.getGuidePrice());
                childHolder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                childHolder.mTextPrice.setVisibility(View.GONE);
            }

            // The model is captured per bind, so a recycled holder always reports the row it
            // currently shows.
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickItemSell(model);
                }
            });
        }
        setParams(holder.itemView, false, false);

    }

    private void fillChildPromotionView(RecyclerView.ViewHolder holder, int position) {
        final ChildPromotionHolder childHolder = (ChildPromotionHolder) holder;

        Object object = getItem(position);
        if (object instanceof DealerPromotionItemModel) {
            final DealerPromotionItemModel model = (DealerPromotionItemModel) object;

            RequestCreator requestCreator = null;
            if (TextUtils.isEmpty(model.getCarImage())) {
                requestCreator = Picasso.with(childHolder.mContext).load(R.drawable.ic_place_holder_4_3_default);
            } else {
                requestCreator = Picasso.with(childHolder.mContext).load(model.getCarImage()).placeholder(R.drawable.ic_place_holder_4_3_default).error(R.drawable.ic_place_holder_4_3_default);
            }
            requestCreator.centerCrop().fit().tag(childHolder.mContext).into(childHolder.mImage);

            if (!TextUtils.isEmpty(model.getCarName())) {
                childHolder.mTvCarName.setText(model.getCarName());
                childHolder.mTvCarName.setVisibility(View.VISIBLE);
            } else {
                childHolder.mTvCarName.setVisibility(View.INVISIBLE);
            }

            // The distance and dealer fields of this layout are hidden on every bind.
            childHolder.mTvDistance.setVisibility(View.GONE);
            childHolder.mTvDealer.setVisibility(View.GONE);

            // The drop text comes from CutPriceHelper with the car price and the guide price, in
            // that order; the price line formats the car price as given.
            childHolder.mTvDrop.setText(childHolder.mContext.getString(R.string.text_cut_price_price_reduction,
                    CutPriceHelper.getPriceReductionString(model.getCarPrice(), model.getGuidePrice())));
            childHolder.mTvPrice.setText(childHolder.mContext.getString(R.string.text_cut_price_price, model.getCarPrice()));

            if (!TextUtils.isEmpty(model.getResidualTime())) {
                childHolder.mTvTime.setText(model.getResidualTime());
                childHolder.mTvTime.setVisibility(View.VISIBLE);
            } else {
                childHolder.mTvTime.setVisibility(View.GONE);
            }

            // Position 2 is the first promotion row after the header and tag bar, so the brand
            // no-data prompt appears once, at the top, and only when isFromCurrentCity is false.
            if (!isFromCurrentCity && position == 2) {
                childHolder.mTvPrompt.setText(R.string.text_dealer_detail_brand_no_data);
                childHolder.mTvPrompt.setVisibility(View.VISIBLE);
            } else {
                childHolder.mTvPrompt.setVisibility(View.GONE);
            }

            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickItemPromotion(model);
                }
            });

            // The call view is set up from the header model's telephone; when that model is null
            // it keeps whatever state an earlier bind left.
            if (mDealerHomeListItemModel != null) {
                Config.configDealerTelButton(mDealerHomeListItemModel.getTelephone(), childHolder.mVCallPhone);
            }


            // The call button is looked up inside the rl_tel view on each bind rather than bound
            // by ButterKnife.
            childHolder.mVCallPhone.findViewById(R.id.button_call_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickItemPhone(model);
                }
            });


            // This ask-price tap uses the model overload of clickItemAskPrice, unlike the sell
            // row.
            childHolder.mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDealerDetailListener != null)
                        mDealerDetailListener.clickItemAskPrice(model);
                }
            });
        }
        setParams(holder.itemView, false, false);

    }

    private void fillChildRefreshView(RecyclerView.ViewHolder holder) {
        final ChildRefreshHolder childRefreshHolder = (ChildRefreshHolder) holder;
        // Each bind attaches the refresh listener to this holder's button again.
        childRefreshHolder.mButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDealerDetailListener != null)
                    mDealerDetailListener.clickRefresh();
            }
        });
        setParams(holder.itemView, false, false);
    }

    /**
     * Moves the current tab into mLastSelectTagType before storing the new one; calling it twice
     * with the same id leaves both fields equal.
     */
    private void ChangeTagStatus(int statusId) {
        mLastSelectTagType = mSelectTagType;
        mSelectTagType = statusId;
    }

    private void updateTagView(TagHolder tagHolder, int itemType, boolean status) {
        // Ids other than 1 and 2, such as the initial 0, match no case and change nothing.
        switch (itemType) {
            case TAG_TYPE_SELL:
                updataViewSelect(tagHolder.mTextTagSell, status);
                updataViewVisibility(tagHolder.mViewTagSell, status);
                break;
            case TAG_TYPE_PROMOTION:
                updataViewSelect(tagHolder.mTextTagPromotion, status);
                updataViewVisibility(tagHolder.mViewTagPromotion, status);
                break;
        }
    }

    private void updataViewSelect(View view, boolean isSelect) {
        view.setSelected(isSelect);
    }

    private void updataViewVisibility(View view, boolean isVisible) {
        // GONE removes the underline view entirely, so only the selected tab shows one.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {

        int count = 0;
        // Only the selected list is counted; with mSelectTagType 0 or any other id, the adapter is
        // empty.
        switch (mSelectTagType) {
            case TAG_TYPE_SELL:
                count = mListSellSeriesShowModel.size();
                break;
            case TAG_TYPE_PROMOTION:
                count = mListPromotionShowModel.size();
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Out-of-range positions and unknown tabs return null instead of throwing; every caller here
     * checks the type before using the result.
     */
    public Object getItem(int position) {

        if (mSelectTagType == TAG_TYPE_SELL) {
            if (position >= 0 && position < mListSellSeriesShowModel.size()) {
                return mListSellSeriesShowModel.get(position);
            } else
                return null;
        } else if (mSelectTagType == TAG_TYPE_PROMOTION) {
            if (position >= 0 && position < mListPromotionShowModel.size()) {
                return mListPromotionShowModel.get(position);
            } else
                return null;
        } else
            return null;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Placeholder and data rows get their id in buildData; anything that is not a
        // DealerDetailStatusModel, including null, is treated as a sell row (3).
        if (object instanceof DealerDetailStatusModel) {
            return ((DealerDetailStatusModel) object).getStatusId();
        } else {
            return 3;
        }
    }


    /**
     * Wraps the current layout params as GridSLM params on every bind, gives each row the linear
     * section manager, and sets the adapter position where its section starts.
     */
    private void setParams(View itemView, boolean mHeaderDisplay, boolean mMarginFirstPosition) {
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        if (mHeaderDisplay) {
            // inline, sticky header
            lp.headerDisplay = 17;
        }
        lp.setSlm(LinearSLM.ID);
        if (mMarginFirstPosition) {
            lp.setFirstPosition(0);
        } else {
            lp.setFirstPosition(1);
        }

        itemView.setLayoutParams(lp);
    }

    /**
     * Callbacks for every tap the adapter handles; each call is guarded by a null check, so an
     * adapter without a listener ignores taps.
     */
    public interface DealerDetailListener {
        /**
         * type is 1 for the dealer name and 2 for the address; the holder is passed so the
         * receiver can reach its text views through the public getters.
         */
        void clickHeadCopy(int type, HeaderHolder headerHolder);

        void clickHeadPhone();

        void clickTagSell();

        void clickTagBrand();

        void clickTagPromotion();

        void clickItemSell(DealerSellSeriesItemModel model);

        void clickItemAskPrice(String seriesName, int seriesId);

        void clickItemPromotion(DealerPromotionItemModel model);

        void clickItemPhone(DealerPromotionItemModel model);

        void clickItemAskPrice(DealerPromotionItemModel model);

        void clickRefresh();
    }

    /**
     * Public, with getters, because it is handed out through clickHeadCopy.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_dealer_name)
        TextView mTextDealerName;
        @BindView(R.id.text_dealer_address_title)
        TextView mTextDealerAddressTitle;
        @BindView(R.id.text_dealer_address)
        TextView mTextDealerAddress;
        @BindView(R.id.text_dealer_phone)
        TextView mTextDealerPhone;
        @BindView(R.id.text_dealer_car_brand)
        TextView mTextDealerCarBrand;

        @BindView(R.id.layout_dealer_phone)
        LinearLayout mLayoutDealerPhone;
        @BindView(R.id.layout_dealer_address)
        LinearLayout mLayoutDealerAddress;
        @BindView(R.id.layout_dealer_name)
        LinearLayout mLayoutDealerName;

        Context mContext;

        public TextView getTextDealerName() {
            return mTextDealerName;
        }

        public TextView getTextDealerAddressTitle() {
            return mTextDealerAddressTitle;
        }

        public TextView getTextDealerAddress() {
            return mTextDealerAddress;
        }

        /**
         * ButterKnife.bind fills the annotated fields before any fill method reads them; the
         * context is kept for string lookups.
         */
        public HeaderHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_tag_sell)
        TextView mTextTagSell;
        @BindView(R.id.view_tag_sell)
        View mViewTagSell;
        @BindView(R.id.layout_sell)
        RelativeLayout mLayoutSell;
        @BindView(R.id.text_tag_promotion)
        TextView mTextTagPromotion;
        @BindView(R.id.view_tag_promotion)
        View mViewTagPromotion;
        @BindView(R.id.layout_promotion)
        RelativeLayout mLayoutPromotion;

        @BindView(R.id.layout_brand)
        RelativeLayout mLayoutBrand;
        @BindView(R.id.text_tag_brand)
        TextView mTextTagBrand;
        @BindView(R.id.image_tag_brand)
        ImageView mImageTagBrand;

        Context mContext;

        /**
         * Views are bound here once; fillPinnerTagView sets their state and listeners on each
         * bind.
         */
        public TagHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    class ChildSellHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImageView;
        @BindView(R.id.text_car_series_name)
        TextView mTextCarSeriesName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.button_ask_price)
        TextView mButtonAskPrice;

        Context mContext;

        public ChildSellHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    /**
     * Binds the cut-price row layout; rl_tel is kept as a plain View, and its call button is
     * looked up during binding.
     */
    class ChildPromotionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImage;

        @BindView(R.id.text_car_name)
        TextView mTvCarName;

        @BindView(R.id.text_drop)
        AutofitTextView mTvDrop;

        @BindView(R.id.text_price)
        TextView mTvPrice;

        @BindView(R.id.text_time)
        TextView mTvTime;

        @BindView(R.id.text_distance)
        TextView mTvDistance;

        @BindView(R.id.text_dealer)
        TextView mTvDealer;

        @BindView(R.id.text_prompt)
        AutofitTextView mTvPrompt;

        @BindView(R.id.button_ask_price)
        Button mBtnAskPrice;

        @BindView(R.id.rl_tel)
        View mVCallPhone;

        Context mContext;

        public ChildPromotionHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    class ChildNoDataHolder extends RecyclerView.ViewHolder {
        Context mContext;

        /**
         * There are no annotated views, but ButterKnife.bind is called as in the other holders.
         */
        public ChildNoDataHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    class ChildRefreshHolder extends RecyclerView.ViewHolder {
        Context mContext;

        @BindView(R.id.button_click)
        Button mButtonRefresh;

        /**
         * Only the refresh button is bound; its listener is set in fillChildRefreshView.
         */
        public ChildRefreshHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    class ChildLoadingHolder extends RecyclerView.ViewHolder {
        Context mContext;

        /**
         * Loading rows hold no bound views; onBindViewHolder gives them layout params only.
         */
        public ChildLoadingHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }


}
