package com.dorrorel.gcp.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Picasso's disk cache: the directory Picasso 2.5 itself uses (cache dir/picasso-cache), its size
 * for the settings row, and clearing it.
 */
public class PicassoUtils {

    private static final String PICASSO_CACHE = "picasso-cache";

    public static File createDefaultCacheDir(Context context) {
        // Built from the application cache dir so it is the same folder Picasso writes to.
        // Otherwise size and clearing would act on another directory.
        File cache = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        // Created when missing, so the size of a fresh install reads 0 instead of failing.
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * The cache size as "12.3MB", "512.0KB" or "100B"; an empty cache gives "".
     */
    public static String getCacheString(Context context) {
        long size = getFolderSize(createDefaultCacheDir(context));
        // A missing or empty cache shows nothing in the settings row.
        if (size <= 0) {
            return "";
        }
        if (size < 1024) {
            return size + "B";
        }
        // For example, 1536 bytes gives "1.5KB" and 1048576 bytes gives "1.0MB".
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024d);
    }

    /**
     * Deletes everything under path; the directory itself goes too only when deleteThisPath.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (TextUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            // listFiles gives null for an unreadable directory; its contents are then left.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Depth first and always with the child itself, so a directory is empty by the
                    // time its own delete runs.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // A plain file at path is deleted even when deleteThisPath is false.
        if (deleteThisPath || !file.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
