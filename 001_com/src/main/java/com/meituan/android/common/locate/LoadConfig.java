package com.meituan.android.common.locate;

/**
 * String settings of one location load, such as "locationTimeout" in milliseconds.
 */
public interface LoadConfig {
    void set(String key, String value);

    String get(String key);
}
