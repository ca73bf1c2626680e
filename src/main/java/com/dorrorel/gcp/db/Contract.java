package com.dorrorel.gcp.db;

import android.provider.BaseColumns;

/**
 * Defines the database tables and columns for the application.
 */
public class Contract {

	/**
	 * Table columns for the history of browsing cars.
	 */
	public static abstract class CarSeriesHistory implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_series_browse_history";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIMESTAMP = "timestamp";

		/**
		 * 车系ID
		 */
		public static final String COLUMN_SERIES_ID = "series_id";

		/**
		 * 车型名称
		 */
		public static final String COLUMN_SERIES_NAME = "series_name";

		/**
		 * 车图片url
		 */
		public static final String COLUMN_SERIES_IMAGE = "series_image";

		/**
		 * 车型价格范围
		 */
		public static final String COLUMN_SERIES_PRICE = "series_price";

	}

	/**
	 * Table columns for the history of browsing car.
	 */
	public static abstract class CarHistory implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_browse_history";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIMESTAMP = "timestamp";

		/**
		 * 车ID
		 */
		public static final String COLUMN_CAR_ID = "car_id";

		/**
		 * 车型名称
		 */
		public static final String COLUMN_CAR_NAME = "car_name";

		/**
		 * 车图片url
		 */
		public static final String COLUMN_IMAGE = "image";

		/**
		 * 车型价格范围
		 */
		public static final String COLUMN_PRICE = "car_price";

		/**
		 * 车价格类型
		 */
		public static final String COLUMN_PRICE_TYPE = "price_type";

		/**
		 * 车系ID
		 */
		public static final String COLUMN_SERIES_ID = "car_series_id";

	}

	/**
	 * Table columns for the history of searching cars.
	 */
	public static abstract class CarSearchHistory implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_search_history";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIME = "time";

		/**
		 * 车系ID
		 */
		public static final String COLUMN_SERIES_ID = "series_id";

		/**
		 * 车型名称
		 */
		public static final String COLUMN_SERIES_NAME = "series_name";

	}

	/**
	 * 车对比
	 */
	public static abstract class Compare implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_compare";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIME = "time";

		/**
		 * 车的id
		 */
		public static final String COLUMN_NAME = "car_name";

		/**
		 * 是否选中
		 */
		public static final String COLUMN_CHECKED = "checked";

	}

	/**
	 * 优惠活动列表每一项数据的model
	 */
	public static abstract class CarDiscountInfo implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_discount";

		/**
		 * Record time for the discount entry; same column name as the browse-history tables.
		 */
		public static final String COLUMN_TIMESTAMP = "timestamp";

		/**
		 * 车系ID
		 */
		public static final String COLUMN_SELECT_SERIES_ID = "select_series_id";

		/**
		 * 活动ID
		 */
		public static final String COLUMN_SALE_ID = "sale_id";

		/**
		 * 活动标题
		 */
		public static final String COLUMN_SALE_TITLE = "sale_title";

		/**
		 * 活动宣传图
		 */
		public static final String COLUMN_SALE_PIC = "sale_pic";

		/**
		 * 活动地址
		 */
		public static final String COLUMN_EVENT_ADDRESS = "event_address";

		/**
		 * 跳转链接
		 */
		public static final String COLUMN_WEB_LINK = "web_link";

		/**
		 * 活动结束天数
		 */
		public static final String COLUMN_END_DATE = "end_date";

		/**
		 * 报名人数
		 */
		public static final String COLUMN_NUMBER = "number";

		/**
		 * 发布经销商数量
		 */
		public static final String COLUMN_DEALER_HIDDEN_NUM = "dealer_hidden_num";

		/**
		 * 当前时间
		 */
		public static final String COLUMN_NOW_DATE = "now_date";

		/**
		 * Extra data for the discount entry, kept as a single column.
		 */
		public static final String COLUMN_EXT = "ext";

		/**
		 * 活动时间
		 */
		public static final String COLUMN_EVENT_TIME = "event_time";

		/**
		 * 活动星期
		 */
		public static final String COLUMN_EVENT_TIME_WEEK = "event_time_week";

		/**
		 * The columns from here on hold activity terms, sign-up details and location, stored
		 * beside each discount entry.
		 */
		public static final String COLUMN_AGREEMENT = "agreement";

		public static final String COLUMN_INTRO = "intro";

		public static final String COLUMN_STATEMENT = "statement";

		public static final String COLUMN_USER_NAME = "user_name";

		public static final String COLUMN_USER_PHONE = "user_phone";

		public static final String COLUMN_SELECT_CAR = "select_car";

		public static final String COLUMN_CITY_ID = "city_id";

		public static final String COLUMN_TELEPHONE = "telephone";

		/**
		 * Latitude and longitude are kept in separate columns and must be read together to place
		 * the event.
		 */
		public static final String COLUMN_EVENT_LATITUDE = "event_latitude";

		public static final String COLUMN_EVENT_LONGITUDE = "event_longitude";
	}

	/**
	 * Table columns for the city table
	 *
	 */
	public static abstract class City implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "cities";

		/**
		 * The city name information column.
		 */
		public static final String COLUMN_CITY_NAME = "city_name";

		/**
		 * The city name (simplify spell) information column.
		 */
		public static final String COLUMN_CITY_NAME_SIMPLIFIED_SPELL = "city_name_simplified";

		/**
		 * The city name (full spell) information column.
		 */
		public static final String COLUMN_CITY_NAME_FULL_SPELL = "city_name_full";

		/**
		 * The city id column.
		 */
		public static final String COLUMN_CITY_ID = "city_id";

		/**
		 * The area column.
		 */
		public static final String COLUMN_AREA = "area";

		/**
		 * The letter column.
		 */
		public static final String COLUMN_LETTER = "letter";

		/**
		 * The province column.
		 */
		public static final String COLUMN_PROVINCE = "province";

		/**
		 * The province id column.
		 */
		public static final String COLUMN_PROVINCE_ID = "province_id";

	}

	/**
	 * Table columns for the area letter list.
	 */
	public static abstract class Area implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "area_letter";

		/**
		 * The area letter information column.
		 */
		public static final String COLUMN_LETTER = "letter";
	}

	/**
	 * Table columns for the search results of car.
	 */
	public static abstract class CarSearch implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "car_search";

		/**
		 * The brand id.
		 */
		public static final String COLUMN_BRAND_ID = "brand_id";

		/**
		 * The name of car's brand.
		 */
		public static final String COLUMN_BRAND_NAME = "brand_name";

		/**
		 * The alias of car's brand.
		 */
		public static final String COLUMN_BRAND_ALIAS = "brand_alias";

		/**
		 * The breviary name of car's brand.
		 */
		public static final String COLUMN_BRAND_NAME_BREVIARY = "brand_name_breviary";

		/**
		 * The full name of car's brand.
		 */
		public static final String COLUMN_BRAND_NAME_ALL = "brand_name_all";

		/**
		 * The sub-brand id.
		 */
		public static final String COLUMN_SUB_BRAND_ID = "sub_brand_id";

		/**
		 * The name of car's sub-brand.
		 */
		public static final String COLUMN_SUB_BRAND_NAME = "sub_brand_name";

		/**
		 * The breviary name of car's sub-brand.
		 */
		public static final String COLUMN_SUB_BRAND_NAME_BREVIARY = "sub_brand_name_breviary";

		/**
		 * The full name of car's sub-brand.
		 */
		public static final String COLUMN_SUB_BRAND_NAME_ALL = "sub_brand_name_all";

		/**
		 * The series id.
		 */
		public static final String COLUMN_SERIES_ID = "series_id";

		/**
		 * The name of car's series.
		 */
		public static final String COLUMN_SERIES_NAME = "series_name";

		/**
		 * The breviary name of car's series.
		 */
		public static final String COLUMN_SERIES_NAME_BREVIARY = "series_name_breviary";

		/**
		 * The full name of car's series.
		 */
		public static final String COLUMN_SERIES_NAME_ALL = "series_name_all";

		/**
		 * The alias of car's series.
		 */
		public static final String COLUMN_SERIES_ALIAS = "series_alias";

	}

	/**
	 * Table columns for the history of browsing forum's post.
	 */
	public static abstract class ForumHistory implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "forum_browse_history";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIMESTAMP = "timestamp";

		/**
		 * 论坛名称
		 */
		public static final String COLUMN_FORUM_NAME = "forum_name";

		/**
		 * 主题帖种类
		 */
		public static final String COLUMN_POST_TYPE = "post_type";

		/**
		 * 主题帖 ID
		 */
		public static final String COLUMN_POST_ID = "post_id";

		/**
		 * 主题帖 详情链接
		 */
		public static final String COLUMN_POST_LINK = "post_link";

		/**
		 * 发贴人
		 */
		public static final String COLUMN_AUTHOR = "author";

		/**
		 * 主题帖标题
		 */
		public static final String COLUMN_POST_TITLE = "post_title";

		/**
		 * 是否有图片，int 类型，1 有图，0 无图
		 */
		public static final String COLUMN_HAS_IMAGE = "has_image";

		/**
		 * 跳到网页的使用链接
		 */
		public static final String COLUMN_WEB_LINK = "web_link";
	}

	/**
	 * Table columns for the history of browsing news.
	 */
	public static abstract class NewsHistory implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "news_browse_history";

		/**
		 * 日期，DATETIME 类型
		 */
		public static final String COLUMN_TIMESTAMP = "timestamp";

		/**
		 * 新闻id
		 */
		public static final String COLUMN_NEWS_ID = "news_id";

		/**
		 * 新闻描述
		 */
		public static final String COLUMN_NEWS_TITLE = "news_title";

		/**
		 * 新闻分类 id
		 */
		public static final String COLUMN_NEWS_CATEGORY = "news_category";

		/**
		 * 新闻发布时间
		 */
		public static final String COLUMN_NEWS_CREATE_TIME = "news_create_time";

		/**
		 * 新闻详情链接
		 */
		public static final String COLUMN_NEWS_LINK = "news_link";

		/**
		 * 新闻配图链接
		 */
		public static final String COLUMN_NEWS_IMAGE = "news_image";

		/**
		 * 跳到网页的新闻链接
		 */
		public static final String COLUMN_NEWS_WEB_LINK = "news_web_link";

	}

	/**
	 * Table columns for collected series whose price-reduction and red-dot flags are shown to the
	 * user.
	 */
	public static abstract class CollectPush implements BaseColumns {
		/**
		 * The table name to use for this collection of columns.
		 */
		public static final String TABLE_NAME = "collect_push";

		/**
		 * Column for identify series collect or series style collect.
		 */
		public static final String COLUMN_TYPE = "type";

		/**
		 * Column for city id.
		 */
		public static final String COLUMN_CITY_ID = "city_id";

		/**
		 * Column for series id.
		 */
		public static final String COLUMN_SERIES_ID = "series_id";

		/**
		 * Column for series name.
		 */
		public static final String COLUMN_SERIES_NAME = "series_name";

		/**
		 * Column for show price reduction or not..
		 */
		public static final String COLUMN_IS_SHOW_PRICE_REDUCTION = "is_show_price_reduction";

		/**
		 * Column for show red dot or not..
		 */
		public static final String COLUMN_IS_SHOW_RED_DOT = "is_show_red_dot";
	}
}
