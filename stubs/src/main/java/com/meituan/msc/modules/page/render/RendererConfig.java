// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a renderer's settings.
package com.meituan.msc.modules.page.render;

public class RendererConfig {
}
