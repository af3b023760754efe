/*
 * Holds the MSI network settings returned by NetConfigManager: a call factory, a CallConfig, an
 * enable flag and a NetQualityProvider, exposed through read-only getters. NetConfigBuilder
 * collects values and copies them into a new NetConfig on each build, with enabled starting as
 * true.
 */
package com.sankuai.meituan.kernel.net.msi.config;

import com.sankuai.meituan.kernel.net.msi.CallConfig;
import com.sankuai.meituan.kernel.net.msi.NetQualityProvider;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

public class NetConfig {
    /**
     * CallFactories returns this only for streaming calls with the pure-Shark switch on; null
     * sends every call to the built-in factories.
     */
    private ResponseCall.ResponseCallFactory callFactory;
    private CallConfig callConfig;
    /**
     * When false, MsiInterceptors.createInterceptors returns an empty list whatever flags it is
     * given.
     */
    private boolean enabled;
    private NetQualityProvider netQualityProvider;

    public ResponseCall.ResponseCallFactory getCallFactory() {
        return callFactory;
    }

    public CallConfig getCallConfig() {
        return callConfig;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public NetQualityProvider getNetQualityProvider() {
        return netQualityProvider;
    }

    public static final class NetConfigBuilder {
        private boolean enabled = true;
        private CallConfig callConfig;
        private ResponseCall.ResponseCallFactory callFactory;
        private NetQualityProvider netQualityProvider;

        public NetConfig build() {
            NetConfig netConfig = new NetConfig();
            netConfig.enabled = enabled;
            netConfig.callFactory = callFactory;
            netConfig.callConfig = callConfig;
            netConfig.netQualityProvider = netQualityProvider;
            return netConfig;
        }

        public NetConfigBuilder setCallConfig(CallConfig callConfig) {
            this.callConfig = callConfig;
            return this;
        }

        public NetConfigBuilder netQualityProvider(NetQualityProvider netQualityProvider) {
            this.netQualityProvider = netQualityProvider;
            return this;
        }
    }
}
