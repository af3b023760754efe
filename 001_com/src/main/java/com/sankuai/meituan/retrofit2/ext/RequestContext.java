/*
 * Holds per-request state bound to the calling thread through a ThreadLocal. create installs a
 * fresh context and replaces any earlier one, current reads it back, and clear removes it. Code
 * running later on the same thread sees the same instance until clear or another create. The
 * fields are volatile, so another thread holding the instance reads the latest writes.
 */
package com.sankuai.meituan.retrofit2.ext;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.common.net.request.NetRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-thread state of a request.
 */
public class RequestContext {
    private static final ThreadLocal<RequestContext> holder = new ThreadLocal<>();

    @NonNull
    public static RequestContext create() {
        RequestContext context = new RequestContext();
        holder.set(context);
        return context;
    }

    @Nullable
    public static RequestContext current() {
        // Returns null when create has not run on this thread since the last clear.
        return holder.get();
    }

    public static void clear() {
        holder.remove();
    }

    private volatile Map<String, Object> attributes;
    private volatile String url;
    private volatile long startTime;
    private volatile long lastTime;
    private volatile long endTime;
    private volatile NetRequest request;
    private volatile List<String> hostNames = null;
    private volatile List<String> ipAddresses = null;
    private volatile Throwable exception;
    private volatile TimingStats metrics;

    @NonNull
    public Map<String, Object> getAttributes() {
        // Double-checked lazy creation: once the map exists, the volatile read skips locking. The
        // second check under the lock keeps two threads from each installing a separate map.
        if (attributes == null) {
            synchronized (this) {
                if (attributes == null) {
                    attributes = new ConcurrentHashMap<>();
                }
            }
        }

        return attributes;
    }

    public Throwable getException() {
        // Tracing gates both the setter and the getter. With tracing off this returns null, even
        // if an exception was stored while tracing was on.
        if (!RetrofitConfig.getTracingEnabled()) {
            return null;
        }
        return this.exception;
    }

    public void setHostNames(List<String> hostNames) {
        this.hostNames = hostNames;
        // The host list reaches the request only if setRequest ran first; a request set later does
        // not receive it.
        if (request != null) {
            request.setIps(hostNames);
        }
    }

    public void setException(Throwable exception) {
        if (RetrofitConfig.getTracingEnabled()) {
            this.exception = exception;
        }

    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMetrics(TimingStats metrics) {
        this.metrics = metrics;
    }

    public void setRequest(NetRequest request) {
        this.request = request;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getHostNames() {
        return hostNames;
    }

    public long getEndTime() {
        return endTime;
    }

    @Nullable
    public TimingStats getMetrics() {
        return metrics;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public NetRequest getRequest() {
        return request;
    }
}
