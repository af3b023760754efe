/*
 * Opens the SQLite file that caches location rows, one file per process, and creates the single
 * cache table on first use. LocationDbManager reads the columns by position, so the column order
 * in onCreate is part of the contract. onUpgrade rebuilds the table from scratch for any stored
 * version other than 1.
 */
package com.sankuai.meituan.location.core.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.ApplicationInfo;

public class LocationDbHelper extends SQLiteOpenHelper {

    static {
        b.c(-6594157270802709281L);
    }

    private static final String DATABASE_NAME = "mt_location.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "cache";
    public static final String WIFI_COLUMN = "WIFI";
    public static final String CELL_COLUMN = "CELL";
    public static final String LOCATION_COLUMN = "LOC";
    public static final String TIME_COLUMN = "TIME";
    public static final String GEO_HASH = "GEOHASH";
    public static final String WIFI_TYPE = "WIFI_TYPE";
    private static final String TAG = "LocationDbHelper ";


    /**
     * Example: a process name a:b yields ab, giving the database file name abmt_location.db.
     */
    private static String getDirSafeProcessName() {
        String processName = ApplicationInfo.getProcessName();
        // Strip ':' so the process name can prefix the database file name.
        return processName.replace(":", "");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Column positions are 0 _id, 1 WIFI, 2 CELL, 3 LOC, 4 TIME, 5 GEOHASH and 6
            // WIFI_TYPE, and the manager's cursor reads depend on this order. TIME is declared
            // TEXT but is read back with getLong.
            db.execSQL("CREATE TABLE IF NOT EXISTS [cache] ("
                    + "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                    + "["+WIFI_COLUMN+"] TEXT,"
                    + "["+CELL_COLUMN+"] TEXT,"
                    + "["+LOCATION_COLUMN+"] TEXT,"
                    + "["+TIME_COLUMN+"] TEXT,"
                    + "["+GEO_HASH+"] TEXT,"
                    + "["+WIFI_TYPE+"] TEXT)");
            LocateLog.d(TAG + "LocationDatabase is created");
        } catch (Throwable e) {
            LocateLog.d(TAG + "create LocationDatabase exception: " + e.getMessage());
            LocateLog.reportException(getClass().getName(), e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LocateLog.d(TAG + "LocationDatabase is Opened");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LocateLog.d(TAG + "onUpgrade");
        // Version 1 leaves the table alone; any other old version drops it and recreates it,
        // discarding every cached row.
        switch (oldVersion) {
            case 1:
                break;
            default: {
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                    onCreate(db);
                    LocateLog.d(TAG + "upgrade LocationDatabase success");
                } catch (Throwable e) {
                    LocateLog.d(e.getLocalizedMessage());
                    LocateLog.reportException(getClass().getName(), e);
                }
            }
        }
    }

    public LocationDbHelper(Context context) {
        // Prefixing the process name gives each process its own database file.
        super(context, getDirSafeProcessName() + DATABASE_NAME, null, DATABASE_VERSION);
    }

}
