/*
 * Two init steps for Honor push. "honorpush.init.before" runs at priority 1002 on the UI thread,
 * passes a new honorpush a to g.b, and copies a.e(app) into huaweipush a.a_4. "honorpush.init"
 * runs a.i(app) only after "push.init".
 */
package com.talmetia.android.wrapper.pushhonor;

import android.content.Context;

import com.dianping.base.push.pushservice.g;
import com.dianping.honorpush.a;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class HonorPushInitAdapter {
    static {
        b.c(-4982758467808583619L);
    }

    @Init(id = "honorpush.init.before", priority = 1002, runOnUI = true)
    public static void beforeInit(Context app) {
        // Any exception in either step is swallowed, so a failure in g.b leaves a_4 unassigned
        // without stopping startup.
        try {
            g.b(new com.dianping.honorpush.a());
            com.dianping.huaweipush.a.a_4 = com.dianping.honorpush.a.e(app);
        } catch (Exception e) {
            //ignore
        }
    }

    @Init(id = "honorpush.init", dependsInitIds = "push.init", mustFinishOnStage = false)
    public static void init(Context app) {
        // There is no try block here, so an exception from a.i propagates to the init framework.
        com.dianping.honorpush.a.i(app);
    }
}
