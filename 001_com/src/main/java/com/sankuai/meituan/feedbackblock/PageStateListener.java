/*
 * Main-thread callbacks for page show, hide and render and for leaving the foreground; page names
 * may be null.
 */
package com.sankuai.meituan.feedbackblock;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

public interface PageStateListener {

    /**
     * 离开前台时调用
     */
    @MainThread
    void onBackground();

    @MainThread
    void onPageShow(@Nullable String pageName);

    @MainThread
    void onPageHide();

    @MainThread
    void onPageRender(@Nullable String pageName);
}
