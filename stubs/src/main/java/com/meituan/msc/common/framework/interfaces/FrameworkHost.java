// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what hosts a mini program's pages.
package com.meituan.msc.common.framework.interfaces;

public interface FrameworkHost {
}
