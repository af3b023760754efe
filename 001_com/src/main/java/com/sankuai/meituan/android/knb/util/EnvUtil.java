package com.sankuai.meituan.android.knb.util;

import com.sankuai.meituan.android.knb.KNBConfig;

/**
 * The container's environment switches.
 */
public final class EnvUtil {

    private static final EnvUtil SELF = new EnvUtil();

    public static EnvUtil self() {
        return SELF;
    }

    /**
     * Whether the container works against the test servers, as the "debug_titans" switch of the container's config
     * says.
     */
    public boolean debugTitans() {
        return KNBConfig.getBooleanConfig("debug_titans", false);
    }
}
