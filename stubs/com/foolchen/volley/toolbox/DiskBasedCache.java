/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.toolbox;

import android.util.Log;

import com.foolchen.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A cache of answers in files under a folder (one file a key, named by the key's MD5), with the most recent entries
 * also kept in memory.
 */
public class DiskBasedCache implements Cache {
    private static final String TAG = "DiskBasedCache";
    private static final int MAGIC = 0x20160301;
    private static final int MEMORY_ENTRIES = 64;

    private final File mRootDirectory;
    private final Map<String, Entry> mMemory = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > MEMORY_ENTRIES;
        }
    };

    public DiskBasedCache(File rootDirectory) {
        mRootDirectory = rootDirectory;
    }

    @Override
    public synchronized Entry get(String key) {
        Entry entry = mMemory.get(key);
        if (entry != null) {
            return entry;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != MAGIC || !key.equals(in.readUTF())) {
                return null;
            }
            entry = new Entry();
            entry.serverDate = in.readLong();
            int headerCount = in.readInt();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            mMemory.put(key, entry);
            return entry;
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + file, e);
            file.delete();
            return null;
        }
    }

    /**
     * This put never trims the folder, so the files grow without limit and only the in-memory copy
     * is capped. Google Volley's DiskBasedCache is unlike this: it deletes old files once the
     * cache passes a size limit, which is 5 MB by default.
     */
    @Override
    public synchronized void put(String key, Entry entry) {
        mMemory.put(key, entry);
        if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
            Log.w(TAG, "Cannot create " + mRootDirectory);
            return;
        }
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            out.writeLong(entry.serverDate);
            Map<String, String> headers = entry.responseHeaders;
            out.writeInt(headers == null ? 0 : headers.size());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    out.writeUTF(header.getKey());
                    out.writeUTF(header.getValue() == null ? "" : header.getValue());
                }
            }
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + file, e);
            file.delete();
        }
    }

    @Override
    public synchronized void remove(String key) {
        mMemory.remove(key);
        fileFor(key).delete();
    }

    @Override
    public synchronized void clear() {
        mMemory.clear();
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return new File(mRootDirectory, sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
