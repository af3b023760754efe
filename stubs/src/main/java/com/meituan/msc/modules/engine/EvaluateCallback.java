// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what hears of a script evaluation.
package com.meituan.msc.modules.engine;

public interface EvaluateCallback {
}
