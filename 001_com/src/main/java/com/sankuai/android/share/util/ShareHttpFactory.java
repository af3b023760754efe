package com.sankuai.android.share.util;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;

import okhttp3.OkHttpClient;

/**
 * The share module's one HTTP call factory, shared by its requests.
 */
public final class ShareHttpFactory {
    private static OkHttp3CallFactory callFactory;

    private ShareHttpFactory() {
    }

    public static synchronized OkHttp3CallFactory getCallFactory() {
        if (callFactory == null) {
            callFactory = OkHttp3CallFactory.create(new OkHttpClient());
        }
        return callFactory;
    }
}
