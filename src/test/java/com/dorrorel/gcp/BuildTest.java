package com.dorrorel.gcp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resource package is the one Robolectric runs the app with. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesResolveUnderTheirPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.dorrorel.gcp", app.getPackageName());
        assertEquals(app.getString(com.dorrorel.gcp.data.local.R.string.app_name), app.getString(R.string.app_name));
    }
}
