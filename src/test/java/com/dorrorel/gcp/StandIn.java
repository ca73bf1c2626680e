package com.dorrorel.gcp;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

import standin.backend.BackendServer;

/** Starts the backend stand-in once per JVM and points the app at it through its settings. */
public final class StandIn {
    private static BackendServer server;

    private StandIn() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("the backend stand-in did not start", e);
            }
            // literal http:// hosts in the code reach the stand-in through the JVM's proxy settings
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    /** The base URL setting that ChangeNetDialog writes (KEY_BASE_URL), pointed at the stand-in. */
    public static void point(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("KEY_BASE_URL", server().baseUrl()).commit();
    }
}
