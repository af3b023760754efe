package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.impl.AndroidLogger;
import com.priratia.xgfe.android.component.codelog.CodeLogger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

/**
 * Provides the loggers. Every method delegates to LogUtils, so changes to logger setup belong
 * there rather than here.
 */
public class LoggerModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoggerModule() {
        // When PatchProxy reports support, accessDispatch handles the call. Otherwise the
        // constructor does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46b6ee11c6e79ba1c5d4073860520532",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "46b6ee11c6e79ba1c5d4073860520532", new Class[0], Void.TYPE);
        }
    }

    public AndroidLogger androidLogger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a3dfd37aba91ad45627cc2ef53045d7",
                4611686018427387904L, new Class[0], AndroidLogger.class)) {
            return (AndroidLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7a3dfd37aba91ad45627cc2ef53045d7", new Class[0], AndroidLogger.class);
        }
        // Each call goes to LogUtils again, and this module holds no logger of its own.
        return LogUtils.createAndroidLogger();
    }

    public Logger logger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de1d34be220715c08028a473fab25b8f",
                4611686018427387904L, new Class[0], Logger.class)) {
            return (Logger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "de1d34be220715c08028a473fab25b8f", new Class[0], Logger.class);
        }
        return LogUtils.createLogger();
    }

    public CodeLogger codeLogger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2d189a69a734c6a930aee5b2e6cf119",
                4611686018427387904L, new Class[0], CodeLogger.class)) {
            return (CodeLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c2d189a69a734c6a930aee5b2e6cf119", new Class[0], CodeLogger.class);
        }
        return LogUtils.createCodeLogger();
    }
}
