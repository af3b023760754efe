// Stand-in for the MMP mini-program SDK (outside code, not served; the engine is not rebuilt): what makes a mini program's developer tools host (a debug build's plug-in).
package com.meituan.mmp.lib.devtools;

import android.content.Context;

import com.meituan.mmp.lib.engine.AppEngine;

public interface IDevToolsProvider {
    DevToolsHost createDevToolsHost(Context context, AppEngine engine, String appId, boolean isNativeDebug);
}
