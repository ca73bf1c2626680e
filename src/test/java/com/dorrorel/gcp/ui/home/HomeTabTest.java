package com.dorrorel.gcp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.SearchResult;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.fragment.CarSubBrandFragment;
import com.dorrorel.gcp.ui.fragment.SearchCarFragment;
import com.dorrorel.gcp.ui.home.home.HomeFragment;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MainActivityNew's Home tab: the stand-in's brands grouped by their letter, a brand's
 * series by sub-brand leading to the series page, and the car search by keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Set before each test and used to read, through its shadow, the activities the screens start.
     */
    private Application app;

    @Before
    public void cityChosen() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void brandsByLetterThenSeriesBySubBrandThenSearch() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);

        // The brands of the data set under their letters, in the order of the letter index.
        ListView brands = (ListView) home.getView().findViewById(R.id.amazing_list_view);
        Map<String, List<String>> byLetter = new LinkedHashMap<>();
        // Each pass rebuilds the map from the adapter's current rows, so a list that is still
        // loading never piles up duplicates; the loop stops at the five letters expected, or after
        // 500 passes, and then the assertion below shows whatever was read.
        for (int step = 0; step < 500 && byLetter.size() < 5; step++) {
            idle();
            byLetter.clear();
            ListAdapter adapter = brands.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object row = adapter.getItem(i);
                // Only brand rows with an id above zero count; any other row, or a brand with id 0
                // or less, is skipped.
                if (row instanceof CarBrandModel && ((CarBrandModel) row).getBrandId() > 0) {
                    String letter = section((AmazingAdapter) adapter, i);
                    put(byLetter, letter, ((CarBrandModel) row).getBrandName());
                }
            }
        }
        // LinkedHashMap keeps the order in which letters were first met, so the string follows the
        // adapter's order, for example A before B.
        assertEquals("{A=[奥迪], B=[宝马, 本田, 比亚迪], D=[大众], F=[丰田], J=[吉利汽车]}", byLetter.toString());

        // Honda opens its series, under the sub-brand that makes each.
        int honda = position(brands, "本田");
        // The view is built straight from the adapter for the click, because the list may not have
        // laid the row out yet.
        brands.performItemClick(brands.getAdapter().getView(honda, null, brands), honda, honda);
        CarSubBrandFragment subBrand = fragment(main, CarSubBrandFragment.class);
        ListView series = (ListView) subBrand.getView().findViewById(R.id.amazing_list_view);
        Map<String, List<String>> bySubBrand = new LinkedHashMap<>();
        // Stops as soon as two sub-brands are present, or after 500 passes.
        for (int step = 0; step < 500 && bySubBrand.size() < 2; step++) {
            idle();
            bySubBrand.clear();
            ListAdapter adapter = series.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                String maker = section((AmazingAdapter) adapter, i);
                // Every row of this adapter is cast to CarSeriesModel, so any other kind of row
                // here would throw ClassCastException.
                put(bySubBrand, maker, ((CarSeriesModel) adapter.getItem(i)).getSeriesName());
            }
        }
        assertEquals("{广汽本田=[雅阁], 东风本田=[思域]}", bySubBrand.toString());

        // A series leads to its page.
        shadowOf(app).clearNextStartedActivities();
        int civic = position(series, "思域");
        series.performItemClick(series.getAdapter().getView(civic, null, series), civic, civic);
        // The started-activity queue was cleared just before, so this is the intent the series
        // click started and not an earlier one.
        Intent seriesPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CarSeriesFragment.class.getName(), seriesPage.getStringExtra("class_name"));
        // getIntExtra gives 0 when the extra is missing, so a page started without an id fails
        // here.
        assertEquals(135, seriesPage.getIntExtra("series_id", 0));

        // The title bar's search box opens the car search.
        home.getView().findViewById(R.id.rl_search_car).performClick();
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCarFragment.class.getName(), searchIntent.getStringExtra("class_name"));
        // The host activity is the class in the intent's component, built with that same intent;
        // fragment() then waits for SearchCarFragment inside it.
        Class<? extends FragmentActivity> container = Class.forName(searchIntent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        FragmentActivity searchPage = Robolectric.buildActivity(container, searchIntent).setup().get();
        fragment(searchPage, SearchCarFragment.class);
        EditText box = (EditText) searchPage.findViewById(R.id.edit_search);
        View results = searchPage.findViewById(R.id.layout_search_result_list);

        // Searching with a blank box does nothing.
        box.setText("  ");
        // Acts as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Accepts both GONE and INVISIBLE; only a shown result list fails.
        assertTrue(results.getVisibility() != View.VISIBLE);
        assertFalse(searchPage.isFinishing());

        // A brand's name finds its series.
        box.setText("本田");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView resultList = (ListView) searchPage.findViewById(R.id.listview_result_search);
        List<String> found = new ArrayList<>();
        // Polls until at least one result item appears; rows of other types are left out of the
        // list.
        for (int step = 0; step < 500 && found.isEmpty(); step++) {
            idle();
            for (int i = 0; i < resultList.getAdapter().getCount(); i++) {
                Object row = resultList.getAdapter().getItem(i);
                if (row instanceof SearchResult.Item) {
                    found.add(((SearchResult.Item) row).getSeriesName());
                }
            }
        }
        assertEquals(View.VISIBLE, results.getVisibility());
        // Both Honda series, in the adapter's order.
        assertEquals("[雅阁, 思域]", found.toString());
    }

    /**
     * Appends to the key's list and creates the list on first use; brands under B called three
     * times give [宝马, 本田, 比亚迪].
     */
    private static void put(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /** The title of the section that the row is under: its letter, or its maker. */
    private static String section(AmazingAdapter adapter, int position) {
        // getSectionForPosition gives an index into the getSections array, and the section object
        // is turned into its text.
        return String.valueOf(adapter.getSections()[adapter.getSectionForPosition(position)]);
    }

    /** The list position of the row whose brand or series has the name. */
    private static int position(ListView list, String name) {
        // Matches either a brand name or a series name, so the same helper serves both lists; the
        // index it found is returned plus the list's header count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if ((row instanceof CarBrandModel && name.equals(((CarBrandModel) row).getBrandName()))
                    || (row instanceof CarSeriesModel && name.equals(((CarSeriesModel) row).getSeriesName()))) {
                return i + list.getHeaderViewsCount();
            }
        }
        // fail throws, so the -1 is never returned.
        fail(name + " is not listed");
        return -1;
    }

    /** The activity's fragment of the type, once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Up to 300 idle steps; a fragment counts only once getView is not null, which means its
        // view has been created.
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
        }
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    private static void idle() throws InterruptedException {
        // A short real sleep, then Phone.run moves the app on by a small step.
        Thread.sleep(10);
        Phone.run(16);
    }
}
