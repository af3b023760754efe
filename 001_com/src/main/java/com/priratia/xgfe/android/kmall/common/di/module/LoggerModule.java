/*
 * Supplies the app's Logger by returning what LogUtils.getLogger gives, behind the same PatchProxy
 * check used by the other modules.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

public class LoggerModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoggerModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46b6ee11c6e79ba1c5d4073860520532",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "46b6ee11c6e79ba1c5d4073860520532", new Class[0], Void.TYPE);
        }
    }


    public Logger logger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de1d34be220715c08028a473fab25b8f",
                4611686018427387904L, new Class[0], Logger.class)) {
            return (Logger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "de1d34be220715c08028a473fab25b8f", new Class[0], Logger.class);
        }
        // This module keeps no logger of its own, so whether repeated calls share one instance
        // depends on LogUtils.getLogger.
        return LogUtils.getLogger();
    }

}
