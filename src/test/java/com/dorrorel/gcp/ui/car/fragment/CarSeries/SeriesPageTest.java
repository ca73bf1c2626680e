package com.dorrorel.gcp.ui.car.fragment.CarSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.ui.car.activity.CarSeriesParameterActivity;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesNewsListFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary.CarSeriesSummaryFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A series opened as the brand list opens it shows its prices for the chosen city and its cars by
 * model year; choosing another city changes the prices; its news tab lists its articles; favouriting it while
 * logged out asks for the login first. On the phone's screen the list, scrolled, shows the title of its section
 * pinned at the top, for a series with recommended series of its level and for one without; deleting a car on the
 * spec page leaves the other, and its back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesPageTest {
    private Application app;

    @Before
    public void beijingChosenLoggedOut() {
        // Each test starts from the same state. The prices and city names asserted below depend on
        // Beijing (id 475, province 1) being the chosen city.
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        SelectCityPreferences.getInstance(app).savePreferences(city("475", "北京", "1"));
    }

    @Test
    public void pricesForTheCityCarsByYearNewsAndFavouriteNeedsLogin() throws Exception {
        FragmentActivity page = open(692, "奥迪A4L");
        CarSeriesSummaryFragment summary = fragment(page, CarSeriesSummaryFragment.class);
        ListView list = (ListView) summary.getView().findViewById(R.id.list_view);

        // Beijing's dealers sell the brand 3% under the guide prices; the cars of the newest year come first
        assertEquals("31.21-38.49万", localPrice(list));
        assertEquals("[40 TFSI 时尚动感型 31.21万, 45 TFSI quattro 臻选动感型 38.49万]", cars(list).toString());
        assertEquals("北京", ((TextView) page.findViewById(R.id.text_choose_city)).getText().toString());
        // getGlobalVisibleRect returns false when no part of the view is visible, so this checks
        // that the city is actually on screen and not only set.
        assertTrue("the city is on screen in the title bar", page.findViewById(R.id.text_choose_city).getGlobalVisibleRect(new Rect()));

        // the city selector: Tianjin has no dealer of the brand, so its prices are the guide prices
        page.findViewById(R.id.layout_choose_city).performClick();
        ShadowActivity shadow = shadowOf(page);
        // The chooser was started for a result. The result is delivered by hand, with the chosen
        // city under the "select_city" extra that the page reads back.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra("select_city", city("484", "天津", "5"));
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, chosen);
        // Prices reload asynchronously, so this polls for up to 300 steps. If the range never
        // changes, the assert below reports the value actually shown.
        for (int step = 0; step < 300 && !"32.18-39.68万".equals(localPrice(list)); step++) {
            idle();
        }
        assertEquals("32.18-39.68万", localPrice(list));
        assertEquals("天津", ((TextView) page.findViewById(R.id.text_choose_city)).getText().toString());

        // the news tab: the series' articles of the data set, newest first
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(4);
        CarSeriesNewsListFragment news = fragment(page, CarSeriesNewsListFragment.class);
        ListView articles = (ListView) news.getView().findViewById(R.id.swipe_refresh_listview);
        List<String> titles = new ArrayList<>();
        // This polls until the adapter holds at least one Article. Rows of other types are
        // skipped. If none arrive, the titles stay empty and the assert shows the expected list.
        for (int step = 0; step < 300 && titles.isEmpty(); step++) {
            idle();
            for (int i = 0; articles.getAdapter() != null && i < articles.getAdapter().getCount(); i++) {
                Object row = articles.getAdapter().getItem(i);
                if (row instanceof Article) {
                    titles.add(((Article) row).getNewsTitle());
                }
            }
        }
        // The expected titles are read from the same data file, so articles added there need no
        // change here.
        assertEquals(articlesOf(692).toString(), titles.toString());

        // logged out, the favourite button opens the login and leaves the series not favourited
        shadowOf(app).clearNextStartedActivities();
        summary.getView().findViewById(R.id.image_favorite_series).performClick();
        idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        // The login opens in a generic container, which names the fragment in its "class_name"
        // extra.
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("class_name"));
        assertFalse(summary.getView().findViewById(R.id.image_favorite_series).isSelected());
    }

    @Test
    public void scrolledTheListShowsItsSectionTitlePinnedWithOrWithoutRecommendations() throws Exception {
        // the Q5L has series of its level to recommend after its cars
        AmazingListView list = summaryList(open(812, "奥迪Q5L"));
        // This scrolls to the first CarModel row. The pinned header then shows the section of that
        // row.
        list.setSelection(firstCar(list));
        // The list must lay out at its new position before the header is read.
        Phone.run(100);
        assertEquals("2.0T 204马力 L4", pinned(list));
        list.setSelection(list.getCount() - 1);
        Phone.run(100);
        // at the end the recommendations' row opens its section with its own title
        assertTrue(shownSectionTitles(list).contains("推荐车系"));
        assertEquals("[宝马X3]", shownRecommendations(list).toString());

        // the A7 has none: its list ends with its cars
        list = summaryList(open(2734, "奥迪A7"));
        list.setSelection(list.getCount() - 1);
        Phone.run(100);
        List<String> titles = shownSectionTitles(list);
        // The last title on screen must be a car group. A recommendations title there would mean
        // the A7 got a recommendations section.
        assertEquals("2.0T 245马力 L4", titles.get(titles.size() - 1));
        assertEquals("[]", shownRecommendations(list).toString());
    }

    @Test
    public void deletingACarOnTheSpecPageLeavesTheOtherAndBackClosesIt() throws Exception {
        AmazingListView list = summaryList(open(812, "奥迪Q5L"));
        shadowOf(app).clearNextStartedActivities();
        // The config button of the first row on screen opens the spec page.
        list.getChildAt(0).findViewById(R.id.tv_config).performClick();
        Intent specs = shadowOf(app).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(CarSeriesParameterActivity.class, specs).setup().get();
        RecyclerView cars = (RecyclerView) page.findViewById(R.id.recycler_view_top);
        // the table is shown, and the tips on turning the phone, as a user sees them
        for (int step = 0; step < 300 && (columns(cars).size() < 2 || shadowOf(app).getLatestPopupWindow() == null); step++) {
            idle();
        }
        assertEquals("[2024款奥迪Q5L40 TFSI 豪华动感型, 2024款奥迪Q5L45 TFSI 臻选动感型]", columns(cars).toString());

        // a second to read the table (the tips go on showing), then the first car is deleted
        Thread.sleep(1000);
        Phone.run(100);
        // This deletes the first column. Only the second car may remain.
        cars.getChildAt(0).findViewById(R.id.frame_delete).performClick();
        Phone.run(500);
        assertEquals("[2024款奥迪Q5L45 TFSI 臻选动感型]", columns(cars).toString());

        // the back arrow on screen closes the page
        ArrayList<View> backs = new ArrayList<>();
        // The back arrow is found by its content description, not by an id. Only a view that is
        // visible on screen is clicked, as a user could only press that one.
        page.getWindow().getDecorView().findViewsWithText(backs, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View back : backs) {
            if (back.getGlobalVisibleRect(new Rect())) {
                back.performClick();
            }
        }
        Phone.run(100);
        // The assertion is isFinishing rather than destroyed, because the activity is not
        // destroyed here without an explicit lifecycle step.
        assertTrue(page.isFinishing());
    }


    /** The names of the car columns shown in the spec table's title row. */
    private static List<String> columns(RecyclerView cars) {
        List<String> names = new ArrayList<>();
        // Only children that are laid out are read, so these are the columns on screen. Cells with
        // empty text carry no car name and are skipped.
        for (int i = 0; i < cars.getChildCount(); i++) {
            TextView name = (TextView) cars.getChildAt(i).findViewById(R.id.text);
            if (name != null && name.getText().length() > 0) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The series page of the brand list's series, as CarSubBrandFragment's intent opens it. */
    private FragmentActivity open(int seriesId, String seriesName) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("series_id", seriesId);
        extras.putString("series_name", seriesName);
        extras.putInt("share_show_type", 1);
        extras.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createSinaIntent(app, CarSeriesFragment.class.getName(), extras);
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        FragmentActivity page = Robolectric.buildActivity(container, intent).setup().get();
        fragment(page, CarSeriesFragment.class);
        return page;
    }

    private static AmazingListView summaryList(FragmentActivity page) throws InterruptedException {
        CarSeriesSummaryFragment summary = fragment(page, CarSeriesSummaryFragment.class);
        return (AmazingListView) summary.getView().findViewById(R.id.list_view);
    }

    /**
     * Returns -1 when no row is a CarModel.
     */
    private static int firstCar(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof CarModel) {
                return i;
            }
        }
        return -1;
    }

    /** The title the list's pinned header shows, or null while it is hidden. */
    private static String pinned(AmazingListView list) throws ReflectiveOperationException {
        // This reads the private field "mHeaderView" by reflection. Renaming the field in
        // AmazingListView makes this throw NoSuchFieldException.
        Field field = AmazingListView.class.getDeclaredField("mHeaderView");
        field.setAccessible(true);
        View header = (View) field.get(list);
        // An alpha of exactly 0 counts as hidden. Any other alpha counts as shown.
        return header.getAlpha() == 0f ? null : ((TextView) header.findViewById(R.id.text_pinner)).getText().toString();
    }

    /** The section titles that rows on screen show above themselves. */
    private static List<String> shownSectionTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View pinner = list.getChildAt(i).findViewById(R.id.layout_pinner);
            // isShown is false when the view or any ancestor is not visible, so rows whose section
            // header is hidden are skipped.
            if (pinner != null && pinner.isShown()) {
                titles.add(((TextView) pinner.findViewById(R.id.text_pinner)).getText().toString());
            }
        }
        return titles;
    }

    /** The names of the recommended series in the rows on screen. */
    private static List<String> shownRecommendations(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A recommendation row has a left and a right slot. A slot counts only when both it
            // and its direct parent are VISIBLE, so an empty right slot is not listed.
            for (int id : new int[] {R.id.tv_name_left, R.id.tv_name_right}) {
                View name = list.getChildAt(i).findViewById(id);
                if (name != null && name.getVisibility() == View.VISIBLE && ((View) name.getParent()).getVisibility() == View.VISIBLE) {
                    names.add(((TextView) name).getText().toString());
                }
            }
        }
        return names;
    }

    /** The titles of the series' articles in the stand-in's data set, newest first. */
    private static List<String> articlesOf(int seriesId) throws Exception {
        JsonObject data;
        // The path is relative to the working directory of the test run. From another directory,
        // FileInputStream throws FileNotFoundException.
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/standin/backend/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement article : data.getAsJsonArray("news")) {
            // Every entry in "news" must have a "seriesId". Without one, get returns null and
            // getAsInt throws.
            if (article.getAsJsonObject().get("seriesId").getAsInt() == seriesId) {
                articles.add(article.getAsJsonObject());
            }
        }
        Collections.sort(articles, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // Dates are compared as text, newest first. This is correct only while every date
                // has the same fixed-width format. Collections.sort is stable, so equal dates keep
                // their file order.
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        List<String> titles = new ArrayList<>();
        for (JsonObject article : articles) {
            titles.add(article.get("title").getAsString());
        }
        return titles;
    }

    private static CityModel city(String id, String name, String provinceId) {
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvinceId(provinceId);
        return city;
    }

    /** The summary's price range for the city, as its header row shows it; null before it is loaded. */
    private static String localPrice(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        // Row 0 is bound into a fresh view (convertView null) instead of reading a child on
        // screen. This works even when the header has scrolled away, but it assumes row 0 is the
        // header holding this TextView.
        TextView price = (TextView) adapter.getView(0, null, list).findViewById(R.id.text_local_low_high_price);
        return price.getText().toString();
    }

    /** The cars listed (the first model year's), each with its price in the city. */
    private static List<String> cars(ListView list) {
        List<String> cars = new ArrayList<>();
        // Reads every adapter item, including those off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof CarModel) {
                cars.add(((CarModel) row).getName() + " " + ((CarModel) row).getLowestPrice());
            }
        }
        return cars;
    }

    /** The activity's fragment of the type once it has its view (and, for the summary, its data). */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // At most 300 steps of a 10 ms sleep plus Phone.run(16), after which the test fails.
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : all(activity)) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    if (fragment instanceof CarSeriesSummaryFragment) {
                        ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
                        // The summary counts only once its header price is loaded. Before that the
                        // polling continues, so callers can read prices at once.
                        if (localPrice(list) == null) {
                            continue;
                        }
                    }
                    return type.cast(fragment);
                }
            }
        }
        fail("no " + type.getSimpleName() + " is shown");
        // Never reached, since fail throws. This line only satisfies the return type.
        return null;
    }

    private static List<Fragment> all(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        // A breadth-first walk over nested fragments. Null entries in getFragments are skipped,
        // and only added fragments are descended into.
        List<Fragment> pending = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!pending.isEmpty()) {
            Fragment fragment = pending.remove(0);
            if (fragment == null) {
                continue;
            }
            all.add(fragment);
            if (fragment.isAdded()) {
                pending.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return all;
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives work on other threads time to finish before Phone.run is called.
        Thread.sleep(10);
        Phone.run(16);
    }
}
