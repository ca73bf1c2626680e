/*
 * One test drives the used-car list of series 692 in Beijing, step by step. It starts the list
 * activity from an intent built by ActivityHelper and polls its rows. It then works the price
 * drawer: closing it with its back control, a refused custom range, a range left unconfirmed, and
 * finally a confirmed range. After that it opens the one remaining car and that car's spec page.
 * The helpers wait in bounded loops of idle(). Each idle() sleeps, calls Phone.run(16) and draws
 * the static screen view, which start() sets to the decor view of the activity it last built.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.SecondHandCarDetailsFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.SecondHandCarListFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice.ConditionPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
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
 * The used cars of a series in the city, opened as the series page opens them; a price
 * range from the price drawer narrows them, and a car of the list opens its page with its prices.
 */
@RunWith(RobolectricTestRunner.class)
public class UsedCarsTest {
    /**
     * Holds whatever start() last set and is shared by every static helper; while it is null or
     * has no size yet, idle() draws nothing.
     */
    private static View screen;
    private Application app;

    @Before
    public void beijingChosen() {
        // Runs before the test, so the list first loads with city 475 chosen; only the city's id
        // and name are set here.
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void seriesCarsInTheCityNarrowedByPriceOpenTheirPage() throws Exception {
        // the intent CarSeriesSummaryFragment#onSecondHandCarClicked builds for the Audi A4L
        Bundle bundle = new Bundle();
        // Keys and values the list fragment reads from its extras; the expected rows below depend
        // on series 692 and city 475 together.
        bundle.putInt("brandId", 33);
        bundle.putString("brandName", "奥迪");
        bundle.putInt("seriesId", 692);
        bundle.putString("seriesName", "奥迪A4L");
        // The intent names the fragment class; start() loads the intent's component as an activity
        // class and runs it through setup() before the rows are read.
        FragmentActivity page = start(ActivityHelper.createSinaIntent(app, SecondHandCarListFragment.class.getName(), bundle));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_second_hand_car_list);

        // Beijing's three A4Ls, the best price for its age first
        assertEquals("[奥迪A4L 2015年 8.1万公里 北京 10.38万, 奥迪A4L 2022年 3.8万公里 北京 26.08万, "
                + "奥迪A4L 2024年 0.8万公里 北京 36.49万]", rows(list, 3).toString());

        // the price drawer: 25-35万, confirmed
        page.findViewById(R.id.fl_price).performClick();
        DrawerLayout drawer = (DrawerLayout) page.findViewById(R.id.drawer_layout);
        // Bounded at 300 idle steps; each step also draws the screen, which the drawer needs in
        // order to slide.
        for (int step = 0; step < 300 && !drawer.isDrawerOpen(GravityCompat.END); step++) {
            idle();
        }
        assertTrue("the drawer opens", drawer.isDrawerOpen(GravityCompat.END));
        // Looks in the child manager of the activity's first fragment, so the list fragment must
        // be index 0 of the activity's own fragment list.
        Fragment price = page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("CarConditionPriceFragment");
        assertTrue(price instanceof ConditionPriceFragment);
        // its back control, found by what it says, closes it; then it is opened again
        ArrayList<View> back = new ArrayList<>();
        // With FIND_VIEWS_WITH_CONTENT_DESCRIPTION, a view matches when its content description
        // contains "关闭" (case-insensitive), not its shown text; exactly one such view must exist.
        price.getView().findViewsWithText(back, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("the drawer's back control", 1, back.size());
        back.get(0).performClick();
        // Waits on visibility rather than isDrawerOpen, so the loop runs until the drawer has
        // fully slid off screen.
        for (int step = 0; step < 300 && drawer.isDrawerVisible(GravityCompat.END); step++) {
            idle();
        }
        assertFalse("the back control closes the drawer", drawer.isDrawerVisible(GravityCompat.END));
        page.findViewById(R.id.fl_price).performClick();
        for (int step = 0; step < 300 && !drawer.isDrawerOpen(GravityCompat.END); step++) {
            idle();
        }
        // OK refuses a custom range of 10-10万; then 25-35万, left by the back control, does not narrow the list
        RecyclerView options = (RecyclerView) price.getView().findViewById(R.id.rv);
        // The custom range needs options laid out, so option() polls until the "自定义" row appears
        // among the RecyclerView's attached children.
        option(options, "自定义").performClick();
        idle();
        ((TextView) price.getView().findViewById(R.id.et_min)).setText("10");
        ((TextView) price.getView().findViewById(R.id.et_max)).setText("10");
        price.getView().findViewById(R.id.car_condition_result_ok).performClick();
        // settle() never fails, so this only waits for the drawer after OK; the assertion that the
        // range had no effect comes from the unchanged list further down.
        settle(drawer, false);
        page.findViewById(R.id.fl_price).performClick();
        settle(drawer, true);
        option(options, "自定义").performClick();
        // Picking a preset after the custom row, then leaving by the back control instead of OK,
        // must leave the filter as it was.
        option(options, "25-35万").performClick();
        back.get(0).performClick();
        settle(drawer, false);
        // Idles a fixed 100 more steps so that any late reload has time to show before the row
        // count is checked.
        for (int step = 0; step < 100; step++) {
            idle();
        }
        assertEquals(3, rows(list, 3).size());
        page.findViewById(R.id.fl_price).performClick();
        settle(drawer, true);
        option((RecyclerView) price.getView().findViewById(R.id.rv), "25-35万").performClick();
        price.getView().findViewById(R.id.car_condition_result_ok).performClick();
        // rows() returns only when exactly one car row is attached, so it keeps waiting while the
        // old three are still shown.
        List<String> narrowed = rows(list, 1);
        assertEquals("[奥迪A4L 2022年 3.8万公里 北京 26.08万]", narrowed.toString());

        // the car's page
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue; its "class_name" extra names
        // the fragment the started activity will host.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SecondHandCarDetailsFragment.class.getName(), detail.getStringExtra("class_name"));
        FragmentActivity car = start(detail);
        // text() fails at once if the view is missing, so this loop waits only for an empty price
        // to be filled.
        for (int step = 0; step < 300 && text(car, R.id.tv_price).isEmpty(); step++) {
            idle();
        }
        // Four fields joined by single spaces: name, price, reference price and new-car price.
        assertEquals("奥迪A4L 26.08万 参考价27.66万 新车价39.68万", text(car, R.id.tv_name) + " " + text(car, R.id.tv_price)
                + " " + text(car, R.id.tv_indicative_price) + " " + text(car, R.id.tv_new_car_price));

        // its specs: basic rows give the name and its value on a line; 分组 picks a group and the list moves there
        car.findViewById(R.id.rl_see_detail).performClick();
        FragmentActivity spec = start(shadowOf(app).getNextStartedActivity());
        // The base-info list fills asynchronously; its first row is read only once it has a child.
        RecyclerView base = (RecyclerView) spec.findViewById(R.id.rv_base_info);
        for (int step = 0; step < 300 && base.getChildCount() == 0; step++) {
            idle();
        }
        View name = base.getChildAt(0).findViewById(R.id.name);
        View value = base.getChildAt(0).findViewById(R.id.value);
        // Same top and the name's right edge not past the value's left edge means the two sit side
        // by side on one line.
        assertTrue("品牌 beside 奥迪", name.getTop() == value.getTop() && name.getRight() <= value.getLeft());
        spec.findViewById(R.id.fl_parameter_tab).performClick();
        ListView params = (ListView) spec.findViewById(R.id.list_view);
        for (int step = 0; step < 300 && params.getChildCount() == 0; step++) {
            idle();
        }
        spec.findViewById(R.id.text_group).performClick();
        ListView groups = null;
        // The group list is looked up again on each step and must have at least three attached
        // children so that index 2 exists.
        for (int step = 0; step < 300 && (groups == null || groups.getChildCount() < 3); step++) {
            idle();
            groups = (ListView) spec.findViewById(R.id.drawer_right_parameter).findViewById(R.id.list_view);
        }
        // Position 2 is the third group; the assertion label expects it to be 变速箱.
        groups.performItemClick(groups.getChildAt(2), 2, 2);
        idle();
        // A first visible position above 0 shows that the parameter list scrolled to the chosen
        // group.
        assertTrue("the list moves to 变速箱", params.getFirstVisiblePosition() > 0);
    }

    private static FragmentActivity start(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible; the decor view is
        // stored only after that.
        FragmentActivity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent)
                .setup().get();
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    /** The list's cars (name, year, mileage, city, price), once it shows the expected number of them. */
    private static List<String> rows(RecyclerView list, int count) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        // The rows are rebuilt from the attached children on every step; children without tv_name
        // are skipped. The method returns only when the count matches exactly, so fewer or more
        // rows both keep it waiting.
        for (int step = 0; step < 500; step++) {
            idle();
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_name) != null) {
                    rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_year) + " " + text(row, R.id.tv_mileage)
                            + " " + text(row, R.id.tv_city) + " " + text(row, R.id.tv_price));
                }
            }
            if (rows.size() == count) {
                return rows;
            }
        }
        // The failure message shows the last rows read, so a wrong filter result is visible in the
        // report.
        fail("the list shows " + rows + ", not " + count + " cars");
        return rows;
    }

    /** Waits for the drawer to come to rest, open or shut. */
    private static void settle(DrawerLayout drawer, boolean open) throws InterruptedException {
        // Phase one waits until the open state matches the wanted one; phase two runs only when
        // closing and waits until no part of the drawer is visible. Each phase gives up silently
        // after 300 steps.
        for (int step = 0; step < 300 && open != drawer.isDrawerOpen(GravityCompat.END); step++) {
            idle();
        }
        for (int step = 0; step < 300 && !open && drawer.isDrawerVisible(GravityCompat.END); step++) {
            idle();
        }
    }

    /** The drawer's option with the text, once it is laid out. */
    private static View option(RecyclerView options, String text) throws InterruptedException {
        // Only direct children that are TextViews match, and their text must be equal to the
        // argument, not merely contain it.
        for (int step = 0; step < 300; step++) {
            idle();
            for (int i = 0; i < options.getChildCount(); i++) {
                View child = options.getChildAt(i);
                if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                    return child;
                }
            }
        }
        fail("no option " + text);
        return null;
    }

    /**
     * Reads from the decor view, so any view in the window is found, not only the content area.
     */
    private static String text(FragmentActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        if (view == null) {
            // Reports the missing view by its resource entry name; a view that is found but is not
            // a TextView throws ClassCastException below.
            fail("no view " + parent.getResources().getResourceEntryName(id));
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * Lets the stand-in answer, the main looper run for a frame's time and the screen draw that
     * frame: a drawer slides (ViewDragHelper) only as its layout is drawn.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Phone.run(16);
        // A fresh ARGB_8888 bitmap the size of the screen is allocated on every call that draws.
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}
