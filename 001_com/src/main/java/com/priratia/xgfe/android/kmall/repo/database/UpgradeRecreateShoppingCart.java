/*
 * For a database whose old version is 3, drops and recreates the shopping cart table through the
 * generated DAO, so any locally stored cart rows are discarded.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import org.greenrobot.greendao.database.Database;

public class UpgradeRecreateShoppingCart implements Upgrade {
    @Override
    public int forOldVersion() {
        return 3;
    }

    @Override
    public void upgrade(Database db, int oldV) {
        // 将表删除，重新创建表
        ShoppingCartDBDao.dropTable(db, true);
        ShoppingCartDBDao.createTable(db, true);
    }
}
