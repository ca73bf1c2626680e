/*
 * Tests the plate-lottery screens in two ways. The first test runs the add flow on screens built
 * with Robolectric. It waits for the city list, builds the add screen from the captured
 * start-for-result intent and checks the empty-number refusal. It then builds the result screen
 * the add starts, waits for the number in the database, hands the add screen's result back to the
 * main screen and reads the new row. The other tests call TimeAddCompare and MyLotNumberAdapter
 * directly, on models built by lottery and city, with no screen.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.MyLottoryModel;
import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.ui.BjYaohaoFragment;
import com.dorrorel.gcp.ui.GzYaohaoFragment;
import com.dorrorel.gcp.ui.activity.YaoHaoAddActivity;
import com.dorrorel.gcp.ui.activity.YaoHaoAddResultActivity;
import com.dorrorel.gcp.ui.activity.YaoHaoMainActivity;
import com.dorrorel.gcp.ui.personcenter.adapter.MyLotNumberAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The plate lottery as the car tools open it (YaoHaoMainActivity.open): in the first city, Beijing, an empty
 * application number is refused; a number with a name is added through the result screen, which stores it, and back on
 * the city's page it shows under "my numbers" with its result in the stand-in's latest draw, which the city's figures
 * agree with.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    /**
     * Thirteen digits; typed as the application number and looked up under city id 475, the id
     * CityDaoTest files Beijing under.
     */
    private static final String NUMBER = "1002101234567";

    @Test
    public void numberAddedForACityShowsItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Called before any screen is built, as CityDaoTest's setUp does.
        DaoUtils.dispose();
        StandIn.point(app);

        Activity main = Robolectric.buildActivity(YaoHaoMainActivity.class,
                new Intent(app, YaoHaoMainActivity.class)).setup().get();
        // the city page's list gives up its id (YaohaoMainFragment#onCreateView)
        ListView list = listIn(main.findViewById(R.id.swipy_refresh));
        // At least four rows means the city page has filled its list; the lambda gives null rather
        // than false so waitFor keeps polling.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4 ? true : null);

        main.findViewById(R.id.btn_add).performClick();
        // Under Robolectric the click only records the start request, so the add screen is built
        // by hand from the same intent, which is kept to return the result later.
        ShadowActivity.IntentForResult addRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(YaoHaoAddActivity.class.getName(), addRequest.intent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(YaoHaoAddActivity.class, addRequest.intent).setup().get();
        idle();

        ((EditText) add.findViewById(R.id.et_input_name)).setText("张三");
        add.findViewById(R.id.btn_add).performClick();
        idle();
        // Read once after a single idle pass, not polled, so the refusal has to show within that
        // pass.
        assertEquals(app.getString(R.string.yaohao_add_result_error_number_null),
                shownText((ViewGroup) add.findViewById(R.id.layout_snack)));
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_input_number)).setText(NUMBER);
        // Clears earlier starts, so the next started activity read below is the one this click
        // leads to.
        shadowOf(app).clearNextStartedActivities();
        add.findViewById(R.id.btn_add).performClick();
        // Polled, since the start may come after the click returns.
        Intent resultIntent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(YaoHaoAddResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // Only setup is needed: the result screen stores the number, and the next line waits for
        // it in the database under 475.
        Robolectric.buildActivity(YaoHaoAddResultActivity.class, resultIntent).setup();
        waitFor(() -> YaoHaoModel.isNumberHasInserted(NUMBER, "475") ? true : null);

        // Delivers the add screen's result code and intent to the main screen as the answer to the
        // original request; the list is then polled for the new row.
        shadowOf(main).receiveResult(addRequest.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View mine = waitFor(() -> {
            ListAdapter rows = list.getAdapter();
            // Rows 0 to 5 are skipped; the first YaoHaoModel from row 6 on with a positive time is
            // taken as the added number.
            for (int i = 6; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof YaoHaoModel && ((YaoHaoModel) rows.getItem(i)).getTime() > 0) {
                    // A fresh row view from the adapter, so the check does not depend on which
                    // rows are on screen.
                    return rows.getView(i, null, list);
                }
            }
            return null;
        });
        assertEquals(NUMBER, text(mine, R.id.tv_text_left));
        String result = text(mine, R.id.tv_right);
        // Either outcome passes, since the draw's result comes from the server; the figures below
        // must agree with whichever it is.
        assertTrue(result, result.equals(app.getString(R.string.yaohao_catch))
                || result.equals(app.getString(R.string.yaohao_no_catch)));
        // the applicants of the draw are this one number, and the winners are it or nobody
        assertEquals("1", text(list.getAdapter().getView(1, null, list), R.id.tv_value));
        // When the number was caught, row 2 must read 1; otherwise it must read 0.
        assertEquals(result.equals(app.getString(R.string.yaohao_catch)) ? "1" : "0",
                text(list.getAdapter().getView(2, null, list), R.id.tv_value));
    }

    @Test
    public void numbersAddedAMonthApartListNewestFirstOnTheCityPages() {
        YaoHaoBean older = new YaoHaoBean();
        YaoHaoBean newer = new YaoHaoBean();
        older.mTimes = 1700000000000L;
        // 30 days in milliseconds is 2,592,000,000, more than an int can hold, so the 30L keeps
        // the product in long.
        newer.mTimes = older.mTimes + 30L * 24 * 3600 * 1000;
        List<YaoHaoBean> beijing = new ArrayList<>(Arrays.asList(older, newer));
        // TimeAddCompare is an inner class, so a fragment instance is needed to create it; the
        // sort must put the larger mTimes first.
        Collections.sort(beijing, new BjYaohaoFragment().new TimeAddCompare());
        assertEquals(Arrays.asList(newer, older), beijing);
        List<YaoHaoBean> guangzhou = new ArrayList<>(Arrays.asList(older, newer));
        Collections.sort(guangzhou, new GzYaohaoFragment().new TimeAddCompare());
        assertEquals(Arrays.asList(newer, older), guangzhou);
    }

    /** "My numbers" (MyLotNumberFragment): a long-pressed row is deleted from the city that getCityPosition names. */
    @Test
    public void myNumbersOfAWinningListBelongToTheirOwnCities() {
        // Two cities, Beijing 475 and Guangzhou 474, with one number each, so positions 0 and 1
        // are the two numbers.
        MyLottoryModel model = lottery(city(475, "北京", NUMBER), city(474, "广州", "2002101234567"));
        model.setIsLotSuccess(true);
        // A winning model with one recommended series; the city positions are checked with this
        // list and again without it.
        model.setLikeList(new ArrayList<>(Collections.singletonList(new CarSeriesModel())));
        MyLotNumberAdapter adapter = new MyLotNumberAdapter(model, null);
        assertEquals(0, adapter.getCityPosition(0));
        assertEquals(1, adapter.getCityPosition(1));
        // the recommendations not (yet) answered
        model.setLikeList(null);
        // With the like list cleared, position 1 still maps to the second city.
        assertEquals(1, adapter.getCityPosition(1));
    }

    @Test
    public void myNumbersShowACityWhoseRollListIsMissing() {
        MyLottoryModel.LottoryResultModel empty = city(474, "广州");
        // A null roll list, unlike the empty one that city builds, must be passed over without
        // error.
        empty.setRollList(null);
        MyLotNumberAdapter adapter = new MyLotNumberAdapter(lottery(city(475, "北京", NUMBER), empty), null);
        // Only Beijing's single number is counted.
        assertEquals(1, adapter.getCount());
        assertEquals(NUMBER, ((MyLottoryModel.LottoryRollModel) adapter.getItem(0)).getLotteryNumber());
    }

    @Test
    public void myNumbersOfACityAddedSinceTheFirstLoadBelongToIt() {
        MyLotNumberAdapter adapter = new MyLotNumberAdapter(lottery(city(475, "北京", NUMBER)), null);
        // update swaps in a model with a second city; position 1 must then resolve to that new
        // city, index 1.
        adapter.update(lottery(city(475, "北京", NUMBER), city(474, "广州", "2002101234567")));
        assertEquals(1, adapter.getCityPosition(1));
    }

    private static MyLottoryModel lottery(MyLottoryModel.LottoryResultModel... cities) {
        MyLottoryModel model = new MyLottoryModel();
        // Copied into an ArrayList, so the model gets a growable list rather than the fixed-size
        // view Arrays.asList returns.
        model.setResultModel(new ArrayList<>(Arrays.asList(cities)));
        return model;
    }

    private static MyLottoryModel.LottoryResultModel city(int id, String name, String... numbers) {
        MyLottoryModel.LottoryResultModel city = new MyLottoryModel.LottoryResultModel();
        city.setCityId(id);
        city.setCityName(name);
        // Every roll list starts empty but non-null, then gets one roll per number; with no
        // numbers it stays empty.
        city.setRollList(new ArrayList<MyLottoryModel.LottoryRollModel>());
        for (String number : numbers) {
            MyLottoryModel.LottoryRollModel roll = new MyLottoryModel.LottoryRollModel();
            roll.setLotteryNumber(number);
            city.getRollList().add(roll);
        }
        return city;
    }

    /**
     * Depth first through view groups; returns the first ListView found, or null when there is
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition stops at leaf views, which have no children
        // to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Assumes the id names a TextView in the row; the cast fails otherwise.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the message bar while it shows, otherwise null. */
    private static String shownText(View view) {
        // A hidden or gone view prunes its subtree; otherwise the first non-empty TextView found
        // depth first, in child order, is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shownText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // One Phone.run(16) pass; each waitFor round and each single wait in the first test takes
        // this step.
        Phone.run(16);
    }

    /** Runs the main looper until the answer is there (10 s at most). */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        // 500 rounds of idle plus a 20 ms sleep give 10 s of sleeping before it gives up.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = answer.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always fails, so this throws and the return below is never
        // reached.
        assertNotNull("no answer in time", null);
        return null;
    }
}
