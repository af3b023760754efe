// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page's custom handler.
package com.meituan.msc.modules.page.custom;

public interface CustomHandler {
}
