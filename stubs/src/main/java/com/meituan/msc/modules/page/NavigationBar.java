// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page's navigation bar.
package com.meituan.msc.modules.page;

public interface NavigationBar {
}
