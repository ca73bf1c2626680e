/*
 * Runs one GetCarLibraryTask to fill the car database in the background; the task stops this
 * service and clears task when it finishes.
 */
package com.dorrorel.gcp.common.db;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DatabaseService extends Service {
    Context context;
    GetCarLibraryTask task;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Log.d("DatabaseService：", "onCreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d("DatabaseService：", "onStart");
        // A start that arrives while a task is running is ignored; the task resets this field to
        // null when done, so a later start can launch a new one.
        if (task == null) {
            task = new GetCarLibraryTask(context, DatabaseService.this);
            task.execute();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DatabaseService：", "onCreate");
    }
}
