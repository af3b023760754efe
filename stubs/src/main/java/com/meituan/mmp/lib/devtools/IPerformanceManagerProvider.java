// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): what hands out the performance panel (a debug build's plug-in).
package com.meituan.mmp.lib.devtools;

public interface IPerformanceManagerProvider {
    PerformanceManager getPerformanceManager();
}
