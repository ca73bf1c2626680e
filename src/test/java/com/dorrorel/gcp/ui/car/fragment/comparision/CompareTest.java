/*
 * Drives the car comparison pages under Robolectric, from an empty compare list to the
 * side-by-side spec table. Each page is opened as an activity built from the intent the app itself
 * starts, and each step waits by polling through idle() until the view or fragment it needs
 * exists. Two cars are picked through three drawer lists in order (brand, series, car), checked in
 * the compare list, and the start button's intent opens the detail page. The spec rows are then
 * read twice: bound straight from the detail adapter for names, marks and values, and found on the
 * laid-out page for on-screen position.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionDetailAdapter;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;
import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarListGroupByDisplacementFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarSubBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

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
 * Two cars added to the compare list through the brand, series and car pickers, checked and
 * compared, show their values side by side, the rows where they differ marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {
    private Application app;

    /**
     * Runs before each test: disposes DaoUtils, calls StandIn.point on the application, then saves
     * a city with id, name and province id through SelectCityPreferences, so the chosen city is
     * stored before any page opens.
     */
    @Before
    public void beijingChosen() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        beijing.setProvinceId("1");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void twoCarsPickedThenComparedSideBySide() throws Exception {
        // the intent ComparisionFragment.open builds (tools, series, car and spec pages)
        FragmentActivity page = open(ActivityHelper.createIntent(app, ComparisionFragment.class.getName()));
        // The returned fragment is unused; the call only waits until the compare page has its
        // view, or fails the test if it never does.
        fragment(page, ComparisionFragment.class);

        // the empty list's button: Audi > A4L > 2024 40 TFSI; then the title bar's "add": Honda > Accord > 260TURBO
        page.findViewById(R.id.button_add_cars).performClick();
        // pick expects the brand drawer to appear after the click, then the series and car drawers
        // in turn, so the three ids must belong to one path.
        pick(page, 33, 692, 30101);
        page.findViewById(R.id.comparision_add).performClick();
        pick(page, 14, 78, 30601);

        // both are listed; checking them enables the comparison
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        // At most 300 steps of at least 10 ms each, stopping as soon as two rows are laid out as
        // children; getChildAt(0) and getChildAt(1) below would return null before that.
        for (int step = 0; step < 300 && list.getChildCount() < 2; step++) {
            idle();
        }
        // Checks the adapter's count rather than the child count, so a third listed car fails the
        // test even though two rows are laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle();
        // Drops any activity started earlier, so the next one read is the one the start button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.btn_start_comparision).performClick();
        Intent compare = shadowOf(app).getNextStartedActivity();
        // The started intent carries the fragment class to show under the "class_name" extra,
        // which open() does not read; it only uses the component's activity class.
        assertEquals(ComparisionDetailFragment.class.getName(), compare.getStringExtra("class_name"));

        FragmentActivity detailPage = open(compare);
        fragment(detailPage, ComparisionDetailFragment.class);
        RecyclerView content = (RecyclerView) detailPage.findViewById(R.id.tab_content);
        // The detail adapter is null until its data is set, so rows() must not run before this
        // loop ends.
        for (int step = 0; step < 300 && content.getAdapter() == null; step++) {
            idle();
        }
        // Rows come from binding each adapter position into a fresh holder, so they do not depend
        // on which rows the page has scrolled into view.
        Map<String, String> rows = rows(content);
        // in the list's order (the car added last on top); rows where the two differ are marked with "*"
        assertEquals("17.98万 | 32.18万", rows.get("厂商指导价*"));
        assertEquals("1.5T 192马力 L4 | 2.0T 190马力 L4", rows.get("发动机*"));
        assertEquals("涡轮增压 | 涡轮增压", rows.get("进气形式"));

        // on the laid-out page the two guide prices are both on screen, the second right of the first
        List<TextView> prices = new ArrayList<>();
        // The list is cleared and rebuilt each step because the laid-out children change as layout
        // proceeds; if two prices never appear, prices.get(0) below throws instead of a named
        // failure.
        for (int step = 0; step < 300 && prices.size() < 2; step++) {
            idle();
            prices.clear();
            for (int i = 0; i < content.getChildCount(); i++) {
                values(content.getChildAt(i), "厂商指导价", prices);
            }
        }
        assertEquals("17.98万", prices.get(0).getText().toString());
        assertEquals("32.18万", prices.get(1).getText().toString());
        // getGlobalVisibleRect returns true only if some part of the view is visible on screen.
        assertTrue("the first price is on screen", prices.get(0).getGlobalVisibleRect(new Rect()));
        assertTrue("the second price is on screen", prices.get(1).getGlobalVisibleRect(new Rect()));
        assertTrue(left(prices.get(1)) > left(prices.get(0)));
    }

    /** The value views of the row on screen named so, in column order. */
    private static void values(View row, String name, List<TextView> found) {
        // Only ViewGroup rows have value columns to scan; other views are skipped.
        if (!(row instanceof ViewGroup)) {
            return;
        }
        ViewGroup columns = (ViewGroup) row;
        for (int i = 0; i < columns.getChildCount(); i++) {
            View column = columns.getChildAt(i);
            TextView label = (TextView) column.findViewById(R.id.tv_name);
            // Hidden columns and columns without a tv_name label are skipped; contentEquals
            // compares the label's CharSequence without converting it.
            if (column.getVisibility() == View.VISIBLE && label != null && name.contentEquals(label.getText())) {
                found.add((TextView) column.findViewById(R.id.tv_value));
            }
        }
    }

    /**
     * The view's x coordinate on screen, from getLocationOnScreen.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** Brand, series, car: each picked in its drawer list once the list holds it. */
    private static void pick(FragmentActivity page, int brandId, int seriesId, int carId) throws Exception {
        // Each drawer is waited for only after the previous click, since fragment() polls until
        // that drawer's fragment has a view.
        SlideCarBrandFragment brands = fragment(page, SlideCarBrandFragment.class);
        click(list(brands), brandId);
        SlideCarSubBrandFragment series = fragment(page, SlideCarSubBrandFragment.class);
        click(list(series), seriesId);
        SlideCarListGroupByDisplacementFragment cars = fragment(page, SlideCarListGroupByDisplacementFragment.class);
        click(list(cars), carId);
        idle();
    }

    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.amazing_list_view);
    }

    /** Clicks the row of the brand, series or car with that id once the list shows it. */
    private static void click(ListView list, int id) throws InterruptedException {
        // Rescans every position each step, because the list may be empty or partly filled until
        // its data arrives; the first row whose model id matches is clicked.
        for (int step = 0; step < 300; step++) {
            idle();
            for (int position = 0; position < list.getCount(); position++) {
                Object item = list.getItemAtPosition(position);
                // && binds tighter than ||, so each type test is paired with its own id check.
                if (item instanceof CarBrandModel && ((CarBrandModel) item).getBrandId() == id
                        || item instanceof CarSeriesModel && ((CarSeriesModel) item).getSeriesId() == id
                        || item instanceof CarModel && ((CarModel) item).getCarId() == id) {
                    // Clicks with no view, using the position as the row id.
                    list.performItemClick(null, position, position);
                    idle();
                    return;
                }
            }
        }
        // Reached after 300 steps without a match; fail throws, so the method never returns
        // normally here.
        fail("no row " + id + " in the list");
    }

    /** Each spec row as shown: its name, "*" added when the row is marked as differing, and the cars' values. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> rows(RecyclerView content) {
        // A LinkedHashMap keeps the adapter's order; a row whose name repeats overwrites the
        // earlier one.
        ComparisionDetailAdapter adapter = (ComparisionDetailAdapter) content.getAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(content, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            // Holders that are not a LinearLayout or have no tv_value are skipped.
            if (!(holder.itemView instanceof android.widget.LinearLayout)
                    || holder.itemView.findViewById(R.id.tv_value) == null) {
                continue;
            }
            android.widget.LinearLayout columns = (android.widget.LinearLayout) holder.itemView;
            String name = null;
            List<String> values = new ArrayList<>();
            for (int i = 0; i < columns.getChildCount(); i++) {
                View column = columns.getChildAt(i);
                // The name is taken from the last visible column and values gather in column
                // order, e.g. columns "17.98万" and "32.18万" join to "17.98万 | 32.18万".
                if (column.getVisibility() == View.VISIBLE) {
                    name = ((TextView) column.findViewById(R.id.tv_name)).getText().toString();
                    values.add(((TextView) column.findViewById(R.id.tv_value)).getText().toString());
                }
            }
            if (name != null) {
                // The row's ComparisionConfig marks differing rows through isHasOdd, which adds
                // "*" to the key.
                boolean marked = ((ComparisionConfig) adapter.getItem(position)).isHasOdd();
                rows.put(marked ? name + "*" : name, String.join(" | ", values));
            }
        }
        return rows;
    }

    /**
     * Builds the activity named by the intent's component with the intent itself; asSubclass
     * throws ClassCastException if that class is no FragmentActivity.
     */
    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(container, intent).setup().get();
    }

    /** The activity's fragment of exactly that class once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Matches the exact class with getClass(), so a subclass of the type is not returned.
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getClass() == type && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
        }
        // fail throws AssertionError, so the return below is never reached; Java still needs it.
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    /**
     * Sleeps 10 ms, then calls Phone.run(16); every polling loop here calls this once per step.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Phone.run(16);
    }
}
