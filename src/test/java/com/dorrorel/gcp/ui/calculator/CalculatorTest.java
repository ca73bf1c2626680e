/*
 * Opens the calculator screens inside Robolectric the way the app's own intents open them, then
 * reads the figures off their views. The first test starts from one intent and follows the
 * summary's clicks into the fee and insurance pages, each opened from the intent the click
 * recorded; it then picks a loan term in the drawer. The second test drives the older calculator
 * activity through a stop and restart, then prices another car. Every wait is a bounded loop of
 * idle steps that polls for a fragment's view or a list's rows.
 */
package com.dorrorel.gcp.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.ui.Activity_CarCalculator;
import com.dorrorel.gcp.ui.Fragment_CarCalculator_Content;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorBaseFeeFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorDrawerFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorInsuranceFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorLoanFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorSimpleFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The calculator opened for a car shows its full price broken into the base fees
 * and the commercial insurance as CalculatorUtil computes them; the loan tab's monthly payment
 * follows the loan term picked in its drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Application app;

    @Before
    public void beijingChosen() {
        app = RuntimeEnvironment.getApplication();
        // Disposed before StandIn.point and the city save, so no database state carries over from
        // an earlier test.
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        beijing.setProvinceId("1");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void fullPriceOfTheCarThenTheMonthlyPaymentFollowsTheLoanTerm() throws Exception {
        // the intent CarSummaryFragment#onOpenCalcuteQuankuan builds for the car's lowest price, 32.18万
        Bundle args = new Bundle();
        // Price is in units of ten thousand yuan: 32.18 becomes the 321,800元 shown below.
        args.putInt("open_type", 2);
        args.putFloat("price", 32.18f);
        args.putString("name", "2024款奥迪A4L 40 TFSI 时尚动感型");
        args.putInt("series_id", 692);
        args.putInt("car_id", 30101);
        FragmentActivity page = open(ActivityHelper.createIntent(app, CalculatorFragment.class.getName(), args));

        // full price = 321,800 + base fees 3,933 + insurance 8,548 (a car under 1.6L, fewer than six seats, made here)
        View simple = fragment(page, CalculatorSimpleFragment.class).getView();
        assertEquals("2024款奥迪A4L 40 TFSI 时尚动感型", text(simple, R.id.text_car_name));
        assertEquals("321,800元", text(simple, R.id.text_price));
        assertEquals("3,933元", text(simple, R.id.text_base_fee));
        assertEquals("8,548元", text(simple, R.id.text_premium));
        // 321,800 + 3,933 + 8,548 = 334,281.
        assertEquals("334,281元", text(simple, R.id.text_totle_price));

        // the base fees: purchase tax, plate, vehicle and vessel tax, compulsory insurance
        shadowOf(app).clearNextStartedActivities();
        simple.findViewById(R.id.layout_base_fee).performClick();
        Intent feesIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CalculatorBaseFeeFragment.class.getName(), feesIntent.getStringExtra("class_name"));
        View fees = fragment(open(feesIntent), CalculatorBaseFeeFragment.class).getView();
        assertEquals("2063", text(fees, R.id.text_purchase_tax));
        assertEquals("500", text(fees, R.id.text_plate_tax));
        assertEquals("420", text(fees, R.id.text_vehicle_and_vessel_use_tax));
        // 2,063 + 500 + 420 + 950 = 3,933, the base fee on the summary.
        assertEquals("950", text(fees, R.id.text_compulsory_vehicle_liability_insurance));

        // the insurance items: the glass row shows its chosen option, made here
        shadowOf(app).clearNextStartedActivities();
        simple.findViewById(R.id.layout_premium).performClick();
        ListView items = (ListView) fragment(open(shadowOf(app).getNextStartedActivity()), CalculatorInsuranceFragment.class)
                .getView().findViewById(R.id.list_view);
        // Rows are laid out asynchronously; the loop waits until a fourth row exists so
        // getChildAt(3), the glass row, can be read.
        for (int step = 0; step < 300 && items.getChildCount() <= 3; step++) {
            idle();
        }
        View glass = items.getChildAt(3).findViewById(R.id.text_sub_title);
        assertEquals("国产", ((TextView) glass).getText().toString());
        assertEquals("the glass row hides its chosen option", View.VISIBLE, glass.getVisibility());

        // the loan tab: 30% down, over 3 years by default, then over 5 years
        View loan = fragment(page, CalculatorLoanFragment.class).getView();
        assertEquals("3年", text(loan, R.id.text_loan_year));
        assertEquals("6,868元", text(loan, R.id.text_monthly_mortgage_payment));
        // Opens the term drawer; its list gets an adapter only after an idle step, hence the
        // polling loop below.
        loan.findViewById(R.id.layout_loan_year).performClick();
        ListView years = (ListView) fragment(page, CalculatorDrawerFragment.class).getView().findViewById(R.id.list_view);
        for (int step = 0; step < 300 && years.getAdapter() == null; step++) {
            idle();
        }
        assertNotNull("the loan term drawer shows no terms", years.getAdapter());
        // Position 4 of the drawer's list is the 5-year term; a null view is enough because only
        // the position and id are used.
        years.performItemClick(null, 4, 4);
        idle();
        assertEquals("5年", text(loan, R.id.text_loan_year));
        assertEquals("4,397元", text(loan, R.id.text_monthly_mortgage_payment));
    }

    @Test
    public void oldCalculatorKeepsTheUsersLoanTermAndRepricesItsOneSummaryForAnotherCar() throws Exception {
        Cars car = new Cars();
        car.setName("2024款奥迪A4L 40 TFSI 时尚动感型");
        car.setGuidePrice("32.18万");
        car.setEngine("2.0T");
        // The Cars extra and a seat count of 5 are what the old calculator reads when it starts.
        Intent intent = new Intent(app, Activity_CarCalculator.class).putExtra("car", car).putExtra("chairs", 5);
        ActivityController<Activity_CarCalculator> controller = Robolectric.buildActivity(Activity_CarCalculator.class, intent).setup();
        Activity_CarCalculator page = controller.get();
        idle();
        // the user's 3-year loan stays when the page comes back (from the history page, say)
        page.micarDaiKuanTime = 3;
        // Runs the lifecycle of leaving the page and coming back, so a reset of the loan term in
        // onRestart, onStart or onResume would fail the next check.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(3, page.micarDaiKuanTime);

        // another car, 200,000 with 1.6L: the one summary shows its fees (tax 17,094 + plate 500 + vehicle tax 420
        // + compulsory insurance 950)
        page.onCarSelected("另一款车", 200000, 1.6, 5, true);
        idle();
        int summaries = 0;
        // Counts content fragments so a second summary added on each car change would fail the
        // check.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            summaries += fragment instanceof Fragment_CarCalculator_Content ? 1 : 0;
        }
        assertEquals(1, summaries);
        assertEquals("200,000", ((TextView) page.findViewById(R.id.tv_carcalcutor_carprice)).getText().toString());
        assertEquals("18,964", ((TextView) page.findViewById(R.id.tv_carcalcutor_shuifei_values)).getText().toString());
    }

    /**
     * Builds whichever container class the intent's component names, as the app would start it;
     * setup runs create, start and resume.
     */
    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(container, intent).setup().get();
    }

    /** The activity's fragment of exactly that class once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Matches the exact class, not subclasses, and skips null entries the fragment
                // manager may list; a fragment without a view yet is passed over until a later
                // step.
                if (fragment != null && fragment.getClass() == type && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
        }
        // Reached after 300 idle steps with no match; fail throws, so the null return is never
        // used.
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // A real 10 ms sleep gives work off the main thread time to finish before Phone.run(16) is
        // called; callers loop this at most 300 times, so every wait has an upper bound.
        Thread.sleep(10);
        Phone.run(16);
    }
}
