package com.meituan.android.singleton;

import android.app.Application;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetInitParams;
import com.sankuai.meituan.kernel.net.NetEnvironment;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The net singleton's call factories, handed out by name and built once each: "defaultokhttp"
 * sends over OkHttp, "defaultnvnetwork" and "oknv" over the shark network service of the app's
 * context.
 */
public final class k {
    private static final Map<String, RawCall.Factory> FACTORIES = new ConcurrentHashMap<>();
    private static volatile INetFactory netFactory;
    private static volatile NetEnvironment environment;

    private k() {
    }

    /**
     * Sets up the net singleton for the app: its context, its network factory and what its
     * requests read of the app.
     */
    public static void g(Application application, INetFactory factory, NetEnvironment env) {
        ContextHolder.setContext(application);
        environment = env;
        netFactory = factory;
        factory.init(new NetInitParams().setApplication(application));
    }

    public static RawCall.Factory d(String name) {
        RawCall.Factory factory = FACTORIES.get(name);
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

    private static RawCall.Factory create(String name) {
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
