/*
 * Passes a new huaweipush a to g.b in "huaweipush.init.before", at priority 1001 on the UI thread,
 * and ignores any exception. It then runs a.j(app) in "huaweipush.init", which depends on
 * "push.init" and need not finish within its stage.
 */
package com.talmetia.android.wrapper.pushhw;

import android.content.Context;

import com.dianping.base.push.pushservice.g;
import com.dianping.huaweipush.a;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class HuaWeiPushInitAdapter {
    static {
        b.c(-6583649745075291517L);
    }

    @Init(id = "huaweipush.init.before", priority = 1001, runOnUI = true)
    public static void beforeInit() {
        try {
            g.b(new a());
        } catch (Exception e) {
            //ignore
        }
    }

    @Init(id = "huaweipush.init", dependsInitIds = "push.init", mustFinishOnStage = false)
    public static void init(Context app) {
        // Exceptions from a.j are not caught here.
        a.j(app);
    }

}
