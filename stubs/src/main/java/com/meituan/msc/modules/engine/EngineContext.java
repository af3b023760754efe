// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): one mini program's running engine; the type is all its holders name.
package com.meituan.msc.modules.engine;

public class EngineContext {
}
