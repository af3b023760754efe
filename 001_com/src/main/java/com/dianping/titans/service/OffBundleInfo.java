/*
 * Holds the bundle a scope currently has: its scope, group, hash and size, all fixed at
 * construction.
 */
package com.dianping.titans.service;

/**
 * The bundle a scope holds now.
 */
public class OffBundleInfo {
    public final String scope;
    public final String group;
    public final String hash;
    public final long size;

    public OffBundleInfo(String scope, String group, String hash, long size) {
        this.scope = scope;
        this.group = group;
        this.hash = hash;
        this.size = size;
    }
}
