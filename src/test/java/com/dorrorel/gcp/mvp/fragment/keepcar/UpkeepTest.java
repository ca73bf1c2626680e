package com.dorrorel.gcp.mvp.fragment.keepcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.keepcar.carlist.CarListFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.FuelInfoFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome.CarSeriesKeepCarFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo.InsuranceInfoFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The upkeep tab of a series shows the yearly costs of its first car (newest model year, cheapest) and
 * choosing another car in the drawer shows that car's costs. 奥迪A4L's 2024 40 TFSI (2.0L, 32.18万) and 2023 40 TFSI
 * (2.0L, 34.58万): the same fuel (8.5L/100km from 2.0L, 15000 km at 7.9元), the same maintenance, insurance from the
 * guide price (1430元 compulsory and tax, commercial 8386元 and 8825元).
 */
@RunWith(RobolectricTestRunner.class)
public class UpkeepTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears static database state that an earlier test in this JVM may have left.
        DaoUtils.dispose();
        StandIn.point(app);
        // The costs asserted below are for this city. The province is set too, as a full city
        // choice would have it.
        CityModel city = new CityModel();
        city.setCityId("475");
        city.setCityName("北京");
        city.setProvinceId("1");
        SelectCityPreferences.getInstance(app).savePreferences(city);
    }

    @Test
    public void costsOfTheChosenCar() throws Exception {
        // the intent CarSubBrandFragment builds for a series of the brand list
        Bundle extras = new Bundle();
        extras.putInt("series_id", 692);
        extras.putString("series_name", "奥迪A4L");
        Intent intent = ActivityHelper.createSinaIntent(app, CarSeriesFragment.class.getName(), extras);
        FragmentActivity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), intent).setup().get();
        // Waits for the series page's view first, because the view pager lives inside it. Page 3
        // is the upkeep tab.
        fragment(page, CarSeriesFragment.class);
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(3);
        View upkeep = fragment(page, CarSeriesKeepCarFragment.class).getView();

        // The first car shown is the newest model year, cheapest first.
        waitFor(upkeep, "2024款 40 TFSI 时尚动感型");
        // Fuel: 15000 km at 8.5 L/100 km is 1275 L, and 1275 × 7.9 rounds to 10073. Insurance:
        // 1430 + 8386 = 9816. The total counts maintenance for 15000 km, 1170 × 1.5 = 1755, so
        // 10073 + 1755 + 9816 = 21644.
        assertEquals("[2024款 40 TFSI 时尚动感型, 21644元, 10073元, 1170元, 9816元]", costs(upkeep).toString());

        // another car, chosen from the drawer's list
        upkeep.findViewById(R.id.rl_select_car).performClick();
        // The list holds CarItem entries, so the car is picked by its id, not by its row position.
        ListView cars = (ListView) fragment(page, CarListFragment.class).getView().findViewById(R.id.amazing_list_view);
        for (int i = 0; i < cars.getCount(); i++) {
            if ("30103".equals(((CarItem) cars.getItemAtPosition(i)).getCarId())) {
                cars.performItemClick(cars, i, i);
            }
        }
        // The cheaper car comes first, so this one's insurance is 1430 + 8825 = 10255. The total
        // is 10073 + 1755 + 10255 = 22083.
        waitFor(upkeep, "2023款 40 TFSI 豪华动感型");
        assertEquals("[2023款 40 TFSI 豪华动感型, 22083元, 10073元, 1170元, 10255元]", costs(upkeep).toString());

        // its fuel page still shows the fuel cost when its view is made anew
        shadowOf(app).clearNextStartedActivities();
        upkeep.findViewById(R.id.rl_fuel_info).performClick();
        Phone.run(100);
        // The fuel page groups thousands ("10,073元"); the tab's header does not.
        assertEquals("10,073元", price(remade(start(shadowOf(app).getNextStartedActivity()), FuelInfoFragment.class)));

        // its insurance page, under a title bar whose back control closes it
        shadowOf(app).clearNextStartedActivities();
        upkeep.findViewById(R.id.rl_insurance_info).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        FragmentActivity insurance = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), next).setup().get();
        View info = fragment(insurance, InsuranceInfoFragment.class).getView();
        assertEquals("保险", ((TextView) info.findViewById(R.id.text_title)).getText().toString());
        info = remade(insurance, InsuranceInfoFragment.class);
        assertEquals("10,255元", price(info));
        // the hint beside its total, an icon to tap, says how the total is reckoned
        Phone.run(100);
        View hint = info.findViewById(R.id.image);
        // The hint must be at least 20 dp tall to be tappable.
        assertTrue(hint.getHeight() >= 20 * hint.getResources().getDisplayMetrics().density);
        hint.performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("按家用6座以下"));
        Phone.run(100);
        info.findViewById(R.id.image_back).performClick();
        Phone.run(100); // ButterKnife's click debounce is re-enabled by a posted task
        assertTrue(insurance.isFinishing());
    }

    /** The car and its yearly total, fuel, maintenance (per 10000 km) and insurance, as the header shows them. */
    private static List<String> costs(View upkeep) {
        List<String> costs = new ArrayList<>();
        // The order of the ids is the order of the asserted list's entries.
        for (int id : new int[]{R.id.tv_car_name, R.id.tv_sum, R.id.tv_fuel_sum, R.id.tv_milecost_sum, R.id.tv_insurance_sum}) {
            costs.add(((TextView) upkeep.findViewById(id)).getText().toString());
        }
        return costs;
    }

    /**
     * Gives up after 500 rounds of idle(), failing with the expected car name.
     */
    private static void waitFor(View upkeep, String carName) throws InterruptedException {
        for (int step = 0; step < 500; step++) {
            idle();
            TextView name = (TextView) upkeep.findViewById(R.id.tv_car_name);
            if (name != null && carName.equals(name.getText().toString())) {
                return;
            }
        }
        fail("the upkeep tab does not show " + carName);
    }

    private static FragmentActivity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), intent).setup().get();
    }

    /** The fragment's view made anew, as when its page comes back from the back stack; its presenter stays. */
    private static View remade(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        Fragment shown = fragment(activity, type);
        // Detaching and then attaching destroys and recreates the view but keeps the fragment
        // instance. commitNow applies each step at once.
        shown.getFragmentManager().beginTransaction().detach(shown).commitNow();
        shown.getFragmentManager().beginTransaction().attach(shown).commitNow();
        Phone.run(100);
        return shown.getView();
    }

    /** The total in the page's header. */
    private static String price(View page) {
        return ((TextView) page.findViewById(R.id.tv_price)).getText().toString();
    }

    /** The activity's fragment of the type once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Searches the activity's fragments and then, breadth first, their children, because the
        // tabs and drawers are nested fragments.
        for (int step = 0; step < 300; step++) {
            idle();
            List<Fragment> pending = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            while (!pending.isEmpty()) {
                Fragment fragment = pending.remove(0);
                // The support library's list can hold null slots where fragments were removed.
                if (fragment == null) {
                    continue;
                }
                // A fragment only counts once its view exists, since callers go straight to
                // getView().
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
                if (fragment.isAdded()) {
                    pending.addAll(fragment.getChildFragmentManager().getFragments());
                }
            }
        }
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Phone.run(16);
    }
}
