// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// renderer of one page, with its settings.
package com.meituan.msc.modules.page.render;

public class PageRenderer {
    public final RendererConfig rendererConfig = new RendererConfig();
}
