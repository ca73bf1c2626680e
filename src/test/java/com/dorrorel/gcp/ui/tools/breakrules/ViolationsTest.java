/*
 * Robolectric tests of the traffic-violation screens, each opened from an intent the app builds
 * and checked against the answers of StandIn.server(). Server-side state is prepared with plain
 * HTTP GETs to the server's base URL. signIn requests an SMS code, reads it back from the server
 * state and logs in with it, then stores the session in LoginPreferences. addCarWithViolation adds
 * a plate and returns its first violation's id. The tests that sign in use distinct phone numbers.
 * waitFor polls a Callable after each main-looper step until it returns non-null, and list rows
 * are read by binding fresh holders rather than from the laid-out list.
 */
package com.dorrorel.gcp.ui.tools.breakrules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.ui.tools.CarToolFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.BreakRulesConfirmPayFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.BreakRulesDetailsFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.BreakRulesEditFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayWebViewFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.BreakRulesPaymentListFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Traffic violations, as the car tools open them: a signed-in user in Beijing adds a car from the empty violation list
 * (without an engine number there is nothing to save, and a wrong one is refused with the app's message); the list
 * shows the car with the count, points and fines of its violations, and its page lists those violations, whose fines
 * add up to the list's total. A fine to pay shows its violation, opens the owner form, and its order's page shows it.
 * The payment page loads over https.
 * An order tab whose view the pager took away and gave back refreshes when an order changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {
    /**
     * The phone number used only by the first test.
     */
    private static final String PHONE = "13800138024";

    @Test
    public void addedCarShowsItsViolationsAndTheirTotalFine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        signIn(app, PHONE);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        beijing.setProvinceId("1");
        beijing.setProvince("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);

        // the car tools: 拍照识车 without the camera permission opens nothing, and 违章查询 still opens the list
        FragmentActivity tools = open(ActivityHelper.createIntent(app, CarToolFragment.class.getName()));
        GridView grid = (GridView) tools.findViewById(R.id.car_tool_grid);
        // Waits until the grid has laid out more than five cells, so the cells at index 1 and 5
        // exist as children.
        waitFor(() -> grid.getChildCount() > 5 ? true : null);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The click on cell 1 showed a dialog; dismissing it lets the grid take the next click.
        ShadowDialog.getLatestDialog().dismiss();
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakRulesListFragment.class.getName(), listIntent.getStringExtra("class_name"));
        // container builds whichever activity class the list intent names.
        FragmentActivity list = Robolectric.buildActivity(container(listIntent), listIntent).setup().get();
        final View empty = list.findViewById(R.id.layout_empty);
        // With no car added yet, the list is expected to settle on its empty layout.
        waitFor(() -> empty.getVisibility() == View.VISIBLE ? true : null);

        list.findViewById(R.id.tv_add_car_info).performClick();
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakRulesEditFragment.class.getName(), editIntent.getStringExtra("class_name"));
        FragmentActivity edit = Robolectric.buildActivity(container(editIntent), editIntent).setup().get();
        // One main-looper step lets the edit screen fill in its area prefix before it is read.
        idle();
        assertEquals("京", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_plate_number)).setText("A12345");
        ((EditText) edit.findViewById(R.id.et_frame_num)).setText("LFV123456");
        View save = edit.findViewById(R.id.rl_save);
        // without an engine number there is nothing to save; a wrong one is refused with the app's message
        assertFalse(save.isEnabled());
        EditText engine = (EditText) edit.findViewById(R.id.et_engine_num);
        // A non-empty engine number enables save. "123" is then refused when saved: the toast
        // shows text_engine_number_failure and the screen does not finish.
        engine.setText("123");
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
        assertEquals(app.getString(R.string.text_engine_number_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        engine.setText("ENG123456");
        save.performClick();
        // A valid engine number is accepted, and the screen finishes with RESULT_OK.
        waitFor(() -> edit.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // the list reloads on the edit screen's event
        final RecyclerView cars = (RecyclerView) list.findViewById(R.id.rv_list);
        // Waits until the list holds exactly one car, then returns that row bound from a fresh
        // holder.
        View car = waitFor(() -> cars.getAdapter().getItemCount() == 1 ? row(cars, 0) : null);
        assertEquals("京A12345", text(car, R.id.tv_car_num));
        // On the list row the count and fines are bare integers, unlike the detail rows below,
        // whose fines end in 元.
        int count = Integer.parseInt(text(car, R.id.tv_break_rules_num));
        int fines = Integer.parseInt(text(car, R.id.tv_fines));
        assertTrue(count > 0);

        car.findViewById(R.id.sbtn_examine).performClick();
        Intent detailsIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakRulesDetailsFragment.class.getName(), detailsIntent.getStringExtra("class_name"));
        FragmentActivity details = Robolectric.buildActivity(container(detailsIntent), detailsIntent).setup().get();
        final RecyclerView violations = (RecyclerView) details.findViewById(R.id.rv_list);
        waitFor(() -> violations.getAdapter() != null && violations.getAdapter().getItemCount() > 0 ? true : null);
        assertEquals("京A12345", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
        int shown = 0;
        int sum = 0;
        // Rows without tv_fines are other view types and are not counted. Each fine drops its 元
        // before parsing; for example, "200元" gives 200.
        for (int i = 0; i < violations.getAdapter().getItemCount(); i++) {
            View violation = row(violations, i);
            if (violation.findViewById(R.id.tv_fines) != null) {
                shown++;
                assertTrue(text(violation, R.id.tv_address).length() > 0);
                sum += Integer.parseInt(text(violation, R.id.tv_fines).replace("元", ""));
            }
        }
        // Each violation counted on the list has its own row, and their fines add up to the list's
        // total.
        assertEquals(count, shown);
        assertEquals(fines, sum);
    }

    @Test
    public void aFineToPayShowsItsViolationItsOwnerFormAndItsOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        String base = StandIn.server().baseUrl();
        String phone = "13800138025";
        int uid = signIn(app, phone);
        // The query string shared by the owner, pay and list calls; the plate is URL-encoded
        // because it starts with a non-ASCII character.
        String who = "uid=" + uid + "&plateNumber=" + URLEncoder.encode("京A12345", "UTF-8");
        String violation = addCarWithViolation(base, uid);

        // BreakRulesDetailsFragment#OnPaymentClick: the violation to pay, and no owner yet
        Bundle args = new Bundle();
        args.putString("plate_number", "京A12345");
        args.putString("break_rules_id", violation);
        FragmentActivity pay = open(ActivityHelper.createIntent(app, BreakRulesConfirmPayFragment.class.getName()).putExtras(args));
        TextView content = (TextView) pay.findViewById(R.id.tv_violation_content);
        // waitFor returns the content's text once the view is shown, so the comparison runs on
        // loaded text rather than an empty placeholder.
        assertEquals("驾驶机动车违反道路交通信号灯通行的", waitFor(() -> content.isShown() ? content.getText().toString() : null));
        pay.findViewById(R.id.ll_person_info_empty).performClick();
        // The owner form is started for a result; its intent is taken from the confirm screen's
        // shadow and built as its own activity.
        FragmentActivity owner = open(shadowOf(pay).getNextStartedActivityForResult().intent);
        assertEquals("车主信息", ((TextView) owner.findViewById(R.id.text_title)).getText().toString());

        // with the owner given, the order is made and its page shows it, unpaid
        get(base + "gcps/TrafficViolationsV485/addCarOwner?" + who + "&userName=" + URLEncoder.encode("张三", "UTF-8")
                + "&cellphone=" + phone + "&drivingLicence=110101199001011234&fileNumber=110100123456&certificate=1101001234567"
                + "&images=img/licence.png");
        // the saved owner's form shows the phone masked; changing the name saves the real phone with it
        FragmentActivity payAgain = open(ActivityHelper.createIntent(app, BreakRulesConfirmPayFragment.class.getName()).putExtras(args));
        View ownerInfo = payAgain.findViewById(R.id.ll_person_info);
        waitFor(() -> ownerInfo.isShown() ? true : null);
        ownerInfo.performClick();
        FragmentActivity edit = open(shadowOf(payAgain).getNextStartedActivityForResult().intent);
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        // Waits for the saved name to fill in before the phone field is checked.
        waitFor(() -> name.length() > 0 ? true : null);
        // Masking keeps the first three and last four digits: 13800138025 shows as 138****8025.
        assertEquals("138****8025", ((TextView) edit.findViewById(R.id.et_person_mobile)).getText().toString());
        name.setText("李四");
        edit.findViewById(R.id.ll_confirm).performClick();
        waitFor(() -> edit.isFinishing() ? true : null);
        JsonObject saved = JsonParser.parseString(get(base + "gcps/TrafficViolationsV485/getCarOwner?" + who)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("carOwner");
        // The owner read back has the new name with the full phone, not the masked text the form
        // displayed.
        assertEquals("李四 " + phone, saved.get("userName").getAsString() + " " + saved.get("cellphone").getAsString());
        get(base + "gcps/TrafficViolationsV485/addPay?" + who + "&id=" + violation);
        // The order made by addPay is the first entry of payList, and its orderId opens the order
        // page.
        String order = JsonParser.parseString(get(base + "gcps/TrafficViolationsV485/payList?" + who)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
        Bundle orderArgs = new Bundle();
        orderArgs.putString("order_id", order);
        orderArgs.putInt("from_type", 2);
        FragmentActivity detail = open(ActivityHelper.createIntent(app, BreakRulesListDetailFragment.class.getName()).putExtras(orderArgs));
        // shownText searches the whole window for a shown TextView with exactly this text, and
        // returns null until one appears, which keeps waitFor polling.
        assertEquals("驾驶机动车违反道路交通信号灯通行的", waitFor(() -> shownText(detail.getWindow().getDecorView(),
                "驾驶机动车违反道路交通信号灯通行的")));
    }

    @Test
    public void thePaymentPageLoadsOverHttps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        // No StandIn.point here: only the URL the WebView was asked to load is checked, not its
        // response.
        args.putString("payment_code", "WZ2026121700001");
        args.putInt("from_type", 3);
        FragmentActivity pay = open(ActivityHelper.createIntent(app, PayWebViewFragment.class.getName()).putExtras(args));
        String url = shadowOf((WebView) pay.findViewById(R.id.webView_about)).getLastLoadedUrl();
        // The URL doubles as the assertion message, so a mismatch shows it.
        assertTrue(url, url.startsWith("https://"));
    }

    @Test
    public void anOrderTabWhoseViewCameBackRefreshesOnAnOrderChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        String base = StandIn.server().baseUrl();
        String phone = "13800138026";
        int uid = signIn(app, phone);
        String who = "uid=" + uid + "&plateNumber=" + URLEncoder.encode("京A12345", "UTF-8");
        // An owner and an unpaid order are created through the server before the order list opens,
        // so the unpaid tab starts with one order.
        String violation = addCarWithViolation(base, uid);
        get(base + "gcps/TrafficViolationsV485/addCarOwner?" + who + "&userName=" + URLEncoder.encode("张三", "UTF-8")
                + "&cellphone=" + phone + "&drivingLicence=110101199001011234&fileNumber=110100123456&certificate=1101001234567"
                + "&images=img/licence.png");
        get(base + "gcps/TrafficViolationsV485/addPay?" + who + "&id=" + violation);

        // 缴费记录: the unpaid tab shows the order; the pager takes the tab's view away and gives it back
        Bundle args = new Bundle();
        args.putString("car_number", "京A12345");
        FragmentActivity orders = open(ActivityHelper.createIntent(app, BreakRulesPaymentListFragment.class.getName()).putExtras(args));
        // The activity's first fragment is the pager; its first child is the tab checked by
        // tab_type 1 to be the unpaid one.
        Fragment pager = orders.getSupportFragmentManager().getFragments().get(0);
        Fragment unpaid = pager.getChildFragmentManager().getFragments().get(0);
        assertEquals(1, unpaid.getArguments().getInt("tab_type"));
        // Waits for the tab's LoadMoreAdapter to report exactly one real item, the order added
        // above.
        waitFor(() -> ((LoadMoreAdapter) ((RecyclerView) unpaid.getView().findViewById(R.id.rv_list)).getAdapter())
                .getRealCount() == 1 ? true : null);
        // Detaching and attaching with commitNow destroys the tab's view and creates it again, as
        // the pager does.
        pager.getChildFragmentManager().beginTransaction().detach(unpaid).commitNow();
        pager.getChildFragmentManager().beginTransaction().attach(unpaid).commitNow();

        // the order is cancelled, as its page does, and the tab shows that nothing is left to pay
        get(base + "gcps/TrafficViolationsV485/cancelPay?uid=" + uid + "&id=" + violation);
        // The event goes out on BusProvider's bus after the server has cancelled the order. The
        // wait below passes only once the remade view shows layout_empty.
        BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 6, 5));
        waitFor(() -> unpaid.getView().findViewById(R.id.layout_empty).isShown() ? true : null);
    }

    /** Adds the car 京A12345 for the user at the stand-in; returns the id of its first violation. */
    private static String addCarWithViolation(String base, int uid) throws Exception {
        get(base + "gcps/TrafficViolations/addCar?uid=" + uid + "&abbreviation=" + URLEncoder.encode("京", "UTF-8")
                + "&plateNumber=A12345&motor=ENG123456&vin=LFV123456");
        // The new car is taken to be the first entry of the user's car list.
        String car = JsonParser.parseString(get(base + "gcps/TrafficViolations/carList?uid=" + uid)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // The id returned is the first violation listed for that car.
        return JsonParser.parseString(get(base + "gcps/TrafficViolationsV485/getCarInfo?uid=" + uid
                + "&id=" + car + "&type=1")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** Signs in by SMS code against the stand-in and keeps the session as LoginPresenter does; returns the uid. */
    private static int signIn(Application app, String phone) throws Exception {
        String base = StandIn.server().baseUrl();
        get(base + "gcpt/LoginV476/getVerifyCode?type=9&telephone=" + phone);
        // The code is read back from the server state for this phone, as the one the request just
        // sent.
        String code = StandIn.server().state().lastCode(phone);
        JsonObject login = JsonParser.parseString(get(base + "gcpt/LoginV476/telLogin?telephone=" + phone
                + "&pincode=" + code)).getAsJsonObject().getAsJsonObject("data");
        LoginModel model = new LoginModel();
        model.setUid(login.get("uid").getAsInt());
        // The session cookie from the login reply is stored with the uid, so the app's later
        // requests go out as this user.
        model.setCookie(login.get("CookieId").getAsString());
        model.setUserName(login.get("uname").getAsString());
        model.setTelePhone(phone);
        model.setMo(phone);
        LoginPreferences.getInstance(app).set(model);
        return model.getUid();
    }

    private static String get(String url) throws Exception {
        // The \A delimiter makes the whole body one token. next() throws NoSuchElementException on
        // an empty body, and try-with-resources closes the scanner and the stream.
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return all.useDelimiter("\\A").next();
        }
    }

    private static Class<? extends FragmentActivity> container(Intent intent) throws ClassNotFoundException {
        // Loads the activity class the intent's component names, and refuses any class that is not
        // a FragmentActivity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
    }

    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(container(intent), intent).setup().get();
    }

    /** The text, when a view shown in the tree reads it. */
    private static String shownText(View view, String text) {
        // contentEquals compares the characters only, and isShown also requires every ancestor to
        // be visible. A match returns the text itself, so a caller can pass this result straight
        // to waitFor.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return text;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at the position as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating a holder of the position's view type and binding it gives the row's views even
        // if the RecyclerView has not laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // No wall-clock sleep here, unlike waitFor, which sleeps between its steps.
        Phone.run(16);
    }

    /** Runs the main looper until the stand-in's answer is on screen (10 s at most). */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        // 500 rounds with a 20 ms sleep each give about 10 s of wall time. After the last round,
        // assertNotNull on null fails the test with "no answer in time".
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
