// Stand-in for the performance SDK's config callback (com.meituan.android.common.performance.common.ConfigCallback).
package com.meituan.android.common.performance.common;

/** Told when the configuration has arrived. */
public interface ConfigCallback {
    void onConfigBack();
}
