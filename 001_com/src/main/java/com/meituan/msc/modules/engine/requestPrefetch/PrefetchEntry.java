package com.meituan.msc.modules.engine.requestPrefetch;

/**
 * One key's place in PrefetchCache.
 */
public class PrefetchEntry {
}
