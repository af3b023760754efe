/*
 * Registers a XiaomiPushClient with g.b on the UI thread at startup, built from an app id and key
 * that the app must supply.
 */
package com.talmetia.android.wrapper.pushxm;

import com.dianping.base.push.pushservice.g;
import com.dianping.xiaomipush.XiaomiPushClient;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;

public class XMPushInitAdapter {

    static {
        PaladinLoader.register(-5396081591965793836L);
    }

    @Init(id = "mipush.init", priority = 1001, runOnUI = true)
    public static void init(@AutoWired(appSupplyOnlyName = "miAppId", id = "miAppId", optional = false) String appId,
                            @AutoWired(appSupplyOnlyName = "miAppKey", id = "miAppKey", optional = false) String appKey) {
        // Any exception is caught and dropped, so a failed registration leaves this push client
        // unregistered without stopping startup.
        try {
            g.b(new XiaomiPushClient(appId, appKey));
        } catch (Exception ignore) {
        }
    }
}
