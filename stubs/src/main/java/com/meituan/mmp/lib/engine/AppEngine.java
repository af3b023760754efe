// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): a running mini program's engine.
package com.meituan.mmp.lib.engine;

public class AppEngine {
}
