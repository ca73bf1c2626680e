package com.gcp.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text entries (JSON answers) kept as files in one directory, one file per key; the file name is
 * the MD5 of the key, so any text (a whole URL with parameters) can be a key.
 */
public class DiskCache {

    /**
     * Created on the first write.
     */
    private final File mDirectory;

    public DiskCache(File directory) {
        mDirectory = directory;
    }

    /**
     * Stores value under key, replacing an older entry. The file is written beside the old one
     * and then renamed, so a reader never sees half an entry.
     */
    public synchronized void addToCache(String key, String value) {
        // A null key or value stores nothing.
        if (key == null || value == null) {
            return;
        }
        if (!mDirectory.exists() && !mDirectory.mkdirs()) {
            return;
        }
        File target = file(key);
        // The temporary file sits in the same directory, so the rename stays on one file system.
        File temp = new File(mDirectory, target.getName() + ".tmp");
        OutputStream os = null;
        try {
            os = new FileOutputStream(temp);
            os.write(value.getBytes(StandardCharsets.UTF_8));
            os.close();
            // Closed before the rename. Setting it to null keeps finally from closing it twice.
            os = null;
            // When the rename fails, for example over an existing file, the old entry is deleted
            // and the rename tried again. In between, the key has no entry.
            if (!temp.renameTo(target)) {
                //noinspection ResultOfMethodCallIgnored
                target.delete();
                //noinspection ResultOfMethodCallIgnored
                temp.renameTo(target);
            }
        } catch (IOException ignored) {
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
        } finally {
            // After a failed write the temporary file is removed and the older entry remains.
            close(os);
        }
    }

    /**
     * The text stored under key, or null when there is none.
     */
    public synchronized String getDataFromDisk(String key) {
        if (key == null) {
            return null;
        }
        File file = file(key);
        // A missing entry gives null; an empty file gives "".
        if (!file.isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed read is treated like a missing entry.
            return null;
        } finally {
            close(is);
        }
    }

    private File file(String key) {
        return new File(mDirectory, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two lowercase hex digits per byte, 32 in all. Example: the byte -85 (0xab) gives
                // "a" then "b"; the mask undoes the sign extension.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
