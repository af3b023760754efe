/*
 * Holds one sampled page's monitoring state from entry to exit: page identity, entry and exit
 * details, a 5-second render result, an on-leave result that is set only once, the pending
 * 5-second task, and a web-registration flag. fillReportMap flattens this state into report keys
 * for the exit report. RenderInfo is a single measurement; only its snapshotId can change after it
 * is built. Error results have a zero rate, so they read as blank unless the code filters them.
 */
package com.sankuai.meituan.feedbackblock.blank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageEnterInfo;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageExitInfo;

import java.util.Arrays;
import java.util.Map;

class PageRecord {

    /**
     * enterTime is wall-clock time at construction, and updatePageInfo never changes it.
     */
    PageRecord(@NonNull PageEnterInfo enterInfo) {
        this.page = enterInfo.getPage();
        this.enterType = enterInfo.getTypeName();
        this.enterTime = System.currentTimeMillis();
        this.refPageId = enterInfo.getRefPageId();
    }

    boolean isWebRegistered() {
        return webRegistered;
    }

    // return true if web registered status changed
    boolean setWebRegistered(boolean registered) {
        if (webRegistered == registered) {
            return false;
        }

        webRegistered = registered;
        return true;
    }

    /**
     * Replaces the page and entry type but keeps enterTime and refPageId. RenderInfo objects built
     * after this carry the new entry type.
     */
    void updatePageInfo(@NonNull PageEnterInfo newEnterInfo) {
        page = newEnterInfo.getPage();
        enterType = newEnterInfo.getTypeName();
    }

    boolean needsPageId() {
        return formattedPageId == null;
    }

    void recordExit(@NonNull PageExitInfo exitInfo) {
        this.pageOutTag = exitInfo.getTypeName();
        this.nextPageId = exitInfo.getNextPageId();
        this.exitTime = System.currentTimeMillis();
    }

    /**
     * Ignored once an on-leave result exists, so a record already measured at pre-exit is not
     * marked.
     */
    void markNotifiedExit() {
        if (getRenderInfoOnLeave() != null) {
            return;
        }

        this.notifiedExit = true;
    }

    /**
     * Exit keys appear only after recordExit. Each group of 5-second or on-leave keys appears only
     * when that result is set. Error codes are written only when not success, and cost only when
     * above 0. isNativeBlank is written for a KNB page whose on-leave result has the web-data
     * error.
     */
    void fillReportMap(@NonNull Map<String, Object> report) {
        report.put("pageId", getPageId());
        report.put("tType", page.getTechStack());
        if (refPageId != null) {
            report.put("ref_page", refPageId);
        }
        if (pageOutTag != null) {
            report.put("pageOutTag", pageOutTag);
            report.put("pageEndTs", exitTime);
        }
        if (nextPageId != null) {
            report.put("next_page", nextPageId);
        }

        report.put("pageStartTs", this.enterTime);
        report.put("isNativeRender", !page.isKnbPage());

        RenderInfo info = renderInfoOn5s;
        if (info != null) {
            report.put("renderRateOn5s", info.renderRate);
            report.put("gridCoverageOn5s", renderInfoOn5s.grids);
            report.put("tsOn5s", renderInfoOn5s.timestamp);
            report.put("enterTypeOn5s", renderInfoOn5s.enterType);
            if (renderInfoOn5s.errorCode != RenderInfo.ERROR_CODE_SUCCESS) {
                report.put("errorCodeOn5s", renderInfoOn5s.errorCode);
            }
            if (renderInfoOn5s.costInMillis > 0) {
                report.put("costOn5s", renderInfoOn5s.costInMillis);
            }
            if (renderInfoOn5s.snapshotId != null) {
                report.put("snapshotIdOn5s", renderInfoOn5s.snapshotId);
            }
        }

        info = renderInfoOnLeave;
        if (info != null) {
            report.put("renderRateOnLeave", info.renderRate);
            report.put("gridCoverageOnLeave", renderInfoOnLeave.grids);
            report.put("tsOnLeave", renderInfoOnLeave.timestamp);
            report.put("enterTypeOnLeave", renderInfoOnLeave.enterType);
            if (renderInfoOnLeave.errorCode != RenderInfo.ERROR_CODE_SUCCESS) {
                report.put("errorCodeOnLeave", renderInfoOnLeave.errorCode);
            }
            if (renderInfoOnLeave.costInMillis > 0) {
                report.put("costOnLeave", renderInfoOnLeave.costInMillis);
            }
            if (renderInfoOnLeave.snapshotId != null) {
                report.put("snapshotIdOnLeave", renderInfoOnLeave.snapshotId);
            }
            if (page.isKnbPage() && RenderInfo.ERROR_CODE_WEB_DATA == renderInfoOnLeave.errorCode) {
                report.put("isNativeBlank", 1);
            }
        }

        if (notifiedExit) {
            report.put("notifyExit", 1);
        }
    }

    @Nullable
    Runnable getCheckRenderRateTask() {
        return checkRenderRateTask;
    }

    void setCheckRenderRateTask(@Nullable Runnable checkRenderRateTask) {
        this.checkRenderRateTask = checkRenderRateTask;
    }

    @NonNull
    String getPageId() {
        // A formatted id, once set, takes precedence over the page's own id.
        return this.formattedPageId == null ? page.getPageId() : formattedPageId;
    }

    /**
     * The first value wins, and later calls are ignored.
     */
    void setFormattedPageId(@NonNull String formattedPageId) {
        if (this.formattedPageId == null) {
            this.formattedPageId = formattedPageId;
        }
    }

    @NonNull
    Page getPage() {
        return page;
    }

    long getEnterTime() {
        return enterTime;
    }

    @NonNull
    RenderInfo errorInfo(int errorCode) {
        // Rate 0, grids {0} and cost 0, so every error result counts as zero rate in isZeroRate.
        return new RenderInfo(0, System.currentTimeMillis(), new int[]{0}, 0, enterType, errorCode);
    }

    @NonNull
    RenderInfo successInfo(float renderRate, @Nullable int[] grids, long costMillis) {
        // The timestamp is taken when the result is built, not when the measurement started.
        return new RenderInfo(renderRate, System.currentTimeMillis(), grids, costMillis, enterType, RenderInfo.ERROR_CODE_SUCCESS);
    }

    @NonNull
    RenderInfo renderInfo(float renderRate, long timestamp, @Nullable int[] grids) {
        // Uses the given timestamp and leaves cost at 0, so fillReportMap writes no cost key for
        // it.
        return new RenderInfo(renderRate, timestamp, grids, 0, enterType, RenderInfo.ERROR_CODE_SUCCESS);
    }

    @Nullable
    RenderInfo getRenderInfoOn5s() {
        return renderInfoOn5s;
    }

    void setRenderInfoOn5s(@NonNull RenderInfo renderInfo) {
        this.renderInfoOn5s = renderInfo;
    }

    @Nullable
    RenderInfo getRenderInfoOnLeave() {
        return renderInfoOnLeave;
    }

    /**
     * The first value wins, so pre-exit, activity-exit and exit calls cannot overwrite each other.
     */
    void setRenderInfoOnLeave(@NonNull RenderInfo renderInfo) {
        if (renderInfoOnLeave != null) {
            return;
        }

        this.renderInfoOnLeave = renderInfo;
    }

    @Override
    public String toString() {
        return "PageRecord{" +
                "page=" + page +
                ", formattedPageId='" + formattedPageId + '\'' +
                ", enterType='" + enterType + '\'' +
                ", enterTime=" + enterTime +
                ", exitTime=" + exitTime +
                ", refPageId='" + refPageId + '\'' +
                ", pageOutTag='" + pageOutTag + '\'' +
                ", nextPageId='" + nextPageId + '\'' +
                ", renderInfoOn5s=" + renderInfoOn5s +
                ", renderInfoOnLeave=" + renderInfoOnLeave +
                ", checkRenderRateTask=" + checkRenderRateTask +
                '}';
    }

    @Nullable
    private String formattedPageId;
    private Page page;
    private String enterType;
    private final long enterTime;
    private long exitTime;
    private final String refPageId;
    private String pageOutTag;
    private String nextPageId;
    /**
     * Can be replaced repeatedly by web updates; unlike renderInfoOnLeave, its setter has no
     * guard.
     */
    private RenderInfo renderInfoOn5s;
    private RenderInfo renderInfoOnLeave;
    private Runnable checkRenderRateTask;
    private boolean webRegistered = false;
    private boolean notifiedExit = false;

    static class RenderInfo {
        final float renderRate;
        final long timestamp;
        @Nullable
        final int[] grids;
        final long costInMillis;
        String snapshotId;
        final String enterType;
        final int errorCode;

        static final int ERROR_CODE_SUCCESS = 1;
        static final int ERROR_CODE_ACTIVITY_RELEASED = 2;
        static final int ERROR_CODE_VIEW_DETACHED = 3;
        static final int ERROR_CODE_FFP_ERROR = 4;
        static final int ERROR_CODE_WEB_DATA = 5;
        static final int ERROR_CODE_ILLEGAL_WEB_DATA = 6;

        RenderInfo(float renderRate, long timestamp, @Nullable int[] grids, long costInMillis, @NonNull String enterType, int errorCode) {
            this.renderRate = renderRate;
            this.timestamp = timestamp;
            this.grids = grids;
            this.costInMillis = costInMillis;
            this.enterType = enterType;
            this.errorCode = errorCode;
        }

        boolean isZeroRate() {
            // Below 0.0001 counts as zero; for example, 0.00005 is zero and 0.0002 is not.
            return this.renderRate < 0.0001f;
        }

        @Override
        public String toString() {
            return "RenderInfo{" +
                    "renderRate=" + renderRate +
                    ", timestamp=" + timestamp +
                    ", grids=" + (grids != null ? Arrays.toString(grids) : "null") +
                    ", costInMillis=" + costInMillis +
                    ", snapshotId='" + snapshotId + '\'' +
                    ", enterType='" + enterType + '\'' +
                    ", errorCode='" + errorCodeName(errorCode) + '\'' +
                    '}';
        }

        @NonNull
        private static String errorCodeName(int errorCode) {
            switch (errorCode) {
                case ERROR_CODE_SUCCESS:
                    return "success";
                case ERROR_CODE_ACTIVITY_RELEASED:
                    return "activity_released";
                case ERROR_CODE_VIEW_DETACHED:
                    return "view_detached";
                case ERROR_CODE_FFP_ERROR:
                    return "ffp_error";
                case ERROR_CODE_WEB_DATA:
                    return "no_web_data";
                case ERROR_CODE_ILLEGAL_WEB_DATA:
                    return "illegal_web_data";
                default:
                    return "unknown";
            }
        }
    }
    static {
        com.meituan.android.paladin.b.c(7981214130519411599L);
    }
}
