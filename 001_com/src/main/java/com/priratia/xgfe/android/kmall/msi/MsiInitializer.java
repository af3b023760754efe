/*
 * Connects the MSI bridge to the app. setupNetwork installs the HTTP call factory, a
 * network-quality provider, the request-config provider and the user-info listener.
 * registerMsiApis sets the default MSI context and the cat app ID. Both methods only set global
 * state and return nothing.
 */
package com.priratia.xgfe.android.kmall.msi;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.rentenia.android.extendapi.klreqconfig.KlGetCommonRequestConfig;
import com.rentenia.android.extendapi.setuser.KlSetUserInfo;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.MsiEnv;
import com.meituan.msi.util.MsiNetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.msi.NetQualityProvider;
import com.sankuai.meituan.kernel.net.msi.config.NetConfig;
import com.sankuai.meituan.kernel.net.msi.config.NetConfigManager;
import com.priratia.xgfe.android.kmall.msi.config.MscDefaultContext;
import com.priratia.xgfe.android.kmall.msi.userinfo.SetUserInfoHandler;
import com.priratia.xgfe.android.kmall.repo.network.service.KLCallFactoryCreate;

/**
 * MSI 初始化
 */
public final class MsiInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(302869766480042405L);
    }

    public static void setupNetwork() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1756882)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1756882);
            return;
        }
        // 网络质量信息，监控不可用时返回 -1
        NetQualityProvider netQualityInfo = new NetQualityProvider() {
            @Override
            public double getHttpRtt() {
                NetworkMonitor d = NetworkMonitor.getInstance();
                return d == null ? -1 : d.getHttpRtt();
            }

            @Override
            public double getTcpRtt() {
                NetworkMonitor d = NetworkMonitor.getInstance();
                return d == null ? -1 : d.getTcpRtt();
            }

            @Override
            public double getThroughput() {
                // No throughput source is consulted, so this always reports -1.
                return -1;
            }
        };
        // The call factory from KLCallFactoryCreate's singleton is handed to MsiNetworkUtils, with
        // null as the second argument.
        MsiNetworkUtils.setCallFactory(KLCallFactoryCreate.getInstance().getCallFactory(), null);
        NetConfig.NetConfigBuilder netConfigBuilder = new NetConfig.NetConfigBuilder().netQualityProvider(netQualityInfo);
        // The provider takes effect through a NetConfig built from a builder that sets nothing
        // except the quality provider.
        NetConfigManager.getInstance().setNetConfig(netConfigBuilder.build());

        // 设置环境切换配置信息
        KlGetCommonRequestConfig.setProvider(new KlRequestConfigProvider());

        // setupNetwork creates new provider and listener instances each time it is called.
        KlSetUserInfo.setUserInfoListener(new SetUserInfoHandler());
    }

    /**
     * 注册MSI
     */
    public static void registerMsiApis() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 12556380)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 12556380);
            return;
        }

        MsiEnv.setDefaultContext(new MscDefaultContext());
        // The cat app ID is read as an int from the "service" registry entry, with 0 passed along
        // with the key.
        MsiEnv.setCatAppId(Registry.instance.getEntry("service").get("catAppId", 0).intValue());
    }

}
