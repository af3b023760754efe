/*
 * Calls into y only for the processes its annotation lists, which are the main process and the
 * named mini-app processes. An injected delayMillis selects y.g with that delay, unboxed from
 * Long; without one, y.f receives only the context.
 */
package com.talmetia.android.wrapper.tte;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.tte.y;

public class TTEInitAdapter {

    static {
        b.c(-4476001223990620113L);
    }

    @Init(id = "tte.init",
        supportMultipleProcess = true,
        mustFinishOnStage = true,
        onlyRunOnProcess = {"main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3", ":mscMiniApp0"}
    )
    public static void init(Context context,
        @AutoWired(id = "delayMillis", optional = true) Long delayMillis) {
        if (delayMillis != null) {
            y.g(context, delayMillis);
        } else {
            y.f(context);
        }
    }
}
