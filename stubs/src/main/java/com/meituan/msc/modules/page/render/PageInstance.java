// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a rendered page.
package com.meituan.msc.modules.page.render;

public interface PageInstance {
}
