package com.dianping.titans.service;

/**
 * One stored resource of a scope: its file name (key) and when it was made (stamp).
 */
public class CacheInfo {
    public String scope;
    public String group;
    public String key;
    public String hash;
    public long stamp;
}
