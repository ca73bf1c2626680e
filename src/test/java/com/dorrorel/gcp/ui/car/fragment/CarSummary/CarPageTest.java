/*
 * Robolectric tests that open the car summary and spec-sheet fragments from the same intents the
 * app builds, with Beijing saved as the chosen city before each test. Each page is built
 * reflectively from its intent's component. The test then waits for the wanted fragment to have a
 * view, and polls in bounded idle rounds until the asynchronous load fills its list. RecyclerView
 * rows are read by creating and binding a holder directly, so the assertions do not depend on
 * which rows have been laid out.
 */
package com.dorrorel.gcp.ui.car.fragment.CarSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.ui.car.adapter.CarSummaryAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarParameterFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A car opened as the series page opens it shows its guide price, the lowest price of
 * the city's dealers and those dealers with their distance; its spec sheet shows the car's values by
 * group.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPageTest {
    private Application app;

    @Before
    public void beijingChosen() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        // The city saved here is the one the car page prices for, and its latitude and longitude
        // are the origin of the dealer distance asserted later.
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        beijing.setProvinceId("1");
        beijing.setLongitude("116.4");
        beijing.setLatitude("39.9");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void pricesAndDealersOfTheCityThenTheSpecSheet() throws Exception {
        // the intent CarSeriesSummaryFragment#onItemClick builds for a car of the series
        Bundle extras = new Bundle();
        extras.putInt("series_id", 692);
        extras.putInt("car_id", 30101);
        extras.putString("name", "40 TFSI 时尚动感型");
        extras.putString("price", "32.18万");
        extras.putString("image", "");
        FragmentActivity page = open(ActivityHelper.createSinaIntent(app, CarSummaryFragment.class.getName(), extras));
        CarSummaryFragment car = fragment(page, CarSummaryFragment.class);
        RecyclerView list = (RecyclerView) car.getView().findViewById(R.id.recycler_view);
        // Polls for at most 300 rounds and stops as soon as the RecyclerView has an adapter. Each
        // round passes 1000 to Phone.run and then idles, so the loop allows far more than the 15 s
        // the page's watchdog waits.
        for (int step = 0; step < 300 && list.getAdapter() == null; step++) {
            // the page loads once locating ends; without a fix its watchdog gives up after 15 s
            Phone.run(1000);
            idle();
        }
        CarSummaryAdapter adapter = (CarSummaryAdapter) list.getAdapter();
        assertNotNull("the car page did not load", adapter);

        // the header: Beijing's Audi dealer sells 3% under the guide price
        RecyclerView.ViewHolder header = bind(list, adapter, 0);
        assertEquals("2024款奥迪A4L 40 TFSI 时尚动感型", text(header, R.id.text_name));
        // Worked example: the guide price 32.18万 less 3% is 32.18 × 0.97 = 31.2146, shown as
        // 31.21万; the header's price is the lowest dealer price, not the guide price.
        assertEquals("31.21万", text(header, R.id.text_price));
        assertEquals("指导价：32.18万", text(header, R.id.text_guide_price));

        // the city's dealers of the brand, each with its price and its distance from the city's position
        assertEquals(2, adapter.getItemCount());
        // Two items in all: the header at position 0 and the city's single dealer at position 1,
        // so each is bound with its own view type.
        RecyclerView.ViewHolder dealer = bind(list, adapter, 1);
        assertEquals("北京奥迪4S店", text(dealer, R.id.text_dealer_name));
        assertEquals("31.21万", text(dealer, R.id.text_dealer_price));
        assertEquals("1.5km", text(dealer, R.id.text_dealer_distance));

        // the header's spec button opens the car's spec sheet
        shadowOf(app).clearNextStartedActivities();
        header.itemView.findViewById(R.id.button_parameter).performClick();
        // The queue was cleared just before the click, so this is the activity the spec button
        // started, not one queued while opening the car page.
        Intent specIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarParameterFragment.class.getName(), specIntent.getStringExtra("class_name"));
        FragmentActivity specPage = open(specIntent);
        CarParameterFragment spec = fragment(specPage, CarParameterFragment.class);
        ListView rows = (ListView) spec.getView().findViewById(R.id.list_view);
        Map<String, String> values = new LinkedHashMap<>();
        // Collects every CompareResultModel.Config.Value row, keyed by its name, and stops at the
        // first round that finds any. Other row types are skipped, and only element 0 of each
        // value list is kept, since the sheet holds one car.
        for (int step = 0; step < 300 && values.isEmpty(); step++) {
            idle();
            ListAdapter rowAdapter = rows.getAdapter();
            for (int i = 0; rowAdapter != null && i < rowAdapter.getCount(); i++) {
                Object row = rowAdapter.getItem(i);
                if (row instanceof CompareResultModel.Config.Value) {
                    CompareResultModel.Config.Value value = (CompareResultModel.Config.Value) row;
                    values.put(value.getName(), value.getValues().get(0));
                }
            }
        }
        // Unlike the summary header, the spec sheet's title joins the series name and the car name
        // with no space between them.
        assertEquals("2024款奥迪A4L40 TFSI 时尚动感型", ((TextView) specPage.findViewById(R.id.tv_name)).getText().toString());
        // getSections of the AmazingAdapter gives the group headings in list order, and
        // Arrays.toString turns them into one comparable string.
        assertEquals("[基本参数, 发动机, 变速箱]", Arrays.toString(((AmazingAdapter) rows.getAdapter()).getSections()));
        // The local lowest price row repeats the 31.21万 shown in the summary header.
        assertEquals("31.21万", values.get("本地最低价"));
        assertEquals("2.0T 190马力 L4", values.get("发动机"));
        assertEquals("190", values.get("最大马力(Ps)"));
        assertEquals("7挡湿式双离合", values.get("变速箱"));
    }

    @Test
    public void theSpecSheetsFirstRowKeepsItsColourScrolledBackToTheTop() throws Exception {
        // the intent CarSummaryFragment#onOpenParameter builds for the car
        Bundle extras = new Bundle();
        extras.putInt("series_id", 692);
        extras.putInt("car_id", 30101);
        FragmentActivity page = open(ActivityHelper.createSinaIntent(app, CarParameterFragment.class.getName(), extras));
        ListView rows = (ListView) fragment(page, CarParameterFragment.class).getView().findViewById(R.id.list_view);
        // Waits until the list has laid out at least one row, at most 300 idle rounds.
        for (int step = 0; step < 300 && rows.getChildCount() == 0; step++) {
            idle();
        }
        Phone.run(100);
        // The first row's colour is recorded before any scrolling, as the reference for the check
        // after the round trip.
        int colour = ((TextView) rows.getChildAt(0).findViewById(R.id.text_value)).getCurrentTextColor();

        // a page flung down and back up: the first row comes back in a view that a row further down had
        rows.scrollListBy(rows.getHeight());
        // Scrolling by the list's full height moves every visible row off screen, so scrolling
        // back binds the first row into a recycled view that last held a lower row.
        Phone.run(100);
        rows.scrollListBy(-rows.getHeight());
        Phone.run(100);
        TextView first = (TextView) rows.getChildAt(0).findViewById(R.id.text_value);
        // Checks that the recycled view now holds the first row's value before comparing its
        // colour.
        assertEquals("32.18万", first.getText().toString());
        assertEquals(colour, first.getCurrentTextColor());
    }

    /**
     * Loads the class named by the intent's component, so the same helper opens whichever
     * container activity createSinaIntent chose. Robolectric's setup() then takes it through
     * create, start and resume.
     */
    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(container, intent).setup().get();
    }

    /** A row of the list as the list would show it. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        // A holder of the position's own view type is created and bound, which gives the row's
        // content even when the RecyclerView has not laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The activity's fragment of the type once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Checks after each idle step and returns the first fragment of the type whose view
        // exists. After 300 steps fail throws, so the null return below is never reached.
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
        // Gives other threads 10 ms of wall time before the main looper step.
        Thread.sleep(10);
        Phone.run(16);
    }
}
