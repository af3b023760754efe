package com.meituan.mmp.dev.devtools;

import android.content.Context;

import com.meituan.mmp.lib.devtools.DevToolsHost;
import com.meituan.mmp.lib.engine.AppEngine;

/** The developer tools' host of one running mini program: its engine and app id, and the debug mode. */
public class DevToolsHostImpl implements DevToolsHost {
    public final Context context;
    public final AppEngine engine;
    public final String appId;
    public final boolean isNativeDebug;

    public DevToolsHostImpl(Context context, AppEngine engine, String appId, boolean isNativeDebug) {
        this.context = context;
        this.engine = engine;
        this.appId = appId;
        this.isNativeDebug = isNativeDebug;
    }
}
