/*
 * Builds the Interceptor2 list for MSI requests from NetConfig's enable flag and two caller flags,
 * placing the switching interceptor before the extra-info interceptor. The switching interceptor
 * is a process-wide singleton. Its delegate is picked once, at construction, from the network type
 * at that moment and the risk-at-injector switch. Later network changes do not re-pick it.
 */
package com.sankuai.meituan.kernel.net.msi.interceptor;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.meituan.msi.util.NetInterceptors;
import com.sankuai.meituan.kernel.net.msi.config.NetConfig;
import com.sankuai.meituan.kernel.net.msi.config.NetConfigManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetworkStateUtils;
import com.sankuai.meituan.retrofit2.Interceptor2;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MSI net interceptor
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MsiInterceptors {
    /**
     * Read and written only inside the synchronized getSwitchingInterceptor; the Context from the
     * first caller is the one used to pick the delegate.
     */
    private static SwitchingInterceptor switchingInterceptor;

    public static List<Interceptor2> createInterceptors(Context context, boolean withMrnInterceptor, boolean withMsiExtraInterceptor) {
        NetConfig netConfig = NetConfigManager.getInstance().getConfig();
        List<Interceptor2> interceptors = new ArrayList<>();
        // A disabled config yields an empty list; for example, enabled=false with both flags true
        // still returns none.
        if (netConfig.getEnabled()) {
            if (withMrnInterceptor) {
                interceptors.add(getSwitchingInterceptor(context));
            }
            if (withMsiExtraInterceptor) {
                interceptors.add(NetInterceptors.getExtraInterceptor());
            }
        }
        return interceptors;
    }

    /**
     * 创建SwitchingInterceptor，同步加锁保证只创建一次
     */
    static synchronized SwitchingInterceptor getSwitchingInterceptor(Context context) {
        if (switchingInterceptor == null) {
            switchingInterceptor = new SwitchingInterceptor(context);
        }
        return switchingInterceptor;
    }


    /**
     * 根据网络状态和风控开关选择代理拦截器
     */
    public static class SwitchingInterceptor implements Interceptor2 {

        private Interceptor2 delegate = null;

        public SwitchingInterceptor(Context context) {
            // The risk delegate is chosen only on a mobile network with the switch on; for
            // example, Wi-Fi with the switch on still gets the default delegate.
            if (NetworkStateUtils.isMobileNetwork(context) && TunnelConfigManager.isUseRiskAtInjector()) {
                this.delegate = NetInterceptors.createRiskInterceptor(context);
            } else {
                this.delegate = NetInterceptors.createDefaultInterceptor(context);
            }
        }

        @Override
        public RawResponse intercept(Chain chain) throws IOException {
            // If the chosen factory returned null, the chain proceeds without interception.
            if (delegate != null) {
                return delegate.intercept(chain);
            }
            return chain.proceed(chain.request());
        }
    }
}
