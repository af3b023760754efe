package com.priratia.xgfe.android.kmall.repo.database;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级，相当于sqlite中的upgrade方法
 */
public interface Upgrade {

    /**
     * 执行数据库升级
     */
    void upgrade(Database db, int newVersion);

    /**
     * 对那个版本进行升级
     */
    int forOldVersion();
}
