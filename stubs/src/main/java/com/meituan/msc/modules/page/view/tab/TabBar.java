// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page's tab bar.
package com.meituan.msc.modules.page.view.tab;

public class TabBar {
}
