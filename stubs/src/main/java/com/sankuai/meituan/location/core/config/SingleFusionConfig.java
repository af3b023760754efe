// Stand-in for the location SDK's single-fusion remote settings (outside code, not served): the cloud
// config can't be had, so its report switch keeps its off default.
package com.sankuai.meituan.location.core.config;

public final class SingleFusionConfig {
    private static final SingleFusionConfig INSTANCE = new SingleFusionConfig();

    private SingleFusionConfig() {
    }

    public static SingleFusionConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOpenBabel() {
        return false;
    }
}
