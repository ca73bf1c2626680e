/*
 * Robolectric tests of the dealer screens: the home dealer list, its brand filter, a dealer's
 * detail page, the dealer map and the brand drawer. Set-up saves the chosen city and writes a
 * located position and address straight into MyLocationProvider's mData, so the list can sort by
 * distance. Several tests replace one route of StandIn.server() for a single request, through
 * reflection on BackendServer's routes map. This scripts a busy reply, a null answer or an edited
 * reply, after which the usual route answers again. Loads run asynchronously, so checks poll in
 * loops bounded at 300 idle steps.
 */
package com.dorrorel.gcp.ui.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerListBrandModel;
import com.dorrorel.gcp.model.DealerListSubBrandModel;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.dealer.fragment.DealerCarBrandListFragment;
import com.dorrorel.gcp.ui.dealer.fragment.DealerMapFragment;
import com.dorrorel.gcp.ui.dealer.fragment.HomeDealerListFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import standin.backend.BackendServer;

/**
 * The dealer list opened from the Home menu shows the city's dealers nearest to the user first; a brand
 * narrows it; a dealer's page lists its series and cars at its prices (the guide price less its discount).
 */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {
    private Application app;

    @Before
    public void beijingChosenAndLocatedInTheNorthEast() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        // The chosen city carries no coordinates here; distances come from the located position
        // set just below.
        SelectCityPreferences.getInstance(app).savePreferences(city("475", "北京", "1"));
        // a location fix next to the Toyota dealer, farthest from the one of Audi
        CityModel here = city("475", "北京", "1");
        here.setLatitude("39.96");
        here.setLongitude("116.47");
        here.setAddress("北京市朝阳区");
        // Writing mData on the singleton gives the list this position and address without a locate
        // round trip; the address is read back from text_locate_address in the first test.
        MyLocationProvider.getInstance().mData = here;
    }

    @Test
    public void nearestFirstNarrowedByBrandAndADealersCarsAtItsPrices() throws Exception {
        // the intent CarBrandFragment#clickDealer builds
        Intent intent = new Intent(app, FragmentContainerActivity.class);
        intent.putExtra("class_name", HomeDealerListFragment.class.getName());
        // The controller is kept so that the list can be paused and resumed around the brand
        // result and the return from the dealer page.
        ActivityController<FragmentContainerActivity> controller =
                Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        FragmentActivity page = controller.get();
        ListView list = (ListView) page.findViewById(R.id.swipe_refresh_listview);

        // dealers waits until exactly five dealer rows are present, and returns their short names
        // in list order, nearest to the planted position first.
        assertEquals("[北京丰田4S店, 北京大众4S店, 北京本田4S店, 北京宝马4S店, 北京奥迪4S店]", dealers(list, 5).toString());
        assertEquals("北京市朝阳区", ((TextView) page.findViewById(R.id.text_locate_address)).getText().toString());

        // the brand picker (another screen) hands back BMW
        page.findViewById(R.id.image_middle).performClick();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Pausing, delivering RESULT_OK with select_car_brand_id 15, then resuming follows
        // Android's order for a result to an activity behind another screen: onActivityResult runs
        // before onResume.
        controller.pause();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("select_car_brand_id", 15));
        controller.resume();
        // With the brand applied, the list polls down to a single dealer.
        assertEquals("[北京宝马4S店]", dealers(list, 1).toString());

        // the dealer's page: its series, the first opened on its cars at 5% under the guide prices
        shadowOf(app).clearNextStartedActivities();
        // The detail intent is taken from the application's queue, which was just cleared, so the
        // dealer page's intent is the next started activity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DealerDetailNewFragment.class.getName(), detail.getStringExtra("class_name"));
        FragmentActivity dealerPage = Robolectric.buildActivity(FragmentContainerActivity.class, detail).setup().get();
        List<String> cars = new ArrayList<>();
        // Polls until the dealer page's RecyclerView shows at least one car name, at most 300
        // rounds.
        for (int step = 0; step < 300 && cars.isEmpty(); step++) {
            idle();
            cars = texts(dealerPage.findViewById(R.id.recycler_view), R.id.tv_car_name);
        }
        // texts skips any view that is not VISIBLE, together with its whole subtree. So series,
        // cars and prices come only from what is on screen, which is the opened first series.
        List<String> series = texts(dealerPage.findViewById(R.id.recycler_view), R.id.tv_car_series_name);
        assertEquals("宝马3系", series.get(0));
        List<String> prices = texts(dealerPage.findViewById(R.id.recycler_view), R.id.tv_dealer_price);
        assertEquals("[2024款 325Li M运动套装, 2024款 330Li xDrive M运动曜夜套装]", cars.toString());
        assertEquals("[经销商报价：33.24万, 经销商报价：38.94万]", prices.toString());

        // back on the list, its map: once located, the dealer's card at the foot as tall as its page, the map above it
        controller.pause().resume();
        page.findViewById(R.id.image_right).performClick();
        FragmentActivity map = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.96);
        fix.setLongitude(116.47);
        ((DealerMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onLocationChanged(fix);
        ViewGroup card = (ViewGroup) map.findViewById(R.id.wrap_content_height_view_pager);
        // Waits until the card pager has a page and no layout is pending, so that the heights read
        // below are measured ones.
        for (int step = 0; step < 300 && (card.getChildCount() == 0 || card.isLayoutRequested()); step++) {
            idle();
        }
        ViewGroup cardPage = (ViewGroup) card.getChildAt(0);
        // The pager's height equals the bottom of its first page's last child, so it wraps to that
        // page's content. Its parent starting below one card height leaves more room above the
        // card than the card takes.
        assertEquals(cardPage.getChildAt(cardPage.getChildCount() - 1).getBottom(), card.getHeight());
        assertTrue(((View) card.getParent()).getTop() > card.getHeight());
    }

    @Test
    public void aDealersPageThatFailedAtFirstShowsTheDealerOnRetry() throws Exception {
        JsonObject busy = new JsonObject();
        busy.addProperty("status", 0);
        busy.addProperty("msg", "服务器繁忙");
        // The first info request gets status 0 with a message; the retry after the click reaches
        // the usual route, since answerOnce restores it.
        answerOnce("gcps/DealersV480/info", busy);
        Bundle args = new Bundle();
        args.putInt(DealerDetailNewFragment.KEY_DEALER_ID, 9002);
        FragmentActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                ActivityHelper.createIntent(app, DealerDetailNewFragment.class.getName(), args)).setup().get();
        View failed = page.findViewById(R.id.layout_failed);
        for (int step = 0; step < 300 && failed.getVisibility() != View.VISIBLE; step++) {
            idle();
        }
        // Clicked only after layout_failed became visible, so the retry button belongs to the
        // shown failure layout.
        failed.findViewById(R.id.button_click).performClick();
        List<String> cars = new ArrayList<>();
        for (int step = 0; step < 300 && cars.isEmpty(); step++) {
            idle();
            cars = texts(page.findViewById(R.id.recycler_view), R.id.tv_car_name);
        }
        // The dealer's address row is checked once the retried load has filled the car rows.
        assertEquals("[北京市海淀区汽车园11号]", texts(page.findViewById(R.id.recycler_view), R.id.text_dealer_address).toString());
    }

    @Test
    public void aListAnswerThatReadsAsNothingShowsNoDealers() throws Exception {
        // Only the first list request is answered with JsonNull; the test checks that this one
        // answer leaves the list on layout_empty.
        answerOnce("gcps/DealersV480/dealerList", JsonNull.INSTANCE);
        Intent intent = new Intent(app, FragmentContainerActivity.class);
        intent.putExtra("class_name", HomeDealerListFragment.class.getName());
        FragmentActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        View empty = page.findViewById(R.id.layout_empty);
        for (int step = 0; step < 300 && empty.getVisibility() != View.VISIBLE; step++) {
            idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aLocateDuringALoadMoreListsEachDealerOnce() throws Exception {
        // answerOnceEdited applies the edit to the reply and to its data object, so hasMore is 1
        // at both levels and the list asks for another page.
        answerOnceEdited("gcps/DealersV480/dealerList", reply -> reply.addProperty("hasMore", 1));
        FragmentActivity page = dealerList();
        ListView list = (ListView) page.findViewById(R.id.swipe_refresh_listview);
        dealers(list, 5);
        HomeDealerListFragment fragment = (HomeDealerListFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // the list's end asks for the next page, and the locate ends before that page comes
        fragment.onLoadMore();
        located(fragment);
        // The located event starts a reload while the load-more request is still pending; loaded
        // waits for it to finish.
        loaded(page);
        // If rows from both loads were kept, dealers would run all 300 steps, return more than
        // five names, and this comparison would not match.
        assertEquals("[北京丰田4S店, 北京大众4S店, 北京本田4S店, 北京宝马4S店, 北京奥迪4S店]", dealers(list, 5).toString());
    }

    @Test
    public void aLocateAfterAnEmptyPullShowsTheDealersItLoads() throws Exception {
        FragmentActivity page = dealerList();
        ListView list = (ListView) page.findViewById(R.id.swipe_refresh_listview);
        dealers(list, 5);
        HomeDealerListFragment fragment = (HomeDealerListFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The replaced answer applies only to the refresh below; the reload that located triggers
        // later gets the usual five dealers.
        answerOnceEdited("gcps/DealersV480/dealerList", reply -> reply.add("dealerList", new JsonArray()));
        fragment.onRefresh();
        View empty = page.findViewById(R.id.layout_empty);
        for (int step = 0; step < 300 && empty.getVisibility() != View.VISIBLE; step++) {
            idle();
        }
        located(fragment);
        loaded(page);
        // Once the later load brings dealers, the list layout must be visible again and the empty
        // layout hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theBrandDrawerListsItsMakersWhenItsViewIsMadeAnew() throws Exception {
        DealerListSubBrandModel maker = new DealerListSubBrandModel();
        maker.setSubBrandId(151);
        maker.setSubBrandName("华晨宝马");
        DealerListBrandModel brand = new DealerListBrandModel();
        brand.setBrandName("宝马");
        // One brand with one maker gives the drawer a head row plus one maker row.
        brand.setSubBrandList(Collections.singletonList(maker));
        Bundle args = new Bundle();
        args.putParcelableArrayList(DealerCarBrandListFragment.EXTRA_BRAND_DATA,
                new ArrayList<>(Collections.singletonList(brand)));
        FragmentActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                ActivityHelper.createIntent(app, DealerCarBrandListFragment.class.getName(), args)).setup().get();
        Fragment drawer = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and then attaching with commitNow destroys the fragment's view and creates it
        // again right away, so the count below is read from the remade view.
        drawer.getFragmentManager().beginTransaction().detach(drawer).commitNow();
        drawer.getFragmentManager().beginTransaction().attach(drawer).commitNow();
        // the head row 主营品牌, and the maker
        assertEquals(2, ((ListView) drawer.getView().findViewById(R.id.amazing_list_view)).getCount());
    }

    /** Has the stand-in answer the next request of the route with the reply, and the ones after as before. */
    private static void answerOnce(String route, Object reply) throws ReflectiveOperationException {
        // The usual route is ignored; the one-off route answers every request it gets with the
        // fixed reply.
        answerOnce(route, usual -> request -> reply);
    }

    /** Has the stand-in answer the next request of the route as usual but edited, and the ones after as before. */
    private static void answerOnceEdited(String route, Consumer<JsonObject> edit) throws ReflectiveOperationException {
        // The usual route's reply must be a JsonObject. The edit runs on it and again on its data
        // object, so a field that is set or added lands at both levels.
        answerOnce(route, usual -> request -> {
            JsonObject reply = (JsonObject) usual.answer(request);
            edit.accept(reply);
            edit.accept(reply.getAsJsonObject("data"));
            return reply;
        });
    }

    /** Has the stand-in answer the next request of the route with the route made from the usual one. */
    @SuppressWarnings("unchecked")
    private static void answerOnce(String route, Function<BackendServer.Route, BackendServer.Route> once)
            throws ReflectiveOperationException {
        // Reads BackendServer's private routes map from the running server, keyed by route path;
        // changes to it take effect for the next request.
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, BackendServer.Route> routes = (Map<String, BackendServer.Route>) field.get(StandIn.server());
        BackendServer.Route usual = routes.get(route);
        BackendServer.Route answer = once.apply(usual);
        // The wrapper puts the usual route back before it answers, so only one request sees the
        // replacement, even if that answer throws.
        routes.put(route, request -> {
            routes.put(route, usual);
            return answer.answer(request);
        });
    }

    /** The home dealer list, as CarBrandFragment#clickDealer opens it. */
    private FragmentActivity dealerList() {
        Intent intent = new Intent(app, FragmentContainerActivity.class);
        intent.putExtra("class_name", HomeDealerListFragment.class.getName());
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    /** The locate the list started ends with the fix of the set-up. */
    private static void located(HomeDealerListFragment list) {
        MyLocationProvider provider = MyLocationProvider.getInstance();
        // Posts a SUCCESS LocateEvent addressed to this list, carrying the provider's located
        // city, as a finished locate would.
        provider.post(new LocateEvent(list, LocateEvent.LocateState.SUCCESS, provider.getLocatedCity()));
    }

    /** Lets the list's load end (it leaves locating disabled while it runs). */
    private static void loaded(FragmentActivity page) throws InterruptedException {
        // layout_locate stays disabled while a load runs, so waiting until it is enabled waits for
        // that load to end, up to 300 idle steps.
        for (int step = 0; step < 300 && !page.findViewById(R.id.layout_locate).isEnabled(); step++) {
            idle();
        }
    }

    /** The dealer names the list shows once it holds the count expected. */
    private static List<String> dealers(ListView list, int count) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Names are rebuilt on every step and the loop stops on the first exact count match. On a
        // timeout, the last names read are returned so that the caller's assertion shows them.
        for (int step = 0; step < 300; step++) {
            idle();
            names.clear();
            // Only DealerHomeListItemModel rows count, so other row kinds in the adapter are left
            // out of the names.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof DealerHomeListItemModel) {
                    names.add(((DealerHomeListItemModel) row).getShortName());
                }
            }
            if (names.size() == count) {
                break;
            }
        }
        // each row shows its distance
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView distance = (TextView) list.getChildAt(i).findViewById(R.id.text_dealer_distance);
            if (distance != null) {
                assertTrue(distance.getText().toString().endsWith("km"));
            }
        }
        return names;
    }

    /** The texts of the views of that id under the view, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // A TextView counts only when it has the id and is VISIBLE. A hidden group is not
        // descended into, so nothing under an INVISIBLE or GONE view is returned.
        if (root.getId() == id && root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static CityModel city(String id, String name, String provinceId) {
        // Only id, name and province are set; callers add coordinates or an address where they
        // need them.
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvinceId(provinceId);
        return city;
    }

    private static void idle() throws InterruptedException {
        // Gives other threads 10 ms of wall time before the main looper step.
        Thread.sleep(10);
        Phone.run(16);
    }
}
