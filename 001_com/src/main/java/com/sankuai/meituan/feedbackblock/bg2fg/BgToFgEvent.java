/*
 * Collects one background-to-foreground cycle: the session and background time set at
 * construction, the latest foreground entry time and page, and back presses recorded afterwards.
 * fillReportData flattens all of this into a report map. BgToFgTracker creates one event per
 * sampled trip to the background, and uses isNotForeground and isDataReady to decide when entries
 * may be added and when the event may be sent.
 */
package com.sankuai.meituan.feedbackblock.bg2fg;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class BgToFgEvent {

    private final long backgroundTs;
    @NonNull
    private final String sessionId;
    /**
     * Zero means the app has not returned to the foreground; both isNotForeground and isDataReady
     * rely on this.
     */
    private long foregroundTs = 0;
    @Nullable
    private String foregroundPageId = null;

    @NonNull
    private final List<BackPressPageInfo> backPressPages = new ArrayList<>(2);

    static {
        b.c(9018850269692478406L);
    }

    BgToFgEvent(@NonNull String sessionId, long backgroundTs) {

        this.sessionId = sessionId;
        this.backgroundTs = backgroundTs;
    }

    /**
     * 将事件数据填充到 Map 中，供上传使用。
     */
    public Map<String, Object> fillReportData(Map<String, Object> data) {
        data.put("sessionId", sessionId);
        data.put("bgTs", backgroundTs);
        data.put("fgTs", foregroundTs);
        // A null page id is sent as an empty string, so the key is always present.
        data.put("pageId", foregroundPageId == null ? "" : foregroundPageId);

        // Only the first two back presses are written; any later entries show up only in
        // toString's backPressCount.
        int count = backPressPages.size();
        if (count > 0) {
            BackPressPageInfo page = backPressPages.get(0);
            data.put("backPageId1", page.pageId);
            data.put("backTs1", page.backPressTs);
        }

        if (count > 1) {
            BackPressPageInfo page = backPressPages.get(1);
            data.put("backPageId2", page.pageId);
            data.put("backTs2", page.backPressTs);
        }
        XLog.d("BgToFgStateTracker", "AppStateEvent fillReportData:", data);
        return data;
    }

    /**
     * 记录回到前台的进入时间戳和页面 ID。
     */
    void setForegroundEnter(long timestamp, @NonNull String pageId) {
        // Each call overwrites the earlier values, so a repeated call moves foregroundTs to the
        // latest entry.
        foregroundTs = timestamp;
        foregroundPageId = pageId;
    }

    /**
     * 返回对象的字符串表示，用于调试日志。
     */
    @Override
    public String toString() {
        return "BgToFgEvent{"
                + "sessionId='" + sessionId + '\''
                + ", backgroundTs=" + backgroundTs
                + ", foregroundTs=" + foregroundTs
                + ", foregroundPageId='" + foregroundPageId + '\''
                + ", backPressCount=" + backPressPages.size()
                + '}';
    }

    /**
     * 记录一次回到前台后的回退事件。
     */
    void addBackPress(@NonNull String pageId, long backPressTs) {
        backPressPages.add(new BackPressPageInfo(pageId, backPressTs));
    }

    /**
     * 返回回到前台后发生的回退次数。
     */
    int getBackPressCount() {
        return backPressPages.size();
    }

    /**
     * 判断事件数据是否完整，可以上传。
     */
    boolean isDataReady() {
        return backgroundTs > 0 && foregroundTs > 0;
    }

    /**
     * 判断是否尚未回到前台。
     */
    boolean isNotForeground() {
        return foregroundTs <= 0;
    }
}
