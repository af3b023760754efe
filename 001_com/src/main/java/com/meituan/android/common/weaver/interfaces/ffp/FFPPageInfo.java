package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * The page whose first screen is being recorded: its name, the trace id of its load and when its
 * first screen started and ended, in ms.
 */
public class FFPPageInfo {
    private final String pageName;
    private final String traceId;
    private final long startTimeMills;
    private final long endTimeMills;

    public FFPPageInfo(String pageName) {
        this(pageName, null, 0, 0);
    }

    public FFPPageInfo(String pageName, String traceId, long startTimeMills, long endTimeMills) {
        this.pageName = pageName;
        this.traceId = traceId;
        this.startTimeMills = startTimeMills;
        this.endTimeMills = endTimeMills;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }
}
