/*
 * One test drives the ask-price form for car 30101 of series 692 in Beijing. It builds the
 * activity from the extras a series page would pass and polls the dealer list until it fills. It
 * then sends the form three times: without a name, with a malformed phone and with valid details.
 * After each refusal it checks the toast and that no activity started. After the valid send it
 * opens the success activity. The helpers send() and idle() pair a short sleep with Phone.run(16),
 * and text() fails on a missing view instead of returning null.
 */
package com.dorrorel.gcp.ui.askprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CarSeriesRecommendModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSuccessFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The ask-price form opened from a car of a series page lists the city's dealers of the car at their price;
 * an empty name or a malformed phone is refused with the app's message and leads nowhere; a good name and phone lead
 * to the success page, which names the car and offers series of the same brand.
 */
@RunWith(RobolectricTestRunner.class)
public class AskPriceTest {
    private Application app;

    @Before
    public void beijingChosen() {
        // Saves city 475 with province 1 before the test; the test reads this same city back into
        // the intent's extras, so it must be saved first.
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        SelectCityPreferences.getInstance(app).savePreferences(city("475", "北京", "1"));
    }

    @Test
    public void dealersOfTheCarBadContactRefusedGoodOneLeadsToSuccess() throws Exception {
        // the intent CarSeriesSummaryFragment#onAskPriceClicked builds for a car of the series' list
        Bundle bundle = new Bundle();
        // Extras the form reads: an event label, the chosen city as a Parcelable, and the car and
        // series ids and names.
        bundle.putString("umeng_params", "车系车型列表询价");
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(app).loadPreferences());
        bundle.putInt("select_car_id", 30101);
        bundle.putInt("select_car_series_id", 692);
        bundle.putString("select_car_name", "2024款奥迪A4L 40 TFSI 时尚动感型");
        bundle.putString("select_car_series_name", "奥迪A4L");
        Intent intent = ActivityHelper.createIntent(app, AskPriceFragment.class.getName(), bundle);
        FragmentActivity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent)
                .setup().get();

        // Beijing's one Audi dealer quotes the car 3% under its guide price of 32.18万
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        List<String> dealers = new ArrayList<>();
        // Polls up to 300 steps; dealerRows() reads only attached children, so the list counts as
        // loaded once one dealer row is laid out.
        for (int step = 0; step < 300 && dealers.isEmpty(); step++) {
            idle();
            dealers = dealerRows(list);
        }
        // The price is the guide price less 3%: 32.18万 × 0.97 = 31.2146, shown as 31.21万.
        assertEquals("[[4S]北京奥迪4S店 31.21万]", dealers.toString());
        assertEquals("2024款奥迪A4L 40 TFSI 时尚动感型", text(page, R.id.text_like_car_model));
        assertEquals("北京", text(page, R.id.text_choose_city_name));

        EditText name = (EditText) page.findViewById(R.id.edit_user);
        EditText phone = (EditText) page.findViewById(R.id.edit_phone);

        // no name: the form says so itself
        phone.setText("13800138000");
        // No name is entered, while the phone is already a valid 11-digit number, so only the
        // missing name can cause the refusal.
        send(page);
        assertEquals(app.getString(R.string.text_user_name_none), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a phone that is no mobile number is refused with the app's words
        name.setText("张三");
        // Ten digits, one short of the eleven in the valid number 13800138000.
        phone.setText("1380013800");
        send(page);
        // This toast is polled for up to 300 steps rather than read straight after send().
        for (int step = 0; step < 300 && !app.getString(R.string.text_connect_phone_num_error)
                .equals(ShadowToast.getTextOfLatestToast()); step++) {
            idle();
        }
        assertEquals(app.getString(R.string.text_connect_phone_num_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the refusal the name field must still accept input.
        assertTrue(name.isEnabled());

        // a good one: the success page follows, for the car asked about
        phone.setText("13800138000");
        send(page);
        Intent success = null;
        // Each getNextStartedActivity call removes one queued intent; the loop stops at the first
        // one it finds.
        for (int step = 0; step < 300 && success == null; step++) {
            idle();
            success = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AskPriceSuccessFragment.class.getName(), success.getStringExtra("class_name"));
        FragmentActivity done = Robolectric.buildActivity(
                Class.forName(success.getComponent().getClassName()).asSubclass(FragmentActivity.class), success)
                .setup().get();
        assertEquals(app.getString(R.string.text_ask_price_success), text(done, R.id.text_success));
        assertEquals("2024款奥迪A4L 40 TFSI 时尚动感型", text(done, R.id.text_car_name));
        ListView recommended = (ListView) done.findViewById(R.id.list_view);
        List<String> series = new ArrayList<>();
        // Only CarSeriesRecommendModel items count, so adapter items of any other type are left
        // out of the compared list.
        for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
            Object row = recommended.getAdapter().getItem(i);
            if (row instanceof CarSeriesRecommendModel) {
                series.add(((CarSeriesRecommendModel) row).getName());
            }
        }
        assertEquals("[奥迪Q5L, 奥迪A7]", series.toString());
        // the form closes behind it
        assertTrue(page.isFinishing());
    }

    /**
     * Idles once before the click so pending work settles, and once after so the click's handlers
     * get a frame.
     */
    private static void send(FragmentActivity page) throws InterruptedException {
        idle();
        page.findViewById(R.id.layout_send).performClick();
        idle();
    }

    /** The dealer rows under the form's header: name and price. */
    private static List<String> dealerRows(RecyclerView list) {
        // Rows without text_dealer_name are skipped; a row that has it is expected to hold
        // text_dealer_price as well.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView dealer = (TextView) row.findViewById(R.id.text_dealer_name);
            if (dealer != null) {
                rows.add(dealer.getText() + " " + ((TextView) row.findViewById(R.id.text_dealer_price)).getText());
            }
        }
        return rows;
    }

    private static String text(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // Names the missing view by its resource entry name in the failure message.
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        return ((TextView) view).getText().toString();
    }

    private static CityModel city(String id, String name, String provinceId) {
        // The province id is set here as well as the city's id and name.
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvinceId(provinceId);
        return city;
    }

    private static void idle() throws InterruptedException {
        // One step: a 10 ms sleep, then Phone.run(16); the polling loops above repeat it up to 300
        // times.
        Thread.sleep(10);
        Phone.run(16);
    }
}
