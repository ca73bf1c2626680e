/*
 * Drives the app the way a phone does. launcher() sets the permission and GPS fix and returns the
 * launch intent. steps() opens that activity and calls settle(). Then each -Dtap item goes through
 * act(), and settle() runs after every item that succeeds. The activities and requests lists are
 * kept in step, index for index, with the top activity last; open() and close() are the only
 * methods that change them, and settle() calls both. position, frame and toast carry state from
 * one settle round to the next. WalkTest reuses launcher, act, settle, top, topWindow, find and
 * draw on one instance, so launcher must come before the first act.
 */
package com.dorrorel.gcp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): the backend stand-in on loopback, the app pointed at it, then the launcher activity
 * that the manifest declares, under Robolectric. It does the host's part as a phone does: lets the main looper run,
 * draws the windows each round, opens the activities the app starts over the one on top (pausing and stopping it) and,
 * when the top one finishes, resumes the one beneath with its result; the location permission is allowed and the GPS
 * has its fix before the app starts, reports it once a second and to a listener as soon as it registers (Gps)
 * (-Dposition=lat,lng; default 杭州 in the stand-in's data set; -Dposition=off: no permission, no
 * position). -Dtap=item,... then does what a user does, in turn: a visible text (or a picture's description) is
 * touched in the window on top (a dialog or popup over the screen, else the screen), #id_name=text types into that
 * field (@sms:phone types the code that the stand-in last sent to the phone), @swipe and @scroll draw a finger
 * leftwards and upwards, @restart starts the launcher again. Prints the screen reached and writes it to
 * target/start/screen.png. Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.Gps.class, qualifiers = "w360dp-h740dp")
public class Start {
    /**
     * Each round sleeps 20 ms and idles the main looper for 100 ms. One settle() therefore
     * advances looper time by up to 15 s and takes at least 3 s of real time, unless no activity
     * is left, which ends it early.
     */
    private static final int STEPS = 150;

    /** The activities open, the top one last, each with the request that started it (request code -1: no result). */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * requests[i] is the request that started activities[i]. open() appends to both lists and
     * close() removes the same index from both, which keeps them aligned.
     */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /**
     * Null means the setting was "off": the permission is not granted and gps() is never called.
     */
    private Location position;
    /**
     * Reused by draw() for as long as the decor view keeps the same size.
     */
    private Bitmap frame;
    /**
     * The last toast printed. It is compared by identity, so each toast is printed once even
     * though ShadowToast keeps returning the latest one.
     */
    private Toast toast;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in: " + StandIn.server().baseUrl());
        Intent launch = launcher(app, System.getProperty("position", StandIn.cityPosition("杭州")));
        if (launch == null) {
            System.out.println("the manifest declares no launcher activity");
            return;
        }
        // Only a RuntimeException is handled as a crash. An InterruptedException from settle still
        // propagates out of the test.
        try {
            steps(app, launch);
        } catch (RuntimeException e) {
            // as a phone shows it: the app has stopped
            System.out.println("the app stopped: " + e);
            for (StackTraceElement line : e.getStackTrace()) {
                // Only frames from classes in this package other than Start itself are printed, so
                // the trace shows where the app's own code threw.
                if (line.getClassName().startsWith(getClass().getPackage().getName()) && !line.getClassName().equals(getClass().getName())) {
                    System.out.println("    at " + line);
                }
            }
        }
        // After a crash the stack is left as it was, so the report still shows the last screen
        // reached.
        if (top() != null) {
            report(top());
        } else {
            System.out.println("the app has closed");
        }
    }

    /** Gives the phone its position (or "off") before the app starts; returns the intent that starts the launcher. */
    Intent launcher(Application app, String setting) {
        // The setting is "lat,lng", split at the comma. For example, "30.27,120.15" gives latitude
        // 30.27 and longitude 120.15. A setting without a comma throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, both
        // before the app starts.
        if (!setting.equals("off")) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            position = new Location(LocationManager.GPS_PROVIDER);
            position.setLatitude(Double.parseDouble(setting.split(",")[0].trim()));
            position.setLongitude(Double.parseDouble(setting.split(",")[1].trim()));
            position.setAccuracy(10);
            System.out.println("position (GPS): " + setting);
            gps(app); // as a phone's GPS, it has its fix before the app asks
        }
        // Null when the manifest declares no launcher activity, a case start() checks for. Nothing
        // is opened here.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the launcher activity, then does what the user does (-Dtap=item,item,...). */
    private void steps(Application app, Intent launch) throws InterruptedException {
        // Request code -1 marks the launcher as started without a result, so close() never hands a
        // result to whatever lies beneath it.
        open(new ShadowActivity.IntentForResult(launch, -1));
        settle(app);
        // An empty -Dtap splits into one empty item, which is skipped. The walk stops at the first
        // item that fails, and also once no activity is left.
        for (String item : System.getProperty("tap", "").split(",")) {
            String tap = item.trim();
            if (top() != null && !tap.isEmpty() && !act(app, launch, tap)) {
                break;
            }
        }
    }

    /** Does one thing the user does (a -Dtap item), then lets the app answer; false when it could not be done. */
    boolean act(Application app, Intent launch, String tap) throws InterruptedException {
        // Opens the launcher over the current stack. Nothing beneath it is closed.
        if (tap.equals("@restart")) {
            System.out.println("restart");
            open(new ShadowActivity.IntentForResult(launch, -1));
        } else if (tap.equals("@swipe") || tap.equals("@scroll")) {
            // a finger drawn across the window on top: leftwards (the next page), or upwards (further down)
            System.out.println(tap);
            View window = topWindow();
            // The sizes are the top window's own. With a 1000 px wide window, a swipe runs from x
            // 900 to x 100 at half height. A scroll runs from 80% to 20% of the height at half
            // width.
            float w = window.getWidth(), h = window.getHeight();
            if (tap.equals("@swipe")) {
                touch(window, w * 0.9f, h / 2, w * 0.1f, h / 2);
            } else {
                touch(window, w / 2, h * 0.8f, w / 2, h * 0.2f);
            }
        } else if (tap.startsWith("#") && tap.contains("=")) {
            // Split at the first '=': "#layout_input_phone=13800138000" gives the id name
            // layout_input_phone and the text 13800138000. The text may itself contain '='.
            if (!type(tap.substring(1, tap.indexOf('=')), tap.substring(tap.indexOf('=') + 1))) {
                return false;
            }
        } else if (!tap(tap)) {
            System.out.println("nothing visible reads " + tap);
            return false;
        }
        settle(app);
        return true;
    }

    /**
     * Null once every activity has closed. settle(), steps() and start() read that as "the app has
     * closed".
     */
    Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * Lets the main looper run; each round the GPS reports the position (once a second), the activities the app
     * started are opened, the finished ones are closed, the windows are drawn, and a new toast is printed.
     */
    void settle(Application app) throws InterruptedException {
        for (int step = 0; top() != null && step < STEPS; step++) {
            // This sleeps in real time, so work on other threads has time to post to the main
            // looper. idleFor only advances the looper's clock and runs what is already due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // With 100 ms per round, a fix goes out at steps 0, 10, 20 and so on: once every
            // second of looper time.
            if (position != null && step % 10 == 0) {
                gps(app);
            }
            // This drains the started-intent queue of whichever activity is on top. Because open()
            // changes the top, the loop then reads the new top's queue. Intents started by
            // activities lower in the stack are not read here.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                open(next);
            }
            // Going from the top down means removing index i leaves the indices still to visit
            // unchanged.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().isFinishing()) {
                    close(i);
                }
            }
            if (top() != null) {
                draw(top());
            }
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** The GPS reports the position now. */
    private void gps(Application app) {
        // Fresh wall-clock and elapsed-realtime stamps make each report look current. A copy is
        // sent, so later changes to position do not alter a location already delivered.
        position.setTime(System.currentTimeMillis());
        position.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(position));
    }

    /**
     * The location service of a phone whose GPS has a fix: a listener that registers for the GPS hears that fix first,
     * before its looper runs anything else (AMap asks the GPS, then at once its network server, not rebuilt here).
     */
    @Implements(LocationManager.class)
    public static class Gps extends ShadowLocationManager {
        /**
         * After the normal registration, the last known fix for that provider is posted at the
         * front of the listener's looper, or the caller's looper when none is given. With no fix,
         * for example when the setting is "off", nothing is posted.
         */
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
            super.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
            Location fix = getLastKnownLocation(provider);
            if (fix != null) {
                new Handler(looper == null ? Looper.myLooper() : looper).postAtFrontOfQueue(() -> listener.onLocationChanged(fix));
            }
        }
    }

    /** Opens the activity over the one on top, which is paused, then stopped once the new one shows. */
    private void open(ShadowActivity.IntentForResult request) {
        Intent intent = request.intent;
        // With no component, the name is null and Class.forName throws NullPointerException, which
        // is reported as a request to the system. A name that cannot be loaded throws
        // ClassNotFoundException. In both cases nothing opens and the request is dropped.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println(name == null ? "asked the system for " + intent.getAction() + " " + intent.getDataString()
                    + " (outside the app)" : "started " + name + ", which is not in the build yet (see the README's list)");
            return;
        }
        System.out.println("activity: " + name);
        // The order follows a phone's lifecycle. The activity beneath is paused before the new one
        // is set up, which runs create, start, resume and visible. Only after that is the one
        // beneath stopped and its state saved.
        ActivityController<? extends Activity> under = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (under != null) {
            under.pause();
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
        requests.add(request);
        if (under != null) {
            // The state goes into a new bundle that is not kept anywhere.
            under.stop().saveInstanceState(new Bundle());
        }
    }

    /**
     * Closes a finished activity. When it was on top, the one beneath restarts, receives the result if it started the
     * finished one for a result, and resumes.
     */
    private void close(int index) {
        // The same index is removed from both lists so they stay aligned.
        ActivityController<? extends Activity> closed = activities.remove(index);
        ShadowActivity.IntentForResult request = requests.remove(index);
        // After the removal, index == size means the closed activity was on top. With three
        // activities, closing index 2 leaves size 2 and takes this branch. Closing index 1 also
        // leaves size 2, so that one is only destroyed, with no pause or stop.
        if (index == activities.size()) {
            closed.pause();
            if (index > 0) {
                ActivityController<? extends Activity> under = activities.get(index - 1);
                under.restart();
                // A result is delivered only when the closed activity was started for one, with a
                // code of 0 or more. The shadow matches the request by the intent that started the
                // closed activity.
                if (request.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(closed.get());
                    shadowOf(under.get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                }
                // restart() runs restart and start, then the result arrives, then resume() runs:
                // the order a phone uses.
                under.resume();
            }
            // The closed activity stops only after the one beneath it has resumed. destroy() runs
            // in every case.
            closed.stop();
        }
        closed.destroy();
    }

    /** The windows that show now, the top one last: the activity's own, then the dialogs and popups over it. */
    @SuppressWarnings("unchecked")
    List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        try {
            // Reads the list of window roots held by WindowManagerGlobal through reflection. It is
            // copied before iterating and taken to be in order of addition, bottom to top. Only
            // roots that are visible and whose context unwraps to this activity are kept.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                if (root != windows.get(0) && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == activity) {
                    windows.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked error, because callers such as draw and
            // settle declare no checked exceptions for it.
            throw new IllegalStateException(e);
        }
        return windows;
    }

    /**
     * Requires an activity on top; with none, windows(null) throws. With no dialog or popup
     * showing, this is the activity's decor view.
     */
    View topWindow() {
        List<View> windows = windows(top());
        return windows.get(windows.size() - 1);
    }

    /**
     * Unwraps chains of ContextWrapper, such as a dialog's themed context, down to an Activity. It
     * returns null for the application context, so windows made from that context are never
     * listed.
     */
    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Draws the windows as the screen shows them (which also runs their scrolls and drawers on); returns the picture. */
    Bitmap draw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Math.max(…, 1) keeps the bitmap at least 1×1, because createBitmap rejects a zero size
        // before the first layout. A new bitmap is made only when the decor view's size changes.
        if (frame == null || frame.getWidth() != Math.max(screen.getWidth(), 1) || frame.getHeight() != Math.max(screen.getHeight(), 1)) {
            frame = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        for (View window : windows(activity)) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect place = new Rect();
            // Places each window by its gravity and its x and y offsets. For example, a centred
            // 600×400 dialog in a 1080×2220 frame gets left 240 and top 910.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                    params.x, params.y, place);
            // The dim is painted over everything drawn so far and below this window. A dimAmount
            // of 0.6 gives alpha 153.
            if (window != screen && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // save and restore keep this window's translation from carrying over to the next
            // window.
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    /**
     * Taps the view that reads the text (or is described by it) in the window on top, as a finger does: down and up at
     * its middle, so that the window hands the touch to whatever takes it there (a button, a row's own listener, a
     * radio button, else the list's item click).
     */
    private boolean tap(String text) {
        System.out.println("tap: " + text);
        View window = topWindow();
        View view = find(window, text);
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        // The visible part of the view in screen coordinates. Start and end are both its centre,
        // so touch() sends only a down and an up.
        view.getGlobalVisibleRect(rect);
        touch(window, rect.exactCenterX(), rect.exactCenterY(), rect.exactCenterX(), rect.exactCenterY());
        return true;
    }

    /** A finger put down on the window at (x, y), drawn to (toX, toY) in a tenth of a second and lifted. */
    private void touch(View window, float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        List<MotionEvent> events = new ArrayList<>();
        events.add(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are sent only when start and end differ. The i-th move is i tenths of the way
        // there, i×10 ms after the down. From x 900 to x 100, the third move is at 900 − 800×3/10
        // = 660, 30 ms in.
        for (int i = 1; i <= 10 && (x != toX || y != toY); i++) {
            events.add(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
        }
        events.add(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        for (MotionEvent event : events) {
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(event);
            // Each event is recycled right after it is dispatched, so nothing keeps it.
            event.recycle();
        }
    }

    /** Types into the field with that id name in the window on top; @sms:phone is the code last sent to the phone. */
    private boolean type(String idName, String text) {
        Activity top = top();
        if (text.startsWith("@sms:")) {
            String phone = text.substring("@sms:".length());
            // Null when no code has been sent to that phone. act() then returns false and the walk
            // stops.
            text = StandIn.server().state().lastCode(phone);
            System.out.println("SMS code for " + phone + ": " + text);
            if (text == null) {
                return false;
            }
        }
        System.out.println("type into #" + idName + ": " + text);
        // getIdentifier returns 0 for an unknown name, which is treated as "no field".
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        // The id is looked up in the top window, so a field inside a dialog is found before one on
        // the screen beneath.
        EditText field = id == 0 ? null : editText(topWindow().findViewById(id));
        // isShown needs the field and every view above it to be visible.
        if (field == null || !field.isShown()) {
            System.out.println("no field to type into shows with the id " + idName);
            return false;
        }
        field.requestFocus();
        // The whole text is set at once, so text watchers see one change rather than one per key.
        // The cursor is then moved to the end, as it would be after typing.
        field.setText(text);
        field.setSelection(field.length());
        return true;
    }

    /** The field itself, or the first field inside it (a panel that holds an input line). */
    private static EditText editText(View view) {
        // A view that is neither an EditText nor a group gives null. Groups are searched depth
        // first, in child order.
        if (view instanceof EditText || !(view instanceof ViewGroup)) {
            return view instanceof EditText ? (EditText) view : null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText inside = editText(((ViewGroup) view).getChildAt(i));
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /**
     * The view on the screen that reads the text, looking first at what lies on top (the last child); of several, the
     * first that a touch does something on (a clickable view or a list's row, or inside one).
     */
    View find(View window, String text) {
        // The recursive walk fills found last child first, so found.get(0) is the match drawn on
        // top.
        List<View> found = new ArrayList<>();
        find(window, text, found);
        for (View view : found) {
            // Each match is checked from itself upwards, short of the window root. The first match
            // that has a clickable view on its path, or a row whose parent is an AdapterView,
            // wins. If none has one, the top-most match is returned anyway.
            for (View inside = view; inside.getParent() instanceof View; inside = (View) inside.getParent()) {
                if (inside.isClickable() || inside.getParent() instanceof AdapterView) {
                    return view;
                }
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View view, String text, List<View> found) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            // Children are searched before the view itself, last child first, so a matching child
            // comes before a matching parent.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
    }

    private void report(Activity activity) throws Exception {
        // "(finishing)" marks an activity that has finished but has not been closed yet, for
        // example after a crash cut settle short.
        System.out.println("screen reached: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printFragment(fragment, "  ");
            }
        }
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) {
            if (window != activity.getWindow().getDecorView()) {
                System.out.println("window over it: " + window.getClass().getName() + " (" + window.getContext() + ")");
            }
            collectTexts(window, texts);
        }
        System.out.println("texts on the screen: " + texts);
        // A relative path, so the file lands under the working directory. mkdirs creates
        // target/start when it is missing.
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Draws again, so the picture shows the windows as they stand now.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getPath());
    }

    private void printFragment(Fragment fragment, String indent) {
        // Null entries in a manager's fragment list are skipped.
        if (fragment == null) {
            return;
        }
        // The indent grows by two spaces per level of child fragments.
        System.out.println(indent + "fragment: " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike find, parents come before their children and children go in child order, so the
        // texts read in layout order. Only non-empty texts with a visible area are kept.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
