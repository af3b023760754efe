package com.meituan.metrics;

/**
 * The metrics remote-settings cache kept in CIP storage; the service loader finds its
 * implementation under "metrics_horn_cache_protocol".
 */
public interface CIPCacheProtocol {
}
