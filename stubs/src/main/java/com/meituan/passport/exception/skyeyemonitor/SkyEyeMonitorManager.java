// Stand-in for the consumer sign-in SDK's monitoring reporter of bind pages (outside code): hands out
// its report modules by name; reports are only logged.
package com.meituan.passport.exception.skyeyemonitor;

import com.meituan.passport.exception.skyeyemonitor.module.GetMobileMonitorModule;
import com.meituan.passport.exception.skyeyemonitor.module.OneKeyBindMonitorModule;

public final class SkyEyeMonitorManager {
    private static final SkyEyeMonitorManager INSTANCE = new SkyEyeMonitorManager();

    private SkyEyeMonitorManager() {
    }

    public static SkyEyeMonitorManager getInstance() {
        return INSTANCE;
    }

    public Object getModule(String name) {
        if ("third_login_unbinded_get_mobile".equals(name)) {
            return new GetMobileMonitorModule();
        }
        return "wx_login_unbinded_onekey".equals(name) ? new OneKeyBindMonitorModule() : null;
    }
}
