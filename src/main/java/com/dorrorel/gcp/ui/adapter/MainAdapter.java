/*
 * Feeds a home-screen list whose rows are sections of different kinds; each MainItemModel carries
 * a TYPE_ code and a payload object. getView picks a layout and holder by that code, casts the
 * payload to the list or HomeApiModel that the section expects, and sets a nested adapter on the
 * holder's grid or list. Clicks inside any section go to the single MainListener given to the
 * constructor, behind a null check. update replaces all rows and updateGuess swaps only the
 * guess-like payload; both call notifyDataSetChanged so the list redraws.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.HomeApiModel;
import com.dorrorel.gcp.model.MainItemModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.adapter.CutPriceRakingAdapter;
import com.dorrorel.gcp.widget.MeasureGridView;
import com.dorrorel.gcp.widget.MeasureListView;
import com.dorrorel.gcp.widget.RotateImageView;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {

    /**
     * The adapter owns its own list of rows: the constructor and update copy elements in, so later
     * adds or removes on the caller's list don't change this adapter.
     */
    private List<MainItemModel> mListModel = new ArrayList<>();
    /**
     * Section codes are stored in MainItemModel.getType and matched in getView; any code other
     * than 1 to 4 falls through to the price-top layout.
     */
    public static final int TYPE_MENU = 1;
    public static final int TYPE_HOT_CAR_BRAND = 2;
    public static final int TYPE_GUESS_LIKE = 3;
    public static final int TYPE_CAR_DISCOUNT = 4;
    public static final int TYPE_CUT_PRICE = 5;

    /**
     * May be null; every click handler checks it and then does nothing.
     */
    private MainListener mMainListener;

    /**
     * A null or empty list gives an adapter with no rows until update is called.
     */
    public MainAdapter(List<MainItemModel> list, MainListener listener) {
        if (list != null && list.size() > 0) {
            mListModel.addAll(list);
        }
        mMainListener = listener;
    }

    /**
     * The old rows are always cleared first and notifyDataSetChanged always runs; a null or empty
     * list leaves the adapter empty.
     */
    public void update(List<MainItemModel> list) {
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        } else {
            mListModel.clear();
        }
        // Every item is kept; rows may share a TYPE_ constant.
        if (list != null && list.size() > 0) {
            mListModel.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the first TYPE_GUESS_LIKE row gets the new payload; later ones keep theirs. If there is
     * no such row, nothing changes but the list is still redrawn. A null list is stored as is, and
     * getView then shows that section without a list adapter or click handlers.
     */
    public void updateGuess(List<CarSeriesModel> list) {
        if (mListModel != null) {
            for (int i = 0; i < mListModel.size(); i++) {
                if (mListModel.get(i).getType() == TYPE_GUESS_LIKE) {
                    // A new MainItemModel replaces the old one rather than changing it, so the old
                    // object is left untouched.
                    mListModel.set(i, new MainItemModel(TYPE_GUESS_LIKE, list));
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public MainItemModel getItem(int position) {
        // There is no bounds check: a position outside 0..getCount()-1 throws from ArrayList.get.
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across update calls.
        return position;
    }

    /**
     * This count is one more than the highest TYPE_ constant, because Android needs every
     * getItemViewType result below this count.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_CUT_PRICE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw section code, e.g. 3 for guess-like; with a getViewTypeCount of 6, the
        // codes 0 to 5 are accepted.
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new layout and holder for the row's type; convertView is never
        // read, so the branches below always start from the layout's default state.
        View view;
        Context context = parent.getContext();
        int type = getItemViewType(position);
        if (type == TYPE_MENU) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_menu, parent, false);
            MenuHolder holder = new MenuHolder(view);
            MainItemModel mainItemModel = getItem(position);
            // A null item or payload leaves the section inflated but empty, with no adapter and no
            // click handling.
            if (mainItemModel != null && mainItemModel.getObject() != null) {
                // The payload is used as a raw List and handed to HomeMenuAdapter without an
                // element type.
                List list = (List) mainItemModel.getObject();
                HomeMenuAdapter adapter = new HomeMenuAdapter(context, list);
                holder.mGridView.setAdapter(adapter);
                holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the tapped cell inside the menu grid, not the outer
                        // row; it is passed on as the menu index.
                        if (mMainListener != null) {
                            mMainListener.clickGridView(position);
                        }
                    }
                });
            }
        } else if (type == TYPE_HOT_CAR_BRAND) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_hot_car_brand, parent, false);
            // Declared final so the click handler below can read the grid through it.
            final HotCarBrandHolder holder = new HotCarBrandHolder(view);
            MainItemModel mainItemModel = getItem(position);
            if (mainItemModel != null && mainItemModel.getObject() != null) {
                List<CarBrandModel> list = (List<CarBrandModel>) mainItemModel.getObject();
                HotCarBrandAdapter adapter = new HotCarBrandAdapter(context, list);
                holder.mGridView.setAdapter(adapter);
                holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMainListener != null) {
                            // The brand is read back from the grid's adapter at the tapped cell
                            // and cast to CarBrandModel.
                            mMainListener.clickHotCarBrand(position, (CarBrandModel) holder.mGridView.getItemAtPosition(position));
                        }
                    }
                });
            }
        } else if (type == TYPE_GUESS_LIKE) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_guess_like, parent, false);
            final GuessLikeHoler holder = new GuessLikeHoler(view);
            MainItemModel mainItemModel = getItem(position);
            if (mainItemModel != null && mainItemModel.getObject() != null) {
                List<CarSeriesModel> list = (List<CarSeriesModel>) mainItemModel.getObject();
                // Ask-price taps inside a guess-like row come back through this callback and go
                // straight to the main listener.
                CarGuessLikeAdapter adapter = new CarGuessLikeAdapter(list, new CarGuessLikeAdapter.Listener() {
                    @Override
                    public void onClickAskPrice(CarSeriesModel carSeriesModel) {
                        if (mMainListener != null) {
                            mMainListener.clickGuessLikeAsk(carSeriesModel);
                        }
                    }
                });
                holder.mListGuessLike.setAdapter(adapter);

                holder.mLayoutChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMainListener != null) {
                            // Passes the row's RotateImageView itself to the listener rather than
                            // any data.
                            mMainListener.clickChangeGuessLike(holder.mImageChangeProgress);
                        }
                    }
                });

                holder.mListGuessLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMainListener != null) {
                            // Items are taken from the nested list's adapter; anything that is
                            // null or not a CarSeriesModel is ignored.
                            Object object = parent.getAdapter().getItem(position);
                            if (object != null && object instanceof CarSeriesModel) {
                                mMainListener.clickGuessLikeItem((CarSeriesModel) object);
                            }
                        }
                    }
                });
            }
        } else if (type == TYPE_CAR_DISCOUNT) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_car_discount, parent, false);
            CarDiscountHolder holder = new CarDiscountHolder(view);
            MainItemModel mainItemModel = getItem(position);
            if (mainItemModel != null && mainItemModel.getObject() != null) {
                // The car-discount row expects a HomeApiModel payload and uses only its sale list
                // and its sale-more flag.
                final HomeApiModel homeApiModel = (HomeApiModel) mainItemModel.getObject();
                final List<CarDiscountModel> listModel = homeApiModel.getListSale();

                CarDiscountAdapter adapter = new CarDiscountAdapter(listModel, 1);
                holder.mListCarDiscount.setAdapter(adapter);

                // Both visibilities are set explicitly so the more layout matches isSaleMore
                // whatever the layout file's default is.
                if (!homeApiModel.isSaleMore()) {
                    holder.mCarDiscountMoreLayout.setVisibility(View.GONE);
                } else {
                    holder.mCarDiscountMoreLayout.setVisibility(View.VISIBLE);
                }

                holder.mListCarDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMainListener != null) {
                            // position indexes the sale list captured above, so a click at 2
                            // reports listModel.get(2); the list must still hold that index.
                            mMainListener.clickItemCarDiscount(listModel.get(position));
                        }
                    }
                });

                // The more handler is attached even when the layout is hidden; a GONE view
                // receives no taps.
                holder.mCarDiscountMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMainListener != null) {
                            mMainListener.clickCarDiscountMore();
                        }
                    }
                });
            }
        } else {
            // Any type not matched above lands here, so the cut-price section is also the fallback
            // layout.
            view = LayoutInflater.from(context).inflate(R.layout.layout_main_price_top, parent, false);
            CutPriceHolder holder = new CutPriceHolder(view);
            MainItemModel mainItemModel = getItem(position);
            if (mainItemModel != null && mainItemModel.getObject() != null) {
                // Same HomeApiModel payload type as the discount row, but read through its
                // cut-price list and cut-price-more flag.
                final HomeApiModel homeApiModel = (HomeApiModel) mainItemModel.getObject();
                List<CutPriceRakingModel> listCutPrice = homeApiModel.getListCutPrice();

                // Maps the three per-item actions of the ranking list to the matching MainListener
                // methods; each one is skipped when no listener is set.
                CutPriceItemListener itemListener = new CutPriceItemListener() {
                    @Override
                    public void clickCutPrice(CutPriceRakingModel cutPriceRakingModel) {
                        if (mMainListener != null) {
                            mMainListener.clickItemPriceTop(cutPriceRakingModel);
                        }
                    }

                    @Override
                    public void clickAskPrice(CutPriceRakingModel cutPriceRakingModel) {

                        if (mMainListener != null) {
                            mMainListener.clickCutPriceAsk(cutPriceRakingModel);
                        }
                    }

                    @Override
                    public void clickCallPhone(CutPriceRakingModel cutPriceRakingModel) {
                        if (mMainListener != null) {
                            mMainListener.clickCutPriceCall(cutPriceRakingModel);
                        }
                    }
                };
                CutPriceRakingAdapter adapter = new CutPriceRakingAdapter(listCutPrice,
                        itemListener);
                holder.mListPriceTop.setAdapter(adapter);

                // Setting GONE or VISIBLE explicitly keeps the more view in step with
                // isCutPriceMore.
                if (!homeApiModel.isCutPriceMore()) {
                    holder.mLayoutPriceTopMore.setVisibility(View.GONE);
                } else {
                    holder.mLayoutPriceTopMore.setVisibility(View.VISIBLE);
                }

                holder.mLayoutPriceTopMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMainListener != null) {
                            mMainListener.clickPriceTopMore();
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * Holders are inner classes with package-visible fields so the ViewBinding classes in this
     * package can assign them; each wraps one inflated section root.
     */
    class MenuHolder extends BaseViewHolder {
        @BindView(R.id.grid_menu)
        MeasureGridView mGridView;

        public MenuHolder(View view) {
            super(view);
        }
    }

    class HotCarBrandHolder extends BaseViewHolder {
        @BindView(R.id.grid_car_brand)
        MeasureGridView mGridView;

        public HotCarBrandHolder(View view) {
            super(view);
        }
    }

    /**
     * Groups the change trigger, its progress image and the guess-like list of one row.
     */
    class GuessLikeHoler extends BaseViewHolder {
        @BindView(R.id.layout_change)
        View mLayoutChange;
        @BindView(R.id.iv_change_progress)
        RotateImageView mImageChangeProgress;
        @BindView(R.id.list_guess_like)
        ListView mListGuessLike;

        public GuessLikeHoler(View view) {
            super(view);
        }
    }

    /**
     * mCarDiscountMoreLayout is typed LinearLayout here and in its binding; both must agree or the
     * lookup cast fails.
     */
    class CarDiscountHolder extends BaseViewHolder {
        @BindView(R.id.list_car_discount)
        MeasureListView mListCarDiscount;
        @BindView(R.id.layout_car_discount_more)
        LinearLayout mCarDiscountMoreLayout;

        public CarDiscountHolder(View view) {
            super(view);
        }
    }

    /**
     * The price-top more view is a plain View, so any view type under that id works.
     */
    class CutPriceHolder extends BaseViewHolder {
        @BindView(R.id.list_price_top)
        MeasureListView mListPriceTop;
        @BindView(R.id.layout_price_top_more)
        View mLayoutPriceTopMore;

        public CutPriceHolder(View view) {
            super(view);
        }
    }

    /**
     * Callbacks from all sections; each is called from a click handler set up in getView, and only
     * when a listener was given.
     */
    public interface MainListener {
        // 点击首页菜单
        void clickGridView(int index);

        // 点击品牌-车系
        void clickHotCarBrand(int index, CarBrandModel carBrandModel);

        // 点击猜你喜欢询价
        void clickGuessLikeAsk(CarSeriesModel carSeriesModel);

        // 点击刷新
        void clickChangeGuessLike(RotateImageView imageView);

        // 点击猜你喜欢条目
        void clickGuessLikeItem(CarSeriesModel carSeriesModel);

        // 点击特惠车
        void clickItemCarDiscount(CarDiscountModel carDiscountModel);

        // 点击特惠车更多
        void clickCarDiscountMore();

        // 点击降价排行Item
        void clickItemPriceTop(CutPriceRakingModel cutPriceRakingModel);

        // 点击降价排行更多
        void clickPriceTopMore();

        // 点击询价
        void clickCutPriceAsk(CutPriceRakingModel model);

        // 点击电话
        void clickCutPriceCall(CutPriceRakingModel model);
    }
}
