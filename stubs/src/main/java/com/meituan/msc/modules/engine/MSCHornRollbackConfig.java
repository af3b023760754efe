// Stand-in for the MSC SDK's remote rollback switches (not in the first commit): no remote setting is
// read here, so each feature keeps its shipped state (on).
package com.meituan.msc.modules.engine;

public final class MSCHornRollbackConfig {
    private static final MSCHornRollbackConfig INSTANCE = new MSCHornRollbackConfig();

    /** Whether a page's reporter holds its container weakly. */
    public final boolean fixMemoryLeakV2 = true;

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
}
