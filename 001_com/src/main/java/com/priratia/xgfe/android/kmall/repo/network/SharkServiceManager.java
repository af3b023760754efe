/*
 * Sets up and hands out the app's shared Shark network service. init configures NVGlobal with the
 * application, a numeric id, a union-id supplier and the debug flag, and passes background-state
 * changes on to it. getService builds the service through a nested holder class, so the JVM's
 * class initialization makes the build happen once, on first use. The service gets
 * KLSharkCatMonitor as an Rx interceptor, mock support in the debug environment, and a second
 * interceptor under a condition.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.risk.mtretrofit.a;
import com.meituan.metrics.traffic.reflection.d;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class SharkServiceManager {
    /**
     * Read once when the class loads, so later changes to the environment don't affect it.
     */
    public static final boolean DEBUG_MODE = EnvUtils.isDebugEnv();

    private static final class SingletonHolder {
        public static final SharkServiceManager INSTANCE = new SharkServiceManager();
    }

    private static final class SharkServiceSingletonHolder {
        public static final NVNetworkService INSTANCE = buildService();

        private static NVNetworkService buildService() {

            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(KmallApplication.getInstance());
            d.a(builder);
            // KLSharkCatMonitor is registered before the conditional interceptor below, and mock
            // support is on only in the debug environment.
            NVDefaultNetworkService.Builder builder1 = builder
                    .addRxInterceptor(new KLSharkCatMonitor())
                    .enableMock(EnvUtils.isDebugEnv());
            if (a.a(KmallApplication.getInstance(), a.a_2.MT)) {
                builder1.addRxInterceptor(new com.meituan.android.risk.mtretrofit.interceptors.a(KmallApplication.getInstance()));
            }
            return builder1.build();
        }
    }

    public SharkServiceManager() {
    }

    public static SharkServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void init() {
        LogUtils2.logInfo("SharkServiceManager init()");
        NVGlobal.init(
                KmallApplication.getInstance(),
                110,
                Statistics::getUnionId);
        NVGlobal.setDebug(DEBUG_MODE);
        // Each background or foreground switch reported to this listener is passed to NVGlobal.
        AppModule.getKmallUtils().addListener(isBackground -> {
            LogUtils2.logInfo("SharkServiceManager onBackgroundStateChange(), isBackground: {0}", isBackground);
            NVGlobal.setBackgroundMode(isBackground);
        });
    }

    @NonNull
    public NVNetworkService getService() {
        return SharkServiceSingletonHolder.INSTANCE;
    }
}
