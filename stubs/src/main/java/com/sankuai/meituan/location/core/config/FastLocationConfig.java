// Stand-in for the location SDK's quick-position remote settings (outside code, not served): the
// cloud config can't be had, so its report switch keeps its off default.
package com.sankuai.meituan.location.core.config;

public final class FastLocationConfig {
    private static final FastLocationConfig INSTANCE = new FastLocationConfig();

    private FastLocationConfig() {
    }

    public static FastLocationConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOpenBabel() {
        return false;
    }
}
