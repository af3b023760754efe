package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 参数包装类
 */
public abstract class ParamHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RequestInfo params;

    /**
     * 定义请求所需的关键参数
     */
    public RequestInfo createParams() {
        return createRequestInfo();
    }

    /**
     * The subclasses create their params under one of these names: createParams, createRequestInfo,
     * getRequestInfo or getMeta. Each one not overridden hands on to the next, and getMeta returns
     * the built params.
     */
    public RequestInfo createRequestInfo() {
        return getRequestInfo();
    }

    public RequestInfo getRequestInfo() {
        return getMeta();
    }

    public RequestInfo getMeta() {
        return this.params;
    }

    /** The name the subclasses call: fills the fields through build. */
    public void load() {
        build();
    }

    /**
     * Fills params from createParams; until build runs, getParams returns null. When PatchProxy
     * takes the call, nothing here is assigned.
     */
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12383665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12383665);
        } else {
            this.params = createParams();
        }
    }

    /**
     * 获取构造完成的请求参数
     */
    public RequestInfo getParams() {
        return this.params;
    }
}
