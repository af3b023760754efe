/*
 * Registers an OppoPushClient with g.b during startup, on the UI thread, built from an app key and
 * secret the app must supply; any exception from building or registering it is swallowed so
 * startup goes on.
 */
package com.talmetia.android.wrapper.pushoppo;

import com.dianping.base.push.pushservice.g;
import com.dianping.oppopush.OppoPushClient;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;

public class OppoPushInitAdapter {

    static {
        // Runs once when the class is loaded, before init can be called.
        PaladinLoader.register(-3547262076055921720L);
    }

    @Init(id = "oppopush.init", priority = 1001, runOnUI = true)
    public static void init(
            @AutoWired(appSupplyOnlyName = "oppoAppKey", id = "oppoAppKey", optional = false) String appKey,
            @AutoWired(appSupplyOnlyName = "oppoAppSecret", id = "oppoAppSecret", optional = false) String appSecret
    ) {
        try {
            g.b(new OppoPushClient(appKey, appSecret));
        } catch (Exception ignore) {
        }
    }
}
