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
    private static final String USER_PREF = "cips_user";
    private static final String USER_KEY = "userId";

    private final Context mContext;
    private final SharedPreferences mPref;
    private final String mChannel;
    private final CIPStorageMode mMode;
    private final CopyOnWriteArrayList<CIPStorageChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private CIPStorageCenter(Context context, String channel, int mode) {
        mContext = context;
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
        return setString(key, value, CIPStorageConfig.DEFAULT);
    }

    public String getString(String key, String defaultValue) {
        return getString(key, defaultValue, CIPStorageConfig.DEFAULT);
    }

    public boolean setBoolean(String key, boolean value) {
        return setBoolean(key, value, CIPStorageConfig.DEFAULT);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue, CIPStorageConfig.DEFAULT);
    }

    public boolean setLong(String key, long value) {
        return setLong(key, value, CIPStorageConfig.DEFAULT);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(key, defaultValue, CIPStorageConfig.DEFAULT);
    }

    public boolean setInteger(String key, int value) {
        return setInteger(key, value, CIPStorageConfig.DEFAULT);
    }

    public int getInteger(String key, int defaultValue) {
        return getInteger(key, defaultValue, CIPStorageConfig.DEFAULT);
    }

    public boolean setDouble(String key, double value) {
        return setDouble(key, value, CIPStorageConfig.DEFAULT);
    }

    public double getDouble(String key, double defaultValue) {
        return getDouble(key, defaultValue, CIPStorageConfig.DEFAULT);
    }

    public boolean setString(String key, String value, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().putString(key, value)));
    }

    public String getString(String key, String defaultValue, CIPStorageConfig config) {
        return prefs(config).getString(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().putBoolean(key, value)));
    }

    public boolean getBoolean(String key, boolean defaultValue, CIPStorageConfig config) {
        return prefs(config).getBoolean(key, defaultValue);
    }

    public boolean setLong(String key, long value, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().putLong(key, value)));
    }

    public long getLong(String key, long defaultValue, CIPStorageConfig config) {
        return prefs(config).getLong(key, defaultValue);
    }

    public boolean setInteger(String key, int value, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().putInt(key, value)));
    }

    public int getInteger(String key, int defaultValue, CIPStorageConfig config) {
        return prefs(config).getInt(key, defaultValue);
    }

    public boolean setFloat(String key, float value, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().putFloat(key, value)));
    }

    public float getFloat(String key, float defaultValue, CIPStorageConfig config) {
        return prefs(config).getFloat(key, defaultValue);
    }

    /** Doubles are kept by their bits, so every value reads back exactly. */
    public boolean setDouble(String key, double value, CIPStorageConfig config) {
        return setLong(key, Double.doubleToRawLongBits(value), config);
    }

    public double getDouble(String key, double defaultValue, CIPStorageConfig config) {
        SharedPreferences pref = prefs(config);
        return pref.contains(key) ? Double.longBitsToDouble(pref.getLong(key, 0L)) : defaultValue;
    }

    public boolean remove(String key, CIPStorageConfig config) {
        return changed(key, save(prefs(config).edit().remove(key)));
    }

    public boolean isExist(String key, CIPStorageConfig config) {
        return prefs(config).contains(key);
    }

    /** Every value of the channel in that scope, by key. */
    public Map<String, ?> getAll(CIPStorageConfig config) {
        return prefs(config).getAll();
    }

    /** Removes every value of the channel in that scope; the other scopes keep theirs. */
    public boolean clearByConfig(CIPStorageConfig config) {
        boolean done = save(prefs(config).edit().clear());
        if (done) {
            for (CIPStorageChangeListener listener : mListeners) {
                listener.onStorageRemoved(mChannel, mMode);
            }
        }
        return done;
    }

    /** The signed-in user, whose values the user scopes read and write from now on; kept across starts. */
    public static void updateUserId(String userId, Context context) {
        context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit().putString(USER_KEY, userId).apply();
    }

    /** The scope's store: the channel's own, or one beside it, for the current user when the scope is per user. */
    private SharedPreferences prefs(CIPStorageConfig config) {
        if (config == null || config.store == null) {
            return mPref;
        }
        String name = "cips_" + mChannel + "_" + mMode.mode + "_" + config.store;
        if (config.userRelated) {
            name += "_user_" + mContext.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).getString(USER_KEY, "");
        }
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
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
        return remove(key, CIPStorageConfig.DEFAULT);
    }

    /** Every value of the channel, by key. */
    public Map<String, ?> getAll() {
        return getAll(CIPStorageConfig.DEFAULT);
    }

    public boolean isExist(String key) {
        return isExist(key, CIPStorageConfig.DEFAULT);
    }

    /** Removes every value of the channel. */
    public boolean clear() {
        return clearByConfig(CIPStorageConfig.DEFAULT);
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
