/*
 * JS bridge module whose events each carry an untyped data payload plus the id of the engine it
 * concerns.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.LogMethodInvokeModule;

public interface PageListener extends JavaScriptModule, LogMethodInvokeModule {

    void onRenderingCacheMVData(Object data, int engineId);

    void onResize(Object data, int engineId);

    void onTabItemTap(Object data, int engineId);

    void onPrefetchData(Object data, int engineId);

    void onShare(Object data, int engineId);

    void onScreenAdaptationChange(Object data, int engineId);
}
