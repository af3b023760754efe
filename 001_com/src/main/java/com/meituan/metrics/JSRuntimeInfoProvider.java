package com.meituan.metrics;

import java.util.List;

/**
 * Gives, on request, the memory use of each JS engine of one kind of container (its biz type).
 */
public interface JSRuntimeInfoProvider {

    interface Callback {
        void onDataReady(List<JSRuntimeInfo> infos);
    }

    int getBizType();

    void requestRuntimeInfo(Callback callback);
}
