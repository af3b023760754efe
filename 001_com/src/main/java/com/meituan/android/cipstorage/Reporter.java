/*
 * Sink for storage metrics given as tag, subtype, value and tag map; CipsReporter implements it
 * through Babel.
 */
package com.meituan.android.cipstorage;

import java.util.Map;

public interface Reporter {
    void report(String tag, String subType, long value, Map<String, Object> tags);

    void reportDetailed(String tag, String subType, long value, Map<String, Object> tags, boolean generalChannel, String reportChannel, String details);
}
