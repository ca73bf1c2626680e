/*
 * Drives the phone-and-code login screen through its views against StandIn's server. Each test
 * resets LoginPreferences, builds FragmentSinaWeiboActivity around LoginFragment, types into the
 * EditTextWithIcon fields and clicks. It then polls with waitFor until an answer appears: a code
 * in the server's state, text in the message bar, the activity finishing, or a line in System.out.
 * The second test swaps System.out for a buffer for the length of one click, to read what the
 * request carried.
 */
package com.dorrorel.gcp.mvp.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.EditTextWithIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

/**
 * The login screen as the "Me" tab opens it. A code is asked for the phone and read from the stand-in's
 * state (it prints it to its log); a mistyped code is refused with the stand-in's message, the right one logs in:
 * the session lands in LoginPreferences and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Typed as the phone number, and used as the key to read the sent code back from the server's
     * state.
     */
    private static final String PHONE = "13800138029";

    @Test
    public void smsCodeLogsInAndWrongCodeIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Comes before the activity is built, so the screen's requests reach the server whose
        // state is read below.
        StandIn.point(app);
        // LoginPreferences is a process-wide singleton: start logged out whatever an earlier test left
        LoginPreferences preferences = LoginPreferences.getInstance(app);
        preferences.clear();
        Intent intent = ActivityHelper.createSinaIntent(app, LoginFragment.class.getName());
        final Activity activity = Robolectric.buildActivity(FragmentSinaWeiboActivity.class, intent).setup().get();
        // One Phone.run pass after setup, the same step waitFor takes each round, before any view
        // is touched.
        Phone.run(16);
        View root = activity.getWindow().getDecorView();

        input(root, R.id.layout_input_phone, PHONE);
        root.findViewById(R.id.button_verifycode).performClick();
        // A null answer keeps waitFor polling, so this returns only once the server's state holds
        // a code for this phone.
        String code = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return StandIn.server().state().lastCode(PHONE);
            }
        });

        // Picks a code that cannot match: if the real code is 111111 it types 222222, otherwise
        // 111111, so the refusal path always runs.
        input(root, R.id.layout_verify_code, code.equals("111111") ? "222222" : "111111");
        root.findViewById(R.id.layout_phone_login).performClick();
        final ViewGroup snack = (ViewGroup) root.findViewById(R.id.layout_snack);
        assertEquals("验证码错误", waitFor(new Callable<String>() {
            @Override
            public String call() {
                return shownText(snack);
            }
        }));
        // A refused code must leave no session behind; this is checked before the right code is
        // tried on the same screen.
        assertFalse(preferences.checkLogin());

        input(root, R.id.layout_verify_code, code);
        root.findViewById(R.id.layout_phone_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns null rather than false while the activity is open, since any non-null
                // value, false included, would end waitFor's loop.
                return activity.isFinishing() ? true : null;
            }
        });
        assertTrue(preferences.checkLogin());
        assertEquals(PHONE, preferences.getTelephone());
        // The prefix iphonecookie= has 13 characters, so a length over 14 needs at least two
        // characters of value after it.
        assertTrue(preferences.getCookie().startsWith("iphonecookie=") && preferences.getCookie().length() > 14);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCodeBeginningWithZeroGoesOutAsTyped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        // Reset here too, because the tests may run in either order and share the singleton.
        LoginPreferences.getInstance(app).clear();
        Intent intent = ActivityHelper.createSinaIntent(app, LoginFragment.class.getName());
        Activity activity = Robolectric.buildActivity(FragmentSinaWeiboActivity.class, intent).setup().get();
        Phone.run(16);
        View root = activity.getWindow().getDecorView();
        input(root, R.id.layout_input_phone, PHONE);
        // A leading zero is what a numeric conversion would drop: read as a number, it would go
        // out as pincode=12345.
        input(root, R.id.layout_verify_code, "012345");
        // What the stand-in received, read from its log line for the request.
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush is on, so each printed line reaches the buffer at once for the polling below.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            root.findViewById(R.id.layout_phone_login).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // The log line naming telLogin marks that the request has gone out; the buffer
                    // is decoded as UTF-8 to match the PrintStream.
                    return log.toString("UTF-8").contains("telLogin") ? true : null;
                }
            });
        } finally {
            // Restored even when the wait fails, so later tests print to the real stream.
            System.setOut(out);
        }
        // The whole log is the failure message, so a mismatch shows what was actually sent.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("pincode=012345"));
    }

    /**
     * The text goes into the inner edit field that EditTextWithIcon exposes, not into the wrapper.
     */
    private static void input(View root, int id, String text) {
        ((EditTextWithIcon) root.findViewById(id)).getmEditInput().setText(text);
    }

    /** Runs the main looper until the answer comes back from the stand-in (10 s at most). */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        // 500 rounds with a 20 ms sleep each give the 10 s bound, plus whatever time Phone.run
        // takes.
        for (int i = 0; i < 500; i++) {
            Phone.run(16);
            T value = answer.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always fails, so reaching this line throws; the return only
        // satisfies the compiler.
        assertNotNull("no answer in time", null);
        return null;
    }

    /** The text of the message bar while it shows, otherwise null. */
    private static String shownText(View view) {
        // A hidden or gone view yields null for its whole subtree, so an invisible bar never
        // reports text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        // Depth first: the first visible, non-empty TextView in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shownText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
