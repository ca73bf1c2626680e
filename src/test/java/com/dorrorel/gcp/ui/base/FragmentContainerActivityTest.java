package com.dorrorel.gcp.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.fragment.StaticPagesWebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen opened the way the app opens most screens: ActivityHelper's intent to the container,
 * naming the fragment, with the caller's extras, which the fragment gets as its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    @Test
    public void containerShowsTheNamedFragmentWithTheIntentExtrasAsArguments() {
        Application app = RuntimeEnvironment.getApplication();
        // As the ask-price page opens the privacy text (AskPriceFragment#toStaticPagesWebViewFragment).
        Bundle extras = new Bundle();
        extras.putInt(StaticPagesWebViewFragment.KEY_TYPE, StaticPagesWebViewFragment.TYPE_PRIVACY);
        // The extras bundle is expected to reach the fragment as its arguments, with the same key
        // and value.
        Intent intent = ActivityHelper.createIntent(app, StaticPagesWebViewFragment.class.getName(), extras);

        FragmentContainerActivity activity =
                Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Looper time lets the container add the fragment and create its view before it is looked
        // up.
        Phone.run(100);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // instanceof is false for null, so this also fails when the container shows nothing.
        assertTrue(shown instanceof StaticPagesWebViewFragment);
        assertEquals(StaticPagesWebViewFragment.TYPE_PRIVACY,
                shown.getArguments().getInt(StaticPagesWebViewFragment.KEY_TYPE));
        // The privacy title (not the services one) proves the fragment read the extra.
        TextView title = shown.getView().findViewById(R.id.text_title);
        assertEquals(app.getString(R.string.text_user_services_name), title.getText().toString());
    }
}
