/*
 * Receives each page lifecycle state change together with the page it concerns.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.support.annotation.NonNull;

import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;

/**
 * 页面事件监听器2
 *
 */
public interface PageEventListener2 {

    void onPageStateChanged(@NonNull LifecycleState state, @NonNull Page pageInfo);
}
