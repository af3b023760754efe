package com.meituan.android.singleton;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The net singleton's call factories, handed out by name and built once each: "defaultokhttp"
 * sends over OkHttp, "defaultnvnetwork" and "oknv" over the shark network service of the app's
 * context.
 */
public final class k {
    private static final Map<String, ResponseCall.ResponseCallFactory> FACTORIES = new ConcurrentHashMap<>();

    private k() {
    }

    public static ResponseCall.ResponseCallFactory d(String name) {
        ResponseCall.ResponseCallFactory factory = FACTORIES.get(name);
        if (factory == null) {
            synchronized (FACTORIES) {
                factory = FACTORIES.get(name);
                if (factory == null) {
                    factory = create(name);
                    FACTORIES.put(name, factory);
                }
            }
        }
        return factory;
    }

    private static ResponseCall.ResponseCallFactory create(String name) {
        switch (name) {
            case "defaultokhttp":
                return OkHttp3CallFactory.create(new OkHttpClient());
            case "defaultnvnetwork":
            case "oknv":
                return NvNetworkCallFactory.create(new NVDefaultNetworkService.Builder(ContextHolder.getContext()).build());
            default:
                throw new IllegalArgumentException("No call factory named " + name);
        }
    }
}
