package com.dorrorel.gcp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivityNew's Price-cuts tab: the city's cars at its dealers, the biggest cut
 * first, another city's once the city is changed (or the located city's, from its first cut, once the switch is
 * confirmed), and a row's offer at its dealer.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceCutsTest {

    /**
     * Runs before each test, so each one lists Beijing first.
     */
    @Before
    public void cityChosen() {
        Application app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        // city builds the CityModel the preferences store.
        SelectCityPreferences.getInstance(app).savePreferences(city("475", "北京"));
    }

    @Test
    public void cutsOfTheCityBiggestFirstAndOfTheNewCity() throws Exception {
        // The controller is kept so the first test can pause, stop, restart and resume the
        // activity.
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class).setup();
        FragmentActivity main = controller.get();
        main.findViewById(R.id.radio_main_tab_cut_price).performClick();
        CutPriceListFragment tab = fragment(main, CutPriceListFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.swipe_refresh_listview);

        // Beijing's 19 offers; BMW's 5% on its 40.99万 cars is the biggest cut.
        List<String[]> rows = waitForRows(list, "北京");
        // All rows must be Beijing's before they are counted, so a list still showing another city
        // cannot pass.
        assertEquals(19, rows.size());
        // The cut 40.99 × 0.05 = 2.0495 is shown as 2.05万; the BMW 3 series and X3 tie, so either
        // order of those two rows meets assertCutsFall.
        assertEquals("北京宝马4S店 宝马3系 2.05万", line(rows.get(0)));
        assertEquals("北京宝马4S店 宝马X3 2.05万", line(rows.get(1)));
        assertEquals("北京奥迪4S店 奥迪A7 1.8万", line(rows.get(2)));
        // Ties pass, because each cut is only required to be no bigger than the one before it.
        assertCutsFall(rows);

        // The city button; the city page covers the tab and gives back Guangzhou.
        tab.getView().findViewById(R.id.layout_choose_city).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Started for a result, so the answer to this intent is what the tab receives.
        Intent cityPage = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CityChooseFragment.class.getName(), cityPage.getStringExtra("class_name"));
        // The activity is paused and stopped before the result and restarted afterwards, in the
        // order it would go through while the city page covered it.
        controller.pause().stop();
        // receiveResult finds the request code of the started intent and calls onActivityResult
        // with Guangzhou (id 347) in the select_city extra.
        shadow.receiveResult(cityPage, Activity.RESULT_OK, new Intent().putExtra("select_city", city("347", "广州")));
        controller.restart().resume();

        // The same list view is read again; Beijing rows left over from before keep the loop
        // waiting, because a single dealer outside Guangzhou blocks the return.
        rows = waitForRows(list, "广州");
        assertEquals(19, rows.size());
        assertEquals("广州宝马4S店 宝马3系 2.05万", line(rows.get(0)));
        assertCutsFall(rows);
        // The city button's label follows the new city.
        assertEquals("广州", ((TextView) tab.getView().findViewById(R.id.text_choose_city)).getText().toString());

        // A row opens that dealer's offer for the car.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first data row is at the header count; a freshly built row view is clicked directly.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // The queue was cleared just before, so this is the offer page the row started.
        Intent offerPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarDetailFromDealerFragment.class.getName(), offerPage.getStringExtra("class_name"));
        // The host named by the intent's component is built with the intent, and the helper waits
        // for the dealer's offer fragment in it.
        FragmentActivity offer = Robolectric.buildActivity(Class.forName(offerPage.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), offerPage).setup().get();
        fragment(offer, CarDetailFromDealerFragment.class);
        TextView dealer = (TextView) offer.findViewById(R.id.tv_dealer_name);
        // Polls up to 300 steps until the dealer name is filled in.
        for (int step = 0; step < 300 && dealer.getText().length() == 0; step++) {
            idle();
        }
        assertEquals("广州宝马4S店", dealer.getText().toString());
        // 40.99 − 2.05 = 38.94, the guide price less the cut.
        assertEquals("38.94", ((TextView) offer.findViewById(R.id.tv_now_price)).getText().toString());
        assertEquals("40.99", ((TextView) offer.findViewById(R.id.tv_guide)).getText().toString());
    }

    @Test
    public void aConfirmedSwitchToTheLocatedCityListsItFromItsFirstCut() throws Exception {
        // A fresh activity, listing Beijing before the location arrives.
        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.findViewById(R.id.radio_main_tab_cut_price).performClick();
        CutPriceListFragment tab = fragment(main, CutPriceListFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.swipe_refresh_listview);
        waitForRows(list, "北京");

        // located in Guangzhou: the tab asks to switch, and the switch is confirmed
        MyApplication.isCancelled = false;
        // The event is posted with the tab as its source and Guangzhou as the located city; the
        // flag set just above is cleared first.
        MyLocationProvider.getInstance().post(new LocateEvent(tab, LocateEvent.LocateState.SUCCESS, city("347", "广州")));
        // One idle step lets the dialog be shown before the latest dialog is read and its positive
        // button clicked.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the switch is confirmed, the rows must all be Guangzhou's and start from its
        // biggest cut.
        List<String[]> rows = waitForRows(list, "广州");
        assertEquals(19, rows.size());
        assertEquals("广州宝马4S店 宝马3系 2.05万", line(rows.get(0)));
    }

    /**
     * The saved city changes without any event and without a result reaching the tab.
     */
    @Test
    public void aCityChosenOnAnotherTabIsListedFromItsFirstCut() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.findViewById(R.id.radio_main_tab_cut_price).performClick();
        CutPriceListFragment tab = fragment(main, CutPriceListFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.swipe_refresh_listview);
        waitForRows(list, "北京");

        // Guangzhou is chosen on the Home tab; back on this tab its cuts are listed
        SelectCityPreferences.getInstance(main).savePreferences(city("347", "广州"));
        // Leaving for Home and coming back is what makes the tab read the saved city again.
        main.findViewById(R.id.radio_main_tab_home).performClick();
        idle();
        main.findViewById(R.id.radio_main_tab_cut_price).performClick();
        assertEquals(19, waitForRows(list, "广州").size());
    }

    /**
     * Builds a city with just an id and a name.
     */
    private static CityModel city(String id, String name) {
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        return city;
    }

    /** Dealer, series (the start of the car's name) and cut, as the row shows them. */
    private static String line(String[] row) {
        // Keeps the first word of the car name: a row of 北京宝马4S店, a car name starting with 宝马3系
        // and a cut of 2.05万 gives "北京宝马4S店 宝马3系 2.05万".
        return row[0] + " " + row[1].split(" ")[0] + " " + row[2];
    }

    private static void assertCutsFall(List<String[]> rows) {
        // Compares each row with the one before it; the message names both cuts when the order
        // breaks.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1)[2] + " before " + rows.get(i)[2], wan(rows.get(i - 1)[2]) >= wan(rows.get(i)[2]));
        }
    }

    private static double wan(String text) {
        // Drops the 万 and parses the number, so "2.05万" gives 2.05; a cut with no number throws
        // NumberFormatException.
        return Double.parseDouble(text.replace("万", ""));
    }

    /** The rows (dealer, car, cut) the list shows, once they are all of the city's dealers. */
    private static List<String[]> waitForRows(ListView list, String city) throws InterruptedException {
        List<String[]> rows = new ArrayList<>();
        for (int step = 0; step < 500; step++) {
            idle();
            rows.clear();
            // Stays true only while every dealer read in this pass is in the city.
            boolean ofCity = true;
            ListAdapter adapter = list.getAdapter();
            // Skips the header and footer rows; a null adapter leaves the list empty, and the loop
            // keeps polling.
            for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                // A null convertView makes the adapter build a fresh row view on each pass.
                View row = adapter.getView(i, null, list);
                String dealer = text(row, R.id.text_dealer);
                ofCity &= dealer.startsWith(city);
                rows.add(new String[]{dealer, text(row, R.id.text_car_name), text(row, R.id.text_drop)});
            }
            // An empty list keeps waiting even though ofCity is still true.
            if (!rows.isEmpty() && ofCity) {
                return rows;
            }
        }
        // Reached after 500 passes; fail throws, so the return below never runs.
        fail("no cuts of " + city + " are listed");
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Up to 300 idle steps; a fragment counts only once its view exists.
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
