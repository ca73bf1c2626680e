package com.dorrorel.gcp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.ui.personcenter.Setting.SettingFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonAdviseFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonCenterEditNameFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonCenterInfoEditFragment;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.EditTextWithIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * MainActivityNew's "Me" tab: a guest logs in with an SMS code and the tab shows the profile
 * the stand-in keeps; the name is changed through the profile editor; the day's sign-in brings its coins once and
 * a second one is refused; advice without a text is refused; logging out in the settings leaves a guest again.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String PHONE = "13800138031";

    @Test
    public void profileNameSignInAdviceAndLogOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DaoUtils.dispose();
        StandIn.point(app);
        CityModel beijing = new CityModel();
        beijing.setCityId("475");
        beijing.setCityName("北京");
        SelectCityPreferences.getInstance(app).savePreferences(beijing);
        final LoginPreferences preferences = LoginPreferences.getInstance(app);
        // Cleared so the tab starts with a guest; the login row is asserted visible below, and the
        // uid is read only after this login.
        preferences.clear();

        FragmentActivity main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        tap(main.findViewById(R.id.radio_main_tab_personal));
        final View me = fragment(main, PersonalCenterFragment.class).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_login).getVisibility());

        // A guest logs in from the tab with a code sent to the phone.
        tap(me.findViewById(R.id.layout_login));
        // getNextStartedActivityForResult takes the recorded start off the queue, so each start is
        // read once, right after the tap that made it.
        FragmentActivity login = open(shadowOf(main).getNextStartedActivityForResult().intent, LoginFragment.class);
        input(login, R.id.layout_input_phone, PHONE);
        tap(login.findViewById(R.id.button_verifycode));
        // The code comes back only after the request is handled, so it is polled rather than read
        // at once.
        String code = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return StandIn.server().state().lastCode(PHONE);
            }
        });
        input(login, R.id.layout_verify_code, code);
        tap(login.findViewById(R.id.layout_phone_login));
        final TextView name = (TextView) me.findViewById(R.id.text_user_name);
        // The uid is read only once checkLogin is true, and null keeps waitFor polling. A new
        // account shows "用户" and its uid: uid 7 gives "用户7".
        final String given = "用户" + waitFor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return preferences.checkLogin() ? preferences.getUid() : null;
            }
        });
        waitForText(name, given);
        assertEquals(View.GONE, me.findViewById(R.id.layout_login).getVisibility());

        // The name is changed in the profile editor, and the tab shows the new one.
        final String renamed = "车友" + preferences.getUid();
        tap(me.findViewById(R.id.layout_head));
        ShadowActivity.IntentForResult editorStart = shadowOf(main).getNextStartedActivityForResult();
        final FragmentActivity editor = open(editorStart.intent, PersonCenterInfoEditFragment.class);
        // The name row is tapped only after image_name_arrow is visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.findViewById(R.id.image_name_arrow).getVisibility() == View.VISIBLE ? true : null;
            }
        });
        // The crop screen may answer without a bitmap (it kept the picture in a file): the editor stays. The crop
        // starts as after a picked picture; the pick itself needs the phone's media store, which the host lacks.
        fragment(editor, PersonCenterInfoEditFragment.class).startPhotoZoom(Uri.parse("file:///sdcard/DCIM/head.jpg"));
        // Read from the editor's shadow, not main's, because the editor started the crop.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // Only the "cropped-rect" extra is put in the answer, with no "data" bitmap, which is the
        // case the comment above describes.
        shadowOf(editor).callOnActivityResult(crop.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("cropped-rect", new Rect(0, 0, 150, 150)));
        assertFalse(editor.isFinishing());
        tap(editor.findViewById(R.id.layout_name));
        ShadowActivity.IntentForResult nameStart = shadowOf(editor).getNextStartedActivityForResult();
        final FragmentActivity naming = open(nameStart.intent, PersonCenterEditNameFragment.class);
        input(naming, R.id.layout_input_name, renamed);
        tap(naming.findViewById(R.id.layout_send));
        // After the send, naming finishes itself; its result code and intent are read only after
        // that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return naming.isFinishing() ? true : null;
            }
        });
        // The results go back by request code: both screens run in FragmentContainerActivity, which Robolectric's
        // receiveResult (matching intents without their extras) cannot tell apart.
        shadowOf(editor).callOnActivityResult(nameStart.requestCode, shadowOf(naming).getResultCode(),
                shadowOf(naming).getResultIntent());
        waitForText((TextView) editor.findViewById(R.id.text_user_name_right), renamed);
        tap(editor.findViewById(R.id.layout_title_back));
        // Only the result code goes back to main, with no data, and the tab is still expected to
        // show the new name.
        shadowOf(main).callOnActivityResult(editorStart.requestCode, shadowOf(editor).getResultCode(), null);
        waitForText(name, renamed);

        // The day's sign-in brings its coins once; a second one the same day is refused.
        final TextView coins = (TextView) me.findViewById(R.id.layout_my_coin);
        // A new account starts at 0 coins, and the day's sign-in takes it to 10.
        waitForText(coins, "0");
        tap(me.findViewById(R.id.layout_sign));
        waitForText(coins, String.valueOf(10));
        // The second tap waits until the success panel is gone again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.findViewById(R.id.layout_coin_success).getVisibility() == View.GONE ? true : null;
            }
        });
        // tap() waits 600 first, so the refusal comes from the same-day rule, not from the
        // double-tap guard.
        tap(me.findViewById(R.id.layout_sign));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()) ? true : null;
            }
        });
        assertEquals("10", coins.getText().toString());

        // Advice without a text is refused, and the screen stays.
        tap(me.findViewById(R.id.layout_idea));
        // getNextStartedActivity, not ForResult: the advice screen is started without a request
        // code.
        FragmentActivity advice = open(shadowOf(main).getNextStartedActivity(), PersonAdviseFragment.class);
        // Tapped with the advice text left empty.
        tap(advice.findViewById(R.id.btn_search));
        idle();
        assertEquals("反馈内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        // Logging out in the settings leaves a guest, and the login screen opens.
        tap(me.findViewById(R.id.image_right));
        FragmentActivity settings = open(shadowOf(main).getNextStartedActivityForResult().intent, SettingFragment.class);
        tap(settings.findViewById(R.id.text_log_out));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        // The positive button confirms the logout.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(preferences.checkLogin());
        assertTrue(settings.isFinishing());
        // The login screen is named by the container's "class_name" extra.
        assertEquals(LoginFragment.class.getName(), shadowOf(settings).getNextStartedActivity().getStringExtra("class_name"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, name.getVisibility());
    }

    /** A user's tap: a while after the last one (the screens ignore a second tap within half a second). */
    private static void tap(View view) throws InterruptedException {
        // 600 is past the half second in which the screens ignore a second tap.
        Phone.run(600);
        view.performClick();
    }

    /** Starts the activity of the intent the screen built and waits for its fragment of the type. */
    private static FragmentActivity open(Intent intent, Class<? extends Fragment> type) throws Exception {
        // The class to build is taken from the intent's component, so the same helper opens any
        // screen the intent names.
        Class<? extends FragmentActivity> host = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        fragment(activity, type);
        return activity;
    }

    private static void input(Activity activity, int id, String text) {
        ((EditTextWithIcon) activity.findViewById(id)).getmEditInput().setText(text);
    }

    private static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString()) ? true : null;
            }
        });
    }

    /** Runs the main looper until the answer comes (from the stand-in, or the end of an animation); 10 s at most. */
    private static <T> T waitFor(Callable<T> answer) throws Exception {
        // 500 rounds with a 20 ms sleep each come to the 10 s limit in real time.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = answer.call();
            // Only null means "not yet". A Callable<Boolean> that returned false would end the
            // wait, so the callers return true or null.
            if (value != null) {
                return value;
            }
        }
        fail("no answer in time");
        // fail throws, so this return only gives the method its required return value.
        return null;
    }

    /** The activity's fragment of the type, once it has its view. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment that is added but has no view yet is skipped until a later round.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
        }
        fail("no " + type.getSimpleName() + " is shown");
        return null;
    }

    private static void idle() throws InterruptedException {
        // The sleep gives other threads real time to answer. Phone.run then moves the main looper
        // on.
        Thread.sleep(20);
        Phone.run(100);
    }
}
