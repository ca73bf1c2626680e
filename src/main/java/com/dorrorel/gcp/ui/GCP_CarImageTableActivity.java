/*
 * An Android screen that shows one car series' or one car model's images split across six tabs.
 * onCreate reads the series flag, series id, car id and starting tab from the launching Intent and
 * stores them in fields. iniTabHost builds the TabHost and its six tab labels. The current tab tag
 * is kept in the shared field type, and tab switches go through it: a label click or the initial
 * setup first writes type, then selects the tab. The TabHost listener then adds that tab's content
 * fragment once, passing along the Intent values, while freshView recolours the labels. A
 * configured ImageHttpFetcher is exposed through getImageFetcher, and two static helpers build the
 * image list query URLs.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

/**
 * @ClassName: GCP_CarImageTableActivity
 * @Description:展示车图库的表格
 */
public class GCP_CarImageTableActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Fully qualified class name, returned by getTAG as this screen's identifier.
     */
    public static final String TAG = "com.dorrorel.gcp.ui.GCP_CarImageTableActivity";

    /**
     * 是否是车系，false为车型
     */
    public static final String ISCARSERIES = "iscarseries";

    /**
     * Intent extra key for the car series id; the fragment argument bundles reuse the same literal
     * string "car_seriesID".
     */
    public static final String CARSERIESID = "car_seriesID";

    /**
     * Intent extra key for the car model id; also repeated literally as "carid" in each fragment
     * bundle.
     */
    public static final String CARID = "carid";

    /**
     * Intent extra key for the tab to open first, expected to be one of the tab tags "1" to "6".
     */
    public static final String TYPE = "type";

    /**
     * Tag of the currently selected tab. onClick writes it before switching tabs, and the tab
     * change listener only builds a fragment when the new tab id equals it.
     */
    private String type;

    /**
     * Copied from the Intent (false when the extra is absent) and passed unchanged into every tab
     * fragment's arguments.
     */
    private boolean isCarSeries;

    /**
     * Car model id from the Intent; null if the extra was not supplied. It is forwarded to each
     * fragment.
     */
    private String carId;

    /**
     * Car series id from the Intent; null if absent. It is forwarded to each fragment.
     */
    private String carSeriesId;

    //标题栏
    private TextView mTv_title;

    //返回按钮
    private Button mBtn_back;

    //选项卡标记
    private TabHost mTbHost;

    //tab的textview
    private TextView mV_tab1;

    /**
     * Labels for tabs 2 to 6. Like mV_tab1, they are bound in iniTabHost and recoloured in
     * freshView.
     */
    private TextView mV_tab2;

    private TextView mV_tab3;

    private TextView mV_tab4;

    private TextView mV_tab5;

    private TextView mV_tab6;

    //图片加载工具类
    private ImageHttpFetcher mImageFetcher;

    //缓存文件夹
    public static final String IMAGE_CACHE_DIR = "img_temp";

    /**
     * Base endpoint that getCarSerieMoreImageURL appends its seriesId and type query parameters
     * to.
     */
    private static final String CARSERIESURL = "http://mi.autoportal.example/interface/gcp/GetImgMoreBySeries.php";

    /**
     * Base endpoint that getCarMoreImageURL appends its carId and type query parameters to.
     */
    private static final String CARURL = "http://mi.autoportal.example/interface/gcp/GetImgMoreByModel.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcp_carimage_table);
        // The shared header has a right button; this screen hides it but keeps its space in the
        // layout.
        findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
        mTv_title = (TextView) findViewById(R.id.tv_header_name);
        mTv_title.setText(getString(R.string.gcp_carimg_title));
        mBtn_back = (Button) findViewById(R.id.btn_header_left);
        mBtn_back.setOnClickListener(this);

        // The small-image dimensions in pixels become the target size handed to the image fetcher.
        int height = getResources().getDimensionPixelSize(R.dimen.common_smallimage_height);
        int width = getResources().getDimensionPixelSize(R.dimen.common_smallimage_width);
        final ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        // Gives the in-memory image cache a size fraction of 0.1.
        cacheParams.setMemCacheSizePercent(0.1f);
        mImageFetcher = new ImageHttpFetcher(this, width, height);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        // Attaches the cache through the support fragment manager, so the fetcher must be fully
        // configured here before any tab fragment asks for it.
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

        // All tab setup happens inside this check, so without an Intent the tabs are never built
        // and the label fields stay null.
        Intent intent = getIntent();
        if (intent != null) {
            // A missing flag defaults to false, so the tabs load car model images unless the
            // caller says otherwise.
            isCarSeries = intent.getBooleanExtra(ISCARSERIES, false);
            carSeriesId = intent.getStringExtra(CARSERIESID);
            carId = intent.getStringExtra(CARID);
            type = intent.getStringExtra(TYPE);
            // Must run before the next two calls, because it assigns mTbHost and the six label
            // fields they use.
            iniTabHost();
            mTbHost.setCurrentTabByTag(type);
            // type comes straight from the Intent here; if the TYPE extra is missing it is null,
            // and freshView requires a non-null value.
            freshView(type);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only writes a log line to standard output; the other lifecycle overrides below just call
        // through to the superclass.
        System.out.println("小图的Activity，onResume()");

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 高亮当前选中的tab，其余恢复为未选中颜色
     */
    private void freshView(String type) {
        // Unselected tabs use the dark-gray text colour on a color_f1f1f1 background; the selected
        // tab uses white text on color_00aead.
        ColorStateList colorStateList = GCP_CarImageTableActivity.this.getResources().getColorStateList(R.color.color_darkgray);
        int checkColor_1 = GCP_CarImageTableActivity.this.getResources().getColor(R.color.color_00aead);
        int unCheckColor_1 = GCP_CarImageTableActivity.this.getResources().getColor(R.color.color_f1f1f1);
        ColorStateList colorStateListSelect = GCP_CarImageTableActivity.this.getResources().getColorStateList(R.color.color_ffffff);
        // type must be non-null. A value outside "1" to "6" matches no branch and leaves every
        // label colour as it was. Example: freshView("3") makes only mV_tab3 white on color_00aead
        // and resets the other five.
        if (type.equalsIgnoreCase("1")) {
            mV_tab1.setTextColor(colorStateListSelect);
            mV_tab1.setBackgroundColor(checkColor_1);
            mV_tab2.setTextColor(colorStateList);
            mV_tab2.setBackgroundColor(unCheckColor_1);
            mV_tab3.setTextColor(colorStateList);
            mV_tab3.setBackgroundColor(unCheckColor_1);
            mV_tab4.setTextColor(colorStateList);
            mV_tab4.setBackgroundColor(unCheckColor_1);
            mV_tab5.setTextColor(colorStateList);
            mV_tab5.setBackgroundColor(unCheckColor_1);
            mV_tab6.setTextColor(colorStateList);
            mV_tab6.setBackgroundColor(unCheckColor_1);
        } else if (type.equalsIgnoreCase("2")) {
            mV_tab1.setTextColor(colorStateList);
            mV_tab1.setBackgroundColor(unCheckColor_1);
            mV_tab2.setTextColor(colorStateListSelect);
            mV_tab2.setBackgroundColor(checkColor_1);
            mV_tab3.setTextColor(colorStateList);
            mV_tab3.setBackgroundColor(unCheckColor_1);
            mV_tab4.setTextColor(colorStateList);
            mV_tab4.setBackgroundColor(unCheckColor_1);
            mV_tab5.setTextColor(colorStateList);
            mV_tab5.setBackgroundColor(unCheckColor_1);
            mV_tab6.setTextColor(colorStateList);
            mV_tab6.setBackgroundColor(unCheckColor_1);
        } else if (type.equalsIgnoreCase("3")) {
            mV_tab1.setTextColor(colorStateList);
            mV_tab1.setBackgroundColor(unCheckColor_1);
            mV_tab2.setTextColor(colorStateList);
            mV_tab2.setBackgroundColor(unCheckColor_1);
            mV_tab3.setTextColor(colorStateListSelect);
            mV_tab3.setBackgroundColor(checkColor_1);
            mV_tab4.setTextColor(colorStateList);
            mV_tab4.setBackgroundColor(unCheckColor_1);
            mV_tab5.setTextColor(colorStateList);
            mV_tab5.setBackgroundColor(unCheckColor_1);
            mV_tab6.setTextColor(colorStateList);
            mV_tab6.setBackgroundColor(unCheckColor_1);
        } else if (type.equalsIgnoreCase("4")) {
            mV_tab1.setTextColor(colorStateList);
            mV_tab1.setBackgroundColor(unCheckColor_1);
            mV_tab2.setTextColor(colorStateList);
            mV_tab2.setBackgroundColor(unCheckColor_1);
            mV_tab3.setTextColor(colorStateList);
            mV_tab3.setBackgroundColor(unCheckColor_1);
            mV_tab4.setTextColor(colorStateListSelect);
            mV_tab4.setBackgroundColor(checkColor_1);
            mV_tab5.setTextColor(colorStateList);
            mV_tab5.setBackgroundColor(unCheckColor_1);
            mV_tab6.setTextColor(colorStateList);
            mV_tab6.setBackgroundColor(unCheckColor_1);
        } else if (type.equalsIgnoreCase("5")) {
            mV_tab1.setTextColor(colorStateList);
            mV_tab1.setBackgroundColor(unCheckColor_1);
            mV_tab2.setTextColor(colorStateList);
            mV_tab2.setBackgroundColor(unCheckColor_1);
            mV_tab3.setTextColor(colorStateList);
            mV_tab3.setBackgroundColor(unCheckColor_1);
            mV_tab4.setTextColor(colorStateList);
            mV_tab4.setBackgroundColor(unCheckColor_1);
            mV_tab5.setTextColor(colorStateListSelect);
            mV_tab5.setBackgroundColor(checkColor_1);
            mV_tab6.setTextColor(colorStateList);
            mV_tab6.setBackgroundColor(unCheckColor_1);
        } else if (type.equalsIgnoreCase("6")) {
            mV_tab1.setTextColor(colorStateList
            );
            mV_tab1.setBackgroundColor(unCheckColor_1);
            mV_tab2.setTextColor(colorStateList);
            mV_tab2.setBackgroundColor(unCheckColor_1);
            mV_tab3.setTextColor(colorStateList);
            mV_tab3.setBackgroundColor(unCheckColor_1);
            mV_tab4.setTextColor(colorStateList);
            mV_tab4.setBackgroundColor(unCheckColor_1);
            mV_tab5.setTextColor(colorStateList);
            mV_tab5.setBackgroundColor(unCheckColor_1);
            mV_tab6.setTextColor(colorStateListSelect);
            mV_tab6.setBackgroundColor(checkColor_1);
        }

    }

    @Override
    public void onClick(View v) {
        // The header's left button closes the screen; each of the six tab labels selects its own
        // tab.
        if (v.getId() == R.id.btn_header_left) {
            finish();
        } else if (v.getId() == R.id.v_carimage_1) {
            // type is set before setCurrentTabByTag so that the tab change listener, which
            // compares tabId with type, sees the new value and adds the fragment.
            type = "1";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        } else if (v.getId() == R.id.v_carimage_2) {
            type = "2";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        } else if (v.getId() == R.id.v_carimage_3) {
            type = "3";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        } else if (v.getId() == R.id.v_carimage_4) {
            type = "4";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        } else if (v.getId() == R.id.v_carimage_5) {
            type = "5";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        } else if (v.getId() == R.id.v_carimage_6) {
            type = "6";
            mTbHost.setCurrentTabByTag(type);
            freshView(type);
        }
    }

    /**
     * @return 图片分类类型
     */
    public String getType() {
        return type;
    }

    /**
     * 初始化选项卡及tab标题
     */
    public void iniTabHost() {
        // Looks up the TabHost from the layout; this method therefore has to run after
        // setContentView.
        mTbHost = (TabHost) findViewById(R.id.tabhost);
        mTbHost.setCurrentTabByTag(type);
        // setup() prepares the TabHost's tab widget and content frame, which must happen before
        // the addTab calls below.
        mTbHost.setup();
        /**
         * 切换监听
         */
        mTbHost.setOnTabChangedListener(new TabHost
                .OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Fragments are only created when the switch matches the stored type. Every path
                // in this class sets type before selecting a tab, so a change made some other way
                // adds nothing.
                if (tabId.equals(type)) {
                    FragmentTransaction ft = GCP_CarImageTableActivity.this.getSupportFragmentManager()
                            .beginTransaction();
                    if (tabId.equals("1")) {
                        // A fragment is added only if none with this tag exists yet, so returning
                        // to a tab reuses its existing fragment instead of stacking another one.
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("1") == null) {
                            GCP_CarImgTabContentFragment imgFragment1 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei = new Bundle();
                            bundlei.putBoolean("iscarseries", isCarSeries);
                            bundlei.putString("car_seriesID", carSeriesId);
                            bundlei.putString("carid", carId);
                            bundlei.putString("type", "1");
                            imgFragment1.setArguments(bundlei);
                            // Each fragment goes into the same container view that tab "1" uses as
                            // its content, and is tagged with the tab id so the lookup above can
                            // find it.
                            ft.add(R.id.liner1, imgFragment1, "1");
                        }

                    } else if (tabId.equals("2")) {
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("2") == null) {
                            GCP_CarImgTabContentFragment imgFragment2 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei2 = new Bundle();
                            bundlei2.putBoolean("iscarseries", isCarSeries);
                            bundlei2.putString("car_seriesID", carSeriesId);
                            bundlei2.putString("carid", carId);
                            bundlei2.putString("type", "2");
                            imgFragment2.setArguments(bundlei2);
                            ft.add(R.id.liner2, imgFragment2, "2");
                        }

                    } else if (tabId.equals("3")) {
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("3") == null) {
                            GCP_CarImgTabContentFragment imgFragment3 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei3 = new Bundle();
                            bundlei3.putBoolean("iscarseries", isCarSeries);
                            bundlei3.putString("car_seriesID", carSeriesId);
                            bundlei3.putString("carid", carId);
                            bundlei3.putString("type", "3");
                            imgFragment3.setArguments(bundlei3);
                            ft.add(R.id.liner3, imgFragment3, "3");
                        }

                    } else if (tabId.equals("4")) {
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("4") == null) {
                            GCP_CarImgTabContentFragment imgFragment4 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei4 = new Bundle();
                            bundlei4.putBoolean("iscarseries", isCarSeries);
                            bundlei4.putString("car_seriesID", carSeriesId);
                            bundlei4.putString("carid", carId);
                            bundlei4.putString("type", "4");
                            imgFragment4.setArguments(bundlei4);
                            ft.add(R.id.liner4, imgFragment4, "4");
                        }

                    } else if (tabId.equals("5")) {
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("5") == null) {

                            GCP_CarImgTabContentFragment imgFragment5 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei5 = new Bundle();
                            bundlei5.putBoolean("iscarseries", isCarSeries);
                            bundlei5.putString("car_seriesID", carSeriesId);
                            bundlei5.putString("carid", carId);
                            bundlei5.putString("type", "6");
                            imgFragment5.setArguments(bundlei5);
                            ft.add(R.id.liner5, imgFragment5, "5");
                        }
                    } else if (tabId.equals("6")) {
                        if (GCP_CarImageTableActivity.this.getSupportFragmentManager()
                                .findFragmentByTag("6") == null) {
                            GCP_CarImgTabContentFragment imgFragment6 =
                                    new GCP_CarImgTabContentFragment();
                            Bundle bundlei6 = new Bundle();
                            bundlei6.putBoolean("iscarseries", isCarSeries);
                            bundlei6.putString("car_seriesID", carSeriesId);
                            bundlei6.putString("carid", carId);
                            bundlei6.putString("type", "5");
                            imgFragment6.setArguments(bundlei6);
                            ft.add(R.id.liner6, imgFragment6, "6");
                        }
                    }
                    // Commits the transaction even when no fragment was added, in which case it
                    // contains no operations.
                    ft.commit();
                }
            }
        });
        // Tab tags "1" to "6" are the values that type, the fragment tags and freshView all
        // compare against. Each tab's content is an existing layout view, liner1 to liner6.
        TabHost.TabSpec tabSpec1 = mTbHost.newTabSpec("1");
        tabSpec1.setIndicator("1");
        tabSpec1.setContent(R.id.liner1);
        mTbHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = mTbHost.newTabSpec("2");
        tabSpec2.setIndicator("2");
        tabSpec2.setContent(R.id.liner2);
        mTbHost.addTab(tabSpec2);
        TabHost.TabSpec tabSpec3 = mTbHost.newTabSpec("3");
        tabSpec3.setIndicator("3");
        tabSpec3.setContent(R.id.liner3);
        mTbHost.addTab(tabSpec3);
        TabHost.TabSpec tabSpec4 = mTbHost.newTabSpec("4");
        tabSpec4.setIndicator("4");
        tabSpec4.setContent(R.id.liner4);
        mTbHost.addTab(tabSpec4);
        TabHost.TabSpec tabSpec5 = mTbHost.newTabSpec("5");
        tabSpec5.setIndicator("5");
        tabSpec5.setContent(R.id.liner5);
        mTbHost.addTab(tabSpec5);
        TabHost.TabSpec tabSpec6 = mTbHost.newTabSpec("6");
        tabSpec6.setIndicator("6");
        tabSpec6.setContent(R.id.liner6);
        mTbHost.addTab(tabSpec6);
        //名字
        mV_tab1 = (TextView) findViewById(R.id.v_carimage_1);
        mV_tab2 = (TextView) findViewById(R.id.v_carimage_2);
        mV_tab3 = (TextView) findViewById(R.id.v_carimage_3);
        mV_tab4 = (TextView) findViewById(R.id.v_carimage_4);
        mV_tab5 = (TextView) findViewById(R.id.v_carimage_5);
        mV_tab6 = (TextView) findViewById(R.id.v_carimage_6);
        //名字的显示
        mV_tab1.setText(R.string.car_img_tab_1);
        mV_tab2.setText(R.string.car_img_tab_2);
        mV_tab3.setText(R.string.car_img_tab_3);
        mV_tab4.setText(R.string.car_img_tab_4);
        mV_tab5.setText(R.string.car_img_tab_5);
        mV_tab6.setText(R.string.car_img_tab_6);
        // All six labels share this Activity's onClick, which tells them apart by view id.
        mV_tab1.setOnClickListener(this);
        mV_tab2.setOnClickListener(this);
        mV_tab3.setOnClickListener(this);
        mV_tab4.setOnClickListener(this);
        mV_tab5.setOnClickListener(this);
        mV_tab6.setOnClickListener(this);

    }


    /**
     * params seriesId
     * params type
     * return URL
     */
    public static String getCarSerieMoreImageURL(String seriesId, String type) {
        // Joins the base URL with two query parameters without encoding them. For example,
        // seriesId "12" and type "3" give CARSERIESURL + "?seriesId=12&type=3".
        return CARSERIESURL + "?" + "seriesId" + "=" + seriesId + "&" + "type" + "=" + type;
    }

    /**
     * Builds the model URL the same way. For example, carId "42" and type "1" give CARURL +
     * "?carId=42&type=1".
     */
    public static String getCarMoreImageURL(String carId, String type) {
        return CARURL + "?" + "carId" + "=" + carId + "&" + "type" + "=" + type;
    }

    @Override
    public ImageHttpFetcher getImageFetcher() {
        // Returns the fetcher configured in onCreate; it is null if called before onCreate has
        // run.
        return mImageFetcher;
    }

    @Override
    public String getTAG() {
        // Returns this class's fully qualified name as defined in TAG.
        return GCP_CarImageTableActivity.TAG;
    }

}
