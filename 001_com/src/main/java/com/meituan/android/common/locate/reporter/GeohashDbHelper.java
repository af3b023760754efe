/*
 * Manages a per-process SQLite database with one table that maps a geohash text key to a full
 * address string and separate country, province, city and district text columns. The database file
 * name is prefixed with the process's dir-safe name, so each process keeps its own copy. On
 * creation the table is built; when the stored version differs from DATABASE_VERSION, the table is
 * dropped and rebuilt, discarding its rows instead of migrating them.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeohashDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "GeohashDbHelper ";
    /**
     * Raising this value makes onUpgrade run on existing installs, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String TABLE_NAME = "GeohashTable";
    public static final String COLUMN_GEOHASH_KEY = "GEOHASH";
    public static final String COLUMN_ADDRESS_FULL_INFO = "ADDRESS";
    public static final String COLUMN_COUNTRY = "COUNTRY";
    public static final String COLUMN_PROVINCE = "PROVINCE";
    public static final String COLUMN_CITY = "CITY";
    public static final String COLUMN_DISTRICT = "DISTRICT";

    private static final String DATABASE_NAME = "GeohashDb.db";

    public static ChangeQuickRedirect changeQuickRedirect;

    public GeohashDbHelper(Context context) {
        // The super call must come first in a constructor, so the PatchProxy guard runs after the
        // helper is already configured; for a process whose dir-safe name is "main", the file is
        // "mainGeohashDb.db".
        super(context, ProcessInfoProvider.getInstance(context).getDirSafeProcessName() + DATABASE_NAME, null, DATABASE_VERSION);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e5483d21d7e55a3ac46129975747c53c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e5483d21d7e55a3ac46129975747c53c");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "719002d46aa638c27813d6971fb81971", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "719002d46aa638c27813d6971fb81971");
            return;
        }
        try {
            StringBuffer sqlString = new StringBuffer();
            sqlString.append("CREATE TABLE IF NOT EXISTS ");
            sqlString.append("[");
            sqlString.append(TABLE_NAME);
            sqlString.append("]");
            sqlString.append(" (");
            // Column names are wrapped in brackets so SQLite treats them as quoted identifiers;
            // only _ID is constrained, so the same GEOHASH value can appear in several rows.
            sqlString.append("[").append(BaseColumns._ID).append("]").append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT");
            sqlString.append(", ");
            sqlString.append("[").append(COLUMN_GEOHASH_KEY).append("]").append(" TEXT");
            sqlString.append(",").append("[").append(COLUMN_ADDRESS_FULL_INFO).append("]").append(" TEXT");
            sqlString.append(",").append("[").append(COLUMN_COUNTRY).append("]").append(" TEXT");
            sqlString.append(",").append("[").append(COLUMN_PROVINCE).append("]").append(" TEXT");
            sqlString.append(",").append("[").append(COLUMN_CITY).append("]").append(" TEXT");
            sqlString.append(",").append("[").append(COLUMN_DISTRICT).append("]").append(" TEXT");
            sqlString.append(")");
            db.execSQL(sqlString.toString());
            LogUtils.d(TAG + "GeohashDatabase is created");
        } catch (Exception exception) {
            // Creation failures are only logged, so the database can open without this table, and
            // later queries against it would fail.
            LogUtils.d(TAG + "create GeohashDatabase exception: " + exception.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5b8f1560b0f5392e9edd8364d66508e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5b8f1560b0f5392e9edd8364d66508e4");
            return;
        }
        try {
            // Whenever the versions differ, the table is dropped and recreated through onCreate,
            // so cached addresses are lost rather than carried over.
            if (newVersion != oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
                LogUtils.d(TAG + "upgrade GeohashDatabase success");
            }
        } catch (Exception exception) {
            LogUtils.d(TAG + "upgrade GeohashDatabase exception: " + exception.getMessage());
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "f3093300283905b7ee3a8d2e232b1cc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "f3093300283905b7ee3a8d2e232b1cc2");
            return;
        }
        // The base onOpen runs before the log line, keeping SQLiteOpenHelper's own open handling
        // in place.
        super.onOpen(db);
        LogUtils.d(TAG + "GeohashDatabase is Opened");
    }
}
