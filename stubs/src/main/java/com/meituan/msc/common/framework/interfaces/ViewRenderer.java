// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what draws a page's view.
package com.meituan.msc.common.framework.interfaces;

public interface ViewRenderer {
}
