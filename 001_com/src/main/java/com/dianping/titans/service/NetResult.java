package com.dianping.titans.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the offline service sends: the bundle server's answer, its bundles, and one resource entry
 * of an offline bundle's bundle.json.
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
        @SerializedName("scope")
        public String scope;
        @SerializedName("group")
        public String group;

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

        /**
         * The index entry of this resource's stored file.
         */
        public CacheInfo asCacheInfo() {
            CacheInfo info = new CacheInfo();
            info.scope = scope;
            info.group = group;
            info.key = FileUtil.getCacheKey(url, false);
            info.hash = hash;
            info.stamp = stamp;
            return info;
        }

        @Override
        public String toString() {
            return Util.toJson(this);
        }
    }

    /**
     * The server's answer to the asked scopes: status 1 and their bundles.
     */
    public static class OffBundleResult {
        @SerializedName("status")
        public int status;
        @SerializedName("result")
        public List<OffBundle> result;
    }

    /**
     * The latest bundle of a scope. status 0: the asked hash is the latest; -1: the scope is
     * withdrawn; else the bundle at url (or the diff from the asked hash) is to be loaded.
     */
    public static class OffBundle {
        @SerializedName("scope")
        public String scope;
        @SerializedName("group")
        public String group;
        @SerializedName("hash")
        public String hash;
        @SerializedName("size")
        public long size;
        @SerializedName("status")
        public int status;
        @SerializedName("url")
        public String url;
        @SerializedName("diff")
        public OffBundleDiff diff;
        /**
         * The hash under which the bundle service keeps this bundle's file, which later diffs patch.
         */
        @SerializedName("zip0Hash")
        public String zip0Hash;
    }

    /**
     * The patch from the asked bundle to the latest one.
     */
    public static class OffBundleDiff {
        @SerializedName("url")
        public String url;
        @SerializedName("hash")
        public String hash;
        @SerializedName("size")
        public long size;
    }
}
