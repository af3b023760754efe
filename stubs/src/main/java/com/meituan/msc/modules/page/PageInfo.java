// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what a page stack knows of one page.
package com.meituan.msc.modules.page;

public class PageInfo {
}
