package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's key-value and file storage, one channel per business. Values of a channel are kept in
 * the app's shared preferences; files of a channel under files/cips/<channel>/ (or the external
 * files folder).
 */
public class CIPStorageCenter {
    private static final String FILE_ROOT = "cips";
    private static final Map<String, CIPStorageCenter> sCenters = new ConcurrentHashMap<>();
    private static final Executor ASYNC = Executors.newSingleThreadExecutor();

    private final SharedPreferences mPref;
    private final String mChannel;
    private final CIPStorageMode mMode;
    private final CopyOnWriteArrayList<CIPStorageChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private CIPStorageCenter(Context context, String channel, int mode) {
        mPref = context.getSharedPreferences("cips_" + channel + "_" + mode, Context.MODE_PRIVATE);
        mChannel = channel;
        mMode = CIPStorageMode.valueOf(mode);
    }

    /** Sets up the storage SDK (its cleaning settings) with the given environment, or a default one. */
    public static void initWithEnvironment(Context context, CipsEnvironment environment) {
        (environment != null ? environment : new CipsEnvironment()).init(context);
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        return instance(context, channel, 2);
    }

    /** One center per channel and mode, shared by every caller. */
    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        String key = System.identityHashCode(app) + "#" + channel + "#" + mode;
        CIPStorageCenter center = sCenters.get(key);
        if (center == null) {
            synchronized (sCenters) {
                center = sCenters.get(key);
                if (center == null) {
                    center = new CIPStorageCenter(app, channel, mode);
                    sCenters.put(key, center);
                }
            }
        }
        return center;
    }

    /** The file name under the channel's folder, which is made when missing. */
    public static File requestFilePath(Context context, String channel, String name) {
        return inFolder(new File(new File(context.getFilesDir(), FILE_ROOT), channel), name);
    }

    public static File requestFilePath(Context context, String channel, String name, StorageConfig config) {
        return requestFilePath(context, channel, name);
    }

    public static File requestExternalFilePath(Context context, String channel, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return inFolder(new File(new File(base, FILE_ROOT), channel), name);
    }

    private static File inFolder(File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return name == null || name.isEmpty() ? dir : new File(dir, name);
    }

    public boolean setString(String key, String value) {
        return changed(key, save(mPref.edit().putString(key, value)));
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return changed(key, save(mPref.edit().putBoolean(key, value)));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    public boolean setLong(String key, long value) {
        return changed(key, save(mPref.edit().putLong(key, value)));
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }

    public boolean setInteger(String key, int value) {
        return changed(key, save(mPref.edit().putInt(key, value)));
    }

    public int getInteger(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    /** Doubles are kept by their bits, so every value reads back exactly. */
    public boolean setDouble(String key, double value) {
        return setLong(key, Double.doubleToRawLongBits(value));
    }

    public double getDouble(String key, double defaultValue) {
        return mPref.contains(key) ? Double.longBitsToDouble(mPref.getLong(key, 0L)) : defaultValue;
    }

    /** Keeps the object as the string its serializer makes of it. */
    public <T> boolean setObject(String key, T object, StringSerializer<T> serializer) {
        return setString(key, serializer.serializeAsString(object));
    }

    /** The object the serializer reads back from the kept string, or the default when none is kept. */
    public <T> T getObject(String key, StringSerializer<T> serializer, T defaultValue) {
        String value = mPref.getString(key, null);
        return value == null ? defaultValue : serializer.deserializeFromString(value);
    }

    /** Keeps the object on the storage thread; the callback, when given, is told how it went. */
    public <T> void setObjectAsync(final String key, final T object, final StringSerializer<T> serializer,
                                   final SaveCallback<T> callback) {
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                boolean done = setObject(key, object, serializer);
                if (callback != null) {
                    callback.onSaved(done, key, object);
                }
            }
        });
    }

    /** Told when an asynchronous write has been made. */
    public interface SaveCallback<T> {
        void onSaved(boolean success, String key, T object);
    }

    public boolean setStringSet(String key, Set<String> value) {
        return changed(key, save(mPref.edit().putStringSet(key, value == null ? null : new HashSet<>(value))));
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> value = mPref.getStringSet(key, null);
        return value == null ? defaultValue : new HashSet<>(value);
    }

    public boolean remove(String key) {
        return changed(key, save(mPref.edit().remove(key)));
    }

    /** Every value of the channel, by key. */
    public Map<String, ?> getAll() {
        return mPref.getAll();
    }

    public boolean isExist(String key) {
        return mPref.contains(key);
    }

    /** Removes every value of the channel. */
    public boolean clear() {
        boolean done = save(mPref.edit().clear());
        if (done) {
            for (CIPStorageChangeListener listener : mListeners) {
                listener.onStorageRemoved(mChannel, mMode);
            }
        }
        return done;
    }

    /** The listener hears every later change of this channel. */
    public void registerCIPStorageChangeListener(CIPStorageChangeListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    /**
     * Writes in memory at once and to disk in the background: a writer holding a lock never waits on the disk
     * queue (under Robolectric a commit from a worker that outlived its test could wait forever).
     */
    private static boolean save(SharedPreferences.Editor editor) {
        editor.apply();
        return true;
    }

    private boolean changed(String key, boolean done) {
        if (done) {
            for (CIPStorageChangeListener listener : mListeners) {
                listener.onStorageChanged(mChannel, mMode, key);
            }
        }
        return done;
    }

    /** The channel's values as shared preferences: the same values the getters and setters read and write. */
    public SharedPreferences asSharedPreferences() {
        return mPref;
    }
}
