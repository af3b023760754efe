package com.meituan.android.common.horn;

/**
 * Receives a config type's content: enable is false when the server marks the config over time.
 */
public interface HornCallback {
    void onChanged(boolean enable, String result);
}
