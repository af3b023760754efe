package com.sankuai.meituan.kernel.net.singleton;

import com.sankuai.meituan.kernel.net.NetConfigBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The OkHttp clients of the net kernel: all share one connection pool and dispatcher; a config
 * shapes its own client through onOkHttpBuild, and each key keeps one client.
 */
final class OkHttpClients {
    private static final OkHttpClient BASE = new OkHttpClient();
    private static final Map<String, OkHttpClient> BY_KEY = new ConcurrentHashMap<>();

    private OkHttpClients() {
    }

    static OkHttpClient buildClient(NetConfigBase config) {
        OkHttpClient.Builder builder = BASE.newBuilder();
        if (config != null) {
            config.onOkHttpBuild(builder);
        }
        return builder.build();
    }

    static OkHttpClient getClientByKey(String key) {
        String name = key == null ? "" : key;
        OkHttpClient client = BY_KEY.get(name);
        if (client == null) {
            client = BASE.newBuilder().build();
            OkHttpClient previous = BY_KEY.putIfAbsent(name, client);
            if (previous != null) {
                client = previous;
            }
        }
        return client;
    }
}
