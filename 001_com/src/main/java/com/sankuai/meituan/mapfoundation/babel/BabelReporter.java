package com.sankuai.meituan.mapfoundation.babel;

/**
 * Reports one measured value under a key, with its details as JSON text.
 */
public interface BabelReporter {
    void report(String key, long value, String detail);
}
