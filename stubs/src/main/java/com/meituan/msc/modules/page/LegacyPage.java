// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page of the engine's older page model.
package com.meituan.msc.modules.page;

public interface LegacyPage {
}
