package com.dorrorel.gcp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.ui.activity.AdvertActivity;
import com.dorrorel.gcp.ui.activity.IntroduceActivity;
import com.dorrorel.gcp.ui.home.MainActivityNew;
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
 * From the launcher activity on a fresh install: consent, intro, the first city choice from
 * the stand-in's city data, the main screen; the next start shows the advert, and skipping it the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        // Static state a previous test in this JVM may have left.
        DaoUtils.dispose();
        // Without a saved city, the start-up asks for the first city choice.
        SelectCityPreferences.getInstance(app).clear();
        // MyApplication has started the app against the stand-in (TestMyApplication); pointing again forgets the last tap.
        StandIn.point(app);
    }

    @Test
    public void freshInstallAsksConsentThenTheCityThenOpensTheMainScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        // The consent dialog is a platform DialogFragment, so it is under the platform fragment
        // manager, not the support one.
        DialogFragment consent = (DialogFragment) splash.getFragmentManager().findFragmentByTag("user_privacy");
        assertTrue("the consent dialog shows", consent != null && consent.getDialog().isShowing());
        consent.getView().findViewById(R.id.tv_agree).performClick();

        Activity intro = next();
        assertEquals(IntroduceActivity.class, intro.getClass());
        intro.findViewById(R.id.image_button).performClick();

        // The first city choice lists the stand-in's cities, the hot ones first.
        Activity chooser = next();
        ListView cities = (ListView) chooser.findViewById(R.id.list_city);
        // Rows are built from the adapter, so cities below the visible part of the list count as
        // well.
        List<String> rows = rowsOnceShown(cities, "北京", "佛山", "贵阳", "宁波", "天津");
        // The first row is the hot cities.
        assertTrue(rows.toString(), rows.get(0).startsWith("热门"));
        int ningbo = indexOf(rows, "宁波");
        // The row view comes from the adapter because Ningbo's row may not be on screen.
        cities.performItemClick(cities.getAdapter().getView(ningbo, null, cities), ningbo, ningbo);

        assertEquals(MainActivityNew.class, next().getClass());
        SelectCityPreferences city = SelectCityPreferences.getInstance(app);
        assertEquals("155", city.getCityId());
        assertEquals("浙江", city.getProvince());

        // The next start asks nothing and shows the stand-in's advert; 跳过 goes on to the main screen.
        shadowOf(app).clearNextStartedActivities();
        Activity again = open(launcher);
        // Consent was given once, so it is not asked again.
        assertNull(again.getFragmentManager().findFragmentByTag("user_privacy"));
        Activity advert = next();
        assertEquals(AdvertActivity.class, advert.getClass());
        advert.findViewById(R.id.text_advert_skip).performClick();
        assertEquals(MainActivityNew.class, next().getClass());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Phone.run(100);
        return activity;
    }

    /**
     * The screen the app starts next, once the main looper and the background work let it.
     */
    private Activity next() throws Exception {
        // Up to 300 rounds of a 10 ms sleep plus a 100 ms looper run before failing.
        for (int step = 0; step < 300; step++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return open(intent);
            }
            Thread.sleep(10);
            Phone.run(100);
        }
        fail("no screen followed");
        return null;
    }

    /**
     * The texts of each row of the list, once every name is among them.
     */
    private List<String> rowsOnceShown(ListView list, String... names) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int step = 0; step < 500; step++) {
            rows.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getAdapter().getView(i, null, list), row);
                rows.add(row.toString().trim());
            }
            boolean all = true;
            for (String name : names) {
                all &= indexOf(rows, name) >= 0;
            }
            if (all) {
                return rows;
            }
            Thread.sleep(20);
            Phone.run(16);
        }
        fail("the city list shows " + rows);
        return rows;
    }

    private static int indexOf(List<String> rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            // Padding both sides matches whole texts only: " 北京 " is found in "热门 北京 上海" but not
            // in "北京西".
            if ((" " + rows.get(i) + " ").contains(" " + name + " ")) {
                return i;
            }
        }
        return -1;
    }

    private static void texts(View view, StringBuilder into) {
        // Hidden views contribute no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a space, which is what indexOf's padding relies on; the
            // trailing space is trimmed by the caller.
            into.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
