/*
 * Contract for obtaining an OkHttpClient either from a NetConfigBase or by a string key.
 */
package com.sankuai.meituan.kernel.net.singleton;

import com.sankuai.meituan.kernel.net.NetConfigBase;

import okhttp3.OkHttpClient;

public interface OkHttpClientProvider {

    OkHttpClient getClientForConfig(NetConfigBase config);

    OkHttpClient getClientForKey(String key);
}
