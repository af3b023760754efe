/*
 * Supplies ResponseCalls from a factory looked up in CallFactoryRegistry, by key or by network
 * config, once PageEventDispatcher reports it is initialized. Until then it uses an OkHttp3
 * fallback factory built at construction. Each constructor sets exactly one of key or netConfig.
 * The first time get obtains a registry factory, it drops the fallback.
 */
package com.sankuai.meituan.kernel.net.impl;

import android.support.annotation.VisibleForTesting;

import com.meituan.android.singleton.PageEventDispatcher;
import com.sankuai.meituan.kernel.net.NetConfigBase;
import com.sankuai.meituan.kernel.net.singleton.OkHttpClientFactory;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

class FallbackCallFactory implements ResponseCall.ResponseCallFactory {

    private final String key;

    private final NetConfigBase netConfig;
    private ResponseCall.ResponseCallFactory callFactory;
    private ResponseCall.ResponseCallFactory fallbackFactory;

    public FallbackCallFactory(String str) {
        this.key = str;
        this.netConfig = null;
        // Key-based instances fall back to the shared client named okdefault.
        this.fallbackFactory = com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory.create(OkHttpClientFactory.getInstance().getClient("okdefault"));
    }

    @VisibleForTesting
    ResponseCall.ResponseCallFactory a() {
        if (this.callFactory == null) {
            synchronized (this) {
                if (this.callFactory == null && this.key != null) {
                    this.callFactory = CallFactoryRegistry.getByKey(this.key);
                } else if (this.callFactory == null && this.netConfig != null) {
                    this.callFactory = CallFactoryRegistry.getByConfig(this.netConfig);
                }
            }
        }
        return this.callFactory;
    }

    @Override
    public ResponseCall get(Request request) {
        ResponseCall.ResponseCallFactory responseCallFactory;
        if (PageEventDispatcher.isInitialized()) {
            responseCallFactory = a();
            if (responseCallFactory != null) {
                // Once a registry factory exists, the fallback factory is released and is not
                // rebuilt.
                this.fallbackFactory = null;
                return responseCallFactory.get(request);
            }
        } else {
            responseCallFactory = null;
        }
        // Not initialized yet: use the default OkHttp channel as a fallback.
        NetControllerLogger.log("网络库尚未完成初始化，获取兜底网络通道，key=" + this.key + ", netParm=" + this.netConfig);
        // Reached when not yet initialized, or when the registry has no factory yet. The fallback
        // is used if it is still present; otherwise get returns null.
        ResponseCall.ResponseCallFactory responseCallFactory2 = this.fallbackFactory;
        if (responseCallFactory2 != null) {
            responseCallFactory = responseCallFactory2;
        }
        if (responseCallFactory != null) {
            return responseCallFactory.get(request);
        }
        return null;
    }

    public FallbackCallFactory(NetConfigBase netConfigBase) {
        this.netConfig = netConfigBase;
        this.key = null;
        // Config-based instances fall back to a client created from that same config.
        this.fallbackFactory = com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory.create(OkHttpClientFactory.getInstance().createClient(netConfigBase));
    }
}
