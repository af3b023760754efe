package com.meituan.msi.lib.map.api;

import com.meituan.msi.bean.PrefetchRequestInfo;

/** The answer of one map call: what the map view gives back goes to the call's context. */
public class PrefetchCache {
    private final PrefetchRequestInfo context;

    public PrefetchCache(PrefetchRequestInfo context) {
        this.context = context;
    }

    public void onSuccess(Object data) {
        context.onSuccess(data);
    }

    public void onError(int code, String message) {
        context.onError(code, message);
    }
}
