/*
 * Immutable pair of a page id and a back-press time in milliseconds. BgToFgEvent.addBackPress
 * creates it, and fillReportData reads its fields directly.
 */
package com.sankuai.meituan.feedbackblock.bg2fg;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;

/**
 * 回到前台后回退事件的页面信息。
 */
public class BackPressPageInfo {

    static {
        b.c(4738576523174815483L);
    }

    /**
     * 构造函数。
     *
     * @param pageId        页面 ID
     * @param backPressTs   回退事件的时间戳（毫秒）
     */
    BackPressPageInfo(@NonNull String pageId, long backPressTs) {
        this.pageId = pageId;
        this.backPressTs = backPressTs;
    }

    @NonNull
    final String pageId;
    /**
     * Written to the report as backTs1 or backTs2, according to the entry's position in the list.
     */
    final long backPressTs;

    /**
     * 返回回退页面信息的字符串表示，用于调试日志。
     */
    @Override
    public String toString() {
        return "BackPressPageInfo{"
                + "pageId='" + pageId + '\''
                + ", backPressTs=" + backPressTs
                + '}';
    }
}
