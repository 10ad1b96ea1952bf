// Stand-in for the Reservoir disk cache: objects stored as Gson JSON, one file per key (the MD5 of
// the key) in the app's cache dir under Reservoir/, the oldest written dropped past the size limit.
// The async calls work on one background thread and answer on the main looper.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Reservoir {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static File dir;
    private static long maxSize;
    private static Gson gson;

    public static synchronized void init(Context context, long maxSize) throws IOException {
        File cacheDir = new File(context.getCacheDir(), "Reservoir");
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        dir = cacheDir;
        Reservoir.maxSize = maxSize;
        gson = new Gson();
    }

    public static void putAsync(final String key, final Object object, final ReservoirPutCallback callback) {
        failIfNotInitialised();
        executor.execute(() -> {
            try {
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
                    gson.toJson(object, writer);
                }
                File[] files = dir.listFiles();
                // Entries are dropped by the time their file was last written, so reading an entry
                // does not keep it, unlike Reservoir, whose cache drops the least recently used
                // entries.
                Arrays.sort(files, (a, b) -> (int) Math.signum(a.lastModified() - b.lastModified()));
                long total = 0;
                for (File f : files) {
                    total += f.length();
                }
                for (int i = 0; total > maxSize && i < files.length; i++) {
                    total -= files[i].length();
                    files[i].delete();
                }
                post(callback::onSuccess);
            } catch (Exception e) {
                post(() -> callback.onFailure(e));
            }
        });
    }

    public static <T> void getAsync(final String key, final Type typeOfT, final ReservoirGetCallback<T> callback) {
        failIfNotInitialised();
        executor.execute(() -> {
            try {
                File file = file(key);
                if (!file.exists()) {
                    throw new NullPointerException("Key not found: " + key);
                }
                T value;
                try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    value = gson.fromJson(reader, typeOfT);
                }
                if (value == null) {
                    throw new NullPointerException("No value for key: " + key);
                }
                post(() -> callback.onSuccess(value));
            } catch (Exception e) {
                post(() -> callback.onFailure(e));
            }
        });
    }

    private static void failIfNotInitialised() {
        if (dir == null) {
            throw new IllegalStateException("Init hasn't been called! You need to call init() before you use Reservoir.");
        }
    }

    private static File file(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new File(dir, String.format("%032x", new BigInteger(1, digest)));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
