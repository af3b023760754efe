/*
 * Supplies the dev-tools host for an app engine by building a DevToolsHostImpl from the context,
 * engine, app id and native-debug flag. A Robust patch redirect may take over the call first and
 * return its own host.
 */
package com.meituan.mmp.dev.devtools;

import android.content.Context;

import com.meituan.mmp.lib.devtools.DevToolsHost;
import com.meituan.mmp.lib.devtools.IDevToolsProvider;
import com.meituan.mmp.lib.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DevToolsProvider implements IDevToolsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DevToolsHost createDevToolsHost(Context context, AppEngine engine, String appId, boolean isNativeDebug) {
        // The boolean is boxed as a Byte of 1 or 0 so that it fits the Object[] the patch proxy
        // receives; true becomes 1.
        Object[] args = {context, engine, appId, new Byte(isNativeDebug ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = DevToolsProvider.changeQuickRedirect;
        // If a patch handles the call, its host is returned and no DevToolsHostImpl is created.
        if (PatchProxy.isSupport(args, this, redirect, false, "9771d509d74fa3ea3d194df5eab04345", 4611686018427387904L)) {
            return (DevToolsHost) PatchProxy.accessDispatch(args, this, redirect, false, "9771d509d74fa3ea3d194df5eab04345");
        }
        return new DevToolsHostImpl(context, engine, appId, isNativeDebug);
    }
}
