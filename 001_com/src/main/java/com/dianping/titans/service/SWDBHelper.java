/*
 * Manages the SQLite database sw.db holding the cache and s_config tables. getInstance lazily
 * builds one shared helper from ServiceWorkerManager's context; if the database file does not
 * exist yet, it first runs onUpgrade from the sentinel version -1, which wipes the FileUtil base
 * directory so files on disk start empty alongside the fresh database. The tables are created in
 * onCreate when SQLiteOpenHelper first opens the database, and a version 1 database gains the grp
 * column in onUpgrade.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

public class SWDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "knb_sw_db";
    private static final String DB_NAME = "sw.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; only the step
     * from 1 to 2 is handled there.
     */
    private static final int DB_VERSION = 2;
    /**
     * Not a real schema version: getInstance passes it by hand to mean no database file existed.
     */
    private static final int DB_VERSION_NONE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked lazy creation below never publishes a half-built helper to
     * another thread.
     */
    private static volatile SWDBHelper mInstance;

    public SWDBHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d1e6031f01fee6bb2a8772c9e7d3c6ab", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d1e6031f01fee6bb2a8772c9e7d3c6ab", new Class[]{Context.class}, void.class);
        }
    }

    public static SWDBHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5373b3d26b6533a275c2361081abebfb", 4611686018427387904L, new Class[0], SWDBHelper.class)) {
            return (SWDBHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5373b3d26b6533a275c2361081abebfb", new Class[0], SWDBHelper.class);
        }
        // double-checked locking
        if (null == mInstance) {
            synchronized (SWDBHelper.class) {
                if (null == mInstance) {
                    // Throws IllegalStateException when there is no manager; no helper is stored
                    // then, so a later call tries again.
                    final ServiceWorkerManager swManager = ServiceWorkerManager.getInstance();
                    if (null == swManager) {
                        throw new IllegalStateException("no manager");
                    }
                    final Context context = swManager.getContext();
                    // Constructing the helper does not open or create the file, so the existence
                    // check below still reflects the state before this call.
                    mInstance = new SWDBHelper(context);

                    if (!context.getDatabasePath(DB_NAME).exists()) {
                        if (KNBWebManager.isDebug()) {
                            Log.w(TAG, "no db exists, do clear");
                        }
                        // db is null here; the -1 branch of onUpgrade uses only FileUtil and never
                        // touches it.
                        mInstance.onUpgrade(null, DB_VERSION_NONE, DB_VERSION);
                    }
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "b89e69ba543dfd1b399e78d5075beea2", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "b89e69ba543dfd1b399e78d5075beea2", new Class[]{SQLiteDatabase.class}, void.class);
            return;
        }
        // The logged text repeats the SQL below; change both together.
        if (KNBWebManager.isDebug()) {
            Log.d(TAG,
                    "cache: CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , "
                            + "key text not null , scope text not null , grp text , hc integer not null default 0 , "
                            + "stamp int8 not null default 0 , hash text , header text );  "
                            + "config: CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , "
                            + "scope text not null , url text , file text , mime text , headers text , "
                            + "maxAge integer not null default 0 , exclude integer not null default 0 , "
                            + "noQuery integer not null default 0 , hash text ); ");
        }

        // Both tables are created in one transaction, so either both exist or neither is kept.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , " +
                    "key text not null , scope text not null , grp text , hc integer not null default 0 , " +
                    "stamp int8 not null default 0 , hash text , header text ); ");
            db.execSQL("CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , " +
                    "scope text not null , url text , file text , mime text , headers text , " +
                    "maxAge integer not null default 0 , exclude integer not null default 0 , " +
                    "noQuery integer not null default 0 , hash text ); ");
            db.setTransactionSuccessful();
        } catch (final Throwable tr) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, tr);
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "004d2621d316e9723a77f587a4496808", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "004d2621d316e9723a77f587a4496808", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, void.class);
            return;
        }
        if (KNBWebManager.isDebug()) {
            Log.d(TAG, "onUpgrade: " + oldVersion + " - " + newVersion);
        }

        if (oldVersion == DB_VERSION_NONE) {
            try {
                // Deletion failures are logged in debug builds and otherwise ignored.
                FileUtil.deleteFileForce(FileUtil.getBaseDir());
            } catch (final Throwable tr) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, tr);
                }
            }
        } else if (oldVersion == 1 && newVersion == 2) { // adds the group column to the cache table
            db.execSQL("ALTER TABLE cache ADD COLUMN grp text");
        }
    }
}
