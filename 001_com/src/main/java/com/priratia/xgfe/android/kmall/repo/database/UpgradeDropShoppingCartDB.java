/*
 * Plugs a single table-removal step into UpgradeHelper, which picks it by the value forOldVersion
 * returns. The class keeps no state beyond that constant and the patch hook.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.database.Database;

/**
 * Upgrade step registered for old version 6. It drops the shopping_cart table through ShoppingCartDBDao and ignores
 * newVersion.
 */
public class UpgradeDropShoppingCartDB implements Upgrade {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final int INT_SIX = 6;

  public UpgradeDropShoppingCartDB() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "923b2b671289fc6c5305920645c5d956", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "923b2b671289fc6c5305920645c5d956", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void upgrade(Database db, int newVersion) {
    if (PatchProxy.isSupport(new Object[]{db, new Integer(newVersion)}, this, changeQuickRedirect, false, "1aa8e4e0c230c63609475119a563d605", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{db, new Integer(newVersion)}, this, changeQuickRedirect, false, "1aa8e4e0c230c63609475119a563d605", new Class[]{Database.class, Integer.TYPE}, Void.TYPE);
    } else {
      // ifExists true makes the drop do nothing when the table is already gone, so running this
      // step twice does not fail.
      ShoppingCartDBDao.dropTable(db, true);
    }
  }

  @Override
  public int forOldVersion() {
    return INT_SIX;
  }
}
