/*
 * "meizupush.init" runs at priority 1001 on the UI thread with the app-supplied mzAppId and
 * mzAppKey, both marked required. It builds a meizupush a from them and passes it to g.b, and
 * declares no dependency on "push.init".
 */
package com.talmetia.android.wrapper.pushmz;

import com.dianping.base.push.pushservice.g;
import com.dianping.meizupush.a;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class MZPushInitAdapter {
    static {
        b.c(-294436437488763105L);
    }

    @Init(id = "meizupush.init", runOnUI = true, priority = 1001)
    public static void init(@AutoWired(id = "mzAppId", appSupplyOnlyName = "mzAppId", optional = false) String appId,
                            @AutoWired(id = "mzAppKey", appSupplyOnlyName = "mzAppKey", optional = false) String appKey) {
        try {
            // Any exception from building or registering is swallowed, so startup continues
            // without this step.
            g.b(new a(appId, appKey));
        } catch (Exception e) {
            //ignore
        }
    }
}
