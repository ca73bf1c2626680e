/*
 * Shows the result screen after a price inquiry: a header message and a list of competing car
 * models, each with a one-tap button to send the same inquiry for that model. onCreate reads the
 * launch extras first, because both initView and initHeadView choose their text from mPageType and
 * title_type. It then builds the image fetcher and the views, and only then starts
 * GetCompeteCarTask with this activity and the "from" value. Both back routes, the header button
 * and the button under the last row, finish with result code 2352 and a "type" extra telling the
 * caller which one was pressed.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.CompeteMode;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.task.CarAskPriceResultTask;
import com.dorrorel.gcp.task.GetCompeteCarTask;

import java.util.List;

/**
 * Ask price result page
 * 
 */

public class CarAskPriceResultActivity extends BaseFragmentActivity implements OnClickListener {
	public List<CompeteMode> competeModeList;
	private GetCompeteCarTask competeCarTask;
	public ListView competeLinearLayout;
	public LinearLayout mLlCompeteLayout;
	public LinearLayout mLlMsgLayout;
	public ProgressBar mPb;
	public CompeteAdapter competeAdapter;;
	public ImageCache.ImageCacheParams cacheParams;
	/**
	 * Taken from the "from" extra and passed unchanged to GetCompeteCarTask.
	 */
	public String type = "";
	/**
	 * Taken from the "pagetype" extra and compared with CUXIAO, SHAJIA and TEHUI to pick the
	 * title, header and button texts.
	 */
	public String mPageType = "";
	public static final String TAG = "com.dorrorel.gcp.ui.CarAskPriceResultActivity";
	private ImageHttpFetcher mImageFetcher;
	public GCP_JsonCacheUtils mJsonCache;
	public SharedPreferences xcarLoginData;

	public static final String CUXIAO = "cuxiao";
	public static final String SHAJIA = "shajia";
	public static final String TEHUI = "tehui";

	// 说明文字
	private TextView mShuoMing;
	public String id = "";
	public String name = "";
	public String phone = "";
	public String seriesName = "";
	
	/**
	 * When this is "3", it overrides the page-type title in initHeadView.
	 */
	private String title_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView; window features cannot be requested
		// once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_ask_price_result);
		// 数据全局缓存实例化
		mJsonCache = new GCP_JsonCacheUtils(this);
		xcarLoginData = getSharedPreferences("xcarLoginXML", MODE_PRIVATE);

		// Image cache settings under the name "coll_img", with 0.06 passed as the memory cache
		// share.
		cacheParams = new ImageCache.ImageCacheParams(this, "coll_img");
		cacheParams.setMemCacheSizePercent(0.06F);

		// Thumbnails are decoded to the same dimension resources that CollectionActivity uses.
		int mImageWidth = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapwidth);

		int mImageHeight = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapheight);

		mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		// Without extras, the string fields keep their "" defaults and title_type stays null.
		if (getIntent().getExtras() != null) {
			mPageType = getIntent().getExtras().getString("pagetype");
			type = getIntent().getExtras().getString("from");
			id = getIntent().getExtras().getString("id");
			name = getIntent().getExtras().getString("name");
			phone = getIntent().getExtras().getString("phone");
			title_type = getIntent().getExtras().getString("title_type");
			seriesName = getIntent().getExtras().getString("seriesName");
		}
		initView();
		initHeadView();

		// Started last, so the list view, its header and the image fetcher all exist before the
		// task runs.
		competeCarTask = new GetCompeteCarTask(CarAskPriceResultActivity.this, type);
		competeCarTask.execute();
	}

	private void initView() {
		competeLinearLayout = (ListView) findViewById(R.id.ll_intersted_layout);
		mPb = (ProgressBar) findViewById(R.id.progressBar_compete);
		mLlCompeteLayout = (LinearLayout) findViewById(R.id.ll_compete_layout);
		// The header is inflated without a parent and added as a list header, so it scrolls with
		// the rows.
		View headerView = LayoutInflater.from(CarAskPriceResultActivity.this).inflate(R.layout.car_ask_price_result_header, null);

		mShuoMing = (TextView) headerView.findViewById(R.id.tv_wen_cuxiao_result_msg1);
		TextView mShuoMing2 = (TextView) headerView.findViewById(R.id.tv_wen_cuxiao_result_msg2);
		mLlMsgLayout = (LinearLayout) headerView.findViewById(R.id.ll_wen_cuxiao_result_msg_layout);

		// For TEHUI or any other page type, both header texts keep the text set in the layout.
		if (mPageType.equals(CUXIAO)) {
			mShuoMing.setText("经销商将在近日告知您优惠促销信息，请您保持手机畅通。");
			mShuoMing2.setText("问过该车的人还问过");
		} else if (mPageType.equals(SHAJIA)) {
			mShuoMing.setText("您的求杀价申请已经提交，此车推出特惠活动后，我们会马上通知您。");
			mShuoMing2.setText("求过该车的人还求过");
		}
		// On older Android versions a header view must be added before the list's adapter is set.
		competeLinearLayout.addHeaderView(headerView);
	}

	private void initHeadView() {
		// The right header button is hidden and made non-clickable; only the left one is wired to
		// onClick.
		View btnBack = findViewById(R.id.btn_header_right);
		btnBack.setVisibility(View.INVISIBLE);
		btnBack.setClickable(false);

		View btnLeftBack = findViewById(R.id.btn_header_left);
		btnLeftBack.setOnClickListener(this);

		TextView head_name = (TextView) findViewById(R.id.tv_header_name);

		// A title_type of "3" wins; null, empty or any other value falls back to the page type,
		// and an unknown page type keeps the layout's title.
		if(title_type != null && !"".equals(title_type) && title_type.equals("3")){
			head_name.setText("直接问价");
		}else{
			if (mPageType.equals(CUXIAO)) {
				head_name.setText("问促销价");
			} else if (mPageType.equals(SHAJIA)) {
				head_name.setText("求杀价");
			} else if (mPageType.equals(TEHUI)) {
				head_name.setText("获得优惠");
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			// 返回上层页面并带回点击类型
			Intent intent = new Intent();
			intent.putExtra("type", "mBtnBack");
			// The caller tells this back button apart from the last-row one by "type": "mBtnBack"
			// here, "mBtnBackLast" there.
			setResult(2352, intent);

			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds CompeteMode items to recycled rows; each row's button look is set from the item's show
	 * state.
	 */
	public class CompeteAdapter extends BaseAdapter {

		private List<CompeteMode> list;
		/**
		 * When 0, every row's root layout is hidden, though the rows themselves are still created.
		 */
		private int isDataNull;

		public CompeteAdapter(List<CompeteMode> rentMode, int isDataNull) {
			list = rentMode;
			this.isDataNull = isDataNull;
		}

		public List<CompeteMode> getList() {
			return list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public String getId(int position) {
			return list.get(position).getsId();
		}

		@Override
		public long getItemId(int position) {
			// Parses the string id, so a non-numeric sId throws NumberFormatException.
			return Long.valueOf(list.get(position).getsId());
		}

		public void setList(List<CompeteMode> list) {
			this.list = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder viewHolder;

			// A new row is inflated and its subviews cached in a ViewHolder tag; a recycled row
			// reuses the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(CarAskPriceResultActivity.this).inflate(R.layout.car_ask_price_result_list, null);

				viewHolder = new ViewHolder();

				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.result_list_title);
				viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.result_list_price);
				viewHolder.tvYouhui = (TextView) convertView.findViewById(R.id.result_list_youhui);
				viewHolder.tvNavigation = (TextView) convertView.findViewById(R.id.tv_result_list_navigation);
				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.result_list_icon);
				viewHolder.btnAskPrice = (Button) convertView.findViewById(R.id.btn_result_list_ask_price);
				viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_result_list_layout);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.result_list_progress);
				viewHolder.mBtnBackLast = (Button) convertView.findViewById(R.id.btnBackLast);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Every branch below sets visibility, text, colour, background and enabled state
			// again, because a recycled row still carries the previous item's settings.
			if (isDataNull == 0) {
				viewHolder.rootLayout.setVisibility(View.GONE);
			} else {
				viewHolder.rootLayout.setVisibility(View.VISIBLE);
			}
			final CompeteMode competeMode = list.get(position);
			viewHolder.tvTitle.setText(competeMode.getsName());
			// show 0 and any value other than 1 or 2 leave the button active; 1 shows the spinner
			// with a disabled, blank button; 2 shows grey "success" text on a disabled button.
			boolean priceIsNull = competeMode.getShow() == 0;
			// 0表示被允许状态，点击后会请求网络
			if (priceIsNull) {
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				if (mPageType.equals(CUXIAO)) {
					viewHolder.btnAskPrice.setText("一键\n问价");
				} else if (mPageType.equals(SHAJIA)) {
					viewHolder.btnAskPrice.setText("一键\n求杀价");
				} else if (mPageType.equalsIgnoreCase(TEHUI)) {
					viewHolder.btnAskPrice.setText("一键\n问价");
				}
				viewHolder.btnAskPrice.setTextColor(getResources().getColor(R.color.color_ffffff));
				viewHolder.btnAskPrice.setFocusable(true);
				viewHolder.btnAskPrice.setClickable(true);
				viewHolder.btnAskPrice.setEnabled(true);
				viewHolder.btnAskPrice.setBackgroundResource(R.drawable.btn_ask_price_result_list_selector);
				// 1表示请求状态，正在进行网络请求，转菊花
			} else if (competeMode.getShow() == 1) {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.btnAskPrice.setText("");
				viewHolder.btnAskPrice.setTextColor(getResources().getColor(R.color.color_ffffff));
				viewHolder.btnAskPrice.setBackgroundResource(R.drawable.btn_ask_price_result_list_selector);
				viewHolder.btnAskPrice.setFocusable(false);
				viewHolder.btnAskPrice.setClickable(false);
				viewHolder.btnAskPrice.setEnabled(false);
				// 2表示成功状态
			} else if (competeMode.getShow() == 2) {
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				if (mPageType.equals(CUXIAO)) {
					viewHolder.btnAskPrice.setText("问价\n成功");
				} else if (mPageType.equals(SHAJIA)) {
					viewHolder.btnAskPrice.setText("求杀价\n成功");
				} else if (mPageType.equalsIgnoreCase(TEHUI)) {
					viewHolder.btnAskPrice.setText("问价\n成功");
				}
				viewHolder.btnAskPrice.setTextColor(getResources().getColor(R.color.color_gray));
				viewHolder.btnAskPrice.setBackgroundResource(R.drawable.one_c);
				viewHolder.btnAskPrice.setFocusable(false);
				viewHolder.btnAskPrice.setClickable(false);
				viewHolder.btnAskPrice.setEnabled(false);
			}else {
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				if (mPageType.equals(CUXIAO)) {
					viewHolder.btnAskPrice.setText("一键\n问价");
				} else if (mPageType.equals(SHAJIA)) {
					viewHolder.btnAskPrice.setText("一键\n求杀价");
				} else if (mPageType.equalsIgnoreCase(TEHUI)) {
					viewHolder.btnAskPrice.setText("一键\n问价");
				}
				viewHolder.btnAskPrice.setTextColor(getResources().getColor(R.color.color_ffffff));
				viewHolder.btnAskPrice.setBackgroundResource(R.drawable.btn_ask_price_result_list_selector);
				viewHolder.btnAskPrice.setFocusable(true);
				viewHolder.btnAskPrice.setClickable(true);
				viewHolder.btnAskPrice.setEnabled(true);
			}
			// Only the first item of a group shows the navigation heading, e.g. seriesName "X"
			// with "sameBrand" gives "与X同品牌".
			if (competeMode.isFirstData()) {
				viewHolder.tvNavigation.setVisibility(View.VISIBLE);
				if (competeMode.getsNavigationName().equalsIgnoreCase("sameBrand")) {
					viewHolder.tvNavigation.setText("与" + seriesName + "同品牌");
				} else if (competeMode.getsNavigationName().equalsIgnoreCase("sameLevel")) {
					viewHolder.tvNavigation.setText("与" + seriesName + "同级别");
				} else if (competeMode.getsNavigationName().equalsIgnoreCase("sameStyle")) {
					viewHolder.tvNavigation.setText("与" + seriesName + "同风格");
				}
			} else {
				viewHolder.tvNavigation.setVisibility(View.GONE);
			}
			// The extra back button appears only under the row at the last list position.
			if (position == list.size() - 1) {
				viewHolder.mBtnBackLast.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mBtnBackLast.setVisibility(View.GONE);
			}
			String priceTemp = "";
			// A price such as "12.5万" is split at its last 万: "12.5" goes in the teal colour and "
			// 万" in dark grey. Other prices are wrapped whole in the teal colour. Colours are
			// inserted as the integer the colour resource returns.
			if (competeMode.getsPrice().contains("万")) {
				priceTemp = "<font color= '" + getResources().getColor(R.color.color_00aead) + "'>"
						+ competeMode.getsPrice().substring(0, competeMode.getsPrice().lastIndexOf("万")) + "</font>"
						+ "<font color= '" + getResources().getColor(R.color.color_darkgray) + "'> 万</font>";
			} else {
				priceTemp = "<font color= '" + getResources().getColor(R.color.color_00aead) + "'>" + competeMode.getsPrice() + "</font>";
			}
			viewHolder.tvPrice.setText(Html.fromHtml(priceTemp));
			// The discount line is hidden for "暂无报价" or a discount of 0; a discount of 5000 shows
			// "(最高优惠5000元)".
			if (competeMode.getsPrice().equalsIgnoreCase("暂无报价")) {
				viewHolder.tvYouhui.setVisibility(View.GONE);
			}else{
				if(competeMode.getiDiscountPrice() == 0){
					viewHolder.tvYouhui.setVisibility(View.GONE);
				}else{
					viewHolder.tvYouhui.setText("(最高优惠" + competeMode.getiDiscountPrice() + "元)");
					viewHolder.tvYouhui.setVisibility(View.VISIBLE);
				}
			}
			mImageFetcher.loadImage(competeMode.getsImgUrl(), viewHolder.ivIcon);
			// A new listener is set on each bind so that it captures this row's model and
			// position. It logs one event to both analytics services, then starts
			// CarAskPriceResultTask with the model id, page type and row position.
			viewHolder.btnAskPrice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StatService.onEvent(CarAskPriceResultActivity.this, getResources().getString(R.string.yijianwencuxiaojia),
							getResources().getString(R.string.yijianwencuxiaojia_desc));
					MobclickAgent.onEvent(CarAskPriceResultActivity.this, getResources().getString(R.string.yijianwencuxiaojia),
							getResources().getString(R.string.yijianwencuxiaojia_desc));
					new CarAskPriceResultTask(CarAskPriceResultActivity.this, competeMode.getsId(), mPageType, position).execute("https://dealer.carportal.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1");
				}
			});
			
			// Finishes with result 2352 and type "mBtnBackLast".
			viewHolder.mBtnBackLast.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("type", "mBtnBackLast");
					setResult(2352, intent);

					CarAskPriceResultActivity.this.finish();
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's subview lookups so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public TextView tvTitle;
			public TextView tvPrice;
			public TextView tvYouhui;
			public TextView tvNavigation;
			public Button mBtnBackLast;
			public ImageView ivIcon;
			public Button btnAskPrice;
			public RelativeLayout rootLayout;
			public ProgressBar progressBar;

		}

	}

	/**
	 * Returns the fetcher built in onCreate, which the adapter also uses to load row images.
	 */
	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	public String getTAG() {
		return TAG;
	}
}
