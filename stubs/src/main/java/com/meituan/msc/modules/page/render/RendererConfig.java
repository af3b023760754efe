// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a renderer's settings:
// whether it records paint start and end for the first-screen measure, and its record.
package com.meituan.msc.modules.page.render;

public class RendererConfig {
    public boolean enablePaintStart;
    public boolean enablePaintEnd;
    public String ffpRecord = "";
}
