package com.dorrorel.gcp.ui.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionCarListFragment;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionPriceFragment;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivityNew's Find-car tab: a price range from the price drawer leaves exactly
 * the data set's series with a car in it, and clearing the conditions brings back every series; a
 * car picked from a series' drawer opens with that series' picture.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCarTest {
    /**
     * Static because idle() is static. Until the test sets it, idle() draws nothing.
     */
    private static View screen;

    @Before
    public void cityChosen() {
        Application app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void priceRangeShowsOnlyTheSeriesInIt() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        screen = main.getWindow().getDecorView();
        main.findViewById(R.id.radio_main_tab_condition).performClick();
        // The tab's fragment is looked up once it has a view, since the click only asks for it to
        // be shown.
        CarConditionResultFragment tab = fragment(main.getSupportFragmentManager(), CarConditionResultFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);

        // Every series on sale, the hot brands' first, the cheaper first among them.
        List<String> all = waitForSeries(list, 13);
        assertEquals("[朗逸, 卡罗拉, 思域, 速腾, 凯美瑞, 雅阁, 奥迪A4L, 宝马3系, 宝马X3, 奥迪Q5L, 奥迪A7, 秦PLUS, 星越L]",
                all.toString());

        // The price drawer: 12-18万, confirmed.
        tab.getView().findViewById(R.id.fl_price).performClick();
        CarConditionPriceFragment price = fragment(tab.getChildFragmentManager(), CarConditionPriceFragment.class);
        RecyclerView options = (RecyclerView) price.getView().findViewById(R.id.rv);
        // The drawer must be fully open before an option is looked up and clicked.
        waitUntilOpen((DrawerLayout) tab.getView().findViewById(R.id.drawer_layout));
        option(options, "12-18万").performClick();
        price.getView().findViewById(R.id.car_condition_result_ok).performClick();

        // The order differs from the full list (思域 before 朗逸), so the filtered list is ordered on
        // its own terms.
        assertEquals("[思域, 朗逸, 速腾, 凯美瑞, 雅阁, 星越L]", waitForSeries(list, 6).toString());

        // Clearing the chosen conditions lists every series again (the checked-in binder puts
        // clear() on tv_clear_conditions).
        tab.getView().findViewById(R.id.tv_clear_conditions).performClick();
        // The full list comes back in the same order as before filtering.
        assertEquals(all, waitForSeries(list, 13));

        // The drawer with one series' cars, then with the next one's: a car opens with its series' picture.
        int first = list.getHeaderViewsCount();
        // Each getView with a null convertView builds a new row, and its rl_choose click opens
        // that series' drawer.
        list.getAdapter().getView(first, null, list).findViewById(R.id.rl_choose).performClick();
        idle();
        list.getAdapter().getView(first + 1, null, list).findViewById(R.id.rl_choose).performClick();
        ListView cars = (ListView) fragment(tab.getChildFragmentManager(), CarConditionCarListFragment.class)
                .getView().findViewById(R.id.listview);
        idle();
        cars.performItemClick(null, 0, cars.getItemIdAtPosition(0));
        Phone.run(100);
        // The expected picture is the second series', the one whose drawer was opened last.
        String series = ((GetCarConditionModel.CarSeriesModel) list.getAdapter().getItem(first + 1)).getSeriesImg();
        assertEquals(series, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("image"));
    }

    /** The series names the list shows, once it shows the expected number of them. */
    private static List<String> waitForSeries(ListView list, int count) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (int step = 0; step < 500; step++) {
            idle();
            names.clear();
            ListAdapter adapter = list.getAdapter();
            // The adapter's count includes headers and footers, so both are left out.
            for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                View row = adapter.getView(i, null, list);
                names.add(((TextView) row.findViewById(R.id.text_series)).getText().toString());
            }
            // Returns as soon as the count matches. The caller still checks the names and their
            // order.
            if (names.size() == count) {
                return names;
            }
        }
        fail("the list shows " + names + ", not " + count + " series");
        return names;
    }

    private static void waitUntilOpen(DrawerLayout drawer) throws InterruptedException {
        for (int step = 0; step < 300 && !drawer.isDrawerOpen(GravityCompat.END); step++) {
            idle();
        }
        assertTrue("the drawer opens", drawer.isDrawerOpen(GravityCompat.END));
    }

    /** The drawer's option with the text, once it is laid out. */
    private static View option(RecyclerView options, String text) throws InterruptedException {
        for (int step = 0; step < 300; step++) {
            idle();
            for (int i = 0; i < options.getChildCount(); i++) {
                View child = options.getChildAt(i);
                // Only direct children that are themselves TextViews are matched.
                if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                    return child;
                }
            }
        }
        fail("no option " + text);
        return null;
    }

    /** The manager's fragment of the type, once it has its view. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) throws InterruptedException {
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
        }
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    /**
     * Lets the stand-in answer, the main looper run for a frame's time and the screen draw that
     * frame: a drawer slides (ViewDragHelper) only as its layout is drawn, which Robolectric does not
     * do by itself.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Phone.run(16);
        // Drawing waits until the decor view is laid out, because Bitmap.createBitmap throws on a
        // width or height of 0.
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}
