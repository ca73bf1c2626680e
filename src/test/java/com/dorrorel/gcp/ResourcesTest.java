/*
 * Checks that each layout listed in BOUND inflates and that every listed id is found under its
 * root as an instance of the paired class, so a cast of that view in binding code would succeed. A
 * second test inflates the dealer-detail layout, gives its DrawerLayout a fixed size, opens the
 * end drawer without animation, and checks that drawer_right is the open drawer and holds
 * fragment_container_right. The tests share no state, and each one inflates its layouts afresh.
 */
package com.dorrorel.gcp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Layouts of different screens inflate, and hold the views that their screens bind (ButterKnife binders and
 * findViewById casts), of the types the code casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Layout, then pairs of view id and the class the binding code casts it to. */
    private static final Object[][] BOUND = {
            {R.layout.fragment_car, R.id.drawer_layout, DrawerLayout.class, R.id.recycler_view, RecyclerView.class,
                    R.id.drawer_right, RelativeLayout.class, R.id.text_compare_number, TextView.class},
            {R.layout.fragment_car_discount_info, R.id.list_view, ListView.class, R.id.layout_loading, RelativeLayout.class,
                    R.id.layout_snack, FrameLayout.class},
            {R.layout.layout_car_discount_detail_header, R.id.text_choose_car, TextView.class},
            {R.layout.fragment_wishing_detail, R.id.edit_user, EditText.class, R.id.list_dealer, ListView.class,
                    R.id.layout_my_head, LinearLayout.class},
            {R.layout.fragment_break_rules_confirm_pay, R.id.ll_person_info, LinearLayout.class, R.id.tv_licence_number, TextView.class},
            {R.layout.item_my_ask_price, R.id.text_car_name, TextView.class, R.id.layout_content, LinearLayout.class},
            {R.layout.fragment_dealer_detail, R.id.recycler_view, RecyclerView.class, R.id.fragment_container_right, View.class},
            {R.layout.fragment_forgot, R.id.layout_message, RelativeLayout.class, R.id.button_tag_message, Button.class},
            {R.layout.yaohao_main_fragment_layout, R.id.swipy_refresh, SwipeRefreshLayout.class,
                    R.id.lv_container_yaohao_main_fragment_layout, ListView.class},
            {R.layout.activity_car_calculator, R.id.iv_calculator_black, ImageView.class, R.id.fl_calculator_main, View.class,
                    R.id.btn_header_gaojishaixuan, Button.class},
            {R.layout.game_guess_activity, R.id.rl_layout_guess, RelativeLayout.class, R.id.pb_bomb_game, ProgressBar.class},
            {R.layout.news_detail, R.id.webView, WebView.class, R.id.progressBar, ProgressBar.class, R.id.tv_header_name, TextView.class},
            {R.layout.fragment_car_series_dealer, R.id.recycler_view, RecyclerView.class, R.id.layout_sort, LinearLayout.class},
            {R.layout.abs_drawer_slider_activity, R.id.dl_abs_drawer_slider_activity, DrawerLayout.class,
                    R.id.fl_slide_menu_layout, FrameLayout.class, R.id.fl_container_abs_title_single_container_layout, FrameLayout.class},
    };

    /**
     * With no parent, the inflated root itself is returned and its layout_ attributes are not
     * turned into layout params; the tests only search and measure below it.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void layoutsHoldTheViewsTheirScreensBind() {
        // Each row must have an odd length: the layout, then whole pairs. An id left without a
        // class would make row[i + 1] throw ArrayIndexOutOfBoundsException.
        for (Object[] row : BOUND) {
            View root = inflate((Integer) row[0]);
            // For the first row, of length 9, i takes 1, 3, 5 and 7, pairing row[1] with row[2]
            // and so on up to row[7] with row[8].
            for (int i = 1; i < row.length; i += 2) {
                View view = root.findViewById((Integer) row[i]);
                // The package:type/name form of the id labels both failure messages, so a missing
                // view is reported by its name rather than by a number.
                String what = RuntimeEnvironment.getApplication().getResources().getResourceName((Integer) row[i]);
                assertNotNull(what, view);
                // isInstance also accepts subclasses, so a row that pairs an id with View.class
                // only checks that the id is present.
                assertTrue(what + " is " + view.getClass().getName(), ((Class<?>) row[i + 1]).isInstance(view));
            }
        }
    }

    /**
     * The screens open their drawer with Gravity.END and add their drawer fragment to fragment_container_right: the
     * drawer layout holds one end drawer, which holds that container.
     */
    @Test
    public void drawerLayoutHasOneEndDrawerHoldingTheFragmentContainer() {
        View root = inflate(R.layout.fragment_dealer_detail);
        DrawerLayout drawer = (DrawerLayout) root.findViewById(R.id.drawer_layout);
        // DrawerLayout requires EXACTLY measure specs. Here it gets 480 px in both directions, so
        // its drawer child has a size before being opened.
        int exactly = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        drawer.measure(exactly, exactly);
        // Passing false skips the animation, so the open state is set at once and no looper has to
        // run.
        drawer.openDrawer(GravityCompat.END, false);
        // The drawer is looked up below this DrawerLayout and passed to isDrawerOpen itself, so it
        // must be a drawer child that openDrawer(END) opened.
        View end = drawer.findViewById(R.id.drawer_right);
        assertTrue(drawer.isDrawerOpen(end));
        assertNotNull(end.findViewById(R.id.fragment_container_right));
    }
}
