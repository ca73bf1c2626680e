package com.dorrorel.gcp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionDetailFragment;
import com.dorrorel.gcp.ui.home.CutPriceListFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.BreakRulesConfirmPayFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Jobs 12, 16 and 25 as they come out on a laid-out screen: the price cuts of the located city after the switch is
 * confirmed, two compared cars' values side by side, and paying a fine from its confirmation to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class LaidOutJobsTest {
    private Application app;

    @Before
    public void beijingChosen() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        SelectCityPreferences.getInstance(app).savePreferences(city("475", "北京"));
    }

    @Test
    public void confirmedCitySwitchListsTheNewCityFromItsFirstCut() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.findViewById(R.id.radio_main_tab_cut_price).performClick();
        CutPriceListFragment tab = waitFor(() -> fragment(main, CutPriceListFragment.class));
        ListView list = (ListView) tab.getView().findViewById(R.id.swipe_refresh_listview);
        assertEquals("北京宝马4S店", waitFor(() -> firstDealer(list, "北京")));

        // located in Guangzhou: the tab asks to switch, and the switch is confirmed
        MyApplication.isCancelled = false;
        MyLocationProvider.getInstance().post(new LocateEvent(tab, LocateEvent.LocateState.SUCCESS, city("347", "广州")));
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("广州宝马4S店", waitFor(() -> firstDealer(list, "广州")));
    }

    @Test
    public void comparedCarsShowTheirValuesSideBySide() throws Exception {
        List<Comparision> cars = new ArrayList<>();
        cars.add(new Comparision(30601, "雅阁", 0, true, false));
        cars.add(new Comparision(30101, "奥迪A4L", 0, true, false));
        Bundle args = new Bundle();
        args.putParcelableArrayList("candidates", new ArrayList<>(cars));
        args.putLong("city_id", 475);
        FragmentActivity page = open(ActivityHelper.createIntent(app, ComparisionDetailFragment.class.getName(), args));
        RecyclerView content = (RecyclerView) page.findViewById(R.id.tab_content);

        // the guide prices of the two cars, each on screen, the second right of the first
        List<TextView> prices = waitFor(() -> {
            List<TextView> found = new ArrayList<>();
            for (int i = 0; i < content.getChildCount(); i++) {
                values(content.getChildAt(i), "厂商指导价", found);
            }
            return found.size() == 2 ? found : null;
        });
        assertEquals("17.98万", prices.get(0).getText().toString());
        assertEquals("32.18万", prices.get(1).getText().toString());
        assertTrue("the first price is on screen", prices.get(0).getGlobalVisibleRect(new Rect()));
        assertTrue("the second price is on screen", prices.get(1).getGlobalVisibleRect(new Rect()));
        assertTrue(location(prices.get(1)) > location(prices.get(0)));
    }

    @Test
    public void aFineToPayShowsItsViolationItsOwnerFormAndItsOrder() throws Exception {
        String base = StandIn.server().baseUrl();
        String phone = "13800138025";
        get(base + "gcpt/LoginV476/getVerifyCode?type=9&telephone=" + phone);
        JsonObject login = JsonParser.parseString(get(base + "gcpt/LoginV476/telLogin?telephone=" + phone + "&pincode="
                + StandIn.server().state().lastCode(phone))).getAsJsonObject().getAsJsonObject("data");
        LoginModel user = new LoginModel();
        int uid = login.get("uid").getAsInt();
        user.setUid(uid);
        user.setCookie(login.get("CookieId").getAsString());
        user.setTelePhone(phone);
        user.setMo(phone);
        LoginPreferences.getInstance(app).set(user);
        String who = "uid=" + uid + "&plateNumber=" + URLEncoder.encode("京A12345", "UTF-8");
        get(base + "gcps/TrafficViolations/addCar?uid=" + uid + "&abbreviation=" + URLEncoder.encode("京", "UTF-8")
                + "&plateNumber=A12345&motor=ENG123456&vin=LFV123456");
        String violation = JsonParser.parseString(get(base + "gcps/TrafficViolationsV485/getCarInfo?uid=" + uid
                + "&id=1&type=1")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString();

        // BreakRulesDetailsFragment#OnPaymentClick: the violation to pay, and no owner yet
        Bundle args = new Bundle();
        args.putString("plate_number", "京A12345");
        args.putString("break_rules_id", violation);
        FragmentActivity pay = open(ActivityHelper.createIntent(app, BreakRulesConfirmPayFragment.class.getName()).putExtras(args));
        TextView content = (TextView) pay.findViewById(R.id.tv_violation_content);
        assertEquals("驾驶机动车违反道路交通信号灯通行的", waitFor(() -> content.isShown() ? content.getText().toString() : null));
        pay.findViewById(R.id.ll_person_info_empty).performClick();
        FragmentActivity owner = open(shadowOf(pay).getNextStartedActivityForResult().intent);
        assertEquals("车主信息", ((TextView) owner.findViewById(R.id.text_title)).getText().toString());

        // with the owner given, the order is made and its page shows it, unpaid
        get(base + "gcps/TrafficViolationsV485/addCarOwner?" + who + "&userName=" + URLEncoder.encode("张三", "UTF-8")
                + "&cellphone=" + phone + "&drivingLicence=110101199001011234&fileNumber=110100123456&certificate=1101001234567");
        get(base + "gcps/TrafficViolationsV485/addPay?" + who + "&id=" + violation);
        String order = JsonParser.parseString(get(base + "gcps/TrafficViolationsV485/payList?" + who)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
        Bundle orderArgs = new Bundle();
        orderArgs.putString("order_id", order);
        orderArgs.putInt("from_type", 2);
        FragmentActivity detail = open(ActivityHelper.createIntent(app, BreakRulesListDetailFragment.class.getName()).putExtras(orderArgs));
        assertEquals("驾驶机动车违反道路交通信号灯通行的", waitFor(() -> shownText(detail.getWindow().getDecorView(),
                "驾驶机动车违反道路交通信号灯通行的")));
    }

    private static CityModel city(String id, String name) {
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvinceId("1");
        return city;
    }

    /** The dealer of the list's first row once every row is of the city, or null. */
    private static String firstDealer(ListView list, String city) {
        int first = list.getHeaderViewsCount();
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - first;
        String dealer = null;
        for (int i = 0; i < rows; i++) {
            View row = list.getAdapter().getView(first + i, null, list);
            String text = ((TextView) row.findViewById(R.id.text_dealer)).getText().toString();
            if (!text.startsWith(city)) {
                return null;
            }
            dealer = dealer == null ? text : dealer;
        }
        return dealer;
    }

    /** The value views of the row named so, in column order. */
    private static void values(View row, String name, List<TextView> found) {
        if (!(row instanceof ViewGroup)) {
            return;
        }
        ViewGroup columns = (ViewGroup) row;
        for (int i = 0; i < columns.getChildCount(); i++) {
            View column = columns.getChildAt(i);
            TextView label = (TextView) column.findViewById(R.id.tv_name);
            if (column.getVisibility() == View.VISIBLE && label != null && name.contentEquals(label.getText())) {
                found.add((TextView) column.findViewById(R.id.tv_value));
            }
        }
    }

    private static int location(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static String shownText(View view, String text) {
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

    private static <T extends android.support.v4.app.Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getClass() == type && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), intent).setup().get();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return all.useDelimiter("\\A").next();
        }
    }

    /** Lets the clock run until the stand-in's answer is laid out on screen (10 s at most). */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            T value = answer.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(30);
        }
        fail("nothing in time");
        return null;
    }

    private static void idle() {
        Phone.run(100);
    }
}
