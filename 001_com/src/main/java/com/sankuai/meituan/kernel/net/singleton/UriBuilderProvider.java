/*
 * Lazily creates one UriBuilderFactory, a NetworkServiceImpl built from the NetGlobals application
 * and info as read at the first getInstance call. The auth interceptor in NVNetworkServices
 * receives this same instance.
 */
package com.sankuai.meituan.kernel.net.singleton;

import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.impl.NetworkServiceImpl;

/**
 * UriBuilder 工厂
 */
public class UriBuilderProvider {

    private static class InstanceHolder {

        private static UriBuilderFactory instance = createInstance();

        private static UriBuilderFactory createInstance() {
            return new NetworkServiceImpl(NetGlobals.getApplication(), NetGlobals.getInfo());
        }
    }

    public static UriBuilderFactory getInstance() {
        return InstanceHolder.instance;
    }
}
