// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a view's pages, kept to bring them back.
package com.meituan.msc.modules.page.reload;

public class SavedPageInfo {
    public int viewId;
    public String routePath;
    public PageInfo[] pageInfos;
}
