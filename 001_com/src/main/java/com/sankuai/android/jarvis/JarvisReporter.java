package com.sankuai.android.jarvis;

import java.util.Map;

/**
 * Receives the pools' warnings: one map per event, and a text line for the detailed ones.
 */
public interface JarvisReporter {

    void report(Map<String, Object> data);

    void reportError(String error);
}
