/*
 * Exposes one OkHttpClientProvider, created on the first getInstance through the holder-class
 * idiom, which forwards by-config requests to OkHttpClients.buildClient and by-key requests to
 * OkHttpClients.getClientByKey.
 */
package com.sankuai.meituan.kernel.net.singleton;

import com.sankuai.meituan.kernel.net.NetConfigBase;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static OkHttpClientProvider getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {

        /**
         * The JVM initializes the holder class once, so this creation happens once even when the
         * first calls are concurrent.
         */
        private static OkHttpClientProvider instance = createInstance();

        private static OkHttpClientProvider createInstance() {
            return new OkHttpClientProvider() {
                @Override
                public OkHttpClient getClientForConfig(NetConfigBase config) {
                    return OkHttpClients.buildClient(config);
                }

                @Override
                public OkHttpClient getClientForKey(String key) {
                    return OkHttpClients.getClientByKey(key);
                }
            };
        }
    }
}
