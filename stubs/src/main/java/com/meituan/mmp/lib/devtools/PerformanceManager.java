// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): the developer tools' performance panel of a mini program.
package com.meituan.mmp.lib.devtools;

public interface PerformanceManager {
}
