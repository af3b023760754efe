/*
 * Builds a parameter set with a name, token, key and two maps on top of the request params from
 * ParamHolder. A subclass supplies each value through its create method. build calls these once,
 * in a fixed order, and stores the results, which the getters then return unchanged. The getters
 * only read the stored fields, so each returns null until build or load has run.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 扩展参数
 */
public abstract class ExtendedParams extends ParamHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String token;
    public String key;
    public Map<String, Object> headers;
    public Map<String, Object> query;

    public abstract String createName();
    public abstract String createToken();
    public abstract String createKey();
    public abstract Map<String, Object> createHeaders();
    public abstract Map<String, Object> createQuery();

    @Override
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6697376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6697376);
            return;
        }
        // Sets params first, so the create methods that follow can read getMeta.
        super.build();
        this.name = createName();
        this.token = createToken();
        this.key = createKey();
        this.headers = createHeaders();
        this.query = createQuery();
    }

    public Map<String, Object> getHeaders() {
        return this.headers;
    }

    public Map<String, Object> getQuery() {
        return this.query;
    }

    public String getName() {
        return this.name;
    }

    public String getKey() {
        return this.key;
    }

    public String getToken() {
        return this.token;
    }

    /** The options ("serverArgs", e.g. enableBootTimeout) as BusCore reads them. */
    public Map<String, Object> getOptions() {
        // Returns the query map itself, the same object getQuery gives, so a change made through
        // either shows in both.
        return this.query;
    }

    /** The business arguments ("bizArgs"). */
    public Map<String, Object> getExtraParams() {
        // The headers map itself, shared with getHeaders.
        return this.headers;
    }

    /** The source of the request: its type, package and version, from the meta. */
    public RequestInfo getSourceInfo() {
        return getMeta();
    }
}
