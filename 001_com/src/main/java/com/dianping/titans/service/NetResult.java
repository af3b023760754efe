package com.dianping.titans.service;

import com.google.gson.annotations.SerializedName;

/**
 * What the offline service sends: here, one resource entry of an offline bundle's bundle.json.
 */
public class NetResult {

    /**
     * One resource of a bundle: the URL it answers, its type and freshness. The zip entry named by
     * its index in bundle.json holds its bytes.
     */
    public static class OffBundleResInfo {
        @SerializedName("url")
        public String url;
        @SerializedName("mime")
        public String mime;
        @SerializedName("hash")
        public String hash;
        @SerializedName("maxAge")
        public long maxAge;
        @SerializedName("stamp")
        public long stamp;
        public transient String scope;
        public transient String group;

        /**
         * The page rule this resource registers: its URL answered from the stored file.
         */
        public ServiceConfig asServiceConfig() {
            ServiceConfig config = new ServiceConfig();
            config.scope = scope;
            config.url = url;
            config.file = FileUtil.getCacheKey(url, false);
            config.mime = mime;
            config.maxAge = maxAge;
            config.hash = hash;
            return config;
        }
    }
}
