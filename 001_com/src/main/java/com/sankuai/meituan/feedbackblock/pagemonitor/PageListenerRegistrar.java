/*
 * Lets callers subscribe a PageListener to page enter, update and exit callbacks.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor;

import android.support.annotation.NonNull;

public interface PageListenerRegistrar {
    /**
     * 添加页面监听
     *
     * @param listener 监听器
     */
    void addListener(@NonNull PageListener listener);
}
