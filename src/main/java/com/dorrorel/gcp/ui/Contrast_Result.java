/*
 * Shows a side-by-side spec comparison of two cars whose ids, titles, series and images arrive in
 * the fragment arguments. On the first visible start, and on tab taps or refresh, a
 * CarCompareResultTask downloads both cars' detail JSON off the UI thread. Back on the UI thread,
 * packagJsonData turns the parallel "config" arrays into titled sections of rows whose values are
 * joined as "car1_car2". Those sections live in SectionListViewData, one list shared by the
 * fragment, the task and SectionComposerAdapter, which flattens them into list positions with
 * pinned section headers. Each load clears that list, hides the results behind a progress bar and
 * locks the two tab buttons until a successful result unlocks them.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对比结果页面
 */
public class Contrast_Result extends BaseFragment implements View.OnClickListener
{
    /**
     * Log tag used by the task's Logger calls.
     */
    public static final String TAG = "Contrast_Result";
    /**
     * Request prefix for one car's details; getJson appends a car id to the end of it.
     */
    private static final String CAR_DETAIL_URL_JSON = "http://newcar.autoportal.example/auto/index.php?r=service/IphoneApi/GetCarDetailsNewById&carId=";
    public Button backBtn;
    public AmazingListView result_view;
    public View sectionHeadView;
    public ProgressBar progressBar;
    /**
     * Sections to display. Each Pair holds a header string (a title, optionally followed by "_"
     * and a legend) and its rows. The adapter is given this same list instance, so clearing or
     * filling it here changes what the adapter reports after a notify.
     */
    public List<Pair<String, List<SectionListViewComposer>>> SectionListViewData;
    public SectionComposerAdapter adapter;
    public String carId1;
    public String carId2;
    public String carTitle1;
    public String carTitle2;
    public String seriesId1;
    public String seriesId2;
    public String seriesImg1;
    public String seriesImg2;
    /**
     * Load currently running, or null; onDestroyView cancels it.
     */
    public CarCompareResultTask carCompareResultTask;
    /**
     * Set by onPostExecute: true when the adapter was just created and must be attached, false
     * when an existing adapter only needs a notify.
     */
    public boolean one_flag = true;// 用来判断是否第一次进来，第一次进来设置加载view
    /**
     * Tab state. It holds "differ" while the full list is selected and "all" while the
     * differences-only list is selected. Each tab button reloads only when this value says the
     * other tab is active, so tapping the selected tab does nothing.
     */
    private String canshuType = "differ";
    private ImageView mIvLine;
    private ImageView carImgA;
    private ImageView carImgB;
    private LinearLayout compareDiffer;
    private RelativeLayout carInfoALayout;
    private RelativeLayout carInfoBLayout;
    private TextView carTitleTextA;
    private TextView carTitleTextB;
    private LinearLayout compareAll;
    private RelativeLayout compareResultRoot;
    private TextView compareAll_text;
    private TextView compareDiffer_text;

    private String seriesName1 = "";
    private String seriesName2 = "";
    private LinearLayout compareLayout;
    private ImageView compareResultTitle;
    /**
     * Performs the network fetch of each car's JSON inside the task.
     */
    private GCP_JsonCacheUtils mJsonCache;
    private View mRefreshRl;
    private Button mRefreshBtn;
    private TextView mTvNoDiff;
    /**
     * Makes onStart start the automatic first load only once per fragment instance; reset in
     * onCreate.
     */
    private boolean isHasStart;

    /**
     * Image loader taken from the host activity; onCreateView uses it, so it must be set before
     * the view is built.
     */
    private ImageHttpFetcher mImageFetcher;
    
    /**
     * Host activity, set only when it is a BaseFragmentActivity and cleared in onDestroyView;
     * click handling, row inflation and result display all go through it.
     */
    private BaseFragmentActivity parentActivity = null;
    private LinearLayout ll_result_header;

    /**
     * Captures the host activity and its image fetcher when the host is a BaseFragmentActivity,
     * builds the JSON fetcher on that activity, and marks the first load as not yet started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 获取Fragment所在Activity。
        if (BaseFragmentActivity.class.isInstance(getActivity()))
        {
            parentActivity = (BaseFragmentActivity) getActivity();
            mImageFetcher = parentActivity.getImageFetcher();
        }
        mJsonCache = new GCP_JsonCacheUtils(parentActivity);
        isHasStart = false;

    }
    
    /**
     * Inflates the comparison layout, wires every clickable view to onClick, and fills the two car
     * headers from the arguments. It reads ten strings from getArguments(), so the caller must
     * supply a non-null bundle; a missing key simply becomes null. Nothing is fetched here;
     * onStart starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.contrast_fragment_result, container, false);
        if (BaseFragmentActivity.class.isInstance(getActivity()))
        {
            parentActivity = (BaseFragmentActivity) getActivity();
        }

        backBtn = (Button) v.findViewById(R.id.btn_header_left);
        View forwardBtn = v.findViewById(R.id.btn_header_right);

        // INVISIBLE rather than GONE, so the right header button keeps its space in the layout.
        forwardBtn.setVisibility(View.INVISIBLE);
        
        TextView center_title = (TextView) v.findViewById(R.id.tv_header_name);
        center_title.setText(R.string.contrast_result_title);

        backBtn.setOnClickListener(this);

        compareResultRoot = (RelativeLayout) v.findViewById(R.id.car_compare_result_rootLayout);
        compareLayout = (LinearLayout) v.findViewById(R.id.compareLayout);
        compareAll = (LinearLayout) v.findViewById(R.id.compareAll);
        compareDiffer = (LinearLayout) v.findViewById(R.id.compareDiffer);
        carInfoALayout = (RelativeLayout) v.findViewById(R.id.car_info_a);
        carInfoBLayout = (RelativeLayout) v.findViewById(R.id.car_info_b);
        carImgA = (ImageView) v.findViewById(R.id.car_img_a);
        carImgB = (ImageView) v.findViewById(R.id.car_img_b);
        carTitleTextA = (TextView) v.findViewById(R.id.car_title_a);
        carTitleTextB = (TextView) v.findViewById(R.id.car_title_b);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        ll_result_header = (LinearLayout) v.findViewById(R.id.ll_result_header);
        mIvLine = (ImageView) v.findViewById(R.id.iv_contrast_line);
        mTvNoDiff = (TextView) v.findViewById(R.id.tv_no_diff);
        compareAll_text = (TextView) v.findViewById(R.id.compareAll_text);
        compareDiffer_text = (TextView) v.findViewById(R.id.compareDiffer_text);
        result_view = (AmazingListView) v.findViewById(R.id.car_compare_sectionlist_);
        // Inflated against the list for layout params but not attached; onPostExecute installs it
        // as the pinned header that configurePinnedHeader fills while scrolling.
        sectionHeadView = LayoutInflater.from(parentActivity).inflate(R.layout.section_view_, result_view, false);
        // Starts with the full-list tab drawn as selected, matching the initial canshuType of
        // "differ" and the first "a" load.
        compareLayout.setBackgroundResource(R.drawable.compare_all);
        mRefreshRl = v.findViewById(R.id.rl_click_to_refresh);
        mRefreshBtn = (Button) v.findViewById(R.id.btn_click_to_refresh);
        mRefreshRl.setOnClickListener(this);
        mRefreshBtn.setOnClickListener(this);

        compareAll.setOnClickListener(this);
        compareDiffer.setOnClickListener(this);
        carImgA.setOnClickListener(this);
        carImgB.setOnClickListener(this);
        // Created once per view; the task and the adapter keep filling and reading this same
        // instance.
        SectionListViewData = new ArrayList<Pair<String, List<SectionListViewComposer>>>();
        Bundle bundle = getArguments();
        carId1 = bundle.getString("carId1");
        carId2 = bundle.getString("carId2");
        seriesId1 = bundle.getString("seriesId1");
        seriesId2 = bundle.getString("seriesId2");
        carTitle1 = bundle.getString("carTitle1");
        carTitle2 = bundle.getString("carTitle2");
        seriesImg1 = bundle.getString("seriesImg1");
        seriesImg2 = bundle.getString("seriesImg2");
        seriesName1 = bundle.getString("seriesName1");
        seriesName2 = bundle.getString("seriesName2");

        carTitleTextA.setText(carTitle1);
        carTitleTextB.setText(carTitle2);
        // onCreateView runs before onActivityCreated, so this relies on mImageFetcher already
        // having been set in onCreate.
        mImageFetcher.loadImage(seriesImg1, carImgA);
        mImageFetcher.loadImage(seriesImg2, carImgB);

        return v;
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields. Tab taps restyle the tab
     * bar, flip canshuType and start a new task with "a" for the full list or "b" for differences
     * only. Image taps open GCP_New_Car for that car, and refresh restarts a full load and reloads
     * both images.
     */
    public void onClick(View v)
    {
        // Requires parentActivity, which becomes null in onDestroyView.
        Resources resources = parentActivity.getResources();

        // A separate if, not part of the else-if chain below; because a view equals at most one
        // field, only one branch runs.
        if (v == backBtn)
        {
            parentActivity.goBackAndShowPreView(null);
        }
        if (v == compareAll)
        {
            // Acts only when the differences tab is active; with canshuType "differ" the full list
            // is already shown and the tap is ignored.
            if (canshuType.equalsIgnoreCase("all"))
            {
                compareLayout.setBackgroundResource(R.drawable.compare_all);
                compareAll_text.setTextColor(resources.getColorStateList(R.color.color_00aead));
                compareDiffer_text.setTextColor(resources.getColorStateList(R.color.color_gray));
                compareLayout.setPadding(0, 0, 0, 0);
                canshuType = "differ";

                carCompareResultTask = new CarCompareResultTask();
                // "a" equals CarCompareResultTask.ISALL, which selects the full comparison in
                // packagJsonData.
                carCompareResultTask.execute("a");
            }

        } else if (v == compareDiffer)
        {
            // Mirror of the branch above: switches from the full list to differences only.
            if (canshuType.equalsIgnoreCase("differ"))
            {

                compareLayout.setBackgroundResource(R.drawable.compare_differ);
                compareDiffer_text.setTextColor(resources.getColorStateList(R.color.color_00aead));
                compareAll_text.setTextColor(resources.getColorStateList(R.color.color_gray));
                compareLayout.setPadding(0, 0, 0, 0);
                canshuType = "all";
                carCompareResultTask = new CarCompareResultTask();
                // "b" is not ISALL, so packagJsonData keeps only rows whose two values differ.
                carCompareResultTask.execute("b");
            }

        }

        else if (v == carImgA)
        {
            // Passes car 1's ids and series name plus a fixed "contrast" page type to GCP_New_Car,
            // which is pushed under the tag "GCP_Car".
            Bundle newbundle = new Bundle();
            newbundle.putString("carid", carId1);
            newbundle.putString("seriesid", seriesId1);
            newbundle.putString("seriesname", seriesName1);
            newbundle.putString("pagetype", "contrast");

            GCP_New_Car Car_info_Fragment = new GCP_New_Car();
            Car_info_Fragment.setArguments(newbundle);
            parentActivity.dumpToNext(Car_info_Fragment, "GCP_Car");

        } else if (v == carImgB)
        {
            // Same as the car 1 branch, using car 2's ids and series name.
            Bundle newbundle = new Bundle();
            newbundle.putString("carid", carId2);
            newbundle.putString("seriesid", seriesId2);
            newbundle.putString("seriesname", seriesName2);
            newbundle.putString("pagetype", "contrast");

            GCP_New_Car Car_info_Fragment = new GCP_New_Car();
            Car_info_Fragment.setArguments(newbundle);
            parentActivity.dumpToNext(Car_info_Fragment, "GCP_Car");
        } else if (v == mRefreshBtn || v == mRefreshRl)
        {

            if (carCompareResultTask != null && carCompareResultTask.isCancelled())
            {
                carCompareResultTask.cancel(true);
            }
            // Refresh requests the full list ("a"). Both images are cleared first, so the old
            // pictures are not left showing while they reload.
            carCompareResultTask = new CarCompareResultTask();
            carCompareResultTask.execute("a");
            carImgA.setImageDrawable(null);
            carImgB.setImageDrawable(null);
            mImageFetcher.loadImage(seriesImg1, carImgA);
            mImageFetcher.loadImage(seriesImg2, carImgB);
        }
    }

    /**
     * Second chance to get the image fetcher when onCreate did not obtain it; the null check keeps
     * an existing fetcher.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // 判断Fragment是否添加到Activity。
        if (BaseFragmentActivity.class.isInstance(getActivity()) && mImageFetcher == null)
        {
            parentActivity = (BaseFragmentActivity) getActivity();
            mImageFetcher = parentActivity.getImageFetcher();
        }
    }

    /**
     * Redraws the rows already in SectionListViewData when the fragment returns while visible;
     * nothing is fetched again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (isVisible())
        {
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 重新加载页面
     */
    public void onReLoad(Intent data)
    {
        // Only redraws the existing rows; the Intent is not read.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the first load once, and only if the fragment is visible at this point; later loads
     * come from tab taps or refresh. isHasStart is reset only in onCreate, so a view rebuilt on
     * the same instance does not fetch automatically here.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if (!isHasStart && isVisible())
        {
            carCompareResultTask = new CarCompareResultTask();
            carCompareResultTask.execute("a");
            isHasStart = true;
        }
    }

    @Override
    public void onLeave()
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (isVisible())
        {

        }

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Drops the activity reference and cancels any running load. A cancelled AsyncTask calls
     * onCancelled instead of onPostExecute, so a download that finishes later no longer reaches
     * the destroyed views; cancel(true) also interrupts the worker thread if it is running.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        parentActivity = null;
        if (carCompareResultTask != null)
        {
            carCompareResultTask.cancel(true);// 取消任务
            carCompareResultTask = null;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    // 展示界面适配器
    public class SectionComposerAdapter extends AmazingAdapter

    {
        /**
         * Sections as (header, rows) pairs. Every position lookup below walks this list, adding up
         * row counts, so flat list positions run across the sections in order with no separate
         * header rows.
         */
        List<Pair<String, List<SectionListViewComposer>>> all = null;

        /**
         * Stores the given list itself, so later changes to it show after notifyDataSetChanged.
         */
        public SectionComposerAdapter(List<Pair<String, List<SectionListViewComposer>>> all)
        {
            this.all = all;
        }

        /**
         * Replaces the list reference; onPostExecute passes the same SectionListViewData instance
         * it already holds.
         */
        public void setData(List<Pair<String, List<SectionListViewComposer>>> all)
        {
            this.all = all;
        }

        /**
         * Total rows across all sections; section headers are not counted as positions. For
         * example, sections of 3 and 2 rows give 5.
         */
        @Override
        public int getCount()
        {
            int res = 0;

            for (int i = 0; i < all.size(); i++)
            {
                res += all.get(i).second.size();
            }
            return res;
        }

        /**
         * Maps a flat position to its row by keeping a running start offset c. Example: with
         * sections of 3 and 2 rows, position 4 misses the first range [0,3). c then becomes 3, and
         * 4 falls in [3,5), so row 4-3=1 of section 1 is returned. Returns null when the position
         * is past the end.
         */
        @Override
        public SectionListViewComposer getItem(int position)
        {
            int c = 0;
            for (int i = 0; i < all.size(); i++)
            {
                if (position >= c && position < c + all.get(i).second.size())
                {
                    return all.get(i).second.get(position - c);
                }
                c += all.get(i).second.size();
            }
            return null;
        }

        /**
         * The position doubles as the id, so ids are not stable across reloads.
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Paging is not used here.
         */
        @Override
        protected void onNextPageRequested(int page)
        {

        }

        /**
         * When displaySectionHeader is true, hides the divider line and shows the header strip
         * with the section title; otherwise it shows the line and hides the strip. The header
         * string is split on "_": "title_legend" fills both text views, and a bare title clears
         * the right one.
         */
        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader)
        {

            if (displaySectionHeader)
            {
                view.findViewById(R.id.contrast_item_line).setVisibility(View.GONE);
                view.findViewById(R.id.section_text_bglayout).setVisibility(View.VISIBLE);

                TextView lSectionTitle = (TextView) view.findViewById(R.id.section_text_);
                TextView right = (TextView) view.findViewById(R.id.section_text_2);

                // split without a limit drops trailing empty strings, so a header ending in "_"
                // yields one part and takes the else branch.
                final String[] parts = getSections()[getSectionForPosition(position)].split("[_]");

                if (parts.length > 1)
                {
                    lSectionTitle.setText(parts[0]);
                    right.setText(parts[1]);
                } else
                {
                    lSectionTitle.setText(parts[0]);
                    right.setText("");
                }

            } else
            {

                view.findViewById(R.id.contrast_item_line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.section_text_bglayout).setVisibility(View.GONE);
            }
        }

        /**
         * Reuses convertView when given, otherwise inflates the row layout. Column one shows the
         * row name, and columns two and three show the two cars' values split from the "car1_car2"
         * string.
         */
        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent)
        {
            View res = convertView;
            if (res == null)
                res = parentActivity.getLayoutInflater().inflate(R.layout.contrast_result_item, null);

            TextView Name = (TextView) res.findViewById(R.id.text_1);
            TextView Value1 = (TextView) res.findViewById(R.id.text_2);
            TextView Value2 = (TextView) res.findViewById(R.id.text_3);

            SectionListViewComposer composer = this.getItem(position);
            Name.setText(composer.name);
            // Only the last row across the whole list shows the bottom line.
            if (position == this.getCount() - 1)
            {

                res.findViewById(R.id.contrast_item_line2).setVisibility(View.VISIBLE);

            } else
            {
                res.findViewById(R.id.contrast_item_line2).setVisibility(View.GONE);
            }

            // A limit of -1 keeps a trailing empty part, so "x_" gives ["x", ""]. Rows built with
            // "_ " yield a single space as car 2's value. The value columns are set only when
            // there are exactly two parts.
            final String[] value = composer.values.split("[_]", -1);

            if (value.length == 2)
            {
                // Position 0, the first row of the whole list, is drawn as coloured HTML. A value
                // containing the ten-thousand unit character loses its last character, which is
                // then drawn in dark gray after the number: "12.5万" becomes "12.5" in the accent
                // colour followed by the unit in gray. Other values on this row are drawn entirely
                // in dark gray.
                if (position == 0)
                {
                    System.out.println("value[0]:" + value[0] + "---value[1]" + value[1]);
                    String str1;
                    if (value[0].contains("万"))
                    {
                        str1 = value[0].subSequence(0, value[0].length() - 1).toString();
                        Value1.setText(Html.fromHtml("<font color='"
                                + getResources().getColor(R.color.color_00aead)
                                + "'>"
                                + str1
                                + "</FONT>"
                                + "<font color='"
                                + getResources().getColor(R.color.color_darkgray) + "'>万</FONT>"));
                    } else
                    {
                        str1 = value[0];
                        if (isAdded())
                        {
                            Value1.setText(Html.fromHtml("<font color='"
                                    + getResources().getColor(R.color.color_darkgray) + "'>" + str1
                                    + "</FONT>"));
                        }
                    }

                    String str2;
                    if (value[1].contains("万"))
                    {
                        str2 = value[1].subSequence(0, value[1].length() - 1).toString();
                        Value2.setText(Html.fromHtml("<font color='"
                                + getResources().getColor(R.color.color_00aead)
                                + "'>"
                                + str2
                                + "</FONT>"
                                + "<font color='"
                                + getResources().getColor(R.color.color_darkgray) + "'>万</FONT>"));
                    } else
                    {
                        str2 = value[1];
                        if (isAdded())
                        {
                            Value2.setText(Html.fromHtml("<font color='"
                                    + getResources().getColor(R.color.color_darkgray) + "'>" + str2
                                    + "</FONT>"));
                        }
                    }
                } else
                {
                    // Rows after the first show the raw values without styling.
                    Value1.setText(value[0]);
                    Value2.setText(value[1]);
                }

            }

            return res;
        }

        /**
         * Fills the floating header for the section at the top of the screen, splitting the header
         * string the same way as bindSectionHeader; the alpha argument is not used.
         */
        @Override
        public void configurePinnedHeader(View header, int position, int alpha)
        {
            TextView lSectionTitle = (TextView) header.findViewById(R.id.section_text_);
            TextView right = (TextView) header.findViewById(R.id.section_text_2);

            final String[] parts = getSections()[getSectionForPosition(position)].split("[_]");

            if (parts.length > 1)
            {
                lSectionTitle.setText(parts[0]);
                right.setText(parts[1]);
            } else
            {
                lSectionTitle.setText(parts[0]);
                right.setText("");
            }

        }

        /**
         * Clamps the section into range, then returns the flat position of its first row by
         * summing the sizes of earlier sections. Example: sections of 3, 2 and 4 rows give 5 for
         * section 2. With no sections the clamp yields -1, the loop never matches, and 0 is
         * returned.
         */
        @Override
        public int getPositionForSection(int section)
        {
            if (section < 0)
                section = 0;
            if (section >= all.size())
                section = all.size() - 1;
            int c = 0;
            for (int i = 0; i < all.size(); i++)
            {
                if (section == i)
                {
                    return c;
                }
                c += all.get(i).second.size();
            }
            return 0;
        }

        /**
         * Same running-offset walk as getItem, but returns the section index; -1 means the
         * position is outside every section. An empty section is never returned because its range
         * is empty.
         */
        @Override
        public int getSectionForPosition(int position)
        {
            int c = 0;
            for (int i = 0; i < all.size(); i++)
            {
                if (position >= c && position < c + all.get(i).second.size())
                {
                    return i;
                }
                c += all.get(i).second.size();
            }
            return -1;
        }

        /**
         * Header strings in section order, built fresh on each call; bindSectionHeader and
         * configurePinnedHeader index into it with getSectionForPosition.
         */
        @Override
        public String[] getSections()
        {
            String[] res = new String[all.size()];
            for (int i = 0; i < all.size(); i++)
            {
                res[i] = all.get(i).first;
            }
            return res;
        }

        /**
         * Keeps the pinned header in step with the first visible row while scrolling.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (view instanceof AmazingListView)
            {
                ((AmazingListView) view).configureHeaderView(firstVisibleItem);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }
    }

    /**
     * Loads and parses one comparison. onPreExecute clears and hides the list, doInBackground
     * fetches both cars' JSON, and onPostExecute parses them into SectionListViewData and shows
     * either the list or the refresh view. The string parameter picks full ("a") or
     * differences-only output. A new instance is made for every load, since an AsyncTask can
     * execute only once.
     */
    class CarCompareResultTask extends AsyncTask<String, Object, Boolean>
    {
        /**
         * Mode string from execute, kept for onPostExecute.
         */
        String flag;

        private JSONObject json1Object;

        private JSONObject json2Object;
        /**
         * Raw responses, null when a fetch fails; both must be non-null before anything is parsed.
         */
        String json1 = null;

        String json2 = null;

        private List<SectionListViewComposer> sectionComposer_list;

        private Pair<String, List<SectionListViewComposer>> onSectionData;
        /**
         * Header of the section being built; reused from one section to the next.
         */
        private String sectionName = " ";

        /**
         * Only ISALL is ever compared against; any other mode, including NOISALL, takes the
         * differences branch.
         */
        final public static String ISALL = "a";
        final public static String NOISALL = "b";
        /**
         * Once the safety-configuration section is reached this stays true, so that section and
         * every later titled one get the legend appended after "_". It is fresh per task, so each
         * load starts without it.
         */
        boolean isAddStr = false;

        /**
         * Runs on the UI thread before the fetch; the tab buttons stay disabled until a successful
         * result enables them again.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            result_view.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            mRefreshRl.setVisibility(View.GONE);
            ll_result_header.setVisibility(View.INVISIBLE);
            mTvNoDiff.setVisibility(View.GONE);

            compareDiffer.setFocusable(false);
            compareDiffer.setClickable(false);
            compareAll.setFocusable(false);
            compareAll.setClickable(false);

            // Emptied so the parser appends into a clean list; because the adapter shares it, the
            // notify makes the list show zero rows while loading.
            if (SectionListViewData != null)
            {
                SectionListViewData.clear();
            }

            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Both fetches run one after the other on the worker thread. The returned Boolean is
         * always false, and onPostExecute does not use it.
         */
        @Override
        protected Boolean doInBackground(String... params)
        {
            json1 = getJson(carId1);
            json2 = getJson(carId2);

            flag = params[0];
            return false;
        }

        /**
         * Parsing happens here, on the UI thread. If both JSON strings exist and at least one
         * section is parsed, the results are shown. If both exist but nothing is parsed, or either
         * is missing, the refresh view and the network toast are shown.
         */
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            progressBar.setVisibility(View.INVISIBLE);
            if (json1 != null && json2 != null)
            {
                packagJsonData(json1, json2, flag);
                if (SectionListViewData != null && !SectionListViewData.isEmpty())
                {
                    Logger.d(TAG, "SIZE:" + SectionListViewData.size());
                    // Counts rows across all sections. In differences mode every section can be
                    // present yet empty, which shows the "no differences" text together with the
                    // line image.
                    int diffCount = 0;
                    for (int i = 0; i < SectionListViewData.size(); i++)
                    {
                        diffCount += SectionListViewData.get(i).second.size();
                    }

                    if (diffCount == 0)
                    {
                        Logger.d(TAG, "没有不同项");
                        mIvLine.setVisibility(View.VISIBLE);
                        mTvNoDiff.setVisibility(View.VISIBLE);
                    } else
                    {
                        mIvLine.setVisibility(View.GONE);
                        mTvNoDiff.setVisibility(View.GONE);
                    }

                    // The first successful load creates the adapter and attaches it with the
                    // pinned header; later loads reuse it and only notify, since the list already
                    // holds it.
                    if (adapter == null)
                    {
                        adapter = new SectionComposerAdapter(SectionListViewData);
                        one_flag = true;
                    } else
                    {
                        one_flag = false;
                        adapter.setData(SectionListViewData);
                    }

                    mRefreshRl.setVisibility(View.GONE);
                    // Skips showing the results when the view was torn down while loading.
                    if (parentActivity != null)
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        ll_result_header.setVisibility(View.VISIBLE);
                        result_view.setVisibility(View.VISIBLE);
                        compareDiffer.setFocusable(true);
                        compareDiffer.setClickable(true);
                        compareAll.setFocusable(true);
                        compareAll.setClickable(true);
                        if (adapter != null)
                        {

                            if (one_flag)
                            {

                                result_view.setPinnedHeaderView(sectionHeadView);
                                // Fixed pinned header height passed straight to the list.
                                result_view.setPinnedHeaderViewHeight(30);
                                result_view.setAdapter(adapter);

                            } else
                            {

                                adapter.notifyDataSetChanged();

                            }

                        }
                    }

                } else
                {
                    progressBar.setVisibility(View.GONE);
                    result_view.setVisibility(View.GONE);
                    mRefreshRl.setVisibility(View.VISIBLE);
                    ll_result_header.setVisibility(View.GONE);
                    // Same message as a failed fetch, although here both responses arrived but
                    // produced no section.
                    Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
                }
                // Cleared only on this path; after a failed fetch the finished task stays
                // referenced until the next load replaces it.
                carCompareResultTask = null;
            } else
            {
                progressBar.setVisibility(View.GONE);
                result_view.setVisibility(View.GONE);
                mRefreshRl.setVisibility(View.VISIBLE);
                ll_result_header.setVisibility(View.GONE);
                Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Runs on the worker thread. The request is the prefix plus the car id, fetched through
         * mJsonCache with the "comm" argument; onPostExecute treats a null result as failure.
         */
        public String getJson(String carID)
        {
            System.out.println("url:" + CAR_DETAIL_URL_JSON + carID);

            String json = mJsonCache.getJsonFromNet(CAR_DETAIL_URL_JSON + carID, "comm");

            return json;
        }

        /**
         * Builds sections from two car-detail objects. Each holds a "config" array of sections
         * with "typename" and a "result" array of rows with "langname" and "value". Car 2's
         * sections and rows are matched to car 1's by index, not by name, and car 1's array
         * lengths drive the loops. A row value is "car1_car2", or "car1_ " on the single-car
         * paths. Any JSON error, such as a missing key or car 2 having fewer entries, is caught at
         * the end.
         */
        public void packagJsonData(String json1, String json2, Object isAll)
        {
            if (json1 == null || json2 == null)
            {
                return;
            }
            try
            {

                json1Object = new JSONObject(json1);
                json2Object = new JSONObject(json2);

                /* 对比全部的json */
                if (isAll.equals(ISALL))
                {
                    // Full mode keeps every row of car 1, with car 2's value beside it. org.json's
                    // get throws for a missing key rather than returning null, so a missing
                    // "config" ends in the catch below.
                    if (json1Object.get("config") != null)
                    {
                        if (json2Object.get("config") != null)
                        {
                            JSONArray jsonArrayconfig1 = json1Object.getJSONArray("config");
                            JSONArray jsonArrayconfig2 = json2Object.getJSONArray("config");

                            for (int i = 0; i < jsonArrayconfig1.length(); i++)
                            {
                                if (jsonArrayconfig1.getJSONObject(i) == null
                                        || jsonArrayconfig2.getJSONObject(i) == null)
                                {
                                    continue;
                                }

                                JSONObject jsonObject1 = jsonArrayconfig1.getJSONObject(i);

                                JSONObject jsonObject2 = jsonArrayconfig2.getJSONObject(i);

                                if (!jsonObject1.isNull("typename"))
                                {
                                    sectionName = jsonObject1.getString("typename");

                                    // The legend is switched on here and stays on for all
                                    // following sections.
                                    if ("安全配置".equals(sectionName))
                                    {
                                        isAddStr = true;
                                    }
                                    if (isAddStr)
                                    {
                                        sectionName += "_●标配  ○选配  -无  ▲待查";
                                    }
                                } else
                                {
                                    // An untitled section gets a fixed placeholder title and no
                                    // legend, even when isAddStr is set.
                                    sectionName = "暂无标题";
                                }

                                JSONArray resultArray1 = jsonObject1.getJSONArray("result");

                                JSONArray resultArray2 = jsonObject2.getJSONArray("result");

                                sectionComposer_list = new ArrayList<SectionListViewComposer>();
                                // Car 1's row count drives the loop, and row j of car 2 is paired
                                // with row j of car 1.
                                for (int j = 0; j < resultArray1.length(); j++)
                                {
                                    JSONObject jb1 = resultArray1.getJSONObject(j);

                                    JSONObject jb2 = resultArray2.getJSONObject(j);

                                    if (jb1.getString("langname") == null || jb1.getString("value") == null)
                                    {
                                        continue;
                                    }

                                    if (jb2.getString("langname") == null || jb2.getString("value") == null)
                                    {
                                        sectionComposer_list.add(new SectionListViewComposer(jb1.getString("langname"),
                                                jb1.getString("value") + "_ "));
                                    } else
                                    {
                                        sectionComposer_list.add(new SectionListViewComposer(jb1.getString("langname"),
                                                jb1.getString("value") + "_" + jb2.getString("value")));
                                    }

                                }
                                onSectionData = new Pair<String, List<SectionListViewComposer>>(sectionName,
                                        sectionComposer_list);
                                // Added even when it has no rows.
                                SectionListViewData.add(onSectionData);
                            }
                        }

                        else
                        {
                            // Only car 1 is used on this path, so car 2's column is left as a
                            // single space.
                            JSONArray jsonArrayconfig1 = json1Object.getJSONArray("config");

                            for (int i = 0; i < jsonArrayconfig1.length(); i++)
                            {
                                if (jsonArrayconfig1.getJSONObject(i) == null)
                                {
                                    continue;
                                }

                                JSONObject jsonObject1 = jsonArrayconfig1.getJSONObject(i);

                                if (!jsonObject1.isNull("typename"))
                                {
                                    sectionName = jsonObject1.getString("typename");

                                    if ("安全配置".equals(sectionName))
                                    {
                                        isAddStr = true;
                                    }
                                    if (isAddStr)
                                    {
                                        sectionName += "_●标配  ○选配  -无  ▲待查";
                                    }

                                } else
                                {
                                    sectionName = "暂无标题";
                                }

                                JSONArray resultArray1 = jsonObject1.getJSONArray("result");

                                sectionComposer_list = new ArrayList<SectionListViewComposer>();
                                for (int j = 0; j < resultArray1.length(); j++)
                                {
                                    JSONObject jb1 = resultArray1.getJSONObject(j);

                                    if (jb1.getString("langname") == null || jb1.getString("value") == null)
                                    {
                                        continue;
                                    }

                                    sectionComposer_list.add(new SectionListViewComposer(jb1.getString("langname"), jb1
                                            .getString("value") + "_ "));
                                }
                                onSectionData = new Pair<String, List<SectionListViewComposer>>(sectionName,
                                        sectionComposer_list);
                                SectionListViewData.add(onSectionData);

                            }
                        }

                    }

                }
                /* 对比区别的json */
                else
                {
                    // Differences mode walks the arrays the same way as full mode, but a paired
                    // row is kept only when the two value strings differ exactly, including case
                    // and spacing: "5" and "5" are dropped, while "5" and "5 " are kept.
                    if (json1Object.get("config") != null)
                    {
                        if (json2Object.get("config") != null)
                        {
                            JSONArray jsonArrayconfig1 = json1Object.getJSONArray("config");
                            JSONArray jsonArrayconfig2 = json2Object.getJSONArray("config");

                            for (int i = 0; i < jsonArrayconfig1.length(); i++)
                            {
                                if (jsonArrayconfig1.getJSONObject(i) == null
                                        || jsonArrayconfig2.getJSONObject(i) == null)
                                {
                                    continue;
                                }

                                JSONObject jsonObject1 = jsonArrayconfig1.getJSONObject(i);

                                JSONObject jsonObject2 = jsonArrayconfig2.getJSONObject(i);

                                if (!jsonObject1.isNull("typename"))
                                {
                                    sectionName = jsonObject1.getString("typename");

                                    if ("安全配置".equals(sectionName))
                                    {
                                        isAddStr = true;
                                    }
                                    if (isAddStr)
                                    {
                                        sectionName += "_●标配  ○选配  -无  ▲待查";
                                    }
                                } else
                                {
                                    sectionName = "暂无标题";
                                }

                                JSONArray resultArray1 = jsonObject1.getJSONArray("result");

                                JSONArray resultArray2 = jsonObject2.getJSONArray("result");

                                sectionComposer_list = new ArrayList<SectionListViewComposer>();
                                for (int j = 0; j < resultArray1.length(); j++)
                                {
                                    JSONObject jb1 = resultArray1.getJSONObject(j);

                                    JSONObject jb2 = resultArray2.getJSONObject(j);

                                    if (jb1.getString("langname") == null || jb1.getString("value") == null)
                                    {
                                        continue;
                                    }

                                    if (jb2.getString("langname") == null || jb2.getString("value") == null)
                                    {
                                        sectionComposer_list.add(new SectionListViewComposer(jb1.getString("langname"),
                                                jb1.getString("value") + "_ "));
                                    } else
                                    {
                                        String str1 = jb1.getString("value");
                                        String str2 = jb2.getString("value");
                                        if (!str1.equals(str2))
                                        {
                                            sectionComposer_list.add(new SectionListViewComposer(jb1
                                                    .getString("langname"), str1 + "_" + str2));
                                        }
                                    }

                                }
                                onSectionData = new Pair<String, List<SectionListViewComposer>>(sectionName,
                                        sectionComposer_list);
                                // Sections are added even when every row matched, which is how
                                // onPostExecute can find sections but zero rows.
                                SectionListViewData.add(onSectionData);
                            }
                        } else
                        {
                            // With only car 1 used on this path, every row is kept because there
                            // is nothing to compare it against.
                            JSONArray jsonArrayconfig1 = json1Object.getJSONArray("config");

                            for (int i = 0; i < jsonArrayconfig1.length(); i++)
                            {
                                if (jsonArrayconfig1.getJSONObject(i) == null)
                                {
                                    continue;
                                }

                                JSONObject jsonObject1 = jsonArrayconfig1.getJSONObject(i);

                                if (!jsonObject1.isNull("typename"))
                                {
                                    sectionName = jsonObject1.getString("typename");

                                    if ("安全配置".equals(sectionName))
                                    {
                                        isAddStr = true;
                                    }
                                    if (isAddStr)
                                    {
                                        sectionName += "_●标配  ○选配  -无  ▲待查";
                                    }

                                } else
                                {
                                    sectionName = "暂无标题";
                                }

                                JSONArray resultArray1 = jsonObject1.getJSONArray("result");

                                sectionComposer_list = new ArrayList<SectionListViewComposer>();
                                for (int j = 0; j < resultArray1.length(); j++)
                                {
                                    JSONObject jb1 = resultArray1.getJSONObject(j);

                                    if (jb1.getString("langname") == null || jb1.getString("value") == null)
                                    {
                                        continue;
                                    }

                                    sectionComposer_list.add(new SectionListViewComposer(jb1.getString("langname"), jb1
                                            .getString("value") + "_ "));
                                }
                                onSectionData = new Pair<String, List<SectionListViewComposer>>(sectionName,
                                        sectionComposer_list);
                                SectionListViewData.add(onSectionData);

                            }
                        }

                    }

                }
            } catch (Exception e)
            {
                // Parsing stops at the first error; SectionListViewData keeps the sections added
                // before it.
                e.printStackTrace(); // 打印异常信息
            }
        }

    }

    ;

}
