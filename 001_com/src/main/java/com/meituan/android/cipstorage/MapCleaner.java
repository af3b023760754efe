/*
 * Pluggable one-tap cleaner whose clean result MapCleanTask.oneTouchClean returns.
 */
package com.meituan.android.cipstorage;

public interface MapCleaner {
    /**
     * 执行一键清理
     */
    long clean();
}
