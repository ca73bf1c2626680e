/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.annotation.Table;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The database: {@link #initialize} opens it (name and version from the manifest meta-data AA_DB_NAME and
 * AA_DB_VERSION, by default Application.db and 1) and makes the table of every model class of the app's package
 * that is missing; a model class used later gets its table on first use too. Rows loaded are kept in a cache by
 * table and id, so that one row gives one object, until {@link #clearCache()}.
 */
public final class ActiveAndroid {
    private static final String TAG = "ActiveAndroid";
    private static final String DEFAULT_DB_NAME = "Application.db";
    private static final int CACHE_SIZE = 1024;
    private static final byte[] TABLE_DESCRIPTOR = "Lcom/activeandroid/annotation/Table;".getBytes();

    private static SQLiteOpenHelper sHelper;
    private static volatile boolean sLoggingEnabled;
    private static final Set<String> sCreatedTables = new HashSet<>();
    private static final Map<String, Model> sCache = new LinkedHashMap<String, Model>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Model> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = DEFAULT_DB_NAME;
        int version = 1;
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                name = meta.getString("AA_DB_NAME", name);
                version = meta.getInt("AA_DB_VERSION", version);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // defaults
        }
        final List<Class<? extends Model>> models = findModels(app);
        sHelper = new SQLiteOpenHelper(app, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // The upgrade hook is empty in this stub, so raising AA_DB_VERSION changes no table;
            // ActiveAndroid instead runs the SQL migration scripts from the app's assets folder
            // "migrations" (files named after the version) on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Tables are made here and on first use through ensureTable, with CREATE TABLE IF NOT
        // EXISTS, not in onCreate as ActiveAndroid does.
        for (Class<? extends Model> model : models) {
            ensureTable(TableInfo.of(model));
        }
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper helper = sHelper;
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    /** Logs each statement when on. */
    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    /** Forgets the loaded rows; later queries make new objects. */
    public static void clearCache() {
        synchronized (sCache) {
            sCache.clear();
        }
    }

    /** Logs a statement while logging is on (see setLoggingEnabled). */
    public static void log(String message) {
        if (sLoggingEnabled) {
            Log.v(TAG, message);
        }
    }

    /** Makes the table of the model class (and its indexes) when it is missing. */
    public static void ensureTable(TableInfo info) {
        synchronized (sCreatedTables) {
            if (sCreatedTables.contains(info.getTableName())) {
                return;
            }
            SQLiteDatabase db = getDatabase();
            for (String sql : info.createSql()) {
                log(sql);
                db.execSQL(sql);
            }
            sCreatedTables.add(info.getTableName());
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Model> T cachedEntity(TableInfo info, long id) {
        synchronized (sCache) {
            return (T) sCache.get(info.getTableName() + "#" + id);
        }
    }

    static void cacheEntity(TableInfo info, Model model) {
        synchronized (sCache) {
            sCache.put(info.getTableName() + "#" + model.getId(), model);
        }
    }

    static void uncacheEntity(TableInfo info, long id) {
        synchronized (sCache) {
            sCache.remove(info.getTableName() + "#" + id);
        }
    }

    /**
     * The model classes (annotated with @Table) among the classes of the app's package, found on the class path
     * (folders and jars).
     */
    @SuppressWarnings("unchecked")
    private static List<Class<? extends Model>> findModels(Context context) {
        List<Class<? extends Model>> models = new ArrayList<>();
        ClassLoader loader = context.getClassLoader();
        String root = context.getPackageName().replace('.', '/');
        List<String> candidates = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(root);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                    scanDirectory(dir, root, candidates);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().startsWith(root) && entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (mentionsTable(in)) {
                                    candidates.add(entry.getName());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot list the model classes", e);
        }
        for (String path : candidates) {
            String className = path.substring(0, path.length() - ".class".length()).replace('/', '.');
            try {
                Class<?> c = Class.forName(className, false, loader);
                if (Model.class.isAssignableFrom(c) && c.isAnnotationPresent(Table.class)) {
                    models.add((Class<? extends Model>) c);
                }
            } catch (Throwable t) {
                Log.w(TAG, "Skipping " + className + ": " + t);
            }
        }
        return models;
    }

    private static void scanDirectory(File dir, String path, List<String> candidates) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String child = path + "/" + file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, child, candidates);
            } else if (file.getName().endsWith(".class")) {
                try (InputStream in = new java.io.FileInputStream(file)) {
                    if (mentionsTable(in)) {
                        candidates.add(child);
                    }
                }
            }
        }
    }

    private static boolean mentionsTable(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        byte[] bytes = out.toByteArray();
        outer:
        for (int i = 0; i <= bytes.length - TABLE_DESCRIPTOR.length; i++) {
            for (int j = 0; j < TABLE_DESCRIPTOR.length; j++) {
                if (bytes[i + j] != TABLE_DESCRIPTOR[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
