// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): the developer tools' host of a running mini program.
package com.meituan.mmp.lib.devtools;

public interface DevToolsHost {
}
