/*
 * Feeds a sectioned list for one car series. Adapter position 0 is a header showing the series
 * picture, brand, level, image count, a grid of body colors and the ask-price, remind-me and
 * parameters buttons. Each later position is one car model. The constructor flattens the series'
 * sub-series into a car list and builds a parallel section list whose first entry is a one-element
 * placeholder for the header, so section arithmetic works directly on adapter positions. Clicks
 * come back to onClick, which logs analytics and either opens the price, parameter or car screens
 * or adds a car to the comparison list. Picking a color stores its index and refreshes the list,
 * and rebuilding the header then loads that color's picture.
 */
package com.dorrorel.gcp.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.bean.ImgColor;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.bitmap.util.RecyclingImageView;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.GCPApplication;
import com.dorrorel.gcp.ui.GCP_AskPrice;
import com.dorrorel.gcp.ui.GCP_CarParametActivity;
import com.dorrorel.gcp.ui.GCP_New_Car;
import com.dorrorel.gcp.ui.MainActivity;
import com.dorrorel.gcp.ui.view.CarsView;
import com.dorrorel.gcp.ui.view.ImageWidgetHolder;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.QuickShowWidget;
import com.dorrorel.gcp.widget.TouchHighLightImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself, so header buttons, car rows and the color grid all
 * dispatch to this one object, which tells sources apart by view id or grid position.
 */
public class CarSeriesAmazingAdapterNew extends AmazingAdapter implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = CarSeriesAmazingAdapterNew.class
            .getSimpleName();
    /**
     * Every car of every sub-series in display order; the car at adapter position p is at index p
     * - 1 because position 0 is the header.
     */
    private List<Cars> mCarList;
    private SeriesInfo mInfo;
    private BaseFragmentActivity mContext;
    private LayoutInflater mInflater;
    private CarSeriesFragment mFragment;
    private ImageWidgetHolder mImageWidgetHolder;
    /**
     * Section title paired with its cars; entry 0 is the placeholder header section of size one,
     * so summing section sizes gives adapter positions.
     */
    private List<Pair<String, List<Cars>>> mSectionList;
    public final static int TYPE_HEADER = 1;
    public final static int TYPE_ITEM = 2;
    /**
     * Chosen once in the constructor from the series price text; it decides remind-me visibility
     * and the "type" value sent to the ask-price screen.
     */
    private int mAskPriceType;
    /**
     * Optional, set through setParent; when present, each header build reports its measured height
     * to it.
     */
    private CarsView mView;
    /**
     * Index of the selected color in mInfo.getColors(), or -1 when no color is selected and the
     * series' own big image is shown.
     */
    private int mPicPos = -1;
    /**
     * URL last chosen for the header picture; initColors rewrites it on every header build.
     */
    private String mBigImgUrl;
    /**
     * Optional width and height in pixels for the header picture, applied only when exactly two
     * values are given.
     */
    private int[] mImageParams;

    /**
     * Same as the three-argument constructor, then stores the picture size that initColors reads
     * whenever the header is built.
     */
    public CarSeriesAmazingAdapterNew(SeriesInfo info, BaseFragmentActivity context, CarSeriesFragment carSeriesFragment, int[] imageParams) {
        this(info, context, carSeriesFragment);
        mImageParams = imageParams;
    }

    /**
     * Sections, the flat car list and the initial color choice are all fixed here from info, so
     * the series data must be complete before the adapter is created.
     */
    public CarSeriesAmazingAdapterNew(SeriesInfo info, BaseFragmentActivity context, CarSeriesFragment carSeriesFragment) {
        Logger.i(TAG, "------创建Adapter------");
        this.mInfo = info;
        this.mContext = context;
        mFragment = carSeriesFragment;
        mInflater = mContext.getLayoutInflater();

        // 区分已上市和未上市的车系
        if (mInfo == null || !mInfo.getPrice().equalsIgnoreCase("未上市")) {
            // The comparison ignores case; any price text other than the unlisted marker counts as
            // listed.
            mAskPriceType = TYPE_ASK_PRICE_LISTED;
        } else {
            mAskPriceType = TYPE_ASK_PRICE_UNLISTED;
        }
        mSectionList = new ArrayList<Pair<String, List<Cars>>>();
        // Preselects the first color only when it has a picture URL; otherwise mPicPos stays -1
        // and the series image is used.
        if (mInfo.getImgColorNum() > 0 && !TextUtils.isEmpty(mInfo.getColors().get(0).getImgUrl())) {
            mPicPos = 0;
            this.mBigImgUrl = mInfo.getColors().get(mPicPos).getImgUrl();
        }
        // initSection must run before anything calls getCount, which reads mCarList.
        initSection();
        initImageWidget();
    }

    /**
     * The two values mAskPriceType can take.
     */
    private static final int TYPE_ASK_PRICE_UNLISTED = 0;
    private static final int TYPE_ASK_PRICE_LISTED = 1;

    @Override
    public int getCount() {
        // One extra row for the header; with no sub-series the count is 1.
        return this.mCarList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 (the header) has no Cars and returns null; other positions shift down by one
        // into mCarList.
        Object obj = null;
        if (position > 0) {
            obj = this.mCarList.get(position - 1);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position,
                                     boolean displaySectionHeader) {
        // The header row never shows a section strip. The item branch of getAmazingView hides the
        // strip, and here it is made visible with its section title only for car positions 1 to
        // mCarList.size().
        if (displaySectionHeader && position != 0) {
            View section = view.findViewById(R.id.section_car_series_cars_item_new);
            TextView tvSection = (TextView) section
                    .findViewById(R.id.tv_carseries_item_child_header_title);
            if (position > 0 && position < mCarList.size() + 1) {
                tvSection.setText((String) this.getSections()[this
                        .getSectionForPosition(position)]);
                section.setVisibility(View.VISIBLE);
            }
        }
    }

    // 创建View
    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Item views carry their ViewHolder as tag. A recycled header view has no tag because
        // initHeaderHolder sets none, so a null tag also leads to inflating a fresh item view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = initViewHolder(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                convertView = initViewHolder(holder);
                convertView.setTag(holder);
            }
        }

        // Null for the header position.
        Object item = this.getItem(position);
        if (getItemViewType(position) == TYPE_HEADER) {//判断是否相同，相同则使用头部，不同则使用ListView的内容
            // The header is inflated anew on every call rather than recycled, so the item holder
            // prepared above goes unused on this path.
            HeaderHolder headerHolder = new HeaderHolder();
            // 如果是第0个Item，则加入HeaderView
            view = initHeaderHolder(headerHolder);
            headerHolder.tvBrand.setText(mInfo.getBrandName());
            headerHolder.tvLevel.setText(mInfo.getLevelName());
            // The count label appears only from five images upward: 4 hides it, 12 shows 12 in the
            // formatted string.
            if (mInfo.getImageNum() < 5) {
                headerHolder.tvImgCount.setVisibility(View.INVISIBLE);
            } else {
                headerHolder.tvImgCount.setText(mContext.getString(R.string.gcp_series_img_count, String.valueOf(mInfo.getImageNum())));
                headerHolder.tvImgCount.setVisibility(View.VISIBLE);
            }

            // Only unlisted series change the button visibility; for listed series the layout's
            // own visibility stands.
            if (mAskPriceType == TYPE_ASK_PRICE_UNLISTED) {
                // getCount() == 1 means there are no cars, so the fragment's unlisted panel and
                // the remind-me button appear instead of the normal button row.
                if (getCount() == 1) {
                    mFragment.getCarsHolder().getUnlistedView().setVisibility(View.VISIBLE);
                    headerHolder.btnRemindMe.setVisibility(View.VISIBLE);
                    headerHolder.btnView.setVisibility(View.GONE);
                } else {
                    headerHolder.btnRemindMe.setVisibility(View.GONE);
                    headerHolder.btnView.setVisibility(View.VISIBLE);
                }
            }

            headerHolder.ivSeries.setOnClickListener(this);
            headerHolder.btnAskPrice.setOnClickListener(this);
            headerHolder.btnRemindMe.setOnClickListener(this);
            headerHolder.btnParams.setOnClickListener(this);
            headerHolder.ivMask.setOnClickListener(this);
            // Sizes the color grid and loads the header picture; this is what makes a color pick
            // visible after notifyDataSetChanged.
            initColors(headerHolder.gridView, headerHolder.ivSeries);
            // Measures the header off-screen so CarsView can place its remind-me hint using the
            // header's full height.
            if (mView != null) {
                measureRelativeLayout((RelativeLayout) view);
                int headerHeight = view.getMeasuredHeight();
                mView.setRemindMeLocation(headerHeight);
                mView.showRemind();
            }
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // 其余Item部分
            Cars cars = (Cars) item;
            holder.tvCarName.setText(cars.getName());
            holder.tvCarLevel.setText(cars.getEngine_Trans());

            String guidePrice;
            // Prices containing the ten-thousand unit character are split: the number before it
            // gets the accent color and the unit gets dark gray, so "12.98万" shows 12.98 in accent
            // followed by "  万". Other price text is shown whole in dark gray. The packed color
            // ints from getColor are written into the markup as decimal numbers.
            if (cars.getGuidePrice().contains("万")) {
                guidePrice = cars.getGuidePrice().subSequence(0, cars.getGuidePrice().indexOf("万")).toString();
                guidePrice = "</font><font color= '" + mContext.getResources().getColor(R.color.color_00aead) + "'>" + guidePrice + "</font>"
                        + "<font color= '" + mContext.getResources().getColor(R.color.color_darkgray) + "'>  万</font>";
            } else {
                guidePrice = cars.getGuidePrice();
                guidePrice = "<font color= '" + mContext.getResources().getColor(R.color.color_darkgray) + "'>" + guidePrice + "</font>";
            }

            holder.tvCarPrice.setText(Html.fromHtml(guidePrice));

            // The listener and tags are reset on every bind because the view may be recycled from
            // another car. The row tag holds the car id string read in onClick, and the plus
            // button tag holds the adapter position.
            holder.item.findViewById(R.id.ll_conditionresult_carSeriesLayout).setOnClickListener(this);
            holder.btnAdd.setOnClickListener(this);

            holder.item.findViewById(R.id.ll_conditionresult_carSeriesLayout).setTag(cars.getId());
            holder.btnAdd.setTag(Integer.valueOf(position));
            // A car already in the comparison list shows the added image and stops taking clicks;
            // otherwise the selector image and clickability are restored for reused views.
            if (CarContrastData.isAdded(cars.getId())) {
                holder.btnAdd.setBackgroundResource(R.drawable.list_item_contrast_c);
                holder.btnAdd.setClickable(false);
                holder.btnAdd.setFocusable(false);
            } else {
                holder.btnAdd.setBackgroundResource(R.drawable.list_item_contrast_selector);
                holder.btnAdd.setClickable(true);
                holder.btnAdd.setFocusable(true);
            }
            holder.section.setVisibility(View.GONE);
            view = convertView;
        }
        return view;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        View section = header.findViewById(R.id.rl_section_header);
        if (position == 0) {
            ((TextView) section.findViewById(R.id.tv_carseries_item_child_header_duibi))
                    .setText(null);
            ((TextView) section.findViewById(R.id.tv_carseries_item_child_header_title)).setText(null);
            section.setBackgroundResource(0);
        } else {
            ((TextView) section.findViewById(R.id.tv_carseries_item_child_header_duibi)).setText(mContext
                    .getString(R.string.gcp_series_compare));
            ((TextView) section.findViewById(R.id.tv_carseries_item_child_header_title)).setText((String) getSections()[getSectionForPosition(position)]);
            section.setBackgroundResource(R.drawable.brand_car_letterbar);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped, then the sizes of all earlier sections are summed.
        // With sections header(1), A(3), B(2), section 2 gives 1 + 3 = 4, the adapter position of
        // B's first car.
        if (section < 0) {
            section = 0;
        }
        if (section >= mSectionList.size()) {
            section = mSectionList.size() - 1;
        }
        int c = 0;
        for (int i = 0; i < mSectionList.size(); i++) {
            if (section == i) {
                return c;
            }
            c = c + mSectionList.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Walks the same cumulative ranges: with header(1), A(3), B(2), position 0 maps to 0,
        // positions 1-3 map to 1, 4-5 map to 2, and anything past 5 gives -1.
        int c = 0;
        for (int i = 0; i < mSectionList.size(); i++) {
            if (position >= c && position < c + mSectionList.get(i).second.size()) {
                return i;
            }
            c = c + mSectionList.get(i).second.size();
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Index 0 is the placeholder title "header".
        String[] sections = new String[mSectionList.size()];
        for (int i = 0; i < mSectionList.size(); i++) {
            sections[i] = mSectionList.get(i).first;
        }
        return sections;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public void setParent(CarsView carsView) {
        // Must be set before the header is built for the remind-me location to be reported.
        this.mView = carsView;
    }

    private View initHeaderHolder(HeaderHolder holder) {
        // Inflated with no parent, so the view starts without layout params; measureRelativeLayout
        // supplies them when measuring.
        View view = mInflater.inflate(R.layout.car_series_cars_header, null);
        holder.ivSeries = (RecyclingImageView) view.findViewById(R.id.iv_header_car_series);
        holder.ivMask = (TouchHighLightImageView) view.findViewById(R.id.iv_mask_car_series);
        holder.tvImgCount = (TextView) view.findViewById(R.id.tv_img_count_header);
        holder.tvBrand = (TextView) view.findViewById(R.id.tv_brand_name_header);
        holder.tvLevel = (TextView) view.findViewById(R.id.tv_type_name_header);
        holder.btnAskPrice = (Button) view.findViewById(R.id.btn_ask_price_car_series);
        holder.btnRemindMe = (Button) view.findViewById(R.id.btn_remind_me_car_series);
        holder.btnParams = (Button) view.findViewById(R.id.btn_info_car_series);
        holder.btnView = view.findViewById(R.id.ll_btn_layout);
        holder.gridView = (GridView) view.findViewById(R.id.gv_header_car_series);
        return view;
    }

    private View initViewHolder(ViewHolder holder) {
        View convertView;
        // Used both for new rows and for recycled views that carry no holder.
        convertView = mInflater.inflate(R.layout.car_series_cars_item_new,
                null);
        holder.section = convertView
                .findViewById(R.id.section_car_series_cars_item_new);
        holder.tvSection = (TextView) holder.section
                .findViewById(R.id.tv_carseries_item_child_header_title);
        holder.item = convertView
                .findViewById(R.id.item_car_series_cars_item_new);
        holder.btnAdd = (ImageView) convertView.findViewById(R.id.plusBtn);
        holder.tvCarName = (TextView) convertView
                .findViewById(R.id.seriesDataName);
        holder.tvCarLevel = (TextView) convertView
                .findViewById(R.id.tv_carlevel_cars_item);
        holder.tvCarPrice = (TextView) convertView
                .findViewById(R.id.priceByFirm);
        return convertView;
    }

    private void initSection() {
        Logger.i(TAG, "------初始化数据------");
        // A one-element placeholder section is added first so that section positions line up with
        // adapter positions, where position 0 is the header. mCarList stays empty when getSubSeries
        // is null, so only the header row is counted.
        List<Cars> header = new ArrayList<Cars>();
        header.add(new Cars());
        Pair<String, List<Cars>> headerPair = new Pair<String, List<Cars>>("header", header);
        mSectionList.add(headerPair);
        mCarList = new ArrayList<Cars>();
        if (mInfo.getSubSeries() != null) {
            for (int i = 0; i < mInfo.getSubSeries().size(); i++) {
                SubSeries subSeries = mInfo.getSubSeries().get(i);
                String seriesName = subSeries.getSeriesName();
                List<Cars> cars = subSeries.getCars();
                // Each sub-series' cars are appended in order, so mCarList equals the
                // concatenation of all section lists after the placeholder.
                mCarList.addAll(cars);
                Pair<String, List<Cars>> pair = new Pair<String, List<Cars>>(seriesName, cars);
                mSectionList.add(pair);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view wired in getAmazingView sends its clicks here, and the view id selects the
        // action.
        final Resources resources = mContext.getResources();
        switch (v.getId()) {
            case R.id.iv_header_car_series:
            case R.id.iv_mask_car_series:
                StatService.onEvent(mContext, resources
                        .getString(R.string.tupian), resources
                        .getString(R.string.tupian_desc));
                MobclickAgent.onEvent(mContext, resources
                        .getString(R.string.tupian), resources
                        .getString(R.string.tupian_desc));
                // Opens the picture viewer only if it is not already showing; with zero images a
                // toast appears and nothing opens.
                if (mImageWidgetHolder == null
                        || !mImageWidgetHolder.isShowing()) {
                    if (mInfo.getImageNum() == 0) {
                        Toast.makeText(GCPApplication.getContext(),
                                R.string.text_no_picture_for_this_car,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    StatService.onEvent(mContext, resources
                            .getString(R.string.tupian), resources
                            .getString(R.string.tupian_desc));
                    MobclickAgent.onEvent(mContext, resources
                            .getString(R.string.tupian), resources
                            .getString(R.string.tupian_desc));
                    // The fragment's mask is shown first, then the widget. The holder is then
                    // marked as showing so further taps are skipped, and image fetching starts
                    // last.
                    mFragment.mIvMask.setVisibility(View.VISIBLE);
                    QuickShowWidget imageWidget = mImageWidgetHolder.getImageWidget();
                    imageWidget.show(MainActivity.ActionView);
                    mImageWidgetHolder.setShowingState(true);
                    mImageWidgetHolder.startFetchImages();
                }
                break;
            case R.id.btn_ask_price_car_series:
            case R.id.btn_remind_me_car_series:
                StatService.onEvent(mContext,
                        resources.getString(R.string.chexixundijia),
                        resources.getString(R.string.chexixundijia_desc));
                MobclickAgent.onEvent(mContext,
                        resources.getString(R.string.chexixundijia),
                        resources.getString(R.string.chexixundijia_desc));
                Bundle localBundle = new Bundle();
                // Car and dealer ids are sent empty; the request names only the series.
                localBundle.putString("carId", "");
                localBundle.putString("dealerId", "");
                localBundle.putString("seriesId",
                        String.valueOf(mFragment.getSeriesId()));
                // type is "2" only for an unlisted series with no cars (getCount() == 1), and "1"
                // in every other case.
                if (mAskPriceType == TYPE_ASK_PRICE_UNLISTED) {
                    //未上市的
                    if (mCarList != null && getCount() != 1) {
                        localBundle.putString("type", "1");
                    } else {
                        localBundle.putString("type", "2");
                    }
                } else {
                    //已上市的
                    localBundle.putString("type", "1");
                }

                localBundle.putString("from", "series");
                localBundle.putString("carName", mInfo.getName());
                localBundle.putString("seriesName", mInfo.getName());

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(localBundle);
                intent.setClass(mContext, GCP_AskPrice.class);
                // Started from the fragment, so the result is delivered to the fragment rather
                // than to the activity.
                mFragment.startActivityForResult(intent,
                        2355);
                break;
            case R.id.btn_info_car_series:
                //基本参数
            	List<SubSeries> subSeries = mInfo.getSubSeries();
            	// Does nothing when the series has no sub-series; otherwise the whole sub-series
            	// list goes to the parameters screen as a Serializable extra, with type 1.
            	if(subSeries != null && subSeries.size() > 0) {
            		Bundle args = new Bundle();
                    args.putInt("type", 1);
                    args.putSerializable("data", (Serializable) subSeries);
                    Intent parametIntent = new Intent(mContext, GCP_CarParametActivity.class);
                    parametIntent.putExtras(args);
                    mContext.startActivity(parametIntent);
            	}
                
                break;
            case R.id.plusBtn: {
                // The tag set in getAmazingView is the adapter position, so getItem shifts it down
                // by one into mCarList.
                int carsPos = (Integer) v.getTag();
                Cars cars = (Cars) this.getItem(carsPos);
                StatService.onEvent(mContext, resources
                        .getString(R.string.chexitianjiaduibi), resources
                        .getString(R.string.chexitianjiaduibi_desc));
                MobclickAgent.onEvent(mContext, resources
                        .getString(R.string.chexitianjiaduibi), resources
                        .getString(R.string.chexitianjiaduibi_desc));
                ContrastInfo contrastInfo = new ContrastInfo();
                contrastInfo.setCarId(cars.getId());
                contrastInfo.setSeriesId(String.valueOf(mFragment.getSeriesId()));
                contrastInfo.setSeriesImgUrl(mInfo.getImage());
                // The title joins the sub-series name and the car name, so section "A" with car
                // "X" gives "A X".
                contrastInfo.setCarTitle(getSections()[getSectionForPosition(carsPos)] + " " + cars.getName());
                contrastInfo.setSeriesName(mFragment.getSeriesName());

                // Status 3 is the only one that marks the button as added: it disables the button,
                // shows the new list size on the main badge and saves the list. Status 1 only
                // shows a message, and any other status gives no feedback.
                int status = CarContrastData.updataHistory(contrastInfo);
                if (status == 3) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.contrast_show_add), Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.list_item_contrast_c);
                    v.setClickable(false);
                    v.setFocusable(false);
                    MainActivity.bv_active.show();
                    MainActivity.bv_active.setText(String.valueOf(CarContrastData.contrastDataList.size()));
                    CarContrastData.saveNewStatic(mContext, true);
                } else if (status == 1) {
                    Toast.makeText(mContext,
                            mContext.getResources().getString(
                                    R.string.contrast_show_add6),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ll_conditionresult_carSeriesLayout:
                Bundle carBundle = new Bundle();
                // The tag holds the car id string set when the row was bound.
                carBundle.putString("carid", (String) v.getTag());
                carBundle.putString("seriesid",
                        String.valueOf(mFragment.getSeriesId()));
                carBundle.putString("seriesname", mFragment.getSeriesName());
                carBundle.putString("pagetype", "series");
                GCP_New_Car carFragment = new GCP_New_Car();
                carFragment.setArguments(carBundle);
                // Opens the single-car page as a new fragment, passing the car, the series and
                // "series" as the page type.
                mContext.dumpToNext(carFragment, "GCP_Car");
                break;
            default:
                break;
        }
    }

    private void initImageWidget() {
        // Created once per adapter; getImageWidgetHolder returns this same instance.
        this.mImageWidgetHolder = new ImageWidgetHolder(mContext, mFragment);
    }

    public ImageWidgetHolder getImageWidgetHolder() {
        return mImageWidgetHolder;
    }

    /**
     * 设置颜色
     *
     * @param view
     * @param imageView
     */
    private void initColors(GridView view, RecyclingImageView imageView) {
        // 调整大小，按照每行8个排
        int i = mInfo.getImgColorNum() / 8;
        int j = mInfo.getImgColorNum() % 8;
        if (j > 0) {
            i++;
        }
        RelativeLayout.LayoutParams gvLp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (gvLp == null) {
            gvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The height is rows × 25dp plus one common_size_10 gap between each pair of rows, so 2
        // rows give 2 × 25dp + 1 gap and 0 rows give height 0.
        int lineSpace;
        if (i == 0) {
            lineSpace = 0;
        } else {
            lineSpace = (i - 1) * (GCPApplication.getContext()
                    .getResources().getDimensionPixelOffset(R.dimen.common_size_10));
        }
        gvLp.height = CommUtils.dip2px(GCPApplication.getContext(), 25) * i
                + lineSpace;
        view.setLayoutParams(gvLp);
        // Grid taps land in onItemClick. A new ColorAdapter is built on each header build, so it
        // always reads the current mPicPos.
        view.setOnItemClickListener(this);
        ColorAdapter colorAdapter = new ColorAdapter(mInfo.getColors());
        view.setAdapter(colorAdapter);
        ViewGroup.LayoutParams gpLp = imageView.getLayoutParams();
        if (gpLp == null) {
            gpLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The image size is overridden only when exactly a width and a height were passed (the
        // four-argument constructor); otherwise the image loads at the image fetcher's own size.
        int[] imageSize = {-1, -1};
        if (mImageParams != null && mImageParams.length == 2) {
            gpLp.width = mImageParams[0];
            gpLp.height = mImageParams[1];
            imageSize = mImageParams;
        }
        imageView.setLayoutParams(gpLp);

        List<ImgColor> colors = mInfo.getColors();
        // The grid is hidden when the series has no colors.
        if (colors != null && colors.size() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // The series' big image is loaded while mBigImgUrl is still null or no color is selected.
        // After that, mBigImgUrl follows the selected color's picture.
        if (mBigImgUrl == null || mPicPos == -1) {
            mBigImgUrl = mInfo.getBigImgUrl();
            mContext.getImageFetcher().loadImage(this.mBigImgUrl, imageView, imageSize[0], imageSize[1]);
        } else {
            if (colors != null && colors.size() > 0) {
                int pos = 0;
                if (mPicPos != -1) {
                    pos = mPicPos;
                }
                String url = colors.get(pos).getImgUrl();
                mBigImgUrl = url;
                mContext.getImageFetcher().loadImage(this.mBigImgUrl, imageView, imageSize[0], imageSize[1]);
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Stores the picked index and refreshes the whole list; rebuilding the header re-runs
        // initColors, which loads that color's picture and moves the selection border.
        mPicPos = position;
        this.notifyDataSetChanged();
    }

    /**
     * Grid adapter for the color swatches; it reads the outer mPicPos to decide which swatch gets
     * the selection border.
     */
    private class ColorAdapter extends BaseAdapter {

        private List<ImgColor> mColors;

        public ColorAdapter(List<ImgColor> colors) {
            mColors = colors;
        }

        @Override
        public int getCount() {
            return mColors.size();
        }

        @Override
        public Object getItem(int position) {
            return mColors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImgColor color = (ImgColor) getItem(position);
            View colorView;
            if (convertView == null) {
                colorView = mContext.getLayoutInflater().inflate(
                        R.layout.car_series_color_item, null);
                // The view is its own tag, so a recycled view is reused as is.
                colorView.setTag(colorView);
            } else {
                colorView = (View) convertView.getTag();
            }
            ImageView colorImage = (ImageView) colorView
                    .findViewById(R.id.iv_color_item_car_series);
            // The swatch is fully opaque, built from the color's red, green and blue parts.
            int argb = Color.argb(255, color.getRed(), color.getGreen(), color
                    .getBlue());
            ColorDrawable drawable = new ColorDrawable(argb);
            colorImage.setImageDrawable(drawable);
            // The border shows only on the selected swatch and is hidden on all others, including
            // reused views.
            if (mPicPos == position) {
                colorView
                        .findViewById(R.id.iv_border_color_item_car_series)
                        .setVisibility(View.VISIBLE);
            } else {
                colorView
                        .findViewById(R.id.iv_border_color_item_car_series)
                        .setVisibility(View.INVISIBLE);
            }
            return colorView;
        }

    }


    /**
     * Measures a row that has not been laid out yet, so getMeasuredHeight is valid afterwards.
     * Missing params become full width and wrap content.
     */
    public static void measureRelativeLayout(RelativeLayout child) {
        AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
        if (p == null) {
            p = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(p);
        }

        // With a parent size of 0 and no padding, a fixed width is measured exactly and any other
        // width is measured without a bound.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is exact; otherwise the height is unbounded, which yields
        // the content's natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Views of one freshly inflated header. The holder is not stored on the view, so it lives only
     * for one getAmazingView call.
     */
    private class HeaderHolder {
        TouchHighLightImageView ivMask;
        TextView tvImgCount;
        TextView tvBrand;
        TextView tvLevel;
        Button btnAskPrice;
        Button btnRemindMe;
        Button btnParams;
        View btnView;
        RecyclingImageView ivSeries;
        GridView gridView;
    }

    /**
     * Views of one car row, stored as the row's tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        View section;
        TextView tvSection;
        View item;
        TextView tvCarLevel;
        TextView tvCarName;
        ImageView btnAdd;
        TextView tvCarPrice;
    }
}
