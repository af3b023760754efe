package com.meituan.android.common.unionid;

import java.util.Map;

/**
 * The device identifiers that the union id is computed from.
 */
public interface IEnvironment {
    Map<String, String> getDefaultEnvironment();
}
