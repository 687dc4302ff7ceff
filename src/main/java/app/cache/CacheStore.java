/*
 * Persists Java-serialized objects to disk under arbitrary string keys and reads them back. save
 * and read are the only real operations. The other public methods forward to one of them, and
 * clearCache is a save of the caller's empty value. Both core methods are static synchronized, so
 * all access within the process is serialized on the class, and one thread never reads a file
 * another thread is halfway through writing. fileOf maps each key to its file and creates the
 * directory on demand.
 */
package app.cache;

import android.content.Context;

import app.util.AppLog;
import app.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized values, mostly raw response strings, as one file per key under the app's cache
 * directory. The file name is the MD5 of the key, so keys may hold any characters (request urls
 * included). Callers build their keys with AppContext.userId or their own page tag. Writes
 * and reads touch the disk, so callers run them off the UI thread where they can.
 */
public class CacheStore {

    private static final String DIR_NAME = "object_cache";

    /**
     * Stores value under key, replacing what was there. Failures are only logged.
     */
    public static synchronized void save(Context context, Serializable value, String key) {
        // A null context or key makes the call a no-op. A null value is still written, and read
        // later returns it as null.
        if (context == null || key == null) return;
        ObjectOutputStream out = null;
        try {
            // Opening the file truncates the previous entry before the new value is written.
            out = new ObjectOutputStream(new FileOutputStream(fileOf(context, key)));
            out.writeObject(value);
            out.flush();
        } catch (Exception e) {
            AppLog.logError("cache save failed: " + key);
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The value stored under key, or null when there is none or it cannot be read.
     */
    public static synchronized Object read(Context context, String key) {
        if (context == null || key == null) return null;
        File file = fileOf(context, key);
        // A missing file returns null without logging, unlike a file that fails to deserialize.
        if (!file.exists()) return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the result. If the stored class is no longer compatible, readObject
            // throws and null is returned.
            return in.readObject();
        } catch (Exception e) {
            AppLog.logError("cache read failed: " + key);
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void put(Context context, Serializable value, String key) {
        save(context, value, key);
    }

    public static void saveCache(Context context, Serializable value, String key) {
        save(context, value, key);
    }

    public static void saveObject(Context context, Serializable value, String key) {
        save(context, value, key);
    }

    public static Object load(Context context, String key) {
        return read(context, key);
    }

    public static Object get(Context context, String key) {
        return read(context, key);
    }

    public static Object loadCache(Context context, String key) {
        return read(context, key);
    }

    public static Object readCache(Context context, String key) {
        return read(context, key);
    }

    public static Object readObject(Context context, String key) {
        return read(context, key);
    }

    /**
     * Clears the entry under key by storing the given empty value in its place, e.g.
     * clearCache(context, "", pageTag) on logout.
     */
    public static void clearCache(Context context, Serializable emptyValue, String key) {
        // Overwrites rather than deletes, so after clearing, read returns emptyValue (e.g. "") and
        // not null.
        save(context, emptyValue, key);
    }

    private static File fileOf(Context context, String key) {
        // Resolved on every call; mkdirs runs only when the directory is missing, for instance
        // after the system cleared the cache.
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) dir.mkdirs();
        // Equal keys always map to the same file name, which is why save and read meet on the same
        // entry.
        return new File(dir, Md5Utils.md5(key));
    }

    /**
     * A failing close is printed and swallowed, so it cannot mask the result of the save or read.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
