/*
 * Hands out ResponseCallFactory instances for MSI network calls. createCallFactory reads the
 * business-injected factory from NetConfigManager's config and returns it only for streaming calls
 * while the pure-Shark switch is on. Otherwise it picks one of four lazily built static factories
 * by the NV-network and streaming flags. Each cached factory wraps a fresh CallFactoryRegistry
 * config through CallFactoryProvider and is built once under double-checked locking on the class
 * monitor. Each cached factory is only ever returned for one value of isSupportStreaming, so the
 * streaming flag set on it never changes.
 */
package com.sankuai.meituan.kernel.net.msi.callfactory;

import com.meituan.android.singleton.CallFactoryProvider;
import com.sankuai.meituan.kernel.net.SharkDisabledNetConfig;
import com.sankuai.meituan.kernel.net.msi.config.NetConfigManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import okhttp3.OkHttpClient;

public class CallFactories {

    /**
     * Volatile so that double-checked locking publishes a fully built factory to threads that skip
     * the lock; the same holds for the four fields below.
     */
    private static volatile ResponseCall.ResponseCallFactory requestFactory;
    private static volatile ResponseCall.ResponseCallFactory streamingRequestFactory;
    /**
     * Only getOkHttpFactory fills this; createCallFactory never returns it.
     */
    private static volatile ResponseCall.ResponseCallFactory okHttpFactory;
    private static volatile ResponseCall.ResponseCallFactory noRiskFactory;
    private static volatile ResponseCall.ResponseCallFactory riskFactory;


    public static ResponseCall.ResponseCallFactory createCallFactory(boolean isSupportStreaming, boolean enableNVNetwork) {
        ResponseCall.ResponseCallFactory callFactory = NetConfigManager.getInstance().getConfig().getCallFactory();

        // All three must hold. A non-streaming call, a null injected factory or the switch being
        // off falls through to the built-in factories below, and the injected factory is returned
        // without touching its streaming flag.
        if (isSupportStreaming && callFactory != null && TunnelConfigManager.isMsiPureShark()) {
            //纯Shark开关打开时，使用业务注入的callFactory
            return callFactory;
        }

        // With NV network, streaming calls get the risk factory and all other calls get the
        // no-risk one. Without NV network, streaming and non-streaming calls each share their own
        // "request" factory.
        if (enableNVNetwork) {
            if (isSupportStreaming) {
                callFactory = getRiskFactory();
            } else {
                callFactory = getNoRiskFactory();
            }
        } else {
            callFactory = isSupportStreaming ? getStreamingRequestFactory() : getRequestFactory();
        }
        // Only factories implementing StreamingCall carry a streaming flag; others are returned as
        // they are.
        if (callFactory instanceof ResponseCall.StreamingCall) {
            ((ResponseCall.StreamingCall) callFactory).setStreaming(isSupportStreaming);
        }
        return callFactory;
    }


    private static ResponseCall.ResponseCallFactory getRequestFactory() {
        // The first check skips the lock once the factory exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (requestFactory == null) {
            synchronized (CallFactories.class) {
                if (requestFactory == null) {
                    requestFactory = createFactoryByType("request");
                }
            }
        }
        return requestFactory;
    }

    private static ResponseCall.ResponseCallFactory getStreamingRequestFactory() {
        if (streamingRequestFactory == null) {
            synchronized (CallFactories.class) {
                if (streamingRequestFactory == null) {
                    // Uses the same "request" configuration as getRequestFactory but a separate
                    // instance, so the streaming flag set on it does not reach the non-streaming
                    // factory.
                    streamingRequestFactory = createFactoryByType("request");
                }
            }
        }
        return streamingRequestFactory;
    }

    private static ResponseCall.ResponseCallFactory getNoRiskFactory() {
        if (noRiskFactory == null) {
            synchronized (CallFactories.class) {
                if (noRiskFactory == null) {
                    noRiskFactory = createRiskAwareFactory(false);
                }
            }
        }
        return noRiskFactory;
    }

    private static ResponseCall.ResponseCallFactory getRiskFactory() {
        if (riskFactory == null) {
            synchronized (CallFactories.class) {
                if (riskFactory == null) {
                    riskFactory = createRiskAwareFactory(true);
                }
            }
        }
        return riskFactory;
    }

    public static ResponseCall.ResponseCallFactory createFactoryByType(String type) {
        // Builds a new, uncached factory on every call; an unknown type gives a null config from
        // the registry.
        return CallFactoryProvider.createCallFactory(new CallFactoryRegistry().createFactoryByType(type));
    }

    public static ResponseCall.ResponseCallFactory getOkHttpFactory() {
        if (okHttpFactory == null) {
            synchronized (CallFactories.class) {
                if (okHttpFactory == null) {
                    okHttpFactory = com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory.create(new OkHttpClient());
                }
            }
        }
        return okHttpFactory;
    }

    public static ResponseCall.ResponseCallFactory createRiskAwareFactory(boolean enableRisk) {
        // The flag reaches the registry's RequestCallFactory as useTunnel, which decides whether
        // auth runs as an Rx or an OkHttp interceptor.
        return CallFactoryProvider.createCallFactory(new CallFactoryRegistry().createNvFactory(enableRisk));
    }

    public static SharkDisabledNetConfig getWebSocket() {
        // The cast holds because "webSocket" maps to a config extending SharkDisabledNetConfig;
        // each call returns a new one.
        return (SharkDisabledNetConfig) new CallFactoryRegistry().createFactoryByType("webSocket");
    }
}
