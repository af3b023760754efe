package com.sankuai.meituan.kernel.net.msi.config;

/**
 * The MSI network config the app sets at start; until then an enabled config with nothing
 * injected, so readers never see null.
 */
public class NetConfigManager {
    private static final NetConfigManager INSTANCE = new NetConfigManager();

    private volatile NetConfig config = new NetConfig.NetConfigBuilder().build();

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    public NetConfig getConfig() {
        return config;
    }

    /** A null config is ignored, so the one in place stays. */
    public void setNetConfig(NetConfig netConfig) {
        if (netConfig != null) {
            config = netConfig;
        }
    }
}
