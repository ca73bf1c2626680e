package com.dorrorel.gcp.ui.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.NewCarMarketItemModel;
import com.dorrorel.gcp.ui.adapter.NewCarMarketAdapter;
import com.dorrorel.gcp.ui.brand.fragment.NewCarMarketFragment;
import com.dorrorel.gcp.ui.brand.salesvolume.CarBrandAttentionItemFragment;
import com.dorrorel.gcp.ui.brand.salesvolume.SalesVolumeFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Entered with the intents the Home brand list's menu builds: the new-car launches of the data
 * set paged and opening their article, the sales ranking's tabs each listing its type's series by sales, and a web
 * page's JS bridge answering with the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarsAndRankingTest {
    private Application app;

    @Before
    public void pointedAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
    }

    @Test
    public void newCarsPageThenRankingTabsThenBridgeUser() throws Exception {
        // New cars: the latest ten launches, then the last two once the list is scrolled to its end.
        FragmentActivity market = open(ActivityHelper.createSinaIntent(app, NewCarMarketFragment.class.getName()));
        NewCarMarketFragment newCars = fragment(market, NewCarMarketFragment.class);
        assertEquals("新车上市", ((TextView) newCars.getView().findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = (RecyclerView) newCars.getView().findViewById(R.id.rv_new_car);
        assertEquals("[星越L, 秦PLUS, 奥迪Q5L, 朗逸, 卡罗拉, 宝马X3, 雅阁, 速腾, 凯美瑞, 奥迪A4L]", launches(list, 10).toString());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("[星越L, 秦PLUS, 奥迪Q5L, 朗逸, 卡罗拉, 宝马X3, 雅阁, 速腾, 凯美瑞, 奥迪A4L, 思域, 宝马3系]",
                launches(list, 12).toString());
        // A pull-down then reloads the first page in place of the list.
        newCars.onRefresh();
        assertEquals("[星越L, 秦PLUS, 奥迪Q5L, 朗逸, 卡罗拉, 宝马X3, 雅阁, 速腾, 凯美瑞, 奥迪A4L]", launches(list, 10).toString());

        // A launch's title opens its article, whose share info the page asks for before loading it.
        NewCarMarketItemModel first = ((NewCarMarketAdapter) list.getAdapter()).getList().get(0);
        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_title).performClick();
        Intent articleIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsWebViewFragment.class.getName(), articleIntent.getStringExtra("class_name"));
        assertEquals(StandIn.server().baseUrl() + "news/70101.html?newsid=70101&put_time=1796659200",
                articleIntent.getStringExtra("url"));
        WebView article = webView(open(articleIntent));
        assertEquals(first.getNewsUrl() + "&device=Android&font=normal", loaded(article));

        // A launch without a guide price, bound to the row that showed the first one's, shows no price.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((NewCarMarketAdapter) list.getAdapter()).getList().get(1).setGuidePrice("");
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());

        // The ranking: the SUV tab first, then the compact cars and the luxury brands, each by sales.
        FragmentActivity ranking = open(ActivityHelper.createSinaIntent(app, SalesVolumeFragment.class.getName()));
        SalesVolumeFragment sales = fragment(ranking, SalesVolumeFragment.class);
        TabLayout tabs = (TabLayout) sales.getView().findViewById(R.id.tablayout);
        assertEquals("[星越L, 奥迪Q5L, 宝马X3]", series(sales, 2).toString());
        tabs.getTabAt(1).select();
        assertEquals("[秦PLUS, 朗逸, 卡罗拉, 速腾, 思域]", series(sales, 3).toString());
        tabs.getTabAt(6).select();
        assertEquals("[奥迪Q5L, 奥迪A4L, 宝马X3, 宝马3系, 奥迪A7]", series(sales, 8).toString());

        // An H5 page opened as the start-up's protocol link is: its title, its page, and the bridge's user answer.
        LoginModel user = new LoginModel();
        user.setUid(20017);
        user.setUserName("车友小王");
        user.setBbsAuth("auth20017");
        LoginPreferences.getInstance(app).set(user);
        Bundle page = new Bundle();
        page.putString("url", StandIn.server().baseUrl() + "activity/1.html");
        page.putString("title", "购车节");
        page.putBoolean("show_share", false);
        FragmentActivity h5 = open(ActivityHelper.createSinaIntent(app, SimpleWebViewFragment.class.getName(), page));
        WebView web = webView(h5);
        assertEquals("购车节", ((TextView) h5.findViewById(R.id.text_title)).getText().toString());
        assertEquals(StandIn.server().baseUrl() + "activity/1.html?&device=Android&font=normal", loaded(web));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "schema://xcarjsapi?action=requestInfo&unique=u7"));
        assertEquals("javascript:window.xcarjsapi.jsCallBack({\"unique\":\"u7\",\"data\":{\"uid\":\"20017\","
                + "\"uname\":\"车友小王\",\"bbsAuth\":\"auth20017\"}})", shadowOf(web).getLastLoadedUrl());
        // A page of another site that the WebView was led to gets no answer to the same request.
        web.loadUrl("https://partner.example/offer.html");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "schema://xcarjsapi?action=requestInfo&unique=u8"));
        assertEquals("https://partner.example/offer.html", shadowOf(web).getLastLoadedUrl());
        LoginPreferences.getInstance(app).clear();

        // A link of the page that fails to load shows the failure view; Back then shows the page again.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String pageUrl = StandIn.server().baseUrl() + "activity/1.html?&device=Android&font=normal";
        String link = StandIn.server().baseUrl() + "activity/2.html";
        shadowOf(web).pushEntryToHistory(pageUrl);
        shadowOf(web).pushEntryToHistory(link);
        client.onPageStarted(web, link, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", link);
        client.onPageFinished(web, link);
        assertEquals(View.VISIBLE, h5.findViewById(R.id.layout_failed).getVisibility());
        h5.onBackPressed();
        assertFalse("Back left the page", h5.isFinishing());
        client.onPageStarted(web, pageUrl, null);
        client.onPageFinished(web, pageUrl);
        Phone.run(100);
        assertEquals(View.GONE, h5.findViewById(R.id.layout_failed).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** The series names of the launches listed, once there are as many as expected. */
    private static List<String> launches(RecyclerView list, int expected) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (int step = 0; step < 500 && names.size() != expected; step++) {
            idle();
            names.clear();
            List<NewCarMarketItemModel> items = ((NewCarMarketAdapter) list.getAdapter()).getList();
            for (int i = 0; items != null && i < items.size(); i++) {
                names.add(items.get(i).getSeriesName());
            }
        }
        return names;
    }

    /** The series that the ranking tab of the type lists, once it has listed any. */
    private static List<String> series(SalesVolumeFragment sales, int type) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (int step = 0; step < 500 && names.isEmpty(); step++) {
            idle();
            for (Fragment tab : sales.getChildFragmentManager().getFragments()) {
                if (tab instanceof CarBrandAttentionItemFragment && tab.getView() != null
                        && tab.getArguments().getInt(CarBrandAttentionItemFragment.ARG_TYPE) == type) {
                    ListAdapter adapter = ((ListView) tab.getView().findViewById(R.id.list_car_attention)).getAdapter();
                    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                        if (adapter.getItem(i) instanceof CarSeriesModel) {
                            names.add(((CarSeriesModel) adapter.getItem(i)).getSeriesName());
                        }
                    }
                }
            }
        }
        return names;
    }

    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(container, intent).setup().get();
    }

    private static WebView webView(FragmentActivity activity) throws InterruptedException {
        idle();
        return (WebView) activity.findViewById(R.id.webView);
    }

    /** The address the page last asked its WebView for, once it has asked. */
    private static String loaded(WebView web) throws InterruptedException {
        for (int step = 0; step < 500 && shadowOf(web).getLastLoadedUrl() == null; step++) {
            idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The activity's fragment of the type, once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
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
        Thread.sleep(10);
        Phone.run(10);
    }
}
