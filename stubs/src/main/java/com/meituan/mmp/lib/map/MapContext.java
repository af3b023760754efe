// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): a map component's context in a mini program page.
package com.meituan.mmp.lib.map;

public interface MapContext {
}
