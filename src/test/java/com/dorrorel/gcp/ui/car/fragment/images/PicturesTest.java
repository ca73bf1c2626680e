/*
 * Opens a series' picture summary and the full-screen browser under Robolectric, checking headers,
 * titles and prices. The summary is opened through its own open() with a ContextHelper that
 * records intents instead of starting them, and the first recorded intent becomes the activity.
 * The browser is opened from the intent the application starts when a grid picture is clicked.
 * Every wait is a polling loop over idle(), with up to 500 steps for data and 300 for fragments,
 * and fails if the awaited state never comes.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.imagebrowse.ImageBrowseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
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
 * A series' pictures opened as the series page opens them, by category with the counts of
 * the data set; a picture opens the full-screen browser on it, and swiping goes on through the
 * category, past the pictures the summary held, whose page is then loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    private Application app;

    /**
     * Runs before each test: disposes DaoUtils, calls StandIn.point on the application, and saves
     * a city without a province id as the selected city.
     */
    @Before
    public void cityChosen() {
        app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
    }

    @Test
    public void seriesPicturesByCategoryThenFullScreenOnThePictureOpened() throws Exception {
        // CarSeriesSummaryFragment#onImageClicked for the Audi A4L.
        final List<Intent> started = new ArrayList<>();
        // Both start methods only record the intent and ignore the animation type and request
        // code; started.get(0) below throws if open starts nothing.
        CarSeriesImageSummaryFragment.open(new ContextHelper() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public void startActivity(Intent intent, int animType) {
                started.add(intent);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode, int animType) {
                started.add(intent);
            }
        }, 692, "奥迪A4L");
        FragmentActivity page = open(started.get(0));
        CarSeriesImageSummaryFragment summary = fragment(page, CarSeriesImageSummaryFragment.class);

        // The categories with their counts, each with its first pictures.
        RecyclerView grid = (RecyclerView) summary.getView().findViewById(R.id.recycler_view);
        List<String> headers = new ArrayList<>();
        // Headers are collected in one pass once the adapter has items of view type 1; until then
        // the list stays empty and polling goes on.
        for (int step = 0; step < 500 && headers.isEmpty(); step++) {
            idle();
            RecyclerView.Adapter adapter = grid.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == 1) {
                    // Each header is its text plus "@" plus its adapter position: a header at 0
                    // and the next at 7 leave six picture items between them, while its count
                    // reads 8.
                    headers.add(text(bind(grid, i), R.id.text_category) + "@" + i);
                }
            }
        }
        assertEquals("[整体外观（8）@0, 细节外观（3）@7, 空间座椅（2）@11, 中控区域（2）@14, 其它（1）@17]",
                headers.toString());

        // The second exterior picture, found on the laid-out grid by what it says, opens the browser
        // on it: 2 of 8, with its car's price in the city.
        shadowOf(app).clearNextStartedActivities();
        // Matches views whose content description contains "图片", among laid-out views only and in
        // view tree order, so index 1 is the second picture shown.
        ArrayList<View> pictures = new ArrayList<>();
        grid.findViewsWithText(pictures, "图片", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("the grid's pictures say 图片", pictures.size() > 1);
        pictures.get(1).performClick();
        // Unlike the summary, the browser is read from the activities the application started.
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageBrowseFragment.class.getName(), browse.getStringExtra("class_name"));
        FragmentActivity browser = open(browse);
        ImageBrowseFragment images = fragment(browser, ImageBrowseFragment.class);
        TextView title = (TextView) browser.findViewById(R.id.title_bar).findViewById(R.id.title);
        TextView price = (TextView) browser.findViewById(R.id.tv_price);
        // await polls until the title reads "2/8" and fails if it never does.
        await(title, "2/8");
        assertEquals("38.49万", price.getText().toString());

        // Swiping on: the next picture, then the seventh, which the summary did not hold.
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) browser.findViewById(R.id.vp);
        // Pager items are zero-based: item 2 shows "3/8" and item 6 shows "7/8".
        pager.setCurrentItem(2);
        await(title, "3/8");
        pager.setCurrentItem(6);
        await(title, "7/8");
        await(price, "31.21万");

        // A category tab goes to that category's first picture.
        RecyclerView tabs = (RecyclerView) browser.findViewById(R.id.rv_tab);
        // Tab 1 is bound into a fresh holder, not one on screen; its click works only through the
        // listener the adapter sets while binding.
        RecyclerView.ViewHolder details = bind(tabs, 1);
        assertEquals("细节（3）", text(details, R.id.text_tab));
        details.itemView.performClick();
        await(title, "1/3");
        // After the tab click the browser fragment is still attached.
        assertTrue(images.isAdded());
    }

    /**
     * Creates and binds a holder outside the RecyclerView's layout, so any position can be read
     * whether or not it is visible.
     */
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The view's text once it reads as expected (or whatever it reads after waiting). */
    private static String await(TextView view, String expected) throws InterruptedException {
        for (int step = 0; step < 500 && !expected.equals(view.getText().toString()); step++) {
            idle();
        }
        assertEquals(expected, view.getText().toString());
        return view.getText().toString();
    }

    /**
     * Builds the activity named by the intent's component; asSubclass throws ClassCastException if
     * that class is no FragmentActivity.
     */
    private static FragmentActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> container = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(container, intent).setup().get();
    }

    /**
     * isInstance also accepts subclasses of the type and rejects null entries from the fragment
     * list.
     */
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

    /**
     * Sleeps 10 ms, then calls Phone.run(16); each polling step calls this once.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Phone.run(16);
    }
}
