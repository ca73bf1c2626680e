/*
 * Walks the app through a fixed list of steps on one Start instance, checking each screen reached.
 * launcher() is called once to set the GPS fix, and the walk opens the app with its first step.
 * For each plain text step, reached() first checks that a touch at that text lands on its control.
 * Then the step runs: @back sends the back key, and anything else goes through act(), which must
 * succeed. Afterwards check() walks the top window's tree. Faults from the whole walk are gathered
 * and asserted together at the end, so one run lists them all, while a step that cannot be done
 * fails at once. check(String) sets place and unreadable() reads it, so the two must run in that
 * order.
 */
package com.dorrorel.gcp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch, as the README's start goes: after each touch, every
 * control and text on the window on top has a size, lies on the screen (or in something that scrolls or slides it
 * in), shows its text, and each touch reaches the control that reads its text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.Gps.class, qualifiers = "w360dp-h740dp")
public class WalkTest {
    /**
     * Boolean.getBoolean is true only when the property reads "true", in any case.
     */
    private static final boolean DUMP = Boolean.getBoolean("walk.dump");
    /** From the launcher: consent, intro, first city; the home entries, the four tabs, their filters, signing in, a brand's series. */
    private static final String WALK = "@restart,同意,立即体验,杭州,新车,@back,排行,@back,经销商,@back,工具,车型对比,添加车型,@back,@back,@back,"
            + "选车,级别,微卡,确定,价格,自定义,确定,降价,400-800-9022,@back,我的,登录 / 注册,手机快捷登录,#layout_input_phone=13800138000,"
            + "获取验证码,#layout_verify_code=@sms:13800138000,登录,设置,@back,首页,奥迪,奥迪A4L,参数配置";
    /**
     * Holds the activity stack for this walk. Start's own test is not run by this class.
     */
    private final Start phone = new Start();
    /**
     * Every fault found in the walk, each labelled with its screen.
     */
    private final List<String> faults = new ArrayList<>();
    /**
     * Where the top window lies in the drawn picture. It is set by check(String) for each step and
     * read by unreadable().
     */
    private final Rect place = new Rect();
    /**
     * Numbers the dumped pictures in walk order.
     */
    private int shot;

    @Test
    public void eachScreenWithinThreeTouchesShowsItsControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only sets the permission and the GPS fix. Nothing opens until the walk's @restart step.
        Intent launch = phone.launcher(app, StandIn.cityPosition("杭州"));
        String walk = System.getProperty("walk", WALK);
        for (String tap : walk.split(",")) {
            // @ and # steps name no text on the screen, so only plain steps are checked before the
            // touch.
            if (!tap.startsWith("@") && !tap.startsWith("#")) {
                reached(tap);
            }
            if (tap.equals("@back")) {
                // the phone's back key, to the window on top (a dialog or popup takes it first)
                View window = phone.topWindow();
                // A down and an up, sent as a pair, make one press of the back key.
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                phone.settle(app);
            } else {
                // A step that cannot be done fails the test at once, listing the faults found so
                // far.
                assertTrue("could not do " + tap + "; " + faults, phone.act(app, launch, tap));
            }
            // Runs after every step, @back included.
            check(tap);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * The control that reads the text takes the touch at the text's middle: no other view that takes touches lies over
     * it. (A word that no control holds labels whatever takes touches under it.)
     */
    private void reached(String text) {
        View window = phone.topWindow();
        View view = phone.find(window, text);
        View control = view;
        // Climbs from the matching view to the first clickable view at or above it. A text that is
        // missing or on nothing clickable is left to act() to report.
        while (control != null && !control.isClickable()) {
            control = control.getParent() instanceof View ? (View) control.getParent() : null;
        }
        if (control == null) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Neither of the two containing the other means some other view would take the touch at
        // the text's centre, for example a clickable overlay.
        View hit = hit(window, rect.centerX(), rect.centerY());
        if (hit != null && !related(hit, control)) {
            faults.add("touching " + text + " reaches " + describe(hit) + " instead");
        }
    }

    /** Every control and text on the window on top, after the touch; -Dwalk.dump also prints them and keeps the picture. */
    private void check(String after) throws IOException {
        View window = phone.topWindow();
        // the screen as it shows, the windows under this one dimmed; the window on top lies at its place in it
        Bitmap picture = phone.draw(phone.top()).copy(Bitmap.Config.ARGB_8888, false);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, picture.getWidth(), picture.getHeight()),
                params.x, params.y, place);
        if (DUMP) {
            // Non-letters and non-digits become underscores, so "登录 / 注册" saves as, say,
            // 3-登录___注册.png.
            File file = new File("target/walk/" + (++shot) + "-" + after.replaceAll("[^\\p{L}\\p{N}]", "_") + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        check(window, window, picture, phone.top().getClass().getSimpleName() + " (after " + after + ")");
    }

    private void check(View window, View view, Bitmap picture, String screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds tighter than ||, so a view counts when it has a click listener, or non-blank
        // text, or an image with a drawable and an id.
        boolean used = view.hasOnClickListeners() || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID;
        if (used) {
            Rect rect = new Rect();
            boolean shows = view.getGlobalVisibleRect(rect);
            if (DUMP) {
                System.out.println("walk: " + screen + " " + describe(view) + " " + view.getWidth() + "x" + view.getHeight()
                        + (shows ? " at " + rect.toShortString() : " not on the screen"));
            }
            String fault = null;
            // Only the first fault that applies is reported: zero size; off the screen unless
            // something slides it; less than min(size, 8) px showing in either direction unless
            // something slides it; then unreadable text. For example, a 100×40 view showing 100×5
            // fails, because 5 < min(40, 8).
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "is 0 px (" + view.getWidth() + "x" + view.getHeight() + ")";
            } else if (!shows) {
                fault = slides(view) ? null : "is off the screen";
            } else if (!slides(view) && (rect.width() < Math.min(view.getWidth(), 8) || rect.height() < Math.min(view.getHeight(), 8))) {
                fault = "shows only " + rect.width() + "x" + rect.height() + " of " + view.getWidth() + "x" + view.getHeight();
            } else if (view instanceof TextView && rect.height() == view.getHeight() && !hidden(view)) {
                fault = unreadable(picture, rect, ((TextView) view).getCurrentTextColor());
            }
            // The covering check runs only when the view has no other fault, shows on screen and
            // has a click listener.
            if (fault == null && shows && view.hasOnClickListeners()) {
                View hit = hit(window, rect.centerX(), rect.centerY());
                fault = hit != null && !related(hit, view) ? "is covered by " + describe(hit) : null;
            }
            if (fault != null) {
                faults.add(screen + ": " + describe(view) + " " + fault);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Child 0 is taken as the drawer's content and is skipped while any drawer shows,
                // since it lies under that drawer.
                if (i > 0 || !(view instanceof DrawerLayout && drawerOpen((DrawerLayout) view))) { // not the content under an open drawer
                    check(window, ((ViewGroup) view).getChildAt(i), picture, screen);
                }
            }
        }
    }

    private static boolean drawerOpen(DrawerLayout layout) {
        // Starts at 1, as child 0 is taken as the content. A drawer that is only partly slid in
        // also counts as open.
        for (int i = 1; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY && layout.isDrawerVisible(child)) {
                return true;
            }
        }
        return false;
    }

    /** Made see-through by its code: the view or one around it has no alpha, or its text no colour. */
    private static boolean hidden(View view) {
        // Walks from the view up through every ancestor. An alpha of 0 on any of them hides the
        // text.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getAlpha() == 0) {
                return true;
            }
        }
        return Color.alpha(((TextView) view).getCurrentTextColor()) == 0;
    }

    /** Inside something that scrolls or slides it in: a list, a scroll, a pager or a drawer. */
    private static boolean slides(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // RecyclerView is matched by class name, so any class whose name contains it counts.
            if (parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof ViewPager || parent instanceof DrawerLayout
                    || parent.getClass().getName().contains("RecyclerView")) {
                return true;
            }
        }
        return false;
    }

    /** Why the text in the box can't be read: nothing but one colour shows there, or its colour is the box's own. */
    private String unreadable(Bitmap picture, Rect box, int text) {
        Map<Integer, Integer> counts = new HashMap<>();
        // The box is in screen coordinates. place shifts it into the picture, and the loops clip
        // it to the picture's bounds.
        for (int y = Math.max(box.top + place.top, 0); y < Math.min(box.bottom + place.top, picture.getHeight()); y++) {
            for (int x = Math.max(box.left + place.left, 0); x < Math.min(box.right + place.left, picture.getWidth()); x++) {
                counts.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The most frequent colour in the box is taken as its background.
        int background = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        if (counts.size() == 1) {
            return "shows no text (its box is one colour)";
        }
        // The text colour is blended over the background by its alpha. A fully opaque text colour
        // stays as it is.
        float a = Color.alpha(text) / 255f;
        int shown = Color.rgb((int) (Color.red(text) * a + Color.red(background) * (1 - a)),
                (int) (Color.green(text) * a + Color.green(background) * (1 - a)), (int) (Color.blue(text) * a + Color.blue(background) * (1 - a)));
        // The ratio runs from 1 to 21: black on white gives 1.05 / 0.05 = 21. Anything under 1.5
        // is reported as unreadable.
        double lighter = Math.max(Color.luminance(shown), Color.luminance(background)) + 0.05;
        double darker = Math.min(Color.luminance(shown), Color.luminance(background)) + 0.05;
        return lighter / darker < 1.5 ? String.format("has the colour of its background (#%06x on #%06x)", shown & 0xffffff, background & 0xffffff) : null;
    }

    /** The top-most shown view at (x, y) that takes touches. */
    private static View hit(View view, int x, int y) {
        Rect rect = new Rect();
        // Returns null when the point lies outside the view's visible part. The coordinates are
        // screen coordinates, as getGlobalVisibleRect gives.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from the last to the first, so the one drawn on top answers
            // first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inside = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (inside != null) {
                    return inside;
                }
            }
        }
        // The view itself counts only when it is clickable, long-clickable or a row of an
        // AbsListView.
        return view.isClickable() || view.isLongClickable() || view.getParent() instanceof AbsListView ? view : null;
    }

    private static boolean related(View a, View b) {
        // Either view containing the other counts as a match, so touching a label inside a button
        // reaches that button.
        return inside(a, b) || inside(b, a);
    }

    private static boolean inside(View view, View group) {
        // Starts at the view itself, so a view counts as inside itself.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // Gives the class, then the id's entry name when it has one, then the text in quotes.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text;
    }
}
