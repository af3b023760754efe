/*
 * Keeps, per cleanup tag, the time of the last cleanup in a CIP storage channel and decides
 * whether enough hours have passed since then. An empty tag reads as time 0 and is never written.
 */
package com.priratia.xgfe.android.kmall.clean.storage;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.ApplicationHolder;

/**
 * 记录触发清理时的时间存储
 */
public class CleanTimeStore {
    static {
        com.meituan.android.paladin.b.c(3385313941473253827L);
    }

    /**
     * 获取某类型上次的清理时间
     *
     * @param tag 清理类型标识
     * @return 最后一次清理时间
     */
    public static long getLastCleanTime(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        // The reader and the writer open the same channel with the same mode, so this reads what
        // setLastCleanTime stored; a key never set yields 0.
        CIPStorageCenter statusCenter = CIPStorageCenter.instance(ApplicationHolder.getApplication(),
                "kl_mall_cip_channel", 2);
        return statusCenter.getLong(tag, 0);
    }

    /**
     * 某类型上次的清理时间是否已超过时间间隔阈值
     *
     * @param tag        清理类型标识
     * @param thresholds 最小清理间隔（小时）
     * @return 是否满足清理条件
     */
    public static boolean isCleanDue(String tag, int thresholds) {
        // Hours are widened to long before multiplying; for example, 24 becomes 86,400,000 ms.
        // With no stored time, the difference is the whole current epoch time, so the first check
        // is always due. A threshold of 0 or less is also always due.
        return Math.abs(System.currentTimeMillis() - getLastCleanTime(tag)) >= (long) thresholds * 60 * 60 * 1000;
    }

    /**
     * 设置上次某类型的清理时间
     *
     * @param tag       清理类型标识
     * @param timestamp 最后一次清理时间
     */
    public static void setLastCleanTime(String tag, long timestamp) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        CIPStorageCenter statusCenter = CIPStorageCenter.instance(ApplicationHolder.getApplication(),
                "kl_mall_cip_channel", 2);
        statusCenter.setLong(tag, timestamp);
    }
}
