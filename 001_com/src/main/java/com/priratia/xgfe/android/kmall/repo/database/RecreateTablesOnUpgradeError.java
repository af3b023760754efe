/*
 * Error callback for one database upgrade. It stores the helper, the database and the version pair
 * of a single onUpgrade call. When UpgradeHelper reports an exception through onError, it forwards
 * the exception with those values to DBOpenHelper.recreateTablesAfterUpgradeError.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.database.Database;

public final class RecreateTablesOnUpgradeError implements UpgradeHelper.OnError {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DBOpenHelper helper;
    private final Database database;
    /**
     * The callback only receives the exception, so the versions are captured here for the error
     * log, for example 6 and 7.
     */
    private final int oldVersion;
    private final int newVersion;

    public RecreateTablesOnUpgradeError(DBOpenHelper helper, Database database, int oldVersion, int newVersion) {
        this.helper = helper;
        this.database = database;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    @Override
    public void onError(Exception exc) {
        if (PatchProxy.isSupport(new Object[]{exc}, this, changeQuickRedirect, false, "582253a257bebc0b1d56b1879e9b24b4", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exc}, this, changeQuickRedirect, false, "582253a257bebc0b1d56b1879e9b24b4", new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        // All failure handling lives in the helper: drop, recreate, then log.
        this.helper.recreateTablesAfterUpgradeError(this.database, this.oldVersion, this.newVersion, exc);
    }
}
