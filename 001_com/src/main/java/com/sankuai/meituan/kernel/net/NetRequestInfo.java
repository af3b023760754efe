/*
 * Abstract description of one request (url, method, headers, retries, timeout, priority, body and
 * more) that implementations fill in and NetInitParams carries as its config.
 */
package com.sankuai.meituan.kernel.net;

public abstract class NetRequestInfo {

    public abstract String getUrl();

    public abstract String getMethod();

    public abstract String getHost();

    public abstract String getContentType();

    public abstract String getHeaderString();

    public abstract int getRetryCount();

    public abstract boolean isCacheable();

    public abstract long getTimeout();

    public abstract String getBizType();

    public abstract long getStartTime();

    public abstract int getPriority();

    public abstract String getTag();

    public abstract Object getBody();

    public abstract String getPath();
}
