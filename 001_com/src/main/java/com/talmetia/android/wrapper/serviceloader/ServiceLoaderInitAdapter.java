/*
 * Initializes ServiceLoaderManager at the app attach stage, in each process that runs it, with the
 * app context and an optional runtime.
 */
package com.talmetia.android.wrapper.serviceloader;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sankuai.meituan.serviceloader.runtime.ServiceLoaderRuntime;

public class ServiceLoaderInitAdapter {

    static {
        PaladinLoader.register(-4429688749566619628L);
    }

    @Init(id = "serviceloader.setup", runStage = "appAttach", supportMultipleProcess = true)
    public static void init(Context context,
                            @AutoWired(id = "runtime", optional = true) ServiceLoaderRuntime runtime) {
        // The runtime is optional, so it can arrive as null and is passed on unchanged.
        ServiceLoaderManager.init(context, runtime);
    }
}
