/*
 * Opens the app's greenDAO database and handles schema creation and upgrades. onCreate builds all
 * tables. For a real version increase, onUpgrade runs an UpgradeHelper with the shopping-cart drop
 * step and passes a RecreateTablesOnUpgradeError callback bound to this helper and the call's
 * arguments. If that callback fires, recreateTablesAfterUpgradeError drops and recreates every
 * table and then logs the failure through the Logger given at construction.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.OpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the error entry written by logUpgradeError; assigned by both constructors and used
     * only for upgrade failures.
     */
    private Logger logger;

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, Logger logger) {
        // The superclass constructor fixes the target schema version at 7, so onUpgrade receives 7
        // as newVersion for an older database file.
        super(context, name, cursorFactory);
        if (PatchProxy.isSupport(new Object[]{context, name, cursorFactory, logger}, this, changeQuickRedirect, false, "63a2a5d19d2e0d231751dc57713f8d10", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Logger.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name, cursorFactory, logger}, this, changeQuickRedirect, false, "63a2a5d19d2e0d231751dc57713f8d10", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Logger.class}, Void.TYPE);
        } else {
            this.logger = logger;
        }
    }

    /**
     * Same as the constructor above, but without a cursor factory.
     */
    public DBOpenHelper(Context context, String name, Logger logger) {
        super(context, name);
        if (PatchProxy.isSupport(new Object[]{context, name, logger}, this, changeQuickRedirect, false, "501f2bc28f5f99cc91ea16fb73953b31", 4611686018427387904L, new Class[]{Context.class, String.class, Logger.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name, logger}, this, changeQuickRedirect, false, "501f2bc28f5f99cc91ea16fb73953b31", new Class[]{Context.class, String.class, Logger.class}, Void.TYPE);
        } else {
            this.logger = logger;
        }
    }

    private void logUpgradeError(int oldVersion, int newVersion, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(oldVersion), Integer.valueOf(newVersion), exc}, this, changeQuickRedirect, false, "ad7984c7518f3ba0cb9331839c4848a1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(oldVersion), Integer.valueOf(newVersion), exc}, this, changeQuickRedirect, false, "ad7984c7518f3ba0cb9331839c4848a1", new Class[]{Integer.TYPE, Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Logs at error level with the exception attached; the {0} and {1} placeholders take
            // oldVersion and newVersion, for example 6 and 7.
            this.logger.logWithThrowable(Logger.Level.E, exc, "\u5347\u7ea7\u6570\u636e\u5e93\u51fa\u73b0\u95ee\u9898. oldVersion: {0}, newVersion: {1}", Integer.valueOf(oldVersion), Integer.valueOf(newVersion));
        }
    }

    // Called when a registered upgrade step fails: recreates all tables from scratch.
    public final void recreateTablesAfterUpgradeError(Database database, int oldVersion, int newVersion, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{database, new Integer(oldVersion), new Integer(newVersion), exc}, this, changeQuickRedirect, false, "6a7a1b2ea123864041aed54c1476e737", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Integer(oldVersion), new Integer(newVersion), exc}, this, changeQuickRedirect, false, "6a7a1b2ea123864041aed54c1476e737", new Class[]{Database.class, Integer.TYPE, Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Dropping with ifExists true and then creating with ifNotExists true works whether or not
        // the failed step left the table behind; the search-history table ends up rebuilt and
        // empty, so its old rows are lost.
        DaoMaster.dropAllTables(database, true);
        DaoMaster.createAllTables(database, true);
        // Logged only after the rebuild, so the database is already usable again when the error is
        // reported.
        logUpgradeError(oldVersion, newVersion, exc);
    }

    @Override // com.priratia.xgfe.android.kmall.repo.database.DaoMaster.OpenHelper, org.greenrobot.greendao.database.DatabaseOpenHelper
    public void onCreate(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "bf1b11fcd836d4faa1e5977b4e68f940", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "bf1b11fcd836d4faa1e5977b4e68f940", new Class[]{Database.class}, Void.TYPE);
        } else {
            // Unlike DaoMaster.OpenHelper's onCreate, this passes ifNotExists true, so a table
            // that already exists does not make creation fail.
            DaoMaster.createAllTables(database, true);
        }
    }

    @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{database, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5e1bd0d2ed2a89922f024cec6b654dd4", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5e1bd0d2ed2a89922f024cec6b654dd4", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (oldVersion >= newVersion) {
            super.onUpgrade(database, oldVersion, newVersion);
        } else {
            // For an increase such as 6 to 7, the upgrade chain starts from oldVersion with
            // UpgradeDropShoppingCartDB registered. Only oldVersion goes to doUpgrade; newVersion
            // travels in the callback, which sends any reported error to
            // recreateTablesAfterUpgradeError.
            UpgradeHelper.create().regUpgrade(new UpgradeDropShoppingCartDB()).doUpgrade(database, oldVersion, new RecreateTablesOnUpgradeError(this, database, oldVersion, newVersion));
        }
    }
}
