// Stand-in for the MSC engine's page transition settings (not in the first commit): how a page is
// presented (2: a sheet over the page below) and its configured height, in dp or as a share of the window.
package com.meituan.msc.modules.page.transition;

public class PageTransitionConfig {
    public int presentStyle;
    public int pageType;
    public int configPageHeight;
    public float configPageHeightPercent;
}
