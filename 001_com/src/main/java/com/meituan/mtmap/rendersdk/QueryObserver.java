package com.meituan.mtmap.rendersdk;

/** Told by the map renderer when a feature query it was sent has its answer. */
public interface QueryObserver {
    void onQuery(long queryId, long resultQueryId);
}
