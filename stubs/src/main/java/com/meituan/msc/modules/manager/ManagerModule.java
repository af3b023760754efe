// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a module whose methods mini-program scripts call.
package com.meituan.msc.modules.manager;

public interface ManagerModule {
}
