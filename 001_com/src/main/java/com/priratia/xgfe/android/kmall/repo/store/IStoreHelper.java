package com.priratia.xgfe.android.kmall.repo.store;

import java.util.List;

/**
 * 数据存储 Helper
 */
public interface IStoreHelper<T> {

    /**
     * 获取所有
     */
    List<T> getAll();

    /**
     * 批量插入
     */
    void insertAll(List<T> tList);

    /**
     * 清空 list
     */
    void deleteAll();
}
