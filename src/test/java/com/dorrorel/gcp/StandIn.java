package com.dorrorel.gcp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dorrorel.gcp.utils.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.backend.BackendServer;

/** Starts the backend stand-in once per JVM and points the app at it through its settings. */
public final class StandIn {
    private static BackendServer server;

    private StandIn() {
    }

    /**
     * The server is static per class loader. Each Robolectric sandbox loads this class anew and
     * starts its own, and synchronized keeps one per loader.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                // Port 0: the system picks a free port, read back through port() and baseUrl().
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("the backend stand-in did not start", e);
            }
        }
        return server;
    }

    /**
     * The base URL setting that ChangeNetDialog writes (KEY_BASE_URL), pointed at the stand-in; the literal http://
     * hosts in the code reach it through the JVM's proxy settings (each Robolectric sandbox has its own stand-in, so
     * they are set again for every test). Each test is a fresh install: the double-click guard forgets the last tap.
     */
    public static void point(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("KEY_BASE_URL", server().baseUrl()).commit();
        // The proxy properties are JVM-wide, and another sandbox may have set its own server's
        // port, so they are set on every call.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Field lastClick = Utils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            // sLastClickTime is static, hence the null receiver. Zero means the first tap of a
            // test is never taken for a double click.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the city lies in the stand-in's data set (data.json: provinces, their cities' lat and lon), as "lat,lon". */
    public static String cityPosition(String name) {
        // The path is relative to the working directory, the project root when run under mvn.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/standin/backend/data.json"))) {
            for (JsonElement province : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("provinces")) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject found = city.getAsJsonObject();
                    if (name.equals(found.get("name").getAsString())) {
                        // lat and lon are returned as stored in data.json, joined as "lat,lon",
                        // the form -Dposition takes.
                        return found.get("lat").getAsString() + "," + found.get("lon").getAsString();
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in's data set can't be read", e);
        }
        // Reached only when no province holds a city of that name.
        throw new IllegalArgumentException("no city " + name + " in the stand-in's data set");
    }
}
