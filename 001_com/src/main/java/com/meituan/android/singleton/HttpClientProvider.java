/*
 * Maps a key to one of three HttpClient instances, each wrapping a network client fetched by name
 * in an HttpClientAdapter. Each client sits in its own nested holder class, so the JVM builds it
 * only when that holder is first touched, and only once.
 */
package com.meituan.android.singleton;

import org.apache.http.client.HttpClient;

public class HttpClientProvider {

    /**
     * Matching is exact and case-sensitive. A null key picks the "okhttp" client, "default" and
     * "uuid" pick their own clients, and any other key, such as "Default", throws
     * IllegalArgumentException.
     */
    public static HttpClient getHttpClientByKey(String key) {
        if (key == null) {
            return getOkHttpClient();
        }
        if (key.equals("default")) {
            return DefaultClientHolder.getDefaultClient();
        } else if (key.equals("uuid")) {
            return UuidClientHolder.getUuidClient();
        }
        throw new IllegalArgumentException("key:" + key + "not supported");
    }

    private static class DefaultClientHolder {
        public static HttpClient defaultClient = createDefaultClient();

        public static HttpClient getDefaultClient() {
            return defaultClient;
        }

        private static HttpClient createDefaultClient() {
            return new HttpClientAdapter(NetworkClientProvider.getClient("defaultokhttp"));
        }
    }

    private static class UuidClientHolder {
        public static HttpClient uuidClient = createUuidClient();

        public static HttpClient getUuidClient() {
            return uuidClient;
        }

        private static HttpClient createUuidClient() {
            return new HttpClientAdapter(NetworkClientProvider.getClient("uuid"));
        }
    }

    private static class OkHttpClientHolder {
        public static HttpClient okHttpClient = createOkHttpClient();

        public static HttpClient getOkHttpClientHolder() {
            return okHttpClient;
        }

        private static HttpClient createOkHttpClient() {
            return new HttpClientAdapter(NetworkClientProvider.getClient("okhttp"));
        }
    }

    /**
     * Also serves as the fallback for a null key.
     */
    public static HttpClient getOkHttpClient() {
        return OkHttpClientHolder.getOkHttpClientHolder();
    }
}
