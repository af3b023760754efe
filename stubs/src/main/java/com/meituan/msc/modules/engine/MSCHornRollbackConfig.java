// Stand-in for the MSC SDK's remote rollback switches (not in the first commit): no remote setting is
// read here, so each feature keeps its shipped state (on).
package com.meituan.msc.modules.engine;

public final class MSCHornRollbackConfig {
    private static final MSCHornRollbackConfig INSTANCE = new MSCHornRollbackConfig();

    /** Whether a page's reporter holds its container weakly. */
    public final boolean fixMemoryLeakV2 = true;

    /** Whether the loading view keeps no top margin for a half page (off: the fix stays). */
    public final boolean rollbackHalfDialog = false;

    private MSCHornRollbackConfig() {
    }

    /** The switches, as one object. */
    public static MSCHornRollbackConfig r2() {
        return INSTANCE;
    }

    public static boolean isJSRuntimeInfoEnabled() {
        return true;
    }

    public static boolean isHalfPageCornerRadiusEnabled() {
        return true;
    }

    public static MSCHornRollbackConfig getConfig() {
        return INSTANCE;
    }

    /** Whether a load error shows the app's common error view. */
    public static boolean isUseNewErrorView() {
        return true;
    }

    /** Whether loading and error placeholders are marked for the page monitor. */
    public static boolean enableFilterViewMark() {
        return true;
    }

    public static boolean enableLoadingTimeoutReport() {
        return true;
    }

    /** Whether a launch without route parameters passes (off: it fails). */
    public static boolean isAppRouteParamCheckRollback() {
        return false;
    }

    /** Whether the service pre-init runs whatever the app's setting (off: the setting decides). */
    public static boolean isServicePreInitForced() {
        return false;
    }

    public static boolean isPagePreloadLogDisabled() {
        return false;
    }
}
