/*
 * Sets up the greenDAO schema at version 7, which holds one table, managed by SearchHistoryDao.
 * The static createAllTables and dropAllTables act on that table, and the open helpers' create and
 * upgrade paths call them. A DaoMaster built over an open database registers the DAO class, so
 * newSession can hand its config map to a DaoSession. OpenHelper creates the table on first open,
 * DevOpenHelper also wipes and recreates it on upgrade, and newDevSession chains a DevOpenHelper,
 * a writable database, a DaoMaster and a session in one call.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Schema version this class declares; the constructors below use the literal 7, so changing
     * this constant alone does not change the version they pass to greenDAO.
     */
    public static final int SCHEMA_VERSION = 7;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Open helper whose upgrade discards all stored rows rather than migrating them.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name) {
            // Declares schema version 7 through OpenHelper; the body only adds the redirect check.
            super(context, name);
            if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, "8e0a16494f3a005e570c10592c81e7ff", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, "8e0a16494f3a005e570c10592c81e7ff", new Class[]{Context.class, String.class}, Void.TYPE);
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
            if (PatchProxy.isSupport(new Object[]{context, name, cursorFactory}, this, changeQuickRedirect, false, "ff6da4cfe5ea0dd15eaad75eba6d910a", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, cursorFactory}, this, changeQuickRedirect, false, "ff6da4cfe5ea0dd15eaad75eba6d910a", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            if (PatchProxy.isSupport(new Object[]{database, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "60de91a3a3d9191fe698554da07f80f4", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{database, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "60de91a3a3d9191fe698554da07f80f4", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // An upgrade such as 6 to 7 drops the search-history table and rebuilds it empty, so
            // its rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even when the table was never created.
            DaoMaster.dropAllTables(database, true);
            // Recreates through onCreate, which uses ifNotExists false; the drop just above means
            // the table is absent at that point.
            onCreate(database);
        }
    }

    /**
     * Base open helper that ties every database it opens to schema version 7 and creates the table
     * when the database is new; it does not override onUpgrade, so subclasses such as
     * DevOpenHelper and DBOpenHelper define it.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            // The 7 here must be kept equal to SCHEMA_VERSION by hand.
            super(context, name, 7);
            if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, "b377e1f88cfc026fb01b9c24ccc50206", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, "b377e1f88cfc026fb01b9c24ccc50206", new Class[]{Context.class, String.class}, Void.TYPE);
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            // Same as above, with a caller-supplied cursor factory.
            super(context, name, cursorFactory, 7);
            if (PatchProxy.isSupport(new Object[]{context, name, cursorFactory}, this, changeQuickRedirect, false, "093eb3ed4e053e351a26054ee9504e96", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, cursorFactory}, this, changeQuickRedirect, false, "093eb3ed4e053e351a26054ee9504e96", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
        public void onCreate(Database database) {
            if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "c4ca8700856460f3cc678fb99c1d2dfb", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "c4ca8700856460f3cc678fb99c1d2dfb", new Class[]{Database.class}, Void.TYPE);
            } else {
                Log.i("greenDAO", "Creating tables for schema version 7");
                // onCreate runs for a database that has no schema yet, so ifNotExists is false; an
                // existing table would make creation fail.
                DaoMaster.createAllTables(database, false);
            }
        }
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        // Wraps the raw SQLite handle in greenDAO's StandardDatabase and delegates to the Database
        // constructor, so the DAO registration happens there.
        this(new StandardDatabase(sQLiteDatabase));
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "ff6809344b0ee69b6fc481c035bf4cbd", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "ff6809344b0ee69b6fc481c035bf4cbd", new Class[]{SQLiteDatabase.class}, Void.TYPE);
        }
    }

    public DaoMaster(Database database) {
        // Passes schema version 7 to AbstractDaoMaster.
        super(database, 7);
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "dba9ec0ffc5d40d99f01c1cc11211258", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "dba9ec0ffc5d40d99f01c1cc11211258", new Class[]{Database.class}, Void.TYPE);
        } else {
            // Registering puts the DAO's config into daoConfigMap, which both newSession overloads
            // pass to DaoSession; without it, DaoSession's lookup for SearchHistoryDao would
            // return null.
            registerDaoClass(SearchHistoryDao.class);
        }
    }

    public static void createAllTables(Database database, boolean ifNotExists) {
        // Static methods pass null as the PatchProxy target and true as the static flag; the
        // boolean is boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aed8ed135a2938bb720cba5573126b6f", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aed8ed135a2938bb720cba5573126b6f", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The schema has one table, so creation is a single call; with ifNotExists true, an
            // existing table is left in place.
            SearchHistoryDao.createTable(database, ifNotExists);
        }
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b4dcd23d545d3f4317c06aec30812a38", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b4dcd23d545d3f4317c06aec30812a38", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Mirror of createAllTables: with ifExists true, a missing table is not an error.
            SearchHistoryDao.dropTable(database, ifExists);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through a DevOpenHelper, so a schema upgrade wipes the search
        // history, then wraps it in a new DaoMaster and returns a session with the default scope.
        return PatchProxy.isSupport(new Object[]{context, name}, null, changeQuickRedirect, true, "4632af3618719b0e8d1ecb756cf746fe", 4611686018427387904L, new Class[]{Context.class, String.class}, DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[]{context, name}, null, changeQuickRedirect, true, "4632af3618719b0e8d1ecb756cf746fe", new Class[]{Context.class, String.class}, DaoSession.class) : new DaoMaster(new DevOpenHelper(context, name).getWritableDb()).newSession();
    }

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public DaoSession newSession() {
        // Defaults to IdentityScopeType.Session; the other overload lets callers pick the scope
        // type, for example None.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c29a794ca1b7f9c21d9bb855ac9a83f7", 4611686018427387904L, new Class[0], DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c29a794ca1b7f9c21d9bb855ac9a83f7", new Class[0], DaoSession.class) : new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        // Passes the same database and config map; only the identity scope differs.
        return PatchProxy.isSupport(new Object[]{identityScopeType}, this, changeQuickRedirect, false, "aa5369e48b1f7a7ca33457ec1f3df5fa", 4611686018427387904L, new Class[]{IdentityScopeType.class}, DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[]{identityScopeType}, this, changeQuickRedirect, false, "aa5369e48b1f7a7ca33457ec1f3df5fa", new Class[]{IdentityScopeType.class}, DaoSession.class) : new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }
}
