package com.meituan.metrics;

/**
 * Memory use of one JS engine, with the category and id (bundle) it runs.
 */
public class JSRuntimeInfo {
    private final long usedMemory;
    private final long totalMemory;
    private final String category;
    private final String bundleId;

    public JSRuntimeInfo(long usedMemory, long totalMemory, String category, String bundleId) {
        this.usedMemory = usedMemory;
        this.totalMemory = totalMemory;
        this.category = category;
        this.bundleId = bundleId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public long getMem() {
        return usedMemory;
    }

    @Override
    public String toString() {
        return "JSRuntimeInfo{usedMemory=" + usedMemory + ", totalMemory=" + totalMemory
                + ", category=" + category + ", bundleId=" + bundleId + '}';
    }

    private long tid;

    /** The id of the JS thread this runtime runs on. */
    public long getTid() {
        return tid;
    }
}
