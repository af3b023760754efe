/*
 * Supplies the dev tools' performance manager, creating a PerformanceManagerImpl on the first
 * request and returning that same instance on every later call.
 */
package com.meituan.mmp.dev.performance;

import com.meituan.mmp.lib.devtools.IPerformanceManagerProvider;
import com.meituan.mmp.lib.devtools.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PerformanceProvider implements IPerformanceManagerProvider {
    public PerformanceManagerImpl manager;

    @Override
    public PerformanceManager getPerformanceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0894f2f2cf7e7c8be1f72067b47627c", 4611686018427387904L)) {
            return (PerformanceManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0894f2f2cf7e7c8be1f72067b47627c");
        }
        // Created lazily on first use, then kept for the life of this provider, so every caller
        // shares its state.
        if (manager == null) {
            manager = new PerformanceManagerImpl();
        }
        return manager;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
