// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): which renderer draws a page.
package com.meituan.msc.modules.page.render;

public enum RenderType {
    WEBVIEW,
    NATIVE,
    RN
}
