/*
 * Process-wide handler for uncaught exceptions, reached through a lazily created singleton. init
 * stores a Context and installs the handler as the thread default. On a crash in a DEBUG build,
 * collect writes the app's version name and code into the shared ERROR_LOGS map. writeLogs then
 * saves those entries plus the stack traces to a text file on external storage. Control always
 * passes afterwards to the handler that was the default before, so the usual crash handling still
 * runs.
 */
package com.dorrorel.gcp.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.dorrorel.gcp.utils.ReleaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Debug Log Tag */
    public static final String TAG = "CrashHandler";

    /** Context */
    private Context mContext;

    /** 系统默认的UncaughtException处理类 */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** 用来存储设备信息和异常信息 */
    private final Map<String, String> ERROR_LOGS = new HashMap<>();

    /** 用于格式化日期,作为日志文件名的一部分 */
    private final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

    /**
     * Holder idiom: the JVM creates INSTANCE only on the first getInstance call, and creation is
     * thread-safe.
     */
    private static class InstanceHolder {
        public static final CrashHandler INSTANCE = new CrashHandler();
    }

    private CrashHandler() { }

    public static CrashHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Until this is called mContext is null. collect then throws a NullPointerException, which its
     * catch absorbs, so no version entries are recorded.
     */
    public void init(Context context) {
        this.mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Device info is collected and logs are written only in DEBUG builds. The default handler
        // is called in every build.
        if (ReleaseManager.DEBUG) {
            collect(mContext);
            Log.v(TAG, "手机信息收集完毕！\n开始保存错误日志...");
            writeLogs(ex);
            Log.v(TAG, "错误日志保存完毕！");
        }
        mDefaultHandler.uncaughtException(thread, ex);
    }

    /**
     * 自定义错误处理, 收集错误信息
     *
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 在新线程中启动消息循环
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        collect(mContext);
        // 保存日志文件
        if (ReleaseManager.DEBUG) {
            writeLogs(ex);
        }
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param context
     */
    public void collect(Context context) {
        try {
            String versionName, versionCode;
            PackageManager pm = context.getPackageManager();
            // A lookup failure such as NameNotFoundException is caught below and printed, and the
            // map keeps its earlier values.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi == null) {
                throw new UnknownError("无法获取设备信息！");
            }
            versionName = pi.versionName;
            versionCode = String.valueOf(pi.versionCode);
            ERROR_LOGS.put("versionName", versionName);
            ERROR_LOGS.put("versionCode", versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String writeLogs(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // Each map entry becomes one "key=value" line, placed before the stack trace text.
        for (Map.Entry<String, String> entry : ERROR_LOGS.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // The loop prints each cause in the chain again on its own, after the full trace of ex.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timeStamp = System.currentTimeMillis();
            // The millisecond timestamp follows the second-resolution date part, so two crashes in
            // the same second still get different names.
            String filename = "crash-" + FORMATTER.format(new Date()) + "-" + timeStamp + ".txt";
            // The file is written only when external storage is mounted. The name is still
            // returned when it is not.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "logs_gcp" + File.separator;
                File file = new File(savePath);
                if (!file.exists()) {
                    // The logs_gcp folder under external storage is created, with any missing
                    // parents, the first time it is needed.
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(savePath + filename);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return filename;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }
}
