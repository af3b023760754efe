// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): which page a view shows, kept to bring the page back.
package com.meituan.msc.modules.page.reload;

public class PageInfo {
    public int viewId;
    public String routePath;
}
