package com.dorrorel.gcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): the backend stand-in on loopback, the app pointed at it, then the launcher activity
 * that the manifest declares, under Robolectric; the main looper runs so that the splash leads on. Prints the screen
 * reached and writes it to target/start/screen.png. -Dtap=text,... taps those visible texts in turn (@restart starts the
 * launcher again). Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final int STEPS = 150;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in: " + StandIn.server().baseUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("the manifest declares no launcher activity");
            return;
        }
        Activity top = settle(app, open(launch));
        // what the user taps then (-Dtap=text,text,...), each a visible text or a picture's description; @restart starts the launcher again
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (top == null || tap.trim().isEmpty()) {
                continue;
            }
            if (tap.trim().equals("@restart")) {
                System.out.println("restart");
                top = settle(app, open(launch));
                continue;
            }
            if (!tap(top, tap.trim())) {
                System.out.println("nothing visible reads " + tap.trim());
                break;
            }
            top = settle(app, top);
        }
        if (top != null) {
            report(top);
        }
    }

    /** Lets the main looper run, opening each activity the app starts; returns the one on top. */
    private Activity settle(Application app, Activity top) throws InterruptedException {
        for (int step = 0; top != null && step < STEPS; step++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Activity opened = open(next);
                top = opened != null ? opened : top;
            }
        }
        return top;
    }

    /** Taps the visible view that reads the text (or is described by it): in the dialog on top if one shows, else on the screen. */
    private boolean tap(Activity top, String text) {
        System.out.println("tap: " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(top.getWindow().getDecorView(), text);
        }
        for (View row = view; row != null && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
            if (row.isClickable()) {
                return row.performClick();
            }
        }
        return false;
    }

    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity open(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("started " + name + ", which is not in the build yet (see the README's list)");
            return null;
        }
        System.out.println("activity: " + name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void report(Activity activity) throws Exception {
        System.out.println("screen reached: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printFragment(fragment, "  ");
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
            collectTexts(root, texts);
        }
        System.out.println("texts: " + texts);
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (root != screen) {
            root.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getPath());
    }

    private void printFragment(Fragment fragment, String indent) {
        if (fragment == null) {
            return;
        }
        System.out.println(indent + "fragment: " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
