package com.dorrorel.gcp.ui.tools.breakrules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.BreakRulesDetailsFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.BreakRulesEditFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Job 24 as the car tools open it: a signed-in user in Beijing adds a car from the empty violation list (without an
 * engine number there is nothing to save, and a wrong one is refused with the app's message); the list shows the car
 * with the count, points and fines of its violations, and its page lists those violations, whose fines add up to the
 * list's total.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {
    private static final String PHONE = "13800138024";

    @Test
    public void addedCarShowsItsViolationsAndTheirTotalFine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        signIn(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        beijing.setProvinceId("1");
        beijing.setProvince("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);

        // CarToolFragment#toBreakRulesListFragment
        Intent listIntent = ActivityHelper.createIntent(app, BreakRulesListFragment.class.getName());
        FragmentActivity list = Robolectric.buildActivity(container(listIntent), listIntent).setup().get();
        final View empty = list.findViewById(R.id.layout_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE ? true : null);

        list.findViewById(R.id.tv_add_car_info).performClick();
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakRulesEditFragment.class.getName(), editIntent.getStringExtra("class_name"));
        FragmentActivity edit = Robolectric.buildActivity(container(editIntent), editIntent).setup().get();
        idle();
        assertEquals("京", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_plate_number)).setText("A12345");
        ((EditText) edit.findViewById(R.id.et_frame_num)).setText("LFV123456");
        View save = edit.findViewById(R.id.rl_save);
        // without an engine number there is nothing to save; a wrong one is refused with the app's message
        assertFalse(save.isEnabled());
        EditText engine = (EditText) edit.findViewById(R.id.et_engine_num);
        engine.setText("123");
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
        assertEquals(app.getString(R.string.text_engine_number_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        engine.setText("ENG123456");
        save.performClick();
        waitFor(() -> edit.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // the list reloads on the edit screen's event
        final RecyclerView cars = (RecyclerView) list.findViewById(R.id.rv_list);
        View car = waitFor(() -> cars.getAdapter().getItemCount() == 1 ? row(cars, 0) : null);
        assertEquals("京A12345", text(car, R.id.tv_car_num));
        int count = Integer.parseInt(text(car, R.id.tv_break_rules_num));
        int fines = Integer.parseInt(text(car, R.id.tv_fines));
        assertTrue(count > 0);

        car.findViewById(R.id.sbtn_examine).performClick();
        Intent detailsIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakRulesDetailsFragment.class.getName(), detailsIntent.getStringExtra("class_name"));
        FragmentActivity details = Robolectric.buildActivity(container(detailsIntent), detailsIntent).setup().get();
        final RecyclerView violations = (RecyclerView) details.findViewById(R.id.rv_list);
        waitFor(() -> violations.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("京A12345", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
        int shown = 0;
        int sum = 0;
        for (int i = 0; i < violations.getAdapter().getItemCount(); i++) {
            View violation = row(violations, i);
            if (violation.findViewById(R.id.tv_fines) != null) {
                shown++;
                assertTrue(text(violation, R.id.tv_address).length() > 0);
                sum += Integer.parseInt(text(violation, R.id.tv_fines).replace("元", ""));
            }
        }
        assertEquals(count, shown);
        assertEquals(fines, sum);
    }

    /** Signs in by SMS code against the stand-in and keeps the session as LoginPresenter does. */
    private static void signIn(Application app) throws Exception {
        String base = StandIn.server().baseUrl();
        get(base + "gcpt/LoginV476/getVerifyCode?type=9&telephone=" + PHONE);
        String code = StandIn.server().state().lastCode(PHONE);
        JsonObject login = JsonParser.parseString(get(base + "gcpt/LoginV476/telLogin?telephone=" + PHONE
                + "&pincode=" + code)).getAsJsonObject().getAsJsonObject("data");
        LoginModel model = new LoginModel();
        model.setUid(login.get("uid").getAsInt());
        model.setCookie(login.get("CookieId").getAsString());
        model.setUserName(login.get("uname").getAsString());
        model.setTelePhone(PHONE);
        model.setMo(PHONE);
        LoginPreferences.getInstance(app).set(model);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return all.useDelimiter("\\A").next();
        }
    }

    private static Class<? extends FragmentActivity> container(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
    }

    /** The row at the position as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        Phone.run(16);
    }

    /** Runs the main looper until the stand-in's answer is on screen (10 s at most). */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            T value = answer.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        assertNotNull("no answer in time", null);
        return null;
    }
}
