/*
 * Builds NVNetworkService instances with ordered interceptor chains. getServiceByKey hands out two
 * lazily created singletons: one for the empty key with the full chain, and one for "nvdefault"
 * with a tag and optional logging. buildService makes a new service from a business config on each
 * call. Every path passes its builder to d.a first, and TunnelConfigManager flags and NetGlobals
 * values are read when each service is built, so a cached singleton keeps the choices made at its
 * first use.
 */
package com.sankuai.meituan.kernel.net.singleton;

import android.app.Application;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.meituan.kernel.net.NetConfigBase;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.nvnetwork.LoggingInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.MetricsInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.RetryInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.HeaderInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.TaggedInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.TraceInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.AuthInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.CacheInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.ConnectionInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.NetworkStateInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.ReportInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.RequestIdInterceptor;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetworkStateUtils;

class NVNetworkServices {

    /**
     * Example: null resolves to "nvdefault"; "" and "nvdefault" map to their holders; "abc" throws
     * IllegalArgumentException. Each holder builds its service once, on its first request.
     */
    static NVNetworkService getServiceByKey(String key) {
        if (key == null) {
            key = "nvdefault";
        }
        switch (key) {
            case "":
                return EmptyKeyServiceHolder.instance;
            case "nvdefault":
                return DefaultServiceHolder.instance;
            default:
                throw new IllegalArgumentException("key: " + key + "not supported");
        }
    }

    private static class EmptyKeyServiceHolder {

        /**
         * If createService throws, the holder class fails to initialize and later requests for
         * this key fail with NoClassDefFoundError.
         */
        private static NVNetworkService instance = createService();

        private static NVNetworkService createService() {
            Application context = NetGlobals.getApplication();

            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
            com.meituan.metrics.traffic.reflection.d.a(builder);

            // Interceptors reach the builder in the order of these calls, so moving a line changes
            // that order.
            builder.addRxInterceptor(new RequestIdInterceptor())
                   .addRxInterceptor(new TaggedInterceptor(""));

            // The cache interceptor is added unless its disable flag is set, and always in debug
            // builds; the logging interceptor below follows the same rule.
            if (!TunnelConfigManager.isDisableDevModeInterceptor() || NetGlobals.isDebug()) {
                builder.addRxInterceptor(new CacheInterceptor());
            }
            if (!TunnelConfigManager.isDisableDnsInterceptor()) {
                builder.addRxInterceptor(new ReportInterceptor());
            }

            // The auth interceptor receives the shared UriBuilderFactory and the NetGlobals info
            // as they are at build time.
            builder.addRxInterceptor(new AuthInterceptor(UriBuilderProvider.getInstance(),
                                         NetGlobals.getInfo(),
                                         false))
                   .addRxInterceptor(new HeaderInterceptor())
                   .addRxInterceptor(new ConnectionInterceptor(context))
                   .addRxInterceptor(new NetworkStateInterceptor(context))
                   .addRxInterceptor(new TraceInterceptor());

            if (!TunnelConfigManager.isDisableSimuNetInterceptor()) {
                builder.addRxInterceptor(new RetryInterceptor());
            }

            if (TunnelConfigManager.isSharkNetLimiterEnabled(context)) {
                builder.addRxInterceptor(com.sankuai.netlimiter.interceptor.a.a(""));
            }

            builder.addRxInterceptor(new MetricsInterceptor())
                   .enableMock(TunnelConfigManager.shouldUseNetwork());

            if (!TunnelConfigManager.isDisableNetLibInterceptor() || NetGlobals.isDebug()) {
                builder.addRxInterceptor(new LoggingInterceptor());
            }
            return builder.build();
        }
    }

    private static class DefaultServiceHolder {

        private static NVNetworkService instance = createService();

        private static NVNetworkService createService() {
            Application context = NetGlobals.getApplication();

            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
            com.meituan.metrics.traffic.reflection.d.a(builder);

            // Unlike the empty-key service, this one has no request-id, auth, header, connection
            // or retry interceptors.
            builder.addRxInterceptor(new TaggedInterceptor("defaultnvnetwork"))
                   .enableMock(TunnelConfigManager.shouldUseNetwork());
            if (!TunnelConfigManager.isDisableNetLibInterceptor() || NetGlobals.isDebug()) {
                builder.addRxInterceptor(new LoggingInterceptor());
            }

            return builder.build();
        }
    }

    /**
     * Nothing is cached; each call builds and returns a new service.
     */
    static NVNetworkService buildService(NetConfigBase config) {
        Application context = NetGlobals.getApplication();

        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
        com.meituan.metrics.traffic.reflection.d.a(builder);

        // Here logging is added first, ahead of the business interceptors.
        if (!TunnelConfigManager.isDisableNetLibInterceptor() || NetGlobals.isDebug()) {
            builder.addRxInterceptor(new LoggingInterceptor());
        }
        //业务自定义拦截器
        if (config != null) {
            Object[] rxInterceptors = config.getRxInterceptors();
            if (rxInterceptors != null) {
                for (Object temp : rxInterceptors) {
                    // Entries that are null or are not RxInterceptor are skipped silently; e.g.
                    // [r, "x", null] adds only r.
                    if (null != temp && temp instanceof RxInterceptor) {
                        builder.addRxInterceptor((RxInterceptor) temp);
                    }
                }
            }
            // Mock needs both the global flag and the config's own; with a null config neither
            // mock nor statistics is set here, so the builder's defaults apply.
            builder.enableMock(TunnelConfigManager.shouldUseNetwork() && config.enableMock())
                   .disableStatistics(config.disableStatistics());
        }

        //业务方可见自定义interceptor
        builder.addRxInterceptor(new TaggedInterceptor("Custom"));

        //根据业务配置决定是否注入风控拦截器
        if (config != null && config.enableRisk()) {
            if (TunnelConfigManager.isUseRiskAtInjector()) {
                if (NetworkStateUtils.isAvailable(context)) {
                    builder.addRxInterceptor(new com.meituan.android.risk.mtretrofit.interceptors.a(context));
                }
            }
        }

        if (config != null) {
            // Trace is added only for a non-null config when account standard is enabled.
            if (TunnelConfigManager.isAccountStandardEnabled()) {
                builder.addRxInterceptor(new TraceInterceptor());
            }
        }

        // The net limiter depends only on its flag, whether or not a config is given.
        if (TunnelConfigManager.isSharkNetLimiterEnabled(context)) {
            builder.addRxInterceptor(com.sankuai.netlimiter.interceptor.a.a(""));
        }

        return builder.build();
    }
}
