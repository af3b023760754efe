/*
 * Composes a list of interceptors into one MetricsInterceptor and forwards each onStart and onEnd,
 * in list order, to every non-null entry. Null data makes both calls no-ops. The copy-on-write
 * list lets interceptors change during a dispatch, which iterates a snapshot.
 */
package com.meituan.metrics;

import com.meituan.metrics.interceptor.MetricsInterceptor;
import com.meituan.metrics.model.MetricData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorChain implements MetricsInterceptor {
    /**
     * Public and reassignable, hence the null checks before iterating.
     */
    public List<MetricsInterceptor> interceptors;

    public InterceptorChain() {
        this.interceptors = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onStart(MetricData data) {
        if (interceptors != null && data != null) {
            for (MetricsInterceptor in : interceptors) {
                if (in == null) {
                    continue;
                }
                in.onStart(data);
            }
        }
    }

    @Override
    public void onEnd(MetricData data) {
        if (interceptors != null && data != null) {
            for (MetricsInterceptor in : interceptors) {
                if (in == null) {
                    continue;
                }
                in.onEnd(data);
            }
        }
    }
}
