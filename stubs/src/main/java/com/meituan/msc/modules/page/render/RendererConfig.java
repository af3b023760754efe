// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a renderer's settings:
// whether it records paint start and end for the first-screen measure, its record, and its paint marks by time.
package com.meituan.msc.modules.page.render;

import java.util.LinkedHashMap;
import java.util.Map;

public class RendererConfig {
    public boolean enablePaintStart;
    public boolean enablePaintEnd;
    public String ffpRecord = "";
    private final Map<String, Long> paintState = new LinkedHashMap<>();
    public final RenderState renderState = new RenderState();

    /** How far the page has rendered. */
    public static class RenderState {
        public boolean hasFirstRender;
    }

    public Map<String, Long> getPaintState() {
        return paintState;
    }
}
