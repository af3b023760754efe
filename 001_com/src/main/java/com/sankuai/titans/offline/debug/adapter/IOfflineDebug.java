package com.sankuai.titans.offline.debug.adapter;

/**
 * The offline debug panel's service, found through the service loader; the app registers none.
 */
public interface IOfflineDebug {
}
