// Stand-in for the MSC SDK's remote rollback switches (not in the first commit): no remote setting is
// read here, so each feature keeps its shipped state (on).
package com.meituan.msc.modules.engine;

public final class MSCHornRollbackConfig {
    private MSCHornRollbackConfig() {
    }

    public static boolean isHalfPageCornerRadiusEnabled() {
        return true;
    }
}
