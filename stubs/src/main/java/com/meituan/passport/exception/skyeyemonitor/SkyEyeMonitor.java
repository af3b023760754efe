// Stand-in for the consumer sign-in SDK's monitoring reporter (outside code): hands out its report
// modules by name; reports are only logged.
package com.meituan.passport.exception.skyeyemonitor;

import com.meituan.passport.exception.skyeyemonitor.module.RecommendLoginModule;

public final class SkyEyeMonitor {
    private static final SkyEyeMonitor INSTANCE = new SkyEyeMonitor();

    private SkyEyeMonitor() {
    }

    public static SkyEyeMonitor getInstance() {
        return INSTANCE;
    }

    public Object getModule(String name) {
        return "recommend_login".equals(name) ? new RecommendLoginModule() : null;
    }
}
