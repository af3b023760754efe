/*
 * Holds the five strings of a request (host, path, method, body, header). A subclass create method
 * produces each one once when build or load runs, and plain getters then read it. A second set of
 * getters reads the same fields under source-meta names, so the two views always agree.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 定义消息中的请求内容
 */
public abstract class RequestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String path;

    public String body;

    public String method;

    public String header;

    public String host;

    public abstract String createPath();
    public abstract String createMethod();
    public abstract String createBody();
    public abstract String createHeader();
    public abstract String createHost();

    /** The name the subclasses call: fills the fields through build. */
    public void load() {
        build();
    }

    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3024861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3024861);
            return;
        }
        // Fills the fields in a fixed order, host first and header last. A create method that
        // reads an earlier field sees its new value, and one that reads a later field still sees
        // the old value, which is null on the first build.
        this.host = createHost();
        this.path = createPath();
        this.method = createMethod();
        this.body = createBody();
        this.header = createHeader();
    }

    public String getPath() {
        return this.path;
    }

    public String getBody() {
        return this.body;
    }

    public String getMethod() {
        return this.method;
    }

    public String getHeader() {
        return this.header;
    }

    public String getHost() {
        return this.host;
    }

    /** Called as the request is dispatched; a subclass that times its calls overrides it. */
    public void onCall() {
    }

    // The names BusCore and RequestJsonBuilder read the source meta under.
    public String getSourcePackage() {
        // Returns the body field: the source package, type, version, trace id and start timestamp
        // are stored in body, method, header, host and path, in that order.
        return this.body;
    }

    public String getSourceType() {
        return this.method;
    }

    public String getSourceVersion() {
        return this.header;
    }

    public String getTraceId() {
        return this.host;
    }

    public String getFeStartTimestamp() {
        return this.path;
    }

    /**
     * Type, package name and version go through the source getters, so a subclass that overrides
     * those also changes these.
     */
    public String getType() {
        return getSourceType();
    }

    public String getPackageName() {
        return getSourcePackage();
    }

    public String getVersion() {
        return getSourceVersion();
    }
}
