package com.dorrorel.gcp;

/**
 * The application as installed (Robolectric runs Test&lt;name&gt; in place of the manifest's application class), with
 * its settings pointed at the backend stand-in before MyApplication starts the app.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        StandIn.point(this);
        super.onCreate();
    }
}
