/*
 * Exposes one NVNetworkServiceProvider, created on the first getInstance through the holder-class
 * idiom, whose methods delegate to NVNetworkServices. By config it builds a fresh service on each
 * call; by key it returns a cached per-key service, where null means "nvdefault" and unsupported
 * keys throw IllegalArgumentException.
 */
package com.sankuai.meituan.kernel.net.singleton;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.kernel.net.NetConfigBase;

public class NVNetworkServiceFactory {

    public static NVNetworkServiceProvider getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {

        private static NVNetworkServiceProvider instance = createInstance();

        private static NVNetworkServiceProvider createInstance() {
            return new NVNetworkServiceProvider() {
                @Override
                public NVNetworkService getServiceForConfig(NetConfigBase config) {
                    return NVNetworkServices.buildService(config);
                }

                @Override
                public NVNetworkService getServiceForKey(String key) {
                    return NVNetworkServices.getServiceByKey(key);
                }
            };
        }
    }
}
